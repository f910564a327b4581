/*
 * Opens the fiscal year dialog on click, then sets the activity's fiscal year spinner back to the
 * position saved under spFYPosition, or to the first entry when none is saved.
 */
package admin.callbacks;

import android.view.View;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

public class DashboardFinancialYearClickListener implements View.OnClickListener {
    public final DashboardActivity dashboardActivity;

    public DashboardFinancialYearClickListener(DashboardActivity dashboardActivity) {
        this.dashboardActivity = dashboardActivity;
    }

    @Override
    public void onClick(View v) {
        DashboardActivity.openFiscalYearDialog(dashboardActivity);
        dashboardActivity.fiscalYearSpinner.setSelection(dashboardActivity.preferences.getInt("spFYPosition", 0));
    }
}
