package app.sales.callbacks;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;

import com.velvilix.erpdemo.nocModule.activities.OilSalesReportActivity;

import java.io.File;

/**
 * Confirming exit after the upload drops both stored sales lists and their backup files before
 * closing.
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
    // their backup files too, else the next sales screen restores them as not uploaded
    File folder = new File(Environment.getExternalStorageDirectory().toString() + "/ERP_Demo");
    new File(folder, "Cashbackupfile").delete();
    new File(folder, "invoicebackupfile").delete();
    activity.finish();
  }
}
