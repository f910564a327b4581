/*
 * Lists customer accounts by name, narrows them by a typed prefix, and hands a tapped account to
 * an AccountListener. The adapter keeps two lists: accounts is what is shown and allAccounts is
 * what the filter searches, and both start as the same list. The Filter from getFilter computes
 * matches in performFiltering and swaps the shown list in publishResults, which then redraws every
 * row. Each bound row gets a CustomerAccountClickListener tied to its account.
 */
package app.noc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sales.ui.AccountListener;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.nocModule.dto.CustomerListDTO;

import java.util.ArrayList;
import java.util.List;

public class CustomerAccountAdapter extends RecyclerView.Adapter implements Filterable {

    public List<CustomerListDTO.AccountListBean> accounts;
    public List<CustomerListDTO.AccountListBean> allAccounts;
    public AccountListener listener;
    public LayoutInflater inflater;

    public CustomerAccountAdapter(Context context, List<CustomerListDTO.AccountListBean> accounts, AccountListener listener) {
        this.listener = listener;
        this.accounts = accounts;
        this.allAccounts = accounts;
        inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.row_operator, parent, false);
        return new AccountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder view = (AccountViewHolder) holder;
        CustomerListDTO.AccountListBean account = accounts.get(position);
        view.nameView.setText(account.getName());

        // A fresh listener is set on every bind, so a recycled row reports the account it now
        // shows.
        view.container.setOnClickListener(new CustomerAccountClickListener(this, account));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter; Android runs performFiltering off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<CustomerListDTO.AccountListBean> filteredAccounts = new ArrayList<>();
                // Rebuilds the source list from the shown list when the source is null.
                if (allAccounts == null) {
                    allAccounts = new ArrayList<>(accounts);
                }
                // A null or empty constraint restores the full source list.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.values = allAccounts;
                    filterResults.count = allAccounts.size();
                } else {
                    // Matching is a case-insensitive prefix test on the name that keeps source
                    // order: with names Ali, alina and Bob, the pattern AL becomes al and keeps
                    // Ali and alina.
                    String filterPattern = constraint.toString().toLowerCase();
                    int i = 0;
                    while (i < allAccounts.size()) {
                        if (allAccounts.get(i).getName().toLowerCase().startsWith(filterPattern))
                            filteredAccounts.add(allAccounts.get(i));
                        i++;
                    }
                    filterResults.count = filteredAccounts.size();
                    filterResults.values = filteredAccounts;
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the shown list and leaves the source untouched, so later filters
                // still search every account.
                accounts = (ArrayList<CustomerListDTO.AccountListBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView nameView;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.lLOperators);
            nameView = itemView.findViewById(R.id.tVOperatorName);
        }
    }
}
