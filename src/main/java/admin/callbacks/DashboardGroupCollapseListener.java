/*
 * Collapse listener for the dashboard menu that does nothing. The activity passed in is ignored,
 * and collapsing a group has no effect here.
 */
package admin.callbacks;

import android.widget.ExpandableListView;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

public class DashboardGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public DashboardGroupCollapseListener(DashboardActivity dashboardActivity) {
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
