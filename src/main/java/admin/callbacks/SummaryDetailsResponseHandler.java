/*
 * Turns a summary details response into a list on the activity's recycler view. With a status of 1
 * and rows present, it maps each entry of "purchase detail List" to SummaryDTO, shows the data
 * layout and installs a new SummaryAdapter. With no rows it shows the no-data layout instead.
 * Other statuses show the server's message, parse failures show a generic error, and every path
 * hides the progress indicator.
 */
package admin.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import common.util.AppUtils;
import com.android.volley.Response;
import com.google.gson.Gson;

import com.velvilix.erpdemo.activities.admin.SummaryDetailsActivity;
import com.velvilix.erpdemo.dto.SummaryDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.list.adapters.SummaryAdapter;

public class SummaryDetailsResponseHandler implements Response.Listener {

    public final SummaryDetailsActivity summaryDetailsActivity;

    public SummaryDetailsResponseHandler(SummaryDetailsActivity summaryDetailsActivity) {
        this.summaryDetailsActivity = summaryDetailsActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        System.out.println("response:: " + json);
        try {
            int status = json.getInt("status");
            if (status == 1) {
                JSONArray savedSummaryArray = json.getJSONArray("purchase detail List");
                // An empty array switches to the no-data view without creating an adapter, so any
                // adapter from an earlier response stays on the activity field.
                if (savedSummaryArray.length() == 0) {
                    SummaryDetailsActivity.setProgressVisible(summaryDetailsActivity, false);
                    SummaryDetailsActivity.getDataLayout(summaryDetailsActivity).setVisibility(View.GONE);
                    SummaryDetailsActivity.getNoDataLayout(summaryDetailsActivity).setVisibility(View.VISIBLE);
                } else {
                    Gson jsonParser = new Gson();
                    List<SummaryDTO> summaryList = new ArrayList<>();
                    for (int i = 0; i < savedSummaryArray.length(); i++) {
                        // Each element is serialized back so Gson can map it onto SummaryDTO. A
                        // non-object element throws JSONException and aborts the whole list.
                        String rowJson = savedSummaryArray.getJSONObject(i).toString();
                        SummaryDTO summaryDTO = jsonParser.fromJson(rowJson, SummaryDTO.class);
                        summaryList.add(summaryDTO);
                    }
                    SummaryDetailsActivity.getDataLayout(summaryDetailsActivity).setVisibility(View.VISIBLE);
                    SummaryDetailsActivity.getNoDataLayout(summaryDetailsActivity).setVisibility(View.GONE);
                    // A new layout manager and adapter are created on each response, replacing
                    // whatever the recycler view held.
                    LinearLayoutManager summaryLayoutManager = new LinearLayoutManager(summaryDetailsActivity.activity);
                    summaryDetailsActivity.summaryAdapter = new SummaryAdapter(summaryDetailsActivity.activity, summaryList);

                    SummaryDetailsActivity.getRecyclerView(summaryDetailsActivity).setLayoutManager(summaryLayoutManager);
                    SummaryDetailsActivity.getRecyclerView(summaryDetailsActivity).setAdapter(summaryDetailsActivity.summaryAdapter);
                    // The success path hides the indicator through the instance method
                    // showProgress, while the other paths call setProgressVisible.
                    summaryDetailsActivity.showProgress(false);
                }
            } else {
                SummaryDetailsActivity.setProgressVisible(summaryDetailsActivity, false);
                // A non-success body without a message key throws here and falls through to the
                // generic error.
                AppUtils.showError(summaryDetailsActivity.activity, "Error!", json.getString("message"));
            }
        } catch (JSONException e) {
            SummaryDetailsActivity.setProgressVisible(summaryDetailsActivity, false);
            e.printStackTrace();
            AppUtils.showGenericError(summaryDetailsActivity.activity);
        }
    }
}
