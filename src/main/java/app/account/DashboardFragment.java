/*
 * Shows one tab of dated summary rows fetched from the server, with the tab name from the
 * arguments choosing the endpoint, the URL layout and the JSON list key. onCreate derives the base
 * URL and the key from that name. onCreateView fills the date label through showDate, sends the
 * first request and wires the label to DashboardClickListener. Tapping the label runs
 * openDatePicker, which takes its bounds from the stored financial-year dates, and a picked date
 * goes to dateSetListener, which rebuilds the URL and sends a new request. Both requests answer
 * into createResponseListener, which turns the array into DashboardDTO rows with icons and binds a
 * new DashboardAdapter.
 */
package app.account;

import common.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.list.adapters.DashboardAdapter;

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

public class DashboardFragment extends Fragment {
    public View rootView;
    public Context context;
    public RecyclerView dashboardList;
    public TextView todayDateView;
    public SharedPreferences prefs;
    public androidx.appcompat.app.AlertDialog progressDialog;
    public String apiBase;
    public String tabName;
    /**
     * Date of the data shown, in yyyy-MM-dd form, and empty until set. showDate and a picked date
     * set it, and each new DashboardAdapter receives it.
     */
    public String selectedDate = "";
    public DateFormat dateFormat;
    public String currentFy;
    /**
     * The fragment needs arguments that hold the tab name under this key. Without them tabName
     * stays null and onCreateView fails when it calls methods on it.
     */
    public static String tabsNameKey = "itemTabsName";
    public String listKey;
    /**
     * fromCalendar keeps the time the view was created and is the latest pickable day in the
     * current financial year. toCalendar receives the converted picked date before that date is
     * formatted.
     */
    public Calendar fromCalendar,toCalendar;
    // The callback used by the date picker to deliver the result

    public app.resources.dimen.picker.DatePickerDialog.OnDateSetListener dateSetListener =
            new app.resources.dimen.picker.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(app.resources.dimen.picker.DatePickerDialog view, int year,
                                      int month, int day) {
                    // Turns a picked date into a fixed-width yyyy-MM-dd string. The code adds one
                    // to the month before padding, so month index 2 and day 7 become "03" and
                    // "07".
                    NumberFormat formatter = new DecimalFormat("00");
                    int monthOfYear = month + 1;
                    @SuppressLint("DefaultLocale") String months = monthOfYear < 10 ? String.valueOf(formatter.format(monthOfYear)) : String.valueOf(monthOfYear);
                    @SuppressLint("DefaultLocale") String days = day < 10 ? String.valueOf(formatter.format(day)) : String.valueOf(day);
                    @SuppressLint("DefaultLocale") String date = (year + "-" + months + "-" + days);
                    app.resources.dimen.DateConverter dateConverter = new app.resources.dimen.DateConverter();
                    // toGregorian receives the padded parts parsed back to numbers. Its fields are
                    // kept so that toCalendar can be set from them again after the request is
                    // queued.
                    app.resources.dimen.DateFields fromDate = dateConverter.toGregorian(year, Integer.parseInt(months), Integer.parseInt(days));
                    int fromYear = fromDate.year;
                    int fromMonth = fromDate.month;
                    int fromDay = fromDate.day;
                    // Nothing happens unless the label was marked selected, which
                    // DashboardClickListener does before it opens the picker.
                    if (todayDateView.isSelected()){
                        // The label shows the picked values as they are, while the request below
                        // uses the converted date.
                        todayDateView.setText(date);
                        progressDialog.show();
                        String api;
                        // These fixed offsets work because months and days are padded to two
                        // digits; they also assume a four-digit year.
                        String pickedMonthText = date.substring(5,7);
                        String pickedDayText = date.substring(8,10);
                        int pickedYear = Integer.parseInt(date.substring(0,4));
                        int pickedMonth = Integer.parseInt(pickedMonthText);
                        int pickedDay = Integer.parseInt(pickedDayText);
                        app.resources.dimen.DateConverter dateConverter2 = new app.resources.dimen.DateConverter();
                        app.resources.dimen.DateFields d = dateConverter2.toGregorian(pickedYear,pickedMonth,pickedDay);
                        // Calendar.set takes the converted fields as given, and the formatted
                        // result becomes both the URL date and selectedDate.
                        toCalendar.set(d.year,d.month,d.day);
                        String dateFrom = dateFormat.format(toCalendar.getTime());
                        if (tabName.equalsIgnoreCase("Dashboard")){
                            // Dashboard URL: base + office + "/" + stored from date + "/" + picked
                            // date + "/" + financial-year id, with the id 0 if unset. Other tabs
                            // send only the office and the picked date.
                            api = apiBase + prefs.getString("spOfficeId","") + "/" + prefs.getString("spFromDate","")  + "/" + dateFrom + "/" +  prefs.getInt("spFYId", 0);
                        } else {
                            api = apiBase + prefs.getString("spOfficeId","") + "/" + dateFrom ;
                        }
                        selectedDate = dateFrom;
                        System.out.println("apiDateChange:: " + api);
                        ApiRequest summaryRequest = new ApiRequest(api, createResponseListener(), createErrorListener());
                        AppUtils.applyRetryPolicy(summaryRequest);
                        AppUtils.getRequestQueue(context).add(summaryRequest);
                        toCalendar.set(fromYear,fromMonth,fromDay);
                    }
                }
            };

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        context = rootView.getContext();
        System.out.println("on create view called");
        todayDateView = rootView.findViewById(R.id.tVTodayDate);
        dashboardList = rootView.findViewById(R.id.rVDashboardItem);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ((TextView) rootView.findViewById(R.id.tVTitle)).setText(tabName);
        progressDialog = AppUtils.createProgressDialog(context, "Fetching data..");
        // Every date string stored, sent or parsed here uses this yyyy-MM-dd pattern in the
        // device's default locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        fromCalendar = Calendar.getInstance();
        toCalendar = Calendar.getInstance();
        // Only the text "true", compared ignoring case, counts as the current financial year.
        currentFy = prefs.getString("spCurrentFy", "");

        // The Dashboard tab in the current year shows today and in a past year shows the stored
        // end date; other tabs always show today.
        if (tabName.equalsIgnoreCase("Dashboard")) {
            Date currentDate = new Date();
            String currDate = dateFormat.format(currentDate);
            String toDate = prefs.getString("spToDate", "");
            try {
                if (currentFy.equalsIgnoreCase("true")) {
                    System.out.println("matches::");
                    // Today is formatted and then parsed back, which drops the time of day before
                    // showDate uses it.
                    Date d = dateFormat.parse(currDate);
                    showDate(d);
                } else {
                    System.out.println("doesn't matches");
                    Date d = dateFormat.parse(toDate);
                    showDate(d);
                }
            } catch (ParseException e) {
                // A bad stored end date is only printed. The label keeps its layout text and
                // selectedDate stays empty, so the URL gets an empty date segment.
                e.printStackTrace();
            }
        } else {
            showDate(new Date());
        }
        // The dialog stays open until one of the two listeners below dismisses it.
        progressDialog.show();
        String api;
        // The current year asks for the range from the stored start date to today, a past year
        // asks for its whole stored range, and other tabs ask for one day. For example, office 3
        // on a non-Dashboard tab gives base + "3/" + the yyyy-MM-dd date.
        if (tabName.equalsIgnoreCase("Dashboard")) {
            if (currentFy.equalsIgnoreCase("true")){
                api = apiBase + prefs.getString("spOfficeId","") + "/" + prefs.getString("spFromDate","") + "/" + selectedDate  + "/" +  prefs.getInt("spFYId", 0);
            } else  {
                api = apiBase + prefs.getString("spOfficeId","") + "/" + prefs.getString("spFromDate","") + "/" + prefs.getString("spToDate","")  + "/" +  prefs.getInt("spFYId", 0);
            }
        } else {
            api = apiBase + prefs.getString("spOfficeId","") + "/" + selectedDate ;
        }
        System.out.println("API:: " + api);
        ApiRequest firstRequest = new ApiRequest(api, createResponseListener(), createErrorListener());
        AppUtils.applyRetryPolicy(firstRequest);
        AppUtils.getRequestQueue(context).add(firstRequest);
        // The label becomes clickable only after the first request has been queued.
        todayDateView.setOnClickListener(new DashboardClickListener(DashboardFragment.this));
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabName = getArguments().getString(tabsNameKey);
            System.out.println("name:: " + tabName);
            // These two choices compare the name case-sensitively, while the URL layouts elsewhere
            // compare it ignoring case.
            apiBase = tabName.equals("Dashboard") ? ApiEndpoints.cashAndBankSummaryUrl : ApiEndpoints.dailySummaryUrl;
            listKey = tabName.equals("Dashboard") ? "global list" : "list";
        }
    }

    /**
     * Builds the picker from the stored financial-year bounds and opens it on the latest allowed
     * day; the picked date goes to dateSetListener.
     */
    public final void openDatePicker() {
        app.resources.dimen.DateConverter converter = new app.resources.dimen.DateConverter();
        @SuppressLint("DefaultLocale") String fDate;
        @SuppressLint("DefaultLocale") String tDate;
        app.resources.dimen.DateFields fDates;
        app.resources.dimen.DateFields tDates;

        // Current year: the earliest day is the stored start date, and the latest and initial day
        // is fromCalendar, the time this view was created.
        if (currentFy.equalsIgnoreCase("true")) {
            System.out.println("matches");
            fDate = prefs.getString("spFromDate", ""); //stored dates use the yyyy-MM-dd format
            Date date = null;
            try {
                // A parse failure shows the generic error and opens no picker.
                date = dateFormat.parse(fDate);
            } catch (ParseException e) {
                e.printStackTrace();
                AppUtils.showGenericError(context);
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            fDates = converter.fromGregorianCalendar(calendar);
            tDates = converter.fromGregorianCalendar(fromCalendar);

            //setting values to datepickerdialog
            app.resources.dimen.picker.DatePickerDialog dialog = app.resources.dimen.picker.DatePickerDialog.newInstance(dateSetListener,tDates);
            //setting version
            dialog.version = app.resources.dimen.picker.DatePickerDialog.DatePickerVersion.VERSION_1;
            dialog.setMaxDate(tDates);
            dialog.setMinDate(fDates);
            dialog.show(this.getFragmentManager(), "");
        } else {
            // Past year: the picker spans the stored start and end dates and opens on the end
            // date. Either date failing to parse aborts before any dialog is built.
            System.out.println("doesn't matches");
            fDate = prefs.getString("spFromDate", ""); //stored dates use the yyyy-MM-dd format
            tDate = prefs.getString("spToDate", "");
            System.out.println("datefrom:: " + fDate);
            System.out.println("dateto:: " + tDate);
            Date fd = null, td = null;
            try {
                fd = dateFormat.parse(fDate);
                td = dateFormat.parse(tDate);
            } catch (ParseException e) {
                e.printStackTrace();
                AppUtils.showGenericError(context);
                return;
            }
            Calendar fCal = Calendar.getInstance();
            fCal.setTime(fd);
            Calendar tCal = Calendar.getInstance();
            tCal.setTime(td);
            fDates = converter.fromGregorianCalendar(fCal);
            tDates = converter.fromGregorianCalendar(tCal);

            //setting values to datepickerdialog
            app.resources.dimen.picker.DatePickerDialog dialog = app.resources.dimen.picker.DatePickerDialog.newInstance(dateSetListener, tDates);
            //setting version
            dialog.version = app.resources.dimen.picker.DatePickerDialog.DatePickerVersion.VERSION_1;
            dialog.setMaxDate(tDates);
            dialog.setMinDate(fDates);
            dialog.show(this.getFragmentManager(), "");
        }


    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    public final void showDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        app.resources.dimen.DateFields fromDate = new app.resources.dimen.DateConverter().fromGregorianCalendar(calendar);
        int fYear = fromDate.year;
        int fMonth = fromDate.month;
        int fDay = fromDate.day;
        String newDate = (fYear + "-" + (fMonth + 1) + "-" + fDay);
        todayDateView.setText(newDate);
        selectedDate = dateFormat.format(date);
    }


    /**
     * Each call returns a new listener that closes the dialog and shows a message built from the
     * Volley error.
     */
    public final com.android.volley.Response.ErrorListener createErrorListener() {
        return new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                AppUtils.showError(context, "Error!", AppUtils.getErrorMessage(error));
            }
        };
    }

    @SuppressLint("SimpleDateFormat")
    public final com.android.volley.Response.Listener<JSONObject> createResponseListener() {
        return new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                System.out.println("response:: " + jsonObject);
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray responseArray = jsonObject.getJSONArray(listKey);
                        com.google.gson.Gson parser = new com.google.gson.Gson();
                        List list = new ArrayList();
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject dashBoardObject = responseArray.getJSONObject(i);
                            String dashboardJson = dashBoardObject.toString();
                            DashboardDTO dashboardDTO = parser.fromJson(dashboardJson, DashboardDTO.class);
                            String reportTypeShortName = dashboardDTO.getReportTypeShortName();
                            // Dashboard rows get account icons and other tabs get voucher icons,
                            // both chosen by the report type short name.
                            dashboardDTO.setImage(getTabName(DashboardFragment.this).equals("Dashboard") ? getAccountIcon(reportTypeShortName) : getVoucherIcon(reportTypeShortName));
                            list.add(dashboardDTO);
                        }
                        LinearLayoutManager llm = new LinearLayoutManager(context);
                        // selectedDate is read when the answer arrives, so the adapter gets the
                        // date of the latest request sent.
                        DashboardAdapter adapter = new DashboardAdapter(context, list, getTabName(DashboardFragment.this), selectedDate);
                        getDashboardList(DashboardFragment.this).setLayoutManager(llm);
                        dashboardList.setAdapter(adapter);
                        progressDialog.dismiss();
                    } else {
                        AppUtils.showError(context, "Error!", jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showGenericError(context);
                }
                // Runs after a success, a non-1 status and a JSONException alike.
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Maps voucher short names to icons, and any unlisted code, e.g. "R", falls to the receipt
     * icon. A null name throws, as any switch on a null String does.
     */
    public final int getVoucherIcon(String reportTypeShortName) {

        switch (reportTypeShortName) {
            case "P":
                return R.drawable.purchase;
            case "S":
                return R.drawable.sales;
            case "PA":
                return R.drawable.payment;
            default:
                return R.drawable.receipt;

        }
    }

    /**
     * Maps account short names to icons. Any other code falls to the supplier icon, and a null
     * name throws the same way.
     */
    public final int getAccountIcon(String reportTypeShortName) {
        switch (reportTypeShortName) {
            case "C":
                return R.drawable.coins;
            case "B":
                return R.drawable.bank;
            case "CU":
                return R.drawable.client;
            default:
                return R.drawable.supplier_og;
        }
    }

    /**
     * Static accessors that the response listener uses to read this fragment's tab name and list
     * view.
     */
    public static String getTabName(DashboardFragment dashboardFragment){
        return dashboardFragment.tabName;
    }

    public static RecyclerView getDashboardList(DashboardFragment dashboardFragment){
        return dashboardFragment.dashboardList;
    }
}
