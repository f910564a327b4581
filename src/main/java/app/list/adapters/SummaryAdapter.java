/*
 * Binds summary rows on alternating gray and white backgrounds. Each row shows the customer or
 * supplier name, the bill number, and a balance tagged Dr when negative and Cr otherwise. A tap
 * goes to SummaryClickListener, which opens the ledger for that row.
 */
package app.list.adapters;

import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.SummaryDTO;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter {

	public List<SummaryDTO> items;
	public LayoutInflater inflater;
	public Context context;
	
	public SummaryAdapter(Context context, List<SummaryDTO> items) {
		this.context=context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.row_summary_item_details, parent, false);
		return new SummaryViewHolder(view);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		SummaryViewHolder viewHolder = (SummaryViewHolder) holder;
		// Both colours are set because a recycled row keeps its previous background. Odd positions
		// are gray and even ones white.
		if (i % 2 == 1)
		{
			viewHolder.wholeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
		}
		else
		{
			viewHolder.wholeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		}
		SummaryDTO dto = items.get(i);
		String accName = dto.getCustomerSupplierName();
		viewHolder.accountNameView.setText(accName);
		viewHolder.billNumberView.setText(dto.getBill_no());

		double sum=dto.getBalance();
		// The sign is read from the Double string. For example, -250.0 gives "-250.0" and takes
		// the Dr branch, while 250.0 takes the Cr branch.
		String dr = Double.toString(sum);

		String formatAmount=AppUtils.formatAmount(sum);

		if(dr.startsWith("-")) {
			// In either sign branch, a balance whose formatted text is "0.00" is shown with no
			// suffix.
			if (!formatAmount.equalsIgnoreCase("0.00")) {
				viewHolder.balanceView.setText(AppUtils.formatAmount(sum) + " Dr");
			} else {
				viewHolder.balanceView.setText(AppUtils.formatAmount(sum));
			}
		}
		else {
			if (!formatAmount.equalsIgnoreCase("0.00")) {
				viewHolder.balanceView.setText(AppUtils.formatAmount(sum) + " Cr");
			} else {
				viewHolder.balanceView.setText(AppUtils.formatAmount(sum));
			}
		}
		viewHolder.wholeLayout.setOnClickListener(new SummaryClickListener(this, dto));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	public class SummaryViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout wholeLayout;
		public TextView accountNameView, balanceView, billNumberView;
		public SummaryViewHolder(View view) {
			super(view);
			wholeLayout=view.findViewById(R.id.lLWhole);
			accountNameView = view.findViewById(R.id.tVAccountName);
			balanceView = view.findViewById(R.id.tVBalance);
			billNumberView = view.findViewById(R.id.tVBillNumber);
		}
	}
}
