/*
 * Handles a failed order-details request: it logs the error, dismisses the activity's progress
 * dialog and shows the generic error dialog.
 */
package app.listeners.network;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.velvilix.erpdemo.activities.customer.OrderDetailsActivity;

public class OrderDetailsErrorListener implements Response.ErrorListener
{
	public final OrderDetailsActivity activity;

	public OrderDetailsErrorListener(OrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		error.printStackTrace();
		// The progress dialog is closed first so it does not stay on screen behind the error
		// dialog.
		activity.progressDialog.dismiss();
		// generic error dialog
		AppUtils.showGenericError(activity.activity);
	}
}
