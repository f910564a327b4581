/*
 * Passes every change in the customer search box to the current ClientsAdapter filter as plain
 * text; the before and after hooks do nothing.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

public class CustomerSearchWatcher implements TextWatcher {
    public final ClientFragment customerFragment;

    public CustomerSearchWatcher(ClientFragment clientFragment) {
        customerFragment = clientFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No adapter exists until showAccountList finds rows, so any typing before then is
        // ignored.
        if (customerFragment.adapter != null) {
            customerFragment.adapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
