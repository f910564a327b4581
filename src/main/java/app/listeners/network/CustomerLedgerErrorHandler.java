package app.listeners.network;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;

/**
 * Volley error listener for the customer ledger; dismisses the loading dialog and shows a generic
 * error.
 */
public class CustomerLedgerErrorHandler implements Response.ErrorListener {

    public final CustomerDashboardActivity activity;

    public CustomerLedgerErrorHandler(CustomerDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        AppUtils.showGenericError(activity.activity);
    }
}
