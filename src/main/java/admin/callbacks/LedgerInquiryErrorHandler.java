/*
 * Volley error callback for the ledger inquiry request: it logs the error, closes the activity's
 * loading dialog and shows a generic error rather than the error's own message.
 */
package admin.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;

import common.util.AppUtils;

public class LedgerInquiryErrorHandler implements Response.ErrorListener {

    public final LedgerInquiryActivity activity;

    public LedgerInquiryErrorHandler(LedgerInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loadingDialog.dismiss();
        AppUtils.showGenericError(activity.selfActivity);
    }
}
