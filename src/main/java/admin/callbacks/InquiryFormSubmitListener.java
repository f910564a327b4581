/*
 * Submits the inquiry form. On click it copies the five text inputs into the activity's fields and
 * validates each one. When validation passes and a network is present, it posts the inputs as JSON
 * to the inquiry endpoint. The reply goes to InquiryFormResponseHandler and failures go to
 * InquiryFormErrorHandler, and both close the loading dialog this listener shows. Without a
 * network it only shows an alert with an OK button.
 */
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
        // inputValid is reset before the five checks, so only the validateField calls made during
        // this click decide whether the request is sent.
        inquiryFormActivity.inputValid = true;
        inquiryFormActivity.fullName = inquiryFormActivity.nameField.getText().toString();
        inquiryFormActivity.organisationName = inquiryFormActivity.organisationNameField.getText().toString();
        inquiryFormActivity.organisationAddress = inquiryFormActivity.organisationAddressField.getText().toString();
        inquiryFormActivity.contactNumber = inquiryFormActivity.contactNumberField.getText().toString();
        inquiryFormActivity.emailAddress = inquiryFormActivity.emailField.getText().toString();
        // Every field is checked even after an earlier one fails, since none of these calls
        // returns early.
        inquiryFormActivity.validateField(inquiryFormActivity.fullName, inquiryFormActivity.nameField, 0);
        inquiryFormActivity.validateField(inquiryFormActivity.organisationName, inquiryFormActivity.organisationNameField, 1);
        inquiryFormActivity.validateField(inquiryFormActivity.organisationAddress, inquiryFormActivity.organisationAddressField, 2);
        inquiryFormActivity.validateField(inquiryFormActivity.contactNumber, inquiryFormActivity.contactNumberField, 3);
        inquiryFormActivity.validateField(inquiryFormActivity.emailAddress, inquiryFormActivity.emailField, 4);

        if (inquiryFormActivity.inputValid) {
            ConnectivityManager connManager = (ConnectivityManager) inquiryFormActivity.self.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // Only the presence of active network info is tested here.
            boolean isConnected = networkInfo != null;
            if (isConnected) {
                // The dialog shown here is dismissed by the response handler or the error handler.
                inquiryFormActivity.loadingDialog.show();
                JSONObject formJson = new JSONObject();

                try {
                    formJson.put("fullName", inquiryFormActivity.fullName);
                    formJson.put("orginazationName", inquiryFormActivity.organisationName);
                    formJson.put("orginazationAddress", inquiryFormActivity.organisationAddress);
                    formJson.put("organizationContactNumber", inquiryFormActivity.contactNumber);
                    formJson.put("emailAddress", inquiryFormActivity.emailAddress);
                } catch (JSONException e) {
                    // If a put fails, the request is still sent with whatever fields were added
                    // before it.
                    e.printStackTrace();
                }

                ApiRequest inquiryRequest = new ApiRequest(1, ApiEndpoints.summaryReportInquiryUrl, formJson, new InquiryFormResponseHandler(inquiryFormActivity), new InquiryFormErrorHandler(inquiryFormActivity));
                AppUtils.applyRetryPolicy(inquiryRequest);
                // The request is queued after AppUtils.applyRetryPolicy has been applied to it.
                inquiryFormActivity.requestQueue.add(inquiryRequest);
            } else {
                // No request is made offline, and the alert's OK button is handled by
                // DismissDialogListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(inquiryFormActivity.self);
                builder.setTitle("No InternetConnection!");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("OK", new DismissDialogListener());
                builder.show();
            }
        }
    }
}
