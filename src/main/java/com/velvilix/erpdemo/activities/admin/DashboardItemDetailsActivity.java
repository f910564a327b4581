/*
 * Shows the detail list for one dashboard item, picked by the shortcut and name in the launching
 * intent, for one date, along with three summary cards for the other items. onCreate reads the
 * intent extras and the item array, sets the date and calls loadItems, which builds a URL from
 * stored preferences and queues a request. ItemsResponseListener fills the list and calls
 * updateSummary; ItemsErrorListener reports failures. Tapping a card switches the current item and
 * reloads, and the date picker sends a new date through loadItemsForDate. formattedDate,
 * itemShortcut and itemName are the shared state that every request and response reads.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;

import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.gson.Gson;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.list.adapters.DashboardItemAdapter;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.resources.dimen.picker.DatePickerDialog;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.DashboardDTO;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks; the listener classes reach its views through the public fields and
 * the static helpers below.
 */
public class DashboardItemDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Context handed to dialogs, preferences, the request queue and the list adapter.
     */
    public Activity activityContext = DashboardItemDetailsActivity.this;

    public RecyclerView recyclerView;
    public LinearLayout dataLayout, noDataLayout, bottomButtonsLayout;
    public RelativeLayout bottomBarLayout;
    public ImageView icon1View, icon2View, icon3View, calendarIconView, toolbarIconView, slideIcon;
    public TextView dateView, txnAmount1View, txnAmount2View, txnAmount3View, name1View, name2View, name3View
            ,toolbarTitleView;
    public CardView itemCard1, itemCard2, itemCard3, searchCard;
    public EditText searchEditText;

    /**
     * selectedCalendar follows the picked date; today is fixed when onCreate runs and is the upper
     * bound of the picker in the current fiscal year.
     */
    public Calendar selectedCalendar, today;
    /**
     * formattedDate is the yyyy-MM-dd date put into each request URL; shortcut1 to shortcut3 are
     * filled by updateSummary so the cards can switch the current item.
     */
    public String formattedDate, itemShortcut, itemName, shortcut1, shortcut2, shortcut3, currentFy;
    public String tabName,dateArg;
    public DateFormat dateFormat;
    public SharedPreferences preferences;
    public AlertDialog loadingDialog;
    /**
     * Items parsed from the intent's itemArray extra, from which updateSummary picks the three
     * cards.
     */
    public List<DashboardDTO> dashboardItems;
    public DashboardItemAdapter adapter;
    public InputMethodManager inputMethodManager;

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {

            // Each card takes the item shown on it and reloads with the same date; its shortcut
            // stays null until a response has run updateSummary.
            case R.id.cVItem1: {
                itemShortcut = shortcut1;
                itemName = name1View.getText().toString();
                loadItems();

            }
            break;

            case R.id.cVItem2: {
                itemShortcut = shortcut2;
                itemName = name2View.getText().toString();
                loadItems();

            }
            break;

            case R.id.cVItem3: {
                itemShortcut = shortcut3;
                itemName = name3View.getText().toString();
                loadItems();

            }
            break;

            // Which date view is marked selected decides which check in dateSetListener handles
            // the picked date; exactly one is selected here, so one reload follows.
            case R.id.tVDate:
                calendarIconView.setSelected(false);
                dateView.setSelected(true);
                showDatePicker();
                break;

            case R.id.iVCalender:
                calendarIconView.setSelected(true);
                dateView.setSelected(false);
                showDatePicker();
                break;

            case R.id.iVSlideAnimation: {

                // The bottom buttons alternate between shown and hidden on each tap.
                if (bottomButtonsLayout.getVisibility() == View.GONE) {
                    Animation animFromBottom = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
                    animFromBottom.setInterpolator(new AccelerateDecelerateInterpolator());
                    animFromBottom.setFillAfter(true);
                    slideIcon.setRotation(180);
                    bottomButtonsLayout.setVisibility(View.VISIBLE);
                } else {
                    Animation animFromTop = AnimationUtils.loadAnimation(this, R.anim.top_to_buttom);
                    animFromTop.setInterpolator(new AccelerateDecelerateInterpolator());
                    animFromTop.setFillAfter(false);
                    slideIcon.setRotation(180);
                    bottomButtonsLayout.setVisibility(View.GONE);
                }
            }
            break;

            case R.id.cVSearch:
                // The search field and the bottom bar are never shown together, and the keyboard
                // follows the search field.
                if (searchEditText.getVisibility() == View.VISIBLE) {
                    searchEditText.setVisibility(View.GONE);
                    hideKeyboard();
                    bottomBarLayout.setVisibility(View.VISIBLE);
                } else {
                    searchEditText.setVisibility(View.VISIBLE);
                    showKeyboard();
                    bottomBarLayout.setVisibility(View.GONE);
                }
                break;

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each request gets a fresh listener bound to this activity.
     */
    public final Response.ErrorListener createErrorListener() {
        return new ItemsErrorListener(this);
    }

    public final Response.Listener<JSONObject> createSuccessListener() {
        return new ItemsResponseListener(this);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_item_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title view in the layout stands in for the action bar's own title, so the bar shows
        // only the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.rVDashboardDetails);
        icon1View = findViewById(R.id.iV1);
        icon2View = findViewById(R.id.iV2);
        icon3View = findViewById(R.id.iV3);
        dateView = findViewById(R.id.tVDate);
        txnAmount1View = findViewById(R.id.tVTxn1);
        txnAmount2View = findViewById(R.id.tVTxn2);
        txnAmount3View = findViewById(R.id.tVTxn3);
        itemCard1 = findViewById(R.id.cVItem1);
        itemCard2 = findViewById(R.id.cVItem2);
        itemCard3 = findViewById(R.id.cVItem3);
        name1View = findViewById(R.id.tVName1);
        name2View = findViewById(R.id.tVName2);
        name3View = findViewById(R.id.tVName3);
        searchCard = findViewById(R.id.cVSearch);
        searchEditText = findViewById(R.id.eTSearch);
        calendarIconView = findViewById(R.id.iVCalender);
        toolbarTitleView = findViewById(R.id.tVItemToolbar);
        toolbarIconView = findViewById(R.id.iVItemToolbar);
        bottomButtonsLayout = findViewById(R.id.lLBottomButtons);
        slideIcon = findViewById(R.id.iVSlideAnimation);
        noDataLayout = findViewById(R.id.lLNoData);
        dataLayout = findViewById(R.id.lLDataLayout);
        bottomBarLayout = findViewById(R.id.rLBottom);

        // Preferences supply spOfficeId, spFromDate, spToDate, spFYId and spCurrentFy; missing
        // keys fall back to "" or 0 and still go into the URL.
        preferences = PreferenceManager.getDefaultSharedPreferences(activityContext);
        currentFy = preferences.getString("spCurrentFy", "");
        dateView.setOnClickListener(this);
        itemCard1.setOnClickListener(this);
        itemCard2.setOnClickListener(this);
        itemCard3.setOnClickListener(this);
        searchCard.setOnClickListener(this);
        calendarIconView.setOnClickListener(this);
        slideIcon.setOnClickListener(this);

        // The one date pattern used for intent dates, the stored fiscal-year bounds and the URL
        // date; for example, month 3 and day 5 are written as 03 and 05.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        selectedCalendar = Calendar.getInstance();
        today = Calendar.getInstance();

        loadingDialog = AppUtils.createProgressDialog(activityContext, "Loading...");

        // The intent names the current item, the tab (Dashboard or another) and the starting date
        // in yyyy-MM-dd.
        itemShortcut = getIntent().getStringExtra("itemShortcut");
        itemName = getIntent().getStringExtra("itemName");
        tabName = getIntent().getStringExtra("tabName");
        dateArg = getIntent().getStringExtra("date");
        JSONArray dashboardArray = null;
        // If the itemArray extra is not a JSON array, the exception is caught before
        // dashboardItems is created, and the toolbar title and icon are left unset.
        try {
            Gson parser = new Gson();
            dashboardArray = new JSONArray(getIntent().getStringExtra("itemArray"));
            dashboardItems = new ArrayList<>();
            for (int i = 0; i < dashboardArray.length(); i++) {
                JSONObject dashboardObject = dashboardArray.getJSONObject(i);
                DashboardDTO dashboardDTO = parser.fromJson(dashboardObject.toString(), DashboardDTO.class);
                dashboardItems.add(dashboardDTO);
            }

            toolbarTitleView.setText(itemName);
            setItemIcon(itemShortcut,toolbarIconView);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("dateGot:: " + dateArg);
        Date date = null;
        // A date that fails to parse skips showDate, so formattedDate is still unset for the first
        // request.
        if(tabName.equalsIgnoreCase("Dashboard")){
            try {
                date = dateFormat.parse(dateArg);
                showDate(date);
            }
            catch (ParseException e){
                e.printStackTrace();
            }
        }else {
            try {
                date = dateFormat.parse(dateArg);
                showDate(date);
            }
            catch (ParseException e){
                e.printStackTrace();
            }
        }
        // The first load uses the item and date from the intent.
        loadItems();

    }

    /**
     * Shows the loading dialog and queues one request for the current item and formattedDate; a
     * listener hides the dialog. For the Dashboard tab the path after accountSummaryWithBalanceUrl
     * is officeId/fromDate/formattedDate/itemShortcut/fyId, so office 7, shortcut B and FY id 2
     * give 7/<from>/<date>/B/2. Other tabs send officeId/formattedDate/itemShortcut after
     * purchaseSalesByPaymentTypeUrl.
     */
    public final void loadItems() {

        setLoading(true);
        StringBuilder urlBuilder = new StringBuilder();
        if (tabName.equalsIgnoreCase("Dashboard")) {
            urlBuilder.append(ApiEndpoints.accountSummaryWithBalanceUrl).append(preferences.getString("spOfficeId", "")).append("/").append(preferences
                    .getString("spFromDate", "")).append("/").append(formattedDate).append("/").append(itemShortcut)
                    .append("/").append(preferences.getInt("spFYId", 0));
        } else {
            urlBuilder.append(ApiEndpoints.purchaseSalesByPaymentTypeUrl).append(preferences.getString("spOfficeId", "")).append("/").append(formattedDate).append
                    ("/").append(itemShortcut);
        }
        ApiRequest request = new ApiRequest(urlBuilder.toString(), createSuccessListener(), createErrorListener());
        AppUtils.applyRetryPolicy(request);
        AppUtils.getRequestQueue(activityContext).add(request);
    }

    /**
     * Opens the picker with its lower bound always at spFromDate; only the upper bound depends on
     * the fiscal-year flag.
     */
    public final void showDatePicker() {

        DatePickerDialog datePickerDialog;

        DateConverter datePickerConverter = new DateConverter();
        Date date = null;
        Date toDate = null;
        DateFields minDate, maxDate;
        // In the current fiscal year the picker ends today, otherwise at the stored end date
        if (currentFy.equalsIgnoreCase("true")) {
            String dateFromFiscalYear = preferences.getString("spFromDate", "");

            try {
                date = dateFormat.parse(dateFromFiscalYear);
            } catch (ParseException e) {
                // No picker without its bounds: a stored date that does not parse is skipped.
                e.printStackTrace();
                return;
            }
            Calendar currFyCalendar = Calendar.getInstance();
            currFyCalendar.setTime(date);

            minDate = datePickerConverter.fromGregorianCalendar(currFyCalendar);
            maxDate = datePickerConverter.fromGregorianCalendar(today);
            datePickerDialog = DatePickerDialog.newInstance(dateSetListener, maxDate);
            datePickerDialog.version = DatePickerDialog.DatePickerVersion.VERSION_1;
            datePickerDialog.setMaxDate(maxDate);
            datePickerDialog.setMinDate(minDate);
            datePickerDialog.show(getSupportFragmentManager(), "");
        } else {

            // Past fiscal years use both stored bounds, so spToDate must also be in yyyy-MM-dd.
            String dateFromFiscalYear = preferences.getString("spFromDate", "");
            String dateToFiscalYear = preferences.getString("spToDate", "");
            try {
                date = dateFormat.parse(dateFromFiscalYear);
                toDate = dateFormat.parse(dateToFiscalYear);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            Calendar calFromDate = Calendar.getInstance();
            calFromDate.setTime(date);
            Calendar calToDate = Calendar.getInstance();
            calToDate.setTime(toDate);
            minDate = datePickerConverter.fromGregorianCalendar(calFromDate);
            maxDate = datePickerConverter.fromGregorianCalendar(calToDate);
            datePickerDialog = DatePickerDialog.newInstance(dateSetListener, maxDate);
            datePickerDialog.version = DatePickerDialog.DatePickerVersion.VERSION_1;
            datePickerDialog.setMaxDate(maxDate);
            datePickerDialog.setMinDate(minDate);
            datePickerDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Reloads for a picked date given as yyyy-MM-dd, read by fixed positions: characters 0-4 are
     * the year, 5-7 the month and 8-10 the day. A shorter or unpadded string throws, which is why
     * onDateSet pads the month and day to two digits. For example, month 03 and day 09 parse to 3
     * and 9.
     */
    public static void loadItemsForDate(DashboardItemDetailsActivity activity, String formattedDate) {

        activity.setLoading(true);
        // The label shows the picked text before the request goes out.
        activity.dateView.setText(formattedDate);
        String monthValue = formattedDate.substring(5, 7);
        String dayValue = formattedDate.substring(8, 10);
        String yearValue = formattedDate.substring(0, 4);
        DateFields dateFields = new DateConverter().toGregorian(Integer.parseInt(yearValue), Integer.parseInt(monthValue), Integer.parseInt(dayValue));
        activity.selectedCalendar.set(dateFields.year, dateFields.month, dateFields.day);

        // The picked date becomes formattedDate, so card switches and the adapter built on the
        // next response use it too.
        String gregorianDate = activity.formattedDate = activity.dateFormat.format(activity.selectedCalendar.getTime());
        // Builds the same two URL shapes as loadItems, using the date reformatted from
        // selectedCalendar.
        StringBuilder urlBuilder = new StringBuilder();

        if (activity.tabName.equalsIgnoreCase("Dashboard")) {

            urlBuilder.append(ApiEndpoints.accountSummaryWithBalanceUrl).append(activity.preferences.getString("spOfficeId", "")).append("/").append(activity.preferences
                    .getString("spFromDate", "")).append("/").append(gregorianDate).append("/").append(activity.itemShortcut).append("/").append(activity.preferences
                    .getInt("spFYId", 0));
        } else {
            urlBuilder.append(ApiEndpoints.purchaseSalesByPaymentTypeUrl).append(activity.preferences.getString("spOfficeId", "")).append("/").append(gregorianDate).append("/").
                    append(activity
                            .itemShortcut);
        }
        ApiRequest request = new ApiRequest(urlBuilder.toString(), activity.createSuccessListener(), activity.createErrorListener());
        AppUtils.applyRetryPolicy(request);
        AppUtils.getRequestQueue(activity.activityContext).add(request);

    }

    // Reloads the list for the date chosen in the picker
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            // Adding one gives the month number written into dateSet, so month 2 from the picker
            // becomes 3 here.
            monthOfYear = monthOfYear + 1;
            String month, day;
            // DecimalFormat("00") pads single digits, for example 7 to "07"; values of 10 and
            // above are already two digits and take the else branches.
            NumberFormat formatter = new DecimalFormat("00");
            if (monthOfYear < 10) {

                month = String.valueOf(formatter.format(monthOfYear));
            } else {
                month = String.valueOf(monthOfYear);
            }
            if (dayOfMonth < 10) {
                day = String.valueOf(formatter.format(dayOfMonth));
            } else {
                day = String.valueOf(dayOfMonth);
            }

            String dateSet = year + "-" + month + "-" + day;
            DateFields dateFields = new DateConverter().toGregorian(year, Integer.parseInt(month), Integer.parseInt(day));
            // Both checks run the same steps, so the list reloads once when exactly one date view
            // is selected and not at all when neither is.
            if (dateView.isSelected()) {
                loadItemsForDate(DashboardItemDetailsActivity.this, dateSet);
                // Repeats the calendar update that loadItemsForDate already made, using the same
                // converted fields.
                selectedCalendar.set(dateFields.year, dateFields.month, dateFields.day);
            }

            if (calendarIconView.isSelected()) {
                loadItemsForDate(DashboardItemDetailsActivity.this, dateSet);
                selectedCalendar.set(dateFields.year, dateFields.month, dateFields.day);
            }
        }
    };

    /**
     * Static form of setLoading for the listener classes; a null dialog makes both calls do
     * nothing.
     */
    public static void toggleLoading(DashboardItemDetailsActivity activity, boolean enable) {
        if (activity.loadingDialog != null) {
            if (enable) {

                activity.loadingDialog.show();
            } else {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Shows a date in the label and sets formattedDate for the next request.
     */
    @SuppressLint("SimpleDateFormat")
    public final void showDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DateFields dateFields = new DateConverter().fromGregorianCalendar(calendar);
        // The label takes the converter's month plus one with no padding, so month 3 shows as 3
        // here but as 03 in the text loadItemsForDate writes.
        dateView.setText(dateFields.year + "-" + (dateFields.month + 1) + "-" + dateFields.day);
        // formattedDate comes from the Date itself, not from the converter's fields.
        formattedDate = dateFormat.format(date);

    }

    /**
     * Static bridges used by ItemsResponseListener to reach this activity's methods and views.
     */
    public static void refreshSummary(DashboardItemDetailsActivity activity) {
        activity.updateSummary();
    }

    public static void bindItemIcon(DashboardItemDetailsActivity activity, String itemShortcut, ImageView iVItemIconToolbar) {
        activity.setItemIcon(itemShortcut, iVItemIconToolbar);
    }

    public static RecyclerView getRecyclerView(DashboardItemDetailsActivity activity) {
        return activity.recyclerView;
    }

    public static LinearLayout getDataLayout(DashboardItemDetailsActivity activity) {
        return activity.dataLayout;
    }

    public static LinearLayout getNoDataLayout(DashboardItemDetailsActivity activity) {
        return activity.noDataLayout;
    }

    public static ImageView getToolbarIcon(DashboardItemDetailsActivity activity) {
        return activity.toolbarIconView;
    }

    /**
     * Maps a shortcut to its icon: C to coins, B to bank, CU to client, and any other value to
     * supplier. A null shortcut throws NullPointerException in the string switch.
     */
    public final void setItemIcon(String shortcut, ImageView imageView) {

        int resourceInt = R.drawable.supplier;
        switch (shortcut) {
            case "C":
                resourceInt = R.drawable.coins;
                break;
            case "B":
                resourceInt = R.drawable.bank;
                break;
            case "CU":
                resourceInt = R.drawable.client;
                break;
            default:
                resourceInt = R.drawable.supplier;
                break;

        }
        imageView.setImageResource(resourceInt);
    }

    /**
     * Shows or hides the shared loading dialog, and does nothing if it was not created.
     */
    public final void setLoading(boolean enable) {
        if (loadingDialog != null) {
            if (enable) {

                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Hiding needs a focused view's window token; with no focus, the keyboard is left as it is.
     */
    public void hideKeyboard() {

        View view = getCurrentFocus();
        if (view != null) {

            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Fills the three cards with the first three items, in dashboardItems order, whose report type
     * name differs from itemName. At least three such items must exist, or get(0..2) throws
     * IndexOutOfBoundsException; a null dashboardItems also throws.
     */
    @SuppressLint("SetTextI18n")
    public final void updateSummary() {

        List<DashboardDTO> dashboardDTOList = new ArrayList<>();
        for (int i = 0; i < dashboardItems.size(); i++) {
            // The name comparison is exact and case-sensitive, and every item with the current
            // name is dropped.
            if (!dashboardItems.get(i).getReportTypeName().equals(itemName)) {
                dashboardDTOList.add(dashboardItems.get(i));
            }
        }

        DashboardDTO dashboardDTO1 = dashboardDTOList.get(0);
        double txnAmount = dashboardDTO1.getTxnSumAmount();
        String trxnAmount = Double.toString(txnAmount);
        String amountFormatted = AppUtils.formatAmount(txnAmount);
        // A formatted "0.00" gets no suffix; otherwise the sign in Double.toString decides, so
        // -250.0 gives " Dr" and 250.0 gives " Cr".
        String drCr = "";
        if (amountFormatted.equalsIgnoreCase("0.00")) {
            drCr = "";
        } else {
            drCr = trxnAmount.startsWith("-") ? " Dr" : " Cr";
        }
        txnAmount1View.setText(amountFormatted + drCr);
        name1View.setText(dashboardDTO1.getReportTypeName());
        // Stores the card's shortcut so a tap on the card can make it the current item.
        shortcut1 = dashboardDTO1.getReportTypeShortName();
        setItemIcon(shortcut1, icon1View);

        // Repeats the same steps for the second card.
        DashboardDTO dashboardDTO2 = dashboardDTOList.get(1);
        double txnAmount2 = dashboardDTO2.getTxnSumAmount();
        String trxnAmount2 = Double.toString(txnAmount2);

        String amountFormatted2 = AppUtils.formatAmount(txnAmount2);

        String drCr2 = "";
        if (amountFormatted2.equalsIgnoreCase("0.00")) {
            drCr2 = "";
        } else {
            drCr2 = trxnAmount2.startsWith("-") ? " Dr" : " Cr";
        }

        txnAmount2View.setText(amountFormatted2 + drCr2);
        name2View.setText(dashboardDTO2.getReportTypeName());
        shortcut2 = dashboardDTO2.getReportTypeShortName();
        setItemIcon(shortcut2, icon2View);

        // Repeats the same steps for the third card.
        DashboardDTO dashboardDTO3 = dashboardDTOList.get(2);
        double txnAmount3 = dashboardDTO3.getTxnSumAmount();
        String trxnAmount3 = Double.toString(txnAmount3);

        String amountFormatted3 = AppUtils.formatAmount(txnAmount3);

        String drCr3 = "";
        if (amountFormatted3.equalsIgnoreCase("0.00")) {
            drCr3 = "";
        } else {
            drCr3 = trxnAmount3.startsWith("-") ? " Dr" : " Cr";
        }
        txnAmount3View.setText(amountFormatted3 + drCr3);
        name3View.setText(dashboardDTO3.getReportTypeName());
        shortcut3 = dashboardDTO3.getReportTypeShortName();
        setItemIcon(shortcut3, icon3View);
    }

    /**
     * Shows the soft keyboard for the focused view; with no focus, nothing happens, and the search
     * field opens without it.
     */
    public void showKeyboard(){

        View view = getCurrentFocus();
        if(view!=null){

            inputMethodManager.showSoftInput(view,0);
        }

    }
}
