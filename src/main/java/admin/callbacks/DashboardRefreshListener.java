/*
 * On a pull-to-refresh it reloads the dashboard header and view pager, then clears the refresh
 * indicator once both calls have returned.
 */
package admin.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

public class DashboardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DashboardActivity dashboardActivity;

    public DashboardRefreshListener(DashboardActivity dashboardActivity) {
        this.dashboardActivity = dashboardActivity;
    }

    @Override
    public void onRefresh() {
        DashboardActivity.refreshHeader(dashboardActivity);
        dashboardActivity.setupViewPager();
        // Nothing else in this listener stops the swipe spinner, so it would stay visible without
        // this call.
        dashboardActivity.swipeRefreshLayout.setRefreshing(false);
    }
}
