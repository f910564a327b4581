/*
 * Handles the reply to the cash sales upload. Status "0" hands off to
 * OilSalesReportActivity.showUploadSuccess; any other status closes the progress dialog and asks
 * the user to try again later.
 */
package app.sales.callbacks;

import common.util.AppUtils;

import com.android.volley.Response;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CashSalesUploadListener implements Response.Listener {
  private final OilSalesReportActivity activity;

  public CashSalesUploadListener(final OilSalesReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    JSONObject responseJson = (JSONObject) response;
    System.out.println("response:: " + responseJson);
    try {
      if (responseJson.getString("status")
        .equals("0")) {
        OilSalesReportActivity.showUploadSuccess(activity);
      } else {
        activity.progressDialog.dismiss();
        AppUtils.showMessage(activity.activity, "Error while uploading sales. Please try again later");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
