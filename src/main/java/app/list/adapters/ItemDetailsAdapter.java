/*
 * Supplies item-name rows to an AdapterView. Each getView call inflates a new row_item_details
 * view and sets its name text from the item at that position.
 */
package app.list.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.ItemsDTO;

import java.util.List;

public class ItemDetailsAdapter extends BaseAdapter {
	public List<ItemsDTO> items;
	public LayoutInflater inflater;
	
	public ItemDetailsAdapter(Context context, List<ItemsDTO> items) {
		this.items = items;
		this.inflater= LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the ItemsDTO. A caller that needs the item must
		// index items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused. A new row is inflated on every call, so no row carries views
		// or state left over from another item.
		convertView = inflater.inflate(R.layout.row_item_details, null);
		ItemsDTO dto=items.get(position);
		TextView nameTV= convertView.findViewById(R.id.name);
		nameTV.setText(dto.getItemName());
		System.out.println("name:: "+dto.getItemName());
		System.out.println("name:: "+dto.getItemId());
		return convertView;
	}
}
