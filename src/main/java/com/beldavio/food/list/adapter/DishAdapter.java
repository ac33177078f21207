/*
 * Shows a list of dish names as one card. Each row is an item_dish view whose NameRowHolder is
 * kept as its tag, and the row's background and margins depend on where it sits in the list.
 * setItems must be given a list of strings before the list is drawn. Every row reports id 0.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.beldavio.food.util.AppConfig;
import com.beldavio.food.R;
import com.beldavio.food.util.AppUtils;

import java.util.List;

/**
 * 说明：菜品列表的adapter
 * 
 */
public final class DishAdapter extends BaseAdapter {
	private List items;
	private int layoutId = R.layout.item_dish;
	/**
	 * Side margin in pixels, and the outer margin of the first or only row and of the last row,
	 * converted once from the configured dp value.
	 */
	int margin;
	
	LayoutInflater inflater;
	
	private Activity activity;
	
	/**
	 * 构造函数
	 */
	public DishAdapter(Activity act) {
		activity = act;
		inflater = activity.getLayoutInflater();
		margin = AppUtils.dpToPx(activity, (float) AppConfig.itemMarginDp);
	}
	
	/**
	 * 设置数据列表
	 */
	public final void setItems(List list) {
		items = list;
	}

	/**
	 * 获得item大小
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * 获得指定项目
	 */
	@Override
	public Object getItem(int pos) {
		// The cast means the list must hold strings; an index outside the list throws.
		return items == null ? null : (String)items.get(pos);
	}

	/**
	 * 获得item id
	 */
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * 取得view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// When the list is empty or this row's text is empty, the recycled view is returned
		// untouched, so it can be null.
		View view = convertView;
		NameRowHolder viewHolder = null;
		
		//非空判断
		if(items != null && items.size() > 0) {
			String dish =  (String)items.get(position);
			if(!TextUtils.isEmpty(dish)) {
				try {
					if (convertView == null) {
						view = inflater.inflate(layoutId, null); 
						viewHolder = new NameRowHolder(view);
					} else {
						// Recycled rows carry the holder that is set as their tag just below.
						viewHolder = (NameRowHolder)convertView.getTag();
					}
					
					view.setTag(viewHolder);
									
					viewHolder.layoutItem.setBackgroundResource(R.drawable.white_content);
					
					LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams)viewHolder.layoutItem.getLayoutParams();
					// Resets the vertical margins to zero first, because a recycled row may still
					// hold the top or bottom margin of an earlier position.
					marginParams.setMargins(margin, 0 , margin, 0);
					viewHolder.layoutItem.setLayoutParams(marginParams);
					
					if(getCount() > 1) {
						viewHolder.layoutItem.setBackgroundResource(R.drawable.white_content_center);
						
						if(position == 0) {
							viewHolder.layoutItem.setBackgroundResource(R.drawable.white_content_top);
							
							marginParams.setMargins(marginParams.leftMargin, margin , marginParams.rightMargin, marginParams.topMargin);
							viewHolder.layoutItem.setLayoutParams(marginParams);
						}
						else
							if(position == getCount() - 1) {
								viewHolder.layoutItem.setBackgroundResource(R.drawable.white_content_bottom);
								
								marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin , marginParams.rightMargin, margin);
								viewHolder.layoutItem.setLayoutParams(marginParams);
							}
					}
					else {
						// A single row keeps the plain white background and gets only a top
						// margin, since its bottom takes the zeroed top margin.
						marginParams.setMargins(marginParams.leftMargin, margin , marginParams.rightMargin, marginParams.topMargin);
						viewHolder.layoutItem.setLayoutParams(marginParams);
					}
					
					//设置数据
					viewHolder.name.setText(dish);
				} catch (Exception exc) {
					// Any binding failure is only printed, and the partly bound view is still
					// returned.
					exc.printStackTrace();
				}
			}
		}
		
		return view;
	}
}
