package com.velvilix.erpdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ExecutorService;
import org.junit.After;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;
import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;
import com.velvilix.erpdemo.nocModule.activities.SalesEntryActivity;
import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;
import com.velvilix.erpdemo.nocModule.dto.SalesItemDTO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;

/** Sales entry: from the admin dashboard into sales mode, sales with receipts, and their upload. */
public class SalesEntryTest extends TestSupport {
    Configuration workConfiguration;
    static final String PRINTER = "00:11:22:AA:BB:CC";

    @Before
    public void setUp() throws Exception {
        // the receipt printer: a paired Bluetooth device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // the device is online: its network is connected and validated (what WorkManager's CONNECTED constraint asks)
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // WorkManager as the manifest's WorkManagerInitializer starts it with the process
        // (Robolectric installs no providers); a fresh one, with fresh constraint trackers, for each test's application
        Trackers.setInstance(null);
        workConfiguration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), workConfiguration,
                new WorkManagerTaskExecutor(workConfiguration.getTaskExecutor())));
    }

    /** Upload workers still running would write their backup files into the next test's storage. */
    @After
    public void endUploads() throws Exception {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
        ExecutorService workers = (ExecutorService) workConfiguration.getExecutor();
        workers.shutdown();
        workers.awaitTermination(30, TimeUnit.SECONDS);
    }

    /** admin logs in, picks "Sales Entry" in the dashboard's drawer and confirms the printer. */
    SalesItemListActivity enterSalesMode() throws Exception {
        LoginSplashActivity login = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ((EditText) login.findViewById(R.id.eTUsername)).setText("admin");
        ((EditText) login.findViewById(R.id.eTPassword)).setText("admin123");
        login.signInButton.performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListView menu = dashboard.findViewById(R.id.eLVDashboardMenu);
        int position = dashboard.groupTitles.indexOf("Sales Entry");
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, menu.getItemIdAtPosition(position));
        TestSupport.waitFor(() -> dashboard.printerDialog != null && dashboard.printerDialog.isShowing());
        screenshot(dashboard.printerDialog, "sales_printer_setup");
        assertEquals(PRINTER, dashboard.printerIdInput.getText().toString());
        dashboard.printerDialog.findViewById(R.id.btnPrinterConfirm).performClick();
        Intent salesIntent = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(dashboard.isFinishing());
        return Robolectric.buildActivity(SalesItemListActivity.class, salesIntent).setup().get();
    }

    /** The intent as the other activity gets it: through a parcel, as the system passes it (a copy). */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(SalesItemDTO.class.getClassLoader());
        return copy;
    }

    /** Opens the item's entry screen the way its card does. */
    SalesEntryActivity openItem(SalesItemListActivity list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = list.findViewById(R.id.rVItemList);
        items.getChildAt(position).findViewById(R.id.cVCell).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        return Robolectric.buildActivity(SalesEntryActivity.class, delivered(started.intent)).setup().get();
    }

    /** Save & Print while the printer's socket is read; returns the bytes printed, hands the result back to the list. */
    String saveAndPrint(SalesEntryActivity entry, SalesItemListActivity list) throws Exception {
        // the stand-in hands out one socket until reset (a device makes one per connect): the one the app will get
        ShadowBluetoothDevice.reset();
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(entry.sppUuid);
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Thread printer = new Thread(() -> {
            byte[] b = new byte[4096];
            try {
                for (int n; (n = sink.read(b)) > 0; ) printed.write(b, 0, n);
            } catch (IOException ignored) {
            }
        });
        printer.setDaemon(true);
        printer.start();
        entry.findViewById(R.id.cVSavePrint).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(entry.isFinishing());
        assertFalse(socket.isConnected());
        while (sink.available() > 0) {
            Thread.sleep(50); // the reader wakes at most a second later
        }
        Thread.sleep(100);
        shadowOf(list).receiveResult(new Intent(list, SalesEntryActivity.class), shadowOf(entry).getResultCode(), delivered(shadowOf(entry).getResultIntent()));
        return new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** A cash sale of the item at the position: the quantity typed, Save & Print; returns the receipt. */
    String cashSale(SalesItemListActivity list, int position, String quantity) throws Exception {
        SalesEntryActivity entry = openItem(list, position);
        ((EditText) entry.findViewById(R.id.eTSaleQty)).setText(quantity);
        return saveAndPrint(entry, list);
    }

    /** An invoice sale on credit to the client found by the search text; returns the receipt. */
    String creditInvoiceSale(SalesItemListActivity list, int position, String quantity, String search) throws Exception {
        SalesEntryActivity entry = openItem(list, position);
        entry.findViewById(R.id.tVTabInvoice).performClick();
        entry.creditRadio.performClick();
        entry.selectClientView.performClick();
        RecyclerView clients = entry.customerListDialog.findViewById(R.id.rVCustomer);
        ((EditText) entry.customerListDialog.findViewById(R.id.eTSearchCustomer)).setText(search);
        TestSupport.waitFor(() -> clients.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(entry.customerListDialog, "sales_pick_client");
        clients.getChildAt(0).findViewById(R.id.lLOperators).performClick();
        ((EditText) entry.findViewById(R.id.eTSaleQty)).setText(quantity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.screenshot(entry, "sales_entry_invoice");
        return saveAndPrint(entry, list);
    }

    /** The replacement server's answer at the path (its state, read as the app's API serves it). */
    static JSONObject server(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("api.base.url") + "/ELekha-web/elekha/" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static double serverStock(int itemId) throws Exception {
        JSONArray items = server("elekhaApi/itemList/1").getJSONArray("itemList");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt("itemId") == itemId) return items.getJSONObject(i).getDouble("availableQty");
        }
        throw new AssertionError("no item " + itemId);
    }

    static String latestDialogMessage() {
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void adminEntersSalesModeFromDashboard() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(list, "sales_item_list");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
        assertEquals(PRINTER, prefs.getString("printerId", ""));
        assertTrue(prefs.getBoolean("spSalesEntryMode", false));
        // the bill numbering the sales screens continue from
        assertEquals("KTM", prefs.getString("billRefName", ""));
        assertEquals("1000", prefs.getString("seriesNumber", ""));
        assertEquals(4, prefs.getInt("maxInvoiceBilNo", 0));
        assertEquals("Velvilix Petro Traders", shown(list, R.id.tVOfficeName));
        RecyclerView items = list.findViewById(R.id.rVItemList);
        assertEquals(6, items.getAdapter().getItemCount());
        assertEquals("Petrol", rowText(items, 0, R.id.tVItemName));
        assertEquals("12150.0", rowText(items, 0, R.id.tVItemQty));
        assertEquals("178.0", rowText(items, 0, R.id.tVItemRate));
        TestSupport.waitFor(() -> list.getString(R.string.synced).equals(shown(list, R.id.notificationMessage)));
    }

    @Test
    public void cashSalePrintsReceiptAndLowersStock() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        SalesEntryActivity entry = openItem(list, 0);
        EditText quantity = entry.findViewById(R.id.eTSaleQty), amount = entry.findViewById(R.id.eTSalesAmount);
        assertEquals("Petrol", entry.itemNameView.getText().toString());
        quantity.setText("2");
        assertEquals("356.0", amount.getText().toString());
        amount.setText("5");
        assertEquals("0.028", quantity.getText().toString());
        entry.findViewById(R.id.cVSavePrint).performClick();
        assertEquals("Invalid Amount! Amount cannot be less than 10.", ShadowToast.getTextOfLatestToast());
        assertNull(entry.printerSocket);

        amount.setText("890");
        assertEquals("5.0", quantity.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(entry, "sales_entry_cash");
        String receipt = saveAndPrint(entry, list);
        assertTrue(receipt.contains("Bill no  : KTM-1001"));
        assertTrue(receipt.contains("Item     : Petrol"));
        assertTrue(receipt.contains("Quantity : 5.0 Ltr"));
        assertTrue(receipt.contains("Amount   : 890.00"));
        // the office logo the dashboard kept, printed 380 dots wide (ESC * 33 nL nH)
        assertTrue(receipt.contains("\u001B*!\u007C\u0001"));
        // no payment QR: the merchant code and terminal are placeholders, too long for tag 15
        assertEquals("Invalid Merchant Id Length", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(list, "sales_item_list_after_cash");
        assertEquals("12145.0", rowText(list.findViewById(R.id.rVItemList), 0, R.id.tVItemQty));
        assertEquals(list.getString(R.string.need_sync), shown(list, R.id.notificationMessage));
        assertEquals("1001", PreferenceManager.getDefaultSharedPreferences(list).getString("seriesNumber", ""));
    }

    @Test
    public void invoiceSaleOnCreditToPickedClient() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        String receipt = creditInvoiceSale(list, 1, "10", "ha");
        assertTrue(receipt.contains("Bill no  : 5"));
        assertTrue(receipt.contains("Client   : Hari Transport Pvt. Ltd."));
        assertTrue(receipt.contains("Paid in  : Credit"));
        assertTrue(receipt.contains("Item     : Diesel"));
        assertTrue(receipt.contains("Amount   : 1650.00"));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13490.0", rowText(list.findViewById(R.id.rVItemList), 1, R.id.tVItemQty));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
        JSONObject invoice = new JSONArray(prefs.getString("spSavedInvoiceSales", "")).getJSONObject(0);
        assertEquals(5, invoice.getInt("billNo"));
        assertEquals("102", invoice.getString("officeAccountId"));
        assertEquals("Credit", invoice.getString("paymentMethod"));
        assertEquals(5, prefs.getInt("maxInvoiceBilNo", 0));
    }

    @Test
    public void reportListsBothSalesAndUploadSendsThem() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 0, "5");
        creditInvoiceSale(list, 1, "10", "hari");
        list.findViewById(R.id.lLUpload).performClick();
        OilSalesReportActivity report = Robolectric.buildActivity(OilSalesReportActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView sales = report.findViewById(R.id.rVSales);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(report, "sales_report_cash");
        assertEquals(1, sales.getAdapter().getItemCount());
        assertEquals("Petrol", rowText(sales, 0, R.id.tVItemName));
        assertEquals("Rs. 890.0", shown(report, R.id.tVTotalAmt));
        report.findViewById(R.id.tVTabInvoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.screenshot(report, "sales_report_invoice");
        assertEquals("Hari Transport Pvt. Ltd.", rowText(sales, 0, R.id.tVClient));
        assertEquals("Rs. 1650.0", shown(report, R.id.tVTotalAmt));

        report.findViewById(R.id.tVUpload).performClick();
        TestSupport.waitFor(() -> "All Sales have been successfully upload.".equals(latestDialogMessage()));
        screenshot(ShadowAlertDialog.getLatestDialog(), "sales_upload_done");
        assertEquals(12145.0, serverStock(501), 0.001);
        assertEquals(13490.0, serverStock(502), 0.001);
        String today = LocalDate.now().toString();
        assertTrue(server("summaryReport/salesDetail/" + today + "/CR/1").toString().contains("\"bill_no\":\"KTM-5\""));
        assertTrue(server("summaryReport/salesDetail/" + today + "/S/1").toString().contains("\"bill_no\":\"KTM-CS-1001\""));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.isFinishing());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(report).getString("spSavedInvoiceSales", "x"));
        // selling on after the upload; back in sales mode later, the uploaded invoice does not come back
        cashSale(list, 0, "1");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
        assertTrue(prefs.getString("spSavedCashSales", "").contains("\"quantity\":\"1.0\""));
        Robolectric.buildActivity(SalesItemListActivity.class).setup();
        assertEquals("", prefs.getString("spSavedInvoiceSales", "x"));
    }

    @Test
    public void syncUploadsPendingSalesInTheBackground() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 2, "4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getString(R.string.need_sync), shown(list, R.id.notificationMessage));
        creditInvoiceSale(list, 1, "10", "sita");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.syncButton.getVisibility());

        list.syncButton.performClick();
        TestSupport.waitFor(() -> list.getString(R.string.synced).equals(shown(list, R.id.notificationMessage)));
        TestSupport.screenshot(list, "sales_item_list_synced");
        assertEquals(1696.0, serverStock(503), 0.001);
        assertEquals(13490.0, serverStock(502), 0.001);
        assertEquals(View.GONE, list.syncButton.getVisibility());
    }

    @Test
    public void cancelStopsAWaitingUpload() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 0, "5");
        // offline: the upload waits for a network
        ConnectivityManager connectivity = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.syncButton.performClick();
        TestSupport.waitFor(() -> list.getString(R.string.uploading).equals(shown(list, R.id.notificationMessage)));
        TestSupport.screenshot(list, "sales_item_list_uploading");
        assertEquals(View.VISIBLE, list.cancelSyncButton.getVisibility());

        list.cancelSyncButton.performClick();
        TestSupport.waitFor(() -> list.getString(R.string.error_syncing).equals(shown(list, R.id.notificationMessage)));
        assertEquals(View.VISIBLE, list.syncButton.getVisibility());
        assertEquals(12150.0, serverStock(501), 0.001);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(list).getString("spSavedCashSales", "").contains("\"quantity\":\"5.0\""));
    }

    @Test
    public void leavingToDashboardEndsSalesMode() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        list.findViewById(R.id.lLDashboard).performClick();
        list.dialog.findViewById(R.id.tVCancel).performClick();
        assertFalse(list.dialog.isShowing());
        assertFalse(list.isFinishing());

        list.findViewById(R.id.lLDashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(list.dialog, "sales_leave_warning");
        list.dialog.findViewById(R.id.tVDashboard).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(list).getBoolean("spSalesEntryMode", true));
    }

    /** A lone decimal point is no number yet; Save & Print sells no more than the stock the quantity field allows. */
    @Test
    public void entryFieldsTakeALonePointAndSaveKeepsToTheStock() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        SalesEntryActivity entry = openItem(list, 0);
        EditText quantity = entry.findViewById(R.id.eTSaleQty), amount = entry.findViewById(R.id.eTSalesAmount);
        quantity.setText(".");
        assertEquals("", amount.getText().toString());
        quantity.setText(".5");
        assertEquals("89.0", amount.getText().toString());
        amount.setText(".");
        assertEquals("", quantity.getText().toString());

        quantity.setText("2000");
        quantity.setText("20000");
        assertEquals("Exceeds available quantity!", quantity.getError().toString());
        entry.findViewById(R.id.cVSavePrint).performClick();
        assertEquals(12150.0, entry.salesItem.getAvailableQty(), 0.001);
        assertFalse(entry.loadingDialog.isShowing());
        assertEquals("Exceeds available quantity!", quantity.getError().toString());
    }

    /** Where the decimal separator is a comma, the entry screen still reads back the stock and both fields. */
    @Test
    public void entryWorksWhereTheDecimalSeparatorIsAComma() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 1, "2.5");
        shadowOf(Looper.getMainLooper()).idle();
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            SalesEntryActivity entry = openItem(list, 1);
            assertEquals("13497.5 Ltr", entry.itemQtyView.getText().toString());
            EditText quantity = entry.findViewById(R.id.eTSaleQty), amount = entry.findViewById(R.id.eTSalesAmount);
            quantity.setText("2.5");
            assertEquals("412.5", amount.getText().toString());
            amount.setText("500");
            assertEquals("3.03", quantity.getText().toString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** A receipt for an office with no address and no saved logo; after a write error, Try Again prints it. */
    @Test
    public void receiptPrintsWithoutOfficeAddressAndOnRetryAfterAWriteError() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        PreferenceManager.getDefaultSharedPreferences(list).edit().putString("spOfficeLogo", "").putString("spOfficeAddress", "").apply();
        assertTrue(cashSale(list, 0, "2").contains("Bill no  : KTM-1001"));

        SalesEntryActivity entry = openItem(list, 0);
        ((EditText) entry.findViewById(R.id.eTSaleQty)).setText("3");
        // the printer's link breaks while the receipt is written, and is back for the retry
        ShadowBluetoothDevice.reset();
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(entry.sppUuid);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        boolean[] broken = {true};
        shadowOf(socket).setOutputStream(new java.io.PipedOutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (broken[0]) throw new IOException("Broken pipe");
                printed.write(b, off, len);
            }
        });
        entry.findViewById(R.id.cVSavePrint).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Error connecting to printer.\nPlease try again or save sales without receipt.", latestDialogMessage());
        broken[0] = false;
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(entry.isFinishing());
        assertTrue(new String(printed.toByteArray(), StandardCharsets.ISO_8859_1).contains("Bill no  : KTM-1002"));
    }

    @Test
    public void commaDecimalLocaleShowsFractionalSales() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 0, "0.25");
        creditInvoiceSale(list, 1, "2.5", "hari");
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            // the sales screens opened again on a device that writes a decimal comma
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            SalesItemListActivity again = Robolectric.buildActivity(SalesItemListActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("12149.75", rowText(again.findViewById(R.id.rVItemList), 0, R.id.tVItemQty));
            again.findViewById(R.id.lLUpload).performClick();
            OilSalesReportActivity report = Robolectric.buildActivity(OilSalesReportActivity.class,
                    shadowOf(again).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView sales = report.findViewById(R.id.rVSales);
            assertEquals("0.25", rowText(sales, 0, R.id.tVQty));
            assertEquals("44.5", rowText(sales, 0, R.id.tVAmount));
            assertEquals("Rs. 44.5", shown(report, R.id.tVTotalAmt));
            report.findViewById(R.id.tVTabInvoice).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Rs. 412.5", shown(report, R.id.tVTotalAmt));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void salesAndLeavingWorkWithoutStoragePermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 0, "5");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getString(R.string.need_sync), shown(list, R.id.notificationMessage));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
        assertTrue(prefs.getString("spSavedCashSales", "").contains("\"quantity\":\"5.0\""));
        // the app opened again in sales mode, then back to the dashboard
        SalesItemListActivity again = Robolectric.buildActivity(SalesItemListActivity.class).setup().get();
        again.findViewById(R.id.lLDashboard).performClick();
        again.dialog.findViewById(R.id.tVDashboard).performClick();
        assertTrue(again.isFinishing());
        assertFalse(prefs.getBoolean("spSalesEntryMode", true));
    }

    @Test
    public void backupFilesBringBackCashAndInvoiceSales() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 0, "5");
        creditInvoiceSale(list, 1, "10", "hari");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
        // the saved sales gone from the app's data; the backup files in the storage still hold them
        prefs.edit().remove("spSavedCashSales").remove("spSavedInvoiceSales").commit();
        Robolectric.buildActivity(SalesItemListActivity.class).setup();
        assertTrue(prefs.getString("spSavedCashSales", "").contains("\"quantity\":\"5.0\""));
        assertEquals(5, new JSONArray(prefs.getString("spSavedInvoiceSales", "")).getJSONObject(0).getInt("billNo"));
    }

    @Test
    public void reportOpensWithoutTheSavedItemList() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 0, "5");
        creditInvoiceSale(list, 1, "10", "hari");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
        prefs.edit().remove("spSalesItemList").commit();
        list.findViewById(R.id.lLUpload).performClick();
        OilSalesReportActivity report = Robolectric.buildActivity(OilSalesReportActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        report.findViewById(R.id.tVTabInvoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rs. 1650.0", shown(report, R.id.tVTotalAmt));
    }

    @Test
    public void syncUploadsTheCashSaleOfTheOnlyItem() throws Exception {
        server = serveChangedData(server, data -> {
            com.google.gson.JsonArray items = data.getAsJsonArray("items");
            for (int i = 1; i < 6; i++) items.get(i).getAsJsonObject().addProperty("officeId", 2);
            data.add("vouchers", new com.google.gson.JsonArray());
        });
        SalesItemListActivity list = enterSalesMode();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rVItemList)).getAdapter().getItemCount());
        cashSale(list, 0, "5");
        list.syncButton.performClick();
        TestSupport.waitFor(() -> list.getString(R.string.synced).equals(shown(list, R.id.notificationMessage)));
        assertEquals(7995.0, serverStock(501), 0.001);
    }

    /** Save & Print with the printer out of reach, then "Save without receipt": the result the entry hands back. */
    static Intent savedWithoutReceipt(SalesEntryActivity entry) throws Exception {
        ShadowBluetoothDevice.reset();
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(entry.sppUuid);
        socket.close(); // the printer does not answer: the connect fails
        entry.findViewById(R.id.cVSavePrint).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Error connecting to printer.\nPlease try again or save sales without receipt.", latestDialogMessage());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        return delivered(shadowOf(entry).getResultIntent());
    }

    @Test
    public void salesSavedWhileUploadingStayForTheNextUpload() throws Exception {
        SalesItemListActivity list = enterSalesMode();
        cashSale(list, 0, "5");
        creditInvoiceSale(list, 1, "10", "hari");
        // two more sales, handed to the list while the upload waits for the server's answers
        SalesEntryActivity cash = openItem(list, 0);
        ((EditText) cash.findViewById(R.id.eTSaleQty)).setText("2");
        Intent cashResult = savedWithoutReceipt(cash);
        SalesEntryActivity invoice = openItem(list, 1);
        invoice.findViewById(R.id.tVTabInvoice).performClick();
        invoice.creditRadio.performClick();
        invoice.selectClientView.performClick();
        RecyclerView clients = invoice.customerListDialog.findViewById(R.id.rVCustomer);
        ((EditText) invoice.customerListDialog.findViewById(R.id.eTSearchCustomer)).setText("sita");
        TestSupport.waitFor(() -> clients.getAdapter().getItemCount() == 1);
        clients.getChildAt(0).findViewById(R.id.lLOperators).performClick();
        ((EditText) invoice.findViewById(R.id.eTSaleQty)).setText("20");
        Intent invoiceResult = savedWithoutReceipt(invoice);

        // the workers' answers are held until both sales are saved
        java.util.List<Runnable> answers = Collections.synchronizedList(new java.util.ArrayList<>());
        common.util.AppUtils.requestQueue = new com.android.volley.RequestQueue(new com.android.volley.toolbox.NoCache(),
                new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack()), 2,
                new com.android.volley.ExecutorDelivery(answers::add));
        common.util.AppUtils.queueContext = RuntimeEnvironment.getApplication();
        common.util.AppUtils.requestQueue.start();
        try {
            list.syncButton.performClick();
            TestSupport.waitFor(() -> answers.size() == 2);
            shadowOf(list).receiveResult(new Intent(list, SalesEntryActivity.class), android.app.Activity.RESULT_OK, cashResult);
            shadowOf(list).receiveResult(new Intent(list, SalesEntryActivity.class), android.app.Activity.RESULT_OK, invoiceResult);
            for (Runnable answer : answers) answer.run();
            WorkManager work = WorkManager.getInstance(list);
            TestSupport.waitFor(() -> {
                try {
                    return work.getWorkInfosForUniqueWork("upload_job_erp").get().stream().allMatch(i -> i.getState() == androidx.work.WorkInfo.State.SUCCEEDED);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            common.util.AppUtils.requestQueue.stop();
            common.util.AppUtils.requestQueue = null;
        }
        assertEquals(12145.0, serverStock(501), 0.001);
        assertEquals(13490.0, serverStock(502), 0.001);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(list);
        JSONArray invoices = new JSONArray(prefs.getString("spSavedInvoiceSales", ""));
        assertEquals(1, invoices.length());
        assertEquals(6, invoices.getJSONObject(0).getInt("billNo"));
        assertTrue(prefs.getString("spSavedCashSales", "").contains("\"quantity\":\"2.0\""));
        // the work's finished state reaches the list's observer a moment after the work itself
        TestSupport.waitFor(() -> list.getString(R.string.need_sync).equals(shown(list, R.id.notificationMessage)));
    }
}
