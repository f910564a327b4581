/*
 * Passes each change of the customer search text to the account adapter's filter, so the picker's
 * list narrows as the user types; the before and after callbacks do nothing.
 */
package app.sales.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import app.noc.adapter.CustomerAccountAdapter;

import com.velvilix.erpdemo.nocModule.activities.SalesEntryActivity;

/**
 * Filters the customer picker's account list as the search text changes.
 */
public class CustomerSearchWatcher implements TextWatcher {
  private final SalesEntryActivity activity;
  private final CustomerAccountAdapter adapter;

  public CustomerSearchWatcher(final SalesEntryActivity activity, final CustomerAccountAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    // Runs on every change and filters on the whole current text, not just the changed range, so
    // clearing the box passes an empty string to the filter.
    adapter.getFilter().filter(s.toString());
  }

  @Override
  public void afterTextChanged(final Editable s) {
  }
}
