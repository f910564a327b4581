/*
 * Binds one item's JSON to a click, so tapping the view saves a printer choice and opens sales
 * items for that item through the dashboard activity.
 */
package admin.callbacks;

import android.view.View;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardItemClickListener implements View.OnClickListener {
    public final DashboardActivity dashboardActivity;
    public final JSONObject itemJson;

    public DashboardItemClickListener(DashboardActivity dashboardActivity, JSONObject itemJson) {
        this.dashboardActivity = dashboardActivity;
        this.itemJson = itemJson;
    }

    @Override
    public void onClick(View v) {
        try {
            dashboardActivity.savePrinterAndOpenSalesItems(itemJson);
        } catch (JSONException e) {
            // A JSONException is only logged, and no message is shown to the user.
            e.printStackTrace();
        }
    }
}
