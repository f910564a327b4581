package admin.callbacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import common.util.AppUtils;
import app.erp.support.ApiEndpoints;
import app.erp.support.ApiRequest;
import app.erp.support.DismissDialogListener;

import com.velvilix.erpdemo.activities.admin.InquiryFormActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryFormSubmitListener implements View.OnClickListener {
    public final InquiryFormActivity inquiryFormActivity;

    public InquiryFormSubmitListener(InquiryFormActivity inquiryFormActivity) {
        this.inquiryFormActivity = inquiryFormActivity;
    }

    @Override
    public void onClick(View v) {
        // inputValid is reset before the five checks and read only after all five have run.
        inquiryFormActivity.inputValid = true;
        // The field names do not match their contents; the JSON keys below show what each holds,
        // for example organisationType holds the full name.
        inquiryFormActivity.organisationType = inquiryFormActivity.nameField.getText().toString();
        inquiryFormActivity.productInterest = inquiryFormActivity.organisationNameField.getText().toString();
        inquiryFormActivity.preferredContact = inquiryFormActivity.organisationAddressField.getText().toString();
        inquiryFormActivity.referralSource = inquiryFormActivity.contactNumberField.getText().toString();
        inquiryFormActivity.remarks = inquiryFormActivity.emailField.getText().toString();
        inquiryFormActivity.validateField(inquiryFormActivity.organisationType, inquiryFormActivity.nameField, 0);
        inquiryFormActivity.validateField(inquiryFormActivity.productInterest, inquiryFormActivity.organisationNameField, 1);
        inquiryFormActivity.validateField(inquiryFormActivity.preferredContact, inquiryFormActivity.organisationAddressField, 2);
        inquiryFormActivity.validateField(inquiryFormActivity.referralSource, inquiryFormActivity.contactNumberField, 3);
        inquiryFormActivity.validateField(inquiryFormActivity.remarks, inquiryFormActivity.emailField, 4);

        if (inquiryFormActivity.inputValid) {
            ConnectivityManager connManager = (ConnectivityManager) inquiryFormActivity.self.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // Only checks that some active network exists, not that the server can be reached.
            boolean isConnected = networkInfo != null;
            if (isConnected) {
                inquiryFormActivity.loadingDialog.show();
                JSONObject formJson = new JSONObject();

                try {
                    // The key spellings, including "orginazation", must match what the server
                    // expects.
                    formJson.put("fullName", inquiryFormActivity.organisationType);
                    formJson.put("orginazationName", inquiryFormActivity.productInterest);
                    formJson.put("orginazationAddress", inquiryFormActivity.preferredContact);
                    formJson.put("organizationContactNumber", inquiryFormActivity.referralSource);
                    formJson.put("emailAddress", inquiryFormActivity.remarks);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiRequest inquiryRequest = new ApiRequest(1, ApiEndpoints.summaryReportInquiryUrl, formJson, new InquiryFormResponseHandler(inquiryFormActivity), new InquiryFormErrorHandler(inquiryFormActivity));
                AppUtils.applyRetryPolicy(inquiryRequest);
                // The request is queued after AppUtils.applyRetryPolicy has been applied to it.
                inquiryFormActivity.requestQueue.add(inquiryRequest);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(inquiryFormActivity.self);
                builder.setTitle("No InternetConnection!");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("OK", new DismissDialogListener());
                builder.show();
            }
        }
    }
}
