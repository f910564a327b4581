/*
 * Click handler that moves the stock ledger forward one page: it raises the activity's page index
 * by one, updates the paging buttons from it, then refetches data for the selected dates.
 */
package admin.callbacks;

import android.view.View;

import com.velvilix.erpdemo.activities.admin.StockLedgerWithValuesActivity;

public class StockLedgerIncrementListener implements View.OnClickListener {

    public final StockLedgerWithValuesActivity activity;

    public StockLedgerIncrementListener(StockLedgerWithValuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageIndex = activity.pageIndex + 1;
        StockLedgerWithValuesActivity.updatePageButtons(activity);
        activity.fetchForSelectedDates();
    }
}
