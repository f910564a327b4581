/*
 * Volley error callback for the items report request: it closes the activity's loading dialog,
 * logs the failure, and shows an error dialog built from the message derived from the Volley
 * error.
 */
package admin.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvilix.erpdemo.activities.admin.ItemsActivity;

import common.util.AppUtils;

public class ItemsReportErrorHandler implements Response.ErrorListener {

    public final ItemsActivity activity;

    public ItemsReportErrorHandler(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        error.printStackTrace();
        AppUtils.showError(activity.self, "Error!", AppUtils.getErrorMessage(error));
    }
}
