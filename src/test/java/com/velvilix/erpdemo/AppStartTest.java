/*
 * Drives the login screen under Robolectric and checks where it leads: the launcher's form after
 * the splash, an admin sign-in that opens the admin dashboard and stores the server's reply, the
 * home screen that a stored customer or admin session opens on a fresh start, and the errors for
 * an empty or wrong password. The static helpers build on one another. start gives a login screen
 * with the splash already run. signIn fills that screen in and waits for the next one.
 * restartOpens starts another login screen to see which activity the saved preferences send it to.
 */
package com.velvilix.erpdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;
import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;
import com.velvilix.erpdemo.activities.customer.CustomerDashboardActivity;
import com.velvilix.erpdemo.nocModule.activities.SalesItemListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: the login form after the splash, the admin's login, and the screens a stored session opens. */
public class AppStartTest extends TestSupport {

    @Test
    public void launcherShowsLoginAndAdminLogsIn() throws Exception {
        // The launcher intent is read from the package manager, so the test starts whatever
        // activity the manifest marks as the launcher; the cast below fails if that activity is
        // not the login screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoginSplashActivity activity = (LoginSplashActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        // Idling the main looper for 10 s lets the splash run its course, so the login card and
        // button are visible when they are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, activity.loginCard.getVisibility());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
        TestSupport.screenshot(activity, "login");

        ((EditText) activity.findViewById(R.id.eTUsername)).setText("admin");
        ((EditText) activity.findViewById(R.id.eTPassword)).setText("admin123");
        activity.signInButton.performClick();
        // A one-element array lets the lambda keep the intent it polls. getNextStartedActivity
        // removes the intent from the queue, so the value must be stored on the poll that finds
        // it.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
        // A successful sign-in stores the server's JSON reply under spAdminResponse; an empty
        // default makes the check fail if nothing was stored.
        assertTrue(activity.preferences.getString("spAdminResponse", "").contains("\"status\":\"1\""));
    }

    /** Shows the login form once the splash animation has run. */
    static LoginSplashActivity start() {
        LoginSplashActivity activity = Robolectric.buildActivity(LoginSplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return activity;
    }

    /** The screen a fresh start of the app opens instead of the login form, or null. */
    static String restartOpens() {
        // Null means the fresh login screen started nothing, so no stored session sent it to a
        // home screen.
        Intent next = shadowOf(start()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Signs in through the login form and waits for the home screen it opens. */
    static LoginSplashActivity signIn(String username, String password, int loginType) throws Exception {
        LoginSplashActivity login = start();
        login.usernameInput.setText(username);
        login.passwordInput.setText(password);
        // loginType is the id of the role radio button, which is clicked before the sign-in
        // button.
        login.findViewById(loginType).performClick();
        login.signInButton.performClick();
        // The started intent is consumed here, so a later restartOpens sees only the start made by
        // the new login screen.
        TestSupport.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        return login;
    }

    @Test
    public void storedSessionsOpenTheirHomeScreenAtTheStart() throws Exception {
        LoginSplashActivity login = signIn("sita", "sita123", R.id.rBCustomer);
        assertEquals(CustomerDashboardActivity.class.getName(), restartOpens());

        // Clearing the preferences ends the customer session, so the admin sign-in that follows is
        // the only session the next start can read.
        login.preferences.edit().clear().apply();
        signIn("admin", "admin123", R.id.rBAdmin);
        assertEquals(DashboardActivity.class.getName(), restartOpens());
        // DashboardActivity.savePrinterAndOpenSalesItems switches the app to sales entry.
        login.preferences.edit().putBoolean("spSalesEntryMode", true).apply();
        // With the sales-entry flag set on top of the admin session, a fresh start opens the sales
        // item list instead of the dashboard.
        assertEquals(SalesItemListActivity.class.getName(), restartOpens());
    }

    @Test
    public void emptyOrWrongLoginStaysAtTheLoginForm() throws Exception {
        LoginSplashActivity login = start();
        login.usernameInput.setText("admin");
        login.signInButton.performClick();
        assertEquals("required!", String.valueOf(login.passwordInput.getError()));
        // The empty password is caught on the form: the field gets an error and no loading dialog
        // appears, so no request is sent.
        assertFalse(login.loadingDialog.isShowing());

        login.passwordInput.setText("admin1234");
        login.signInButton.performClick();
        // A wrong password does go to the server, so the test waits for the loading dialog to
        // close before it reads the alert's message.
        TestSupport.waitFor(() -> !login.loadingDialog.isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid username or password", message.getText().toString());
        TestSupport.screenshot(login, "admina_login_wrong");
        // A failed sign-in stores no session, so a fresh start stays on the login form.
        assertNull(restartOpens());
    }
}
