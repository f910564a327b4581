/*
 * Handles the server's reply to an inquiry form submission, and dismisses the loading dialog in
 * every branch. A "Status" of "1" confirms success and resets the form. Other values show the
 * server's message, and parse failures show a generic error.
 */
package admin.callbacks;

import common.util.AppUtils;
import com.android.volley.Response;

import com.velvilix.erpdemo.activities.admin.InquiryFormActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryFormResponseHandler implements Response.Listener {
    public final InquiryFormActivity inquiryFormActivity;

    public InquiryFormResponseHandler(InquiryFormActivity inquiryFormActivity) {
        this.inquiryFormActivity = inquiryFormActivity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject inquiryJson = (JSONObject) response;
        System.out.println("inquiryResponse:: " + inquiryJson);
        try {
            // The key is read with a capital S. A body without it throws and takes the generic
            // error path.
            String status = inquiryJson.getString("Status");
            if (status.equals("1")) {
                inquiryFormActivity.loadingDialog.dismiss();
                AppUtils.showError(inquiryFormActivity.self, "Success!!", "Data has been submitted. We will contact you shortly.");
                // All five inputs are cleared and focus returns to the name field, so a new
                // inquiry can be entered.
                inquiryFormActivity.nameField.setText("");
                inquiryFormActivity.organisationNameField.setText("");
                inquiryFormActivity.organisationAddressField.setText("");
                inquiryFormActivity.contactNumberField.setText("");
                inquiryFormActivity.emailField.setText("");
                inquiryFormActivity.nameField.requestFocus();
            } else {
                inquiryFormActivity.loadingDialog.dismiss();
                AppUtils.showError(inquiryFormActivity.self, "Error!", inquiryJson.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            inquiryFormActivity.loadingDialog.dismiss();
            AppUtils.showGenericError(inquiryFormActivity.self);
        }
    }
}
