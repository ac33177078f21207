/*
 * Keeps the "all" entry of a multi-choice city dialog in step with the other entries. The checked
 * array is shared with the caller and mirrors the list view's check states.
 */
package com.beldavio.food.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.beldavio.food.model.ShopItem;

import java.util.ArrayList;

final class CityMultiChoiceListener 
	implements android.content.DialogInterface.OnMultiChoiceClickListener {
	final SettingActivity activity;
	final ArrayList list;
	final String items[];
	final boolean checked[];

	CityMultiChoiceListener(
			SettingActivity settingactivity, 
			ArrayList arraylist, 
			String as[], 
			boolean flag[]) {
		super();
		activity = settingactivity;
		list = arraylist;
		items = as;
		checked = flag;
	}

	public final void onClick(
			DialogInterface dialoginterface, 
			int i, 
			boolean flag) {
		ListView listview = ((AlertDialog)dialoginterface).getListView();
		// 判断是否是“全部”
		if(((ShopItem)list.get(i)).getPhone().trim().equals("0")) {
			// 如果是“全部”，则把所有项都设成与它相同的勾选状态
			for(int j = 0; j < items.length; j++) {
				listview.setItemChecked(j, flag);
				checked[j] = flag;
			}
		} else {
			// 如果是其他城市
			// 如果设置为不勾上，则取消上面“全部”的勾
			if(!flag) {
				checked[0] = flag;
				listview.setItemChecked(0, flag);
			}
		}
		checked[i] = flag;
		// 检查还有没有没勾上的
		boolean flag1 = true;
		// The scan starts at 1 to skip "all". For example, with four items and indexes 1 to 3 all
		// true, "all" becomes checked as well.
		for(int k = 1; k < checked.length; k++) {
			// 如果有没勾上的，跳出
			if(!checked[k]) {
				flag1 = false;
				break;
			}
		}
		// 如果全部都勾上了，它也要勾上
		if(flag1) {
			checked[0] = true;
			listview.setItemChecked(0, true);
		}
		checked[i] = flag;
	}
}
