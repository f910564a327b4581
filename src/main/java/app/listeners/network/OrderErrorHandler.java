/*
 * Volley error callback for order requests: it logs the error, closes the order screen's progress
 * dialog and shows an error dialog with the message derived from the Volley error.
 */
package app.listeners.network;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.customer.OrderActivity;

public class OrderErrorHandler implements Response.ErrorListener {

    public final OrderActivity activity;

    public OrderErrorHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        AppUtils.showError(activity.activity, "Error!", AppUtils.getErrorMessage(error));
    }
}
