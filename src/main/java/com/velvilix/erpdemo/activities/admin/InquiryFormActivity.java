/*
 * Backs an inquiry form of five text fields whose submit button is handled by
 * InquiryFormSubmitListener, which receives this activity with its public fields, request queue
 * and loading dialog. validateField marks a bad field with an error message and clears the shared
 * inputValid flag, using the two regex checks below for phone and e-mail fields.
 */
package com.velvilix.erpdemo.activities.admin;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import common.util.AppUtils;

import admin.callbacks.InquiryFormSubmitListener;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;

import com.velvilix.erpdemo.R;

public class InquiryFormActivity extends AppCompatActivity {

    public AlertDialog loadingDialog;
    public InquiryFormActivity self = this;
    public String fullName, contactNumber, organisationAddress, organisationName, emailAddress;
    public EditText nameField, organisationNameField, organisationAddressField, contactNumberField,
            emailField;
    public RequestQueue requestQueue;
    public Button submitButton;
    public Toolbar toolbar;

    public boolean inputValid;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_form);

        nameField = findViewById(R.id.eTName);
        organisationNameField = findViewById(R.id.eTOrganizationsName);
        organisationAddressField = findViewById(R.id.eTOrganizationsAddress);
        contactNumberField = findViewById(R.id.eTContactNumber);
        emailField = findViewById(R.id.eTEmailAddress);
        submitButton = findViewById(R.id.buttonSubmit);

        // Keeps the soft keyboard hidden when the form first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        requestQueue = AppUtils.getRequestQueue(this);
        loadingDialog = AppUtils.createProgressDialog(self, "submitting details, please wait");


        submitButton.setOnClickListener(new InquiryFormSubmitListener(this));

        toolbar = findViewById(R.id.toolbarInquiry);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Inquiry Form");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // validates inquiry
    public void validateField(String value, EditText field, int fieldType) {
        // required check
        if (value.equals("")) {
            // Only the exact empty string counts as missing, so a value of spaces passes this
            // check. The method can only set inputValid to false, never back to true.
            field.setError("required!");
            inputValid = false;
            return;
        }
        // Field types 3 and 4 get a format check; any other type is only checked for being
        // non-empty.
        switch (fieldType) {
            // mobile number check
            case 3:
                if (!isValidMobileNumber(value)) {
                    field.setError("Invalid Mobile Number!");
                    inputValid = false;
                }
                break;
            // email check
            case 4:
                if (!isValidEmail(value)) {
                    field.setError("Invalid Email Address!");
                    inputValid = false;
                }
                break;
        }
    }

    public boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return email.matches(emailPattern);
    }

    public boolean isValidMobileNumber(String number) {
        // Accepts 11 digits that start with 0 followed by a non-zero digit, or 10 digits that
        // start with a non-zero digit. So 09876543210 and 9876543210 pass, and 0012345678 does
        // not.
        return number.matches("^[0][1-9]\\d{9}$|^[1-9]\\d{9}$");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
