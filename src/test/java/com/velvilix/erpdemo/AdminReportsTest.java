/*
 * Robolectric tests that sign in as the admin, pick entries in the dashboard's drawer, open the
 * screen each entry starts, and check what its reports and lists show against the test server's
 * data. chooseMenu turns a drawer title into the Intent it started, and open then builds that
 * activity after checking the Intent's target. The rows helpers flatten a table or a list into
 * "|"-joined strings so that a whole screen can be compared with one assertion. Some tests first
 * swap the shared server field for one serving changed data, so the sign-in that follows fetches
 * the altered answers. After each click the main looper is idled, because clicks post work that
 * must run before anything is read.
 */
package com.velvilix.erpdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvilix.erpdemo.activities.admin.CashBookReportActivity;
import com.velvilix.erpdemo.activities.admin.DashboardActivity;
import com.velvilix.erpdemo.activities.admin.FragmentActivity;
import com.velvilix.erpdemo.activities.admin.InventoryActivity;
import com.velvilix.erpdemo.activities.admin.InventoryItemActivity;
import com.velvilix.erpdemo.activities.admin.ItemsActivity;
import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;
import com.velvilix.erpdemo.activities.admin.MainActivity;
import com.velvilix.erpdemo.activities.admin.StockLedgerWithValuesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.AccountDetailsFragment;
import app.account.ClientFragment;
import app.account.SupplierListFragment;
import app.database.schema.DatabaseHelper;
import app.list.adapters.TabPagerAdapter;
import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.resources.dimen.picker.DatePickerDialog;

/** The admin's drawer menus and the report and list screens they open. */
public class AdminReportsTest extends TestSupport {



    /** Taps the drawer row with this title and returns the activity it starts, if any. */
    static Intent chooseMenu(DashboardActivity dashboard, String title) {
        // The group's position is its index in groupTitles, so the drawer's order must match that
        // list; an unknown title gives -1 and the adapter call fails.
        ExpandableListView menu = dashboard.findViewById(R.id.eLVDashboardMenu);
        int position = dashboard.groupTitles.indexOf(title);
        // A fresh row view comes from the adapter instead of a laid-out child, so the tap works
        // whether or not the drawer is open.
        View row = menu.getAdapter().getView(position, null, menu);
        // Flat list positions equal group indexes only while no group is expanded, because an
        // expanded group's children take positions of their own.
        menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
        // The click's handler may post the activity start, so the looper is drained before asking
        // which activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null for entries that show a dialog rather than a screen, such as "Fiscal Year"
        // and "Switch Office". It also takes the Intent off the queue, so each started activity is
        // returned only once.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /**
     * Checks that the Intent targets the expected class, then takes the activity through create,
     * start and resume. A null Intent fails here before any screen is built.
     */
    static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The table's rows, cells joined by "|". */
    static List<String> rows(TableLayout table) {
        List<String> rows = new ArrayList<>();
        // Every child must be a TableRow whose cells are all TextViews; any other view fails the
        // cast.
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // The separator goes before every cell but the first, so an empty cell leaves two
                // bars together. For example, cells "CV-1", "Nabil Bank - Current A/C", "" and
                // "60,000.00" give "CV-1|Nabil Bank - Current A/C||60,000.00".
                text.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    /** The texts of a list's shown rows, its views' texts joined by "|". */
    static List<String> rows(RecyclerView list) {
        // Lets pending adapter updates and layout settle first. Only the rows laid out as children
        // are read, so rows scrolled out of view are not included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Depth-first walk in child order, so each row's texts keep the order they have on
            // screen.
            collectTexts(list.getChildAt(i), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    static void collectTexts(View view, List<String> texts) {
        // Visibility is checked on the TextView alone, not on its parents, so a visible text
        // inside a hidden group is still collected. EditTexts and Buttons are TextViews and are
        // collected as well.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The picker is shown through a fragment transaction, so the looper is drained before
     * scanning; the first DatePickerDialog found is returned.
     */
    static DatePickerDialog picker(androidx.fragment.app.FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DatePickerDialog) {
                return (DatePickerDialog) fragment;
            }
        }
        throw new AssertionError("no date picker shown");
    }

    /** BS date of a Gregorian one, as the pickers report it (month 0-based). */
    static DateFields bs(int year, int month, int day) {
        // The month is passed as given, 0-based like the picker's own callback, and the returned
        // fields feed dateSetListener.onDateSet directly.
        return new DateConverter().fromGregorian(year, month, day);
    }

    @Test
    public void drawerOpensTheScreenOfEachMenuTitle() throws Exception {
        // Each test starts from a fresh admin sign-in against the test server, and the returned
        // dashboard drives every later drawer tap.
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        // chooseMenu relies on this exact order, since a title's index in this list is its drawer
        // position.
        assertEquals(Arrays.asList("Accounts", "Customers List", "Suppliers List", "Inventory", "Switch Office",
                "Fiscal Year", "Cash Book", "Sales Entry"), dashboard.groupTitles);
        dashboard.drawerLayout.openDrawer(GravityCompat.START);
        // One second of looper time lets the drawer animation finish before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.screenshot(dashboard, "adminb_drawer");

        // These three titles all start the same FragmentActivity; the only thing that sets them
        // apart is the "fragmentName" extra, which equals the title.
        for (String title : new String[]{"Accounts", "Customers List", "Suppliers List"}) {
            Intent intent = chooseMenu(dashboard, title);
            assertEquals(FragmentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(title, intent.getStringExtra("fragmentName"));
        }
        assertEquals(InventoryActivity.class.getName(), chooseMenu(dashboard, "Inventory").getComponent().getClassName());
        assertEquals(CashBookReportActivity.class.getName(), chooseMenu(dashboard, "Cash Book").getComponent().getClassName());

        // No activity starts here; the entry shows an AlertDialog that holds the fiscal-year
        // spinner.
        chooseMenu(dashboard, "Fiscal Year");
        AlertDialog fiscalYearDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("2083/84", dashboard.fiscalYearSpinner.getSelectedItem());
        screenshot(fiscalYearDialog, "adminb_fiscal_year");
        // Choosing position 1 and pressing OK saves that year to the preferences and updates the
        // label.
        dashboard.fiscalYearSpinner.setSelection(1);
        fiscalYearDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected dates are read back from the stored sign-in answer at index 1, the same
        // index as the spinner choice, so the test does not depend on the dates themselves. The
        // end date's key is "toDates".
        JsonObject year = JsonParser.parseString(dashboard.preferences.getString("spAdminResponse", ""))
                .getAsJsonObject().getAsJsonArray("fiscalYearList").get(1).getAsJsonObject();
        assertEquals(4, dashboard.preferences.getInt("spFYId", 0));
        assertEquals("2082/83", dashboard.preferences.getString("spFYName", ""));
        assertEquals(year.get("fromDate").getAsString(), dashboard.preferences.getString("spFromDate", ""));
        assertEquals(year.get("toDates").getAsString(), dashboard.preferences.getString("spToDate", ""));
        assertEquals("false", dashboard.preferences.getString("spCurrentFy", ""));
        assertEquals(1, dashboard.preferences.getInt("spFYPosition", 0));
        assertEquals("ClientsChanged", dashboard.preferences.getString("spFYClientsChanged", ""));
        assertEquals("Fiscal Year: 2082/83", dashboard.fiscalYearText.getText().toString());

        // "Switch Office" shows childOfficeDialog rather than starting a screen.
        chooseMenu(dashboard, "Switch Office");
        RecyclerView offices = dashboard.childOfficeDialog.findViewById(R.id.rVChildOffice);
        assertEquals(Arrays.asList("Velvilix Petro Traders|Putalisadak, Kathmandu",
                "Velvilix Petro Traders - Pokhara Branch|Lakeside, Pokhara"), rows(offices));
        screenshot(dashboard.childOfficeDialog, "adminb_switch_office");
        // The tick is shown only on the row of the office currently in use, which is the first
        // one.
        assertEquals(View.VISIBLE, offices.getChildAt(0).findViewById(R.id.iVSelected).getVisibility());
        // Filtered, the first row shows the other office, which is not the selected one.
        ((EditText) dashboard.childOfficeDialog.findViewById(R.id.eTSearchOffice)).setText("velvilix petro traders -");
        // The filter's result arrives later, so the test waits until one item is left instead of
        // reading the list at once.
        TestSupport.waitFor(() -> offices.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Velvilix Petro Traders - Pokhara Branch|Lakeside, Pokhara"), rows(offices));
        assertEquals(View.GONE, offices.getChildAt(0).findViewById(R.id.iVSelected).getVisibility());
        // Tapping a row's profile area switches office; the new office id is stored as a string.
        offices.getChildAt(0).findViewById(R.id.lLChildOfficeProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", dashboard.preferences.getString("spOfficeId", ""));
        assertEquals("Velvilix Petro Traders - Pokhara Branch", dashboard.officeNameText.getText().toString());
    }

    @Test
    public void cashBookShowsTheDayOfTheChosenCashAccount() throws Exception {
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        CashBookReportActivity cashBook = open(CashBookReportActivity.class, chooseMenu(dashboard, "Cash Book"));
        // The account list and the day's report are loaded separately, so both must have arrived
        // before anything is checked.
        TestSupport.waitFor(() -> cashBook.accountSpinner.getAdapter() != null && cashBook.accountTable.getChildCount() > 0);
        assertEquals(TestSupport.todayBs(), cashBook.dateView.getText().toString());
        assertEquals(2, cashBook.accountSpinner.getCount());
        // The first answer is today's day of all cash accounts together: it closes on the dashboard's cash balance of today.
        assertEquals(AdminDashboardTest.shown(AdminDashboardTest.tab(dashboard, 0).dashboardList, R.id.tVDashItem, R.id.tVTxn).get(0),
                "Cash Balance Rs. " + cashBook.closingBalanceView.getText() + cashBook.closingCrDrView.getText());
        TestSupport.screenshot(cashBook, "adminb_cashbook_all");

        // The date view opens the picker; picker() then finds it among the fragments.
        cashBook.dateView.performClick();
        DatePickerDialog picker = picker(cashBook);
        TestSupport.waitFor(() -> !cashBook.loadingDialog.isShowing());
        DateFields day = bs(2026, 12, 11);
        // The date is handed to the listener directly, just as the picker would report it, without
        // driving the picker's own widgets.
        cashBook.dateSetListener.onDateSet(picker, day.year, day.month, day.day);
        cashBook.accountSpinner.setSelection(0);
        // The report for the new date and account is fetched only when submit is pressed.
        cashBook.submitButton.performClick();
        TestSupport.waitFor(() -> !cashBook.loadingDialog.isShowing());
        assertEquals("2083-08-26", cashBook.dateView.getText().toString());
        // With an opening of 133,400.00 Dr and one credit of 60,000.00, the closing checked below
        // is 133,400 − 60,000 = 73,400.00 Dr.
        assertEquals("133,400.00 Dr", cashBook.openingBalanceView.getText() + "" + cashBook.openingCrDrView.getText());
        // The voucher row's debit cell is empty, which is why two bars appear together; the total
        // row has no voucher number, so it starts with a bar.
        assertEquals(Arrays.asList("CV-1|Nabil Bank - Current A/C||60,000.00", "|Total|0.00|60,000.00"), rows(cashBook.accountTable));
        assertEquals("73,400.00 Dr", cashBook.closingBalanceView.getText() + "" + cashBook.closingCrDrView.getText());
    }

    @Test
    public void inventoryRowOpensTheItemsStockLedgerForTheChosenRange() throws Exception {
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        InventoryActivity inventory = open(InventoryActivity.class, chooseMenu(dashboard, "Inventory"));
        TestSupport.waitFor(() -> inventory.itemTable.getChildCount() > 0);
        assertEquals(6, inventory.itemTable.getChildCount());
        assertEquals("Petrol|Petroleum|Fuel|12150.0|Ltr", rows(inventory.itemTable).get(0));
        // This text ends in a space when there is only one page.
        assertEquals("Page 1 of 1 ", inventory.pageDescription.getText().toString());
        TestSupport.screenshot(inventory, "adminb_inventory");
        // No row name contains "lub"; the three rows kept share the category "Lubricants", so the
        // search also matches that column. The result is read at once, so this filter works
        // synchronously.
        inventory.searchField.setText("lub");
        assertEquals(Arrays.asList("Servo 4T Engine Oil 1L|Engine Oil|Lubricants|340.0|Pcs", "Castrol GTX 4L|Engine Oil|Lubricants|50.0|Pcs",
                "Servo Grease 1Kg|Grease|Lubricants|115.0|Pcs"), rows(inventory.itemTable));
        // A tap on a row starts the stock ledger of that row's item, which is passed as the
        // "itemCode" extra.
        inventory.itemTable.getChildAt(0).performClick();

        Intent intent = shadowOf(inventory).getNextStartedActivity();
        assertEquals("504", intent.getStringExtra("itemCode"));
        StockLedgerWithValuesActivity ledger = open(StockLedgerWithValuesActivity.class, intent);
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        assertEquals("Servo 4T Engine Oil 1L", ledger.getTitle().toString());
        // With no range chosen, the ledger runs from 2083-04-01 up to today's BS date.
        assertEquals("2083-04-01 " + TestSupport.todayBs(), ledger.fromDateView.getText() + " " + ledger.toDateView.getText());
        // The opening balance is 240.00, and with two ledger rows in between the closing is
        // 340.00.
        assertEquals("240.00", ledger.balanceCrDrText.getText().toString());
        assertEquals(2, ledger.ledgerTable.getChildCount());
        assertEquals("340.00", ledger.closingBalanceText.getText().toString());
        TestSupport.screenshot(ledger, "adminb_stock_ledger");

        ledger.findViewById(R.id.lLDateFrom).performClick();
        DateFields from = bs(2026, 8, 6);
        ledger.dateSetListener.onDateSet(picker(ledger), from.year, from.month, from.day);
        // The new from-date is used only once the ledger button is pressed.
        ledger.findViewById(R.id.buttonStockLedger).performClick();
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        assertEquals("2083-04-21", ledger.fromDateView.getText().toString());
        // From the later start the opening becomes 360.00, and the one sale of −20.0 leaves 360 −
        // 20 = 340.00, the same closing as before.
        assertEquals("360.00", ledger.balanceCrDrText.getText().toString());
        assertEquals(Arrays.asList("2083-04-25|Sold to Sita Traders|-20.0|750.0|Sales - KTM-2|340.00"), rows(ledger.ledgerTable));
        assertEquals("340.00", ledger.closingBalanceText.getText().toString());
    }

    @Test
    public void billShowsTheItemsExpensesAndTotalsOfTheLedgerRowsVoucher() throws Exception {
        AdminDashboardTest.loginAdmin();
        // Nepal Oil Corporation's ledger row of its bill carries txnId "3", moduleType "PURCHASE" and
        // transactionType "Purchase Invoice".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemsActivity.class)
                .putExtra("accountId", "3").putExtra("moduleType", "PURCHASE").putExtra("transactionType", "Purchase Invoice");
        ItemsActivity bill = Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> !bill.loadingDialog.isShowing());
        assertEquals("Purchase Invoice", bill.getSupportActionBar().getTitle().toString());
        List<String> header = new ArrayList<>();
        // The header views are read in this fixed order to match the expected list below.
        for (TextView view : new TextView[]{bill.billNoView, bill.purchaseDateView, bill.supplierView, bill.billAmountView, bill.panView,
                bill.paymentModeView, bill.subTotalView, bill.discountView, bill.nonTaxableView, bill.taxableAmountView,
                bill.vatPercentageView, bill.vatAmountView, bill.totalView}) {
            header.add(view.getText().toString());
        }
        // The worked figures: 5000 × 166 = 830,000 and 6000 × 154 = 924,000 give a subtotal of
        // 1,754,000. With nothing taxable the VAT at 13% is 0.00, and the 12,000 tanker freight
        // brings the total and bill amount to 1,766,000.
        assertEquals(Arrays.asList("NOC-77812", "2083-04-04", "Nepal Oil Corporation", "1766000.00", "300011223", "Credit",
                "1754000.00", "0.00", "1754000.00", "0.00", "13.00", "0.00", "1766000.00"), header);
        assertEquals(Arrays.asList("01|Petrol|PET-01|5000|166|830000|-", "02|Diesel|DSL-01|6000|154|924000|-"), rows(bill.voucherTable));
        assertEquals(Arrays.asList("Tanker freight|12000"), rows(bill.expensesTable));
        TestSupport.screenshot(bill, "adminb_bill");
    }

    @Test
    public void accountListsSearchRefreshShowDetailsAndOpenTheLedger() throws Exception {
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        FragmentActivity customers = open(FragmentActivity.class, chooseMenu(dashboard, "Customers List"));
        ClientFragment clients = (ClientFragment) customers.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        TestSupport.waitFor(() -> clients.adapter != null);
        List<String> all = Arrays.asList("Everest Construction|500987123|Rs. 451,790.00 Dr|Details",
                "Hari Transport Pvt. Ltd.|604512339|Rs. 107,000.00 Dr|Details", "Sita Traders|301245876|Rs. 148,750.00 Dr|Details");
        assertEquals(all, rows(clients.recyclerView));
        TestSupport.screenshot(customers, "adminb_customers");
        // The other two names also contain an "s", yet only the row whose name starts with it is
        // kept.
        clients.searchEditText.setText("s");
        assertEquals(all.subList(2, 3), rows(clients.recyclerView));
        clients.searchEditText.setText("");

        // SwipeRefreshLayout has no public way to trigger its listener, so its private mListener
        // field is read by reflection and called just as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(clients.swipeRefresh)).onRefresh();
        TestSupport.waitFor(() -> !clients.progressDialog.isShowing());
        // After the refresh the list comes back with the same three customers.
        assertEquals(all, rows(clients.recyclerView));

        // The third row's Details button opens a dialog with the party's contact data.
        clients.recyclerView.getChildAt(2).findViewById(R.id.lLButton).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        collectTexts(details.getWindow().getDecorView(), texts);
        // The collected texts are the failure message, so a failing run shows what the dialog did
        // hold.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sita Traders", "9841023456", "Baneshwor, Kathmandu")));
        screenshot(details, "adminb_customer_details");
        details.findViewById(R.id.btnOK).performClick();
        assertFalse(details.isShowing());

        // A tap on the row body, not on Details, starts the ledger inquiry for the account, with
        // its id as an int extra.
        clients.recyclerView.getChildAt(2).findViewById(R.id.lLMainLayout).performClick();
        Intent ledgerIntent = shadowOf(customers).getNextStartedActivity();
        assertEquals(101, ledgerIntent.getIntExtra("accId", -1));
        LedgerInquiryActivity ledger = open(LedgerInquiryActivity.class, ledgerIntent);
        assertEquals("Sita Traders", ledger.getSupportActionBar().getTitle().toString());

        FragmentActivity suppliers = open(FragmentActivity.class, chooseMenu(dashboard, "Suppliers List"));
        SupplierListFragment supplierList = (SupplierListFragment) suppliers.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        TestSupport.waitFor(() -> supplierList.adapter != null);
        assertEquals(Arrays.asList("Himalayan Lubricants Pvt. Ltd.|601234987|Rs. 139,700.00 Cr|Details",
                "Nepal Oil Corporation|300011223|Rs. 1,816,000.00 Cr|Details"), rows(supplierList.recyclerView));

        FragmentActivity accounts = open(FragmentActivity.class, chooseMenu(dashboard, "Accounts"));
        // The accounts pager holds two AccountDetailsFragment pages, taken here by position: 0 is
        // office accounts and 1 is bank accounts.
        AccountDetailsFragment office = (AccountDetailsFragment) accounts.accountsAdapter.getItem(0);
        AccountDetailsFragment bank = (AccountDetailsFragment) accounts.accountsAdapter.getItem(1);
        TestSupport.waitFor(() -> office.adapter != null && bank.adapter != null);
        assertEquals(8, office.adapter.getItemCount());
        assertEquals("Cash in Hand||Rs. 97,012.00 Dr|Details", rows(office.accountList).get(1));
        TestSupport.screenshot(accounts, "adminb_accounts");
        ((ViewPager) accounts.findViewById(R.id.vPAccounts)).setCurrentItem(1);
        assertEquals(Arrays.asList("NIC Asia Bank - Savings A/C||Rs. 120,000.00 Dr|Details",
                "Nabil Bank - Current A/C||Rs. 360,000.00 Dr|Details"), rows(bank.accountList));
    }

    @Test
    public void screensNothingStartsShowWhatTheyAreGiven() throws Exception {
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        // MainActivity is built with no Intent; its pager holds the client list at tab 0 and the
        // supplier list at tab 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClientFragment clientTab = (ClientFragment) ((TabPagerAdapter) ((ViewPager) main.findViewById(R.id.vPMain)).getAdapter()).getItem(0);
        SupplierListFragment supplierTab = (SupplierListFragment) ((TabPagerAdapter) ((ViewPager) main.findViewById(R.id.vPMain)).getAdapter()).getItem(1);
        TestSupport.waitFor(() -> clientTab.adapter != null && supplierTab.adapter != null);
        assertEquals(3, clientTab.adapter.getItemCount());
        assertEquals(2, supplierTab.adapter.getItemCount());
        TestSupport.screenshot(main, "adminb_main");

        // The inventory screen keeps each category of the inventory tree; a category's
        // sub-categories and their items are what InventoryItemActivity reads.
        InventoryActivity inventory = open(InventoryActivity.class, chooseMenu(dashboard, "Inventory"));
        TestSupport.waitFor(() -> inventory.itemTable.getChildCount() > 0);
        // The test writes the category rows itself: each tbl_inventory_tree row holds one category
        // as JSON, and the sub-categories of "Lubricants" are copied into tbl_inventory_category
        // with their items as a JSON string.
        SQLiteDatabase db = new DatabaseHelper(inventory).getWritableDatabase();
        JsonArray subCategories = new JsonArray();
        try (Cursor tree = db.rawQuery("SELECT COLUMN_INVENTORY_ITEM FROM tbl_inventory_tree", null)) {
            while (tree.moveToNext()) {
                JsonObject category = JsonParser.parseString(tree.getString(0)).getAsJsonObject();
                // Only the Lubricants category is copied; the other categories are skipped.
                if (!category.get("name").getAsString().equals("Lubricants")) continue;
                for (JsonElement sub : category.getAsJsonArray("categoryDetailsResponses")) {
                    ContentValues values = new ContentValues();
                    values.put("COLUMN_IN_CATEGORY_NAME", sub.getAsJsonObject().get("itemCategoryDetailName").getAsString());
                    values.put("COLUMN_IN_CATEGORY_PRODUCTS", sub.getAsJsonObject().get("itemMasterUnderCategoryListResponses").toString());
                    db.insert("tbl_inventory_category", null, values);
                    subCategories.add(values.getAsString("COLUMN_IN_CATEGORY_NAME"));
                }
            }
        }
        // The database is closed before the next screen opens it.
        db.close();
        // The screen takes its title from "inName" and its tab names from "inItemNames", a JSON
        // array of sub-category names.
        Intent intent = new Intent(inventory, InventoryItemActivity.class).putExtra("inName", "Lubricants").putExtra("inItemNames", subCategories.toString());
        InventoryItemActivity items = Robolectric.buildActivity(InventoryItemActivity.class, intent).setup().get();
        assertEquals("Lubricants", items.getSupportActionBar().getTitle().toString());
        assertEquals("[\"Engine Oil\",\"Grease\"]", subCategories.toString());
        // One tab for each sub-category name; the visible list holds the first tab's items, Engine
        // Oil.
        assertEquals(2, ((TabLayout) items.findViewById(R.id.tabsCatItems)).getTabCount());
        assertEquals(Arrays.asList("Servo 4T Engine Oil 1L|Pcs|340.0", "Castrol GTX 4L|Pcs|50.0"),
                rows((RecyclerView) items.findViewById(R.id.rVProductList)));
        TestSupport.screenshot(items, "adminb_inventory_category");

        // Leaving the screen empties the category table: opened again, its tabs show that no items are kept.
        items.onBackPressed();
        InventoryItemActivity again = Robolectric.buildActivity(InventoryItemActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lLNoData).getVisibility());
    }

    /** Opens the customer, supplier and account lists and, once answered, counts the rows each list holds. */
    static List<Integer> listed(DashboardActivity dashboard) throws Exception {
        FragmentActivity customers = open(FragmentActivity.class, chooseMenu(dashboard, "Customers List"));
        FragmentActivity suppliers = open(FragmentActivity.class, chooseMenu(dashboard, "Suppliers List"));
        FragmentActivity accounts = open(FragmentActivity.class, chooseMenu(dashboard, "Accounts"));
        // Each FragmentActivity hosts its list in frameLayout, while the accounts screen holds its
        // two fragments in accountsAdapter.
        ClientFragment clients = (ClientFragment) customers.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        SupplierListFragment supplierList = (SupplierListFragment) suppliers.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        AccountDetailsFragment office = (AccountDetailsFragment) accounts.accountsAdapter.getItem(0);
        AccountDetailsFragment bank = (AccountDetailsFragment) accounts.accountsAdapter.getItem(1);
        // All four fragments fetch at the same time; a closed progress dialog marks a finished
        // fetch, whether it succeeded or failed.
        TestSupport.waitFor(() -> !clients.progressDialog.isShowing() && !supplierList.progressDialog.isShowing()
                && !office.progressDialog.isShowing() && !bank.progressDialog.isShowing());
        List<Integer> counts = new ArrayList<>();
        for (RecyclerView list : new RecyclerView[]{clients.recyclerView, supplierList.recyclerView, office.accountList, bank.accountList}) {
            // A list whose fetch failed may have no adapter, and that counts as 0 rows, so a
            // refused fetch shows up as a zero.
            counts.add(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        }
        return counts;
    }

    @Test
    public void listsKeepTheirCachedAccountsWhenTheServerRefusesAFullFetch() throws Exception {
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        // The counts are, in order, customers, suppliers, office accounts and bank accounts.
        assertEquals(Arrays.asList(3, 2, 8, 2), listed(dashboard));
        // The server no longer keeps the year 2082/83: the full fetches that choosing it brings are refused.
        server = TestSupport.serveChangedData(server, data -> {
            JsonArray years = data.getAsJsonArray("fiscalYears");
            // The loop runs from the end so that removing an entry does not shift the ones still
            // to be checked.
            for (int i = years.size() - 1; i >= 0; i--) {
                if (years.get(i).getAsJsonObject().get("id").getAsInt() == 4) years.remove(i);
            }
        });
        chooseMenu(dashboard, "Fiscal Year");
        dashboard.fiscalYearSpinner.setSelection(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Right after the year change every list comes back empty.
        assertEquals(Arrays.asList(0, 0, 0, 0), listed(dashboard));
        // The next opening asks only for newer accounts and lists the cached ones.
        assertEquals(Arrays.asList(3, 2, 8, 2), listed(dashboard));
    }

    @Test
    public void anOlderInstallsDatabaseIsRebuiltAtSignIn() throws Exception {
        // The database as an install of schema version 4 left it.
        new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "_E_LEKHA", null, 4) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                new DatabaseHelper(RuntimeEnvironment.getApplication()).onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase().close();
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        FragmentActivity accounts = open(FragmentActivity.class, chooseMenu(dashboard, "Accounts"));
        AccountDetailsFragment bank = (AccountDetailsFragment) accounts.accountsAdapter.getItem(1);
        TestSupport.waitFor(() -> bank.adapter != null);
        // Both bank accounts are listed, so the old file was usable after sign-in.
        assertEquals(2, bank.adapter.getItemCount());
    }

    @Test
    public void cashBookOfAnOfficeWithOneCashAccountListsIt() throws Exception {
        // Giving account 122 a different subHead leaves the office with one cash account, so the
        // spinner below has a single entry.
        server = TestSupport.serveChangedData(server, data -> {
            for (JsonElement account : data.getAsJsonArray("accounts")) {
                if (account.getAsJsonObject().get("id").getAsInt() == 122) account.getAsJsonObject().addProperty("subHead", "petty");
            }
        });
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        CashBookReportActivity cashBook = open(CashBookReportActivity.class, chooseMenu(dashboard, "Cash Book"));
        // The day's report and the account list are asked for together; either may answer first.
        TestSupport.waitFor(() -> cashBook.accountSpinner.getAdapter() != null && !cashBook.loadingDialog.isShowing());
        assertEquals(1, cashBook.accountSpinner.getCount());
        assertEquals("Cash in Hand", cashBook.accountSpinner.getSelectedItem());
        cashBook.dateView.performClick();
        DatePickerDialog picker = picker(cashBook);
        TestSupport.waitFor(() -> !cashBook.loadingDialog.isShowing());
        DateFields day = bs(2026, 12, 12);
        cashBook.dateSetListener.onDateSet(picker, day.year, day.month, day.day);
        cashBook.submitButton.performClick();
        TestSupport.waitFor(() -> !cashBook.loadingDialog.isShowing());
        // Row 3 of the table is the total row, with debits of 54,412.00 and credits of 30,800.00.
        assertEquals("|Total|54,412.00|30,800.00", rows(cashBook.accountTable).get(3));
    }

    @Test
    public void longInventoryAndStockLedgerPageBothWays() throws Exception {
        server = TestSupport.serveChangedData(server, data -> {
            // Forty-five extra items on top of the six seen earlier make 51, enough for a second
            // inventory page.
            for (int i = 1; i <= 45; i++) {
                JsonObject item = JsonParser.parseString("{\"officeId\": 1, \"category\": \"Spares\", \"subCategory\": \"Filters\", \"unit\": \"Pcs\","
                        + " \"salesRate\": 300, \"purchaseRate\": 250, \"openingQty\": 10, \"vatable\": true}").getAsJsonObject();
                item.addProperty("id", 1000 + i);
                item.addProperty("code", "FLT-" + i);
                item.addProperty("name", "Filter " + i);
                data.getAsJsonArray("items").add(item);
            }
            // Forty-nine one-unit sales of item 504, dated 2026-08-02 through 2026-09-19, give
            // that item's stock ledger a second page.
            for (int i = 1; i <= 49; i++) {
                JsonObject sale = JsonParser.parseString("{\"officeId\": 1, \"type\": \"SALES\", \"paymentMode\": \"Credit\", \"partyId\": 101,"
                        + " \"items\": [{\"itemId\": 504, \"qty\": 1, \"rate\": 750}]}").getAsJsonObject();
                sale.addProperty("id", 100 + i);
                sale.addProperty("no", 10 + i);
                sale.addProperty("invoiceNo", 10 + i);
                sale.addProperty("date", LocalDate.of(2026, 8, 1).plusDays(i).toString());
                data.getAsJsonArray("vouchers").add(sale);
            }
        });
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        InventoryActivity inventory = open(InventoryActivity.class, chooseMenu(dashboard, "Inventory"));
        TestSupport.waitFor(() -> inventory.itemTable.getChildCount() > 0);
        // Unlike the one-page text, this one has no trailing space.
        assertEquals("Page 1 of 2", inventory.pageDescription.getText().toString());
        inventory.nextButton.performClick();
        TestSupport.waitFor(() -> !inventory.loadingDialog.isShowing());
        // The second page holds one row, so the first holds the other 50 of the 51 items.
        assertEquals("Page 2 of 2 1 rows", inventory.pageDescription.getText() + " " + inventory.itemTable.getChildCount() + " rows");
        // On the last page only the previous arrow is enabled; going back to the first page swaps
        // that.
        assertEquals("previous true next false", "previous " + inventory.previousButton.isEnabled() + " next " + inventory.nextButton.isEnabled());
        inventory.previousButton.performClick();
        TestSupport.waitFor(() -> !inventory.loadingDialog.isShowing());
        assertEquals("previous false next true", "previous " + inventory.previousButton.isEnabled() + " next " + inventory.nextButton.isEnabled());

        // Row 3 of page 1 is Servo 4T Engine Oil 1L, as the title check below confirms.
        inventory.itemTable.getChildAt(3).performClick();
        StockLedgerWithValuesActivity ledger = open(StockLedgerWithValuesActivity.class, shadowOf(inventory).getNextStartedActivity());
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        assertEquals("Servo 4T Engine Oil 1L Page 1 of 2", ledger.getTitle() + " " + ledger.pageDescription.getText());
        ledger.nextButton.performClick();
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        assertEquals("Page 2 of 2 1 rows", ledger.pageDescription.getText() + " " + ledger.ledgerTable.getChildCount() + " rows");
        assertEquals("previous true next false", "previous " + ledger.previousButton.isEnabled() + " next " + ledger.nextButton.isEnabled());
        ledger.previousButton.performClick();
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        assertEquals("previous false next true", "previous " + ledger.previousButton.isEnabled() + " next " + ledger.nextButton.isEnabled());

        // from page 2, a range of one page, then the whole range again: its first page, with the arrows
        ledger.nextButton.performClick();
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        ledger.findViewById(R.id.lLDateFrom).performClick();
        DateFields from = bs(2026, 9, 1);
        ledger.dateSetListener.onDateSet(picker(ledger), from.year, from.month, from.day);
        ledger.findViewById(R.id.buttonStockLedger).performClick();
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        // 8 is View.GONE: with one page the arrows are hidden, and the text again ends in a space.
        assertEquals("Page 1 of 1  arrows 8", ledger.pageDescription.getText() + " arrows " + ledger.nextButton.getVisibility());
        ledger.findViewById(R.id.lLDateFrom).performClick();
        // A from-date early enough to cover every sale brings back two pages. The arrows show
        // again with visibility 0 (View.VISIBLE), and only next is enabled.
        TestSupport.pickDate(ledger, 2000, 0, 1);
        ledger.findViewById(R.id.buttonStockLedger).performClick();
        TestSupport.waitFor(() -> !ledger.progressDialog.isShowing());
        assertEquals("Page 1 of 2 arrows 0 0 previous false next true", ledger.pageDescription.getText() + " arrows " + ledger.previousButton.getVisibility()
                + " " + ledger.nextButton.getVisibility() + " previous " + ledger.previousButton.isEnabled() + " next " + ledger.nextButton.isEnabled());

        // the inventory screen still lists office 1's items after a switch to office 2, whose server refuses them
        chooseMenu(dashboard, "Switch Office");
        RecyclerView offices = dashboard.childOfficeDialog.findViewById(R.id.rVChildOffice);
        // The result is unused; the call only idles and lays out the office list so that child 1
        // exists to tap.
        rows(offices);
        offices.getChildAt(1).findViewById(R.id.lLChildOfficeProfile).performClick();
        // The inventory screen still shows office 1's items from before the switch, and tapping
        // one opens a ledger the new office's server refuses.
        inventory.itemTable.getChildAt(3).performClick();
        StockLedgerWithValuesActivity refused = open(StockLedgerWithValuesActivity.class, shadowOf(inventory).getNextStartedActivity());
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("Something went wrong"));
        assertFalse(refused.progressDialog.isShowing());
    }

    @Test
    public void accountsThatCannotBeFetchedShowTheErrorWithoutTheProgressDialog() throws Exception {
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        // With the server stopped, every fetch fails to connect.
        TestSupport.stopServer(server);
        server = null;
        FragmentActivity accounts = open(FragmentActivity.class, chooseMenu(dashboard, "Accounts"));
        AccountDetailsFragment office = (AccountDetailsFragment) accounts.accountsAdapter.getItem(0);
        AccountDetailsFragment bank = (AccountDetailsFragment) accounts.accountsAdapter.getItem(1);
        // Each of the two account fragments shows its own error dialog, so exactly two must be
        // showing.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Unable to reach the server")).count() == 2);
        assertFalse(office.progressDialog.isShowing());
        assertFalse(bank.progressDialog.isShowing());
    }

    @Test
    public void officeSwitchMakesTheListsFetchTheNewOfficesAccounts() throws Exception {
        DashboardActivity dashboard = AdminDashboardTest.loginAdmin();
        FragmentActivity suppliers = open(FragmentActivity.class, chooseMenu(dashboard, "Suppliers List"));
        SupplierListFragment supplierList = (SupplierListFragment) suppliers.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        TestSupport.waitFor(() -> supplierList.adapter != null);
        assertEquals(2, supplierList.adapter.getItemCount());

        chooseMenu(dashboard, "Switch Office");
        RecyclerView offices = dashboard.childOfficeDialog.findViewById(R.id.rVChildOffice);
        // Called only to idle and lay out the office list before tapping its second row.
        rows(offices);
        offices.getChildAt(1).findViewById(R.id.lLChildOfficeProfile).performClick();
        // A supplier list opened after the switch fetches the Pokhara office's suppliers instead
        // of showing office 1's.
        FragmentActivity pokhara = open(FragmentActivity.class, chooseMenu(dashboard, "Suppliers List"));
        SupplierListFragment pokharaList = (SupplierListFragment) pokhara.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        TestSupport.waitFor(() -> pokharaList.adapter != null && !pokharaList.progressDialog.isShowing());
        assertEquals(Arrays.asList("Gandaki Lubes Suppliers|602233445|Rs. 0.00|Details",
                "Nepal Oil Corporation - Pokhara Depot|300011223|Rs. 1,104,000.00 Cr|Details"), rows(pokharaList.recyclerView));
    }
}
