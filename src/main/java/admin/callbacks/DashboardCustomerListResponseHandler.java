/*
 * Handles the customer list download. On a status of "0" it caches the whole response in
 * preferences under savedCustomerList, then opens the printer setup dialog with the customer JSON
 * given at construction. Any other status shows a retry message, and a missing status key only
 * prints the stack trace.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardCustomerListResponseHandler implements Response.Listener {
    public final DashboardActivity dashboardActivity;
    public final JSONObject customerListJson;

    public DashboardCustomerListResponseHandler(DashboardActivity dashboardActivity, JSONObject customerListJson) {
        this.dashboardActivity = dashboardActivity;
        this.customerListJson = customerListJson;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject customerListResponse = (JSONObject) response;
        System.out.println("response:: " + customerListResponse);
        try {
            String status = customerListResponse.getString("status");
            if (status.equalsIgnoreCase("0")) {
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                dashboardActivity.preferences.edit().putString("savedCustomerList", customerListResponse.toString()).apply();
                DashboardActivity.showPrinterSetupDialog(dashboardActivity, customerListJson);
            } else {
                AppUtils.showMessage(dashboardActivity.context, "Error downloading customer list. Please try again later");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
