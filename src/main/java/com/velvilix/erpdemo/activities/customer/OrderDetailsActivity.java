/*
 * Shows a customer's orders between two dates that the user sees and picks in the Bikram Sambat
 * calendar, while the server is queried with Gregorian dates. The dates travel as zero-padded
 * yyyy-MM-dd text in the two date views. onCreate fills those views with today and a start date
 * converted from a Gregorian date saved in preferences, and the picker listener overwrites
 * whichever view onClick marked selected. fetchOrderList parses the texts back, converts each with
 * DateConverter and queues the report request. showOrderList draws a list of orders into a table,
 * with a separate header table whose column widths are matched to the data.
 */
package com.velvilix.erpdemo.activities.customer;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.listeners.network.OrderDetailsResponseHandler;
import app.listeners.network.OrderDetailsErrorListener;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.resources.dimen.picker.DatePickerDialog;
import androidx.core.content.ContextCompat;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.OrderListDTO;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    public OrderDetailsActivity activity = this;

    public TextView fromDateView, toDateView;

    public SharedPreferences preferences;

    public DateFormat dateFormat;

    public AlertDialog progressDialog;

    /**
     * defaultDate is placeholder text from resources that marks an unset date; fromDate and toDate
     * hold the Bikram Sambat texts last read from the views.
     */
    public String defaultDate, fromDate, toDate;

    /**
     * currentCalendar is captured once in onCreate and bounds the latest date the picker allows.
     */
    public Calendar currentCalendar, toCalendar, fromCalendar;

    public RequestQueue requestQueue;

    public ScrollView tableScrollView;

    public TableLayout orderDetailsTable, tableHeader;

    public HorizontalScrollView horizontalScrollView;

    public LinearLayout noDataLayout;

    /**
     * Picker months arrive zero-based and are raised by one before formatting, while days are
     * already one-based. Example: 2080, 0, 5 gives "2080-01-05" and toGregorian(2080, 1, 5). Only
     * the view whose selected flag onClick set is updated, together with its calendar; if neither
     * is selected, nothing changes.
     */
    public DatePickerDialog.OnDateSetListener datePickerListener =
            new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog view, int selectedYear,
                                        int selectedMonth, int selectedDay) {

            selectedMonth++;

            String selectedMonthString = "", selectedDayString = "";
            NumberFormat numberFormat = new DecimalFormat("00");

            if (selectedMonth < 10)
                selectedMonthString = String.valueOf(numberFormat.format(selectedMonth));
            else
                selectedMonthString = String.valueOf(selectedMonth);

            if (selectedDay < 10)
                selectedDayString = String.valueOf(numberFormat.format(selectedDay));
            else
                selectedDayString = String.valueOf(selectedDay);

            String fullSelectedDate = selectedYear + "-" + selectedMonthString + "-" + selectedDayString;

            // The converter takes a one-based month, while the month it returns is passed straight
            // to Calendar.set, which counts months from zero.
            DateFields dateFields = new DateConverter().toGregorian(selectedYear, Integer.parseInt(selectedMonthString), Integer.parseInt(selectedDayString));

            if (fromDateView.isSelected()) {

                fromDateView.setText(fullSelectedDate);
                fromCalendar.set(dateFields.year, dateFields.month, dateFields.day);
            }

            if (toDateView.isSelected()) {

                toDateView.setText(fullSelectedDate);
                toCalendar.set(dateFields.year, dateFields.month, dateFields.day);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        setSupportActionBar(findViewById(R.id.toolbarOrderDetails));
        getSupportActionBar().setTitle("Purchase Order Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fromDateView = findViewById(R.id.tVDateFromOrderDetails);
        toDateView = findViewById(R.id.tVDateToOrderDetails);
        orderDetailsTable = findViewById(R.id.tableOrderDetails);
        tableScrollView = findViewById(R.id.sVTableOrderDetails);
        horizontalScrollView = findViewById(R.id.scrollMainOrderDetails);
        tableHeader = findViewById(R.id.tableHeaderOrderDetails);
        noDataLayout = findViewById(R.id.lLNoData);

        findViewById(R.id.lLDateFromOrderDetails).setOnClickListener(activity);
        findViewById(R.id.lLDateToOrderDetails).setOnClickListener(activity);
        findViewById(R.id.buttonOrderDetails).setOnClickListener(activity);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        defaultDate = getString(R.string.date);

        currentCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();
        fromCalendar = Calendar.getInstance();
        requestQueue = AppUtils.getRequestQueue(activity);
        progressDialog = AppUtils.createProgressDialog(activity, "Getting order list....");

        //Set the initial date
        Date newDate = new Date();
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        // Today's Gregorian month is made one-based for fromGregorian. The returned zero-based
        // month gets +1 again in the format, so the To view shows today in Bikram Sambat.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DateFields dateFields = new DateConverter().fromGregorian(year, month, day);

        // fromCalendar receives converted fields here, but fetchOrderList sets it again from the
        // From view before it is used.
        fromCalendar.set(dateFields.year, dateFields.month, dateFields.day);
        String currentDate = String.format("%d-%02d-%02d", dateFields.year, dateFields.month + 1, dateFields.day);
        toDateView.setText(currentDate);
        // This Gregorian value is overwritten with the To view's text when fetchOrderList runs
        // below.
        toDate = spf.format(newDate);

        // spFromDate is read as a Gregorian yyyy-MM-dd date and shown converted as the start of
        // the range. If it is missing or does not parse, the ParseException is printed and the
        // From view keeps its layout text.
        String dateFrom = preferences.getString("spFromDate", "");
        try {
            Date date = dateFormat.parse(dateFrom);
            calendar.setTime(date);
            dateFields = new DateConverter().fromGregorianCalendar(calendar);
            String fromMonth = "", fromDay = "";
            NumberFormat numberFormat = new DecimalFormat("00");

            if ((dateFields.month + 1) < 10)
                fromMonth = String.valueOf(numberFormat.format(dateFields.month + 1));
            else
                fromMonth = String.valueOf(dateFields.month + 1);

            if (dateFields.day < 10)
                fromDay = String.valueOf(numberFormat.format(dateFields.day));
            else
                fromDay = String.valueOf(dateFields.day);

            String fromDateValue = dateFields.year + "-" + fromMonth + "-" + fromDay;
            fromDateView.setText(fromDateValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The first fetch runs straight away with these initial dates.
        fetchOrderList();
    }

    /**
     * Both views must hold exactly yyyy-MM-dd with zero padding, since the fields are cut at fixed
     * offsets 0-4, 5-7 and 8-10. Shorter text throws StringIndexOutOfBoundsException and
     * non-digits throw NumberFormatException. Example: "2080-01-15" yields 2080, 1, 15 for
     * toGregorian, and the resulting Gregorian calendar is formatted back to yyyy-MM-dd for the
     * URL.
     */
    public final void fetchOrderList() {
        progressDialog.show();
        fromDate = fromDateView.getText().toString();
        toDate = toDateView.getText().toString();
        String yearFrom = fromDate.substring(0, 4);
        String monthFrom = fromDate.substring(5, 7);
        String dayFrom = fromDate.substring(8, 10);
        int yearIntegerFrom = Integer.parseInt(yearFrom);
        int monthIntegerFrom = Integer.parseInt(monthFrom);
        int dayIntegerFrom = Integer.parseInt(dayFrom);

        DateFields dateFields = new DateConverter().toGregorian(yearIntegerFrom, monthIntegerFrom, dayIntegerFrom);

        fromCalendar.set(dateFields.year, dateFields.month, dateFields.day);
        String fromDateString = dateFormat.format(fromCalendar.getTime());

        System.out.println("toDate:: " + toDate);

        String year = toDate.substring(0, 4);
        String month = toDate.substring(5, 7);
        String day = toDate.substring(8, 10);
        int yearInteger = Integer.parseInt(year);
        int monthInteger = Integer.parseInt(month);
        int dayInteger = Integer.parseInt(day);

        dateFields = new DateConverter().toGregorian(yearInteger, monthInteger, dayInteger);

        toCalendar.set(dateFields.year, dateFields.month, dateFields.day);
        String dateTo = dateFormat.format(toCalendar.getTime());

        // Checked on the converted Gregorian strings. The URL is endpoint, account id, then from
        // and to separated by "/"; the progress dialog shown above is dismissed in showOrderList.
        if (!fromDateString.equals(defaultDate) && !dateTo.equals(defaultDate)) {

            String orderListUrl = ApiEndpoints.salesOrderReportUrl
                    + preferences.getString("spAccountID", "") + "/" +
                    fromDateString + "/" + dateTo;

            System.out.println("orderUrl::: " + orderListUrl);
            ApiRequest orderListRequest = new ApiRequest(orderListUrl,
                    new OrderDetailsResponseHandler(activity),
                    new OrderDetailsErrorListener(activity));

            requestQueue.add(orderListRequest);
        } else {
            AppUtils.showError(activity, "Error!", "Please select \'From\' and \'To\' dates");
        }
    }

    /**
     * orderList must not be null, since its size is read first. All data rows are removed and
     * rebuilt on each call.
     */
    @SuppressLint("SetTextI18n")
    public final void showOrderList(List<OrderListDTO> orderList) {

        System.out.println("final show list:: " + orderList.size());
        orderDetailsTable.removeAllViews();

        if (orderList.size() >= 1) {
            noDataLayout.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.VISIBLE);
            tableHeader.setVisibility(View.VISIBLE);

            // index is advanced while building the serial number
            for (int index = 0; index < orderList.size(); ) {

                TableRow orderDetailsTableRow = (TableRow) LayoutInflater.from(
                        activity).inflate(R.layout.table_row_order_details, null);

                int white = ContextCompat.getColor(activity, R.color.almostWhite);
                int gray = ContextCompat.getColor(activity, R.color.lightGray);

                // The colour is chosen before index is advanced, so the first row is white and
                // rows alternate from there.
                orderDetailsTableRow.setBackgroundColor(
                        (index % 2 == 0) ? white : gray);

                OrderListDTO orderDetails = orderList.get(index);
                String serialNumber = "", date = "", orderNumber = "", itemName = "",
                        itemId = "", quantity = "", unit = "";

                NumberFormat serialFormat = new DecimalFormat("00");

                // index is raised first, so serial numbers are one-based: the first row gets "01",
                // the ninth "09" and the tenth "10". Both branches give the same text from 10 up,
                // because the format only pads values below 10.
                if (++index < 10)
                    serialNumber = String.valueOf(serialFormat.format(index));
                else serialNumber = String.valueOf(index);

                serialNumber = serialNumber.trim();
                // Each string getter is trimmed directly, so it must return non-null.
                date = orderDetails.getOrderDate().trim();
                orderNumber = String.valueOf(orderDetails.getOrderNumber()).trim();
                itemName = orderDetails.getItemName().trim();
                itemId = String.valueOf(orderDetails.getItemId()).trim();
                quantity = String.valueOf(orderDetails.getOrderQty()).trim();
                unit = orderDetails.getUnit().trim();

                ((TextView) orderDetailsTableRow.findViewById(R.id.tVSerialNumber))
                        .setText(serialNumber);
                ((TextView) orderDetailsTableRow.findViewById(R.id.tVDate))
                        .setText(date);
                ((TextView) orderDetailsTableRow.findViewById(R.id.tVOrderNumber))
                        .setText(orderNumber);
                ((TextView) orderDetailsTableRow.findViewById(R.id.tVItemName))
                        .setText(itemName);
                ((TextView) orderDetailsTableRow.findViewById(R.id.tVItemId))
                        .setText(itemId);
                ((TextView) orderDetailsTableRow.findViewById(R.id.tVQuantity))
                        .setText(quantity);
                ((TextView) orderDetailsTableRow.findViewById(R.id.tVUnit))
                        .setText(unit);

                orderDetailsTable.addView(orderDetailsTableRow);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            horizontalScrollView.setVisibility(View.GONE);
            tableHeader.setVisibility(View.GONE);
        }

        // Dismissed on both branches, before the header is built.
        progressDialog.dismiss();

        // The header is inflated from the same layout as the data rows, so child i in the header
        // and child i in each data row are the same column; its cells are white text on the
        // primary colour.
        TableRow tableTitle = (TableRow) LayoutInflater
                .from(activity)
                .inflate(R.layout.table_row_order_details, null);
        tableTitle.setBackgroundColor(ContextCompat.getColor(activity,
                R.color.colorPrimaryLight));
        setHeaderCell(R.id.tVSerialNumber, " S.N ", tableTitle);
        setHeaderCell(R.id.tVDate, " Date ", tableTitle);
        setHeaderCell(R.id.tVOrderNumber, " Order No. ", tableTitle);
        setHeaderCell(R.id.tVItemName, " Name ", tableTitle);
        setHeaderCell(R.id.tVItemId, " Code ", tableTitle);
        setHeaderCell(R.id.tVQuantity, " Qty ", tableTitle);
        setHeaderCell(R.id.tVUnit, " Unit ", tableTitle);

        // Widths are matched by hand because the header sits in a different TableLayout from the
        // data. For column i, maxWidth starts at the header cell's width. A data cell at least
        // that wide, margins included, raises maxWidth and keeps its own size; a narrower one is
        // set to the current maxWidth and the header cell's height. Example: header 80 and rows
        // 50, 120, 60 give row 0 width 80, row 1 its own 120, row 2 width 120 and the header 120.
        for (int i = 0; i < tableTitle.getChildCount(); i++) {

            View v = tableTitle.getChildAt(i);
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final int width = v.getMeasuredWidth();
            final int height = v.getMeasuredHeight();
            int maxWidth = width;

            for (int j = 0; j < orderDetailsTable.getChildCount(); j++) {

                View vChild = ((TableRow) orderDetailsTable.getChildAt(j)).getChildAt(i);

                TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) vChild.getLayoutParams();

                vChild.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                int currentWidth = vChild.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

                if (currentWidth >= maxWidth) {
                    maxWidth = currentWidth;
                    continue;
                }

                TableRow.LayoutParams layoutParamsChild = new TableRow.LayoutParams(maxWidth, height);
                vChild.setLayoutParams(layoutParamsChild);
            }

            System.out.println("maxWidth:: " + maxWidth);

            // Header cells get the final column width and a fixed height of 100 pixels.
            TableRow.LayoutParams layoutParamsChild = new TableRow.LayoutParams(maxWidth, 100);
            v.setLayoutParams(layoutParamsChild);
        }

        // Finds the same header table as the field; old title rows are removed so repeated calls
        // leave exactly one.
        TableLayout tableHeader = findViewById(R.id.tableHeaderOrderDetails);
        tableHeader.removeAllViews();
        tableHeader.addView(tableTitle);

        tableScrollView.setVisibility(View.VISIBLE);
        horizontalScrollView.setVisibility(View.VISIBLE);
    }

    public final void setHeaderCell(int viewId, String value, TableRow tableTitle) {

        TextView view = tableTitle.findViewById(viewId);
        view.setTextColor(activity.getResources().getColor(R.color.white));
        view.setText(value);
    }

    /**
     * The minimum date is spFromDate and the maximum is currentCalendar, both converted to Bikram
     * Sambat. The picker opens on the current date whichever field is being set, and returns its
     * values to datePickerListener.
     */
    public final void showDatePicker() {

        DateFields fromDateFields, currentDateFields;
        DateConverter dateConverter = new DateConverter();
        String dateFrom = preferences.getString("spFromDate", "");
        System.out.println("dateFrom:: " + dateFrom);
        Date fromDate = null;

        try {
            fromDate = dateFormat.parse(dateFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(fromDate);
        fromDateFields = dateConverter.fromGregorianCalendar(fromCalendar);
        currentDateFields = dateConverter.fromGregorianCalendar(currentCalendar);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                datePickerListener, currentDateFields);

        datePickerDialog.version = DatePickerDialog.DatePickerVersion.VERSION_1;
        datePickerDialog.setMaxDate(currentDateFields);
        datePickerDialog.setMinDate(fromDateFields);
        datePickerDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {

        // The two date rows set the selected flags before opening the picker, since
        // datePickerListener writes only to the selected view.
        switch (v.getId()) {
            case R.id.lLDateFromOrderDetails:
                fromDateView.setSelected(true);
                toDateView.setSelected(false);

                showDatePicker();
                break;
            case R.id.lLDateToOrderDetails:
                fromDateView.setSelected(false);
                toDateView.setSelected(true);

                showDatePicker();
                break;
            case R.id.buttonOrderDetails:
                // The dates shown now are checked, not those of the last fetch.
                fromDate = fromDateView.getText().toString();
                toDate = toDateView.getText().toString();
                if (fromDate.equals(defaultDate) || toDate.equals(defaultDate)) {
                    AppUtils.showError(activity, "Error!", "Please select \'From\' and \'To\' dates");
                    break;
                }
                // The Bikram Sambat dates are compared from their zero-padded yyyy-MM-dd fields;
                // a Gregorian Calendar would roll BS days past its month.
                if (fromDate.compareTo(toDate) > 0) {
                    AppUtils.showError(activity, "Error!", "Please select" +
                            " a date earlier than the one selected in \'From\' section!");
                    // With To reset to the placeholder, the next button press stops at the
                    // unset-date check until a new To date is picked.
                    toDateView.setText(defaultDate);
                } else {
                    fetchOrderList();
                }
                break;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts as back, and super is still called for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
