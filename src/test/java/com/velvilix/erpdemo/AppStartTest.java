package com.velvilix.erpdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.velvilix.erpdemo.activities.admin.DashboardActivity;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The start: the manifest's launcher shows the login form after the splash, and an admin logs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void launcherShowsLoginAndAdminLogsIn() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoginSplashActivity activity = (LoginSplashActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, activity.loginCard.getVisibility());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
        TestSupport.screenshot(activity, "login");

        ((EditText) activity.findViewById(R.id.eTUsername)).setText("admin");
        ((EditText) activity.findViewById(R.id.eTPassword)).setText("admin123");
        activity.signInButton.performClick();
        TestSupport.waitFor(() -> shadowOf(activity).getNextStartedActivity() != null
                || activity.preferences.getString("spAdminResponse", null) != null);
        assertTrue(activity.preferences.getString("spAdminResponse", "").contains("\"status\":\"1\""));
    }
}
