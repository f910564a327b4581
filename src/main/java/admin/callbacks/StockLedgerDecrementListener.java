/*
 * Click handler that moves the stock ledger back one page: it lowers the activity's page index by
 * one, updates the paging buttons from it, then refetches data for the selected dates.
 */
package admin.callbacks;

import android.view.View;

import com.velvilix.erpdemo.activities.admin.StockLedgerWithValuesActivity;

public class StockLedgerDecrementListener implements View.OnClickListener {

    public final StockLedgerWithValuesActivity activity;

    public StockLedgerDecrementListener(StockLedgerWithValuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageIndex = activity.pageIndex - 1;
        StockLedgerWithValuesActivity.updatePageButtons(activity);
        activity.fetchForSelectedDates();
    }
}
