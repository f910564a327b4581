package app.sales.callbacks;

import a.w.y;

import b.a.a.a.a_2;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the invoice upload reply; cash sales are uploaded only after invoices succeed, so the
 * two run in sequence.
 */
public class InvoiceSalesSaveListener implements b.a.b.p.b_2 {
  private final OilSalesReportActivity activity;

  public InvoiceSalesSaveListener(final OilSalesReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object response) {
    JSONObject responseJson = (JSONObject) response;
    a_2.a("response:: ", responseJson, System.out);
    try {
      // Status "0" marks success; only then are saved invoices cleared, so a failure keeps them
      // for a retry.
      if (responseJson.getString("status")
        .equalsIgnoreCase("0")) {
        OilSalesReportActivity.getSalesPrefs(activity).edit().putString("spSavedInvoiceSales", "").apply();
        activity.invoiceSalesList = new ArrayList<>();
        if (activity.cashSalesList.size() > 0) {
          activity.uploadCashSales();
        } else {
          OilSalesReportActivity.onUploadComplete(activity);
        }
      } else {
        activity.progressDialog.dismiss();
        y.c(activity.activityContext, responseJson.getString("message"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
