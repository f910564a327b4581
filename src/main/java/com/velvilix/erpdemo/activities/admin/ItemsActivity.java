/*
 * Loads one voucher's report from the server and shows its item lines, header fields and expense
 * lines. onCreate reads the account, module and transaction type from the intent and the office id
 * from preferences, binds the views, shows a loading dialog and queues an ApiRequest whose
 * response and error handlers receive this activity. The static accessors give those handlers the
 * activity's lists and its bindVoucher. showPurchaseItems, showExpenses and bindVoucher fill the
 * tables and text views, and showExpenses is the only place that dismisses the loading dialog.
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
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import admin.callbacks.ItemsReportResponseHandler;
import admin.callbacks.ItemsReportErrorHandler;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.ExpensesDetailDTO;
import com.velvilix.erpdemo.dto.PurchaseSalesDTO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemsActivity extends AppCompatActivity {
    /**
     * Alias of the activity, used as the Context for inflating rows, resolving colours and
     * building the dialog and request queue.
     */
    public ItemsActivity self=this;
    public SharedPreferences preferences;

    public TableLayout voucherTable;
    public TableLayout expensesTable;
    public ScrollView voucherScroll;
    public HorizontalScrollView horizontalScroll;

    /**
     * Read from the intent extras in onCreate; accountId and moduleType become path segments of
     * the request URL, and transactionType becomes the toolbar title.
     */
    public String accountId, moduleType,transactionType;
    /**
     * Read from default shared preferences under "spOfficeId", falling back to an empty string
     * when the key is absent.
     */
    public String officeId;


    /**
     * Shown just before the request is queued and dismissed only at the end of showExpenses.
     */
    public AlertDialog loadingDialog;

    /**
     * Exposed to other classes through the static getPurchaseSales accessor.
     */
    public List<PurchaseSalesDTO> purchaseSales;

    /**
     * Voucher header views, filled by bindVoucher from the response object.
     */
    public TextView billNoView;
    public TextView purchaseDateView;
    public TextView supplierView;
    public TextView billAmountView;
    public TextView warehouseView;
    public TextView panView;
    public TextView addressView;
    public TextView paymentModeView;

    /**
     * Amount summary views, also filled by bindVoucher; totalView shows the bill amount.
     */
    public TextView subTotalView;
    public TextView discountView;
    public TextView nonTaxableView;
    public TextView taxableAmountView;
    public TextView vatPercentageView;
    public TextView vatAmountView;
    public TextView totalView;

    public TextView narrationView;
    /**
     * Exposed to other classes through the static getExpensesDetails accessor.
     */
    public List<ExpensesDetailDTO> expensesDetails;

    /**
     * Rebuilds the item table: one inflated row per item with serial number, values, line total
     * and wrapped remarks, then a header row whose column widths are matched to the body cells.
     * The list must be non-null, since its size is read first.
     */
    @SuppressLint("SetTextI18n")
    public final void showPurchaseItems(List<PurchaseSalesDTO> purchaseSales) {
        int color;
        System.out.println("show list size:: " + purchaseSales.size());
        voucherTable.removeAllViews();

        //get values here
        for (int index = 0; index < purchaseSales.size(); index++) {

            final TableRow voucherRowNew = (TableRow) LayoutInflater.from(self)
                    .inflate(R.layout.table_row_items, null);

            //set odd-even color for row
            color = index % 2 == 0 ? R.color.almostWhite : R.color.lightGray;
            // Even indexes get almostWhite and odd ones lightGray, so the first row is
            // almostWhite.
            voucherRowNew.setBackgroundColor(ContextCompat.getColor(self, color));

            int count = index + 1;
            NumberFormat f = new DecimalFormat("00");
            // Numbers below 10 are zero-padded to two digits, e.g. 1 becomes "01", while 12 stays
            // "12".
            String sNoToShow = count < 10 ? String.valueOf(f.format(count)) : String.valueOf(count);
            sNoToShow = sNoToShow.trim();
            ((TextView) voucherRowNew.findViewById(R.id.tVSNo)).setText(sNoToShow);

            PurchaseSalesDTO itemsDTO = purchaseSales.get(index);
            String name = itemsDTO.getItemName();
            String itemCode = itemsDTO.getItemCode();
            // Quantity and unit price are ints, so the total shown is their int product, e.g. 3 *
            // 250 = 750.
            int quantity = itemsDTO.getQuantity();
            int unitPrice = itemsDTO.getUnitPrice();
            String remarks = itemsDTO.getRemarks();
            System.out.println("remarks:: "+remarks);

            ((TextView) voucherRowNew.findViewById(R.id.tVName)).setText(name);//name
            ((TextView) voucherRowNew.findViewById(R.id.tVItemCode)).setText(itemCode);
            ((TextView) voucherRowNew.findViewById(R.id.tVQuantity)).setText(quantity + "");//quantity
            ((TextView) voucherRowNew.findViewById(R.id.tVUnitPrice)).setText(unitPrice + "");
            ((TextView) voucherRowNew.findViewById(R.id.tVTotal)).setText(quantity * unitPrice + "");


            //checks and split for extra long comment
            if (remarks == null) {
                // A missing remark is shown as a dash so the cell is never empty.
                remarks = "-";
            } else {
                // Splits on runs of whitespace, then rejoins the words greedily into lines of at
                // most 30 characters.
                String[] words = remarks.split("\\s+");
                int maxLineLength = 30;

                int lineLen = 0;
                StringBuilder sb = new StringBuilder(remarks.length());
                for (int i = 0; i < words.length; i++) {
                    String word = words[i];

                    // Counting a leading space, if this word would push the current line past 30
                    // characters, a new line is started; no newline is added before the first
                    // word. A single word longer than 30 stays unbroken.
                    if ((" " + word).length() + lineLen > maxLineLength) {
                        if (i > 0) {
                            sb.append('\n');
                        }
                        lineLen = 0;
                    }

                    // A trailing space is appended only when the next word also fits on this line,
                    // so lines end without a space before a break. For "alpha beta": 6 + 0 + 4 =
                    // 10 <= 30, so "alpha " is kept and "beta" follows, giving "alpha beta".
                    if (i < words.length - 1
                            && ((word + " ").length() + lineLen + words[i + 1].length()) <= maxLineLength) {
                        word = word + " ";
                    }

                    sb.append(word);
                    // lineLen tracks characters on the current line, including any trailing space
                    // just added.
                    lineLen += word.length();

                }
                remarks = sb.toString();
            }
            ((TextView) voucherRowNew.findViewById(R.id.tVRemarks)).setText(remarks);
            // Body rows are added in list order, so child index r of voucherTable matches item
            // index r in the width loop below.
            voucherTable.addView(voucherRowNew);
        }

        //Some more modifications for Header row
        final TableRow headerRow = (TableRow) LayoutInflater.from(self).inflate(R.layout.table_row_items, null);

        // Header row's background color
        headerRow.setBackgroundColor(ContextCompat.getColor(self, R.color.colorPrimaryLight));
        // Header labels carry a space on each side as padding; setHeaderCell also turns their text
        // white.
        setHeaderCell(R.id.tVSNo, " S.N ", headerRow);
        setHeaderCell(R.id.tVName, " Name ", headerRow);
        setHeaderCell(R.id.tVItemCode, " Code ", headerRow);
        setHeaderCell(R.id.tVQuantity, " Qty ", headerRow);
        setHeaderCell(R.id.tVUnitPrice, " Unit Price ", headerRow);
        setHeaderCell(R.id.tVTotal, " Total ", headerRow);
        setHeaderCell(R.id.tVRemarks, " Remarks ", headerRow);

        // For each column, the header width is the running maximum: a body cell at least as wide
        // (with margins) raises it, a narrower one is resized to the current width and the
        // header's height. With a 60px header and cells of 40, 90, 70: the first is set to 60, the
        // second raises it to 90, the third is set to 90, and the header ends at 90.
        for (int i = 0; i < headerRow.getChildCount(); i++) { //iterate columns, widen to the widest cell
            View child = headerRow.getChildAt(i);
            child.measure(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            int childWidth = child.getMeasuredWidth();
            for (int r = 0; r < voucherTable.getChildCount(); r++) {
                TableRow tableRow = (TableRow) voucherTable.getChildAt(r);
                // Header and body rows come from the same table_row_items layout, so column i
                // exists in every body row.
                View cell = tableRow.getChildAt(i);
                TableRow.LayoutParams lp = (TableRow.LayoutParams) cell.getLayoutParams();
                cell.measure(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                int headerHeight = child.getMeasuredHeight();

                int lrMargin = lp.leftMargin + lp.rightMargin;
                if (cell.getMeasuredWidth() + lrMargin >= childWidth) {
                    childWidth = cell.getMeasuredWidth() + lrMargin;
                } else {
                    TableRow.LayoutParams parentParams = new TableRow.LayoutParams(childWidth, headerHeight);
                    cell.setLayoutParams(parentParams);
                }
            }

            // The header cell takes the final column width and a fixed height of 80 pixels (50 *
            // 1.6).
            TableRow.LayoutParams parentParams = new TableRow.LayoutParams(childWidth, (int) (50 * 1.6));
            child.setLayoutParams(parentParams);
        }

        TableLayout tableLayoutHeader = findViewById(R.id.tableHeaderVoucher);
        // The header sits in its own TableLayout and is cleared first, so repeated calls do not
        // stack header rows.
        tableLayoutHeader.removeAllViews();
        tableLayoutHeader.addView(headerRow);

        // Both scroll containers are made visible only once the table and header are built.
        voucherScroll.setVisibility(View.VISIBLE);
        horizontalScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        // A missing extra yields null, which the string concatenation of the request URL renders
        // as "null".
        accountId = getIntent().getStringExtra("accountId"); //get intent data
        moduleType = getIntent().getStringExtra("moduleType");
        transactionType = getIntent().getStringExtra("transactionType");

        // Runs after transactionType is read, because it becomes the toolbar title.
        setupToolbar();

        preferences = PreferenceManager.getDefaultSharedPreferences(self);
        officeId = preferences.getString("spOfficeId","");
        billNoView=findViewById(R.id.tVBillNo);
        purchaseDateView=findViewById(R.id.tVPurchaseDate);
        supplierView=findViewById(R.id.tVSupplier);
        billAmountView=findViewById(R.id.tVBillAmount);
        warehouseView =findViewById(R.id.tVWareHouse);
        panView=findViewById(R.id.tVPAN);
        addressView=findViewById(R.id.tVAddress);
        paymentModeView=findViewById(R.id.tVPaymentMode);

        subTotalView=findViewById(R.id.tVSubTotal);
        discountView=findViewById(R.id.tVDiscount);
        nonTaxableView=findViewById(R.id.tVNonTaxable);
        taxableAmountView=findViewById(R.id.tVTaxableAmnt);
        vatPercentageView=findViewById(R.id.tVTaxpercent);
        vatAmountView=findViewById(R.id.tVTaxAmount);
        // Looked up during onCreate, before any item rows, whose total cells use the same id, are
        // added to the window.
        totalView=findViewById(R.id.tVTotal);
        narrationView=findViewById(R.id.tVNarration);

        loadingDialog= AppUtils.createProgressDialog(self,"Loading...");

        voucherTable=findViewById(R.id.tableVoucherDetails);
        expensesTable=findViewById(R.id.tableExpensesDetails);

        voucherScroll=findViewById(R.id.sVTableVoucher);
        horizontalScroll=findViewById(R.id.scrollMainVoucher);


        //url for purchase sales
        loadingDialog.show();
        // Path is the base report URL followed by officeId/accountId/moduleType.
        String url = ApiEndpoints.purchaseSalesReportUrl + officeId + "/" + accountId + "/" + moduleType;
        System.out.println("urlVoucher::: " + url);

        ApiRequest request = new ApiRequest(url, new ItemsReportResponseHandler(ItemsActivity.this), new ItemsReportErrorHandler(ItemsActivity.this));
        // The retry policy is applied before the request enters the queue.
        AppUtils.applyRetryPolicy(request);
        AppUtils.getRequestQueue(self).add(request);

    }

    /**
     * Static accessors let classes holding an ItemsActivity reference reach its lists and
     * bindVoucher.
     */
    public static List<PurchaseSalesDTO> getPurchaseSales(ItemsActivity currentActivity) {
        return currentActivity.purchaseSales;
    }

    public static void bindVoucher(ItemsActivity currentActivity, JSONObject voucherObject) {
        currentActivity.bindVoucher(voucherObject);
    }

    public static List<ExpensesDetailDTO> getExpensesDetails(ItemsActivity currentActivity) {
        return currentActivity.expensesDetails;
    }

    /**
     * Finds the cell by id within the given header row only and sets its white text and label.
     */
    public final void setHeaderCell(int cellViewId, String headerText, TableRow headerRow) {
        TextView cellView = headerRow.findViewById(cellViewId);

        // Header cell's text and color
        cellView.setTextColor(self.getResources().getColor(R.color.white));
        cellView.setText(headerText);
    }

    /**
     * Rebuilds the expenses table with one alternating-colour row per entry showing name and
     * amount; an empty list leaves the table empty. Dismissing the loading dialog at the end means
     * the dialog stays up until expenses are shown.
     */
    public final void showExpenses(List<ExpensesDetailDTO> expensesDetails) {
        int color;
        System.out.println("show list size:: " + expensesDetails.size());
        expensesTable.removeAllViews();

        //get values here
        for (int index = 0; index < expensesDetails.size(); index++) {

            final TableRow expensesRowNew = (TableRow) LayoutInflater.from(self)
                    .inflate(R.layout.table_row_expenses_details, null);

            //set odd-even color for row
            color = index % 2 == 0 ? R.color.almostWhite : R.color.lightGray;
            expensesRowNew.setBackgroundColor(ContextCompat.getColor(self, color));

            ExpensesDetailDTO expensesDTO = expensesDetails.get(index);
            String name = expensesDTO.getExpencessName();
            // The amount is converted with String.valueOf, so it is shown in its default string
            // form.
            String nameAmnt = String.valueOf(expensesDTO.getAmount());
            System.out.println("name:: " + expensesDetails.get(index).getExpencessName());
            System.out.println("nameAmnt:: " + expensesDetails.get(index).getAmount());

            ((TextView) expensesRowNew.findViewById(R.id.tVExpensesName)).setText(name);
            ((TextView) expensesRowNew.findViewById(R.id.tVExpensesAmount)).setText(nameAmnt);

            expensesTable.addView(expensesRowNew);
        }
        // Only dismissal point for the dialog opened in onCreate.
        loadingDialog.dismiss();
    }

    /**
     * All values are read before any view is set, so a missing key throws JSONException before any
     * text changes and leaves every view as it was; the exception is only printed.
     */
    public final void bindVoucher(JSONObject voucherObject) { //get json object and set to textviews
        try {
            String billNo = voucherObject.getString("billNo");
            String purchaseDate = voucherObject.getString("transactionDate");
            String supplier = voucherObject.getString("accountName");
            String billAmount = voucherObject.getString("billAmount");
            String warehouse = voucherObject.getString("warehouse");
            String panNo = voucherObject.getString("panNo");
            String address = voucherObject.getString("address");
            String paymentMode = voucherObject.getString("paymentMode");
            String narration = voucherObject.getString("remarks");

            String subTotal = voucherObject.getString("subTotal");
            String discount= voucherObject.getString("discount");
            String nonTaxableAmnt= voucherObject.getString("nonTaxableAmount");
            String taxable= voucherObject.getString("taxableAmount");
            String vatPercent= voucherObject.getString("vatPercentage");
            String vatAmount= voucherObject.getString("vatAmount");

            // Only the bill number is guarded; the other views are set unconditionally.
            if (billNo != null) {    //check if they really comes
                billNoView.setText(billNo);
            }

            purchaseDateView.setText(purchaseDate);
            supplierView.setText(supplier);
            billAmountView.setText(billAmount);
            warehouseView.setText(warehouse);
            panView.setText(panNo);
            addressView.setText(address);
            paymentModeView.setText(paymentMode);
            narrationView.setText(narration);

            subTotalView.setText(subTotal);
            discountView.setText(discount);
            nonTaxableView.setText(nonTaxableAmnt);
            taxableAmountView.setText(taxable);
            vatPercentageView.setText(vatPercent);
            vatAmountView.setText(vatAmount);
            // The total view shows billAmount, the same value as billAmountView.
            totalView.setText(billAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is treated as a back press, and the item is still passed to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbarItems);
        setSupportActionBar(toolbar);
        // Get the ActionBar here to configure the way it behaves.
        getSupportActionBar().setTitle(transactionType);
        // Enables the up arrow that onOptionsItemSelected maps to onBackPressed;
        // getSupportActionBar is set by setSupportActionBar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


}
