/*
 * Handles the reply to the invoice sales upload and chains the cash upload after it. On status
 * "0", compared ignoring case, it clears the saved invoices, then uploads any cash sales or
 * reports success; otherwise it closes the progress dialog and shows the server's message.
 */
package app.sales.callbacks;

import common.util.AppUtils;

import com.android.volley.Response;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSalesSaveListener implements Response.Listener {
  private final OilSalesReportActivity activity;

  public InvoiceSalesSaveListener(final OilSalesReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    JSONObject responseJson = (JSONObject) response;
    System.out.println("response:: " + responseJson);
    try {
      if (responseJson.getString("status")
        .equalsIgnoreCase("0")) {
        // The invoices are cleared before the cash upload starts, so they stay cleared even if
        // that upload fails.
        OilSalesReportActivity.getPrefs(activity).edit().putString("spSavedInvoiceSales", "").apply();
        activity.invoiceSales = new ArrayList<>();
        if (activity.cashSales.size() > 0) {
          activity.uploadCashSales();
        } else {
          OilSalesReportActivity.showUploadSuccess(activity);
        }
      } else {
        activity.progressDialog.dismiss();
        AppUtils.showMessage(activity.activity, responseJson.getString("message"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
