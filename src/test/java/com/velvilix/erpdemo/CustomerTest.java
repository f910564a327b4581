/*
 * Tests the customer screens against the server held in the inherited server field. The helpers
 * chain together. login types credentials on a fresh login screen and returns the intent that
 * sign-in started. dashboard builds the customer dashboard from that intent and waits for its
 * loading dialog to close. drawer opens the other screens from the navigation menu. row, message,
 * ok and addLine read and work the tables, dialogs and order form. Some tests replace the served
 * data with serveChangedData before logging in, or stop the server to check how failures are
 * handled; each replacement is stored back into server.
 */
package com.velvilix.erpdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonParser;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;
import com.velvilix.erpdemo.activities.admin.VoucherDetailsActivity;
import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;
import com.velvilix.erpdemo.activities.customer.OrderActivity;
import com.velvilix.erpdemo.activities.customer.OrderDetailsActivity;
import com.velvilix.erpdemo.activities.customer.ResetPasswordActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.erp.support.ApiEndpoints;

/**
 * The customer's jobs (sita, account 101), from the login screen with "Customer" checked: the
 * ledger, a voucher, order entry, order details, reset password and logout. The starting data
 * puts SI-1 (2083-04-25) and RV-1 (2083-06-04) in fiscal year 2083/84, the server's current year (the one
 * holding today, else the latest).
 */
public class CustomerTest extends TestSupport {

    /** Types the login on a fresh login screen with "Customer" checked; the activity it starts, or null. */
    static Intent login(String username, String password) throws Exception {
        // Idling for 10 s lets the splash finish before the role is checked and the form is filled
        // in.
        LoginSplashActivity login = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ((RadioButton) login.findViewById(R.id.rBCustomer)).setChecked(true);
        login.usernameInput.setText(username);
        login.passwordInput.setText(password);
        login.signInButton.performClick();
        // The loading dialog closes on both success and failure, so one wait covers both outcomes.
        TestSupport.waitFor(() -> !login.loadingDialog.isShowing());
        // The result is null when sign-in started nothing, which is how a refused login shows up
        // in the tests.
        return shadowOf(login).getNextStartedActivity();
    }

    static CustomerDashboardActivity dashboard(String username, String password) throws Exception {
        // The dashboard is built from the intent that the customer login started, so it opens as
        // it would after a real sign-in.
        CustomerDashboardActivity activity = Robolectric.buildActivity(CustomerDashboardActivity.class, login(username, password)).setup().get();
        // The dashboard loads the ledger behind its progress dialog; the ledger fields are only
        // filled once that dialog closes.
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    /** Taps a drawer entry and opens the screen it starts. */
    static <T extends android.app.Activity> T drawer(CustomerDashboardActivity activity, int item, Class<T> type) {
        ((NavigationView) activity.findViewById(R.id.navigation_menu_customer)).getMenu().performIdentifierAction(item, 0);
        // The intent the menu action queued is consumed here; if the item started nothing, it is
        // null.
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /**
     * Collects the texts of a row's TextView children in order and skips any other views, so list
     * positions count text cells only.
     */
    static List<String> row(ViewGroup row) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                // Newlines are replaced and the text trimmed, so a cell that wraps onto two lines
                // compares as one string.
                cells.add(((TextView) row.getChildAt(i)).getText().toString().replace("\n", " ").trim());
            }
        }
        return cells;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the click posts, such as dismissing the dialog or starting the
        // next screen, before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches by the typed start, picks the first match and adds it with the quantity. */
    static void addLine(OrderActivity order, String typed, String quantity) {
        order.searchItemField.setText(typed);
        // The 600 ms idle runs work posted after the text change, so the popup has its matches
        // before position 0 is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Position 0 is the first match for the typed start, so the prefixes used in the tests
        // must put the wanted item first.
        order.searchPopup.performItemClick(0);
        order.quantityField.setText(quantity);
        order.addButton.performClick();
        // Idling lets the add's posted updates land before the next line is typed or the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ledgerForTheFiscalYearAfterLogin() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        TestSupport.screenshot(activity, "customer_ledger");

        assertEquals("Sita Traders", activity.officeNameText.getText().toString());
        assertEquals("2083-04-01", activity.dateFromText.getText().toString());
        // This is the opening balance for the year. SI-1 adds a 214,950 debit, which gives 298,750
        // Dr, and RV-1's 150,000 credit brings it down to the 148,750 Dr closing balance checked
        // below.
        assertEquals("83,800.00 Dr", activity.balanceCrDrText.getText() + " " + activity.crDrText.getText());
        // Only SI-1 and RV-1 fall in the default range, one table row each.
        assertEquals(2, activity.ledgerTable.getChildCount());
        assertEquals(Arrays.asList("2083-04-25", "SI-1", "Diesel and engine oil to Sita Traders", "214,950.00", "", "298,750.00 Dr"),
                row((TableRow) activity.ledgerTable.getChildAt(0)));
        assertEquals(Arrays.asList("2083-06-04", "RV-1", "Cheque received from Sita Traders", "", "150,000.00", "148,750.00 Dr"),
                row((TableRow) activity.ledgerTable.getChildAt(1)));
        assertEquals("148,750.00 Dr", activity.closingBalanceText.getText() + " " + activity.closingDrCrText.getText());
        // the Debit and Credit headers take the colours of their columns
        TableRow header = (TableRow) ((TableLayout) activity.findViewById(R.id.tableHeader)).getChildAt(0);
        // The header colours are compared with the colour resources as resolved by the activity.
        assertEquals(activity.getColor(R.color.debitColor), ((TextView) header.findViewById(R.id.tVDebit)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.creditColor), ((TextView) header.findViewById(R.id.tVCredit)).getCurrentTextColor());
    }

    @Test
    public void ledgerForPickedRangeAndFromAfterToRefused() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        activity.findViewById(R.id.lLDateFromCustomer).performClick();
        // The shown date has a month one higher than pickDate's month argument: picking 4 and 6
        // here gives the 05-01 and 07-01 read back below.
        TestSupport.pickDate(activity, 2083, 4, 1);
        activity.findViewById(R.id.lLDateToCustomer).performClick();
        TestSupport.pickDate(activity, 2083, 6, 1);
        activity.findViewById(R.id.buttonLedgerCustomer).performClick();
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        TestSupport.screenshot(activity, "customer_ledger_range");

        assertEquals("2083-05-01", activity.dateFromText.getText().toString());
        assertEquals("2083-07-01", activity.dateToText.getText().toString());
        // From now starts after SI-1, so the opening balance becomes 83,800 + 214,950 = 298,750
        // and only RV-1 is left in the range.
        assertEquals("298,750.00", activity.balanceCrDrText.getText().toString());
        assertEquals(1, activity.ledgerTable.getChildCount());
        assertEquals("RV-1", row((TableRow) activity.ledgerTable.getChildAt(0)).get(1));

        // From after To: refused, To goes back to the placeholder and the table stays
        activity.findViewById(R.id.lLDateFromCustomer).performClick();
        // Month 7 shows as 08-01, which is after the 07-01 To date still set from the search
        // above.
        TestSupport.pickDate(activity, 2083, 7, 1);
        activity.findViewById(R.id.buttonLedgerCustomer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select a date earlier than the one selected in 'From' section!", message(ShadowDialog.getLatestDialog()));
        assertEquals(activity.getString(R.string.date), activity.dateToText.getText().toString());
        // No progress dialog means the refused search sent no request, which is why the table
        // still holds RV-1 from the last search.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("RV-1", row((TableRow) activity.ledgerTable.getChildAt(0)).get(1));

        // To on Shrawan 31, the day before From's Bhadra 1, is refused too: a Gregorian April has no 31st
        activity.findViewById(R.id.lLDateFromCustomer).performClick();
        TestSupport.pickDate(activity, 2083, 4, 1);
        activity.findViewById(R.id.lLDateToCustomer).performClick();
        TestSupport.pickDate(activity, 2083, 3, 31);
        assertEquals("2083-05-01 2083-04-31", activity.dateFromText.getText() + " " + activity.dateToText.getText());
        activity.findViewById(R.id.buttonLedgerCustomer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.date), activity.dateToText.getText().toString());
    }

    @Test
    public void ledgerOverOnePageIsPagedByTheArrows() throws Exception {
        // 160 receipts from sita in Bhadra 2083 (2026-09-01..09) besides SI-1 and RV-1: 162 entries, pages of 150 and 12
        server = TestSupport.serveChangedData(server, data -> {
            // The day is 1 + i % 9, so it cycles through 1 to 9 and always fits the single digit
            // after the fixed "0". Each receipt debits account 121 and credits customer account
            // 101 by 100, with voucher ids 100 to 259 and numbers 10 to 169.
            for (int i = 0; i < 160; i++) {
                data.getAsJsonArray("vouchers").add(JsonParser.parseString("{\"id\": " + (100 + i) + ", \"officeId\": 1, \"type\": \"RECEIPT\", \"no\": "
                        + (10 + i) + ", \"date\": \"2026-09-0" + (1 + i % 9) + "\", \"narration\": \"Instalment " + (i + 1)
                        + "\", \"preparedBy\": \"admin\", \"lines\": [{\"accId\": 121, \"dr\": 100}, {\"accId\": 101, \"cr\": 100}]}"));
            }
        });
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        assertEquals("Page 1 of 2", activity.pageDescriptionText.getText().toString());
        // Page 1 holds 150 rows, and Previous is disabled there.
        assertEquals(150, activity.ledgerTable.getChildCount());
        assertFalse(activity.previousButton.isEnabled());

        activity.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Page 2 of 2", activity.pageDescriptionText.getText().toString());
        assertEquals(12, activity.ledgerTable.getChildCount());
        // RV-1 is dated after every added receipt, so it ends up as row 11, the last of the 12
        // rows on page 2.
        assertEquals("RV-1", row((TableRow) activity.ledgerTable.getChildAt(11)).get(1));
        assertFalse(activity.nextButton.isEnabled());
        assertTrue(activity.previousButton.isEnabled());

        activity.previousButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Page 1 of 2", activity.pageDescriptionText.getText().toString());
        // Going back redraws page 1, whose first row is SI-1, the earliest entry.
        assertEquals("SI-1", row((TableRow) activity.ledgerTable.getChildAt(0)).get(1));
    }

    @Test
    public void ledgerRowOpensItsVoucher() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        // Row 1 is RV-1, the second entry of the default range.
        activity.ledgerTable.getChildAt(1).performClick();
        VoucherDetailsActivity voucher = Robolectric.buildActivity(VoucherDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> !voucher.progressDialog.isShowing());
        TestSupport.screenshot(voucher, "customer_voucher");

        assertEquals("2083-06-04", voucher.dateView.getText().toString());
        assertEquals("RV-1", voucher.voucherTypeView.getText().toString());
        // The table holds the two voucher lines plus a totals row.
        assertEquals(3, voucher.voucherTable.getChildCount());
        assertEquals(Arrays.asList("01", "Nabil Bank - Current A/C", "150000", "", "NB-004512", "2083-06-04", "-"),
                row((TableRow) voucher.voucherTable.getChildAt(0)));
        assertEquals(Arrays.asList("02", "Sita Traders", "", "150000", "-", "-", "-"), row((TableRow) voucher.voucherTable.getChildAt(1)));
        // subList(1, 4) skips the first cell of the totals row and compares the label and the
        // debit and credit totals, which balance at 150000 each.
        assertEquals(Arrays.asList("Total", "150000", "150000"), row((TableRow) voucher.voucherTable.getChildAt(2)).subList(1, 4));
        assertEquals("Cheque received from Sita Traders", voucher.narrationView.getText().toString());
        assertEquals("Ram Bahadur Shrestha", voucher.receivedByView.getText().toString());
    }

    @Test
    public void orderEntrySubmitsExactlyTheLinesShown() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        OrderActivity order = drawer(activity, R.id.order, OrderActivity.class);
        // items stays null until the item list arrives; addLine needs it to fill the search popup.
        TestSupport.waitFor(() -> order.items != null);
        // submitting no lines is refused and leaves no loading dialog over the form
        order.submitButton.performClick();
        assertEquals("No items found to be ordered..", message(ShadowDialog.getLatestDialog()));
        // The empty order is refused before any request is sent, so the progress dialog was never
        // left showing.
        assertFalse(order.progressDialog.isShowing());
        ok(ShadowDialog.getLatestDialog());

        addLine(order, "Pe", "10");
        addLine(order, "Di", "20");
        // an empty quantity is refused
        addLine(order, "Ke", "");
        assertEquals("required!", order.quantityField.getError().toString());
        // The refused empty quantity leaves only the two lines added from "Pe" and "Di".
        assertEquals(2, order.orderItems.size());
        // a name typed over the picked Kerosene is no item: it is not added under Kerosene's id
        order.searchItemField.setText("Petrol");
        order.quantityField.setText("5");
        order.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, order.orderItems.size());
        order.searchItemField.setText("");
        order.quantityField.setError(null);
        // Deleting the first line, the one added from "Pe", leaves Diesel with quantity 20 as the
        // only line. The server is later checked for exactly that line.
        order.recyclerView.getChildAt(0).findViewById(R.id.iVDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(order, "customer_order");
        assertEquals(1, order.recyclerView.getChildCount());
        // The cells are the serial number, the item name and the quantity, shown as a double.
        assertEquals(Arrays.asList("1", "Diesel", "20.0"), row((ViewGroup) order.recyclerView.getChildAt(0)));

        order.submitButton.performClick();
        TestSupport.waitFor(() -> !order.progressDialog.isShowing());
        // The expected message starts with a space, matched exactly.
        assertEquals(" You have placed your order", message(ShadowDialog.getLatestDialog()));
        ok(ShadowDialog.getLatestDialog());
        // After OK, the order screen opens the customer dashboard.
        assertEquals(CustomerDashboardActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        // sita's orders after SO-1's day (2026-11-25): the one just placed, whatever day it is
        try (InputStream in = new URL(ApiEndpoints.salesOrderReportUrl + "101/2026-11-26/2100-01-01").openStream()) {
            JSONArray stored = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("salesOrderlist");
            assertEquals(1, stored.length());
            assertEquals(502, stored.getJSONObject(0).getInt("itemId"));
            assertEquals(20.0, stored.getJSONObject(0).getDouble("orderQty"), 0);
        }
    }

    @Test
    public void orderSearchTypedBeforeTheItemListArrives() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        // the item list does not arrive: what is typed finds nothing and the form stays open
        TestSupport.stopServer(server);
        server = null;
        OrderActivity order = drawer(activity, R.id.order, OrderActivity.class);
        order.searchItemField.setText("Di");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(order.items);
        assertFalse(order.searchPopup.isShowing());
        assertFalse(order.isFinishing());
    }

    @Test
    public void orderRefusedByTheServerLeavesNoLoadingDialog() throws Exception {
        // Adds item 507 to the served items so that the "La" search below finds it.
        server = TestSupport.serveChangedData(server, data -> data.getAsJsonArray("items").add(JsonParser.parseString("{\"id\": 507, \"officeId\": 1,"
                + " \"code\": \"LMP-01\", \"name\": \"Lamp Oil\", \"category\": \"Fuel\", \"subCategory\": \"Petroleum\", \"unit\": \"Ltr\", \"salesRate\": 150, \"purchaseRate\": 140, \"openingQty\": 100, \"vatable\": false}")));
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        OrderActivity order = drawer(activity, R.id.order, OrderActivity.class);
        TestSupport.waitFor(() -> order.items != null);
        addLine(order, "La", "5");
        // Lamp Oil is withdrawn before the order is sent: the server refuses the order
        server = TestSupport.serveChangedData(server, data -> { });
        order.submitButton.performClick();
        // While the request runs, the progress dialog is itself the latest dialog; the wait ends
        // once another dialog, the server's error, has replaced it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != order.progressDialog);
        assertEquals("Item 507 not found", message(ShadowDialog.getLatestDialog()));
        assertFalse(order.progressDialog.isShowing());
    }

    @Test
    public void orderDetailsShowTheOrderJustPlacedForARange() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        OrderActivity order = drawer(activity, R.id.order, OrderActivity.class);
        TestSupport.waitFor(() -> order.items != null);
        // Kerosene with quantity 5 becomes the new order, SO-3, in the table below.
        addLine(order, "Ke", "5");
        order.submitButton.performClick();
        TestSupport.waitFor(() -> !order.progressDialog.isShowing());

        OrderDetailsActivity details = drawer(activity, R.id.orderDetails, OrderDetailsActivity.class);
        TestSupport.waitFor(() -> !details.progressDialog.isShowing());
        assertEquals("2083-04-01", details.fromDateView.getText().toString());
        // Three rows: SO-1, a second order and the order just placed.
        assertEquals(3, details.orderDetailsTable.getChildCount());
        assertEquals(Arrays.asList("01", "2083-08-10", "SO-1", "Diesel", "502", "1000.0", "Ltr"), row((TableRow) details.orderDetailsTable.getChildAt(0)));
        // The new order's date and serial depend on when the test runs and where the row sits.
        // Only its later cells are compared here, and at the next check cells 1 to 6 are compared
        // with the row from the narrower search.
        List<String> placed = row((TableRow) details.orderDetailsTable.getChildAt(2));
        assertEquals(Arrays.asList("SO-3", "Kerosene", "503", "5.0", "Ltr"), placed.subList(2, 7));

        // a range that starts after SO-1's day shows the new order alone
        details.findViewById(R.id.lLDateFromOrderDetails).performClick();
        // Month 7 day 11 shows as 08-11, one day after SO-1's 08-10, so SO-1 drops out of the
        // range.
        TestSupport.pickDate(details, 2083, 7, 11);
        details.findViewById(R.id.buttonOrderDetails).performClick();
        TestSupport.waitFor(() -> !details.progressDialog.isShowing());
        TestSupport.screenshot(details, "customer_order_details");
        assertEquals("2083-08-11", details.fromDateView.getText().toString());
        assertEquals(1, details.orderDetailsTable.getChildCount());
        assertEquals(placed.subList(1, 7), row((TableRow) details.orderDetailsTable.getChildAt(0)).subList(1, 7));

        // a To picked before From is refused from the dates shown, not those of the last search, and To goes back to
        // the placeholder; a search with the placeholder asks for the dates
        details.findViewById(R.id.lLDateToOrderDetails).performClick();
        // Month 6 day 15 shows as 07-15, which is before the 08-11 From now shown, so the search
        // is refused.
        TestSupport.pickDate(details, 2083, 6, 15);
        details.findViewById(R.id.buttonOrderDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select a date earlier than the one selected in 'From' section!", message(ShadowDialog.getLatestDialog()));
        assertEquals(details.getString(R.string.date), details.toDateView.getText().toString());
        assertFalse(details.progressDialog.isShowing());
        // With To back at the placeholder, the next search is refused for missing dates and the
        // one-row table from the last search stays.
        details.findViewById(R.id.buttonOrderDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select 'From' and 'To' dates", message(ShadowDialog.getLatestDialog()));
        assertEquals(1, details.orderDetailsTable.getChildCount());
        // To on Shrawan 31, the day before From's Bhadra 1, is refused too: a Gregorian April has no 31st
        details.findViewById(R.id.lLDateFromOrderDetails).performClick();
        TestSupport.pickDate(details, 2083, 4, 1);
        details.findViewById(R.id.lLDateToOrderDetails).performClick();
        TestSupport.pickDate(details, 2083, 3, 31);
        assertEquals("2083-05-01 2083-04-31", details.fromDateView.getText() + " " + details.toDateView.getText());
        details.findViewById(R.id.buttonOrderDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(details.getString(R.string.date), details.toDateView.getText().toString());
    }

    @Test
    public void resetPasswordRefusesMismatchAndWrongCurrentThenNewPasswordLogsIn() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        ResetPasswordActivity reset = drawer(activity, R.id.resetPasswordCustomer, ResetPasswordActivity.class);
        // the new password holds characters that mean something in a URL path
        reset.currentPasswordField.setText("sita123");
        reset.newPasswordField.setText("si/ta 4?5#6%");
        reset.confirmPasswordField.setText("sita457");
        reset.submitButton.performClick();
        // The mismatch is caught on the form: an error on the confirm field, a toast, and no
        // progress dialog, so no request is sent.
        assertEquals("Passwords do not match!", reset.confirmPasswordField.getError().toString());
        assertEquals("New password and confirm password do not match.", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.progressDialog.isShowing());

        // the server out of reach: the error is shown and the form is usable again
        reset.confirmPasswordField.setText("si/ta 4?5#6%");
        // With the server stopped, the submit fails; ok dismisses the error dialog, and a new
        // server is started and stored for the steps that follow.
        TestSupport.stopServer(server);
        reset.submitButton.performClick();
        TestSupport.waitFor(() -> !reset.progressDialog.isShowing());
        ok(ShadowDialog.getLatestDialog());
        server = TestSupport.startServer();

        // a wrong current password: the server's refusal is shown and the form is usable again
        reset.currentPasswordField.setText("sita000");
        reset.submitButton.performClick();
        TestSupport.waitFor(() -> !reset.progressDialog.isShowing());
        assertEquals("Wrong password , Please try using your current password.", message(ShadowDialog.getLatestDialog()));
        ok(ShadowDialog.getLatestDialog());

        reset.currentPasswordField.setText("sita123");
        reset.submitButton.performClick();
        TestSupport.waitFor(() -> !reset.progressDialog.isShowing());
        TestSupport.screenshot(reset, "customer_reset");
        // startsWith is used because the success message goes on past its first sentence.
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Congratulations, you have successfully changed your password."));
        ok(ShadowDialog.getLatestDialog());
        // After OK, the reset screen opens the login screen.
        assertEquals(LoginSplashActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // the session has ended: the login screen asks again, and only the new password passes
        assertFalse(reset.preferences.getBoolean("spCustomerLogin", true));
        // The old password is now refused: login returns null and the error dialog appears.
        assertNull(login("sita", "sita123"));
        assertEquals("Invalid username or password", message(ShadowDialog.getLatestDialog()));
        // The new password, with its slash, space, ?, # and %, signs in and opens the dashboard.
        assertEquals(CustomerDashboardActivity.class.getName(), login("sita", "si/ta 4?5#6%").getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLoginAndClearsSession() throws Exception {
        CustomerDashboardActivity activity = dashboard("sita", "sita123");
        ((NavigationView) activity.findViewById(R.id.navigation_menu_customer)).getMenu().performIdentifierAction(R.id.customerLogout, 0);

        assertEquals(LoginSplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout finishes the dashboard as well as starting the login screen.
        assertTrue(activity.isFinishing());
        assertFalse(activity.preferences.getBoolean("spCustomerLogin", true));
        // A null default means these checks pass only if the keys were written as empty strings,
        // not removed.
        assertEquals("", activity.preferences.getString("spAccountID", null));
        assertEquals("", activity.preferences.getString("spOfficeId", null));
        LoginSplashActivity login = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestSupport.screenshot(login, "customer_logged_out");
        // After the splash, the fresh login screen starts nothing, so no session is left to send
        // it to the dashboard.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.loginCard.getVisibility());
    }

    @Test
    public void failedCustomerLoginKeepsLoginScreenOnNextStart() throws Exception {
        // A wrong password makes login return null and shows the server's refusal.
        assertNull(login("sita", "wrong"));
        assertEquals("Invalid username or password", message(ShadowDialog.getLatestDialog()));
        // before, the next start went to the dashboard with no dates saved, which threw in onCreate
        LoginSplashActivity again = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        // The next login screen starts nothing and is not finishing, so the failed login stored no
        // session.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }
}
