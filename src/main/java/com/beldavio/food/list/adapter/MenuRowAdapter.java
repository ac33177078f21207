/*
 * Lists rows whose items are LinearLayouts of menu entries given by AddMenusActivity through
 * setData. Each getView builds a new LinearLayout with default horizontal orientation, holding one
 * inflated checked-menu chip per child. Each chip copies the child's tvName text and removes that
 * menu when tapped.
 */
package com.beldavio.food.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.activities.AddMenusActivity;

import java.util.ArrayList;

public final class MenuRowAdapter extends BaseAdapter {

	private ArrayList groups;

	AddMenusActivity activity;

	public MenuRowAdapter(AddMenusActivity activity) {
		this.activity = activity;
	}

	/**
	 * Empties the very list that was passed to setData, so the caller's list is cleared as well;
	 * getCount then reports 0.
	 */
	public void clear() {
		if (groups != null) {
			groups.clear();
			groups = null;
		}
	}

	public void setData(ArrayList res) {
		this.groups = res;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups == null ? null : (View) groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (groups == null)
			return null;
		LinearLayout item = (LinearLayout) groups.get(position);
		// convertView is ignored, so the container and every chip are created again on each call.
		LinearLayout view = new LinearLayout(activity);
		for (int i = 0; i < item.getChildCount(); i++) {
			String menu = ((TextView) item.getChildAt(i).findViewById(
					R.id.tvName)).getText().toString();
			View v = activity.getLayoutInflater().inflate(
					R.layout.item_checked_menu, null);
			((TextView) v.findViewById(R.id.tvName)).setText(menu);
			
			view.addView(v);

			v.setOnClickListener(new MenuClickListener(this,menu));
		}
		return view;
	}

}
