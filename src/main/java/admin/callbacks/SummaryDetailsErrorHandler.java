/*
 * On a failed summary details request it hides the progress indicator, logs the error and shows an
 * alert with the message AppUtils derives from the Volley error.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.admin.SummaryDetailsActivity;

public class SummaryDetailsErrorHandler implements Response.ErrorListener {

    public final SummaryDetailsActivity summaryDetailsActivity;

    public SummaryDetailsErrorHandler(SummaryDetailsActivity summaryDetailsActivity) {
        this.summaryDetailsActivity = summaryDetailsActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The indicator is hidden first, so it is not left spinning behind the alert.
        SummaryDetailsActivity.setProgressVisible(summaryDetailsActivity, false);
        error.printStackTrace();
        AppUtils.showError(summaryDetailsActivity.activity, "Error!", AppUtils.getErrorMessage(error));
    }
}
