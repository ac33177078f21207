/*
 * Opens another user's profile for the menu item, passing its url, label and tag. It does this
 * only when the url is non-empty; otherwise the click does nothing.
 */
package com.beldavio.food.list.adapter;

import android.text.TextUtils;
import android.view.View;

import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.util.ActivityLauncher;

final class MenuItemClickListener implements View.OnClickListener {
	final ItemConfig item;
	final MenuAdapter adapter;

    MenuItemClickListener(MenuAdapter menuAdapter, ItemConfig itemconfig) {
	    adapter = menuAdapter;
	    item = itemconfig;
	}
	
    @Override
    public void onClick(View v) {
    	if(!TextUtils.isEmpty(item.getUrl())) {
		    ActivityLauncher.openProfileOther(adapter.activity, item.getUrl(), item.getLabel(), item.getTag());
		}
    }
}
