/*
 * Positive-button handler for the order success dialog: it dismisses the dialog, opens the
 * customer dashboard from the order activity held by the owning response handler, and then
 * finishes that order activity.
 */
package app.listeners.network;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;

public class OrderSuccessDialogListener implements DialogInterface.OnClickListener {

    public final OrderSubmitResponseHandler owner;

    public OrderSuccessDialogListener(OrderSubmitResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The owner is the response handler, so owner.activity is the OrderActivity and
        // owner.activity.activity its context.
        Intent intent = new Intent(owner.activity.activity, CustomerDashboardActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
