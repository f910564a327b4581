/*
 * Filters the category's product list as the user types; only onTextChanged acts.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

public class CategorySearchWatcher implements TextWatcher {
    public final CategoryDetailFragment fragment;

    public CategorySearchWatcher(CategoryDetailFragment categoryDetailFragment){
        this.fragment = categoryDetailFragment;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter is null when the category had no products, so typing is ignored then.
        if(fragment.adapter!=null)
            fragment.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
