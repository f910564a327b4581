/*
 * Reports a tap on an order row's delete icon to the adapter's OrderItemDeleteListener, along with
 * the position the row was bound at.
 */
package app.list.adapters;

import android.view.View;

public class OrderItemDeleteClickListener implements View.OnClickListener {

	public final OrderItemsAdapter adapter;
	public final int position;

	public OrderItemDeleteClickListener(OrderItemsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onDeleteOrderItem(position);
	}
}
