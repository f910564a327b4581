package app.listeners.network;

import a.w.y;

import b.a.b.p;
import b.a.b.t;

import com.velvilix.erpdemo.activities.customer.OrderDetailsActivity;

/**
 * Handles a failed order-details request: prints the error, closes the activity's progress dialog,
 * then shows a generic error dialog.
 */
public class OrderDetailsErrorListener implements p.a_2
{
	public final OrderDetailsActivity activity;

	public OrderDetailsErrorListener(OrderDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(t error)
	{
		error.printStackTrace();
		activity.progressDialog.dismiss();
		// generic error dialog
		y.b(activity.activity);
	}
}
