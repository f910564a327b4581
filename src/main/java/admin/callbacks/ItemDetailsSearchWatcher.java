/*
 * Gives live search over the item details list by feeding every text change to the activity
 * adapter's filter.
 */
package admin.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvilix.erpdemo.activities.admin.DashboardItemDetailsActivity;

public class ItemDetailsSearchWatcher implements TextWatcher {
    public final DashboardItemDetailsActivity dashboardItemDetailsActivity;

    public ItemDetailsSearchWatcher(DashboardItemDetailsActivity dashboardItemDetailsActivity) {
        this.dashboardItemDetailsActivity = dashboardItemDetailsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While no adapter is set, typing is ignored rather than queued, so that earlier text is
        // not applied once an adapter exists.
        if (dashboardItemDetailsActivity.adapter != null) {
            dashboardItemDetailsActivity.adapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
