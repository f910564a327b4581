/*
 * Expand listener for the dashboard menu that does nothing. The activity passed in is ignored, and
 * expanding a group has no effect here.
 */
package admin.callbacks;

import android.widget.ExpandableListView;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

public class DashboardGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public DashboardGroupExpandListener(DashboardActivity dashboardActivity) {
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
