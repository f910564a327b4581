/*
 * Lists sales saved on the device as two lists, cash and invoice, and uploads them in bulk.
 * onCreate reads the known items, the saved cash sales and the saved invoice sales from default
 * shared preferences. It keeps only the cash sales whose item is known and sums a total for each
 * list, then shows the cash list first. One click listener serves both tabs and the upload button,
 * swapping the list, label and total. Uploads post a JSON body through the AppUtils request queue;
 * each response listener gets this activity and reads its shared fields.
 */
package com.velvilix.erpdemo.nocModule.activities;

import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.noc.adapter.CashSalesAdapter;
import app.noc.adapter.OilSalesAdapter;
import app.sales.callbacks.CashSalesReportTypeToken;
import app.sales.callbacks.CashSalesUploadListener;
import app.sales.callbacks.ExitSalesDialogListener;
import app.sales.callbacks.InvoiceSalesSaveListener;
import app.sales.callbacks.OilSalesReportTypeToken;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.erp.support.ModuleType;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.nocModule.dto.CashSalesListDTO;
import com.velvilix.erpdemo.nocModule.dto.OilSalesListDTO;
import com.velvilix.erpdemo.nocModule.dto.SalesItemDTO;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OilSalesReportActivity extends AppCompatActivity {
    /**
     * Set to this in the constructor, so lambdas and listeners can use it as the Context.
     */
    public Activity activity;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public TextView totalAmount;
    public TextView amountLabel;
    public Gson gson;
    /**
     * Sum of totalBillAmount over invoiceSales, built once in onCreate.
     */
    public double invoiceTotal;
    /**
     * Sum of quantity times rate over the kept cash sales; uploadCashSales sends it as
     * totalBillAmount.
     */
    public double cashTotal;
    public List<OilSalesListDTO> invoiceSales;
    public List<CashSalesListDTO> cashSales;
    /**
     * Shown before an invoice upload and dismissed by the success dialog or by the error listener.
     */
    public AlertDialog progressDialog;
    public SharedPreferences prefs;
    /**
     * Starts empty, so matching against it still works when the saved item list cannot be parsed.
     */
    public List<SalesItemDTO> salesItems = new ArrayList<>();
    public TextView infoText;
    public TextView tabCash;
    public TextView tabInvoice;

    /**
     * Stores this activity in the activity field so that code outside the class can use it as a
     * Context.
     */
    public OilSalesReportActivity() {
        this.activity = this;
    }

    /**
     * Dismisses the progress dialog, then shows a dialog that cannot be cancelled; its only way
     * out is the OK button, handled by ExitSalesDialogListener.
     */
    public static void showUploadSuccess(OilSalesReportActivity oilSalesReportActivity) {
        oilSalesReportActivity.progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(oilSalesReportActivity.activity);
        builder.setTitle("Upload SuccessFul");
        builder.setMessage("All Sales have been successfully upload.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new ExitSalesDialogListener(oilSalesReportActivity));
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_sales_report);
        infoText = findViewById(R.id.tVInfo);
        recyclerView = findViewById(R.id.rVSales);
        emptyLayout = findViewById(R.id.lLNoSale);
        tabCash = findViewById(R.id.tVTabCash);
        totalAmount = findViewById(R.id.tVTotalAmt);
        amountLabel = findViewById(R.id.tVAmtLabel);
        tabInvoice = findViewById(R.id.tVTabInvoice);
        gson = new Gson();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        progressDialog = AppUtils.createProgressDialog(activity, "Please wait..");
        try {
            // spSalesItemList must hold a JSON array. If parsing fails, the trace is printed and
            // onCreate goes on with no known item. This list has to be loaded before the saved
            // cash sales, which are matched against it.
            String itemListJson = prefs.getString("spSalesItemList", "");
            JSONArray array = new JSONArray(itemListJson);
            salesItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                salesItems.add(gson.fromJson(array.getJSONObject(i).toString(), SalesItemDTO.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without the invoice role, the tab keeps the visibility set in the layout.
        if (AppUtils.hasModuleAccess(activity, ModuleType.AllowSalesInvoice.code)) {
            System.out.println("has roles");
            tabInvoice.setVisibility(View.VISIBLE);
        }
        int primaryColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        int whiteColor = ContextCompat.getColor(activity, R.color.white);
        // A single listener serves three views; the clicked view's id picks which branch runs.
        View.OnClickListener listener = view -> {
            switch (view.getId()) {
                case R.id.tVTabCash:
                    tabCash.setTextColor(whiteColor);
                    tabCash.setBackgroundColor(primaryColor);
                    tabInvoice.setBackgroundColor(whiteColor);
                    tabInvoice.setTextColor(primaryColor);
                    refreshCashSales();
                    return;
                case R.id.tVTabInvoice:
                    tabCash.setBackgroundColor(whiteColor);
                    tabCash.setTextColor(primaryColor);
                    tabInvoice.setTextColor(whiteColor);
                    tabInvoice.setBackgroundColor(primaryColor);
                    // The total is reset first, so it reads "Rs. 0" whenever the invoice list is
                    // empty.
                    totalAmount.setText("Rs. 0");
                    if (invoiceSales.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(new OilSalesAdapter(activity, invoiceSales));
                        // Formatting with "#.###" rounds to three decimals, so 1234.56789 gives
                        // "1234.568" and then 1234.568. Locale.US keeps the decimal point a dot,
                        // which Double.valueOf needs to parse the text.
                        double roundedTotal = Double.valueOf(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(invoiceTotal));
                        amountLabel.setText("Total Invoice Sales:");
                        totalAmount.setText("Rs. " + roundedTotal);
                        return;
                    }
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    infoText.setText("No Invoice Sale to upload");
                    return;
                case R.id.tVUpload:
                    // Invoice sales go first when the user may create them; cash sales are uploaded otherwise.
                    if (AppUtils.hasModuleAccess(activity, ModuleType.AllowSalesInvoice.code)) {
                        // A user with the invoice role uploads invoice sales when there are any.
                        // With none, the cash sales are uploaded instead.
                        if (invoiceSales.size() > 0) {
                            // The dialog is shown before the body is built, and only the response
                            // listeners dismiss it.
                            progressDialog.show();
                            JSONObject requestBody = new JSONObject();
                            try {
                                // fyId falls back to -1. The user and office ids are stored as
                                // strings and parsed here, so a missing or non-numeric value
                                // throws NumberFormatException, which this catch does not handle.
                                int fyId = prefs.getInt("spFYId", -1);
                                int userId = Integer.parseInt(prefs.getString("spUserId", ""));
                                int officeId = Integer.parseInt(prefs.getString("spOfficeId", ""));
                                requestBody.put("fyId", fyId);
                                requestBody.put("userId", userId);
                                requestBody.put("officeId", officeId);
                                requestBody.put("transactionDate", getTransactionDate());
                                // The list goes through Gson to JSON text and is parsed back into
                                // a JSONArray. That nests it as an array in the body, not as a
                                // quoted string.
                                requestBody.put("salesHeaderList", new JSONArray(gson.toJson(invoiceSales)));
                                // The POST is queued and runs asynchronously:
                                // InvoiceSalesSaveListener gets the response, and
                                // SalesUploadErrorListener gets any failure.
                                AppUtils.getRequestQueue(activity).add(new ApiRequest(Request.Method.POST, ApiEndpoints.createBulkSalesInvoiceUrl, requestBody, new InvoiceSalesSaveListener(this), createErrorListener()));
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        } else if (cashSales.size() > 0) {
                            uploadCashSales();
                            break;
                        }
                    } else if (cashSales.size() > 0) {
                        uploadCashSales();
                        break;
                    }
                    // Reached only when every list this user may upload is empty.
                    AppUtils.showMessage(activity, "No sales to upload.");
                    break;
            }
        };
        tabCash.setOnClickListener(listener);
        tabInvoice.setOnClickListener(listener);
        findViewById(R.id.tVUpload).setOnClickListener(listener);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.sales_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The totals and lists are rebuilt from preferences every time the activity is created.
        cashTotal = 0.0d;
        cashSales = new ArrayList<>();
        String savedCashSales = prefs.getString("spSavedCashSales", "");
        Type type = new CashSalesReportTypeToken(this).getType();
        // With no saved cash sales the preference reads as empty, and the cash list stays empty.
        if (savedCashSales != null && !savedCashSales.isEmpty()) {
            List<CashSalesListDTO> list = gson.fromJson(savedCashSales, type);
            for (int i = 0; i < list.size(); i++) {
                CashSalesListDTO cashSalesListDTO = list.get(i);
                String qty = cashSalesListDTO.getQuantity();
                // A sale with a null or empty quantity is skipped. It is neither listed nor
                // counted in cashTotal.
                if (qty != null && qty.length() > 0) {
                    // Only sales whose item is still known are listed, named after that item.
                    Iterator<SalesItemDTO> it = salesItems.iterator();
                    while (it.hasNext()) {
                        SalesItemDTO next = it.next();
                        // The item id is stored as a string and parsed on every comparison, so a
                        // non-numeric id throws NumberFormatException. The break means only the
                        // first matching item counts, so duplicate item ids in salesItems do not
                        // double a sale.
                        if (next.getItemId() == Integer.parseInt(cashSalesListDTO.getItemId())) {
                            cashSalesListDTO.setName(next.getItemName());
                            // For example, quantity "2.5" at rate "100" adds 250.0 to cashTotal. A
                            // non-numeric quantity or rate throws.
                            cashTotal += Double.parseDouble(qty) * Double.parseDouble(cashSalesListDTO.getRate());
                            cashSales.add(cashSalesListDTO);
                            break;
                        }
                    }
                }
            }
        }
        invoiceTotal = 0.0d;
        invoiceSales = new ArrayList<>();
        String savedInvoiceSales = prefs.getString("spSavedInvoiceSales", "");
        Type invoiceType = new OilSalesReportTypeToken(this).getType();
        // When nothing is saved the parse can yield null; the null check then leaves the list
        // empty and the total at 0.
        List<OilSalesListDTO> savedInvoices = gson.fromJson(savedInvoiceSales, invoiceType);
        if (savedInvoices != null) {
            // The parsed list itself becomes invoiceSales, and each totalBillAmount string is
            // parsed. A non-numeric amount throws.
            invoiceSales = savedInvoices;
            for (int i = 0; i < invoiceSales.size(); i++) {
                invoiceTotal += Double.parseDouble(invoiceSales.get(i).getTotalBillAmount());
            }
        }
        // Cash sales are shown first, with the tab colours left as the layout sets them.
        refreshCashSales();
    }

    // Today's converted date as year-month-day, with the month padded to two digits.
    public final String getTransactionDate() {
        DateFields dateFields = new DateConverter().fromGregorianCalendar(Calendar.getInstance());
        int month = dateFields.month + 1;
        String monthText = month > 9 ? String.valueOf(month) : "0" + month;
        return dateFields.year + "-" + monthText + "-" + dateFields.day;
    }

    @SuppressLint("SimpleDateFormat")
    public final void uploadCashSales() {
        for (int i = 0; i < cashSales.size(); i++) {
            CashSalesListDTO cashSalesListDTO = cashSales.get(i);
            // The names were filled in only for display. Gson omits null fields by default, so
            // clearing them keeps the names out of salesList.
            cashSalesListDTO.setName(null);
            cashSales.set(i, cashSalesListDTO);
        }
        JSONObject requestBody = new JSONObject();
        try {
            int fyId = prefs.getInt("spFYId", -1);
            int userId = Integer.parseInt(prefs.getString("spUserId", ""));
            int officeId = Integer.parseInt(prefs.getString("spOfficeId", ""));
            // The last series number is sent as stored, or as an empty string when none is saved.
            String seriesNumber = prefs.getString("seriesNumber", "");
            requestBody.put("fyId", fyId);
            requestBody.put("userId", userId);
            requestBody.put("remarks", "upload");
            requestBody.put("officeId", officeId);
            requestBody.put("officeAccountId", "");
            requestBody.put("paymentMethod", "Cash");
            requestBody.put("lastSeriesNo", seriesNumber);
            requestBody.put("salesType", "SalesInvoice");
            requestBody.put("transactionDate", getTransactionDate());
            // The unrounded cashTotal is sent, not the three-decimal value shown on screen.
            requestBody.put("totalBillAmount", cashTotal);
            requestBody.put("salesList", new JSONArray(gson.toJson(cashSales)));
            AppUtils.getRequestQueue(activity).add(new ApiRequest(Request.Method.POST, ApiEndpoints.salesInvoiceUrl, requestBody, new CashSalesUploadListener(this), new SalesUploadErrorListener(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor that lets code outside the class read this activity's preferences.
     */
    public static SharedPreferences getPrefs(OilSalesReportActivity oilSalesReportActivity) {
        return oilSalesReportActivity.prefs;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the same error listener type that uploadCashSales creates directly, bound to this
     * activity.
     */
    public final Response.ErrorListener createErrorListener() {
        return new SalesUploadErrorListener(this);
    }

    @SuppressLint("SetTextI18n")
    public final void refreshCashSales() {
        totalAmount.setText("Rs. 0");
        if (cashSales.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(new CashSalesAdapter(activity, cashSales));
            double roundedTotal = Double.valueOf(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(cashTotal));
            amountLabel.setText("Total Cash Sales:");
            totalAmount.setText("Rs. " + roundedTotal);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        infoText.setText("No Cash Sale to upload");
    }
}
