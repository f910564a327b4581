/*
 * Shows items available for sale as clickable cards with name, available quantity and sales rate.
 * Each bind rounds the quantity for display and attaches a SalesItemClickListener that opens sales
 * entry for that card's item.
 */
package app.noc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.nocModule.dto.SalesItemDTO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SalesItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SalesItemDTO> items;
    public LayoutInflater inflater;

    public SalesItemAdapter(Context context, List<SalesItemDTO> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_sales_item, parent, false);
        return new SalesItemViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SalesItemViewHolder view = (SalesItemViewHolder) holder;
        SalesItemDTO item = items.get(position);
        view.nameView.setText(item.getItemName());
        // Rounds the available quantity to at most four decimals. US symbols keep a dot separator,
        // so the formatted text parses back into a Double; for example, 12.345678 becomes 12.3457.
        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
        double balance = Double.valueOf(df.format(item.getAvailableQty()));
        // The rounded value is printed with Double's own string form, so whole numbers keep a
        // trailing .0 (5 shows as 5.0) and very large or very small values appear in exponent
        // form.
        view.quantityView.setText(balance+"");
        // The rate is shown in its plain string form, with no rounding or formatting.
        view.rateView.setText(""+item.getItemSalesRate());
        // Set on every bind so a recycled card opens the item it now shows.
        view.cardView.setOnClickListener(new SalesItemClickListener(this, item));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SalesItemViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView quantityView;
        public TextView nameView;
        public TextView rateView;

        public SalesItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cVCell);
            quantityView = itemView.findViewById(R.id.tVItemQty);
            nameView = itemView.findViewById(R.id.tVItemName);
            rateView = itemView.findViewById(R.id.tVItemRate);
        }
    }
}
