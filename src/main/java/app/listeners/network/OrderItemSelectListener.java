/*
 * Click handler for the item search popup: it raises the activity's suppressTextWatcher flag,
 * closes the popup, records the chosen item's ID and name, and then puts the name into the search
 * field.
 */
package app.listeners.network;

import android.view.View;
import android.widget.AdapterView;

import com.velvilix.erpdemo.activities.customer.OrderActivity;
import com.velvilix.erpdemo.dto.ItemsDTO;

public class OrderItemSelectListener implements AdapterView.OnItemClickListener {
    public final OrderActivity activity;

    public OrderItemSelectListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The flag is raised before the search field's text is changed further down.
        activity.suppressTextWatcher = true;
        activity.searchPopup.dismiss();
        //Set the actual selected value to Autocomplete text field
        ItemsDTO item = activity.filteredItems.get(i);

        activity.itemId = String.valueOf(item.getItemId());
        activity.itemName = item.getItemName();
        activity.searchItemField.setText(activity.itemName);

        System.out.println("itemSelected::: " + activity.itemId + " - " + activity.itemName);
    }
}
