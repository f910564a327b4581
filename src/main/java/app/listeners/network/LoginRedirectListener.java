package app.listeners.network;

import android.content.DialogInterface;
import android.content.Intent;

import com.velvilix.erpdemo.activities.admin.LoginSplashActivity;

/**
 * Button handler for the reset-success dialog. It ends the session, sends the user to the login splash screen and
 * finishes the reset activity so back does not return to it.
 */
public class LoginRedirectListener implements DialogInterface.OnClickListener
{
    public final ResetPasswordSuccessListener owner;

    public LoginRedirectListener(ResetPasswordSuccessListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The session ends, so the login screen asks for the new password.
        owner.activity.preferences.edit().putBoolean("spCustomerLogin", false).apply();
        // The intent is built from the reset activity's activity field, reached through the owning
        // success listener.
        Intent intent = new Intent(owner.activity.activity, LoginSplashActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
