/*
 * On a failed voucher details request it closes the progress dialog, logs the error and shows an
 * alert with the message AppUtils derives from the Volley error.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.admin.VoucherDetailsActivity;

public class VoucherDetailsErrorHandler implements Response.ErrorListener {
    public final VoucherDetailsActivity voucherDetailsActivity;

    public VoucherDetailsErrorHandler(VoucherDetailsActivity voucherDetailsActivity) {
        this.voucherDetailsActivity = voucherDetailsActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        voucherDetailsActivity.progressDialog.dismiss();
        error.printStackTrace();
        AppUtils.showError(voucherDetailsActivity.context, "Error!", AppUtils.getErrorMessage(error));
    }
}
