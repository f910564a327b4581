/*
 * Lists order lines with a serial number, name and quantity. Delete taps go through
 * OrderItemDeleteClickListener to the OrderItemDeleteListener given at construction. This adapter
 * only reads items, so removing an entry and refreshing the rows is up to that listener.
 */
package app.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.erp.support.OrderItemDeleteListener;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.OrderItemsDTO;

import java.util.List;

public class OrderItemsAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater;
	public List<OrderItemsDTO> items;
	public OrderItemDeleteListener listener;

	public OrderItemsAdapter(Context context, List<OrderItemsDTO> items, OrderItemDeleteListener listener) {
		this.items = items;
		this.listener = listener;
		this.inflater= LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view= inflater.inflate(R.layout.row_items_list_details, parent, false);
		return new OrderItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		OrderItemViewHolder viewHolder= (OrderItemViewHolder) holder;
		OrderItemsDTO dto= items.get(i);
		String itemName=dto.getItemName();
		String quantity=String.valueOf(dto.getQuantity());
		String itemId=String.valueOf(dto.getItemId());
		viewHolder.itemNameView.setText(itemName);
		viewHolder.quantityView.setText(quantity);
		// Serial numbers start at 1, so the item at index 0 shows "1".
		viewHolder.serialNumberView.setText(String.valueOf(i+1));
		viewHolder.deleteButton.setOnClickListener(new OrderItemDeleteClickListener(this,i));
		System.out.println("details:: "+itemName+" - "+quantity+" - "+itemId);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class OrderItemViewHolder extends RecyclerView.ViewHolder {
		public TextView itemNameView, quantityView, serialNumberView;
		public ImageView deleteButton;
		public OrderItemViewHolder(View view) {
			super(view);
			deleteButton = view.findViewById(R.id.iVDelete);
			itemNameView = view.findViewById(R.id.tVItemNames);
			quantityView = view.findViewById(R.id.tVItemQuantity);
			serialNumberView = view.findViewById(R.id.tVSNo);
		}
	}
}
