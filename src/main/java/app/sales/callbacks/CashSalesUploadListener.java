package app.sales.callbacks;

import a.w.y;

import b.a.a.a.a_2;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final step of the upload chain; completion is reported only when the server returns status "0".
 */
public class CashSalesUploadListener implements b.a.b.p.b_2 {
  private final OilSalesReportActivity activity;

  public CashSalesUploadListener(final OilSalesReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object response) {
    JSONObject responseJson = (JSONObject) response;
    a_2.a("response:: ", responseJson, System.out);
    try {
      if (responseJson.getString("status")
        .equals("0")) {
        OilSalesReportActivity.onUploadComplete(activity);
      } else {
        activity.progressDialog.dismiss();
        y.c(activity.activityContext, "Error while uploading sales. Please try again later");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
