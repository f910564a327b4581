/*
 * Fills the dashboard grid with one card per report item. The card shows an icon, a title and a
 * summed amount, or is hidden when the matching menu module is not enabled. onBindViewHolder maps
 * each item's report short name to a menu number, and bindDashboardItem checks access and fills
 * the card. Tapping a card opens the details screen with the tapped report's name and short name,
 * the tab name, the date and the whole item list as JSON.
 */
package app.list.adapters;

import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.activities.admin.DashboardItemDetailsActivity;
import com.velvilix.erpdemo.dto.DashboardDTO;
import com.velvilix.erpdemo.dto.MenusEnum;

import java.util.List;

import com.google.gson.Gson;

public class DashboardAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<DashboardDTO> items;
    public LayoutInflater inflater;
    /**
     * Compared case-insensitively with "Dashboard" to decide whether amounts get the currency
     * prefix and the Dr/Cr suffix. It is also passed on to the details screen.
     */
    public String tabName;
    /**
     * Overwritten by the constructor. It is only forwarded as the "date" extra.
     */
    public String date = "";

    public DashboardAdapter(Context context, List<DashboardDTO> items, String tabName, String date) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.tabName = tabName;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_dashboard_item, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DashboardViewHolder myHolder = (DashboardViewHolder) holder;
        // The card is shown when the menu of its report type is enabled; any other report type
        // follows the TOTALRECEIPT menu.
        switch (items.get(position).getReportTypeShortName()) {
            case "C": bindDashboardItem(myHolder, position, MenusEnum.CASHBALANCE.getNumVal()); break;
            case "B": bindDashboardItem(myHolder, position, MenusEnum.BANKBALANCE.getNumVal()); break;
            case "CU": bindDashboardItem(myHolder, position, MenusEnum.CUSTOMERBALANCE.getNumVal()); break;
            case "SU": bindDashboardItem(myHolder, position, MenusEnum.SUPPLIERBALANCE.getNumVal()); break;
            case "P": bindDashboardItem(myHolder, position, MenusEnum.TOTALPURCHASE.getNumVal()); break;
            case "S": bindDashboardItem(myHolder, position, MenusEnum.TOTALSALE.getNumVal()); break;
            case "PA": bindDashboardItem(myHolder, position, MenusEnum.TOTALPAYMENT.getNumVal()); break;
            default: bindDashboardItem(myHolder, position, MenusEnum.TOTALRECEIPT.getNumVal());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder{
        public CardView cardView;
        public ImageView iconView;
        public TextView titleText, txnText;
        public DashboardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cVMain);
            iconView = itemView.findViewById(R.id.iVDashItem);
            txnText = itemView.findViewById(R.id.tVTxn);
            titleText = itemView.findViewById(R.id.tVDashItem);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindDashboardItem(DashboardViewHolder myHolder, int position, int currentMenu)
    {
        // the card is shown only when this menu is enabled
        if(AppUtils.hasModuleAccess(context, currentMenu)) {
            // Visibility is set back explicitly because a recycled holder may have been marked
            // GONE for a row without access.
            myHolder.cardView.setVisibility(View.VISIBLE);
            final DashboardDTO item = items.get(position);
            final String reportName = item.getReportTypeName();
            myHolder.iconView.setImageResource(item.getImage());
            myHolder.titleText.setText(reportName);
            double amnt = item.getTxnSumAmount();
            String amountStr = Double.toString(amnt);
			// formatted amount string
			String amount = AppUtils.formatAmount(amnt);
			String suffix = "";
			String prefix = "";
			// Only on the "Dashboard" tab are "Rs. " and Dr/Cr added, and only when the amount
			// does not format as "0.00". For example, -2500.0 on that tab shows "Rs. " followed by
			// the formatted amount and " Dr", while on any other tab only the formatted amount
			// appears.
			if(tabName.equalsIgnoreCase("Dashboard")) {
				if (!amount.equalsIgnoreCase("0.00")) {
					suffix = amountStr.startsWith("-") ? " Dr" : " Cr";
					prefix = "Rs. ";
				}
			}
            myHolder.txnText.setText(prefix +amount+suffix);

            // The listener captures the final item and reportName, so it refers to this position's
            // data even though it runs later.
            myHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    Gson parser = new Gson();
                    Intent intent = new Intent(context, DashboardItemDetailsActivity.class);
                    intent.putExtra("itemName", reportName);
                    // The short name tells the details screen which entry of the serialized list
                    // was tapped.
                    intent.putExtra("itemShortcut", item.getReportTypeShortName());
					intent.putExtra("tabName", tabName);
                    intent.putExtra("date", date);
                    // items serialized as JSON
                    intent.putExtra("itemArray", parser.toJson(items));
                    context.startActivity(intent);
                }
            });
        } else {
            // GONE, not INVISIBLE, so the hidden card takes up no space in the grid.
            myHolder.cardView.setVisibility(View.GONE);
        }
    }
}
