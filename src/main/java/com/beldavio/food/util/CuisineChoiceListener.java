/*
 * Keeps the cuisine multi-choice dialog consistent as rows are ticked. The row whose getPhone()
 * value is "0" acts as a select-all switch, unticking any other row clears row 0, and ticking
 * every other row ticks row 0 again. Each change is written both to the dialog's ListView and to
 * the same checked array that CuisineConfirmListener later saves, so the two stay in step.
 */
package com.beldavio.food.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.beldavio.food.model.ShopItem;

import java.util.ArrayList;

final class CuisineChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final FilterPanel panel;
	
	final ArrayList items;
	final String[] names;
	final boolean[] checked; 
	
	CuisineChoiceListener(FilterPanel panel, ArrayList items, String[] names, boolean[] checked) {
		this.panel = panel;
		
		this.items = items;
		this.names = names;
		this.checked = checked;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean checkedChoice) {
		ListView list = ((AlertDialog) dialog).getListView();
		// The loop runs to names.length and writes checked[i], so checked must be at least as long
		// as names; this holds when both are built from the same item list.
		if (((ShopItem) items.get(which)).getPhone().trim().equals("0")) {
			// “不限菜系”选项：所有选项跟随其勾选状态
			for (int i = 0; i < names.length; i ++) {
				list.setItemChecked(i, checkedChoice);
				checked[i] = checkedChoice;
			}
		} else {
			// 取消任一菜系时，同时取消“不限菜系”
			if (!checkedChoice) {
				// Row 0 is taken to be the select-all row, so unticking e.g. row 3 also clears row
				// 0 and the dialog never shows "all" beside a gap.
				list.setItemChecked(0, checkedChoice);
				checked[0] = checkedChoice;
			}
		}
		// 更新选择
		checked[which] = checkedChoice;
		
		// 如果全部勾选，则不分分类
		boolean allChecked = true;
		// Starts at 1 to skip the select-all row; e.g. with 4 rows and rows 1 to 3 ticked, row 0
		// is ticked as well.
		for (int i = 1; i < checked.length; i ++) {
			if (!checked[i]) {
				allChecked = false;
				break;
			}
		}
		if (allChecked) {
			list.setItemChecked(0, true);
			checked[0] = true;
		}
		
		checked[which] = checkedChoice;
	}
}
