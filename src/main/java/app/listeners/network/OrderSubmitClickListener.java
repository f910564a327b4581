/*
 * Click handler for submitting an order: with at least one order item it shows the progress dialog
 * and starts submission through the activity; with none it shows an error dialog instead.
 */
package app.listeners.network;

import android.view.View;

import com.velvilix.erpdemo.activities.customer.OrderActivity;

import common.util.AppUtils;

public class OrderSubmitClickListener implements View.OnClickListener {

    public final OrderActivity activity;

    public OrderSubmitClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.orderItems.size() > 0) {
            activity.progressDialog.show();
            activity.submitOrder();
        } else {
            AppUtils.showError(activity.activity, "Error!!", "No items found to be ordered..");
        }
    }
}
