package com.velvilix.erpdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/** Starts the replacement server at api.base.url, waits for Volley's answers, saves screens. */
public class TestSupport {

    /** A fresh server with the starting data; null when another server already listens there. */
    public static HttpServer startServer() throws Exception {
        try {
            return ApiServer.start(URI.create(System.getProperty("api.base.url")).getPort());
        } catch (BindException e) {
            return null;
        }
    }

    public static void stopServer(HttpServer server) {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds (Volley answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
