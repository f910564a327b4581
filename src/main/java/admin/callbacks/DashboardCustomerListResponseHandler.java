package admin.callbacks;

import a.w.y;
import b.a.b.p;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardCustomerListResponseHandler implements p.b_2 {
    public final DashboardActivity dashboardActivity;
    public final JSONObject customerListJson;

    public DashboardCustomerListResponseHandler(DashboardActivity dashboardActivity, JSONObject customerListJson) {
        this.dashboardActivity = dashboardActivity;
        this.customerListJson = customerListJson;
    }

    @Override
    public void a(Object response) {
        JSONObject customerListResponse = (JSONObject) response;
        System.out.println("response:: " + customerListResponse);
        try {
            String status = customerListResponse.getString("status");
            // Success here is status "0", unlike the other handlers, which test for "1".
            if (status.equalsIgnoreCase("0")) {
                // The whole response is stored before the dialog opens. The dialog receives the
                // constructor's customerListJson, not this response.
                dashboardActivity.preferences.edit().putString("savedCustomerList", customerListResponse.toString()).apply();
                DashboardActivity.showPrinterSetupDialog(dashboardActivity, customerListJson);
            } else {
                y.c(dashboardActivity.context, "Error downloading customer list. Please try again later");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
