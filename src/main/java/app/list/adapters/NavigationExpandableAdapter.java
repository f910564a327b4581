/*
 * Feeds an expandable navigation menu from three structures. groupHeaders sets the order and title
 * of the groups, groupIcons holds the icon for each group at the same index, and childMap maps
 * each header title to its child labels. Child lookups go through the header string, so group
 * positions, header titles and map keys must line up. Both view methods reuse convertView when one
 * is given and inflate a layout only when it is null.
 */
package app.list.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilix.erpdemo.R;

import java.util.HashMap;
import java.util.List;

public class NavigationExpandableAdapter extends BaseExpandableListAdapter {
	public Context context;
	
	public List<Integer> groupIcons;
	public List<String> groupHeaders;
	/**
	 * Keyed by the exact strings in groupHeaders. Whenever the map is non-empty, every header
	 * needs an entry here, because getChild and getChildrenCount dereference the lookup result.
	 */
	public HashMap<String, List<String>> childMap;

	public NavigationExpandableAdapter(Context context, List<String> groupHeaders, HashMap<String, List<String>> childMap, List<Integer> groupIcons) {
		this.context = context;
		this.groupHeaders = groupHeaders;
		this.childMap = childMap;
		this.groupIcons=groupIcons;
	}
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Finds the group's header title first, then indexes into that header's list of children.
		return this.childMap.get(this.groupHeaders.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are simply positions, which fits hasStableIds returning false.
		return childPosition;
	}

	@SuppressLint("InflateParams") @Override
	public View getChildView(int groupPosition, final int childPosition,
	                         boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item, null);
		}
		TextView listChild = convertView.findViewById(R.id.lblListItem);
		listChild.setText(childText);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty map means no group has children. Otherwise the count is the size of the
		// header's list; for example, a header mapped to three labels gives 3.
		if (this.childMap.size() >0) {
			return this.childMap.get(this.groupHeaders.get(groupPosition)).size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groupHeaders.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groupHeaders.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams") @Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        // Bold is applied on every call, including to reused views, so each header looks the same
        // whether it was inflated or recycled.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        // groupIcons needs an entry for each group position. The value is a drawable resource id,
        // passed straight to setImageResource.
        int rowIcon=groupIcons.get(groupPosition);

        ImageView icon=convertView.findViewById(R.id.iVIconImage);
		icon.setImageResource(rowIcon);

        return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

}
