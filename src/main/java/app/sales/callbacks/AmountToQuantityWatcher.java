/*
 * Keeps the quantity field in step with the typed amount by dividing it by the item rate, and
 * rejects amounts above the activity's totalAmount.
 */
package app.sales.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvilix.erpdemo.nocModule.activities.SalesEntryActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AmountToQuantityWatcher implements TextWatcher {
  private final SalesEntryActivity activity;

  public AmountToQuantityWatcher(final SalesEntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    // A false flag means the quantity watcher has just written this field, so the change is
    // skipped and the flag is re-armed in the else branch.
    if (activity.amountWatcherActive) {
      String amountStr = activity.salesAmountInput.getText()
        .toString();
      if (amountStr.equals("") || amountStr.equals(".")) {
        activity.quantityWatcherActive = false;
        activity.saleQuantityInput.setText("");
      } else {
        double amount = Double.parseDouble(amountStr);
        // When the amount is over the total, only an error is set and the quantity field keeps its
        // previous value.
        if (amount > activity.totalAmount) {
          activity.salesAmountInput.setError("Exceeds total sales amount!");
        } else {
          activity.quantityWatcherActive = false;
          activity.saleQuantityInput.setError(null);
          activity.salesAmountInput.setError(null);
          double quantity = amount / activity.itemSalesRate;
          // An amount of 25 at rate 3 gives 8.3333…, which is formatted with a US dot to "8.333"
          // so that Double.valueOf can read it back.
          DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
          double roundedQuantity = Double.valueOf(df.format(quantity));
          activity.saleQuantityInput.setText(String.valueOf(roundedQuantity));
        }
      }
    } else {
      activity.amountWatcherActive = true;
    }
  }

  @Override
  public void afterTextChanged(final Editable s) {
  }
}
