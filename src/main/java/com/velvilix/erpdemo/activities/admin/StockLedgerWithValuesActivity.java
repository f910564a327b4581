/*
 * Shows one item's stock ledger with values for a chosen date range, fetched from the server and
 * drawn as a paged table. onCreate reads the item code and name from the intent and fills the From
 * and To views from stored preferences, or from today's date when spCurrentFy is "true". It then
 * calls fetchForSelectedDates, which turns the yyyy-MM-dd view texts into Gregorian strings
 * through DateConverter and passes them to fetchLedger. parseLedgerResponse turns the returned
 * JSON array into StockValuesDTO entries and splits more than 50 into pages of 50. renderRows
 * draws one page plus a header whose columns are sized to the widest data cell. The date picker,
 * the Stock Ledger button and the paging arrows share state through pageIndex, pages and the two
 * Calendar fields.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import admin.callbacks.StockLedgerDecrementListener;
import admin.callbacks.StockLedgerErrorHandler;
import admin.callbacks.StockLedgerIncrementListener;
import admin.callbacks.StockLedgerResponseHandler;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.resources.dimen.picker.DatePickerDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.StockValuesDTO;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two date rows, the Stock Ledger button and the rotate
 * button, while the paging arrows get separate listener objects built with this activity.
 */
public class StockLedgerWithValuesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * getHostActivity returns this field for callers that hold an instance of this class.
     */
    public Activity hostActivity = this;
    public LinearLayout noDataLayout, closingLayout,obCbLayout, dateSelectionLayout, pageStatusLayout;
    public TextView closingText, balanceCrDrText, closingBalanceText,pageDescription, obCbText;
    public Toolbar toolbar;
    public ImageView previousButton, nextButton;
    /**
     * Zero-based index of the page on screen within pages; the Stock Ledger button resets it to 0,
     * and updatePageButtons compares it with pages.size().
     */
    public int pageIndex = 0;
    /**
     * Held as a double because parseLedgerResponse computes it by floating division before
     * rounding it up to a whole number; it is only assigned when a result has more than 50
     * entries.
     */
    public double pageCount = 0;

    public HorizontalScrollView horizontalScroll;
    public ScrollView tableScroll;

    public TableLayout ledgerTable;

    /**
     * Replaced by parseLedgerResponse only when a result has more than 50 entries; each inner list
     * is one page of 50 rows, except the last, which holds the remainder.
     */
    public List<List<StockValuesDTO>> pages;

    public SharedPreferences preferences;

    public String itemCode,itemName;

    public TextView fromDateView, toDateView;
    /**
     * placeholderDate is the R.string.date text, and a view still showing it counts as unset;
     * fromDateValue and toDateValue take the raw view texts when fetching or comparing, and
     * currentFy holds the spCurrentFy preference, compared case-insensitively with "true".
     */
    public String placeholderDate, fromDateValue, toDateValue, currentFy;

    /**
     * Created in the constructor, before onCreate binds the views it writes to; it only runs once
     * showDatePicker has opened a picker, which happens after onCreate.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;

    public AlertDialog progressDialog;
    public RequestQueue requestQueue;
    public DateFormat dateFormat;
    /**
     * fromCalendar and toCalendar are rewritten from the view texts on each fetch;
     * initialFromCalendar is only given a parsed date in onCreate's else branch, so in the
     * current-year case it keeps the moment it was created.
     */
    public Calendar initialFromCalendar, fromCalendar, toCalendar;

    public StockLedgerWithValuesActivity() {
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker reports a 0-based month. It is shifted to 1-based both for the
                // displayed yyyy-MM-dd text and for toGregorian(), which expects a 1-based month.
                int month = monthOfYear + 1;
                String fmonth, fdate;
                NumberFormat formatter = new DecimalFormat("00");

                // The DecimalFormat with pattern 00 pads a single digit, so month 3 becomes 03,
                // while two-digit values are used as they are; this keeps the text in the fixed
                // yyyy-MM-dd shape that fetchForSelectedDates slices by position.
                if (month < 10) {
                    fmonth = String.valueOf(formatter.format(month));
                } else {
                    fmonth = String.valueOf(month);
                }

                if (dayOfMonth < 10) {
                    fdate = String.valueOf(formatter.format(dayOfMonth));
                } else {
                    fdate = String.valueOf(dayOfMonth);
                }

                String td = (year + "-" + fmonth + "-" + fdate);

                // The padded strings are parsed back to ints, so 05 becomes 5, before conversion;
                // the converted fields then go to Calendar.set.
                DateFields dateFields = new DateConverter().toGregorian(year, Integer.parseInt(fmonth), Integer.parseInt(fdate));

                // onClick marks one of the two views as selected and clears the other before
                // opening the picker, so only that view and its Calendar change.
                if (fromDateView.isSelected()) {
                    fromDateView.setText(td);
                    fromCalendar.set(dateFields.year, dateFields.month, dateFields.day);
                }
           if (toDateView.isSelected()) {
              toDateView.setText(td);
              toCalendar.set(dateFields.year, dateFields.month, dateFields.day);

          }

            }
        };
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stock_ledger_with_values);
        // Both extras come from the launching intent: itemName becomes the title, and itemCode
        // becomes the last path segment of the request URL.
        itemCode = getIntent().getStringExtra("itemCode");
        itemName = getIntent().getStringExtra("itemName");

        toolbar = findViewById(R.id.toolbarInventory);

        setSupportActionBar(toolbar);
        // The Up arrow reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hostActivity.setTitle(itemName);
        noDataLayout = findViewById(R.id.lLNoData);
        obCbLayout = findViewById(R.id.lLObCb);
        closingLayout = findViewById(R.id.lLClosing);
        fromDateView = findViewById(R.id.tVDateFrom);
        toDateView = findViewById(R.id.tVDateTo);
        dateSelectionLayout = findViewById(R.id.lLDateSelection);

        obCbText = findViewById(R.id.tVObCb);
        balanceCrDrText =findViewById(R.id.tVBalanceCrDr);
        closingText = findViewById(R.id.tVClosing);
        closingBalanceText = findViewById(R.id.tVClosingBalance);

        horizontalScroll =findViewById(R.id.scrollMain);
        tableScroll = findViewById(R.id.sVTable);

        ledgerTable = findViewById(R.id.tableLedgerDetails);
        previousButton = findViewById(R.id.iVPrevious);
        nextButton = findViewById(R.id.iVNext);
        pageDescription = findViewById(R.id.tVPageDescription);
        pageStatusLayout = findViewById(R.id.lLPageStatus);

        requestQueue = AppUtils.getRequestQueue(hostActivity);
        placeholderDate = getString(R.string.date);
        initialFromCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();

        findViewById(R.id.lLDateFrom).setOnClickListener(this);
        findViewById(R.id.lLDateTo).setOnClickListener(this);
        findViewById(R.id.buttonStockLedger).setOnClickListener(this);
        //Button to change screen orientation
        findViewById(R.id.iVRotateScreen).setOnClickListener(this);

        progressDialog = AppUtils.createProgressDialog(hostActivity,"loading stock ledger...");
        preferences = PreferenceManager.getDefaultSharedPreferences(hostActivity);
        currentFy = preferences.getString("spCurrentFy","");
        // Parses and formats Gregorian yyyy-MM-dd strings: the stored spFromDate and spToDate
        // values here, and the dates placed in the URL.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Disable 'Previous' button on opening this screen
        previousButton.setEnabled(false);

        // The arrows are handled by these listener objects rather than by onClick.
        nextButton.setOnClickListener(new StockLedgerIncrementListener(this));
        previousButton.setOnClickListener(new StockLedgerDecrementListener(this));

        Date date = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // +++++++++++++++++++++++++todate ++++++++++++++++++++++++++++
        if(currentFy.equalsIgnoreCase("true")) {

            System.out.println("year and to year matches::");

            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;//month
            int day = c.get(Calendar.DATE);

            // fromGregorian() is used here while the picker listener uses toGregorian(). Both receive a 1-based month,
            // and the result is set on fromCalendar; today's date is shown from its fields.
            DateFields dateFields = new DateConverter().fromGregorian(year,month,day);
            fromCalendar.set(dateFields.year, dateFields.month, dateFields.day);
            // The DateFields month is read as zero-based here, so 1 is added for display; %02d
            // pads month and day to two digits, which gives the same yyyy-MM-dd shape as the
            // picker text.
            String todaysDate = String.format("%d-%02d-%02d", dateFields.year, dateFields.month + 1, dateFields.day);

            toDateView.setText(todaysDate);
            // toDateValue gets today's Gregorian text here, but fetchForSelectedDates overwrites
            // it with the view text before it is used.
            toDateValue = sDateFormat.format(date);

            //++++++++++++++++FROM DATA++++++++++++++++++++++++++++++++++++++++++++++++
            String dateFrom = preferences.getString("spFromDate", "");// getting from sharedpreference

            try {
                // If spFromDate is missing or unparseable, the exception is only printed. The From
                // text then keeps its layout default, which fetchForSelectedDates turns away.
                c.setTime(dateFormat.parse(dateFrom));

                DateFields fromFields = new DateConverter().fromGregorianCalendar(c);
                NumberFormat formatter = new DecimalFormat("00");

                String fmonth, fdate;
                // The DateFields month is zero-based, so a field value of 2 gives fromMonth 3 and
                // the text 03; the else branch recomputes month + 1 unpadded because it already
                // has two digits.
                int fromMonth = fromFields.month + 1;

                if(fromMonth < 10) {
                    fmonth = String.valueOf(formatter.format(fromMonth));
                } else {
                    fmonth = String.valueOf(fromFields.month + 1);
                }

                if(fromFields.day < 10) {
                    fdate = String.valueOf(formatter.format(fromFields.day));
                } else {
                    fdate = String.valueOf(fromFields.day);
                }

                String fromText = (fromFields.year + "-" + fmonth + "-" + fdate);

                fromDateView.setText(fromText);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {

            System.out.println("year and to year doesn't matches::");
            String dateFrom = preferences.getString("spFromDate", "");// getting from sharedpreference

            try {
                Date fromDate = dateFormat.parse(dateFrom);
                // initialFromCalendar serves as a scratch calendar, first for the stored From date
                // and then, below, for the stored To date, so after onCreate it holds spToDate in
                // this branch.
                initialFromCalendar.setTime(fromDate);

                DateFields fromFields = new DateConverter().fromGregorianCalendar(initialFromCalendar);
                NumberFormat formatter = new DecimalFormat("00");

                String fmonth, fdate;
                int fromMonth = fromFields.month + 1;

                if(fromMonth < 10) {
                    fmonth = String.valueOf(formatter.format(fromMonth));
                } else {
                    fmonth = String.valueOf(fromFields.month + 1);
                }

                if(fromFields.day < 10) {
                    fdate = String.valueOf(formatter.format(fromFields.day));
                } else {
                    fdate = String.valueOf(fromFields.day);
                }

                String fromText = (fromFields.year + "-" + fmonth + "-" + fdate);

                fromDateView.setText(fromText);

            } catch(ParseException e) {
                e.printStackTrace();
            }

            //++++++++++++++++++ to date+++++++++++++++++++++++++++++++++++++++++++++++++

            String dateTo = preferences.getString("spToDate","");

            try {

                Date toDate = dateFormat.parse(dateTo);
                initialFromCalendar.setTime(toDate);

                DateFields toFields = new DateConverter().fromGregorianCalendar(initialFromCalendar);
                NumberFormat formatter = new DecimalFormat("00");

                String fmonth, fdate;
                int toMonth = toFields.month + 1;

                if(toMonth < 10) {
                    fmonth = String.valueOf(formatter.format(toMonth));
                } else {
                    fmonth = String.valueOf(toFields.month + 1);
                }

                if(toFields.day < 10) {
                    fdate = String.valueOf(formatter.format(toFields.day));
                } else {
                    fdate = String.valueOf(toFields.day);
                }

                String toText = (toFields.year + "-" + fmonth + "-" + fdate);

                toDateView.setText(toText);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Runs once at start, so the ledger loads for the initial range without a button press.
        fetchForSelectedDates();
    }

    /**
     * Reads both view texts, converts each through toGregorian into fromCalendar and toCalendar,
     * and formats them as Gregorian yyyy-MM-dd for fetchLedger; it does not check the order of the
     * dates, which onClick does before calling it.
     */
    public final void fetchForSelectedDates() {
        // Fetching values from the 'From' and 'To' TextViews

        fromDateValue = fromDateView.getText().toString();
        toDateValue = toDateView.getText().toString();
        // The placeholder is turned away before the fixed substring offsets read it.
        if(fromDateValue.equals(placeholderDate) || toDateValue.equals(placeholderDate)) {
            AppUtils.showError(hostActivity,"Error!","Please select 'From' and 'To' dates");
            return;
        }

        //+++++++++++++++++++++++ Formatted from data +++++++++++++++++++++++

        String yearFrom = fromDateValue.substring(0,4);
        // The offsets expect yyyy-MM-dd, with characters 0-3 as the year, 5-6 as the month and 8-9
        // as the day; a shorter text makes substring throw, and a non-digit field makes parseInt
        // throw.
        String monthFrom = fromDateValue.substring(5,7);
        String dayFrom = fromDateValue.substring(8,10);

        int yearFromValue = Integer.parseInt(yearFrom);
        int monthFromValue = Integer.parseInt(monthFrom);
        int dayFromValue = Integer.parseInt(dayFrom);

        DateFields dateF = new DateConverter().toGregorian(yearFromValue,monthFromValue,dayFromValue);
        // toGregorian() takes a 1-based month, while the fields it returns feed Calendar.set as year, month
        // and day. The calendar month here runs from 0 to 11.
        fromCalendar.set(dateF.year, dateF.month, dateF.day);  // monthOfYear===> value starts from 0 to 11
        // The string sent to the server comes from the converted Calendar, not from the view text,
        // so it is a Gregorian date.
        String fromDate = dateFormat.format(fromCalendar.getTime());



        // +++++++++++++++++++++++ Formatted to todate ++++++++++++++++++++++

        System.out.println("toDate:: " + toDateValue);

        String yearto = toDateValue.substring(0,4);
        String monthto = toDateValue.substring(5,7);
        String dayto = toDateValue.substring(8,10);

        int yeartoedate = Integer.parseInt(yearto);
        int monthtodate = Integer.parseInt(monthto);
        int daytodate = Integer.parseInt(dayto);

        DateFields dateT = new DateConverter().toGregorian(yeartoedate,monthtodate,daytodate);
        toCalendar.set(dateT.year, dateT.month, dateT.day);
        String toDate = dateFormat.format(toCalendar.getTime());

        if(!fromDate.equals(placeholderDate) && !toDate.equals(placeholderDate)) {
            fetchLedger(fromDate, toDate);
        } else {
            AppUtils.showError(hostActivity,"Error!","Please select 'From' and 'To' dates");
        }
    }


    // <editor-fold defaultstate="collapsed" desc="onClick">
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lLDateFrom:
            {
                // The selection flags tell the shared dateSetListener which view and Calendar to
                // update.
                fromDateView.setSelected(true);
                toDateView.setSelected(false);
                showDatePicker();
            }
            break;

            case R.id.lLDateTo:
            {
                fromDateView.setSelected(false);
                toDateView.setSelected(true);
                showDatePicker();
            }
            break;

            case R.id.buttonStockLedger:
            {
                fromDateValue = fromDateView.getText().toString();
                toDateValue = toDateView.getText().toString();

                // An error message appears only for an unset From; when just To shows the
                // placeholder, neither branch acts and nothing is fetched.
                if(!fromDateValue.equals(placeholderDate) && !toDateValue.equals(placeholderDate)) {

                    // The Bikram Sambat dates are compared from their zero-padded yyyy-MM-dd
                    // fields; a Gregorian Calendar would roll BS days 29-32 past its month.
                    if (fromDateValue.compareTo(toDateValue) > 0) {
                        AppUtils.showError(this,"Error!","Please select a date earlier than the one selected in 'From' section!");
                        // Resetting TextView
                        toDateView.setText(placeholderDate);
                    } else {
                        // A new range starts on its first page.
                        pageIndex = 0;
                        fetchForSelectedDates();
                    }
                } else {
                    if(fromDateValue.equals(placeholderDate)){
                        AppUtils.showError(this,"Error!","Please select a date in 'From' section!");
                    }
                }
            }
            break;

            case R.id.iVRotateScreen:
            {
                toggleOrientation();
            }
            break;

        }
    }
    // </editor-fold>
// <editor-fold defaultstate="collapsed" desc="onOptionsItemSelected, method to handle clicking on top left home button">
@Override
public boolean onOptionsItemSelected(MenuItem item) {
     // The home item runs the same back handling as the system back key, and the item is then
     // still passed to the superclass.
     switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        }
     return super.onOptionsItemSelected(item);
    }
    // </editor-fold>
    public final void showDatePicker() {

        // The picker is bounded by the stored financial-year dates: each branch parses them with
        // dateFormat and converts them through fromGregorianCalendar before handing them to the
        // picker.
        DateConverter dateConverter = new DateConverter();

        if(currentFy.equalsIgnoreCase("true")) {
            String dateFrom = preferences.getString("spFromDate", "");

            System.out.println("dateFrom:: " + dateFrom);
            Date date = null;

            try {

                date = dateFormat.parse(dateFrom);
            } catch (ParseException e) {
                // No picker without its bounds, as onCreate skips a stored date that does not parse.
                e.printStackTrace();
                return;
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            DateFields minDate = dateConverter.fromGregorianCalendar(cal);
            // onCreate's current-year branch never sets initialFromCalendar, so here it holds the
            // time it was created, which makes today both the opening date and the latest date
            // allowed.
            DateFields today = dateConverter.fromGregorianCalendar(initialFromCalendar);

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(dateSetListener, today);
            datePickerDialog.version = DatePickerDialog.DatePickerVersion.VERSION_1;
            datePickerDialog.setMaxDate(today);
            datePickerDialog.setMinDate(minDate);
            datePickerDialog.show(getSupportFragmentManager(), "");
        } else {

            System.out.println("year and to year doesnot matches::::");
            String dateFrom = preferences.getString("spFromDate", "");
            String dateTo = preferences.getString("spToDate","");

            Date date = null;
            Date toDate = null;
            try {
                date = dateFormat.parse(dateFrom);
                // If either stored date fails to parse, the picker is not shown at all.
                toDate = dateFormat.parse(dateTo);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            Calendar toCal = Calendar.getInstance();
            toCal.setTime(toDate);

            DateFields minDate = dateConverter.fromGregorianCalendar(cal);
            DateFields maxDate  = dateConverter.fromGregorianCalendar(toCal);

            // The picker opens on the end of the range, which is also its maximum.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(dateSetListener, maxDate);
            datePickerDialog.version = DatePickerDialog.DatePickerVersion.VERSION_1;
            datePickerDialog.setMaxDate(maxDate);
            datePickerDialog.setMinDate(minDate);
            datePickerDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void toggleOrientation() {
        // The orientation is read from the current configuration rather than from a stored flag,
        // so each tap switches to the other orientation.
        int currentOrientation = this.getResources().getConfiguration().orientation;

        // Sets the orientation as 'Landscape' if it is in 'Portrait'
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // Removing 'fromDate' and 'toDate'
            dateSelectionLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

        } else { // Sets the orientation as 'Portrait' if it is in 'Landscape'
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Showing 'fromDate' and 'toDate'
            dateSelectionLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the office id, from date, to date and item code, in that order, to the
     * stockLedgerWithValuesUrl base; an absent spOfficeId gives an empty segment. On a response,
     * parseLedgerResponse or renderRows dismisses the dialog shown here.
     */
    public void fetchLedger(String fromDatePicked, String toDatePicked) {

        progressDialog.show();

        String url = ApiEndpoints.stockLedgerWithValuesUrl +
                preferences.getString("spOfficeId", "") +
                "/" + fromDatePicked +
                "/" + toDatePicked + "/" + itemCode;

        // 0: GET request
        ApiRequest apiRequest = new ApiRequest(0, url, null, new StockLedgerResponseHandler(this), new StockLedgerErrorHandler(this));
        requestQueue.add(apiRequest);
    }

    /**
     * Static accessor that returns the instance's hostActivity field.
     */
    public static Activity getHostActivity(StockLedgerWithValuesActivity activity) {
        return activity.hostActivity;
    }

    /**
     * Static entry point that forwards a response to parseLedgerResponse; any JSONException
     * propagates to the caller.
     */
    public static void handleLedgerResponse(StockLedgerWithValuesActivity activity, JSONObject ledgerResponse) throws JSONException {
        activity.parseLedgerResponse(ledgerResponse);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public final void parseLedgerResponse(JSONObject ledgerResponse) throws JSONException {
        // status "1" is the only success value; any other status dismisses the dialog and shows
        // the generic error, and a missing status or array key throws JSONException.
        if(ledgerResponse.getString("status").equals("1")) {
            List<StockValuesDTO> list = new ArrayList<>();
            JSONArray jsonArray = ledgerResponse.getJSONArray("stockLedgerWithValuse");
            // The loop starts at index 1 and stops before the last index, so the first and last
            // array elements never become rows: an array of 5 gives rows from indices 1 to 3, and
            // an array of 2 or fewer gives none, which leads to the no-data layout.
            for(int i = 1; i < jsonArray.length() - 1; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element is mapped to StockValuesDTO by Gson through its JSON text.
                StockValuesDTO dto = new Gson().fromJson(jsonObject.toString(), StockValuesDTO.class);
                list.add(dto);
            }
            if(list.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                obCbLayout.setVisibility(View.VISIBLE);
                closingLayout.setVisibility(View.VISIBLE);
                pageStatusLayout.setVisibility(View.VISIBLE);


                ledgerTable.removeAllViews();

                /*
                    Logic for Displaying Pages:
                    -   Number of Items per page: 50 (if more than 50 are to be displayed)
                    -   Get the number of Pages based on the total number of items to be displayed
                    -   Last page holds the remaining items

                    Example Scenario: Total of 101 Items

                    Page 1: Items from Index 0 to Index 49
                    Page 2: Items from Index 50 to Index 99
                    Page 3: Item at Index 100
                 */

                if(list.size() > 50) {
                    double totalCount = list.size(); // Total number of items to be displayed on separate pages
                    System.out.println("totalCount:: " + totalCount);
                    int numberOfEntriesPerPage = 50;  // 50

                    // E.g: 101/50 -> 2.02 -> 2 but should be 3 (get one more page if count is in decimal places)

                    int fullPageCount = list.size()/numberOfEntriesPerPage;
                    System.out.println("fullPageCount:: " + fullPageCount);

                    pageCount = totalCount/numberOfEntriesPerPage;
                    System.out.println("listCount:: " + pageCount);

                    // pageCount - (pageCount - fullPageCount) equals fullPageCount, so this branch
                    // rounds up: 101 entries give 2.02, then 2, then 3. With 100 entries the
                    // quotient is exactly 2.0, equal to fullPageCount, so the else branch keeps 2.
                    if(pageCount > fullPageCount) {
                        pageCount = pageCount - (pageCount - fullPageCount); // Last page will display fewer
                        // items than 50
                        pageCount++; // if in decimals, we would've got the last page without this
                    } else {
                        pageCount = fullPageCount;
                    }

                    System.out.println("finalPageCount:: " + pageCount);

                    pages = new ArrayList<>();

                    int fromIndex = 0, toIndex = numberOfEntriesPerPage;

                    // The counter is a double so it can be compared with pageCount; pageNumber ==
                    // pageCount - 1 identifies the last page exactly because both hold whole
                    // numbers by this point.
                    for(double pageNumber = 0; pageNumber < pageCount; pageNumber++) {
                        List<StockValuesDTO> pageEntries = new ArrayList<>();

                        if(pageNumber == pageCount - 1) {
                            // Last page, takes the remaining items

                            for(int index = toIndex - numberOfEntriesPerPage; index < list.size(); index++) {
                                pageEntries.add(list.get(index));
                            }

                            pages.add(pageEntries); // Adding the completed page to 'pages' instance

                        } else {
                            for (; fromIndex < toIndex; fromIndex++) {
                                pageEntries.add(list.get(fromIndex));
                            }
                            pages.add(pageEntries); // Adding the completed page to 'pages' instance

                            fromIndex = toIndex; // 0 to 50
                            // Advances by the same 50 as numberOfEntriesPerPage.
                            toIndex += 50;
                        }
                    }

                    // Displaying the page of pageIndex, which the Stock Ledger button resets to the
                    // first for a new range; the arrows show again after a result of one page.
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    // updatePageButtons must run after pages is replaced, because it reads
                    // pages.size().
                    updatePageButtons(this);
                    renderRows( pages.get(pageIndex));
                    pageDescription.setText("Page " + (pageIndex + 1) + " of " + pages.size());
                } else {
                    // Small results bypass pages, which keeps any earlier pages list; pageIndex is
                    // not read on this path.
                    renderRows( list);
                    pageDescription.setText("Page 1 of 1 ");
                    // With 50 or fewer entries the paging arrows are hidden.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }

            } else {
                // The dialog is dismissed here for the empty case. In the non-empty case
                // renderRows dismisses it.
                progressDialog.dismiss();
                // Only the outer scroll is hidden here; renderRows makes both scrolls visible
                // again on the next non-empty result.
                horizontalScroll.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                obCbLayout.setVisibility(View.GONE);
                closingLayout.setVisibility(View.GONE);
                pageStatusLayout.setVisibility(View.GONE);
            }

        } else {
            progressDialog.dismiss();
            AppUtils.showGenericError(hostActivity);
        }
    }

    /**
     * Rebuilds the table body from the given entries, then builds a new header row whose cell
     * widths follow the widest data cell in each column. It also dismisses the progress dialog, so
     * each non-empty response ends the loading state here.
     */
    @SuppressLint("SetTextI18n")
    public final void renderRows(List<StockValuesDTO> list) {

        System.out.println("final show list:: "+list.size());

        ledgerTable.removeAllViews();

        for (int i = 0; i < list.size(); i++) {

            TableRow tableRow = (TableRow) LayoutInflater.from(hostActivity).inflate(R.layout.table_row_stock_with_values, null);
            // Rows alternate colours by index, almostWhite for even and lightGray for odd,
            // starting again at 0 on each page.
            tableRow.setBackgroundColor(ContextCompat.getColor(hostActivity, (i % 2 == 0) ? R.color.almostWhite : R.color.lightGray));



            TextView dateText = tableRow.findViewById(R.id.tVDate);
            TextView transactionText = tableRow.findViewById(R.id.tVTransaction);
            TextView tvQuantity= tableRow.findViewById(R.id.tVQuantity);
            TextView tvPerUnitPrice= tableRow.findViewById(R.id.tVPerUnitPrice);


            TextView tvTxnType = tableRow.findViewById(R.id.tVTxnType);
            TextView tvBalance = tableRow.findViewById(R.id.tVBalance);

            dateText.setText(list.get(i).getDate());




            // Adding billNo. to TxnType if it is available
            String billNo = list.get(i).getBill_no();

            if (billNo != null && ! billNo.isEmpty()) {
                // A non-empty bill number is appended to the transaction type after a dash.
                tvTxnType.setText(list.get(i).getTransactionType() + " - " + billNo);
            } else {
                tvTxnType.setText(list.get(i).getTransactionType());
            }

            // The customer or supplier name replaces the transaction text whenever that text
            // contains null anywhere; either text is wrapped at 30 characters, and a null
            // transaction value throws here.
            if (list.get(i).getTransaction().contains("null")) {
                transactionText.setText(wrapText(list.get(i).getCustomerSupplierName(), 30));
            } else {
                transactionText.setText(wrapText(list.get(i).getTransaction(), 30));
            }

            // Concatenation with an empty string turns each value into its default string form.
            tvQuantity.setText(""+list.get(i).getQuantity());

           tvPerUnitPrice.setText(""+list.get(i).getUnitPrice());


            String balance = AppUtils.formatAmount(list.get(i).getBalance());
            tvBalance.setText(balance);


            ledgerTable.addView(tableRow);
        }

        tableScroll.setVisibility(View.VISIBLE);
        horizontalScroll.setVisibility(View.VISIBLE);

        // <editor-fold defaultstate="collapsed" desc="Dynamic Column Width">
        int maxWidth;
        TableRow.LayoutParams params;
        // retrieving the TableRow instance
        TableRow headerRow = (TableRow) LayoutInflater.from(hostActivity).inflate(R.layout.table_row_stock_with_values, null);
        headerRow.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        setHeaderCell(R.id.tVDate,"Date",headerRow);
        setHeaderCell(R.id.tVTxnType,"Txn Type",headerRow);
        setHeaderCell(R.id.tVTransaction,"Description",headerRow);
        setHeaderCell(R.id.tVQuantity,"Qty.",headerRow);
        setHeaderCell(R.id.tVPerUnitPrice,"Unit Price.",headerRow);
        setHeaderCell(R.id.tVBalance,"Balance",headerRow);


        progressDialog.dismiss();
        // For each column j, cell j of every data row is measured, and the largest measured width
        // plus left and right margins becomes the header cell's width, with a fixed height of 100;
        // the header widths follow the data, not the header text.
        for (int j = 0; j < headerRow.getChildCount(); j++) {
            maxWidth = 0;

            for (int i = 0; i < ledgerTable.getChildCount(); i++) {
                // retrieving the TableRow view from TableLayout
                View cell = ((TableRow) ledgerTable.getChildAt(i)).getChildAt(j);

                // retrieving the LayoutParams in order to get the 'margin'
                params = (TableRow.LayoutParams) cell.getLayoutParams();
                cell.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // getting the width on the current 'View'
                int width = params.leftMargin + cell.getMeasuredWidth() + params.rightMargin;
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            // altering width of tablerow 'EXPANDABLE' layouts
            TableRow.LayoutParams headerParams =
                    new TableRow.LayoutParams(maxWidth, 100);
            // The header sits in a separate TableLayout from the data rows, so its cells get
            // explicit widths here instead of being sized with the data table.
            headerRow.getChildAt(j).setLayoutParams(headerParams); // changes column width by shifting columns by dynamic margin
        }

        TableLayout tableHeader = findViewById(R.id.tableHeader);
        // Clearing first keeps exactly one header row after repeated renders.
        tableHeader.removeAllViews();
        tableHeader.addView(headerRow);
        tableScroll.setVisibility(View.VISIBLE);
        horizontalScroll.setVisibility(View.VISIBLE);
// </editor-fold>
    }

    // <editor-fold defaultstate="collapsed" desc="function: setHeader on create of table cell">
    public final void setHeaderCell(int viewId,String headerText,TableRow headerRow){
        // The id must belong to the given row's layout, or the lookup returns null; the cell gets
        // white text and the given label.
        TextView headerView = headerRow.findViewById(viewId);
        headerView.setTextColor(getResources().getColor(R.color.white));
        headerView.setText(headerText);
    }
//</editor-fold>

    public static String wrapText(String input, int length) {
        // Greedy word wrap on whitespace: a newline goes before any word that would push the line
        // past length, and a word gets a trailing space only when the next word would still fit.
        // For alpha beta gamma with length 10 the result is alpha, newline, beta, newline, gamma,
        // with a trailing space left before each newline. A word longer than length is never
        // split, and a null input throws on split.
        String[] words = input.split("\\s+");
        StringBuilder builder = new StringBuilder(input.length());
        int lineLength = 0;

        for (int i = 0; i < words.length; i++) {
            String word = words[i];


            if (lineLength + (" " + word).length() > length) {
                // No newline is written before the first word, even when that word alone is longer
                // than length.
                if (i > 0) {
                    builder.append('\n');
                }
                lineLength = 0;
            }

            if (i < words.length-1) {
                // The space is added only when this word, one space and the whole next word fit
                // within length; when they do not, the next iteration's check also breaks the
                // line, so no space ends that line.
                if (lineLength + (word + " ").length() + words[i+1].length() <= length) {
                    word += " ";
                }
            }

            builder.append(word);
            lineLength += word.length();
        }

        return builder.toString();
    }

    /**
     * Sets the arrows from pageIndex and pages.size(): on the last page Next is off and Previous
     * is on unless that page is also the first, on the first of several pages only Next is on, and
     * in between both are on. With 3 pages, index 0 gives Previous off and Next on, while index 2
     * gives Previous on and Next off.
     */
    public static void updatePageButtons(StockLedgerWithValuesActivity activity) {
        if(activity.pageIndex + 1 == activity.pages.size()) {
            activity.nextButton.setEnabled(false);
            activity.previousButton.setEnabled(activity.pageIndex > 0);
        } else if(activity.pageIndex == 0) {
            activity.previousButton.setEnabled(false);
            activity.nextButton.setEnabled(true);
        } else {
            activity.previousButton.setEnabled(true);
            activity.nextButton.setEnabled(true);
        }
    }

}
