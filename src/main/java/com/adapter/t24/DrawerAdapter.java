/*
 * Adapts a list of DrawerGroup rows, each holding its own DrawerChild list, to an
 * ExpandableListView. setItems swaps in the whole list and notifies the view. The view then asks
 * for counts, groups and children by position, and each row is bound into a recycled or newly
 * inflated view by setting its icon resource and title. The ids are the positions themselves.
 */
package com.adapter.t24;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.haber.t24.R;
import com.utils.t24.DrawerChild;
import com.utils.t24.DrawerGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows: groups with an icon and a title, and the children of the expandable group.
 */
public class DrawerAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Starts empty so the view can ask for counts before setItems runs; setItems stores the
	 * caller's list itself, not a copy.
	 */
	private List<DrawerGroup> items = new ArrayList<DrawerGroup>();

	public DrawerAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<DrawerGroup> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group built with null children holds an empty list, because DrawerGroup replaces the
		// null, so this gives 0 rather than throwing.
		return items.get(groupPosition).getChildren().size();
	}

	@Override
	public DrawerGroup getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public DrawerChild getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups: the second child of any group has id 1.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, with only its icon and title rebound below, so
		// anything a row shows must be set again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_group, parent, false);
		}
		DrawerGroup group = getGroup(groupPosition);
		((ImageView) convertView.findViewById(R.id.groupIcon)).setImageResource(group.getIcon());
		((TextView) convertView.findViewById(R.id.groupTitle)).setText(group.getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_child, parent, false);
		}
		DrawerChild child = getChild(groupPosition, childPosition);
		((ImageView) convertView.findViewById(R.id.childIcon)).setImageResource(child.getIcon());
		((TextView) convertView.findViewById(R.id.childTitle)).setText(child.getTitle());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child accepts clicks, so the list's child-click listener receives them all.
		return true;
	}
}
