/*
 * Shows the ledger of one account over a date range that the user picks in Bikram Sambat dates,
 * bounded by the fiscal-year dates stored in preferences. onCreate binds the views, fills From and
 * To from the stored fiscal-year dates or today, and then calls loadLedgerForSelectedDates. That
 * method converts the displayed dates to Gregorian and has fetchLedger post them through Volley.
 * displayResponse, which can also be reached through the static handleResponse, parses the
 * entries, splits more than 150 of them into pages of 150, and hands the current page to
 * renderRows, which builds the table and a header sized to match it. The page arrows and the
 * Ledger button both rerun the whole request, and pageIndex picks which page is drawn.
 */
package com.velvilix.erpdemo.activities.admin;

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

import admin.callbacks.LedgerInquiryErrorHandler;
import admin.callbacks.LedgerInquiryResponseHandler;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.resources.dimen.picker.DatePickerDialog;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.LedgerDTO;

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

// Class for ledger inquiry of a selected ledger account
public class LedgerInquiryActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout noDataLayout, dateSelectionLayout, openingBalanceLayout,
            closingLayout, pageStatusLayout;
    public TextView dateFromView, dateToView, openingBalance, balanceCrDr, crDr, closing, closingBalance,
            closingDrCr, pageDescription;
    public HorizontalScrollView tableScroll;
    public ScrollView verticalScroll;
    public TableLayout ledgerTable;
    public ImageView previousButton, nextButton;
    /**
     * startCalendar is set only in onCreate's other-fiscal-year branch, where it ends up holding
     * the fiscal-year end date. selectedCalendar and endCalendar receive the Gregorian From and To
     * dates.
     */
    public Calendar startCalendar, endCalendar, selectedCalendar;
    public Toolbar toolbar;
    public SharedPreferences preferences;
    /**
     * After loadLedgerForSelectedDates runs, fromDay and toDay no longer hold day numbers; they
     * hold the Gregorian yyyy-MM-dd strings that are sent to the server.
     */
    public String currentFy, dateFromText, dateToText, fromYear, toYear, fromMonth, toMonth, fromDay,
            toDay, placeholderDate;
    public RequestQueue requestQueue;
    public AlertDialog loadingDialog;
    public DateFormat dateFormat;
    public LedgerInquiryActivity selfActivity = this;
    /**
     * Filled only when more than 150 entries come back: consecutive slices of 150 entries, with
     * the remainder in the last slice.
     */
    public List<List<LedgerDTO>> pages;
    /**
     * Zero-based index into pages. The arrow buttons change it before they refetch, and
     * displayResponse reads it to choose the page to render.
     */
    public int pageIndex = 0;
    /**
     * Holds the number of pages as a whole-valued double that is rounded up; displayResponse shows
     * how it is derived.
     */
    public double pageCount = 0;

    // Method to handle API request
    public void fetchLedger(String startDate, String endDate) {
        // The request body holds the Gregorian range, the account and the fiscal year. A
        // JSONException is only printed, and the request is still sent with whatever keys were put
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
            // The account id comes from the launching Intent, and -1 is sent if the extra is
            // absent.
            jsonObject.put("accountId", getIntent().getIntExtra("accId", -1));
            // The fiscal-year id falls back to 0 when the preference is missing.
            jsonObject.put("fyId", preferences.getInt("spFYId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The office id is appended to the endpoint; when the preference is missing, the bare
        // endpoint is used.
        String url = ApiEndpoints.accLedgerInquiryUrl + preferences.getString("spOfficeId", "");
        // 1 = POST
        ApiRequest apiRequest = new ApiRequest(1, url, jsonObject, new
                LedgerInquiryResponseHandler(this), new
                LedgerInquiryErrorHandler(this));
        // Volley delivers the result to the response or error handler asynchronously, so the table
        // is built later, not in this call.
        requestQueue.add(apiRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be inflated before any findViewById call in setupToolbar or bindViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_inquiry);

        setupToolbar();
        // bindViews creates the loading dialog, the preferences, the calendars and dateFormat, so
        // it must run before the dialog is shown and before any of the date work below.
        bindViews();
        // Display loading message
        loadingDialog.show();
        Date date = new Date();
        // Uses the device default locale and time zone.
        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");

        //Get current year and month
        if (currentFy.equalsIgnoreCase("true")) {
            // currentFy is the string preference compared with "true". In this branch To is
            // today's date, and From is the fiscal-year start.
            System.out.println("year and to year matches::");
            //To date is the current date if it's the current fiscal year
            Calendar c = Calendar.getInstance(TimeZone.getDefault());
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 hands the converter a 1-based month; for
            // example, April is index 3 and becomes 4.
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Gregorian to Bikram Sambat date conversion
            DateFields nepaliCurrentDate = new DateConverter().fromGregorian(year, month, day);

            // Set date from current date
            selectedCalendar.set(nepaliCurrentDate.year, nepaliCurrentDate.month, nepaliCurrentDate.day);
            // The converter's month field is printed with +1 here, so it is treated as zero-based,
            // and %02d pads the values; a returned month of 3 and day 5 therefore show as 04 and
            // 05.
            String currentDate = String.format("%d-%02d-%02d", nepaliCurrentDate.year, nepaliCurrentDate.month + 1, nepaliCurrentDate.day);
            dateToView.setText(currentDate);
            // This Gregorian value does not last: loadLedgerForSelectedDates reads dateToText
            // again from dateToView before the request is built.
            dateToText = todayFormat.format(date);

            // getting fyFromDate i.e. starting date of current fiscal year
            String dFrom = preferences.getString("spFromDate", "");

            // Converting gregorian to Bikram Sambat date
            try {
                // spFromDate is parsed as a Gregorian yyyy-MM-dd string. If parsing fails, for
                // example on the empty default, dateFromView keeps its earlier text, and
                // loadLedgerForSelectedDates stops with an error if that text is the placeholder.
                Date newDate = dateFormat.parse(dFrom);
                // Reuses the calendar that held today, which from here on holds the fiscal-year
                // start.
                c.setTime(newDate);
                DateFields nepaliDateFields = new DateConverter().fromGregorianCalendar(c);
                NumberFormat formatter = new DecimalFormat("00");

                // The returned month is zero-based, so 1 is added. Month and day below 10 are
                // padded with "00", so month index 3 and day 7 give 04 and 07 and a text such as
                // 2080-04-07. loadLedgerForSelectedDates relies on this fixed layout.
                int nepaliMonth = (nepaliDateFields.month + 1);
                String nepaliMonthString = (nepaliMonth < 10) ?
                        String.valueOf(formatter.format(nepaliMonth)) :
                        String.valueOf(nepaliDateFields.month + 1);
                int nepaliDay = (nepaliDateFields.day);
                String nepaliDayString = (nepaliDay < 10) ?
                        String.valueOf(formatter.format(nepaliDay)) :
                        String.valueOf(nepaliDay);
                String nepaliUiDate = nepaliDateFields.year + "-" +
                        nepaliMonthString + "-" + nepaliDayString;
                dateFromView.setText(nepaliUiDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // In this branch both From and To come from the stored fiscal-year start and end
            // dates.
            System.out.println("year and to year doesn't matches::");
            //Getting fromDate as current fiscal year starting date for From
            String dateFrom = preferences.getString("spFromDate", "");
            try {
                Date newDate = dateFormat.parse(dateFrom);
                // startCalendar first receives the fiscal-year start; it is overwritten with the
                // end date further down.
                startCalendar.setTime(newDate);
                DateFields nepaliDateFields = new DateConverter().fromGregorianCalendar(startCalendar);
                NumberFormat formatter = new DecimalFormat("00");

                // Gregorian to Bikram Sambat dates conversion
                int nepaliMonth = (nepaliDateFields.month + 1);
                String nepaliMonthString = (nepaliMonth < 10) ?
                        String.valueOf(formatter.format(nepaliMonth)) :
                        String.valueOf(nepaliDateFields.month + 1);
                int nepaliDay = (nepaliDateFields.day);
                String nepaliDayString = (nepaliDay < 10) ?
                        String.valueOf(formatter.format(nepaliDay)) :
                        String.valueOf(nepaliDay);
                String nepaliUiDate = nepaliDateFields.year + "-" + nepaliMonthString + "-" +
                        nepaliDayString;
                dateFromView.setText(nepaliUiDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //Getting 'dateTo' for current fiscal year
            String dateTo = preferences.getString("spToDate", "");
            try {
                Date newDate = dateFormat.parse(dateTo);
                // After this line, startCalendar holds the fiscal-year end, and it keeps that
                // value for showDatePicker's other-fiscal-year branch.
                startCalendar.setTime(newDate);
                DateFields nepaliDateFields = new DateConverter().fromGregorianCalendar(startCalendar);
                NumberFormat formatter = new DecimalFormat("00");

                // Gregorian to Bikram Sambat dates conversion
                int nepaliMonth = (nepaliDateFields.month + 1);
                String nepaliMonthString = (nepaliMonth < 10) ?
                        String.valueOf(formatter.format(nepaliMonth)) :
                        String.valueOf(nepaliDateFields.month + 1);
                int nepaliDay = (nepaliDateFields.day);
                String nepaliDayString = (nepaliDay < 10) ?
                        String.valueOf(formatter.format(nepaliDay)) :
                        String.valueOf(nepaliDay);
                String nepaliUiDate = nepaliDateFields.year + "-" + nepaliMonthString + "-" +
                        nepaliDayString;
                dateToView.setText(nepaliUiDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Show ledger data for specified from-date to to-date in UI
        loadLedgerForSelectedDates();
    }

    // Method to show ledger details as per the from-date and to-date selected
    public final void loadLedgerForSelectedDates() {
        // Reads the dates from the views, not from any calendar, so text written by onCreate or
        // the picker listener is what gets requested.
        dateFromText = dateFromView.getText().toString();
        dateToText = dateToView.getText().toString();
        // The date text must be exactly "yyyy-MM-dd" (Bikram Sambat); the placeholder is turned
        // away here, before the fixed substring offsets read it.
        if (dateFromText.equals(placeholderDate) || dateToText.equals(placeholderDate)) {
            // The dialog shown by onCreate is dismissed here because this early return never
            // reaches renderRows.
            loadingDialog.dismiss();
            AppUtils.showError(selfActivity, "Error!", "Please select 'From' and 'To' dates");
            return;
        }
        // Fixed offsets take year, month and day out of yyyy-MM-dd; for example, "2080-04-07"
        // gives 2080, 04 and 07, and parseInt turns them into 2080, 4 and 7.
        fromYear = dateFromText.substring(0, 4);
        fromMonth = dateFromText.substring(5, 7);
        fromDay = dateFromText.substring(8, 10);

        // Convert to gregorian format
        int yearInt = Integer.parseInt(fromYear);
        int monthInt = Integer.parseInt(fromMonth);
        int dayInt = Integer.parseInt(fromDay);
        // The month passed in is the 1-based value from the text. The result's month goes straight
        // into Calendar.set, so the result is treated as zero-based.
        DateFields englishDate = new DateConverter().toGregorian(yearInt, monthInt, dayInt);
        // Calendar.set changes only the date fields; the time of day stays whatever the calendar
        // held, and dateFormat prints only the date.
        selectedCalendar.set(englishDate.year, englishDate.month, englishDate.day);
        // fromDay now holds the Gregorian From date in yyyy-MM-dd form, ready to be sent as
        // startDate.
        fromDay = dateFormat.format(selectedCalendar.getTime());
        System.out.println("toDate:: " + dateToText);
        // The To text goes through the same offsets and conversion as From, with endCalendar
        // holding the result.
        toYear = dateToText.substring(0, 4);
        toMonth = dateToText.substring(5, 7);
        toDay = dateToText.substring(8, 10);

        // Convert to gregorian format
        int toYearInt = Integer.parseInt(toYear);
        int toMonthInt = Integer.parseInt(toMonth);
        int toDayInt = Integer.parseInt(toDay);
        DateFields englishToDate = new DateConverter().toGregorian(toYearInt, toMonthInt, toDayInt);
        endCalendar.set(englishToDate.year, englishToDate.month, englishToDate.day);
        toDay = dateFormat.format(endCalendar.getTime());

        // Make API request if all the fields are valid
        if (!fromDay.equals(placeholderDate) && !toDay.equals(placeholderDate)) {
            // Each call sends a new request for the whole range, including calls made by the page
            // arrows; the page that gets drawn is chosen afterwards by pageIndex.
            fetchLedger(fromDay, toDay);
        } else {
            AppUtils.showError(selfActivity, "Error!", "Please select 'From' and 'To' dates");
        }
    }

    //Show date picker
    public final void showDatePicker() {
        DatePickerDialog.newInstance(dateSetListener);
        DatePickerDialog picker;
        DateConverter converter = new DateConverter();
        // Both branches give the picker a minimum of the fiscal-year start and a maximum, also
        // used as its starting date, taken from the end bound.
        if (currentFy.equalsIgnoreCase("true")) {
            String dateFrom = preferences.getString("spFromDate", "");
            System.out.println("dateFrom:: " + dateFrom);
            Date newDateFrom = null;
            try {
                // A parse failure here returns before any picker is created, matching the comment
                // below.
                newDateFrom = dateFormat.parse(dateFrom);
            } catch (ParseException e1) {
                // No picker without its bounds, as onCreate skips a stored date that does not parse.
                e1.printStackTrace();
                return;
            }
            Calendar cFrom = Calendar.getInstance();
            cFrom.setTime(newDateFrom);
            DateFields startFields = converter.fromGregorianCalendar(cFrom);
            // In the current fiscal year, onCreate never sets startCalendar, so it still holds the
            // moment bindViews created it, and today becomes the latest date that can be picked.
            DateFields endFields = converter.fromGregorianCalendar(startCalendar);
            // The chosen date comes back through dateSetListener, which writes it into whichever
            // of From and To onClick marked as selected.
            picker = DatePickerDialog.newInstance(dateSetListener, endFields);
            picker.version = DatePickerDialog.DatePickerVersion.VERSION_1;
            picker.setMaxDate(endFields);
            picker.setMinDate(startFields);
            picker.show(getSupportFragmentManager(), "");
        } else {
            System.out.println("year and to year doesnot matches::::");
            // Outside the current fiscal year, the picker covers the stored fiscal-year start
            // through the stored fiscal-year end.
            String dateFrom = preferences.getString("spFromDate", "");
            String dateTo = preferences.getString("spToDate", "");

            Date newDateFrom = null, newDateTo = null;
            try {
                // If either stored date fails to parse, the picker is not shown.
                newDateFrom = dateFormat.parse(dateFrom);
                newDateTo = dateFormat.parse(dateTo);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return;
            }

            Calendar cFrom = Calendar.getInstance();
            cFrom.setTime(newDateFrom);

            Calendar cTo = Calendar.getInstance();
            cTo.setTime(newDateTo);

            DateFields startFields = converter.fromGregorianCalendar(cFrom);
            DateFields endFields = converter.fromGregorianCalendar(cTo);

            // The picker starts on the fiscal-year end, which is also its maximum.
            picker = DatePickerDialog.newInstance(dateSetListener, endFields);
            picker.version = DatePickerDialog.DatePickerVersion.VERSION_1;
            picker.setMaxDate(endFields);
            picker.setMinDate(startFields);
            picker.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Rebuilds the data rows from the given list, and then builds a header row in a separate table
     * whose column widths follow the data cells.
     */
    @SuppressLint("SetTextI18n")
    public final void renderRows(List<LedgerDTO> finalList) {
        System.out.println("final show list:: " + finalList.size());
        // The table is cleared first so that a new page or range replaces the earlier rows instead
        // of being added after them.
        ledgerTable.removeAllViews();
        for (int i = 0; i < finalList.size(); i++) {
            // get reference to the table row layout's root view
            TableRow row = (TableRow) LayoutInflater.
                    from(selfActivity).inflate(R.layout.table_row_ledger, null);

            // alternate row color
            row.setBackgroundColor(ContextCompat.getColor(selfActivity, ((i % 2) == 0) ?
                    R.color.almostWhite :
                    R.color.lightGray));
            LedgerDTO ledger = finalList.get(i);
            ((TextView) row.findViewById(R.id.tVDate)).setText(ledger.getNepaliDate());
            ((TextView) row.findViewById(R.id.tVVoucher)).setText(ledger.getTranModuleType() + "-"
                    + ledger.getVoucherNo());
            String tranRemarks = ledger.getRemarks();
            String wordWithSpace;
            // Wraps remarks at 30 characters. A new line starts when the word plus a space would
            // go past 30, and a space follows a word only when that word, the space and the next
            // word fit on the line. Lines therefore end without a trailing space.
            int maxLineWidth = 30;
            TextView descriptionView = row.findViewById(R.id.tVDescription);
            // An empty remark splits into one empty word and produces an empty description.
            // Leading whitespace produces an empty first word.
            String[] words = tranRemarks.split("\\s+");
            int linePosition = 0;
            StringBuilder justified = new StringBuilder(tranRemarks.length());
            for (int indexInner = 0; indexInner < words.length; indexInner++) {
                String word = words[indexInner];
                // Example: with linePosition 26, the word "payment" needs 8 characters counting
                // its space, and 34 is over 30, so a line break comes first and linePosition
                // restarts at 0. The first word never gets a leading break, and a word longer than
                // 30 characters is kept whole on its own line.
                if ((" " + word).length() + linePosition > maxLineWidth) {
                    if (indexInner > 0)
                        justified.append('\n');
                    linePosition = 0;
                }
                if (indexInner < words.length - 1) {
                    wordWithSpace = word + " ";
                    int linePositionWithNextWord = linePosition + wordWithSpace.length();
                    // Example: "Paid rent" gives "Paid " because 0 + 5 + 4 = 9 fits; a word whose
                    // next word would pass 30 is appended without its space.
                    if (linePositionWithNextWord + words[indexInner + 1].length() <= maxLineWidth) {
                        word = word + " ";
                    }
                }
                justified.append(word);
                // linePosition counts the characters on the current line, including a trailing
                // space when one was appended.
                linePosition += word.length();
            }
            descriptionView.setText(justified.toString());

            // Format amount
            String tranAmount = AppUtils.formatAmount(ledger.getTxnAmount());

            //Debit or Credit amount
            if (ledger.getAmountDrCr().equalsIgnoreCase("Dr")) {
                // The unused amount cell is made INVISIBLE, not GONE, so it still takes up its
                // column and the cells stay aligned.
                row.findViewById(R.id.tVCredit).setVisibility(View.INVISIBLE);
                // A zero amount is shown with six trailing spaces added.
                if (tranAmount.equalsIgnoreCase("0.00")) {
                    tranAmount = tranAmount + "      ";
                    ((TextView) row.findViewById(R.id.tVDebit)).setText(tranAmount);
                } else {
                    ((TextView) row.findViewById(R.id.tVDebit)).setText(tranAmount);
                }
                ((TextView) row.findViewById(R.id.tVDebit)).setTextColor(getResources().getColor(
                        R.color.debitColor));
            } else {
                // Credit rows are handled the same way, with the debit cell hidden and the credit
                // color used.
                row.findViewById(R.id.tVDebit).setVisibility(View.INVISIBLE);
                if (tranAmount.equalsIgnoreCase("0.00")) {
                    tranAmount = tranAmount + "      ";
                    ((TextView) row.findViewById(R.id.tVCredit)).setText(tranAmount);
                } else {
                    ((TextView) row.findViewById(R.id.tVCredit)).setText(tranAmount);
                }
                ((TextView) row.findViewById(R.id.tVCredit)).setTextColor(getResources().
                        getColor(R.color.creditColor));
            }

            String balance = AppUtils.formatAmount(ledger.getBalance());
            // A zero balance is shown padded with spaces and without a Dr/Cr side; any other
            // balance is followed by a space and its side.
            if (balance.equalsIgnoreCase("0.00")) {
                ((TextView) row.findViewById(R.id.tVBalance)).setText(balance + "           ");
            } else {
                ((TextView) row.findViewById(R.id.tVBalance)).setText(balance + " " +
                        ledger.getBalanceDrCr());
            }
            // A purchase or sales bill opens its items, any other voucher its details.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String.matches needs the whole module type to equal PURCHASE or SALES, and
                    // the comparison is case-sensitive.
                    Intent intent = new Intent(selfActivity, ledger.getModuleType().matches("PURCHASE|SALES") ?
                            ItemsActivity.class : VoucherDetailsActivity.class);
                    // The extra named accountId carries the transaction id, not the ledger's
                    // account id.
                    intent.putExtra("accountId", ledger.getTxnId());
                    intent.putExtra("voucherType", ledger.getTranModuleType() + "-" + ledger.getVoucherNo());
                    intent.putExtra("nepaliDate", ledger.getNepaliDate());
                    intent.putExtra("moduleType", ledger.getModuleType());
                    intent.putExtra("transactionType", ledger.getTransactionType());
                    startActivity(intent);
                }
            });
            ledgerTable.addView(row);
        }
        // The header row is inflated from the same row layout as the data rows, so its child i
        // lines up with data column i.
        TableRow row = (TableRow) LayoutInflater.
                from(selfActivity).inflate(R.layout.table_row_ledger, null);
        row.setBackgroundColor(ContextCompat.getColor(selfActivity, R.color.white));
        setHeaderCell(R.id.tVDate, "Date", row);
        setHeaderCell(R.id.tVVoucher, "V.T/No.", row);
        setHeaderCell(R.id.tVDescription, "Description", row);
        setHeaderCell(R.id.tVDebit, "Debit(Rs)", row);
        setHeaderCell(R.id.tVCredit, "Credit(Rs)", row);
        setHeaderCell(R.id.tVBalance, "Balance(Rs)", row);
        // The dialog is closed once the rows are built; only width matching is left to do.
        loadingDialog.dismiss();
        // For each column, a running width starts at the header's measured width. A data cell
        // narrower than the running width is set to that width, with the header's height, and a
        // wider cell raises the running width. Example: header 150 and cells 120, 180 and 160 give
        // cells of 150, 180 (unchanged) and 180, and a header 180 wide.
        for (int i = 0; i < row.getChildCount(); i++) {
            View headerCell = row.getChildAt(i);
            // Measure TextView
            headerCell.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.
                    WRAP_CONTENT);
            int headerWidth = headerCell.getMeasuredWidth();
            // Loop through the Table Layout Column rows
            for (int j = 0; j < ledgerTable.getChildCount(); j++) {
                View dataCell = ((TableRow) ledgerTable.getChildAt(j)).getChildAt(i);
                TableRow.LayoutParams params = (TableRow.LayoutParams) dataCell.getLayoutParams();
                // Measure the TextView
                dataCell.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int dataHeight = headerCell.getMeasuredHeight();
                // The cell's margins are counted, so the width compared is the space the cell
                // takes up in its row.
                int dataCellWidth = dataCell.getMeasuredWidth() + params.leftMargin + params.
                        rightMargin;
                // Compare with the header column cell
                if (dataCellWidth < headerWidth) {
                    dataCell.setLayoutParams(new
                            TableRow.LayoutParams(headerWidth, dataHeight));
                } else {
                    headerWidth = dataCellWidth;
                }
            }
            // The header cell ends up as wide as the widest data cell found in its column, or as
            // its own text if that is wider, and 80 pixels high.
            headerCell.setLayoutParams(new TableRow.LayoutParams(headerWidth, 80));
        }
        // The header is placed in its own table, not in ledgerTable, and that table is cleared
        // first so that only one header row exists.
        TableLayout headerTable = findViewById(R.id.tableHeader);
        headerTable.removeAllViews();
        headerTable.addView(row);
        // The scroll containers are made visible only after rows exist; the empty-result branch of
        // displayResponse hides tableScroll.
        verticalScroll.setVisibility(View.VISIBLE);
        tableScroll.setVisibility(View.VISIBLE);
    }

    // Static accessors for the activity's views and state
    public static TextView getCrDrView(LedgerInquiryActivity activity) {
        return activity.crDr;
    }

    /**
     * Passes the response straight to displayResponse, and any JSONException from parsing reaches
     * the caller.
     */
    public static void handleResponse(LedgerInquiryActivity activity, JSONObject response) throws JSONException {
        activity.displayResponse(response);
    }

    public static TextView getOpeningBalanceView(LedgerInquiryActivity activity) {
        return activity.openingBalance;
    }

    public static TextView getClosingDrCrView(LedgerInquiryActivity activity) {
        return activity.closingDrCr;
    }

    public static TextView getClosingBalanceView(LedgerInquiryActivity activity) {
        return activity.closingBalance;
    }

    public static TextView getClosingView(LedgerInquiryActivity activity) {
        return activity.closing;
    }

    public static AlertDialog getLoadingDialog(LedgerInquiryActivity activity) {
        return activity.loadingDialog;
    }

    public static LedgerInquiryActivity getSelfActivity(LedgerInquiryActivity activity) {
        return activity.selfActivity;
    }

    public static TextView getBalanceCrDrView(LedgerInquiryActivity activity) {
        return activity.balanceCrDr;
    }

    // Helper method - set header cell's text and color
    public final void setHeaderCell(int cellId, String cellDescription, TableRow row) {
        // The header text colors match the colors renderRows uses for debit and credit amounts;
        // every other column is black. The label is matched case-insensitively.
        TextView headerView = row.findViewById(cellId);
        if (cellDescription.equalsIgnoreCase("Debit(Rs)")) {
            headerView.setTextColor(getResources().getColor(R.color.debitColor));
        } else if (cellDescription.equalsIgnoreCase("Credit(Rs)")) {
            headerView.setTextColor(getResources().getColor(R.color.creditColor));
        } else {
            headerView.setTextColor(getResources().getColor(R.color.black));
        }
        headerView.setText(cellDescription);
    }

    // Helper method - display ledger details in the table
    @SuppressLint({"InflateParams", "SetTextI18n"})
    public final void displayResponse(JSONObject response) throws JSONException {
        // Only status "1" is treated as success; any other status shows a generic error, and
        // getString throws if the key is missing.
        if (response.getString("status").equals("1")) {
            List<LedgerDTO> ledgerList = new ArrayList<>();
            JSONArray jArray = response.getJSONArray("accountMasterList");
            // The loop skips the first and last array elements. Example: 5 elements parse indices
            // 1 to 3, which gives 3 entries, and fewer than 3 elements give an empty list and the
            // no-data view.
            for (int i = 1, size = jArray.length() - 1; i < size; i++) {
                String element = jArray.getJSONObject(i).toString();
                LedgerDTO ledgerDTO = new Gson().fromJson(element, LedgerDTO.class);
                ledgerList.add(ledgerDTO);
            }
            if (ledgerList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                openingBalanceLayout.setVisibility(View.VISIBLE);
                closingLayout.setVisibility(View.VISIBLE);
                pageStatusLayout.setVisibility(View.VISIBLE);
                ledgerTable.removeAllViews();
                // Paging starts only above 150 entries, so exactly 150 entries are drawn as one
                // page.
                if (ledgerList.size() > 150) {
                    double totalCount = ledgerList.size();
                    System.out.println("totalCount:: " + totalCount);

                    // pageCount is rounded up. Example: 320 entries give fullPageCount 2 and a
                    // quotient of 2.133…; the fraction is removed and 1 is added, for 3 pages.
                    // With 300 entries the quotient equals 2, and 2 pages are kept.
                    int fullPageCount = ledgerList.size() / 150;
                    System.out.println("fullPageCount:: " + fullPageCount);

                    pageCount = totalCount / 150;
                    System.out.println("listCount:: " + pageCount);

                    if (pageCount > fullPageCount) {
                        double rem = pageCount - fullPageCount;
                        pageCount = pageCount - rem;
                        pageCount = pageCount + 1;
                    } else {
                        pageCount = fullPageCount;
                    }
                    System.out.println("finalPageCount:: " + pageCount);

                    pages = new ArrayList<>();
                    List<LedgerDTO> newList;
                    int startIndex = 0;
                    int endIndex = 150;
                    for (int i = 0; i < pageCount; i++) {
                        newList = new ArrayList<>();
                        // The last page starts 150 before endIndex and takes every remaining
                        // entry. Example: with 320 entries the pages are 0–149, 150–299 and
                        // 300–319, so the last page holds 20 entries.
                        if (i == pageCount - 1) {
                            int size = ledgerList.size();
                            int increment = endIndex - 150;
                            for (int j = increment; j < size; j++) {
                                newList.add(ledgerList.get(j));
                            }
                            pages.add(newList);
                        } else {
                            for (int j = startIndex; j < endIndex; j++) {
                                newList.add(ledgerList.get(j));
                            }
                            pages.add(newList);
                            // After a full page, both bounds move forward by 150.
                            startIndex = endIndex;
                            endIndex = (endIndex + 150);
                        }
                    }
                    // pageIndex is reset by the Ledger button for a new range and kept by the page
                    // buttons; the arrows show again after a result of one page.
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    // The arrow enabled states are set from pageIndex before the page is drawn.
                    updatePageButtons(selfActivity);
                    // pageIndex is expected to be in range for the new page list; the Ledger
                    // button sets it to 0 for each new range.
                    renderRows(pages.get(pageIndex));
                    // Example: pageIndex 1 of 3 pages shows "Page 2 of 3".
                    pageDescription.setText("Page " + (pageIndex + 1) + " of " + pages.size());
                } else {
                    // With 150 entries or fewer, the whole list is drawn, pages is left unchanged,
                    // and the arrows are removed from the layout.
                    renderRows(ledgerList);
                    pageDescription.setText("Page 1 of 1 ");
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            } else {
                // With no entries, the dialog has to be dismissed here because renderRows, which
                // normally dismisses it, is not called.
                loadingDialog.dismiss();
                tableScroll.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                openingBalanceLayout.setVisibility(View.GONE);
                closingLayout.setVisibility(View.GONE);
                pageStatusLayout.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showGenericError(selfActivity);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The selected flags decide which view dateSetListener writes the picked date into.
            case R.id.lLDateFrom:
                dateFromView.setSelected(true);
                dateToView.setSelected(false);
                showDatePicker();
                break;
            case R.id.lLDateTo:
                dateFromView.setSelected(false);
                dateToView.setSelected(true);
                showDatePicker();
                break;
            case R.id.buttonLedger:
                dateFromText = dateFromView.getText().toString();
                dateToText = dateToView.getText().toString();
                // The Ledger button asks for data only when neither field shows the placeholder; a
                // To placeholder alone reaches neither branch below.
                if (!dateFromText.equals(placeholderDate) &&
                        !dateToText.equals(placeholderDate)) {
                    // The displayed Bikram Sambat dates are compared from their zero-padded
                    // yyyy-MM-dd fields; a Gregorian Calendar would roll BS days 29-32 past its
                    // month. A To date earlier than From is rejected and reset to the placeholder.
                    if (dateFromText.compareTo(dateToText) > 0) {
                        AppUtils.showError(this, "Error!", "Please select a date earlier " +
                                "than the one selected in 'From' section!");
                        dateToView.setText(placeholderDate);
                    } else {
                        // A new range starts on its first page.
                        pageIndex = 0;
                        loadLedgerForSelectedDates();
                    }
                } else if (dateFromText.equals(placeholderDate)) {
                    AppUtils.showError(this, "Error!",
                            "Please select a date in 'From' section!");
                }
                break;
            case R.id.iVRotateScreen:
                // The rotate button switches the requested orientation, not the table alone.
                toggleOrientation();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up arrow, enabled in setupToolbar, is routed to the back action.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Forces the opposite of the current orientation. Landscape hides the date row and the toolbar
     * to leave room for the table, and portrait shows them again.
     */
    public void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            dateSelectionLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dateSelectionLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds every view, attaches the click handlers, and creates the shared state that onCreate
     * and the other methods read, so it has to run once before any of them.
     */
    @SuppressLint("SimpleDateFormat")
    public void bindViews() {
        noDataLayout = findViewById(R.id.lLNoData);
        openingBalanceLayout = findViewById(R.id.lLObCb);
        closingLayout = findViewById(R.id.lLClosing);
        dateFromView = findViewById(R.id.tVDateFrom);
        dateToView = findViewById(R.id.tVDateTo);
        dateSelectionLayout = findViewById(R.id.lLDateSelection);
        openingBalance = findViewById(R.id.tVObCb);
        balanceCrDr = findViewById(R.id.tVBalanceCrDr);
        crDr = findViewById(R.id.tVCrDr);
        closing = findViewById(R.id.tVClosing);
        closingBalance = findViewById(R.id.tVClosingBalance);
        closingDrCr = findViewById(R.id.tVClosingDrCr);
        tableScroll = findViewById(R.id.scrollMain);
        verticalScroll = findViewById(R.id.sVTable);
        ledgerTable = findViewById(R.id.tableLedgerDetails);
        previousButton = findViewById(R.id.iVPrevious);
        nextButton = findViewById(R.id.iVNext);
        pageDescription = findViewById(R.id.tVPageDescription);
        pageStatusLayout = findViewById(R.id.lLPageStatus);
        requestQueue = AppUtils.getRequestQueue(selfActivity);
        // The placeholder text is a string resource; every date check compares the field text with
        // it.
        placeholderDate = getString(R.string.date);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        findViewById(R.id.lLDateFrom).setOnClickListener(this);
        findViewById(R.id.lLDateTo).setOnClickListener(this);
        findViewById(R.id.buttonLedger).setOnClickListener(this);
        findViewById(R.id.iVRotateScreen).setOnClickListener(this);
        loadingDialog = AppUtils.createProgressDialog(selfActivity, "loading ledger...");
        preferences = PreferenceManager.getDefaultSharedPreferences(selfActivity);
        // Read as a string and compared with "true"; an absent value is treated as a fiscal year
        // other than the current one.
        currentFy = preferences.getString("spCurrentFy", "");
        // dateFormat parses the stored Gregorian dates and formats the request dates as
        // yyyy-MM-dd.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Previous starts disabled because rendering starts on page 0.
        previousButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each arrow changes pageIndex, updates the buttons, and then refetches the whole
                // range; displayResponse then draws pages.get(pageIndex).
                pageIndex++;
                updatePageButtons(selfActivity);
                loadLedgerForSelectedDates();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex--;
                updatePageButtons(selfActivity);
                loadLedgerForSelectedDates();
            }
        });
    }

    /**
     * Sets the arrow states from pageIndex and pages.size(). Example with 3 pages: index 0 enables
     * only Next, index 1 enables both, and index 2 enables only Previous. With a single page, both
     * are disabled.
     */
    public static void updatePageButtons(LedgerInquiryActivity activity) {
        if (activity.pageIndex + 1 == activity.pages.size()) {
            activity.nextButton.setEnabled(false);
            activity.previousButton.setEnabled(activity.pageIndex > 0);
        } else if (activity.pageIndex == 0) {
            activity.previousButton.setEnabled(false);
            activity.nextButton.setEnabled(true);
        } else {
            activity.previousButton.setEnabled(true);
            activity.nextButton.setEnabled(true);
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is the client name passed by the launching Intent.
        getSupportActionBar().setTitle(getIntent().getStringExtra("clientName"));
        // Makes the home arrow visible; its click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Receives the Bikram Sambat date picked in showDatePicker and writes it, padded, into the
     * From or To view that is marked as selected.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog picker, int year, int monthOfYear,
                      int dayOfMonth) {
            // The picker's month is zero-based; adding 1 gives the month that is shown. Example:
            // year 2080, monthOfYear 3 and day 5 give "2080-04-05".
            monthOfYear += 1;
            NumberFormat formatter = new DecimalFormat("00");
            String monthNumberString = (monthOfYear < 10) ?
                    String.valueOf(formatter.format(monthOfYear)) :
                    String.valueOf(monthOfYear);
            String dateString = (dayOfMonth < 10) ?
                    String.valueOf(formatter.format(dayOfMonth)) :
                    String.valueOf(dayOfMonth);
            String orgDate = year + "-" + monthNumberString + "-" +
                    dateString;
            int yearInt = year;
            int monthInt = Integer.parseInt(monthNumberString);
            int dayInt = Integer.parseInt(dateString);
            // The Gregorian copy kept here goes into selectedCalendar or endCalendar.
            // loadLedgerForSelectedDates later rebuilds both calendars from the view text.
            DateFields englishDate = new DateConverter().toGregorian(yearInt, monthInt, dayInt);
            if (dateFromView.isSelected()) {
                dateFromView.setText(orgDate);
                // Gregorian date
                selectedCalendar.set(englishDate.year, englishDate.month, englishDate.day);
            }
            if (dateToView.isSelected()) {
                dateToView.setText(orgDate);
                endCalendar.set(englishDate.year, englishDate.month, englishDate.day);
            }
        }
    };
}
