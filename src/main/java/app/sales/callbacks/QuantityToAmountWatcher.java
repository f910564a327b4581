/*
 * Recomputes the sales amount as quantity times the item rate whenever the quantity changes, and
 * rejects quantities above the activity's availableQty.
 */
package app.sales.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvilix.erpdemo.nocModule.activities.SalesEntryActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Keeps the amount field in step with the typed quantity. The quantityWatcherActive and
 * amountWatcherActive flags stop the two watchers from feeding each other: each one turns off the
 * other's flag before writing.
 */
public class QuantityToAmountWatcher implements TextWatcher {
  private final SalesEntryActivity activity;

  public QuantityToAmountWatcher(final SalesEntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    if (activity.quantityWatcherActive) {
      String quantityStr = activity.saleQuantityInput.getText()
        .toString();
      // An empty field or a lone dot cannot be parsed, so the amount is cleared instead; its
      // watcher is switched off first so the clear is not echoed back.
      if (quantityStr.equals("") || quantityStr.equals(".")) {
        activity.amountWatcherActive = false;
        activity.salesAmountInput.setText("");
      } else {
        double quantity = Double.parseDouble(quantityStr);
        // When the quantity is over stock, only the error is set and the amount keeps its last
        // value.
        if (quantity > activity.availableQty) {
          activity.saleQuantityInput.setError("Exceeds available quantity!");
        } else {
          activity.amountWatcherActive = false;
          activity.saleQuantityInput.setError(null);
          activity.salesAmountInput.setError(null);
          double amount = quantity * activity.itemSalesRate;
          // A quantity of 1.5 at rate 12.3456 gives 18.5184, which is shown as 18.518; a whole 20
          // comes back as 20.0 through String.valueOf.
          DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
          double roundedAmount = Double.valueOf(df.format(amount));
          activity.salesAmountInput.setText(String.valueOf(roundedAmount));
        }
      }
    } else {
      // This skips a change written by the amount watcher and re-arms the flag for the next
      // keystroke.
      activity.quantityWatcherActive = true;
    }
  }

  @Override
  public void afterTextChanged(final Editable s) {
  }
}
