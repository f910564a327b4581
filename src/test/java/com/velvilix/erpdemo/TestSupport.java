package com.velvilix.erpdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ApiServer;

/**
 * Base of the screen tests: a fresh replacement server at api.base.url for each test; also waits for
 * Volley's answers and saves screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class TestSupport {
    /**
     * Stays null when another server already holds the port; stopServerAfterTest then leaves that
     * server running.
     */
    public HttpServer server;

    @Before
    public void startServerBeforeTest() throws Exception {
        server = startServer();
    }

    @After
    public void stopServerAfterTest() {
        stopServer(server);
    }

    /** A fresh server with the starting data; null when another server already listens there. */
    public static HttpServer startServer() throws Exception {
        try {
            // The port comes from the api.base.url system property, so that URL needs an explicit
            // port; without one getPort gives -1.
            return ApiServer.start(URI.create(System.getProperty("api.base.url")).getPort());
        } catch (BindException e) {
            // The port is taken, so the test talks to whatever server already listens there.
            return null;
        }
    }

    /** Stops the running server and serves the starting data as changed by the edit instead. */
    public static HttpServer serveChangedData(HttpServer running, Consumer<JsonObject> edit) throws Exception {
        // Stop first so the port is free for the new server.
        stopServer(running);
        // This path is relative to the working directory, so tests must run from the project root.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        // The temp file lives until the JVM exits, not until the server stops.
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // Callers must keep this returned server and stop it; the one passed in is already
        // stopped.
        return ApiServer.start(URI.create(System.getProperty("api.base.url")).getPort(), file);
    }

    public static void stopServer(HttpServer server) {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds (Volley answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This gives up after 500 rounds with 20 ms sleeps, about 10 s plus idle time. Checking
        // after each idle lets answers that are already queued pass without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives Volley's network threads time to post answers to the main looper.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * On the date picker the activity shows, turns the year, month (0-based) and day wheels as a
     * scroll does (each keeps to its range and tells the picker, which narrows the next) and taps OK.
     */
    public static void pickDate(androidx.fragment.app.FragmentActivity activity, int year, int month0, int day) {
        // Runs pending fragment transactions so a just-shown picker is in the fragment list.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.resources.dimen.picker.DatePickerDialog) {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((app.resources.dimen.picker.DatePickerDialog) fragment).getDialog();
                java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
                // The wheels come back year, month, day, the order addPicker adds them in.
                collect(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class, wheels);
                int[] values = {year, month0, day};
                for (int i = 0; i < 3; i++) {
                    android.widget.NumberPicker wheel = wheels.get(i);
                    // setValueInternal with true fires the change listener, which plain setValue
                    // does not, so the next wheel's range is narrowed before it is set. The value
                    // is clamped to the wheel's current range first. For example, day 32 becomes
                    // the month's last day.
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), values[i]))),
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
                }
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Only the first date picker found is used.
        throw new AssertionError("no date picker shown");
    }

    /** Today's Bikram Sambat date as the screens show it (yyyy-MM-dd), worked out with the app's DateConverter. */
    public static String todayBs() {
        // Uses the JVM's default time zone, so a run across midnight can differ from the date the
        // screen showed.
        java.time.LocalDate today = java.time.LocalDate.now();
        app.resources.dimen.DateFields bs = new app.resources.dimen.DateConverter().fromGregorian(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // DateFields months are 0-based, so month 0 prints as "01".
        return String.format("%d-%02d-%02d", bs.year, bs.month + 1, bs.day);
    }

    /** Adds the views of the type under root, in drawing order. */
    public static <T> void collect(View root, Class<T> type, java.util.List<T> found) {
        // Root first, then children depth-first.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collect(((android.view.ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Draws a dialog's window into target/screens/NAME.png. */
    public static void screenshot(Dialog dialog, String name) throws Exception {
        screenshot(dialog.getWindow().getDecorView(), name);
    }

    static void screenshot(View root, String name) throws Exception {
        // A view that is not laid out has size 0, and createBitmap rejects 0. Such a view gives a
        // 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is relative to the working directory. If it cannot be made, the write
        // below throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
