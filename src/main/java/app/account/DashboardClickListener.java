/*
 * Marks the date label selected before opening the picker, because the picker callback reloads
 * data only while that label is selected.
 */
package app.account;

import android.view.View;

public class DashboardClickListener implements View.OnClickListener{
    public final DashboardFragment dashboard;

    public DashboardClickListener(DashboardFragment dashboardFragment) {
        this.dashboard = dashboardFragment;
    }

    @Override
    public void onClick(View view) {
        dashboard.todayDateView.setSelected(true);
        dashboard.openDatePicker();
    }
}
