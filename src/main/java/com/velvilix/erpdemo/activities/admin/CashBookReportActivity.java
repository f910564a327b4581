/*
 * Shows a cash book report for one day and one account of the office stored in preferences.
 * onCreate fills the date text with either today (when spCurrentFy is "true") or the stored
 * spToDate, both passed through DateConverter. It then fires two Volley requests: the office's
 * account list from the "/cash" URL, handled by CashBookResponseHandler, and the report for that
 * day with account 0. The date text is the shared state: each report request parses it back by
 * fixed offsets, converts it with toGregorian into selectedCalendar and sends it as yyyy-MM-dd.
 * The report listener splits the returned rows into opening, body and closing, and showTable draws
 * the body and sizes a separate header row to match.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import admin.callbacks.CashBookErrorHandler;
import admin.callbacks.CashBookResponseHandler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.google.gson.Gson;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.resources.dimen.picker.DatePickerDialog;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.AccountListDTO;
import com.velvilix.erpdemo.dto.CashBookDTO;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashBookReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the report date as yyyy-MM-dd in the converter's fields, or the R.string.date
     * placeholder; the submit path parses it back.
     */
    public TextView dateView;
    public DateFormat dateFormat;
    /**
     * Gregorian day the report asks for, set from the shown text before each report request and by
     * the picker; its month is zero-based, as Calendar.set takes it.
     */
    public Calendar selectedCalendar;
    /**
     * Upper bound of the picker when spCurrentFy is "true", where it stays at the moment onCreate
     * ran; otherwise onCreate sets it to the parsed spToDate.
     */
    public Calendar toCalendar;
    public Spinner accountSpinner;
    public Button submitButton;
    /**
     * Read from spOfficeId and placed in both request URLs; empty when the preference is missing.
     */
    public String officeId = "";
    public String loadingMessage = "";
    /**
     * Replaced on each submit, so response handling dismisses whichever dialog the field holds
     * when the response arrives.
     */
    public AlertDialog loadingDialog;
    public SharedPreferences prefs;
    public TableLayout accountTable;
    public ScrollView tableScroll;
    public HorizontalScrollView horizontalScroll;
    public LinearLayout openingLayout;
    public LinearLayout closingLayout;
    public TextView openingLabel;
    public TextView openingBalanceView;
    public TextView openingCrDrView;
    public TextView closingLabel;
    public TextView closingBalanceView;
    public TextView closingCrDrView;
    /**
     * Gregorian date of the latest report request, yyyy-MM-dd, exactly as put into the report URL.
     */
    public String selectedDate = "";
    /**
     * This activity, passed wherever a Context, click listener or callback owner is needed.
     */
    public CashBookReportActivity self = this;
    public List<AccountListDTO> accountList;
    /**
     * Account name to id, built by populateAccountSpinner; submit looks up the spinner's selected
     * name here.
     */
    public HashMap<String, Integer> accountIdMap;
    public String currentFy;
    /**
     * Rows kept from the last response with more than one entry: opening first, closing last, body
     * between.
     */
    public List<CashBookDTO> cashBookList;
    /**
     * Picker callback: writes the picked day into the date text and, through toGregorian, into
     * selectedCalendar. No report is fetched here; that happens on the next click that reaches the
     * btnSubmit case, which rereads this text.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int year, int month, int day) {

            month = month + 1;
            String monthSt = "";
            String daySt = "";
            NumberFormat formatter = new DecimalFormat("00");
            monthSt = month < 10 ? String.valueOf(formatter.format(month)) : String
                    .valueOf(month);
            daySt = day < 10 ? String.valueOf(formatter.format(day)) : String
                    .valueOf(day);
            // The month arrives zero-based and is made one-based and zero-padded, so year 2024,
            // month 0, day 5 becomes "2024-01-05".
            String date = year + "-" + monthSt + "-" + daySt;
            System.out.println("date::: " + date);
            DateConverter dateConverter = new DateConverter();
            DateFields dateFields = dateConverter.toGregorian(year, Integer.parseInt(monthSt),
                    Integer.parseInt(daySt));
            // onClick marks dateView selected before opening the picker, and no code here clears
            // it.
            if (dateView.isSelected()) {
                dateView.setText(date);
                selectedCalendar.set(dateFields.year, dateFields.month, dateFields.day);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_book_report);
        Toolbar toolbar = findViewById(R.id.toolbarCashBook);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        self.setTitle("Cash Book Report");
        dateView = findViewById(R.id.tVTodayDate);
        accountSpinner = findViewById(R.id.rLAccountsSpinner);
        submitButton = findViewById(R.id.btnSubmit);
        LinearLayout noDataHead = findViewById(R.id.lLNoData);
        accountTable = findViewById(R.id.tableAccountDetails);
        tableScroll = findViewById(R.id.sVTableAccounts);
        horizontalScroll = findViewById(R.id.scrollMainAccounts);
        openingLayout = findViewById(R.id.lLOpening);
        closingLayout = findViewById(R.id.lLClosing);
        openingLabel = findViewById(R.id.tVOpening);
        openingBalanceView = findViewById(R.id.tVOpeningBalance);
        openingCrDrView = findViewById(R.id.tVOpeningCrDr);
        closingLabel = findViewById(R.id.tVClosing);
        closingBalanceView = findViewById(R.id.tVClosingBalance);
        closingCrDrView = findViewById(R.id.tVClosingDrCr);
        prefs = PreferenceManager.getDefaultSharedPreferences(self);
        // spCurrentFy equal to "true" in any case selects today as the date; any other value,
        // including a missing one, uses spToDate.
        currentFy = prefs.getString("spCurrentFy", "");
        // yyyy-MM-dd is the single format for stored dates and for the date in request URLs.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        officeId = prefs.getString("spOfficeId", "");
        System.out.println("officeIdp::: " + officeId);
        toCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        dateView.setOnClickListener(self);
        submitButton.setOnClickListener(self);
        loadingMessage = "Loading Data...";
        loadingDialog = AppUtils.createProgressDialog(self, loadingMessage);
        if (currentFy.equalsIgnoreCase("true")) {
            System.out.println("year and to year matches::");
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            int year;
            int month;
            int day;
            year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added before fromGregorian; the result month
            // is treated as zero-based, hence the + 1 again when formatting.
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DATE);
            DateConverter dateConverter = new DateConverter();
            DateFields dateFields = dateConverter.fromGregorian(year, month, day);
            selectedCalendar.set(dateFields.year, dateFields.month, dateFields.day);
            String dateNow = String.format("%d-%02d-%02d", dateFields.year, dateFields.month + 1, dateFields.day);
            dateView.setText(dateNow);
        } else {
            System.out.println("year and to year doesn't matches::");
            final String toDate = prefs.getString("spToDate", "");
            try {
                final Date endDate = dateFormat.parse(toDate);
                toCalendar.setTime(endDate);
                DateConverter dateConverter = new DateConverter();
                DateFields dateFields = dateConverter.fromGregorianCalendar(toCalendar);
                NumberFormat formatter = new DecimalFormat("00");
                // Month is shifted to one-based and both parts are padded to two digits, matching
                // the offsets parsed below; month field 2 and day 9 give "-03-09".
                String month = (dateFields.month + 1) < 10
                        ? String.valueOf(formatter.format(dateFields.month + 1))
                        : String.valueOf(dateFields.month + 1);
                String day = (dateFields.day) < 10
                        ? String.valueOf(formatter.format(dateFields.day))
                        : String.valueOf(dateFields.day);
                String showDate = dateFields.year + "-" + month + "-" + day;
                dateView.setText(showDate);
            } catch (ParseException e) {
                // No day to report on: the date text keeps its placeholder and nothing is fetched.
                e.printStackTrace();
                return;
            }
        }
        // One dialog covers both requests; the report listener dismisses it.
        loadingDialog.show();
        // The account list response goes to CashBookResponseHandler with this activity; the
        // spinner read on submit is filled only through populateAccountSpinner.
        String url = ApiEndpoints.accountListByGlSubHeadUrl + officeId + "/cash";
        System.out.println("urlCashBook:: " + url);
        ApiRequest accountsRequest = new ApiRequest(url, new CashBookResponseHandler(self), new
                CashBookErrorHandler(self));
        AppUtils.applyRetryPolicy(accountsRequest);
        AppUtils.getRequestQueue(self).add(accountsRequest);
        // The shown date is read back as yyyy-MM-dd by fixed offsets, so both branches above must
        // write that exact shape; if parsing spToDate failed, onCreate has returned above.
        String todayDate = dateView.getText().toString();
        // "2024-03-07" gives 2024, 3 and 7, which toGregorian turns into the Gregorian fields set
        // on selectedCalendar.
        String year = todayDate.substring(0, 4);
        String month = todayDate.substring(5, 7);
        String day = todayDate.substring(8, 10);
        int yearInt = Integer.parseInt(year);
        int monthInt = Integer.parseInt(month);
        int dayInt = Integer.parseInt(day);
        DateConverter dateConverter = new DateConverter();
        DateFields dateFields = dateConverter.toGregorian(yearInt, monthInt, dayInt);
        selectedCalendar.set(dateFields.year, dateFields.month, dateFields.day);
        String dateInitial = dateFormat.format(selectedCalendar.getTime());
        System.out.println("dateInitial::: " + dateInitial);
        selectedDate = dateInitial;
        // The first report uses account id 0, as no spinner choice exists yet; the two requests
        // run independently, so the report may arrive before the account list.
        String reportUrl = ApiEndpoints.cashBookReportUrl + officeId + "/" + selectedDate + "/"
                + "0" + "/0/0";
        ApiRequest reportRequest = new ApiRequest(reportUrl, createResponseListener(), new
                CashBookErrorHandler(self));
        AppUtils.applyRetryPolicy(reportRequest);
        AppUtils.getRequestQueue(self).add(reportRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, and super's result is still
            // returned for every item.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tVTodayDate:
                // Marking the view selected lets onDateSet accept the pick.
                dateView.setSelected(true);
                // With the current year, the upper bound is toCalendar, left at the moment
                // onCreate ran; otherwise both bounds come from spFromDate and spToDate, parsed
                // here each time. The picker opens on its upper bound.
                if (currentFy.equalsIgnoreCase("true")) {
                    final String fromDate = prefs.getString("spFromDate", "");
                    Date startDate = null;
                    try {
                        startDate = dateFormat.parse(fromDate);
                    } catch (ParseException e) {
                        // No picker without its bounds, as onCreate skips a stored date that does
                        // not parse.
                        e.printStackTrace();
                        return;
                    }
                    Calendar cFromDate = Calendar.getInstance();
                    cFromDate.setTime(startDate);
                    DateConverter dateConverter = new DateConverter();
                    DateFields fromDateFields = dateConverter.fromGregorianCalendar(cFromDate);
                    DateFields toDateFields = dateConverter.fromGregorianCalendar(toCalendar);
                    DatePickerDialog dpd = DatePickerDialog.newInstance(dateSetListener, toDateFields);
                    dpd.version = DatePickerDialog.DatePickerVersion.VERSION_1;
                    dpd.setMaxDate(toDateFields);
                    dpd.setMinDate(fromDateFields);
                    dpd.show(getSupportFragmentManager(), "");
                } else {
                    final String fromDate = prefs.getString("spFromDate", "");
                    final String toDate = prefs.getString("spToDate", "");
                    Date cDateFrom = null;
                    Date cDateTo = null;
                    try {
                        cDateFrom = dateFormat.parse(fromDate);
                        cDateTo = dateFormat.parse(toDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    Calendar cFromDate = Calendar.getInstance();
                    cFromDate.setTime(cDateFrom);
                    Calendar cToDate = Calendar.getInstance();
                    cToDate.setTime(cDateTo);
                    DateConverter dateConverter = new DateConverter();
                    DateFields fromDateFields = dateConverter.fromGregorianCalendar(cFromDate);
                    DateFields toDateFields = dateConverter.fromGregorianCalendar(cToDate);
                    DatePickerDialog dpd = DatePickerDialog.newInstance(dateSetListener, toDateFields);
                    dpd.version = DatePickerDialog.DatePickerVersion.VERSION_1;
                    dpd.setMaxDate(toDateFields);
                    dpd.setMinDate(fromDateFields);
                    dpd.show(getSupportFragmentManager(), "");
                }
                // falls through: the report is also reloaded for the date currently shown
            case R.id.btnSubmit:
                // Runs for btnSubmit and after every date click; the picker has not returned at
                // that point, so the text read here is the date already shown.
                String todayDate = dateView.getText().toString();
                // The placeholder, left when the stored end date did not parse, names no day.
                if (todayDate.equals(getString(R.string.date))) {
                    AppUtils.showError(self, "Error!", "Please select a date");
                    break;
                }
                String year = todayDate.substring(0, 4);
                String month = todayDate.substring(5, 7);
                String day = todayDate.substring(8, 10);
                int yearInt = Integer.parseInt(year);
                int monthInt = Integer.parseInt(month);
                int dayInt = Integer.parseInt(day);
                DateConverter dateConverter = new DateConverter();
                DateFields dateFields = dateConverter.toGregorian(yearInt, monthInt, dayInt);
                selectedCalendar.set(dateFields.year, dateFields.month, dateFields.day);
                String dateSelected = dateFormat.format(selectedCalendar.getTime());
                selectedDate = dateSelected;
                System.out.println("date::: " + selectedDate);
                // accountIdMap exists only after populateAccountSpinner has run, and the spinner
                // needs a selected item. If two accounts share a name, the map holds the later id,
                // so both entries resolve to it.
                String selectedAccount = accountSpinner.getSelectedItem().toString();
                int accId = accountIdMap.get(selectedAccount);
                System.out.println("id:: " + accId);
                // The id passes through preferences and is read straight back; apply updates the
                // in-memory preferences at once, so getInt returns the id just put.
                prefs.edit().putInt("spCashBookAccountId", accId).apply();
                // A fresh dialog replaces the field, so the response listener dismisses this one.
                loadingDialog = AppUtils.createProgressDialog(self, loadingMessage);
                loadingDialog.show();
                int accountId = prefs.getInt("spCashBookAccountId", 0);
                // Office "5", date "2024-03-07" and account 12 give cashBookReportUrl +
                // "5/2024-03-07/12/0/0".
                String url = ApiEndpoints.cashBookReportUrl + officeId + "/" + selectedDate + "/"
                        + accountId + "/0/0";
                ApiRequest reportRequest = new ApiRequest(url, createResponseListener(), new
                        CashBookErrorHandler(self));
                AppUtils.applyRetryPolicy(reportRequest);
                AppUtils.getRequestQueue(self).add(reportRequest);
                break;
            default:

        }
    }

    /**
     * Builds a new listener per report request. The loading dialog is dismissed in showTable after
     * a table is drawn, or directly on a short array, a status other than 1 or a JSONException.
     */
    public final Response.Listener<JSONObject> createResponseListener() {

        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("response:: " + response);
                try {
                    // Any status but 1 shows the server's message field.
                    if (response.getInt("status") == 1) {
                        JSONArray dataArray = response.getJSONArray("CashBookTransactionList");
                        // An array of one or zero entries is ignored, leaving the previous table
                        // and balances on screen; the loading dialog is dismissed below.
                        if (dataArray.length() > 1) {
                            Gson parser = new Gson();
                            cashBookList = new ArrayList<>();
                            System.out.println("arraySize:: " + dataArray.length());
                            // The last three entries are treated apart: the third-last becomes a
                            // totals row that pairs its balance with the second-last's, the
                            // second-last is dropped, and the last is kept as the closing row.
                            // With 6 entries, entry 3 takes entry 4's balance, entry 4 is skipped,
                            // and the list holds entries 0, 1, 2, 3 and 5. With 2 entries, entry 0
                            // is skipped and only entry 1 is kept, so opening and closing are the
                            // same row.
                            int dataArrayLen = dataArray.length();
                            int thirdLastPos = dataArrayLen - 3;
                            int secondLastPos = dataArrayLen - 2;
                            System.out.println("thirdLastPos:: " + thirdLastPos +
                                    "   secondLastPos:: " + secondLastPos);
                            for (int i = 0; i < dataArray.length(); i++) {
                                if (i == thirdLastPos) {
                                    System.out.println("in third last position");
                                    JSONObject dataObj = dataArray.getJSONObject(thirdLastPos);
                                    JSONObject secondLastObj = dataArray.getJSONObject(secondLastPos);
                                    CashBookDTO cashBookDto = parser.fromJson(dataObj.toString(),
                                            CashBookDTO.class);
                                    CashBookDTO secondLastDto = parser.fromJson(secondLastObj.toString(),
                                            CashBookDTO.class);
                                    // Type "c" in any case puts the row's own balance on the
                                    // credit side and the second-last's on the debit side; any
                                    // other type, null included, swaps them.
                                    if ("c".equalsIgnoreCase(cashBookDto.getType())) {
                                        cashBookDto.setTotalCreditBalance(String.valueOf(cashBookDto.getBalance()));
                                        cashBookDto.setTotalDebitBalance(String.valueOf(secondLastDto.getBalance()));
                                    } else {
                                        cashBookDto.setTotalCreditBalance(String.valueOf(secondLastDto.getBalance()));
                                        cashBookDto.setTotalDebitBalance(String.valueOf(cashBookDto.getBalance()));
                                    }
                                    cashBookList.add(cashBookDto);
                                } else if (i == secondLastPos) {
                                    System.out.println("in second last position");
                                } else {
                                    System.out.println("in between");
                                    String entryJson = dataArray.getJSONObject(i).toString();
                                    CashBookDTO cashBookDto = parser.fromJson(entryJson, CashBookDTO.class);
                                    // A row with no type gets neither side set here.
                                    if (cashBookDto.getType() != null) {
                                        if (cashBookDto.getType().equalsIgnoreCase("C")) {
                                            cashBookDto.setCreditBalance(String.valueOf(cashBookDto.getBalance()));
                                            cashBookDto.setDebitBalance("");
                                        } else {
                                            cashBookDto.setCreditBalance("");
                                            cashBookDto.setDebitBalance(String.valueOf(cashBookDto.getBalance()));
                                        }
                                    }
                                    cashBookList.add(cashBookDto);
                                }
                            }
                            openingLayout.setVisibility(View.VISIBLE);
                            closingLayout.setVisibility(View.VISIBLE);
                            // Opening figures come from the first list entry and closing figures
                            // from the last; showTable then skips both.
                            CashBookDTO cashBookDto = cashBookList.get(0);
                            openingLabel.setText(cashBookDto.getAccountName());
                            double balance = cashBookDto.getBalance();
                            String balanceString = Double.toString(balance);
                            String openingBalance = AppUtils.formatAmount(balance);
                            String crDr = "";
                            // The suffix follows the sign in Double.toString: -1500.0 gives " Dr",
                            // 1500.0 gives " Cr"; a balance that formats as "0.00" gets none.
                            if (!openingBalance.equalsIgnoreCase("0.00")) {
                                if (balanceString.startsWith("-")) {
                                    crDr = " Dr";
                                } else {
                                    crDr = " Cr";
                                }
                            }
                            openingBalanceView.setText(openingBalance);
                            openingCrDrView.setText(crDr);
                            cashBookDto = cashBookList.get(cashBookList.size() - 1);
                            closingLabel.setText(cashBookDto.getAccountName());
                            balance = cashBookDto.getBalance();
                            balanceString = Double.toString(balance);
                            String closingBalance = AppUtils.formatAmount(balance);
                            crDr = "";
                            if (!closingBalance.equalsIgnoreCase("0.00")) {
                                if (balanceString.startsWith("-")) {
                                    crDr = " Dr";
                                } else {
                                    crDr = " Cr";
                                }
                            }
                            closingBalanceView.setText(closingBalance);
                            closingCrDrView.setText(crDr);
                            showTable(cashBookList);
                        } else {
                            loadingDialog.dismiss();
                        }

                    } else {
                        loadingDialog.dismiss();
                        AppUtils.showError(self, "Error!", response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    AppUtils.showGenericError(self);
                }
            }
        };
    }//createResponseListener()

    /**
     * Draws list entries 1 to size-2 as body rows, leaving the opening and closing entries to the
     * labels above. A list of size 5 draws entries 1, 2 and 3; with fewer than three entries no
     * row is drawn.
     */
    public final void showTable(List<CashBookDTO> finalList) {
        System.out.println("final show list:: " + finalList.size());
        accountTable.removeAllViews();
        for (int i = 1; i < finalList.size() - 1; i++) {
            TableRow taskRowView = (TableRow) LayoutInflater.from(self).inflate(R.layout
                    .table_row_account_details, null);
            // Odd i is lightGray and even i almostWhite, so the first drawn row (i = 1) is
            // lightGray.
            taskRowView.setBackgroundColor(i % 2 == 0 ? ContextCompat.getColor(self, R.color
                    .almostWhite) : ContextCompat.getColor(self, R.color.lightGray));
            CashBookDTO cashBookDto = finalList.get(i);
            ((TextView) taskRowView.findViewById(R.id.tVVoucherType)).setText(cashBookDto
                    .getVoucherNo());
            ((TextView) taskRowView.findViewById(R.id.tVAccountName)).setText(cashBookDto
                    .getAccountName());
            String debit = "";
            String credit = "";
            // A non-null total debit marks the totals row, whose figures come from the total
            // fields; other rows use the per-row fields. An empty or null string leaves its cell
            // blank.
            if (cashBookDto.getTotalDebitBalance() != null) {
                String debitBalance = cashBookDto.getTotalDebitBalance();
                String creditBalance = cashBookDto.getTotalCreditBalance();
                if (debitBalance != null && !debitBalance.isEmpty()) {
                    debit = (AppUtils.formatAmount(Double.parseDouble(debitBalance)));
                }
                if (creditBalance != null && !creditBalance.isEmpty()) {
                    credit = (AppUtils.formatAmount(Double.parseDouble(creditBalance)));
                }
            } else {
                String debitBalance = cashBookDto.getDebitBalance();
                String creditBalance = cashBookDto.getCreditBalance();
                if (debitBalance != null && !debitBalance.isEmpty()) {
                    debit = (AppUtils.formatAmount(Double.parseDouble(debitBalance)));
                }
                if (creditBalance != null && !creditBalance.isEmpty()) {
                    credit = (AppUtils.formatAmount(Double.parseDouble(creditBalance)));
                }
            }
            ((TextView) taskRowView.findViewById(R.id.tVDebit)).setText(debit);
            ((TextView) taskRowView.findViewById(R.id.tVCredit)).setText(credit);
            accountTable.addView(taskRowView);
        }
        loadingDialog.dismiss();
        // The header lives in its own table but is inflated from the same row layout, so its cells
        // line up column by column with the body.
        TableLayout layout = findViewById(R.id.tableHeader);
        TableRow headerRow = (TableRow) LayoutInflater.from(self).inflate(R.layout
                .table_row_account_details, null);
        headerRow.setBackgroundColor(ContextCompat.getColor(self, R.color.colorPrimaryLight));
        setHeaderCell(R.id.tVVoucherType, " V.T/No. ", headerRow);
        setHeaderCell(R.id.tVAccountName, " AC/Head ", headerRow);
        setHeaderCell(R.id.tVDebit, " Debit ", headerRow);
        setHeaderCell(R.id.tVCredit, " Credit ", headerRow);


        // Each column's width is a running maximum that starts at the header cell's measured
        // width: a body cell narrower than the current maximum is set to it with the header's
        // height, and a wider one raises it. Header 120 with cells 80, 150 and 100 sets the first
        // cell to 120, raises the maximum to 150, sets the third to 150, and gives the header 150.
        for (int col = 0; col < headerRow.getChildCount(); col++) {
            View view = headerRow.getChildAt(col);
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int maxWidth = view.getMeasuredWidth();

            for (int row = 0; row < accountTable.getChildCount(); row++) {
                TableRow tableRow = (TableRow) accountTable.getChildAt(row);
                View cell = tableRow.getChildAt(col);
                TableRow.LayoutParams params = (TableRow.LayoutParams) cell.getLayoutParams();
                cell.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int headerHeight = view.getMeasuredHeight();

                int width = params.leftMargin + cell.getMeasuredWidth() + params.rightMargin;
                if (width < maxWidth) {
                    cell.setLayoutParams(new TableRow.LayoutParams(maxWidth, headerHeight));
                } else {
                    maxWidth = width;
                }
            }
            System.out.println("maxWidth:: " + maxWidth);
            // The header cell gets the final maximum width and a fixed height of 100 pixels.
            view.setLayoutParams(new TableRow.LayoutParams(maxWidth, 100));
        }
        // Clearing first keeps repeated reports from stacking header rows.
        layout.removeAllViews();
        layout.addView(headerRow);
        // Both scroll containers are made visible here, after the rows and header exist.
        tableScroll.setVisibility(LinearLayout.VISIBLE);
        horizontalScroll.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Looks up the cell by id in the given row, then sets its white text and label; showTable uses
     * it for the four header cells.
     */
    public final void setHeaderCell(int viewId, String st, TableRow headerRow) {
        TextView view = headerRow.findViewById(viewId);
        view.setTextColor(getResources().getColor(R.color.white));
        view.setText(st);
    }

    /**
     * Fills the spinner and accountIdMap from the same list in one pass, so spinner positions
     * follow list order. Each call replaces the map, so ids from an earlier list are dropped; an
     * empty list leaves an empty spinner and map.
     */
    public final void populateAccountSpinner(List<AccountListDTO> accountList) {

        List<String> accountNames = new ArrayList<>();
        accountIdMap = new HashMap<String, Integer>();
        for (int i = 0; i < accountList.size(); i++) {
            accountNames.add(accountList.get(i).getAccName());
            accountIdMap.put(accountList.get(i).getAccName(), accountList.get(i).getAccId());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(self, android.R.layout.simple_spinner_item, accountNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(arrayAdapter);
    }//populateAccountSpinner()

}
