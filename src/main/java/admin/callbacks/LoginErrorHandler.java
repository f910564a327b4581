/*
 * Volley error callback for the login request: it logs the error, closes the splash activity's
 * loading dialog and shows an error dialog with the message derived from the Volley error.
 */
package admin.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;

import common.util.AppUtils;

public class LoginErrorHandler implements Response.ErrorListener {

    public final LoginSplashActivity activity;

    public LoginErrorHandler(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loadingDialog.dismiss();
        AppUtils.showError(activity.activity, "Error!", AppUtils.getErrorMessage(error));
    }
}
