package app.listeners.network;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;

/**
 * OK button of the order success dialog; goes back to the customer dashboard and closes the order
 * screen.
 */
public class OrderSuccessDialogListener implements DialogInterface.OnClickListener {

    public final OrderSubmitResponseHandler activity;

    public OrderSuccessDialogListener(OrderSubmitResponseHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The field holds the response handler, so activity.activity is the OrderActivity and
        // activity.activity.activity its context.
        Intent intent = new Intent(activity.activity.activity, CustomerDashboardActivity.class);
        activity.activity.startActivity(intent);
        activity.activity.finish();
    }
}
