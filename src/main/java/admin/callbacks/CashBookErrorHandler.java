/*
 * Handles a failed cash book request by dismissing the activity's loading dialog, logging the
 * error, and showing an alert whose text AppUtils derives from the Volley error.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.admin.CashBookReportActivity;

public class CashBookErrorHandler implements Response.ErrorListener {
    public final CashBookReportActivity cashBookActivity;

    public CashBookErrorHandler(CashBookReportActivity cashBookActivity) {
        this.cashBookActivity = cashBookActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        cashBookActivity.loadingDialog.dismiss();
        error.printStackTrace();
        AppUtils.showError(cashBookActivity.self, "Error!", AppUtils.getErrorMessage(error));
    }
}
