/*
 * Runs the admin home screen, with shared preferences as the state every part reads and writes.
 * onCreate loads the fiscal years from the saved login response, builds the drawer from the menus
 * the user may open, fills the office header and builds the tabs, in that order. Picking a fiscal
 * year or an office rewrites the saved keys, and then refreshHeader and setupViewPager redraw from
 * them. The Sales Entry item starts an item request, and the static helpers for the bill, printer
 * and save steps take the activity explicitly so outside callback classes can call them.
 */
package com.velvilix.erpdemo.activities.admin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import admin.callbacks.DashboardChildClickListener;
import admin.callbacks.DashboardCustomerListResponseHandler;
import admin.callbacks.DashboardFinancialYearClickListener;
import admin.callbacks.DashboardGroupClickListener;
import admin.callbacks.DashboardGroupCollapseListener;
import admin.callbacks.DashboardGroupExpandListener;
import admin.callbacks.DashboardItemClickListener;
import admin.callbacks.DashboardRefreshListener;
import admin.callbacks.DashboardSalesItemsResponseHandler;
import app.account.DashboardFragment;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.erp.support.OfficeSelectListener;
import app.list.adapters.ChildOfficeAdapter;
import app.list.adapters.NavigationExpandableAdapter;
import app.list.adapters.TabPagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.dto.ChildOfficeDTO;
import com.velvilix.erpdemo.dto.FiscalYearDTO;
import com.velvilix.erpdemo.dto.MenusEnum;
import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

/**
 * The admin's home screen: the office header, the dashboard and daily-summary tabs, and a drawer
 * with the menus the saved roles allow.
 */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Kept as a field so the anonymous listeners and callbacks can use this activity as a Context.
     */
    public Context context = this;
    public SharedPreferences preferences;
    /**
     * Created once in onCreate; it is shown for the sales-items request and dismissed by the error
     * listener.
     */
    public AlertDialog progressDialog;

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    /**
     * Tapping the fiscal-year text opens the picker only when the user has fiscal-year access; the
     * drawer's Fiscal Year item reaches it through performClick.
     */
    public TextView officeNameText, fiscalYearText;
    public ImageView logoImage;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    // Drawer group titles in adapter order; no group has children.
    public List<String> groupTitles = new ArrayList<>();
    /**
     * Filled once by loadFiscalYears; the fiscal-year spinner lists the names in this order, so a
     * spinner position indexes this list directly.
     */
    public List<FiscalYearDTO> fiscalYears = new ArrayList<>();
    public Spinner fiscalYearSpinner;
    public EditText printerIdInput;
    /**
     * Each dialog is kept so its confirm or pick callback can dismiss it.
     */
    public AlertDialog printerDialog, childOfficeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Holds the login response, the selected office and fiscal year, the printer and the sales
        // settings that this screen reads and writes.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        progressDialog = AppUtils.createProgressDialog(context, "Loading sales items...");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Dashboard");

        officeNameText = findViewById(R.id.tVDashboardOfficeName);
        fiscalYearText = findViewById(R.id.tVDashboardFiscalYear);
        logoImage = findViewById(R.id.iVDashboardLogo);
        tabLayout = findViewById(R.id.tLDashboard);
        viewPager = findViewById(R.id.vPDashboard);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshDashboard);
        swipeRefreshLayout.setOnRefreshListener(new DashboardRefreshListener(this));
        // Without fiscal-year access the header text gets no listener, so neither a tap nor
        // performClick opens the picker.
        if (AppUtils.hasModuleAccess(context, MenusEnum.FISCALYEAR.getNumVal())) {
            fiscalYearText.setOnClickListener(new DashboardFinancialYearClickListener(this));
        }

        // setupDrawer needs the toolbar set above for its toggle, and loadFiscalYears runs before
        // the tabs so spFYPosition and spCurrentFy are written before the fragments are created.
        loadFiscalYears();
        setupDrawer();
        refreshHeader(this);
        setupViewPager();
    }

    /**
     * Reads "fiscalYearList" of the saved login response, and records the list position and the
     * current-year flag of the year in use ("spFYId").
     */
    public void loadFiscalYears() {
        Gson gson = new Gson();
        try {
            // A missing response falls back to "{}" and a missing array to null; either way the
            // loop runs zero times and the list stays empty.
            JSONArray list = new JSONObject(preferences.getString("spAdminResponse", "{}")).optJSONArray("fiscalYearList");
            for (int i = 0; list != null && i < list.length(); i++) {
                FiscalYearDTO fiscalYear = gson.fromJson(list.getJSONObject(i).toString(), FiscalYearDTO.class);
                fiscalYears.add(fiscalYear);
                // Records the year whose id matches the saved one: if spFYId is 5 and that year is
                // the third entry, spFYPosition becomes 2. An unset spFYId reads as 0.
                if (fiscalYear.getId() == preferences.getInt("spFYId", 0)) {
                    preferences.edit().putInt("spFYPosition", i)
                            .putString("spCurrentFy", String.valueOf(fiscalYear.getCurrentFy())).apply();
                }
            }
        } catch (JSONException e) {
            // A parse failure ends the loop, and the years read before it stay in the list.
            e.printStackTrace();
        }
    }

    public void setupDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout);
        // The toggle ties the drawer to the toolbar's home button, and syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // A menu without a module code (sales entry) is always shown.
        String[] titles = {"Accounts", "Customers List", "Suppliers List", "Inventory", "Switch Office", "Fiscal Year", "Cash Book", "Sales Entry"};
        // titles, menus and icons are parallel arrays: index i of each describes one drawer item,
        // so all three must keep the same length and order.
        MenusEnum[] menus = {MenusEnum.ACCOUNTS, MenusEnum.CLIENTS, MenusEnum.SUPPLIERS, MenusEnum.INVENTORY,
                MenusEnum.SWITCHOFFICE, MenusEnum.FISCALYEAR, MenusEnum.CASHBOOK, null};
        int[] icons = {R.drawable.bank, R.drawable.client, R.drawable.supplier, android.R.drawable.ic_menu_agenda,
                android.R.drawable.ic_menu_mapmode, android.R.drawable.ic_menu_my_calendar, R.drawable.coins,
                R.drawable.sales};
        List<Integer> groupIcons = new ArrayList<>();
        // Without the Suppliers module, for example, index 2 is skipped, and groupTitles and
        // groupIcons both shift together so titles and icons stay paired.
        for (int i = 0; i < titles.length; i++) {
            if (menus[i] == null || AppUtils.hasModuleAccess(context, menus[i].getNumVal())) {
                groupTitles.add(titles[i]);
                groupIcons.add(icons[i]);
            }
        }

        ExpandableListView menuList = findViewById(R.id.eLVDashboardMenu);
        // groupTitles is only appended to, so a second call to setupDrawer would list each menu
        // twice.
        menuList.setAdapter(new NavigationExpandableAdapter(context, groupTitles, new HashMap<String, List<String>>(), groupIcons));
        menuList.setOnGroupClickListener(new DashboardGroupClickListener(this));
        menuList.setOnChildClickListener(new DashboardChildClickListener(this));
        menuList.setOnGroupExpandListener(new DashboardGroupExpandListener(this));
        menuList.setOnGroupCollapseListener(new DashboardGroupCollapseListener(this));
    }

    /**
     * Dispatches on the exact title text, so renaming a title in setupDrawer means renaming it
     * here too; an unmatched title only closes the drawer.
     */
    public void navigateToMenuTitle(String title) {
        drawerLayout.closeDrawers();
        Intent intent = null;
        switch (title) {
            case "Accounts":
            case "Customers List":
            case "Suppliers List":
                // The title is the screen FragmentActivity shows.
                intent = new Intent(context, FragmentActivity.class);
                intent.putExtra("fragmentName", title);
                break;
            case "Inventory":
                intent = new Intent(context, InventoryActivity.class);
                break;
            case "Cash Book":
                intent = new Intent(context, CashBookReportActivity.class);
                break;
            case "Switch Office":
                // Switch Office and Fiscal Year open dialogs instead, which leaves intent null so
                // no activity starts.
                openChildOfficeDialog();
                break;
            case "Fiscal Year":
                fiscalYearText.performClick();
                break;
            case "Sales Entry":
                // Shown before the request is queued; the error listener dismisses it on failure.
                progressDialog.show();
                // The URL ends with the saved office id and user id joined by a slash, and each
                // part is empty when unset.
                ApiRequest request = new ApiRequest(ApiEndpoints.itemListUserWiseUrl + preferences.getString("spOfficeId", "")
                        + "/" + preferences.getString("spUserId", ""), new DashboardSalesItemsResponseHandler(this), createErrorListener());
                AppUtils.applyRetryPolicy(request);
                AppUtils.getRequestQueue(context).add(request);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Makes a new listener on each call; on failure it hides the progress dialog, prints the stack
     * trace and shows the message AppUtils derives from the VolleyError.
     */
    public final Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                AppUtils.showError(context, "Error!", AppUtils.getErrorMessage(error));
            }
        };
    }

    /**
     * Gives code outside the class access to the progress dialog.
     */
    public static AlertDialog getProgressDialog(DashboardActivity dashboardActivity) {
        return dashboardActivity.progressDialog;
    }

    /**
     * Requests the office's customer list; its handler then opens the printer setup with the sales
     * items response.
     */
    public static void fetchBillInfo(DashboardActivity dashboardActivity, JSONObject salesItemsJson) {
        // Only the office id goes into the URL; salesItemsJson is handed to the response handler
        // unchanged, along with the activity.
        ApiRequest request = new ApiRequest(ApiEndpoints.returnAllAccountListByOwnerUrl + dashboardActivity.preferences.getString("spOfficeId", ""),
                new DashboardCustomerListResponseHandler(dashboardActivity, salesItemsJson), dashboardActivity.createErrorListener());
        AppUtils.applyRetryPolicy(request);
        AppUtils.getRequestQueue(dashboardActivity.context).add(request);
    }

    /**
     * Asks for the receipt printer's Bluetooth address: the saved one, else the first paired device.
     */
    public static void showPrinterSetupDialog(DashboardActivity dashboardActivity, JSONObject json) {
        View view = LayoutInflater.from(dashboardActivity.context).inflate(R.layout.dialog_dashboard_printer, null);
        String printerId = "";
        try {
            // Takes the address of whichever bonded device the set yields first; with no paired
            // devices the default stays empty.
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                printerId = device.getAddress();
                break;
            }
        } catch (RuntimeException e) {
            // No Bluetooth adapter, or no permission to list paired devices.
            e.printStackTrace();
        }
        dashboardActivity.printerIdInput = view.findViewById(R.id.eTPrinterId);
        // A saved printerId takes precedence, and the paired-device address fills the field only
        // when none is saved.
        dashboardActivity.printerIdInput.setText(dashboardActivity.preferences.getString("printerId", printerId));
        // The confirm listener receives the sales-items JSON, so the dialog carries it on to the
        // save step.
        view.findViewById(R.id.btnPrinterConfirm).setOnClickListener(new DashboardItemClickListener(dashboardActivity, json));
        dashboardActivity.printerDialog = new AlertDialog.Builder(dashboardActivity.context)
                .setTitle("Printer Setup").setView(view).show();
    }

    /**
     * Saves the printer and the sales items response's item list and bill numbering, then switches
     * the app to sales entry. An empty printer id means sales without receipts.
     */
    public void savePrinterAndOpenSalesItems(JSONObject json) throws JSONException {
        // Trimmed and upper-cased because checkBluetoothAddress rejects lowercase hex: "
        // 00:11:22:aa:bb:cc " becomes "00:11:22:AA:BB:CC" and passes.
        String printerId = printerIdInput.getText().toString().trim().toUpperCase(Locale.US);
        // An empty id skips the check; any other text must be a valid address, or the dialog stays
        // open showing the error.
        if (!printerId.isEmpty() && !BluetoothAdapter.checkBluetoothAddress(printerId)) {
            printerIdInput.setError("Enter a Bluetooth address like 00:11:22:AA:BB:CC");
            return;
        }
        // A missing itemList, billRefName, seriesNumber or maxInvoiceBilNo throws JSONException
        // before apply, so nothing is saved and the dialog stays open.
        preferences.edit()
                .putString("printerId", printerId)
                .putString("spSalesItemList", json.getJSONArray("itemList").toString())
                .putString("billRefName", json.getString("billRefName"))
                .putString("seriesNumber", json.getString("seriesNumber"))
                .putInt("maxInvoiceBilNo", json.getInt("maxInvoiceBilNo"))
                .putBoolean("spSalesEntryMode", true)
                .apply();
        printerDialog.dismiss();
        startActivity(new Intent(context, SalesItemListActivity.class));
        // Finishing the dashboard keeps Back from returning to it out of sales entry.
        finish();
    }

    /**
     * Reads only preferences, so it shows whatever office and year were last saved; missing keys
     * leave the name blank and the year as "Fiscal Year: ".
     */
    public static void refreshHeader(DashboardActivity dashboardActivity) {
        SharedPreferences preferences = dashboardActivity.preferences;
        dashboardActivity.officeNameText.setText(preferences.getString("spOfficeName", ""));
        dashboardActivity.fiscalYearText.setText("Fiscal Year: " + preferences.getString("spFYName", ""));
        AppUtils.loadLogo(dashboardActivity, preferences.getString("spOfficeLogo", ""), dashboardActivity.logoImage);
    }

    /**
     * A new adapter each call, so a refresh rebuilds the tabs' views from the saved office and
     * fiscal year.
     */
    public void setupViewPager() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // A tab is added only for a module the user can open; with neither module the pager gets
        // an empty adapter and shows no tabs.
        if (AppUtils.hasModuleAccess(context, MenusEnum.DASHBOARD.getNumVal())) {
            addTab(tabPagerAdapter, "Dashboard");
        }
        if (AppUtils.hasModuleAccess(context, MenusEnum.DAILYSUMMARY.getNumVal())) {
            addTab(tabPagerAdapter, "Daily Summary");
        }
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The fragment learns which tab it is from the tabsNameKey argument, and fragments and titles
     * are appended together so their indexes match.
     */
    public static void addTab(TabPagerAdapter tabPagerAdapter, String tabName) {
        Bundle arguments = new Bundle();
        arguments.putString(DashboardFragment.tabsNameKey, tabName);
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(arguments);
        tabPagerAdapter.fragments.add(fragment);
        tabPagerAdapter.titles.add(tabName);
    }

    public static void openFiscalYearDialog(final DashboardActivity dashboardActivity) {
        View view = LayoutInflater.from(dashboardActivity.context).inflate(R.layout.dialog_dashboard_fiscal_year, null);
        List<String> names = new ArrayList<>();
        for (FiscalYearDTO fiscalYear : dashboardActivity.fiscalYears) {
            names.add(fiscalYear.getFyName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(dashboardActivity.context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Stored on the activity so the OK handler can read the selection after the dialog is
        // built.
        dashboardActivity.fiscalYearSpinner = view.findViewById(R.id.sPFiscalYear);
        dashboardActivity.fiscalYearSpinner.setAdapter(adapter);
        new AlertDialog.Builder(dashboardActivity.context).setTitle("Fiscal Year").setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dashboardActivity.changeFiscalYear(dashboardActivity.fiscalYearSpinner.getSelectedItemPosition());
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public void changeFiscalYear(int position) {
        // A spinner with no items reports -1, and that returns here without saving anything.
        if (position < 0) {
            return;
        }
        FiscalYearDTO fiscalYear = fiscalYears.get(position);
        SharedPreferences.Editor editor = preferences.edit();
        // Flags are set only for a different year; picking the current year again rewrites the
        // year keys but flags nothing.
        if (fiscalYear.getId() != preferences.getInt("spFYId", 0)) {
            // Balances differ per year: the client, supplier and account screens fetch in full once.
            editor.putString("spFYClientsChanged", "ClientsChanged")
                    .putString("spFYSupplierChanged", "SupplierChanged")
                    .putString("spFYOfficeAccountsChanged", "OfficeAccountsChanged")
                    .putString("spFYBankAccountsChanged", "BankAccountsChanged");
        }
        // spFYPosition uses the same list order as loadFiscalYears, so both write the same index
        // for the same year.
        editor.putInt("spFYId", fiscalYear.getId())
                .putString("spFYName", fiscalYear.getFyName())
                .putString("spFromDate", fiscalYear.fromDate)
                .putString("spToDate", fiscalYear.toDates)
                .putString("spCurrentFy", String.valueOf(fiscalYear.getCurrentFy()))
                .putInt("spFYPosition", position)
                .apply();
        // Redraws the header and rebuilds the tabs so they pick up the new year from preferences.
        refreshHeader(this);
        setupViewPager();
    }

    /**
     * Lists the head office (the login response's own office keys) and its "childOfficeList"; the
     * picked office becomes the one every screen uses.
     */
    public void openChildOfficeDialog() {
        Gson gson = new Gson();
        List<ChildOfficeDTO> offices = new ArrayList<>();
        try {
            JSONObject adminResponse = new JSONObject(preferences.getString("spAdminResponse", "{}"));
            offices.add(gson.fromJson(adminResponse.toString(), ChildOfficeDTO.class));
            JSONArray list = adminResponse.optJSONArray("childOfficeList");
            for (int i = 0; list != null && i < list.length(); i++) {
                ChildOfficeDTO office = gson.fromJson(list.getJSONObject(i).toString(), ChildOfficeDTO.class);
                // Skips a child whose id equals the head office's, ignoring case, so the head
                // office is not listed twice.
                if (!office.getOfficeId().equalsIgnoreCase(offices.get(0).getOfficeId())) {
                    offices.add(office);
                }
            }
        } catch (JSONException e) {
            // On bad JSON the dialog still opens with the offices read so far, which may be none.
            e.printStackTrace();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dashboard_child_office, null);
        final ChildOfficeAdapter adapter = new ChildOfficeAdapter(context, offices, new OfficeSelectListener() {
            @Override
            public void onOfficeSelected(String officeId, String officeName, String officeAddress, String userFullName, String officeLogo) {
                childOfficeDialog.dismiss();
                // Picking the office already in use only closes the dialog; nothing is rewritten
                // or reloaded.
                if (officeId.equalsIgnoreCase(preferences.getString("spOfficeId", ""))) {
                    return;
                }
                // The cached lists belong to the previous office: each screen fetches in full once.
                preferences.edit()
                        .putString("spOfficeId", officeId)
                        .putString("spOfficeName", officeName)
                        .putString("spOfficeAddress", officeAddress)
                        .putString("spUserFullName", userFullName)
                        .putString("spOfficeLogo", officeLogo)
                        .putString("spClientChanged", "ClientChanged")
                        .putString("spCustomerChanged", "SupplierChanged")
                        .putString("spOfficeAccountChanged", "OfficeChanged")
                        .putString("spBankAccountsChanged", "BankAccountChanged")
                        .apply();
                // DashboardActivity.this is needed because a plain this here would be the
                // anonymous listener.
                refreshHeader(DashboardActivity.this);
                setupViewPager();
            }
        });
        RecyclerView officeList = view.findViewById(R.id.rVChildOffice);
        officeList.setLayoutManager(new LinearLayoutManager(context));
        officeList.setAdapter(adapter);
        ((EditText) view.findViewById(R.id.eTSearchOffice)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every change of the search text; the adapter decides how names
                // match.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Kept in childOfficeDialog so the selection callback above can dismiss it.
        childOfficeDialog = new AlertDialog.Builder(context).setTitle("Switch Office").setView(view).show();
    }
}
