/*
 * Rows get a DashboardItemClickListener, which reads mode, itemShortcut, selectedDate and context
 * from this adapter, so those fields decide both how a row is shown and where a tap leads.
 * Filtering follows the same pattern as the child-office list. originalList is a one-time
 * snapshot, and items is the displayed list that each filter result replaces.
 */
package app.list.adapters;

import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.DashboardDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists dashboard rows with alternating backgrounds and a prefix filter on account name; the
 * display and click target depend on mode and itemShortcut.
 */
public class DashboardItemAdapter extends RecyclerView.Adapter
		implements Filterable {

	/**
	 * mode and itemShortcut are compared case-insensitively, both in onBindViewHolder and in the
	 * click listener. selectedDate is only passed on by the click listener.
	 */
	public String mode,selectedDate,itemShortcut;
	
	public List<DashboardDTO> items;
	public List<DashboardDTO> originalList;
	public LayoutInflater inflater;
	public Context context;

	public DashboardItemAdapter(Context context, List<DashboardDTO> items, String mode, String selectedDate, String itemShortcut) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.mode=mode;
		this.selectedDate=selectedDate;
		this.itemShortcut =itemShortcut;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.row_dashboard_item_details, parent, false);
		return new DashboardViewHolder(view);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DashboardViewHolder viewHolder = (DashboardViewHolder) holder;
		// Odd positions are gray and even ones white. Both branches are needed because a recycled
		// row keeps its old background. Positions count within the current list, which may be
		// filtered.
		if (position % 2 == 1) {
			viewHolder.wholeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
		}
		else
		{
			viewHolder.wholeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		}

		DashboardDTO dashboardDTO = items.get(position);
		String accName = dashboardDTO.getAccountName();
		System.out.println("accountName"+accName);

		// Rows with no account name show the report type name instead, which is also the text the
		// filter matches for them.
		if(accName == null){
			viewHolder.accountNameView.setText(dashboardDTO.getReportTypeName());
		}else {
			viewHolder.accountNameView.setText(accName);
		}

		double sum=dashboardDTO.getBalance();
		// The raw Double string is used only to test the sign. For example, -1250.5 gives
		// "-1250.5", so the row reads as Dr.
		String dr = Double.toString(sum);

		String formatAmount=AppUtils.formatAmount(sum);

		if(mode.equalsIgnoreCase("Dashboard")) {
			String crOrDr="";

			// A suffix is added only when the formatted amount is not "0.00". The sign test then
			// picks Dr for negative balances and Cr otherwise.
			if (!formatAmount.equalsIgnoreCase("0.00")) {
				if(dr.startsWith("-")){
					crOrDr=" Dr";
				}else{
					crOrDr=" Cr";
				}
			}

			viewHolder.balanceView.setText(formatAmount+crOrDr);
		}else {
			// PA and R items show the balance; other types show the transaction sum amount in
			// its place.
			if (itemShortcut.equalsIgnoreCase("PA") ||
					itemShortcut.equalsIgnoreCase("R")) {

			}else{
				double sumAmount=dashboardDTO.getTxnSumAmount();
				formatAmount=AppUtils.formatAmount(sumAmount);
			}
			viewHolder.balanceView.setText(formatAmount);
		}
		// The listener holds this adapter rather than copies of its fields, so it sees mode and
		// itemShortcut as they are when the row is tapped, not when it was bound.
		viewHolder.wholeLayout.setOnClickListener(new DashboardItemClickListener(this,dashboardDTO));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {

		return new Filter() {

			@Override
			public FilterResults performFiltering(CharSequence charSequence) {
				//match account names by prefix and update the backing list. Don't update the original list
				FilterResults filterResults = new FilterResults();
				List<DashboardDTO> filteredList = new ArrayList<>();
				// The snapshot is taken once, from the list shown at the first filter call. Later
				// calls filter from it, not from the previous result.
				if (originalList == null)
				{
					originalList = new ArrayList<>(items);
				}

				// A null or empty query returns the snapshot itself, which restores every row.
				if (charSequence == null || charSequence.length() == 0)
				{
					filterResults.count = originalList.size();
					filterResults.values = originalList;
				}
				else
				{
					// Lowercasing both sides makes the match ignore case. For example, "ca"
					// matches "Cash in Hand" but not "Petty Cash".
					charSequence = charSequence.toString().toLowerCase();
					for (int i=0;i<originalList.size();i++)
					{
						// Report-type rows carry no account name: their shown report type name is matched.
						String data = originalList.get(i).getAccountName() != null ? originalList.get(i).getAccountName() : originalList.get(i).getReportTypeName();
						if (data.toLowerCase().startsWith(charSequence.toString()))
						{
							filteredList.add(originalList.get(i));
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
				items = (ArrayList<DashboardDTO>)results.values;
				notifyDataSetChanged();
			}
		};

	}
	public class DashboardViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout wholeLayout;
		public TextView accountNameView, balanceView;
		public DashboardViewHolder(View view) {
			super(view);
			wholeLayout=view.findViewById(R.id.lLWhole);
			accountNameView = view.findViewById(R.id.tVAccountName);
			balanceView = view.findViewById(R.id.tVBalance);
		}
	}
}
