/*
 * Reacts to a tap on a dashboard menu group by flipping its arrow icon and navigating to the
 * screen for that group's title.
 */
package admin.callbacks;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.velvilix.erpdemo.R;
import com.velvilix.erpdemo.activities.admin.DashboardActivity;

public class DashboardGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final DashboardActivity dashboardActivity;

    public DashboardGroupClickListener(DashboardActivity dashboardActivity) {
        this.dashboardActivity = dashboardActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        System.out.println("group selected");
        ImageView ivDownArrow = v.findViewById(R.id.iVDownArrow);
        // Rotation toggles between 0 and 180 degrees. Any angle other than 0, such as 90, resets
        // to 0.
        if (ivDownArrow.getRotation() == 0f)
            ivDownArrow.setRotation(180);
        else
            ivDownArrow.setRotation(0);
        String title = dashboardActivity.groupTitles.get(groupPosition);
        dashboardActivity.navigateToMenuTitle(title);
        // Returning false lets the list view still expand or collapse the group itself.
        return false;
    }
}
