/*
 * Lists customers and suppliers in a RecyclerView, showing name, PAN and a signed closing balance,
 * and supports filtering by name prefix. On each bind, the row body gets a listener that opens the
 * ledger screen, and the button area gets one that calls back into showClientDetails. Filtering
 * reads from backupClients, a copy made on the first pass, and publishResults replaces clients.
 * getItemCount and onBindViewHolder therefore follow the most recently published list.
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
import com.velvilix.erpdemo.dto.CustomerSupplierDTO;

import java.util.ArrayList;
import java.util.List;

public class ClientsAdapter extends RecyclerView.Adapter implements Filterable
{
    public Context context;
    /**
     * Currently displayed rows. Positions passed to onBindViewHolder refer to this list, which the
     * filter may have replaced.
     */
    public List<CustomerSupplierDTO> clients;
    /**
     * Full client list, used as the filter's source. It is null until the first performFiltering
     * call fills it.
     */
    public List<CustomerSupplierDTO> backupClients;
    /**
     * Tracks the most recently built dialog. The OK handler dismisses through this field rather
     * than a local variable.
     */
    public AlertDialog detailsDialog;
    public LayoutInflater inflater;

    public ClientsAdapter(Context context, List<CustomerSupplierDTO> clients)
    {
        this.context = context;
        this.clients = clients;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.row_client_item, parent, false);
        return new ClientViewHolder(row);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClientViewHolder myHolder = (ClientViewHolder) holder;
        CustomerSupplierDTO dto = clients.get(position);
        myHolder.nameText.setText(dto.getAccName());
		double closingBalance = dto.getClosingBalance();
		// formatted amount string
		String amount = AppUtils.formatAmount(closingBalance);
		String closingBalanceStr = Double.toString(closingBalance);
		// The sign of the unformatted double decides the label. For example, -320.5 gives
		// "-320.5", which yields " Dr", and any non-negative value yields " Cr". An amount that
		// formats as "0.00" gets no label.
		String suffix = "";
		if(!amount.equalsIgnoreCase("0.00"))
			suffix = closingBalanceStr.startsWith("-") ? " Dr" : " Cr";
        myHolder.balanceText.setText("Rs. "+amount+suffix);
        myHolder.panText.setText(dto.getPanNo());
        // These are rebuilt on each bind so that a recycled holder's click targets follow the
        // client now bound to it.
        myHolder.mainLayout.setOnClickListener(new ClientLedgerClickListener(this, dto));
        myHolder.buttonLayout.setOnClickListener(new ClientDetailsClickListener(this, dto));
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    public final void showClientDetails(CustomerSupplierDTO dto)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        // The null parent means the root view's own layout parameters are dropped. The window is
        // sized explicitly after it is shown.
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
        // Called after show() so the dialog window exists. It stretches the window to full width
        // with a wrap-content height.
        detailsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<CustomerSupplierDTO> tempList = new ArrayList<>();
                if(backupClients == null)
                    backupClients = new ArrayList<>(clients);
                if(constraint != null && constraint.length() != 0){
                    // Lowercasing both the query and each name makes the prefix test
                    // case-insensitive. For example, "sh" keeps "Shree Stores" and drops "Ashok
                    // Traders".
                    constraint = constraint.toString().toLowerCase();
                    for(int x=0; x<backupClients.size(); x++){
                        if(backupClients.get(x).getAccName().toLowerCase().startsWith(constraint.toString()))
                            tempList.add(backupClients.get(x));
                    }
                    results.count  = tempList.size();
                    results.values = tempList;
                } else {
                    // With no query, the backup list itself is returned, so clients and
                    // backupClients end up referring to the same list.
                    results.count = backupClients.size();
                    results.values = backupClients;
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after the background filtering pass. It swaps the list and
                // then redraws all rows.
                clients = (ArrayList<CustomerSupplierDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText, balanceText, panText;
        public LinearLayout mainLayout, buttonLayout;
        public ClientViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.lLMainLayout);
            nameText = itemView.findViewById(R.id.tVClientName);
            panText = itemView.findViewById(R.id.tVPanNum);
            balanceText = itemView.findViewById(R.id.tVClosingBalance);
            buttonLayout = itemView.findViewById(R.id.lLButton);
        }
    }
}
