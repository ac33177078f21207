/*
 * Base for list adapters backed by a collection that starts empty; it holds the list view it feeds
 * and a handler built around itself. handleRefresh picks how to redraw. With notifyEnabled set, it
 * calls this adapter's notifyDataSetChanged. Otherwise it drops queued handler messages with code
 * 1000 and calls the superclass notify directly. Drop-down rows reuse getView.
 */
package com.beldavio.food.list.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.beldavio.food.list.MoreListView;

import java.util.ArrayList;

public abstract class BaseListAdapter extends CollectionAdapter implements AbsListView.RecyclerListener {
	protected MoreListView listView;
	volatile boolean notifyEnabled = false;
	
	Handler handler;
	private int delayMillis = 500;
	
	public BaseListAdapter(Context context) {
		super(context, new ArrayList<>());
		handler = new RefreshHandler(this);
	}
	
	//刷新列表数据
	static void handleRefresh(BaseListAdapter adapter) {
		if (adapter.notifyEnabled) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.handler.removeMessages(1000);
			adapter.superNotifyDataSetChanged();
		}
	}
	
	public final void setListView(MoreListView lv) {
		listView = lv;
	}
	
	@Override
	public View getDropDownView(int position, View v, ViewGroup parent) {
		return getView(position, v, parent);
	}
	
	@Override
	public abstract View getView(int position, View v, ViewGroup parent);
	
	/**
	 * Lets the static handleRefresh reach the superclass notify without going through this class's
	 * notifyDataSetChanged.
	 */
	private void superNotifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
