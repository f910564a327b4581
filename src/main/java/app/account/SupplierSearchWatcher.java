/*
 * Passes each change in the supplier search text to the fragment adapter's filter.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

public class SupplierSearchWatcher implements TextWatcher {
    public final SupplierListFragment supplierFragment;

    public SupplierSearchWatcher(SupplierListFragment supplierListFragment) {
        supplierFragment = supplierListFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is no null check here, unlike the customer watcher, so the adapter must exist
        // before any text change.
        supplierFragment.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
