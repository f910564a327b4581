/*
 * Handles child-row clicks in the dashboard menu. It keeps no state and returns false, which
 * leaves every child click unconsumed.
 */
package admin.callbacks;

import android.view.View;
import android.widget.ExpandableListView;

import com.velvilix.erpdemo.activities.admin.DashboardActivity;

public class DashboardChildClickListener implements ExpandableListView.OnChildClickListener {
    public DashboardChildClickListener(DashboardActivity dashboardActivity) {
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }
}
