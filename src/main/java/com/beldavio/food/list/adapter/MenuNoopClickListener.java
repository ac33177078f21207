/*
 * A click listener with an empty onClick, attached to menu rows so their taps are swallowed.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

//各item的click事件
final class MenuNoopClickListener implements View.OnClickListener {
	final MenuAdapter adapter;

    MenuNoopClickListener(MenuAdapter menuAdapter) {
	    adapter = menuAdapter;
	}
	
    @Override
    public void onClick(View v) {
    	//空设置，屏蔽
    }
}
