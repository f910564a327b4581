/*
 * Lets a signed-in customer change their password. onCreate wires the three fields and hands the
 * submit button to a click listener object that receives this activity. submitPasswordChange sends
 * a POST whose account id, current password and new password are all path segments of the URL.
 * Success and failure replies go to listener objects that are also given the activity.
 */
package com.velvilix.erpdemo.activities.customer;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.erp.core.listeners.network.ResetPasswordClickListener;
import app.listeners.network.ResetPasswordSuccessListener;
import app.listeners.network.ResetPasswordErrorListener;

import com.velvilix.erpdemo.R;

public class ResetPasswordActivity extends AppCompatActivity {

    public ResetPasswordActivity activity = this;

    public EditText currentPasswordField, newPasswordField, confirmPasswordField;

    public Button submitButton;

    /**
     * submitPasswordChange reads currentPassword and newPassword, so they must be set before it
     * runs; confirmPassword is not put into the request.
     */
    public String currentPassword, newPassword, confirmPassword;

    public SharedPreferences preferences;

    public RequestQueue requestQueue;

    public AlertDialog progressDialog;

    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        currentPasswordField = findViewById(R.id.eTCurrentPassword);
        newPasswordField = findViewById(R.id.eTNewPassword);
        confirmPasswordField = findViewById(R.id.eTConfirmPassword);
        submitButton = findViewById(R.id.buttonSubmit);

        requestQueue = AppUtils.getRequestQueue(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        progressDialog = AppUtils.createProgressDialog(
                activity, "Resetting Password, Please wait...");

        submitButton.setOnClickListener(new ResetPasswordClickListener(activity));

        toolbar = findViewById(R.id.toolbarResetPassword);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Reset Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Example: a new password "a/b c" goes out as "a%2Fb%20c". The request body is null, so all
     * values reach the server through the path; the retry policy is applied before the request is
     * queued.
     */
    public final void submitPasswordChange() {

        // Each path segment is encoded, so a password holding '/', '?', '#', '%' or a space stays one segment.
        String resetPasswordUrl = ApiEndpoints.resetClientPasswordUrl
                + Uri.encode(preferences.getString("spAccountID", "")) + "/"
                + Uri.encode(currentPassword) + "/" + Uri.encode(newPassword);
        ResetPasswordSuccessListener successListener = new ResetPasswordSuccessListener(activity);
        ResetPasswordErrorListener errorListener = new ResetPasswordErrorListener(activity);

        ApiRequest apiRequest =
                new ApiRequest(Request.Method.POST,resetPasswordUrl,null,
                        successListener,errorListener);

        AppUtils.applyRetryPolicy(apiRequest);
        requestQueue.add(apiRequest);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts as back, and super is still called for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
