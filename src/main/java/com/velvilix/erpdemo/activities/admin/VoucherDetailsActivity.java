/*
 * Shows the lines of one voucher as a scrollable table. onCreate reads the account, voucher type,
 * date and transaction type from the intent and the office id from preferences, fills in the date
 * and type, shows the loading dialog and queues a request built from the office and account ids.
 * Its response and error handlers are each given this activity. showVoucherList then rebuilds the
 * body rows and fills the signature and narration fields from the first entry of the voucherList
 * field. It also builds a separate header row and sizes header and body cells to shared column
 * widths before making the scroll views visible.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import admin.callbacks.VoucherDetailsErrorHandler;
import admin.callbacks.VoucherDetailsResponseHandler;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.VoucherDTO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class VoucherDetailsActivity extends AppCompatActivity {

    /**
     * The activity's reference to itself, used as the Context for preferences, inflating rows and
     * looking up colors.
     */
    public VoucherDetailsActivity context;
    public SharedPreferences preferences;
    public List<VoucherDTO> voucherList;
    public AlertDialog progressDialog;
    public String accountId;
    public String voucherType;
    public String nepaliDate;
    public String officeId;
    public TableLayout voucherTable;
    public HorizontalScrollView horizontalScrollView;
    public ScrollView tableScrollView;
    public TextView dateView, voucherTypeView, narrationView, receivedByView, preparedByView;
    public String transactionType;

    public VoucherDetailsActivity() {
        this.context = this;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_details);
        accountId = getIntent().getStringExtra("accountId");
        voucherType = getIntent().getStringExtra("voucherType");
        nepaliDate = getIntent().getStringExtra("nepaliDate");
        getIntent().getStringExtra("moduleType");
        transactionType = getIntent().getStringExtra("transactionType");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarVoucher));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen title comes from the "transactionType" extra; a missing extra gives a null
        // title.
        context.setTitle(transactionType);

        dateView = findViewById(R.id.tVDate);
        voucherTypeView = findViewById(R.id.tVVoucherType);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        progressDialog = AppUtils.createProgressDialog(context, "Loading...");

        officeId = preferences.getString("spOfficeId", "");

        horizontalScrollView = findViewById(R.id.scrollMainVoucher);
        tableScrollView = findViewById(R.id.sVTableVoucher);
        voucherTable = findViewById(R.id.tableVoucherDetails);
        narrationView = findViewById(R.id.tVNarration1);
        receivedByView = findViewById(R.id.tVReceivedBy);
        preparedByView = findViewById(R.id.tVPrepaidBy);

        dateView.setText(nepaliDate);
        voucherTypeView.setText(voucherType);

        // The dialog stays up until showVoucherList dismisses it after the rows are built.
        progressDialog.show();

        // With office O and account A the URL is voucherDetailUrl + "O/A".
        String url = ApiEndpoints.voucherDetailUrl + officeId + "/" + accountId;
        System.out.println("urlVoucher::: " + url);

        ApiRequest request = new ApiRequest(url, new VoucherDetailsResponseHandler(this),
                new VoucherDetailsErrorHandler(this));
        AppUtils.applyRetryPolicy(request);
        AppUtils.getRequestQueue(context).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    public final void showVoucherList(List<VoucherDTO> list) {
        System.out.println("final show list:: " + list.size());
        // The body is cleared first, so calling this again replaces the rows instead of adding to
        // them.
        voucherTable.removeAllViews();

        for (int index = 0; index < list.size(); index++) {
            // The row is inflated with no parent, so the layout parameters of the XML root are not
            // applied.
            TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.table_row_voucher_details, null);

            // Row shading alternates: even indexes (the first, third, ... rows) get almostWhite
            // and odd indexes get lightGray.
            int backgroundColor = ContextCompat.getColor(context, index % 2 == 0 ? R.color.almostWhite : R.color.lightGray);
            tableRow.setBackgroundColor(backgroundColor);

            String serialNo;

            // Serial numbers below 10 are zero-padded to two digits: index 0 shows "01" and index
            // 8 shows "09", while index 9 shows "10" unpadded.
            if (index + 1 < 10) {
                NumberFormat formatter = new DecimalFormat("00");
                serialNo = String.valueOf(formatter.format(index + 1));
            } else {
                serialNo = String.valueOf(index + 1);
            }
            // The last entry of the list gets no serial number text; its S.N cell keeps whatever
            // the inflated layout holds.
            if (index != list.size() - 1) {
                ((TextView) tableRow.findViewById(R.id.tVSNo)).setText(serialNo.trim());
            }

            VoucherDTO voucher = list.get(index);
            String particulars = voucher.getAccountName();
            ((TextView) tableRow.findViewById(R.id.tVParticulars)).setText(particulars.trim());
            // The amounts are turned into text here; below, a cell is left blank only when this
            // text is exactly "0".
            String txnAmountDr = String.valueOf(voucher.getTxnAmountDr());
            String txnAmountCr = String.valueOf(voucher.getTxnAmountCr());

            // A nonzero totalCr switches the row to showing the entry's total debit and credit.
            // Its cheque and remarks cells are left as inflated. Otherwise the row shows
            // transaction amounts and cheque details.
            if (voucher.getTotalCr() != 0) {
                String totalDrText = String.valueOf(voucher.getTotalDr()).trim();
                String totalCrText = String.valueOf(voucher.getTotalCr()).trim();
                ((TextView) tableRow.findViewById(R.id.tVVoucherDebit)).setText(totalDrText);
                ((TextView) tableRow.findViewById(R.id.tVVoucherCredit)).setText(totalCrText);
            } else {
                if (!txnAmountDr.equalsIgnoreCase("0"))
                    ((TextView) tableRow.findViewById(R.id.tVVoucherDebit)).setText(txnAmountDr.trim());
                else
                    ((TextView) tableRow.findViewById(R.id.tVVoucherDebit)).setText("");

                if (!txnAmountCr.equalsIgnoreCase("0"))
                    ((TextView) tableRow.findViewById(R.id.tVVoucherCredit)).setText(txnAmountCr.trim());
                else
                    ((TextView) tableRow.findViewById(R.id.tVVoucherCredit)).setText("");

                String chequeNo = voucher.getChequeNo();
                String chequeDate = voucher.getChequeDate();
                String remarks = voucher.getRemarks();
                // A null or empty cheque number leaves the cell untouched. "N/A" in any case
                // becomes "-", and any other value is shown trimmed.
                if (chequeNo != null && !chequeNo.isEmpty()) {
                    chequeNo = chequeNo.trim();
                    if(chequeNo.equalsIgnoreCase("N/A")){
                        ((TextView) tableRow.findViewById(R.id.tVChequeNumber)).setText("-");
                    } else {
                        ((TextView) tableRow.findViewById(R.id.tVChequeNumber)).setText(chequeNo);
                    }
                }
                if (chequeDate != null && !chequeDate.isEmpty()) {
                    chequeDate = chequeDate.trim();
                    if(chequeDate.equalsIgnoreCase("N/A")){
                        ((TextView) tableRow.findViewById(R.id.tVChequeDate)).setText("-");
                    } else {
                        ((TextView) tableRow.findViewById(R.id.tVChequeDate)).setText(chequeDate);
                    }
                }
                if (remarks != null && !remarks.isEmpty()) {
                    // Remarks are compared before trimming, so " N/A " with spaces does not match
                    // and is shown as "N/A". The cheque fields above are trimmed before they are
                    // compared.
                    if(remarks.equalsIgnoreCase("N/A")){
                        ((TextView) tableRow.findViewById(R.id.tVRemarks)).setText("-");
                    } else {
                        remarks = remarks.trim();
                        ((TextView) tableRow.findViewById(R.id.tVRemarks)).setText(remarks);
                    }
                }
            }

            voucherTable.addView(tableRow);
        }

        // Received by and prepared by come from the first entry only, and a null value shows
        // "N/A".
        String receivedBy = (String) voucherList.get(0).getRecivedBy();
        if(receivedBy == null) {receivedByView.setText("N/A");} else {receivedByView.setText(receivedBy);}
        String preparedBy = voucherList.get(0).getPreparedBy();
        if(preparedBy == null) {preparedByView.setText("N/A");} else {preparedByView.setText(preparedBy);}

        String narration1 = voucherList.get(0).getNarration1();
        String narration2 = voucherList.get(0).getNarration2();
        String narration3 = voucherList.get(0).getNarration3();
        // The three narration parts are joined with single spaces, skipping null or empty parts.
        // For example, a null first part, "A" and "B" give "A B", and all three empty give "".
        if(narration1 == null || narration1.isEmpty()) {
             narration1 = "";
        }
        if(narration2 != null && !narration2.isEmpty()) {
            narration1 = narration1.isEmpty() ? narration2 : narration1 + " " + narration2;
        }
        if(narration3 != null && !narration3.isEmpty()) {
            narration1 = narration1.isEmpty() ? narration3 : narration1 + " " + narration3;
        }
        narrationView.setText(narration1);

        progressDialog.dismiss();

        // The header is inflated from the same row layout as the body rows, so child i of every
        // row is the same column, which the width loop below relies on.
        TableRow tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.table_row_voucher_details, null);
        tableRow.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
        setHeaderCell(R.id.tVSNo, " S.N ", tableRow);
        setHeaderCell(R.id.tVParticulars, " Particulars ", tableRow);
        setHeaderCell(R.id.tVVoucherDebit, " Debit ", tableRow);
        setHeaderCell(R.id.tVVoucherCredit, " Credit ", tableRow);
        setHeaderCell(R.id.tVChequeNumber, " Chq. No ", tableRow);
        setHeaderCell(R.id.tVChequeDate, " Chq. Date ", tableRow);
        setHeaderCell(R.id.tVRemarks, " Remarks ", tableRow);

        // For each column the header's measured width is the starting maximum. A body cell at
        // least that wide raises the maximum, and a narrower cell is fixed at the current maximum
        // and the header's height. Example: header 100, row 0 cell 60 is set to 100, and row 1
        // cell 150 raises the maximum to 150, so the header gets 150 while row 0 keeps 100.
        for (int column = 0; column < tableRow.getChildCount(); column++) {
            View headerView = tableRow.getChildAt(column);
            headerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int headerMaxSize = headerView.getMeasuredWidth();
            for (int row = 0; row < voucherTable.getChildCount(); row++) {
                View cellView = ((TableRow) voucherTable.getChildAt(row)).getChildAt(column);
                TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) cellView.getLayoutParams();
                cellView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int height = headerView.getMeasuredHeight();
                int width = cellView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                if (width >= headerMaxSize) headerMaxSize = width;
                else {
                    cellView.setLayoutParams(new TableRow.LayoutParams(headerMaxSize, height));
                }
            }
            // The header cell gets the final column width and a fixed height of 80 pixels.
            headerView.setLayoutParams(new TableRow.LayoutParams(headerMaxSize, 80));
        }

        // The header lives in its own table, which is cleared first so that repeated calls keep a
        // single header row.
        TableLayout tableLayout = findViewById(R.id.tableHeaderVoucher);
        tableLayout.removeAllViews();
        tableLayout.addView(tableRow);

        // Both scroll views are made visible only after the body and header are fully built and
        // sized.
        tableScrollView.setVisibility(View.VISIBLE);
        horizontalScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the header text of the cell with the given id in the row and colors it white; the id
     * must belong to a TextView in that row.
     */
    public final void setHeaderCell(int id, String text, TableRow tableRow) {
        TextView textView = tableRow.findViewById(id);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setText(text);
    }
}
