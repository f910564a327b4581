/*
 * Handles the server's reply to a password reset. It closes the progress dialog and reads "status"
 * from the JSON reply. "1" shows a success dialog whose OK button leads to login; any other status
 * shows the server's "message" in an error dialog. A reply missing either key falls through to the
 * generic error.
 */
package app.listeners.network;

import common.util.AppUtils;

import androidx.appcompat.app.AlertDialog;

import com.velvilix.erpdemo.activities.customer.ResetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class ResetPasswordSuccessListener implements Response.Listener
{
	public final ResetPasswordActivity activity;

	public ResetPasswordSuccessListener(ResetPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response)
	{
		JSONObject resetResponse = (JSONObject) response;
		System.out.println("loginResponse:: " + resetResponse);
		// Dismissed before parsing, so the progress dialog closes on the success, failure and
		// parse-error paths alike.
		activity.progressDialog.dismiss();
		try{
			if(resetResponse.getString("status").equals("1")){
				AlertDialog.Builder alert = new AlertDialog.Builder(activity.activity);
				alert.setTitle("Success!!");
				alert.setMessage("Congratulations, you have successfully changed your password. You now need to Login again.");
				// The dialog cannot be cancelled, so OK is the only way out, and OK goes through
				// LoginRedirectListener.
				alert.setCancelable(false);
				alert.setPositiveButton("OK", new LoginRedirectListener(this));
				alert.show();
			}
			else{
				// Throws JSONException if "message" is absent, which leads to the generic error
				// dialog.
				String message = resetResponse.getString("message");
				// error dialog with title and message
				AppUtils.showError(activity.activity, "Error!!", message+" , Please try using your current password.");
			}
		} catch (JSONException e){
			e.printStackTrace();
			// generic error dialog
			AppUtils.showGenericError(activity.activity);
		}
	}
}
