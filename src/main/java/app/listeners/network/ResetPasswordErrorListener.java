package app.listeners.network;

import a.w.y;

import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.customer.ResetPasswordActivity;

/**
 * Handles a failed reset-password request by showing an "Error!" dialog whose text is derived from
 * the network error.
 */
public class ResetPasswordErrorListener implements p.a_2
{
	public final ResetPasswordActivity activity;

	public ResetPasswordErrorListener(ResetPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(t error)
	{
		error.printStackTrace();
		// error dialog showing the message derived from the network error
		y.b(activity.activity, "Error!", y.a(error));
	}
}
