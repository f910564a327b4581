/*
 * Volley success callback for login. A "status" of "1" opens either the admin dashboard or the
 * customer dashboard, chosen by the activity's user type, after the preferences and the raw
 * response are saved. Any other status shows the server's "message" field. A parse failure closes
 * the loading dialog and shows a generic error.
 */
package admin.callbacks;

import android.content.Intent;

import com.android.volley.Response;
import com.velvilix.erpdemo.activities.admin.DashboardActivity;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;
import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class LoginResponseHandler implements Response.Listener {

    public final LoginSplashActivity activity;

    public LoginResponseHandler(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject loginResponse = (JSONObject) response;
        System.out.println("loginResponse:: " + loginResponse);
        try {
            if (loginResponse.getString("status").equals("1")) {
                // Any user type other than "Admin", compared ignoring case, takes the customer
                // path.
                if (activity.userType.equalsIgnoreCase("Admin")) {
                    activity.officeId = loginResponse.getString("officeId");
                    // When the returned office ID differs from the one saved under "spOfficeId",
                    // local data is cleared before the new user prefs are written.
                    if (!activity.officeId.equalsIgnoreCase(activity.preferences.getString("spOfficeId", ""))) {
                        activity.clearLocalData();
                    }
                    activity.saveUserPrefs(loginResponse);
                    Intent intent = new Intent(activity.activity, DashboardActivity.class);
                    // The raw response and a logged-in flag are saved under admin-specific keys;
                    // apply() writes them asynchronously.
                    activity.preferences.edit().putString("spAdminResponse", loginResponse.toString()).putBoolean("spAdminLogin", true).apply();
                    activity.startActivity(intent);
                    activity.loadingDialog.dismiss();
                } else {
                    activity.saveFinancialYearPrefs(loginResponse);
                    Intent intent = new Intent(activity.activity, CustomerDashboardActivity.class);
                    activity.preferences.edit().putString("spCustomerResponse", loginResponse.toString()).putBoolean("spCustomerLogin", true).apply();
                    activity.startActivity(intent);
                    activity.loadingDialog.dismiss();
                    // Only the customer path finishes the splash activity; on the admin path this
                    // handler leaves it running.
                    activity.finish();
                }
            } else {
                activity.loadingDialog.dismiss();
                AppUtils.showError(activity.activity, "Error!", loginResponse.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            AppUtils.showGenericError(activity);
        }
    }
}
