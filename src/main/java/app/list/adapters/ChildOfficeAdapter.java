/*
 * Shows child offices in a RecyclerView, marks the one whose id matches the office id saved in
 * default shared preferences, and lets the user narrow the list by name prefix. Each bound row
 * gets a ChildOfficeClickListener that hands that row's office to the OfficeSelectListener. The
 * first filter call copies the full list into a snapshot, and each result then replaces the
 * displayed list. Every later filter therefore starts from that snapshot, not from the previous
 * result.
 */
package app.list.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.erp.support.OfficeSelectListener;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.ChildOfficeDTO;

import java.util.ArrayList;
import java.util.List;

public class ChildOfficeAdapter extends RecyclerView.Adapter implements Filterable {

	public LayoutInflater inflater;
	/**
	 * The list currently displayed. publishResults replaces it with each filter result, so
	 * positions in onBindViewHolder and getItemCount refer to this list, not the full one.
	 */
	public List<ChildOfficeDTO> offices;
	/**
	 * Snapshot of the full list, taken on the first filter call. It stays null until then and is
	 * never reassigned, so later changes to the list passed to the constructor are not seen by
	 * filtering.
	 */
	public List<ChildOfficeDTO> originalOffices;
	public OfficeSelectListener listener;
	public Context context;

	public ChildOfficeAdapter(Context context, List<ChildOfficeDTO> offices, OfficeSelectListener listener) {
		this.listener = listener;
		this.context=context;
		this.offices = offices;
		this.inflater= LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view= inflater.inflate(R.layout.row_child_office, parent, false);
		return new ChildOfficeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ChildOfficeViewHolder viewHolder= (ChildOfficeViewHolder) holder;
		ChildOfficeDTO dto= offices.get(position);
		String officeName=dto.getOfficeName();
		viewHolder.nameView.setText(officeName);
		viewHolder.addressView.setText(dto.getOfficeAddress());
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Read on every bind, so a selection saved elsewhere shows up once rows are rebound, for
		// example after notifyDataSetChanged.
		String spOfficeId = sharedPreferences.getString("spOfficeId", "");
		// Set both ways, since a recycled holder keeps the icon of the office it showed before.
		if (dto.getOfficeId().equalsIgnoreCase(spOfficeId)){
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedIcon.setVisibility(View.GONE);
		}
		// A fresh listener is attached on each bind, so a recycled row reports the office it now
		// shows rather than the one it showed before.
		viewHolder.profileLayout.setOnClickListener(new ChildOfficeClickListener(this,dto));
	}

	@Override
	public int getItemCount() {
		return offices.size();
	}


	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			public FilterResults performFiltering(CharSequence charSequence) {
				//match office names by prefix and update the backing list. Don't update the original list
				FilterResults filterResults = new FilterResults();
				List<ChildOfficeDTO> filteredList = new ArrayList<>();
				// Copies whatever offices holds at the first call. Taking the copy only once keeps
				// the unfiltered rows available after publishResults has swapped offices for a
				// filtered list.
				if (originalOffices == null)
				{
					originalOffices = new ArrayList<>(offices);
				}

				// A null or empty query returns the snapshot itself, not a copy, which restores
				// every office.
				if (charSequence == null || charSequence.length() == 0)
				{
					filterResults.count = originalOffices.size();
					filterResults.values = originalOffices;
				}
				else
				{
					// The query and each name are both lowercased, so matching ignores case. For
					// example, "Br" becomes "br", which matches "Branch North" but not "Main
					// Branch".
					charSequence = charSequence.toString().toLowerCase();
					for (int i=0;i<originalOffices.size();i++)
					{
						String data = originalOffices.get(i).getOfficeName();
						if (data.toLowerCase().startsWith(charSequence.toString()))
						{
							filteredList.add(originalOffices.get(i));
						}
					}

					filterResults.count = filteredList.size();
					filterResults.values = filteredList;

				}
				return filterResults;
			}

			@Override
			public void publishResults(CharSequence constraint, FilterResults results) {

				//let adapter know to redraw the changes
				offices = (ArrayList<ChildOfficeDTO>) results.values;
				notifyDataSetChanged();
			}
		};

	}
	/**
	 * Looks up the row's views once when the row is created, so each bind only sets text, icon
	 * visibility and the click listener.
	 */
	public class ChildOfficeViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView, addressView;
		public LinearLayout profileLayout;
		public ImageView selectedIcon;

		public ChildOfficeViewHolder(View view) {
			super(view);
			nameView = view.findViewById(R.id.tVChildOfficeName);
			addressView = view.findViewById(R.id.tVChildOfficeAddress);
			profileLayout = view.findViewById(R.id.lLChildOfficeProfile);
			selectedIcon = view.findViewById(R.id.iVSelected);
		}
	}
}
