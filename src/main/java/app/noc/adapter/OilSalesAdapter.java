/*
 * Shows oil sales as RecyclerView rows with payment type, client name, the first item's name,
 * quantity and amount. For cash sales the client name comes straight from the sale. For other
 * sales it is looked up by office account id in a customer list stored as JSON in default shared
 * preferences, which is read and parsed again on every bind. Rows alternate background colours,
 * and the adapter reads the sales list by reference.
 */
package app.noc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.nocModule.dto.CustomerListDTO;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;

import java.text.DecimalFormat;
import java.util.List;

public class OilSalesAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<OilSalesListDTO> oilSales;
    public LayoutInflater inflater;

    public OilSalesAdapter(Context context, List<OilSalesListDTO> oilSales) {
        this.context = context;
        this.oilSales = oilSales;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_oil_invoice_sales, parent, false);
        return new OilSalesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OilSalesViewHolder view = (OilSalesViewHolder) holder;
        // Even positions use the app background colour and odd ones gray.
        if (position % 2 == 0)
            view.cellLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.appBG));
        else
            view.cellLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        OilSalesListDTO saleDTO = oilSales.get(position);
        String type = saleDTO.getPaymentMethod();
        view.typeView.setText(type);

        // Any payment method equal to Cash, ignoring case (such as CASH or cash), takes the
        // customer name from the sale itself.
        if (type.equalsIgnoreCase("Cash")) {
            view.clientView.setText(saleDTO.getCustomerName());
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The customer list must already be saved under this key, as JSON shaped like
            // CustomerListDTO, before non-cash rows are bound.
            String customerAccountList = sharedPreferences.getString("savedCustomerList", "");
            Gson jsonParser = new Gson();
            CustomerListDTO customerList = jsonParser.fromJson(customerAccountList, CustomerListDTO.class);
            List<CustomerListDTO.AccountListBean> customerAccounts = customerList.getAccountList();
            // Clears the text first because the holder may be recycled from a row that showed
            // another client.
            view.clientView.setText("");
            for (int i=0; i<customerAccounts.size(); i++) {
                CustomerListDTO.AccountListBean account = customerAccounts.get(i);
                // Match on office account id, ignoring case. The first matching account wins, and
                // if none matches the client text stays empty.
                if (account.getId().equalsIgnoreCase(saleDTO.getOfficeAccountId())) {
                    view.clientView.setText(account.getName());
                    break;
                }
            }
        }
        // Unlike the cash sales adapter, this pattern uses the device locale's symbols, so the
        // decimal separator may be a comma, for example 2,5 instead of 2.5.
        DecimalFormat df = new DecimalFormat("#.###");

        // Only the first entry of the sale's item list is shown, so each sale must have at least
        // one item.
        OilSalesListDTO.SalesListBean salesListBean = saleDTO.getSalesList().get(0);
        view.nameView.setText(salesListBean.getName());

        double qty = Double.parseDouble(salesListBean.getQuantity());
        double rate = Double.parseDouble(salesListBean.getRate());
        // For example, quantity 3 and rate 12.5 give 37.5, shown with at most three decimals as
        // 37.5.
        double total = qty * rate;

        view.amountView.setText(df.format(total));
        view.quantityView.setText(df.format(qty));
    }

    @Override
    public int getItemCount() {
        return oilSales.size();
    }

    public class OilSalesViewHolder extends RecyclerView.ViewHolder {
        public TextView quantityView;
        public LinearLayout cellLayout;
        public TextView typeView;
        public TextView clientView;
        public TextView amountView;
        public TextView nameView;

        public OilSalesViewHolder(@NonNull View itemView) {
            super(itemView);
            quantityView = itemView.findViewById(R.id.tVQty);
            cellLayout = itemView.findViewById(R.id.lLCell);
            typeView = itemView.findViewById(R.id.tVType);
            clientView = itemView.findViewById(R.id.tVClient);
            amountView = itemView.findViewById(R.id.tVAmount);
            nameView = itemView.findViewById(R.id.tVItemName);
        }
    }
}
