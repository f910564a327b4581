/*
 * Volley success callback for order submission. It closes the progress dialog first. On a "Status"
 * of "1" it shows a success dialog that cannot be cancelled and whose OK button leads to the
 * customer dashboard; otherwise it shows the server's message as an error.
 */
package app.listeners.network;

import common.util.AppUtils;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.velvilix.erpdemo.activities.customer.OrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSubmitResponseHandler implements Response.Listener {

    public final OrderActivity activity;

    public OrderSubmitResponseHandler(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject submitResponse = (JSONObject) response;
        System.out.println("submitResponse:: " + submitResponse);
        // The dialog is closed before parsing, so every outcome, a parse failure included, ends
        // with it dismissed.
        activity.progressDialog.dismiss();
        try {
            // Success reads the capitalised "Status" and "Message" keys, but failure reads a
            // lowercase "message"; JSON keys are case-sensitive.
            if (submitResponse.getString("Status").equals("1")) {
                String successMessage = " You have " + submitResponse.getString("Message") + " your order";
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity.activity);
                alertBuilder.setTitle("Success!!");
                alertBuilder.setMessage(successMessage);
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton("OK", new OrderSuccessDialogListener(this));
                alertBuilder.show();
            } else {
                String errorMessage = submitResponse.getString("message");
                AppUtils.showError(activity.activity, "Error!!", errorMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showGenericError(activity.activity);
        }
    }
}
