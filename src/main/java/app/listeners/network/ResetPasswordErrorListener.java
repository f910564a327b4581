package app.listeners.network;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.customer.ResetPasswordActivity;

/**
 * Handles a failed reset-password request by closing the progress dialog and showing an "Error!"
 * dialog whose text is derived from the network error.
 */
public class ResetPasswordErrorListener implements Response.ErrorListener
{
	public final ResetPasswordActivity activity;

	public ResetPasswordErrorListener(ResetPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		error.printStackTrace();
		activity.progressDialog.dismiss();
		// error dialog showing the message derived from the network error
		AppUtils.showError(activity.activity, "Error!", AppUtils.getErrorMessage(error));
	}
}
