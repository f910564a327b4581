/*
 * Turns an item response into the activity's list and summary cards. A status of 1 with a
 * non-empty "global list" array is parsed into DashboardDTO objects for a new adapter, while an
 * empty array shows the no-data layout instead. Any other status shows the server's message. Every
 * path, including a JSON error, closes the loading dialog.
 */
package com.velvilix.erpdemo.activities.admin;

import common.util.AppUtils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import admin.callbacks.ItemDetailsSearchWatcher;
import app.list.adapters.DashboardItemAdapter;
import com.android.volley.Response;
import com.google.gson.Gson;

import com.velvilix.erpdemo.dto.DashboardDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsResponseListener implements Response.Listener {

    public final DashboardItemDetailsActivity activity;

    public ItemsResponseListener(DashboardItemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object responseObject) {

        JSONObject jsonResponse = (JSONObject) responseObject;
        System.out.println("response:: " + jsonResponse);
        try {

            // The "status" and "global list" keys must exist; a missing key throws JSONException
            // and leads to the generic error.
            if (jsonResponse.getInt("status") == 1) {
                JSONArray jsonArray = jsonResponse.getJSONArray("global list");


                JSONObject jsonObject;

                if (jsonArray.length() == 0) {

                    // Even with no rows, the toolbar icon and summary cards are refreshed, so
                    // switching to an empty item still updates the cards.
                    DashboardItemDetailsActivity.toggleLoading(activity, false);
                    DashboardItemDetailsActivity.getDataLayout(activity).setVisibility(View.GONE);
                    DashboardItemDetailsActivity.getNoDataLayout(activity).setVisibility(View.VISIBLE);
                    DashboardItemDetailsActivity.bindItemIcon(activity, activity.itemShortcut, DashboardItemDetailsActivity.getToolbarIcon(activity));
                    DashboardItemDetailsActivity.refreshSummary(activity);

                } else {
                    Gson parser = new Gson();
                    List<DashboardDTO> dashboardDTOList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        DashboardDTO dashboardDTO = parser.fromJson(jsonObject.toString(), DashboardDTO.class);
                        dashboardDTOList.add(dashboardDTO);
                    }

                    DashboardItemDetailsActivity.getDataLayout(activity).setVisibility(View.VISIBLE);
                    DashboardItemDetailsActivity.getNoDataLayout(activity).setVisibility(View.GONE);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity.activityContext);
                    // Each response builds a new adapter with the tab, date and shortcut current
                    // at that moment, so after a card tap it takes the new itemShortcut.
                    activity.adapter = new DashboardItemAdapter(activity.activityContext,dashboardDTOList, activity.tabName, activity.formattedDate, activity
                            .itemShortcut);
                    DashboardItemDetailsActivity.getRecyclerView(activity).setLayoutManager(layoutManager);
                    DashboardItemDetailsActivity.getRecyclerView(activity).setAdapter(activity.adapter);

                    DashboardItemDetailsActivity.toggleLoading(activity, false);

                    // The title follows itemName, which a card tap may have changed.
                    activity.toolbarTitleView.setText(activity.itemName);
                    DashboardItemDetailsActivity.bindItemIcon(activity, activity.itemShortcut, DashboardItemDetailsActivity.getToolbarIcon(activity));
                    DashboardItemDetailsActivity.refreshSummary(activity);

                    // Attaches a search watcher bound to the activity once the list has rows.
                    activity.searchEditText.addTextChangedListener(new ItemDetailsSearchWatcher(activity));
                }

            } else {
                DashboardItemDetailsActivity.toggleLoading(activity, false);
                // A status other than 1 shows the response's "message"; if that key is missing,
                // the JSONException path runs instead.
                AppUtils.showError(activity.activityContext, "Error!", jsonResponse.getString("message"));
            }

        } catch (JSONException e) {

            // JSON errors close the dialog and show a generic message, not the parse details.
            DashboardItemDetailsActivity.toggleLoading(activity, false);
            e.printStackTrace();
            AppUtils.showGenericError(activity.activityContext);
        }

    }
}
