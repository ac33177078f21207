/*
 * Asks AddMenusActivity to remove a menu, identified by the name shown on the tapped chip.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final MenuRowAdapter adapter;
	final String menu;

	MenuClickListener(MenuRowAdapter adapter,String menu) {
		this.adapter = adapter;
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.removeMenu(menu);
	}
}
