/*
 * Shows a list of cash sales as RecyclerView rows, each with an item name, a quantity and a
 * computed amount. onCreateViewHolder inflates a row layout, and CashSalesViewHolder looks up its
 * views once. onBindViewHolder then fills those views from the DTO at the given position and
 * shades rows in alternating colours. The adapter keeps the caller's list by reference, so the
 * caller must notify the adapter after changing that list.
 */
package app.noc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CashSalesAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CashSalesListDTO> cashSales;
    public LayoutInflater inflater;

    public CashSalesAdapter(Context context, List<CashSalesListDTO> cashSales) {
        this.context = context;
        this.cashSales = cashSales;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_oil_cash_sales, parent, false);
        return new CashSalesViewHolder(v);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CashSalesViewHolder view = (CashSalesViewHolder) holder;
        // Even positions get the light background and odd ones gray, so row 0 is light, row 1 gray
        // and row 2 light again.
        if (position % 2 == 0)
            view.cellLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.almostWhite));
        else
            view.cellLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        CashSalesListDTO salesDTO = cashSales.get(position);
        // Pattern #.### keeps at most three decimals and drops trailing zeros. US symbols force a
        // dot as the decimal separator whatever the device locale, so 2.50 prints as 2.5 and
        // 1.23456 as 1.235.
        DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));

        double qty = Double.parseDouble(salesDTO.getQuantity());
        // The parsed rounded value is not used; the text shows the formatted original
        Double.valueOf(df.format(qty));
        view.quantityView.setText(df.format(qty));
        view.nameView.setText(salesDTO.getName());
        // The amount is quantity times rate, both parsed from strings, and text that is not a
        // number makes parseDouble throw; for example, quantity 2.5 and rate 40 give 100, shown as
        // 100.
        double total = Double.parseDouble(salesDTO.getQuantity()) * Double.parseDouble(salesDTO.getRate());
        Double.valueOf(df.format(total));
        view.amountView.setText("" + df.format(total));
    }

    @Override
    public int getItemCount() {
        return cashSales.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that rebinding a recycled row
     * reuses them.
     */
    public class CashSalesViewHolder extends RecyclerView.ViewHolder {
        public TextView quantityView;
        public LinearLayout cellLayout;
        public TextView amountView;
        public TextView nameView;

        public CashSalesViewHolder(@NonNull View itemView) {
            super(itemView);

            quantityView = itemView.findViewById(R.id.tVQty);
            cellLayout = itemView.findViewById(R.id.lLCell);
            amountView = itemView.findViewById(R.id.tVAmount);
            nameView = itemView.findViewById(R.id.tVItemName);
        }
    }
}
