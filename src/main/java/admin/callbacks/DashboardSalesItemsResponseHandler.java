/*
 * Checks the sales item response. When the status is "1" and itemList is non-empty, it passes the
 * whole JSON on to fetch bill information. An empty list or any other status shows a message
 * instead.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardSalesItemsResponseHandler implements Response.Listener {
    public final DashboardActivity dashboardActivity;

    public DashboardSalesItemsResponseHandler(DashboardActivity dashboardActivity) {
        this.dashboardActivity = dashboardActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        // Dismissing the dialog before parsing closes it on every path, including a malformed
        // response.
        DashboardActivity.getProgressDialog(dashboardActivity).dismiss();
        System.out.println("response:: " + json);
        try {
            String status = json.getString("status");
            if (status.equals("1")) {
                JSONArray itemListArray = json.getJSONArray("itemList");
                if (itemListArray.length() > 0) {
                    DashboardActivity.fetchBillInfo(dashboardActivity, json);
                } else {
                    AppUtils.showMessage(dashboardActivity.context, "No sales item found");
                }
            } else {
                AppUtils.showMessage(dashboardActivity.context, "Unfortunately, server is not responding.\nPlease try again later!");
            }
        } catch (JSONException e) {
            // A missing status or itemList key is only logged, and no message is shown.
            e.printStackTrace();
        }
    }
}
