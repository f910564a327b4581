/*
 * Handles the submit tap on the password-change screen by reading the current, new and confirm
 * fields, marking each empty one with an error, and then requiring the new and confirm values to
 * match. Only when both checks pass does it copy the three values onto the activity, show its
 * progress dialog and call submitPasswordChange.
 */
package app.erp.core.listeners.network;

import android.view.View;

import com.velvilix.erpdemo.activities.customer.ResetPasswordActivity;

import common.util.AppUtils;

/**
 * Validates the three password fields, stores them on the activity, shows its progress dialog and
 * submits the password change.
 */
public class ResetPasswordClickListener implements View.OnClickListener {

    /**
     * The screen whose fields are read and written; its own activity field is the context used for
     * the mismatch message.
     */
    public final ResetPasswordActivity activity;

    public ResetPasswordClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String currentPassword = activity.currentPasswordField.getText().toString();
        String newPassword = activity.newPasswordField.getText().toString();
        String confirmPassword = activity.confirmPasswordField.getText().toString();

        boolean isOkay = true;

        // All checks run, so every empty field gets marked at once.
        if (currentPassword.equals("")) {
            activity.currentPasswordField.setError("required!");
            isOkay = false;
        }

        if (newPassword.equals("")) {
            activity.newPasswordField.setError("required!");
            isOkay = false;
        }

        if (confirmPassword.equals("")) {
            activity.confirmPasswordField.setError("required!");
            isOkay = false;
        }

        // Any empty field stops here, before the match check, so a blank pair never reports a
        // mismatch as well.
        if (!isOkay) {
            return;
        }

        // The comparison is exact, so case and spaces count: "abc" and "abc " do not match.
        if (!newPassword.equals(confirmPassword)) {
            activity.confirmPasswordField.setError("Passwords do not match!");
            AppUtils.showMessage(activity.activity, "New password and confirm password do not match.");
            return;
        }

        // Copied only after both checks pass; an early return leaves the activity's previous
        // values untouched.
        activity.currentPassword = currentPassword;
        activity.newPassword = newPassword;
        activity.confirmPassword = confirmPassword;

        activity.progressDialog.show();
        activity.submitPasswordChange();
    }
}
