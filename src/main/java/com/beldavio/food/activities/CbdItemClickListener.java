/*
 * Keeps a single selection in the business-district list. Each row has its own listener holding
 * its row view, label and location. A click either clears the hook icon on the row already chosen
 * or moves the hook to this row. The selection lives in the activity's selectedIndex (-1 for none)
 * and cbd fields, which are always updated together.
 */
package com.beldavio.food.activities;

import android.view.View;
import android.widget.TextView;

import com.beldavio.food.R;
import com.beldavio.food.model.NamedLocation;

final class CbdItemClickListener implements android.view.View.OnClickListener {
	final SelectCbdActivity activity;
	
	final View view;
	
	final TextView textView;
	
	final NamedLocation city;
	
	CbdItemClickListener(
			SelectCbdActivity activity, 
			View view, 
			TextView textView,
			NamedLocation city) {
		super();
		this.activity = activity;
		this.view = view;
		this.textView = textView;
		this.city = city;
	}
	
	public final void onClick(View view) {
		try {
			// The index is looked up at click time, so it follows the row's current position in
			// the container.
			int cbdIndex = this.activity.cbdContainer.indexOfChild(this.view);
			// 如果选中的是已经选中过的项
			if(this.activity.selectedIndex == cbdIndex
					) {
				// 取消选择
				this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				this.activity.selectedIndex = -1;
				this.activity.cbd = null;
			} else {
				// 如果已经选中了其他项
				if(this.activity.selectedIndex >= 0) {
					// 清空已经选中的项
					View selected = this.activity.cbdContainer.getChildAt(this.activity.selectedIndex);
					TextView selectedTV = (TextView) selected.findViewById(R.id.tvCity);
					selectedTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				// 设置当前选中的项
				this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_hook, 0);
				this.activity.selectedIndex = cbdIndex;
				this.activity.cbd = this.city;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
