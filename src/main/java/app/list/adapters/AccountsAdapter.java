/*
 * Shows account rows in a RecyclerView with name, PAN and closing balance, and narrows them by
 * name prefix. Each bind attaches two listeners that hold that row's DTO. Tapping the row opens
 * the ledger screen; tapping the detail button calls back into showAccountDetails for a popup. The
 * filter copies the full list into allAccounts on first use and always matches against that copy.
 * publishResults then swaps the displayed accounts list and notifies, so getItemCount and
 * onBindViewHolder read whichever list was published last.
 */
package app.list.adapters;

import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.AccountsDTO;

import java.util.ArrayList;
import java.util.List;

public class AccountsAdapter extends RecyclerView.Adapter implements Filterable
{
    public Context context;
    /**
     * The displayed list. The filter replaces it, so adapter positions index this list and never
     * allAccounts.
     */
    public List<AccountsDTO> accounts;
    public LayoutInflater inflater;
    /**
     * Holds the dialog created most recently. Each popup's OK button dismisses whatever dialog
     * this field points to when it is clicked.
     */
    public AlertDialog detailsDialog;
    /**
     * Unfiltered copy of the rows. It stays null until the first filtering pass copies accounts
     * into it.
     */
    public List<AccountsDTO> allAccounts;

    public AccountsAdapter(Context context, List<AccountsDTO> accounts) {
        this.context = context;
        this.accounts = accounts;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_account_list, parent, false);
        return new AccountViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder myHolder = (AccountViewHolder) holder;
        AccountsDTO dto = accounts.get(position);
        myHolder.nameText.setText(dto.getAccName());
        double closingBalance = dto.getClosingBalance();
        String closingBalanceStr = Double.toString(closingBalance);
        // formatted amount string
        String amount = AppUtils.formatAmount(closingBalance);
        // The Dr/Cr suffix comes from the sign of the raw double, not from the formatted text. For
        // example, -1500.0 gives "-1500.0", which starts with "-", so the suffix is " Dr", while
        // 1500.0 gives " Cr". When formatAmount yields "0.00", no suffix is added.
        String suffix = "";
        if(!amount.equalsIgnoreCase("0.00"))
            suffix = closingBalanceStr.startsWith("-") ? " Dr" : " Cr";
        myHolder.balanceText.setText("Rs. "+amount+suffix);
        myHolder.panText.setText(dto.getPanNo());
        // Listeners are created on every bind because holders are recycled. Each one captures the
        // current row's DTO, so a reused holder never acts on the account it showed before.
        myHolder.mainLayout.setOnClickListener(new AccountLedgerClickListener(this, dto));
        myHolder.detailButton.setOnClickListener(new AccountDetailsClickListener(this, dto));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public final void showAccountDetails(AccountsDTO dto)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        // Inflated with no parent, so the root's layout size is not applied. The window size is
        // set after show() instead.
        View popUpView = LayoutInflater.from(context).inflate(R.layout.row_show_details, null);
        TextView headingText = popUpView.findViewById(R.id.tVHeading);
        TextView contactNo = popUpView.findViewById(R.id.tVContactNumber);
        TextView address = popUpView.findViewById(R.id.tVAddress);
        Button okayBtn = popUpView.findViewById(R.id.btnOK);

        headingText.setText(dto.getAccName());
        contactNo.setText(dto.getContactNumber());
        address.setText(dto.getAddress());


        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsDialog.dismiss();
            }
        });

        builder.setView(popUpView);
        detailsDialog = builder.create();
        detailsDialog.show();
        // Applied after show(), once the dialog window exists. It makes the popup span the full
        // screen width while its height wraps the content.
        detailsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                List<AccountsDTO> tempList=new ArrayList<>();
                // The copy is taken only once, from the list on screen at that moment. Later
                // passes must not copy again, because by then accounts may hold a filtered subset,
                // and the rows left out would be lost.
                if(allAccounts == null)
                    allAccounts = new ArrayList<>(accounts);
                if(constraint != null && constraint.length()!=0){
                    // The query is lowercased once and compared with each lowercased name as a
                    // prefix. For example, "ab" matches "ABC Traders" but not "Cab Co".
                    constraint = constraint.toString().toLowerCase();
                    for(int x=0; x<allAccounts.size(); x++){
                        if(allAccounts.get(x).getAccName().toLowerCase().startsWith(constraint.toString()))
                            tempList.add(allAccounts.get(x));
                    }
                    result.count = tempList.size();
                    result.values=tempList;
                } else {
                    // A null or empty query returns the copy itself. After publishing, accounts
                    // and allAccounts are then the same list object.
                    result.count = allAccounts.size();
                    result.values = allAccounts;
                }
                return result;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the UI thread after performFiltering has run in the
                // background, so the list swap and the notify happen where RecyclerView expects
                // them.
                accounts = (ArrayList<AccountsDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout detailButton, mainLayout;
        public TextView nameText, panText, balanceText;
        public AccountViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.lLAccountsLayout);
            detailButton = itemView.findViewById(R.id.lLDetailButton);
            nameText = itemView.findViewById(R.id.tVAccountsName);
            panText = itemView.findViewById(R.id.tVAccountsPanNum);
            balanceText = itemView.findViewById(R.id.tVAccountsClosingBalance);
        }
    }
}
