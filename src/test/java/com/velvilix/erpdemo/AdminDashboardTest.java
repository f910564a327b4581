/*
 * Runs the app under Robolectric from the login screen's About Us and Inquiry cards, then as the
 * admin through the dashboard tabs, the drawer menu, card details, bills, account and stock
 * ledgers, ledger paging and voucher details. Every step that waits on the server is followed by a
 * waitFor on something the screen shows, such as an adapter being set, a dialog closing or a row
 * count. A test that needs other server data replaces the inherited server through
 * serveChangedData before it logs in, so the changed data is already served from the first
 * request. loginAdmin, tab, shown, titles, follow and lefts carry the steps the tests share.
 */
package com.velvilix.erpdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvilix.erpdemo.activities.admin.AboutUsActivity;
import com.velvilix.erpdemo.activities.admin.DashboardActivity;
import com.velvilix.erpdemo.activities.admin.DashboardItemDetailsActivity;
import com.velvilix.erpdemo.activities.admin.InquiryFormActivity;
import com.velvilix.erpdemo.activities.admin.InventoryActivity;
import com.velvilix.erpdemo.activities.admin.ItemsActivity;
import com.velvilix.erpdemo.activities.admin.LedgerInquiryActivity;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;
import com.velvilix.erpdemo.activities.admin.StockLedgerWithValuesActivity;
import com.velvilix.erpdemo.activities.admin.SummaryDetailsActivity;
import com.velvilix.erpdemo.activities.admin.VoucherDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.DashboardFragment;
import app.list.adapters.TabPagerAdapter;
import app.resources.dimen.DateFields;

/** The login screen's About Us and Inquiry cards, and the admin's dashboard down to ledgers, vouchers and bills. */
public class AdminDashboardTest extends TestSupport {


    /** Logs admin in through the login form and opens the dashboard it starts. */
    static DashboardActivity loginAdmin() throws Exception {
        // Signs in with the admin radio button chosen on the login form.
        LoginSplashActivity login = AppStartTest.signIn("admin", "admin123", R.id.rBAdmin);
        // Builds the dashboard from the intent the login screen started, so the sign-in must have
        // started one.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Both tabs must have adapters before any test reads either list, since each tab loads its
        // cards separately.
        TestSupport.waitFor(() -> tab(dashboard, 0).dashboardList.getAdapter() != null && tab(dashboard, 1).dashboardList.getAdapter() != null);
        return dashboard;
    }

    static DashboardFragment tab(DashboardActivity dashboard, int position) {
        // Position 0 is the balance tab and 1 the daily summary, as the tab titles checked later
        // show.
        return (DashboardFragment) ((TabPagerAdapter) dashboard.viewPager.getAdapter()).getItem(position);
    }

    /** The title and amount of each card the list shows. */
    static List<String> shown(RecyclerView list, int title, int amount) {
        List<String> cards = new ArrayList<>();
        // Only views the RecyclerView has attached are children, so cards scrolled out of view are
        // not read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Cards hidden by a missing role are skipped, so the result matches what the user
            // sees.
            if (card.getVisibility() == View.VISIBLE) {
                // Title and amount joined by one space, e.g. "Cash Balance" and "Rs. 183,400.00
                // Dr" give "Cash Balance Rs. 183,400.00 Dr".
                cards.add(((TextView) card.findViewById(title)).getText() + " " + ((TextView) card.findViewById(amount)).getText());
            }
        }
        return cards;
    }

    /** The titles of the balance cards the list shows. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (String card : shown(list, R.id.tVDashItem, R.id.tVTxn)) {
            // Cuts at " Rs.", which only balance cards carry; a daily summary card has no "Rs.",
            // so indexOf gives -1 and substring throws, which is why titles is used only on tab 0.
            titles.add(card.substring(0, card.indexOf(" Rs.")));
        }
        return titles;
    }

    /** Builds the screen the activity started last, which must be of the type. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class name first makes a wrong screen fail with both names shown rather
        // than with a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aboutUsShowsBothTabsTexts() throws Exception {
        LoginSplashActivity login = AppStartTest.start();
        login.aboutUsCard.performClick();
        AboutUsActivity about = follow(login, AboutUsActivity.class);
        TabLayout tabs = about.findViewById(R.id.tLAboutUs);
        // Selecting the second tab and then idling the main looper runs the posted work that loads
        // that tab's page.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(about, "admina_about");
        assertEquals("Organization", tabs.getTabAt(0).getText());
        assertEquals("eLekha", tabs.getTabAt(1).getText());
        TabPagerAdapter pages = (TabPagerAdapter) ((androidx.viewpager.widget.ViewPager) about.findViewById(R.id.vPAboutUs)).getAdapter();
        // WebView draws nothing under Robolectric: the page each tab loaded is read instead.
        String organization = shadowOf(((app.account.OrganizationFragment) pages.getItem(0)).webView).getLastLoadDataWithBaseURL().data;
        String elekha = shadowOf(((app.account.AboutElekhaFragment) pages.getItem(1)).webView).getLastLoadDataWithBaseURL().data;
        // Only the text before each resource's first newline is looked for, so the check holds
        // whatever the page does with the rest of the lines.
        assertTrue(organization.contains(about.getString(R.string.organizationDescription).split("\n")[0]));
        assertTrue(elekha.contains(about.getString(R.string.aboutElekha).split("\n")[0]));
    }

    @Test
    public void inquiryRefusesBadContactThenReachesTheServer() throws Exception {
        LoginSplashActivity login = AppStartTest.start();
        login.inquiryCard.performClick();
        InquiryFormActivity form = follow(login, InquiryFormActivity.class);
        form.nameField.setText("Asha Karki");
        form.organisationNameField.setText("Karki Fuels");
        form.organisationAddressField.setText("Butwal");
        // A 5-digit number and an email with no dot after the at sign are both refused.
        form.contactNumberField.setText("98123");
        form.emailField.setText("asha@karki");
        form.submitButton.performClick();
        TestSupport.screenshot(form, "admina_inquiry_refused");
        assertEquals("Invalid Mobile Number!", String.valueOf(form.contactNumberField.getError()));
        assertEquals("Invalid Email Address!", String.valueOf(form.emailField.getError()));
        // The closed loading dialog shows that validation stopped the request from being sent.
        assertFalse(form.loadingDialog.isShowing());

        // Ten digits and a full domain pass the same checks, so this submission goes to the
        // server.
        form.contactNumberField.setText("9812345678");
        form.emailField.setText("asha@karkifuels.com.np");
        form.submitButton.performClick();
        TestSupport.waitFor(() -> !form.loadingDialog.isShowing());
        // The success notice comes only with the server's Status "1", given after it stored the inquiry.
        assertEquals("Data has been submitted. We will contact you shortly.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The form is cleared after a successful submission, so the name field reads empty.
        assertEquals("", form.nameField.getText().toString());
    }

    @Test
    public void dashboardShowsServerAmountsAndReloadsOnAPickedDate() throws Exception {
        DashboardActivity dashboard = loginAdmin();
        TestSupport.screenshot(dashboard, "admina_dashboard");
        assertEquals(Arrays.asList("Cash Balance", "Bank Balance", "Customer Balance", "Supplier Balance"), titles(tab(dashboard, 0).dashboardList));
        TabLayout tabs = dashboard.findViewById(R.id.tLDashboard);
        assertEquals("Daily Summary", tabs.getTabAt(1).getText());

        DashboardFragment cashAndBank = tab(dashboard, 0);
        cashAndBank.todayDateView.performClick();
        // The picker month is zero-based, so month 5 shows as 06 in the date view.
        TestSupport.pickDate(dashboard, 2083, 5, 1);
        TestSupport.waitFor(() -> !cashAndBank.progressDialog.isShowing());
        assertEquals("2083-06-01", cashAndBank.todayDateView.getText().toString());
        // Amounts come unsigned with Dr or Cr after them; the supplier balance is the only credit
        // here.
        assertEquals(Arrays.asList("Cash Balance Rs. 183,400.00 Dr", "Bank Balance Rs. 470,000.00 Dr",
                "Customer Balance Rs. 300,750.00 Dr", "Supplier Balance Rs. 2,155,700.00 Cr"),
                shown(cashAndBank.dashboardList, R.id.tVDashItem, R.id.tVTxn));

        DashboardFragment daily = tab(dashboard, 1);
        tabs.getTabAt(1).select();
        daily.todayDateView.performClick();
        TestSupport.pickDate(dashboard, 2083, 4, 30);
        TestSupport.waitFor(() -> !daily.progressDialog.isShowing());
        TestSupport.screenshot(dashboard, "admina_daily_summary");
        // Daily summary amounts carry neither "Rs." nor Dr/Cr.
        assertEquals(Arrays.asList("Total Purchase 0.00", "Total Sales 53,400.00", "Total Payment 0.00", "Total Receipt 0.00"),
                shown(daily.dashboardList, R.id.tVDashItem, R.id.tVTxn));

        dashboard.drawerLayout.openDrawer(GravityCompat.START);
        // A second of idle time lets the drawer finish opening before the screenshot and before
        // its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.screenshot(dashboard, "admina_drawer");
        List<String> titles = new ArrayList<>();
        ExpandableListView menu = dashboard.findViewById(R.id.eLVDashboardMenu);
        // Only group headers are read, since no group is expanded; eight are expected.
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.lblListHeader)).getText().toString());
        }
        assertEquals(Arrays.asList("Accounts", "Customers List", "Suppliers List", "Inventory", "Switch Office",
                "Fiscal Year", "Cash Book", "Sales Entry"), titles);
    }

    @Test
    public void eachDashboardCardFollowsItsOwnRole() throws Exception {
        // admin without BANKBALANCE (6) and TOTALRECEIPT (12)
        server = TestSupport.serveChangedData(server, data -> data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("roleModule", "0,1,2,3,4,5,7,8,9,10,11,13"));
        // Logging in after the change makes the saved roles the reduced list.
        DashboardActivity dashboard = loginAdmin();
        TestSupport.screenshot(dashboard, "admina_dashboard_roles");
        assertEquals(Arrays.asList("Cash Balance", "Customer Balance", "Supplier Balance"), titles(tab(dashboard, 0).dashboardList));
        // Three of the four daily cards stay visible, because the receipt card needs the role that
        // was removed.
        assertEquals(3, shown(tab(dashboard, 1).dashboardList, R.id.tVDashItem, R.id.tVTxn).size());
    }

    @Test
    public void dailySummaryCardLeadsThroughDetailsAndBillsToTheLedger() throws Exception {
        DashboardActivity dashboard = loginAdmin();
        ((TabLayout) dashboard.findViewById(R.id.tLDashboard)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the second daily card, Total Sales in the order checked elsewhere.
        tab(dashboard, 1).dashboardList.getChildAt(1).performClick();
        DashboardItemDetailsActivity details = follow(dashboard, DashboardItemDetailsActivity.class);
        TestSupport.waitFor(() -> details.adapter != null);
        details.dateView.performClick();
        TestSupport.pickDate(details, 2083, 4, 30);
        TestSupport.waitFor(() -> !details.loadingDialog.isShowing());
        details.searchCard.performClick();
        // The lower-case "total ca" still matches "Total Cash Sales", so the search ignores case.
        details.searchEditText.setText("total ca");
        // Waits until filtering leaves exactly one row before reading it.
        TestSupport.waitFor(() -> details.recyclerView.getChildCount() == 1);
        TestSupport.screenshot(details, "admina_details_sales");
        assertEquals(Arrays.asList("Total Cash Sales 53,400.00"), shown(details.recyclerView, R.id.tVAccountName, R.id.tVBalance));

        details.recyclerView.getChildAt(0).performClick();
        SummaryDetailsActivity bills = follow(details, SummaryDetailsActivity.class);
        TestSupport.waitFor(() -> bills.summaryAdapter != null);
        TestSupport.screenshot(bills, "admina_summary_bills");
        View bill = bills.recyclerView.getChildAt(0);
        assertEquals("KTM-CS-0998", ((TextView) bill.findViewById(R.id.tVBillNumber)).getText().toString());
        assertEquals(Arrays.asList("Walk-in Customer 53,400.00 Dr"), shown(bills.recyclerView, R.id.tVAccountName, R.id.tVBalance));

        bill.performClick();
        Intent ledger = shadowOf(bills).getNextStartedActivity();
        assertEquals(LedgerInquiryActivity.class.getName(), ledger.getComponent().getClassName());
        // The account id goes to the ledger as an int extra; a missing extra would read as the
        // default 0.
        assertEquals(121, ledger.getIntExtra("accId", 0));
    }

    @Test
    public void balanceCardDetailsSearchAnAccountAndOpenItsLedger() throws Exception {
        DashboardActivity dashboard = loginAdmin();
        // Child 2 is the Customer Balance card.
        tab(dashboard, 0).dashboardList.getChildAt(2).performClick();
        DashboardItemDetailsActivity details = follow(dashboard, DashboardItemDetailsActivity.class);
        TestSupport.waitFor(() -> details.adapter != null);
        details.searchCard.performClick();
        // "ever" matches one customer, whose own balance 451,790.00 differs from the customer
        // total on the card.
        details.searchEditText.setText("ever");
        TestSupport.waitFor(() -> details.recyclerView.getChildCount() == 1);
        TestSupport.screenshot(details, "admina_details_customers");
        assertEquals(Arrays.asList("Everest Construction 451,790.00 Dr"), shown(details.recyclerView, R.id.tVAccountName, R.id.tVBalance));

        details.recyclerView.getChildAt(0).performClick();
        LedgerInquiryActivity ledger = follow(details, LedgerInquiryActivity.class);
        TestSupport.waitFor(() -> ledger.ledgerTable.getChildCount() > 0);
        // The ledger title and closing balance come from the clicked row, the closing balance
        // without its Dr suffix.
        assertEquals("Everest Construction", ledger.getSupportActionBar().getTitle());
        assertEquals("451,790.00", ledger.closingBalance.getText().toString());
    }

    /** Each cell's left edge in the row, to line up with the header row's. */
    static List<Integer> lefts(TableRow row) {
        // getLeft of each cell in order, so two rows compare equal only with the same cell count
        // and each cell starting at the same x.
        List<Integer> lefts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            lefts.add(row.getChildAt(i).getLeft());
        }
        return lefts;
    }

    @Test
    public void ledgerRangeShowsRowsUnderTheirHeadersAndOpensVoucherOrBill() throws Exception {
        DashboardActivity dashboard = loginAdmin();
        // as DashboardItemClickListener starts it for a customer row
        LedgerInquiryActivity ledger = Robolectric.buildActivity(LedgerInquiryActivity.class,
                new Intent(dashboard, LedgerInquiryActivity.class).putExtra("accId", 101).putExtra("clientName", "Sita Traders")).setup().get();
        TestSupport.waitFor(() -> ledger.ledgerTable.getChildCount() > 0);
        ledger.findViewById(R.id.lLDateFrom).performClick();
        // Zero-based months again: month 3 day 20 shows as 04-20 and month 5 day 15 as 06-15.
        TestSupport.pickDate(ledger, 2083, 3, 20);
        ledger.findViewById(R.id.lLDateTo).performClick();
        TestSupport.pickDate(ledger, 2083, 5, 15);
        ledger.findViewById(R.id.buttonLedger).performClick();
        TestSupport.waitFor(() -> !ledger.loadingDialog.isShowing());
        // Scrolling 400 pixels sideways brings the right-hand columns into the screenshot.
        ledger.tableScroll.scrollTo(400, 0);
        TestSupport.screenshot(ledger, "admina_ledger");
        assertEquals("2083-04-20", ledger.dateFromView.getText().toString());
        assertEquals("2083-06-15", ledger.dateToView.getText().toString());
        assertEquals("83,800.00", ledger.balanceCrDr.getText().toString());
        assertEquals("148,750.00", ledger.closingBalance.getText().toString());
        TableLayout rows = ledger.ledgerTable;
        // Two entries fall in the chosen range for this account.
        assertEquals(2, rows.getChildCount());
        TableRow header = (TableRow) ((TableLayout) ledger.findViewById(R.id.tableHeader)).getChildAt(0);
        // Each data row must start its cells where the header row does, or the columns would not
        // sit under their titles.
        assertEquals(lefts(header), lefts((TableRow) rows.getChildAt(0)));
        assertEquals(lefts(header), lefts((TableRow) rows.getChildAt(1)));

        // The first row is a sales bill, so it opens the item list with the account id as a string
        // and SALES as the module type.
        rows.getChildAt(0).performClick();
        ItemsActivity items = follow(ledger, ItemsActivity.class);
        assertEquals("5", items.accountId);
        assertEquals("SALES", items.moduleType);
        TestSupport.waitFor(() -> !items.loadingDialog.isShowing());
        assertEquals("KTM-2", items.billNoView.getText().toString());

        // The second row is a receipt voucher, so it opens voucher details instead.
        rows.getChildAt(1).performClick();
        VoucherDetailsActivity voucher = follow(ledger, VoucherDetailsActivity.class);
        TestSupport.waitFor(() -> !voucher.progressDialog.isShowing());
        TestSupport.screenshot(voucher, "admina_voucher");
        assertEquals("RV-1", voucher.voucherTypeView.getText().toString());
        assertEquals("2083-06-04", voucher.dateView.getText().toString());
        assertEquals("Receipt Voucher", voucher.getTitle());
        assertEquals(3, voucher.voucherTable.getChildCount());
        // Row 1 of the three voucher rows names the ledger's own account.
        assertEquals("Sita Traders", ((TextView) voucher.voucherTable.getChildAt(1).findViewById(R.id.tVParticulars)).getText().toString());
    }

    @Test
    public void ledgerOfMoreThan150RowsPages() throws Exception {
        server = TestSupport.serveChangedData(server, data -> {
            // Adds 160 receipts, each debiting 121 and crediting 103 by 100; days cycle 1 to 9
            // through i % 9 so every date string keeps two digits.
            for (int i = 0; i < 160; i++) {
                data.getAsJsonArray("vouchers").add(JsonParser.parseString("{\"id\": " + (100 + i) + ", \"officeId\": 1, \"type\": \"RECEIPT\", \"no\": "
                        + (10 + i) + ", \"date\": \"2026-10-0" + (1 + i % 9) + "\", \"narration\": \"Instalment " + (i + 1)
                        + "\", \"preparedBy\": \"admin\", \"lines\": [{\"accId\": 121, \"dr\": 100}, {\"accId\": 103, \"cr\": 100}]}"));
            }
        });
        DashboardActivity dashboard = loginAdmin();
        LedgerInquiryActivity ledger = Robolectric.buildActivity(LedgerInquiryActivity.class,
                new Intent(dashboard, LedgerInquiryActivity.class).putExtra("accId", 103).putExtra("clientName", "Everest Construction")).setup().get();
        TestSupport.waitFor(() -> ledger.ledgerTable.getChildCount() > 0);
        // 160 added rows plus one already in the data for 103 make 161, so 150 on page 1 and 11 on
        // page 2.
        assertEquals("Page 1 of 2", ledger.pageDescription.getText().toString());
        assertEquals(150, ledger.ledgerTable.getChildCount());
        // Previous is off on the first page and next is off on the last.
        assertFalse(ledger.previousButton.isEnabled());

        ledger.nextButton.performClick();
        TestSupport.waitFor(() -> ledger.ledgerTable.getChildCount() == 11);
        TestSupport.screenshot(ledger, "admina_ledger_page2");
        assertEquals("Page 2 of 2", ledger.pageDescription.getText().toString());
        assertFalse(ledger.nextButton.isEnabled());

        ledger.previousButton.performClick();
        TestSupport.waitFor(() -> ledger.ledgerTable.getChildCount() == 150);
        assertEquals("Page 1 of 2", ledger.pageDescription.getText().toString());
        assertTrue(ledger.nextButton.isEnabled());
    }

    @Test
    public void ledgerPagesFromTheFirstPageOfEachNewRangeAndAsksForAResetToDate() throws Exception {
        server = TestSupport.serveChangedData(server, data -> {
            // 310 receipts: the first 160 in month 10 and the other 150 in month 11, which with
            // the existing row gives 311 rows and three pages (150, 150, 11).
            for (int i = 0; i < 310; i++) {
                data.getAsJsonArray("vouchers").add(JsonParser.parseString("{\"id\": " + (100 + i) + ", \"officeId\": 1, \"type\": \"RECEIPT\", \"no\": "
                        + (10 + i) + ", \"date\": \"2026-" + (i < 160 ? 10 : 11) + "-0" + (1 + i % 9) + "\", \"narration\": \"Instalment " + (i + 1)
                        + "\", \"preparedBy\": \"admin\", \"lines\": [{\"accId\": 121, \"dr\": 100}, {\"accId\": 103, \"cr\": 100}]}"));
            }
        });
        DashboardActivity dashboard = loginAdmin();
        LedgerInquiryActivity ledger = Robolectric.buildActivity(LedgerInquiryActivity.class,
                new Intent(dashboard, LedgerInquiryActivity.class).putExtra("accId", 103).putExtra("clientName", "Everest Construction")).setup().get();
        TestSupport.waitFor(() -> ledger.pageDescription.getText().toString().equals("Page 1 of 3"));
        ledger.nextButton.performClick();
        ledger.nextButton.performClick();
        TestSupport.waitFor(() -> ledger.pageDescription.getText().toString().equals("Page 3 of 3"));

        // a new range of fewer pages opens on its first page
        DateFields mid = AdminReportsTest.bs(2026, 10, 15);
        ledger.findViewById(R.id.lLDateTo).performClick();
        TestSupport.pickDate(ledger, mid.year, mid.month, mid.day);
        ledger.findViewById(R.id.buttonLedger).performClick();
        TestSupport.waitFor(() -> ledger.pageDescription.getText().toString().equals("Page 1 of 2"));
        // The shorter range opens on page 1 instead of keeping page 3, so previous is off and next
        // is on.
        assertEquals("previous false next true", "previous " + ledger.previousButton.isEnabled() + " next " + ledger.nextButton.isEnabled());

        // after a range of one page and an empty one, a range of three pages shows its arrows and page status again
        DateFields nov3 = AdminReportsTest.bs(2026, 11, 3), nov10 = AdminReportsTest.bs(2026, 11, 10), nov19 = AdminReportsTest.bs(2026, 11, 19);
        ledger.findViewById(R.id.lLDateFrom).performClick();
        TestSupport.pickDate(ledger, nov3.year, nov3.month, nov3.day);
        ledger.findViewById(R.id.lLDateTo).performClick();
        // A year far beyond the data stands for an open end of the range.
        TestSupport.pickDate(ledger, 2100, 11, 32);
        ledger.findViewById(R.id.buttonLedger).performClick();
        // From the third of month 11 only about 116 of its 150 rows remain, one page; a single
        // page is shown with a trailing space, which the exact match expects.
        TestSupport.waitFor(() -> ledger.pageDescription.getText().toString().equals("Page 1 of 1 "));
        ledger.findViewById(R.id.lLDateFrom).performClick();
        TestSupport.pickDate(ledger, nov10.year, nov10.month, nov10.day);
        ledger.findViewById(R.id.lLDateTo).performClick();
        TestSupport.pickDate(ledger, nov19.year, nov19.month, nov19.day);
        ledger.findViewById(R.id.buttonLedger).performClick();
        // Month-11 rows only carry days 1 to 9, so a range from the 10th to the 19th has no rows
        // and shows the empty layout.
        TestSupport.waitFor(() -> ledger.noDataLayout.getVisibility() == View.VISIBLE);
        ledger.findViewById(R.id.lLDateFrom).performClick();
        TestSupport.pickDate(ledger, 2000, 0, 1);
        ledger.findViewById(R.id.lLDateTo).performClick();
        TestSupport.pickDate(ledger, 2100, 11, 32);
        ledger.findViewById(R.id.buttonLedger).performClick();
        TestSupport.waitFor(() -> ledger.pageDescription.getText().toString().equals("Page 1 of 3"));
        // 0 is View.VISIBLE: after the one-page and empty ranges hid them, a three-page range
        // shows the page status and both arrows again.
        assertEquals("status 0 previous 0 next 0", "status " + ledger.pageStatusLayout.getVisibility() + " previous "
                + ledger.previousButton.getVisibility() + " next " + ledger.nextButton.getVisibility());

        // a To date before From is reset; a page tap then asks for the dates
        ledger.findViewById(R.id.lLDateFrom).performClick();
        TestSupport.pickDate(ledger, mid.year, mid.month, mid.day);
        DateFields first = AdminReportsTest.bs(2026, 10, 1);
        ledger.findViewById(R.id.lLDateTo).performClick();
        TestSupport.pickDate(ledger, first.year, first.month, first.day);
        ledger.findViewById(R.id.buttonLedger).performClick();
        // The To view goes back to the placeholder text from R.string.date rather than keeping the
        // earlier day.
        assertEquals(ledger.getString(R.string.date), ledger.dateToView.getText().toString());
        ledger.nextButton.performClick();
        // Idling runs the posted work that shows the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select 'From' and 'To' dates",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void ledgerAndStockLedgerTakeARangeFromALateBsDayToTheNextMonth() throws Exception {
        DashboardActivity dashboard = loginAdmin();
        AdminReportsTest.chooseMenu(dashboard, "Fiscal Year");
        androidx.appcompat.app.AlertDialog fiscalYearDialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the fiscal year spinner is the year saved as "2082/83".
        dashboard.fiscalYearSpinner.setSelection(1);
        fiscalYearDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2082/83", dashboard.preferences.getString("spFYName", ""));

        // Jestha 2083 has 31 days; its 30th is no day of a Gregorian February
        LedgerInquiryActivity ledger = Robolectric.buildActivity(LedgerInquiryActivity.class,
                new Intent(dashboard, LedgerInquiryActivity.class).putExtra("accId", 101).putExtra("clientName", "Sita Traders")).setup().get();
        TestSupport.waitFor(() -> !ledger.loadingDialog.isShowing());
        ledger.findViewById(R.id.lLDateFrom).performClick();
        // Month 1 is the second month because of zero-based months, so the range runs from its
        // 30th to the first of the next month.
        TestSupport.pickDate(ledger, 2083, 1, 30);
        ledger.findViewById(R.id.lLDateTo).performClick();
        TestSupport.pickDate(ledger, 2083, 2, 1);
        ledger.findViewById(R.id.buttonLedger).performClick();
        TestSupport.waitFor(() -> !ledger.loadingDialog.isShowing());
        assertEquals("2083-02-30 2083-03-01", ledger.dateFromView.getText() + " " + ledger.dateToView.getText());

        InventoryActivity inventory = AdminReportsTest.open(InventoryActivity.class, AdminReportsTest.chooseMenu(dashboard, "Inventory"));
        TestSupport.waitFor(() -> inventory.itemTable.getChildCount() > 0);
        // Row 3 of the inventory table opens that item's stock ledger.
        inventory.itemTable.getChildAt(3).performClick();
        StockLedgerWithValuesActivity stock = AdminReportsTest.open(StockLedgerWithValuesActivity.class, shadowOf(inventory).getNextStartedActivity());
        TestSupport.waitFor(() -> !stock.progressDialog.isShowing());
        stock.findViewById(R.id.lLDateFrom).performClick();
        TestSupport.pickDate(stock, 2083, 1, 30);
        stock.findViewById(R.id.lLDateTo).performClick();
        TestSupport.pickDate(stock, 2083, 2, 1);
        stock.findViewById(R.id.buttonStockLedger).performClick();
        TestSupport.waitFor(() -> !stock.progressDialog.isShowing());
        // The stock ledger keeps the same late day, as the account ledger did.
        assertEquals("2083-02-30 2083-03-01", stock.fromDateView.getText() + " " + stock.toDateView.getText());
    }

    @Test
    public void voucherNarrationLeavesOutAnEmptyFirstPart() throws Exception {
        server = TestSupport.serveChangedData(server, data -> {
            // Fails the data change if the second voucher is not the one with id 2.
            JsonObject receipt = data.getAsJsonArray("vouchers").get(1).getAsJsonObject();
            assertEquals(2, receipt.get("id").getAsInt());
            receipt.addProperty("narration", "");
            receipt.addProperty("billNo", "MR-0457");
        });
        DashboardActivity dashboard = loginAdmin();
        // accountId "2" names the receipt changed above; the voucher type and title come from the
        // other extras.
        VoucherDetailsActivity voucher = Robolectric.buildActivity(VoucherDetailsActivity.class, new Intent(dashboard, VoucherDetailsActivity.class)
                .putExtra("accountId", "2").putExtra("voucherType", "RV-1").putExtra("transactionType", "Receipt Voucher")).setup().get();
        TestSupport.waitFor(() -> !voucher.progressDialog.isShowing());
        // With the narration empty, only the bill part is shown, with nothing put in front of it.
        assertEquals("Bill no. MR-0457", voucher.narrationView.getText().toString());
    }
}
