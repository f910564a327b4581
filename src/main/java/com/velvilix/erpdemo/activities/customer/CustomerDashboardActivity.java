/*
 * Shows a customer's account ledger for a chosen date range as a paged table. onCreate binds the
 * views, fills the 'To' field from today and the 'From' field from the stored spFromDate, passing
 * each through DateConverter, and then calls loadLedger. loadLedger converts the field text back
 * with toGregorian and hands yyyy-MM-dd dates to requestLedger for a Volley POST.
 * handleLedgerResponse, reachable through delegateLedgerResponse, parses the entries with Gson,
 * splits them into pages of 150 tracked by pages and currentPage, and showLedgerPage draws one
 * page. The date text views hold the range: the picker listener writes them and loadLedger reads
 * them, while a navigation drawer opens other customer screens or logs out by clearing stored
 * keys.
 */
package com.velvilix.erpdemo.activities.customer;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.listeners.network.CustomerDashboardErrorHandler;
import app.listeners.network.CustomerDashboardLedgerResponseHandler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.resources.dimen.picker.DatePickerDialog;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;
import com.velvilix.erpdemo.activities.admin.VoucherDetailsActivity;
import com.velvilix.erpdemo.dto.LedgerDTO;
import com.google.android.material.navigation.NavigationView;

import java.text.DateFormat;
import java.text.DecimalFormat;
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
 * Serves as its own click listener for the two date fields, the load button and the rotate icon,
 * and as the drawer's item listener, so onClick and onNavigationItemSelected dispatch on view and
 * item ids.
 */
public class CustomerDashboardActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Alias of this, so anonymous listeners below can reach the activity as a Context or listener,
     * where a bare this would mean the inner object.
     */
    public CustomerDashboardActivity activity = this;

    public RequestQueue requestQueue;
    public SharedPreferences preferences;
    public AlertDialog progressDialog;

    /**
     * Opening and closing balance views; this class never sets their text, it only exposes them
     * through the static getters below and shows or hides their parent layouts.
     */
    public TextView closingBalanceText;
    public TextView closingText;
    public TextView balanceCrDrText;
    public TextView crDrText;
    public TextView obCbText;
    public TextView closingDrCrText;

    public TextView pageDescriptionText;
    public TextView officeNameText;
    public TextView fiscalYearText;
    public TextView dateFromText;
    public TextView dateToText;

    public LinearLayout userInfoLayout;
    public LinearLayout dateSelectionLayout;
    public LinearLayout noDataLayout;
    public LinearLayout obCbLayout;
    public LinearLayout closingLayout;
    public LinearLayout pageStatusLayout;

    public HorizontalScrollView horizontalScroll;
    public ScrollView tableScroll;
    public TableLayout ledgerTable;
    public ImageView previousButton;
    public ImageView nextButton;

    /**
     * Placeholder text from R.string.date; onClick treats a date field showing exactly this text
     * as unset.
     */
    public String defaultDateText;
    /**
     * Last text read from the date fields; loadLedger and the load button branch of onClick both
     * overwrite these before using them.
     */
    public String fromDateString;
    public String toDateString;

    public ImageView profileImage;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;

    /**
     * Sub-lists of at most 150 entries, rebuilt only when a response has more than 150 entries;
     * the arrow listeners index it with currentPage.
     */
    public List<List<LedgerDTO>> pages;

    /**
     * Shared yyyy-MM-dd pattern, used to parse the stored spFromDate and to format the request
     * dates.
     */
    public DateFormat dateFormat;
    /**
     * Set to the current moment at creation and not moved by this code; showDatePicker uses it as
     * the picker's start and latest allowed date.
     */
    public Calendar calendar;
    /**
     * Working calendars that loadLedger and the picker listener set from toGregorian results
     * before formatting.
     */
    public Calendar toCalendar;
    public Calendar fromCalendar;

    public SharedPreferences.Editor preferencesEditor;

    /**
     * Counts back presses; see onBackPressed.
     */
    public int backPressCount = 0;

    /**
     * Zero-based index into pages; the page label shows currentPage + 1.
     */
    public int currentPage = 0;
    /**
     * Page count kept as a double; handleLedgerResponse rounds it up to a whole number of pages.
     */
    public double pageCount = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_dashboard);

        officeNameText = findViewById(R.id.tVCustomerOfficeName);
        fiscalYearText = findViewById(R.id.tVFiscalYearCustomer);
        toolbar = findViewById(R.id.toolbarCustomer);
        profileImage = findViewById(R.id.iVProfileCustomer);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        dateFromText = findViewById(R.id.tVDateFromCustomer);
        dateToText = findViewById(R.id.tVDateToCustomer);
        toolbar = findViewById(R.id.toolbarCustomer);
        userInfoLayout = findViewById(R.id.lLUserInfoCustomer);
        dateSelectionLayout = findViewById(R.id.lLDateSelectionCustomer);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();

        findViewById(R.id.lLDateFromCustomer).setOnClickListener(activity);
        findViewById(R.id.lLDateToCustomer).setOnClickListener(activity);
        findViewById(R.id.buttonLedgerCustomer).setOnClickListener(activity);
        findViewById(R.id.iVRotateScreenCustomer).setOnClickListener(activity);

        defaultDateText = getString(R.string.date);

        // Created once; loadLedger shows it, and it is dismissed when a page is drawn, when the
        // response has no rows, or when the status is not "1".
        progressDialog = AppUtils.createProgressDialog(activity, "Loading ledger...");

        requestQueue = AppUtils.getRequestQueue(activity);

        obCbText = findViewById(R.id.tVObCb);
        balanceCrDrText = findViewById(R.id.tVBalanceCrDr);
        crDrText = findViewById(R.id.tVCrDr);
        closingText = findViewById(R.id.tVClosing);
        closingBalanceText = findViewById(R.id.tVClosingBalance);
        closingDrCrText = findViewById(R.id.tVClosingDrCr);

        horizontalScroll = findViewById(R.id.scrollMain);
        tableScroll = findViewById(R.id.sVTable);

        ledgerTable = findViewById(R.id.tableLedgerDetails);
        previousButton = findViewById(R.id.iVPrevious);
        nextButton = findViewById(R.id.iVNext);
        pageDescriptionText = findViewById(R.id.tVPageDescription);
        pageStatusLayout = findViewById(R.id.lLPageStatus);
        // The arrows page through the pages of the last answer, which are held in pages.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updatePageButtons disables Next on the last page, so this increment cannot run
                // past the end of pages; the arrows are only made visible in the paged branch of
                // handleLedgerResponse, where pages is filled.
                currentPage++;
                showLedgerPage(pages.get(currentPage));
                pageDescriptionText.setText("Page " + (currentPage + 1) + " of " + pages.size());
                updatePageButtons();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous is disabled on page 0 by updatePageButtons, so the index cannot drop
                // below zero.
                currentPage--;
                showLedgerPage(pages.get(currentPage));
                pageDescriptionText.setText("Page " + (currentPage + 1) + " of " + pages.size());
                updatePageButtons();
            }
        });

        noDataLayout = findViewById(R.id.lLNoData);
        obCbLayout = findViewById(R.id.lLObCb);
        closingLayout = findViewById(R.id.lLClosing);

        // A missing key shows as empty text rather than failing.
        officeNameText.setText(preferences.getString("spUserFullName", ""));
        fiscalYearText.setText(preferences.getString("spFYName", ""));

        AppUtils.loadLogo(activity, preferences.getString("spOfficeLogo", ""), profileImage);

        // setupDrawer reads toolbar and preferences, so it must run after both are assigned above.
        setupDrawer();

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar.MONTH is zero-based, so 1 is added before conversion: March gives 2 and becomes
        // 3.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DateConverter dateConverter = new DateConverter();

        DateFields toNepaliDate = dateConverter.fromGregorian(year, month, day);

        // dateToText starts with the DateFields value for today's year, month and day, and toDateString
        // holds today's plain date until loadLedger overwrites it.
        fromCalendar.set(toNepaliDate.year, toNepaliDate.month, toNepaliDate.day);
        String toDateValue = String.format("%d-%02d-%02d", toNepaliDate.year, toNepaliDate.month + 1, toNepaliDate.day);
        dateToText.setText(toDateValue);
        toDateString = sdf.format(date);

        // spFromDate is expected in yyyy-MM-dd; if it does not parse, the ParseException is
        // printed and the From field keeps whatever text the layout gave it.
        String firstDateStr = preferences.getString("spFromDate", "");
        try {
            java.util.Date firstDate = dateFormat.parse(firstDateStr);
            cal.setTime(firstDate);

            // cal now holds the stored start date, so this converts that date, not today.
            DateFields nepaliDate = dateConverter.fromGregorianCalendar(cal);

            DecimalFormat mFormat = new DecimalFormat("00");

            String fromMonth;
            // The DateFields month field is passed to Calendar.set as a month, so it is shifted by 1 for
            // display. Month and day are padded to two digits so loadLedger's fixed substring
            // positions hold, e.g. month 3 gives "03".
            if (nepaliDate.month + 1 < 10) {
                fromMonth = String.valueOf(mFormat.format(nepaliDate.month + 1));
            } else {
                fromMonth = String.valueOf(nepaliDate.month + 1);
            }

            String fromDay;
            // Day 7 becomes "07", keeping the field at the fixed width that loadLedger slices.
            if (nepaliDate.day < 10) {
                fromDay = String.valueOf(mFormat.format(nepaliDate.day));
            } else {
                fromDay = String.valueOf(nepaliDate.day);
            }

            String fromDateValue = nepaliDate.year + "-" + fromMonth + "-" + fromDay;

            dateFromText.setText(fromDateValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Loads the ledger for the default range right away; both date fields must already hold
        // yyyy-MM-dd text at this point.
        loadLedger();
    }

    /**
     * Reads both date fields, slices them at fixed positions 0-4, 5-7 and 8-10, and converts each
     * with toGregorian before formatting with dateFormat. The text must therefore be yyyy-MM-dd
     * with two-digit month and day: "2080-03-15" yields 2080, 3 and 15.
     */
    public final void loadLedger() {
        // The dialog stays up until handleLedgerResponse or showLedgerPage dismisses it.
        progressDialog.show();

        fromDateString = dateFromText.getText().toString();
        toDateString = dateToText.getText().toString();

        String yearFromString;
        String monthFromString;
        String dayFromString;

        yearFromString = fromDateString.substring(0, 4);
        monthFromString = fromDateString.substring(5, 7);
        dayFromString = fromDateString.substring(8, 10);

        int yearFromNepali = Integer.parseInt(yearFromString);
        int monthFromNepali = Integer.parseInt(monthFromString);
        int dayFromNepali = Integer.parseInt(dayFromString);

        DateConverter fromConverter = new DateConverter();
        DateFields fromGregorianDate = fromConverter.toGregorian(yearFromNepali, monthFromNepali, dayFromNepali);
        // Calendar.set takes year, month, day, so the DateFields year, month and day are passed in that
        // order here and below.
        fromCalendar.set(fromGregorianDate.year, fromGregorianDate.month, fromGregorianDate.day);

        // Formatted as yyyy-MM-dd by dateFormat, the form requestLedger sends as startDate.
        String finalFromDateValue = dateFormat.format(fromCalendar.getTime());

        System.out.println("toDate:: " + toDateString);

        String yearEndString;
        String monthEndString;
        String dayEndString;

        yearEndString = toDateString.substring(0, 4);
        monthEndString = toDateString.substring(5, 7);
        dayEndString = toDateString.substring(8, 10);

        int yearToNepali = Integer.parseInt(yearEndString);
        int monthEndNepali = Integer.parseInt(monthEndString);
        int dayEndNepali = Integer.parseInt(dayEndString);

        DateConverter toConverter = new DateConverter();
        DateFields toGregorianDate = toConverter.toGregorian(yearToNepali, monthEndNepali, dayEndNepali);
        toCalendar.set(toGregorianDate.year, toGregorianDate.month, toGregorianDate.day);

        String finalToDateValue = dateFormat.format(toCalendar.getTime());

        // The request is sent only when neither formatted date equals the placeholder; otherwise
        // an error dialog is shown instead.
        if (finalFromDateValue.equals(defaultDateText) || finalToDateValue.equals(defaultDateText)) {
            AppUtils.showError(activity, "Error!", "Please select 'From' and 'To' dates");
        } else {
            requestLedger(finalFromDateValue, finalToDateValue);
        }

    }

    /**
     * Posts a JSON body holding startDate and endDate in yyyy-MM-dd plus accountId and fyId from
     * preferences, to the ledger inquiry URL with the stored office id appended. Missing keys send
     * "" and 0. A JSONException while building the body is only printed, and the request is still
     * queued with whatever fields were already set. Success and failure go to the two handler
     * objects, each given this activity.
     */
    public void requestLedger(String finalDateFrom, String finalDateTo) {
        JSONObject jsonRequestObject = new JSONObject();

        try {
            jsonRequestObject.put("startDate", finalDateFrom);
            jsonRequestObject.put("endDate", finalDateTo);
            jsonRequestObject.put("accountId", preferences.getString("spAccountID", ""));
            jsonRequestObject.put("fyId", preferences.getInt("spFYId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String endpointUrl = (ApiEndpoints.accLedgerInquiryUrl + preferences.getString("spOfficeId", ""));

        ApiRequest jsonObjectRequest = new ApiRequest(Request.Method.POST, endpointUrl, jsonRequestObject,
                new CustomerDashboardLedgerResponseHandler(CustomerDashboardActivity.this),
                new CustomerDashboardErrorHandler(CustomerDashboardActivity.this));

        // Volley runs the request in the background and calls back later, so nothing after this
        // line sees the response.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Opens the picker for whichever date field onClick marked selected. Both fields share the
     * same bounds: the earliest date is spFromDate converted with fromGregorianCalendar, and the
     * latest date is calendar, which is also where the picker starts.
     */
    public final void showDatePicker() {
        DateFields nepaliFromDate;
        Date fromDate = null;

        DateConverter dateConverter = new DateConverter();

        String fromDateString = preferences.getString("spFromDate", "");
        System.out.println("dateFrom:: " + fromDateString);

        try {
            fromDate = dateFormat.parse(fromDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar fromDateCalendar = Calendar.getInstance();
        fromDateCalendar.setTime(fromDate);

        nepaliFromDate = dateConverter.fromGregorianCalendar(fromDateCalendar);

        DateFields nepaliDate = dateConverter.fromGregorianCalendar(calendar);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                datePickerListener,
                nepaliDate
        );
        datePickerDialog.version = DatePickerDialog.DatePickerVersion.VERSION_1;
        datePickerDialog.setMaxDate(nepaliDate);
        datePickerDialog.setMinDate(nepaliFromDate);
        // The fragment is shown with an empty tag.
        datePickerDialog.show(getSupportFragmentManager(), "");

    }

    @SuppressLint("SetTextI18n")
    public final void showLedgerPage(List<LedgerDTO> ledgerList) {
        System.out.println("final show list:: " + ledgerList.size());

        ledgerTable.removeAllViews();

        for (int i = 0; i < ledgerList.size(); i++) {
            TableRow tableRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.table_row_ledger, null);

            // Rows alternate in colour: index 0 is almostWhite, 1 is lightGray, 2 is almostWhite
            // again.
            int color = i % 2 == 0 ? R.color.almostWhite : R.color.lightGray;

            tableRow.setBackgroundColor(ContextCompat.getColor(activity, color));

            TextView dateText = tableRow.findViewById(R.id.tVDate);
            dateText.setText(ledgerList.get(i).getNepaliDate());

            // Voucher cell text is module type, a hyphen, then voucher number, e.g. type A and
            // number 12 give "A-12".
            String vNo = ledgerList.get(i).getTranModuleType() + "-" + ledgerList.get(i).getVoucherNo();

            TextView voucherNoText = tableRow.findViewById(R.id.tVVoucher);
            voucherNoText.setText(vNo);

            String description = ledgerList.get(i).getRemarks();

            TextView desText = tableRow.findViewById(R.id.tVDescription);

            // wrap the remarks into lines of at most 30 characters
            String[] words = description.split("\\s+");
            StringBuilder sb = new StringBuilder(description.length());

            int lineLength = 0;
            for (int j = 0; j < words.length; j++) {
                String word = words[j];

                // A word that would push the line past 30 characters starts a new line, except for
                // the first word. With four 10-letter words, the first line reaches 21 after two
                // words; 21 + 11 exceeds 30, so the third word breaks, giving two lines of
                // "aaaaaaaaaa aaaaaaaaaa".
                if (lineLength + (" " + word).length() > 30) {
                    if (j > 0) sb.append('\n');
                    lineLength = 0;
                }
                // A trailing space is added only when the next word will also fit on this line;
                // otherwise the word ends the line and the next word triggers the break above.
                if (j < words.length - 1 && lineLength + (word + " ").length() + words[j + 1].length() <= 30) {
                    word += " ";
                }

                sb.append(word);
                lineLength += word.length();
            }

            desText.setText(sb.toString());

            String amountValue = AppUtils.formatAmount(ledgerList.get(i).getTxnAmount());

            // Any value other than "Dr", in any case, counts as credit; only the matching amount
            // column stays visible and the other is GONE.
            if (ledgerList.get(i).getAmountDrCr().equalsIgnoreCase("Dr")) {
                tableRow.findViewById(R.id.tVCredit).setVisibility(View.GONE);
                // A zero amount gets six trailing spaces appended to "0.00", widening the cell
                // that the header width pass measures.
                if (amountValue.equalsIgnoreCase("0.00")) {
                    TextView textView = tableRow.findViewById(R.id.tVDebit);
                    amountValue += "      ";
                    textView.setText(amountValue);
                } else {
                    TextView textView = tableRow.findViewById(R.id.tVDebit);
                    textView.setText(amountValue);
                }

                TextView textView = tableRow.findViewById(R.id.tVDebit);
                textView.setTextColor(getResources().getColor(R.color.debitColor));
            } else {
                tableRow.findViewById(R.id.tVDebit).setVisibility(View.GONE);
                if (amountValue.equalsIgnoreCase("0.00")) {
                    TextView textView = tableRow.findViewById(R.id.tVCredit);
                    amountValue += "      ";
                    textView.setText(amountValue);
                } else {
                    TextView textView = tableRow.findViewById(R.id.tVCredit);
                    textView.setText(amountValue);
                }

                TextView textView = tableRow.findViewById(R.id.tVCredit);
                textView.setTextColor(getResources().getColor(R.color.creditColor));
            }

            String balanceValue = AppUtils.formatAmount(ledgerList.get(i).getBalance());

            // A zero balance gets eleven trailing spaces and no Dr/Cr suffix; any other balance
            // shows the formatted amount, a space, then getBalanceDrCr().
            if (balanceValue.equalsIgnoreCase("0.00")) {
                TextView textView = tableRow.findViewById(R.id.tVBalance);
                balanceValue += "           ";
                textView.setText(balanceValue);
            } else {
                TextView textView = tableRow.findViewById(R.id.tVBalance);
                textView.setText(balanceValue + " " + ledgerList.get(i).getBalanceDrCr());
            }

            // Copied into finals so the row's click listener keeps this entry's values; the
            // transaction id travels under the extra key "accountId".
            final String txnId = ledgerList.get(i).getTxnId();
            final String voucherLabel = ledgerList.get(i).getTranModuleType() + "-" + ledgerList.get(i).getVoucherNo();
            final String nepaliDate = ledgerList.get(i).getNepaliDate();

            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent voucherIntent = new Intent(activity, VoucherDetailsActivity.class);
                    voucherIntent.putExtra("accountId", txnId);
                    voucherIntent.putExtra("voucherType", voucherLabel);
                    voucherIntent.putExtra("nepaliDate", nepaliDate);
                    startActivity(voucherIntent);
                }
            });

            ledgerTable.addView(tableRow);
        }

        tableScroll.setVisibility(View.VISIBLE);
        horizontalScroll.setVisibility(View.VISIBLE);

        // The header row is inflated from the row layout itself, so its cells match the data
        // columns one to one.
        TableRow headerTableRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.table_row_ledger, null);
        headerTableRow.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        addHeaderCell(R.id.tVDate, " Date ", headerTableRow);
        addHeaderCell(R.id.tVVoucher, " V.T/No. ", headerTableRow);
        addHeaderCell(R.id.tVDescription, " Description ", headerTableRow);
        addHeaderCell(R.id.tVDebit, " Debit(Rs) ", headerTableRow);
        addHeaderCell(R.id.tVCredit, " Credit(Rs) ", headerTableRow);
        addHeaderCell(R.id.tVBalance, " Balance(Rs) ", headerTableRow);

        // Dismissed before the width pass; all rows are already in the table by this point.
        progressDialog.dismiss();

        // align each header cell's width with the widest cell of its column
        for (int j = 0; j < headerTableRow.getChildCount(); j++) {
            View header = headerTableRow.getChildAt(j);

            // maxWidth starts at the header's measured width and only grows while rows are scanned
            // top to bottom. A cell narrower than the running maximum is given that width and the
            // header's height, while a wider one (its width plus left and right margins) raises
            // maxWidth. The header then takes the final maxWidth and a fixed 100-pixel height.
            header.measure(WRAP_CONTENT, WRAP_CONTENT);

            int maxWidth = header.getMeasuredWidth();

            for (int rowIndex = 0; rowIndex < ledgerTable.getChildCount(); rowIndex++) {
                TableRow tableRowChild = (TableRow) ledgerTable.getChildAt(rowIndex);
                // getChildAt(j) assumes each row has the same child order as the header, which
                // holds because both come from table_row_ledger.
                View textView = tableRowChild.getChildAt(j);

                TableRow.LayoutParams params = (TableRow.LayoutParams) textView.getLayoutParams();

                textView.measure(WRAP_CONTENT, WRAP_CONTENT);
                int childHeight = header.getMeasuredHeight();
                int childWidth = textView.getMeasuredWidth() + params.leftMargin + params.rightMargin;

                if (childWidth < maxWidth) {
                    textView.setLayoutParams(new TableRow.LayoutParams(maxWidth, childHeight));
                } else {
                    maxWidth = childWidth;
                }
            }

            System.out.println("maxWidth:: " +
                    maxWidth);

            header.setLayoutParams(new TableRow.LayoutParams(maxWidth, 100));
        }

        // The header lives in its own TableLayout and is cleared first, so reloading replaces the
        // header instead of stacking a second one.
        TableLayout headerTable = findViewById(R.id.tableHeader);
        headerTable.removeAllViews();
        headerTable.addView(headerTableRow);

        tableScroll.setVisibility(View.VISIBLE);
        horizontalScroll.setVisibility(View.VISIBLE);

    }

    /**
     * Turns the picked date into padded yyyy-MM-dd text and writes it into whichever field onClick
     * marked selected; onClick sets both flags before opening the picker, so exactly one field
     * receives it.
     */
    public DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
            // The month argument is raised by 1, as onCreate does for Calendar.MONTH, so a month
            // of 0 is shown as "01".
            month = month + 1;
            String monthString;
            String dayString;

            DecimalFormat mFormat = new DecimalFormat("00");

            if (month < 10) {
                monthString = String.valueOf(mFormat.format(month));
            } else {
                monthString = String.valueOf(month);
            }

            if (day < 10) {
                dayString = String.valueOf(mFormat.format(day));
            } else {
                dayString = String.valueOf(day);
            }

            String selectedDate = year + "-" + monthString + "-" + dayString;

            int nepaliYear = year;
            int nepaliMonth = Integer.parseInt(monthString);
            int nepaliDay = Integer.parseInt(dayString);

            DateConverter dateConverter = new DateConverter();

            // The calendars set below are recomputed from the field text by loadLedger, so the
            // text is what the request actually uses.
            DateFields gregorianDate = dateConverter.toGregorian(nepaliYear, nepaliMonth, nepaliDay);

            if (dateFromText.isSelected()) {
                dateFromText.setText(selectedDate);
                fromCalendar.set(gregorianDate.year, gregorianDate.month, gregorianDate.day);
            }

            if (dateToText.isSelected()) {
                dateToText.setText(selectedDate);
                toCalendar.set(gregorianDate.year, gregorianDate.month, gregorianDate.day);
            }
        }
    };

    /**
     * Must follow every change of currentPage, since the arrow listeners rely on the enabled state
     * to keep the index within pages.
     */
    public void updatePageButtons() {
        // The last page disables Next and the first page disables Previous.
        nextButton.setEnabled(currentPage + 1 < pages.size());
        previousButton.setEnabled(currentPage > 0);
    }

    /**
     * Static accessors that hand the balance views to code holding only the activity instance.
     */
    public static TextView getClosingBalanceText(CustomerDashboardActivity activity) {
        return activity.closingBalanceText;
    }

    /**
     * Forwards to handleLedgerResponse; a JSONException from parsing propagates to the caller.
     */
    public static void delegateLedgerResponse(CustomerDashboardActivity activity, JSONObject response) throws JSONException {
        activity.handleLedgerResponse(response);
    }

    public static TextView getClosingText(CustomerDashboardActivity activity) {
        return activity.closingText;
    }

    public static TextView getBalanceCrDrText(CustomerDashboardActivity activity) {
        return activity.balanceCrDrText;
    }

    public static TextView getCrDrText(CustomerDashboardActivity activity) {
        return activity.crDrText;
    }

    public static TextView getObCbText(CustomerDashboardActivity activity) {
        return activity.obCbText;
    }

    public static TextView getClosingDrCrText(CustomerDashboardActivity activity) {
        return activity.closingDrCrText;
    }

    /**
     * Sets the header cell's text and colours it by label: debit and credit headers use the same
     * colours as their amount cells, and every other header is black.
     */
    public final void addHeaderCell(int id, String label, TableRow headerTableRow) {
        TextView headerText = headerTableRow.findViewById(id);

        // The labels passed in have surrounding spaces, so they are trimmed before comparing.
        if (label.trim().equalsIgnoreCase("Debit(Rs)")) {
            headerText.setTextColor(getResources().getColor(R.color.debitColor));
        } else if (label.trim().equalsIgnoreCase("Credit(Rs)")) {
            headerText.setTextColor(getResources().getColor(R.color.creditColor));
        } else {
            headerText.setTextColor(getResources().getColor(R.color.black));
        }

        headerText.setText(label);
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public final void handleLedgerResponse(JSONObject response) throws JSONException {
        String status = response.getString("status");

        // Only a status of exactly "1" is treated as success; any other value goes to the
        // AppUtils.showGenericError(activity) branch.
        if (status.equals("1")) {
            List<LedgerDTO> ledgerList = new ArrayList<>();

            JSONArray accountListArray = response.getJSONArray("accountMasterList");
            // Indexes run from 1 to length - 2, so the first and last array entries never become
            // rows: an array of 5 gives rows from entries 1, 2 and 3, and an array of 2 or fewer
            // gives an empty list.
            for (int i = 1; i < accountListArray.length() - 1; i++) {
                Gson gson = new Gson();
                LedgerDTO ledgerDTO = gson.fromJson(accountListArray.getJSONObject(i).toString(), LedgerDTO.class);

                ledgerList.add(ledgerDTO);
            }

            if (ledgerList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                pageStatusLayout.setVisibility(View.VISIBLE);
                obCbLayout.setVisibility(View.VISIBLE);
                closingLayout.setVisibility(View.VISIBLE);

                ledgerTable.removeAllViews();

                final int maxPageSize = 150;

                if (ledgerList.size() > maxPageSize) {
                    double totalCount = ledgerList.size();

                    System.out.println("totalCount:: " + totalCount);

                    // For 320 entries, fullPageCount is 2 and pageCount is 2.133, so the next step
                    // sets pageCount to 3; for exactly 300, both are 2 and no extra page is added.
                    int fullPageCount = ledgerList.size() / maxPageSize;

                    System.out.println("fullPageCount:: " + fullPageCount);

                    pageCount = totalCount / maxPageSize;

                    System.out.println("listCount:: " + pageCount);

                    // pageCount minus its fractional part leaves fullPageCount, and the added 1
                    // holds the remainder rows.
                    if (pageCount > fullPageCount) {
                        pageCount = pageCount - (pageCount - fullPageCount);
                        pageCount = pageCount + 1;
                    } else {
                        pageCount = fullPageCount;
                    }

                    System.out.println("finalPageCount:: " + pageCount);

                    pages = new ArrayList<>();

                    int before = 0;
                    int after = maxPageSize;

                    // before and after always differ by 150, marking the current full page. For
                    // 320 entries, pages hold 0-149, then 150-299, then the last page takes
                    // 300-319.
                    for (int i = 0; i < pageCount; i++) {
                        List<LedgerDTO> list = new ArrayList<>();

                        if (i == pageCount - 1) {
                            // last page
                            for (int j = after - maxPageSize; j < ledgerList.size(); j++) {
                                list.add(ledgerList.get(j));
                            }

                            pages.add(list);
                        } else {
                            // full page
                            for (int j = before; j < after; j++) {
                                list.add(ledgerList.get(j));
                            }

                            pages.add(list);

                            before = after;
                            after += maxPageSize;
                        }
                    }

                    // Each answer is shown from its first page; the arrows then page through it.
                    currentPage = 0;
                    showLedgerPage(pages.get(currentPage));

                    pageDescriptionText.setText("Page " + (currentPage + 1) + " of " + pages.size());
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    updatePageButtons();

                } else {
                    // With 150 or fewer entries, the whole list is one page; pages is not rebuilt
                    // here and the arrows are hidden.
                    showLedgerPage(ledgerList);

                    pageDescriptionText.setText("Page 1 of 1 ");
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }

            } else {
                // No rows: hide the table, summary and paging areas and show the no-data layout.
                progressDialog.dismiss();
                horizontalScroll.setVisibility(View.GONE);

                noDataLayout.setVisibility(View.VISIBLE);
                obCbLayout.setVisibility(View.GONE);
                closingLayout.setVisibility(View.GONE);
                pageStatusLayout.setVisibility(View.GONE);
            }

        } else {
            // Any status other than "1" only shows the generic error; the previous table stays as
            // it was.
            progressDialog.dismiss();
            AppUtils.showGenericError(activity);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent newIntent = null;

        switch (item.getItemId()) {
            case R.id.order:
                drawerLayout.closeDrawers();
                newIntent = new Intent(activity, OrderActivity.class);
                break;
            case R.id.orderDetails:
                drawerLayout.closeDrawers();
                newIntent = new Intent(activity, OrderDetailsActivity.class);
                break;
            case R.id.resetPasswordCustomer:
                drawerLayout.closeDrawers();
                newIntent = new Intent(activity, ResetPasswordActivity.class);
                break;
            case R.id.customerLogout:
                drawerLayout.closeDrawers();

                Intent loginIntent = new Intent(activity, LoginSplashActivity.class);
                startActivity(loginIntent);

                // Each key is reset to "", 0 or false, so a later onCreate would find no office,
                // account or dates.
                preferencesEditor = preferences.edit();
                preferencesEditor.putString("spOfficeId", "").apply();
                preferencesEditor.putString("spUserFullName", "").apply();
                preferencesEditor.putString("spOfficeLogo", "").apply();
                preferencesEditor.putString("spFromDate", "").apply();
                preferencesEditor.putString("spToDate", "").apply();
                preferencesEditor.putInt("spFYId", 0).apply();
                preferencesEditor.putString("spFYName", "").apply();
                preferencesEditor.putString("spAccountID", "").apply();
                preferencesEditor.putBoolean("spCustomerLogin", false).apply();
                preferencesEditor.putString("spCustomerResponse", "").apply();

                // Finishing after starting the login screen keeps back navigation from returning
                // to this dashboard.
                finish();

                break;
        }

        // newIntent stays null for logout and for unmatched ids, so only the three screen entries
        // start an activity here.
        if (newIntent != null) {
            startActivity(newIntent);
        }

        return true;
    }


    @Override
    public void onBackPressed() {
        if (backPressCount == 0) {
            backPressCount++;
            Toast.makeText(activity, "Press back again to close.", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lLDateFromCustomer:
                // The selected flag is how datePickerListener knows which field to write.
                dateFromText.setSelected(true);
                dateToText.setSelected(false);
                showDatePicker();
                break;
            case R.id.lLDateToCustomer:
                dateFromText.setSelected(false);
                dateToText.setSelected(true);
                showDatePicker();
                break;
            case R.id.buttonLedgerCustomer:
                fromDateString = dateFromText.getText().toString();
                toDateString = dateToText.getText().toString();

                // If 'From' is set but 'To' still shows the placeholder, neither branch below
                // loads or warns.
                if (!fromDateString.equals(defaultDateText) && !toDateString.equals(defaultDateText)) {
                    // The Bikram Sambat dates are compared from their zero-padded yyyy-MM-dd
                    // fields; a Gregorian Calendar would roll BS days past its month. A 'From' date
                    // after the 'To' date resets the 'To' field to the placeholder instead of loading.
                    if (fromDateString.compareTo(toDateString) > 0) {
                        AppUtils.showError(activity, "Error!", "Please select a date earlier than the one selected in 'From' section!");
                        dateToText.setText(defaultDateText);

                    } else {
                        loadLedger();
                    }
                } else {
                    // Only an unset 'From' shows a message here.
                    if (fromDateString.equals(defaultDateText)) {
                        AppUtils.showError(activity, "Error!", "Please select a date in 'From' section!");
                    }
                }

                break;
            case R.id.iVRotateScreenCustomer:
                toggleOrientation();
                break;
        }
    }

    /**
     * Reads the current orientation and requests the other one. Landscape hides the date bar,
     * toolbar and user info to give the table more room, and portrait shows them again.
     */
    public void toggleOrientation() {
        Configuration configuration = getResources().getConfiguration();

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            dateSelectionLayout.setVisibility(View.GONE);

            toolbar.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            dateSelectionLayout.setVisibility(View.VISIBLE);

            toolbar.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the toolbar's drawer toggle and the menu listener, and fills the drawer header with
     * the stored logo and name. drawerLayout is only assigned here, and onNavigationItemSelected
     * uses it, so this must run during onCreate.
     */
    public void setupDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toolbar icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_menu_customer);
        navigationView.setNavigationItemSelectedListener(this);

        // The logo and name are taken from the first header view of the navigation menu.
        View header = navigationView.getHeaderView(0);
        ImageView officeLogo = header.findViewById(R.id.imageViewHeaderLogo);
        AppUtils.loadLogo(activity, preferences.getString("spOfficeLogo", ""), officeLogo);

        TextView officeNameText = header.findViewById(R.id.tVOfficeNameHeader);
        officeNameText.setText(preferences.getString("spUserFullName", ""));
    }
}
