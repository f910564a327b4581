package app.sales.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;

/**
 * Confirming exit drops both stored sales lists before closing, so unsent sales are discarded.
 */
public class ExitSalesDialogListener implements DialogInterface.OnClickListener {
  private final OilSalesReportActivity activity;

  public ExitSalesDialogListener(final OilSalesReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SharedPreferences.Editor editor = activity.prefs.edit();
    editor.putString("spSavedInvoiceSales", "").apply();
    editor.putString("spSavedCashSales", "").apply();
    activity.finish();
  }
}
