/*
 * On a failed inquiry submission it logs the error, closes the loading dialog opened by the submit
 * listener, and shows an alert with the message AppUtils derives from the Volley error.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.admin.InquiryFormActivity;

public class InquiryFormErrorHandler implements Response.ErrorListener {
    public final InquiryFormActivity inquiryFormActivity;

    public InquiryFormErrorHandler(InquiryFormActivity inquiryFormActivity) {
        this.inquiryFormActivity = inquiryFormActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        inquiryFormActivity.loadingDialog.dismiss();
        AppUtils.showError(inquiryFormActivity.self, "Error!", AppUtils.getErrorMessage(error));
    }
}
