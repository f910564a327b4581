/*
 * Checks four parts of the app's support code through direct calls, without its screens: the
 * payment QR payload builder, the bitmap-to-printer encoder, the sync task's retry scheduling and
 * the interaction tracker that hooks view listeners. The enclosed runner gives each nested class
 * its own runner, so the QR checks run as plain JUnit while the Android ones run under Robolectric
 * with native graphics. The QR tests rebuild the expected payload field by field and append a
 * locally computed CRC, so any change in field order, length or check value shows up as a string
 * mismatch. The Android tests drive real views, the scheduler's timer and the main looper, and
 * compare recorded or logged events in order.
 */
package com.velvilix.erpdemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import app.erp.support.BitmapPrinter;
import app.net.retry.TaskScheduler;
import app.qr.fonepay.QrGenerator;
import app.qr.fonepay.category.MerchantCategory;
import app.qr.fonepay.error.QrGenerationException;
import app.qr.fonepay.request.QrRequest;
import app.sdk.tracking.core.service.AnalyticsLogger;
import app.sdk.tracking.core.service.SyncManager;
import app.sdk.tracking.core.service.model.result.TaskResult;
import app.sdk.tracking.core.service.network.client.error.NetworkException;
import app.ui.interaction.InteractionHost;
import app.ui.interaction.InteractionTracker;
import app.ui.interaction.hook.InteractionListener;

/** The parts offered as calls: QR payload, bitmap printing, retry scheduler, interaction tracker. */
@RunWith(Enclosed.class)
public class PartsTest {

    public static class Qr {

        /**
         * Only merchant code, amount and name vary; terminal "T7", bill "B-001" and the ISP
         * category stay fixed, and the expected payloads below are spelled out with these values.
         */
        static QrRequest request(String merchantCode, String amount, String name) {
            QrRequest request = new QrRequest();
            request.merchantCode = merchantCode;
            request.terminalId = "T7";
            request.offlineAmountQr = amount;
            request.billNumber = "B-001";
            request.category = MerchantCategory.ISP;
            request.merchantName = name;
            return request;
        }

        /** CRC-16/CCITT-FALSE, bit by bit from each byte's top bit. */
        static String crc(String data) {
            // Starts from 0xFFFF and shifts left once per data bit, most significant bit first;
            // when the outgoing top bit differs from the data bit the polynomial 0x1021 is folded
            // in, and the mask keeps the register at 16 bits.
            int crc = 0xFFFF;
            for (byte b : data.getBytes(StandardCharsets.US_ASCII)) {
                for (int i = 7; i >= 0; i--) {
                    boolean feedback = (((crc >> 15) & 1) ^ ((b >> i) & 1)) == 1;
                    crc = (crc << 1) & 0xFFFF;
                    if (feedback) {
                        crc ^= 0x1021;
                    }
                }
            }
            // Always four uppercase hex digits, zero-padded: a register of 0x0A3 comes out as
            // "00A3", the form the payload's last field is compared in.
            return String.format("%04X", crc);
        }

        @Test
        public void twoAmountsGiveTwoEmvPayloads() throws Exception {
            QrGenerator generator = new QrGenerator();
            String first = generator.generate(request("MC42", "150.0", "Velvilix Store"));
            String second = generator.generate(request("MC42", "2500.5", "Velvilix Store"));

            // Each field is a tag, a two-digit length and a value: "1531" says tag 15 holds 31
            // characters, the 16-digit prefix plus "00000000MC42:T7", where "MC42:T7" is
            // left-padded with zeros to 15.
            String head = "000201" + "010211" + "1531" + "3791052400520446" + "00000000MC42:T7";
            // The tail ends with "6304", the checksum tag and its length, so the CRC covers
            // everything up to and including it and is then appended.
            String tail = "52044816" + "5303524" + "5802NP" + "5914Velvilix Store" + "6005Nepal"
                    + "6215" + "0702T7" + "0805B-001" + "6304";
            // Tag 26's length follows the amount: "0505150.0" gives 15+8+6+9 = 38, while
            // "05062500.5" in the second body gives 39.
            String body1 = head + "2638" + "0011fonepay.com" + "0104MC42" + "0202T7" + "0505150.0" + tail;
            String body2 = head + "2639" + "0011fonepay.com" + "0104MC42" + "0202T7" + "05062500.5" + tail;
            assertEquals(body1 + crc(body1), first);
            assertEquals(body2 + crc(body2), second);
            // Different amounts must also change the four check digits, not just the body.
            assertNotEquals(first.substring(first.length() - 4), second.substring(second.length() - 4));
        }

        @Test
        public void limitsAndMissingMerchantCode() throws Exception {
            QrGenerator generator = new QrGenerator();
            // A merchant name over 25 characters is cut, not refused.
            assertTrue(generator.generate(request("MC42", "150.0", "Velvilix Trading Company Pvt Ltd"))
                    .contains("5924Velvilix Trading Company6005"));
            // "MERCHANT12345:T7" is over the 15-character merchant id.
            QrGenerationException tooLong = assertThrows(QrGenerationException.class,
                    () -> generator.generate(request("MERCHANT12345", "150.0", "Velvilix Store")));
            // The merchant code joined with the terminal, "MERCHANT12345:T7", is 16 characters,
            // one more than the 15 that tag 15 holds.
            assertEquals("Invalid Merchant Id Length", tooLong.getMessage());
            RuntimeException missing = assertThrows(RuntimeException.class,
                    () -> generator.generate(request(null, "150.0", "Velvilix Store")));
            // Checked only as some RuntimeException, so the message is what identifies this case.
            assertEquals("Merchant Code is required", missing.getMessage());
        }
    }

    /**
     * Native graphics mode gives a Bitmap real pixel storage, so the pixels set in the printer
     * test read back as set.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Android {

        @After
        public void tearDown() {
            // The tracker test sets this JVM-wide property; clearing it after every test keeps
            // later tests on Robolectric's default spinner selection, even when that test fails
            // midway.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }

        @Test
        public void bitmapPrinterSendsDarkDotsOnly() {
            // Column 0: black, white, transparent; column 1: white, dark grey, black.
            Bitmap bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
            bitmap.setPixel(0, 0, 0xFF000000);
            bitmap.setPixel(0, 1, 0xFFFFFFFF);
            bitmap.setPixel(0, 2, 0x00000000);
            bitmap.setPixel(1, 0, 0xFFFFFFFF);
            bitmap.setPixel(1, 1, 0xFF404040);
            bitmap.setPixel(1, 2, 0xFF000000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new BitmapPrinter(false, out, bitmap);
            // ESC 3 24 sets 24-dot line spacing; ESC * 33 with nL=2, nH=0 starts a 24-dot image
            // two columns wide; then come three bytes per column, top row in the high bit, and a
            // line feed. Column 0 gives 0x80 (only the black top pixel); column 1 gives 0x60, dark
            // grey in row 1 as 0x40 plus black in row 2 as 0x20; white and transparent set no bit.
            assertArrayEquals(new byte[]{0x1B, 0x33, 24, 0x1B, 0x2A, 33, 2, 0,
                    (byte) 0x80, 0, 0, 0x60, 0, 0, 0x0A}, out.toByteArray());
        }

        @Test
        public void syncTaskBacksOffAfterNetworkErrorsAndResets() throws Exception {
            // Appended by whichever thread runs the scheduled task while the test thread polls its
            // size, hence the copy-on-write list.
            List<Long> passes = new CopyOnWriteArrayList<>();
            // A one-element array, so the anonymous client reads each later flip of the flag.
            boolean[] offline = {false};
            SyncManager.SyncClient client = new SyncManager.SyncClient(RuntimeEnvironment.getApplication()) {
                @Override
                public Future<TaskResult<Void>> deletePendingItems() {
                    passes.add(System.currentTimeMillis());
                    return CompletableFuture.completedFuture(
                            new TaskResult<>(null, offline[0] ? new NetworkException("offline") : null));
                }
            };
            SyncManager manager = new SyncManager(client);
            List<Long> delays = new ArrayList<>();
            SyncManager.SyncOwner task = manager.new SyncOwner() {
                @Override
                public void scheduleRetry(long delay) {
                    delays.add(delay);
                    super.scheduleRetry(delay);
                }
            };

            // Polls every 20 ms for at most 500 rounds, about ten seconds, until three passes have
            // run.
            manager.scheduler.schedule(150, task);
            for (int i = 0; i < 500 && passes.size() < 3; i++) {
                Thread.sleep(20);
            }
            manager.scheduler.timer.cancel();
            assertEquals(3, passes.size());
            // 140 rather than 150 leaves 10 ms of slack for timer and clock granularity.
            assertTrue(passes.get(2) - passes.get(1) >= 140);

            offline[0] = true;
            // Each of the three offline runs gets a NetworkException and records a growing delay;
            // the fourth run, back online, records the default backoff.
            task.run();
            task.run();
            task.run();
            offline[0] = false;
            task.run();
            manager.scheduler.timer.cancel();
            assertEquals(4, delays.size());
            // Retry n must fall in [2^n·12000, 2^(n+1)·12000): retry 1 between 24000 and 47999 ms,
            // retry 3 between 96000 and 191999 ms.
            for (int retry = 1; retry <= 3; retry++) {
                long exp = (1L << retry) * 12000L;
                long delay = delays.get(retry - 1);
                assertTrue("retry " + retry + ": " + delay, delay >= exp && delay < 2 * exp);
            }
            assertEquals(TaskScheduler.DEFAULT_BACKOFF_MS, (long) delays.get(3));
            // A successful run puts the retry counter back to zero.
            assertEquals(0, task.retryCount);
        }

        @Test
        public void syncTaskSyncsSettingsAndMailsWhileWifiOnlyIsOff() {
            List<String> synced = new ArrayList<>();
            SyncManager.SyncClient client = new SyncManager.SyncClient(RuntimeEnvironment.getApplication()) {
                @Override
                public Future<TaskResult<Void>> syncAppSettings() {
                    synced.add("settings");
                    // Each override records the call and still delegates to the real client, so
                    // the sync runs as it otherwise would.
                    return super.syncAppSettings();
                }

                @Override
                public Future<TaskResult<Void>> syncMails() {
                    synced.add("mails");
                    return super.syncMails();
                }
            };
            // No setting saved: the Wi-Fi-only restriction is off, the network is not forced.
            new SyncManager(client).new SyncOwner().run();
            // Order is part of the check: settings are expected before mails.
            assertEquals(Arrays.asList("settings", "mails"), synced);
        }

        @Test
        public void trackerLogsEachEventAndKeepsTheAppsListeners() throws Exception {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            LinearLayout root = new LinearLayout(activity);
            // The app's own layout gives the button and the text field as its screens inflate them.
            activity.getLayoutInflater().inflate(R.layout.dialog_dashboard_printer, root, true);
            Button button = root.findViewById(R.id.btnPrinterConfirm);
            EditText edit = root.findViewById(R.id.eTPrinterId);
            CheckBox check = new CheckBox(activity);
            SeekBar seek = new SeekBar(activity);
            Spinner spinner = new Spinner(activity);
            // Two entries, so selecting position 1 later is a real change from the initial
            // selection.
            spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, Arrays.asList("A", "B")));
            root.addView(check);
            root.addView(seek);
            root.addView(spinner);

            List<String> ran = new ArrayList<>();
            button.setOnClickListener(v -> ran.add("click"));
            check.setOnCheckedChangeListener((b, checked) -> ran.add("checked " + checked));
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar s, int progress, boolean fromUser) { ran.add("progress " + progress); }
                public void onStartTrackingTouch(SeekBar s) { }
                public void onStopTrackingTouch(SeekBar s) { }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> p, View v, int pos, long id) { ran.add("item " + pos); }
                public void onNothingSelected(AdapterView<?> p) { }
            });
            edit.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
                public void onTextChanged(CharSequence s, int a, int b, int c) { }
                public void afterTextChanged(Editable s) { ran.add("text " + s); }
            });
            activity.setContentView(root);
            // Running the looper lets the first layout deliver its own callbacks, such as the
            // spinner's initial selection; the clear below drops them so only test-driven events
            // remain.
            shadowOf(Looper.getMainLooper()).idle();
            ran.clear();
            // The real selection path only: Robolectric's spinner shadow otherwise fires a second, view-less selection.
            System.setProperty("robolectric.useRealSpinnerSelection", "true");

            InteractionHost host = new InteractionHost(new AnalyticsLogger(activity), false, true);
            InteractionTracker tracker = new InteractionTracker();
            // The collector runs on the tracker's executor, so hooks are installed asynchronously;
            // the wait below blocks until the host has listeners registered under the root's key.
            tracker.executor.execute(tracker.new ViewCollector(root, host.new InteractionOwner(root)));
            TestSupport.waitFor(() -> host.listenerMap.containsKey(host.keyFor(root)));
            // Drops log lines from setup, so only the five interactions below are compared.
            ShadowLog.clear();

            button.performClick();
            check.setChecked(true);
            seek.setProgress(40);
            spinner.setSelection(1);
            edit.setText("abc");
            // The spinner's selection is delivered through the main looper, so its callback and
            // log line come after the text change, which fires at once, even though the selection
            // was made first.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> logged = ShadowLog.getLogsForTag("Interaction").stream().map(l -> l.msg).collect(Collectors.toList());
            // The check box and seek bar were created in code without an id, hence -1; the
            // spinner's entry carries the id of its selected view, not the spinner's.
            assertEquals(Arrays.asList(
                    "OnClick in Button with { id: " + button.getId() + ", text: " + button.getText() + " }",
                    "OnCheckedChanged in CompoundButton (Switch / SwitchCompat) with { id: -1, checked: true }",
                    "OnProgressChanged in SeekBar with { id: -1, progress: 40 }",
                    "AfterTextChanged in EditText with { id: " + edit.getId() + ", length: 3 }",
                    "OnItemSelected in Spinner with { id: " + spinner.getSelectedView().getId() + ", position: 1 }"), logged);
            // The app's own listeners still run once each, in the same order as the log, so
            // installing the hooks kept them rather than replacing them.
            assertEquals(Arrays.asList("click", "checked true", "progress 40", "text abc", "item 1"), ran);

            // Detaching every hook registered for the root must leave the app's listeners in
            // place.
            for (InteractionListener hook : host.listenerMap.get(host.keyFor(root))) {
                hook.detach();
            }
            ShadowLog.clear();
            ran.clear();
            button.performClick();
            check.setChecked(false);
            seek.setProgress(10);
            spinner.setSelection(0);
            edit.setText("x");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("click", "checked false", "progress 10", "text x", "item 0"), ran);
            // After detaching, each interaction still reaches the app's listeners and none is
            // logged.
            assertTrue(ShadowLog.getLogsForTag("Interaction").isEmpty());
        }
    }
}
