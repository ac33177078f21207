/*
 * Handles a tap on a menu item's like control. If the height is already 1, it only shows a toast.
 * Otherwise it starts a store task for the item, sets height to 1, adds one to width and repaints
 * the holder's count in the liked style, all without waiting for the task.
 */
package com.beldavio.food.list.adapter;

import android.view.View;

import com.beldavio.food.R;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.task.StoreFoodItemTask;
import com.beldavio.food.task.TaskExecutor;
import com.beldavio.food.util.AppUtils;

final class MenuLikeClickListener implements View.OnClickListener {
	final ItemConfig item;
	final ShopItemHolder holder;
	final MenuAdapter adapter;

    MenuLikeClickListener(MenuAdapter menuAdapter, ItemConfig itemconfig, ShopItemHolder shopitemholder) {
	    adapter = menuAdapter;
	    item = itemconfig;
	    holder = shopitemholder;
	}
	
    @Override
    public void onClick(View v) {
    	//已经赞过了
    	if(item.getHeight() == 1) {
    	    AppUtils.showToast(adapter.activity, R.string.menus_liked);
    	} else {
    	    //点赞后，将按钮设置为图片，计数递增1
    		TaskExecutor.executeTask(new StoreFoodItemTask(adapter.activity), new ItemConfig[] {item});
    		//将height设置为1，表示已点过赞
    		item.setHeight(1);
    		//将点赞数加1
    		item.setWidth(item.getWidth() + 1);
    		// Example: a width of 4 becomes 5 and is shown through the menus_count string,
    		// matching what MenuAdapter draws on the next bind.
    		holder.count.setText(adapter.activity.getString(R.string.menus_count, item.getWidth()));
    		holder.count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_good_p, 0, 0, 0);
    		holder.count.setTextColor(adapter.activity.getResources().getColor(R.color.deep_yellow));
    	}
    }
}
