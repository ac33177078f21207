/*
 * Shows a menu list of ItemConfig entries, each bound into an item_menu row through a
 * ShopItemHolder kept as the view's tag. Both setItems and setListener must be called before rows
 * are drawn: the items supply the content, and the listener supplies the keywords to highlight.
 * Each bind attaches fresh click listeners for the profile link, the like control and the row
 * body. It also repaints the like count and style from the item's width and height.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavio.food.R;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.ItemConfig;
import com.beldavio.food.util.ImageOptions;
import com.beldavio.food.util.TextHighlighter;

import java.util.ArrayList;

/**
 * 说明：这里用到了ViewHolder
 */
public final class MenuAdapter extends BaseAdapter {
	private final int layoutId = R.layout.item_menu;
	Activity activity;
	/**
	 * getView reads the keywords from this at every bind. If it is unset, binding stops at the
	 * highlight step and the exception is only printed.
	 */
	private Food listener;
	private ArrayList items;
		
	/**
	 * 构造函数
	 */
	public MenuAdapter(Activity act) {
		activity = act;
	}
	
	/**
	 * 设置用于关键字高亮的商户
	 */
	public final void setListener(Food list) {
		listener = list;
	}

	/**
	 * 设置数据列表
	 */
	public final void setItems(ArrayList list) {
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
		// The cast means the list must hold ItemConfig objects.
		return items == null ? null : (ItemConfig)items.get(pos);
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
		View view = convertView;
		ShopItemHolder viewHolder = null;
		
		//非空判断
		if(items != null && items.size() > 0) {
			
			/**
			 * 项目实体类
			 */
			ItemConfig feedItem = (ItemConfig)items.get(position);
			if (feedItem != null) {
				try {
					if (convertView == null) {
						LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						view = inflater.inflate(layoutId, null); 
						viewHolder = new ShopItemHolder(view);
					} else {
						view = convertView;	
						viewHolder = (ShopItemHolder)convertView.getTag();
					}

					view.setTag(viewHolder);
					
					//图像
					ImageOptions.loadAvatar(feedItem.getLabel(), viewHolder.avatar);
					// New listeners are made on every bind so that a recycled row acts on its
					// current item, not the one it showed before.
					viewHolder.layoutUser.setOnClickListener(new MenuItemClickListener(this, feedItem));
					//文本
					viewHolder.name.setText(feedItem.getTag()); 
					viewHolder.menus.setText(feedItem.getFormattedDescription());
					//关键字高亮
					TextHighlighter.highlightKeywords(viewHolder.menus, listener.getKeywords());
					//设置赞的数据
					viewHolder.count.setText(activity.getString(R.string.menus_count, feedItem.getWidth()));
					
					//赞的样式
					if(feedItem.getHeight() == 1) {
						viewHolder.count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_good_p, 0, 0, 0);
						viewHolder.count.setTextColor(activity.getResources().getColor(R.color.deep_yellow));
					}else {
						viewHolder.count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_good, 0, 0, 0);
						viewHolder.count.setTextColor(activity.getResources().getColor(R.color.gray));
					}
					//点赞
					viewHolder.layoutCount.setOnClickListener(new MenuLikeClickListener(this, feedItem, viewHolder));
					
					if (feedItem.getPosition()==1) {
					    viewHolder.fromWeibo.setVisibility(View.VISIBLE);
					} else {
					    viewHolder.fromWeibo.setVisibility(View.GONE);
					}
					
					//空设置，屏蔽
					viewHolder.layoutItem.setOnClickListener(new MenuNoopClickListener(this)); 
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}

		} else {
			// An empty or unset list yields no view.
			view = null;
		}

		return view;
	}
}
