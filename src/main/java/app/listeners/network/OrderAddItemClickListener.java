/*
 * Click handler for adding an item to a customer order. It checks that the item and quantity
 * fields are filled and that the quantity is not zero. It then asks the activity to add the item
 * and rebuild its order list. Finally it clears the form and rebinds the order RecyclerView to a
 * new adapter over the activity's order items.
 */
package app.listeners.network;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.activities.customer.OrderActivity;

import common.util.AppUtils;
import app.list.adapters.OrderItemsAdapter;

public class OrderAddItemClickListener implements View.OnClickListener {

    public final OrderActivity activity;

    public OrderAddItemClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String itemName = activity.searchItemField.getText().toString();
        String quantity = activity.quantityField.getText().toString();

        // Both checks always run, so each empty field gets its own "required!" error in a single
        // pass.
        boolean isOkay = true;

        if (itemName.equals("")) {
            activity.searchItemField.setError("required!");
            isOkay = false;
        }

        if (quantity.equals("")) {
            activity.quantityField.setError("required!");
            isOkay = false;
        }

        //if the form parameters are correct
        if (isOkay) {
            // The field is read again and parsed here: a quantity of "3" goes through, while "0"
            // raises the zero-quantity dialog and leaves the form untouched.
            int qty = Integer.parseInt(activity.quantityField.getText().toString());
            if (qty == 0) {
                AppUtils.showError(activity.activity, "Error!!", "Quantity cannot be 0, Please select Quantity greater than 0.");
            } else {
                activity.addOrderItem();
                activity.buildSalesOrderList();
                activity.searchItemField.setText("");
                activity.quantityField.setText("");
                activity.searchItemField.requestFocus();
                // A new layout manager and adapter are built on every add, so the list shows the
                // current orderItems.
                RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(activity.activity);
                activity.orderItemsAdapter = new OrderItemsAdapter(activity.activity, activity.orderItems, activity.activity);
                activity.recyclerView.setLayoutManager(recyclerViewLayoutManager);
                activity.recyclerView.setAdapter(activity.orderItemsAdapter);
            }
        }
    }
}
