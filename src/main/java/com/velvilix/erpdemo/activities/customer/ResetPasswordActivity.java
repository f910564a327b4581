package com.velvilix.erpdemo.activities.customer;

import a.b.k.m;
import a.b.k.n;
import a.w.y;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import b.a.b.o;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.erp.core.listeners.network.ResetPasswordClickListener;
import app.listeners.network.ResetPasswordSuccessListener;
import app.listeners.network.ResetPasswordErrorListener;

import com.velvilix.erpdemo.R;

public class ResetPasswordActivity extends n {

    public ResetPasswordActivity activity = this;

    public EditText currentPasswordField, newPasswordField, confirmPasswordField;

    public Button submitButton;

    public String currentPassword, newPassword, confirmPassword;

    public SharedPreferences preferences;

    public o requestQueue;

    public m progressDialog;

    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        currentPasswordField = (EditText) findViewById(R.id.eTCurrentPassword);
        newPasswordField = (EditText) findViewById(R.id.eTNewPassword);
        confirmPasswordField = (EditText) findViewById(R.id.eTConfirmPassword);
        submitButton = (Button) findViewById(R.id.buttonSubmit);

        requestQueue = y.a(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        progressDialog = y.b(
                activity, "Resetting Password, Please wait...");

        submitButton.setOnClickListener(new ResetPasswordClickListener(activity));

        toolbar = (Toolbar) findViewById(R.id.toolbarResetPassword);
        a(toolbar);
        m().a("Reset Password");
        m().c(true);
    }

    public final void submitPasswordChange() {

        String resetPasswordUrl = ApiEndpoints.resetClientPasswordUrl
                + preferences.getString("spAccountID", "") + "/"
                + currentPassword + "/" + newPassword;
        ResetPasswordSuccessListener successListener = new ResetPasswordSuccessListener(activity);
        ResetPasswordErrorListener errorListener = new ResetPasswordErrorListener(activity);

        // 1 = POST
        ApiRequest apiRequest =
                new ApiRequest(1,resetPasswordUrl,null,
                        successListener,errorListener);

        y.a(apiRequest);
        requestQueue.a(apiRequest);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
