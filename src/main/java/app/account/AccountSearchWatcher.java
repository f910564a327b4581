/*
 * Filters the account list as the user types by passing the field's full text to the adapter's
 * filter on each change; the before and after callbacks do nothing.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

public class AccountSearchWatcher implements TextWatcher {
    public final AccountDetailsFragment fragment;

    public AccountSearchWatcher(AccountDetailsFragment accountDetailsFragment){
        this.fragment = accountDetailsFragment;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter stays null until a show method finds cached rows, so keystrokes made before
        // then are ignored.
        if(fragment.adapter!=null)
            fragment.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
