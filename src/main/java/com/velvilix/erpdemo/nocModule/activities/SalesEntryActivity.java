/*
 * Records a sale of one stock item, prints a receipt on a Bluetooth printer and returns the sale
 * to the calling screen. onCreate reads the item from the intent, shows its stock and rate, wires
 * the tabs and payment radios, and attaches two text watchers that link quantity and amount.
 * connectPrinter opens a socket to the stored printer id and, after short main-thread delays,
 * calls printReceipt, which writes the header, body, QR code and logo to printerStream.
 * finishWithResult then closes the socket and returns the entry as the result. The click listener
 * and both watchers receive this activity itself, and the isPrinting flag stops a second print
 * from starting while one runs.
 */
package com.velvilix.erpdemo.nocModule.activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.resources.dimen.DateConverter;
import app.resources.dimen.DateFields;
import app.sales.ui.AccountListener;
import app.sales.callbacks.AmountToQuantityWatcher;
import app.sales.callbacks.QuantityToAmountWatcher;
import app.sales.callbacks.SalesEntryClickListener;
import app.erp.support.BitmapPrinter;
import app.erp.support.DismissDialogListener;
import app.erp.support.ModuleType;
import app.erp.support.NewLineBytes;
import app.qr.fonepay.QrGenerator;
import app.qr.fonepay.category.MerchantCategory;
import app.qr.fonepay.error.QrGenerationException;
import app.qr.fonepay.request.QrRequest;
import common.util.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.nocModule.dto.CustomerListDTO;
import com.velvilix.erpdemo.nocModule.dto.SalesItemDTO;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Implements AccountListener so the customer picker can hand the chosen account back through
 * onAccountSelected.
 */
public class SalesEntryActivity extends AppCompatActivity implements AccountListener {
    public SalesItemDTO salesItem;
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord when connectPrinter opens the
     * printer socket.
     */
    public final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Compared with 1 and 2 below: 1 gives the "Cash Bill" title and a prefixed bill number, any
     * other value gives "Invoice Bill" and the invoice number, and only 2 adds client and payment
     * lines.
     */
    public int salesEntryType;
    /**
     * When salesEntryType is 2 this is compared with "Cash" ignoring case, so it must be non-null
     * then or the receipt body throws NullPointerException.
     */
    public String paymentType;
    public AlertDialog customerListDialog;
    public TextView selectClientView;
    /**
     * Stays -1 until an account is picked, and is returned as the string "-1" in that case.
     */
    public long selectedAccountId = -1;
    public boolean amountWatcherActive = true;
    public boolean quantityWatcherActive = true;

    public TextView itemNameView, itemRateView;
    public EditText saleQuantityInput, salesAmountInput;
    public TextInputLayout quantityInputLayout;
    public RadioGroup paymentGroup;
    public RadioButton cashRadio, creditRadio;
    public TextView invoiceTab, cashTab, itemQtyView;
    public String customerName;
    public TextInputLayout customerNameLayout;
    public EditText customerNameInput;
    public AlertDialog loadingDialog;

    public SharedPreferences preferences;
    /**
     * Value of the whole stock, for example 12.346 × 10 = 123.46.
     */
    public double totalAmount = 0;
    public double itemSalesRate = 0;
    public double availableQty = 0;

    /**
     * Alias of this, used where the code inside lambdas and builders needs the activity.
     */
    public SalesEntryActivity context = this;
    /**
     * Set from the start of printReceipt until its delayed finish or an IOException;
     * connectPrinter's delayed callback skips printing while it is true.
     */
    public boolean isPrinting = false;

    /**
     * Has the DialogInterface.OnClickListener signature, so it can be passed as a method reference
     * to close a dialog.
     */
    public static void dismissDialog(DialogInterface di, int id) {
        di.dismiss();
    }

    /**
     * Null until printReceipt takes it from the connected socket; feedLines, printText and the
     * body writer all write to it, so they may only run after that point.
     */
    public OutputStream printerStream = null;
    public BluetoothSocket printerSocket = null;
    public BluetoothAdapter bluetoothAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sales_entry2);

        cashRadio = findViewById(R.id.rBCash);
        creditRadio = findViewById(R.id.rBCredit);
        saleQuantityInput = findViewById(R.id.eTSaleQty);
        itemQtyView = findViewById(R.id.tVItemQty);
        cashTab = findViewById(R.id.tVTabCash);
        itemNameView = findViewById(R.id.tVItemName);
        itemRateView = findViewById(R.id.tVItemRate);
        invoiceTab = findViewById(R.id.tVTabInvoice);
        salesAmountInput = findViewById(R.id.eTSalesAmount);
        selectClientView = findViewById(R.id.tVSelectClient);
        customerNameInput = findViewById(R.id.eTCustomerName);
        customerNameLayout = findViewById(R.id.iLCustomerName);
        paymentGroup = findViewById(R.id.radioGroupPayment);
        quantityInputLayout = findViewById(R.id.inputLayoutQuantity);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Null on a device with no Bluetooth, which connectPrinter checks before using it.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final Intent intent = getIntent();
        // The item must be present, since the lines below dereference it without a null check.
        salesItem = intent.getParcelableExtra("salesItemObject");
        loadingDialog = AppUtils.createProgressDialog(context, "Please wait..");

        // Without module access the tab keeps the visibility set in the layout.
        if (AppUtils.hasModuleAccess(context, ModuleType.AllowSalesInvoice.code)) {
            invoiceTab.setVisibility(View.VISIBLE);
        }
        // Rounds the stock to at most three decimals before it is shown and used. For example
        // 12.34567 becomes 12.346. The text is formatted with a point, which Double.valueOf reads
        // back in every locale.
        availableQty = Double.valueOf(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(salesItem.getAvailableQty()));
        itemSalesRate = salesItem.getItemSalesRate();
        totalAmount = availableQty * itemSalesRate;
        String unit = salesItem.getMeasurementUnit();

        // availableQty is a double, so a whole stock shows with ".0", for example "5.0 kg".
        itemQtyView.setText(availableQty + " " + unit);
        itemRateView.setText("Rs. " + itemSalesRate);
        itemNameView.setText(salesItem.getItemName());
        quantityInputLayout.setHint("Quantity in " + unit);


        int white = ContextCompat.getColor(context, R.color.white);
        int accent = ContextCompat.getColor(context, R.color.colorPrimary);

        SalesEntryClickListener clickListener = new SalesEntryClickListener(SalesEntryActivity.this, white, accent);

        cashTab.setOnClickListener(clickListener);
        invoiceTab.setOnClickListener(clickListener);
        selectClientView.setOnClickListener(clickListener);
        findViewById(R.id.iVBack).setOnClickListener(clickListener);
        findViewById(R.id.cVSavePrint).setOnClickListener(clickListener);

        // A switch unchecks one radio and checks the other, so both listeners fire; only the newly
        // checked one acts. Cash shows a free-text name field, and credit shows the account
        // picker.
        cashRadio.setOnCheckedChangeListener((r, b) -> {

            if (b) {
                selectClientView.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.VISIBLE);
            }

        });

        creditRadio.setOnCheckedChangeListener((r, b) -> {
            if (b) {
                customerNameLayout.setVisibility(View.GONE);
                selectClientView.setVisibility(View.VISIBLE);
            }

        });


        saleQuantityInput.addTextChangedListener(new QuantityToAmountWatcher(this));
        salesAmountInput.addTextChangedListener(new AmountToQuantityWatcher(this));

    }


    /**
     * Builds the receipt body as text lines, then writes them left-aligned in GBK with blank lines
     * between them.
     */
    @SuppressLint("SimpleDateFormat")
    public void printReceiptBody() throws IOException {
        List<String> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");


        // generateBillNo only reads preferences, so this number matches the one put into the QR
        // request.
        list.add("Bill no  : " + generateBillNo());

        // Today's Gregorian date is converted to the year, month and day fields printed below; a
        // month outside 1–12 after the shift prints an empty name.
        DateFields nepaliDate = new DateConverter().fromGregorianCalendar(Calendar.getInstance());
        String monthName;
        // month is zero-based
        switch (nepaliDate.month + 1) {
            case 1:
                monthName = "Baisakh";
                break;
            case 2:
                monthName = "Jestha";
                break;
            case 3:
                monthName = "Asadh";
                break;
            case 4:
                monthName = "Shrawan";
                break;
            case 5:
                monthName = "Bhadra";
                break;
            case 6:
                monthName = "Ashoj";
                break;
            case 7:
                monthName = "Kartik";
                break;
            case 8:
                monthName = "Mangsir";
                break;
            case 9:
                monthName = "Paush";
                break;
            case 10:
                monthName = "Magh";
                break;
            case 11:
                monthName = "Falgun";
                break;
            case 12:
                monthName = "Chaitra";
                break;
            default:
                monthName = "";
                break;
        }
        list.add("Date     : " + nepaliDate.year + " " + monthName + " " + nepaliDate.day);
        list.add("Time     : " + sdf.format(new Date()));
        list.add("================================");


        // Only type 2 prints a client. A cash sale uses the typed name, and any other payment uses
        // the label of the selected account.
        if (this.salesEntryType == 2) {
            list.add("Client   : " + ((paymentType.equalsIgnoreCase("Cash")) ? customerName : selectClientView.getText().toString()));
            list.add("Paid in  : " + paymentType);
        }

        list.add("Item     : " + salesItem.getItemName());
        list.add("Rate     : " + salesItem.getItemSalesRate());
        // An empty or non-numeric quantity throws NumberFormatException here, which printReceipt
        // does not catch because it catches only IOException.
        String qtyString = saleQuantityInput.getText().toString();
        double qty = Double.parseDouble(qtyString);
        double itemAmount = salesItem.getItemSalesRate() * qty;

        list.add("Quantity : " + qtyString + " " + salesItem.getMeasurementUnit());

        // Uses the device locale, so rate 2.5 and quantity 3 print "7.50", or "7,50" where a comma
        // is the decimal sign.
        list.add(String.format(Locale.getDefault(), "Amount   : %.2f", itemAmount));


        // ESC a 0: left-align the following text
        printerStream.write(new byte[]{0x1B, 'a', 0});
        // No feed follows the last line, so the next writer must begin its own line.
        for (int i = 0; i < list.size(); i++) {
            printerStream.write(list.get(i).getBytes("GBK"));
            if (i < list.size() - 1) {
                feedLines(2);
            }
        }

    }

    /**
     * Dismisses the loading dialog first. Try Again runs the whole connection again, and the other
     * button returns the sale without a receipt.
     */
    public final void showPrintError() {
        loadingDialog.dismiss();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("Printing Error!");
        dialogBuilder.setMessage("Error connecting to printer.\nPlease try again or save sales without receipt.");
        dialogBuilder.setPositiveButton("Try Again", (di, id) -> {
            di.dismiss();
            connectPrinter();
        });
        dialogBuilder.setNegativeButton("Save without receipt", (di, id) -> {
            di.dismiss();
            finishWithResult();
        });
        dialogBuilder.show();
    }

    @Override
    public void onAccountSelected(CustomerListDTO.AccountListBean account) {
        selectedAccountId = Long.parseLong(account.getId());
        selectClientView.setText(account.getName());
        customerListDialog.dismiss();
    }

    /**
     * Renders text into a bitmap sized exactly to it, so the printer receives it as an image. The
     * height is ascent plus descent, for example about 24 px at size 26. An empty string prints
     * nothing, since createBitmap rejects a width of 0.
     */
    public final void printText(String text, int txtSize) {
        if (text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(txtSize);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text)); // measure text width
        int height = (int) (baseline + paint.descent());
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(text, 0, baseline, paint);
        new BitmapPrinter(false, printerStream, image);
    }

    /**
     * Prints a payment QR for rate × quantity, followed by a separator and the logo. If QR
     * generation fails, the reason is shown and the receipt ends without the QR.
     */
    public final void printQrCode() {

        double qty = Double.parseDouble(saleQuantityInput.getText().toString());

        double amount = salesItem.getItemSalesRate() * qty;
        String billNo = generateBillNo();
        // Two places with a point, as on the printed receipt, for example 2.5 × 3 gives "7.50";
        // String.valueOf would carry rounding noise or an exponent.
        String amountToCharge = String.format(Locale.US, "%.2f", amount);
        // Carries the same bill number that the body printed.
        @SuppressLint("DefaultLocale") String billNumber = String.format(Locale.getDefault(), "%s", billNo);

        MerchantCategory category = MerchantCategory.ISP;

        QrRequest request = new QrRequest();
        request.merchantCode = "YOUR_MERCHANT_CODE";
        request.terminalId = "YOUR_TERMINAL_ID";
        request.offlineAmountQr = amountToCharge;
        request.billNumber = billNumber;
        request.category = category;
        request.merchantName = "Demo Merchant_Test";


        QrGenerator qrGenerator = new QrGenerator();
        String qrPayload = null;
        try {
            qrPayload = qrGenerator.generate(request);
        } catch (QrGenerationException e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            System.out.println(e.getMessage());
            return;
        }

        Bitmap imgBitmap = null;
        Map<EncodeHintType, Object> hintMap = new HashMap<>();
        // Level L is the lowest error correction, which keeps the matrix as small as possible for
        // the payload.
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            // The 330 × 330 size is a minimum; the matrix may come back larger, so the bitmap
            // takes its real width and height.
            BitMatrix bitMatrix = qrCodeWriter.encode(qrPayload, BarcodeFormat.QR_CODE, 330, 330, hintMap);

            int h = bitMatrix.getHeight();
            int w = bitMatrix.getWidth();

            imgBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

            // Copies each module one pixel at a time: set bits become black and the rest white.
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    imgBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fonepay_logo);
        try {
            // The separator goes on a new line after the body, then the QR is printed, with the
            // logo last.
            feedLines(1);
            printerStream.write("================================".getBytes("GBK"));

        } catch (IOException e) {
            e.printStackTrace();
        }
        new BitmapPrinter(false, printerStream, imgBitmap);
        new BitmapPrinter(true, printerStream, logoBitmap);

    }

    /**
     * Writes the new-line bytes the given number of times, so 0 writes nothing.
     */
    public final void feedLines(int numOfLines) throws IOException {
        for (int i = 0; i < numOfLines; i++) {
            printerStream.write(NewLineBytes.newLine);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch; the check below uses the focus as it stands after the
        // touch.
        View view = getCurrentFocus();
        // The event is dispatched first, so views still receive every touch.
        boolean ret = super.dispatchTouchEvent(ev);

        if (view instanceof EditText) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts screen coordinates into the field's parent coordinates. For example, with
            // the field at screen x 100, left 20 and rawX 50, x = 50 + 20 − 100 = −30, which is
            // less than 20, so the touch counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // hide the keyboard when a touch ends outside the focused field
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {

                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
        return ret;
    }

    /**
     * The socket must already be connected. Writes, in order: logo or office text, bill title,
     * body, QR, and two feeds.
     */
    public void printReceipt() {

        try {
            isPrinting = true;
            printerStream = printerSocket.getOutputStream();
            // When the stored logo cannot be loaded, the office name and address print as text
            // instead; an empty preference prints nothing.
            String base64Logo = preferences.getString("spOfficeLogo", "");
            Bitmap logoBitmap = AppUtils.loadBitmap(context, base64Logo);
            if (logoBitmap == null) {
                printText(preferences.getString("spOfficeName", ""), 26);
                printText(preferences.getString("spOfficeAddress", ""), 24);
            } else {
                new BitmapPrinter(true, printerStream, logoBitmap);
            }

            printText(salesEntryType == 1 ? "Cash Bill" : "Invoice Bill", 20);

            printReceiptBody();

            printQrCode();
            feedLines(2);

            // Finishing waits 1800 ms after the last write, and the socket is closed only then, in
            // finishWithResult.
            new Handler().postDelayed(() -> {
                isPrinting = false;
                loadingDialog.dismiss();
                finishWithResult();
            }, 1800);

        } catch (IOException e) {
            e.printStackTrace();
            isPrinting = false;
            showPrintError();

        }
    }

    /**
     * Errors when closing the socket are only logged, so the result is always set and the activity
     * always finishes.
     */
    public final void finishWithResult() {
        if (printerSocket != null) {
            try {
                printerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent result = new Intent();

        result.putExtra("salesItemObject", salesItem);
        result.putExtra("salesEntryType", salesEntryType);
        result.putExtra("paymentType", paymentType);
        // Sent as a string, so "-1" means no account was chosen.
        result.putExtra("salesOfficeAcId", String.valueOf(selectedAccountId));
        result.putExtra("salesCustomerName", customerName);
        setResult(RESULT_OK, result);
        finish();

    }

    /**
     * Only reads preferences and never saves the incremented value, so repeated calls return the
     * same number.
     */
    public final String generateBillNo() {
        String saveBillNoPrefix = preferences.getString("billRefName", "");
        // A missing or non-numeric "seriesNumber" makes parseInt throw NumberFormatException.
        int saveLastBillNo = Integer.parseInt(preferences.getString("seriesNumber", ""));
        int maxInvoiceBilNo = preferences.getInt("maxInvoiceBilNo", 0);

        saveLastBillNo += 1;
        // For example, prefix "CB" with series "41" gives "CB-42", and an invoice with a maximum
        // of 7 gives "8".
        return salesEntryType == 1
                ? saveBillNoPrefix + "-" + saveLastBillNo
                : String.valueOf(maxInvoiceBilNo + 1);
    }

    public final void connectPrinter() {
        // With no adapter or with Bluetooth off, only a message appears and no loading dialog is
        // shown.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            String noBluetoothMsg = getString(R.string.noBluetooth);
            AppUtils.showMessage(context, noBluetoothMsg);
            return;
        }
        loadingDialog.show();
        // connect() runs on the main thread inside this callback and blocks until it succeeds or
        // throws.
        new Handler().postDelayed(() -> {
            try {
                // An empty or malformed address makes getRemoteDevice throw
                // IllegalArgumentException, which is caught below.
                String printerId = preferences.getString("printerId", "");
                printerSocket = bluetoothAdapter.getRemoteDevice(printerId).createRfcommSocketToServiceRecord(sppUuid);
                printerSocket.connect();
                // A second 200 ms check confirms that Bluetooth is still on and that no print is
                // running before printing starts.
                new Handler().postDelayed(() -> {
                    if (!bluetoothAdapter.isEnabled()) {
                        String bluetoothMsg = getString(R.string.noBluetooth);
                        AlertDialog.Builder messageBuilder = new AlertDialog.Builder(context);
                        messageBuilder.setTitle("Print Receipt");
                        messageBuilder.setMessage(bluetoothMsg);
                        messageBuilder.setPositiveButton("OK", new DismissDialogListener());
                        messageBuilder.show();
                    } else if (!isPrinting) {
                        printReceipt();
                    } else {
                        System.out.println("nothing happens bro");
                    }
                }, 200);


            } catch (Exception e) {
                e.printStackTrace();
                showPrintError();
            }
        }, 200);
    }


}
