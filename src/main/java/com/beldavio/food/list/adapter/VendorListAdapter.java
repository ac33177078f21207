/*
 * Runs vendor searches through a SearchListLoader and keeps the result pages in the underlying
 * collection. search starts page 0 for a query and area, and notifyIfNeeded fetches the next page
 * with the same pair. onSuccess replaces or appends items according to the shared loadType and
 * reports to the LoadCallback. Row views come from VendorViews in the Favourite style, and a null
 * item yields no view.
 */
package com.beldavio.food.list.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.food.R;
import com.beldavio.food.listener.LoadCallback;
import com.beldavio.food.listener.LoadMode;
import com.beldavio.food.list.loader.ListLoader;
import com.beldavio.food.list.loader.SearchListLoader;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.VendorListType;
import com.beldavio.food.util.VendorViews;

import java.util.Collection;

/**
 * 说明：商户列表的Adapter
 * 
 */
public final class VendorListAdapter extends BaseListAdapter implements ResultCallback {
	private LoadCallback callback;
	private ListLoader loader;
	private Activity activity;
	
	/**
	 * Kept between calls so that load-more pages repeat the last search's query and area.
	 */
	private String query = "";
	private String area = "";
	private LoadMode loadType;
	private int page = 0;
	
	/**
	 * 构造函数
	 */
	public VendorListAdapter(Activity act, LoadCallback list) {
		super(act);
		activity = act;
		callback = list;
		loader = new SearchListLoader(activity);
	}

	/**
	 * 显示下一页
	 */
	public final void notifyIfNeeded() {
		loadType = LoadMode.LOADMORE;
		// Example: after a search and two load-mores, page is 2, so this asks for page 3.
		loader.loadPage(this, page + 1, query, area); 
	}
	
	/**
	 * 列表，作为搜索结果
	 */
	public final void search(String s, String region) {
		query = s;
		area = region;
		// The fields are stored before this check, so a blank search loads nothing now but changes
		// what a later load-more asks for.
		if(TextUtils.isEmpty(query) && TextUtils.isEmpty(area)) {
			return;
		}
		
		loadType = LoadMode.REFRESH;
		loader.refresh(this, 0, query, area);
	}
	
	/**
	 * 响应错误
	 */
	@Override
	public final void onError(Throwable e) {
		String err = AppUtils.getErrorMessage(activity, e, R.string.CommonError);
		callback.onLoad(err, loadType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(Collection result) {
		//恢复UI状态，更新数据
		if (loadType == LoadMode.REFRESH) {
			// page resets only when refresh results arrive, not when the search is sent.
			page = 0;
			
			clearItems();
			if(result != null)
				addItems(result);
			
			callback.onLoadSuccess(result);
		} else if (loadType == LoadMode.LOADMORE) {
			page++;
			if(result != null)
				addItems(result);
			
			callback.onLoadMore(result);
		}
	}
	
	/**
	 * 取得view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		//获得FP实体
		Food feedItem = (Food)getItem(position);
		if (feedItem == null) {
			AppUtils.logDebug("LEHE_FOOD", "vendor is null");
		} 
		else {
			// Binding, including reuse of the recycled view, is left to VendorViews.
			return VendorViews.bindVendorView(activity, convertView, feedItem, VendorListType.Favourite);
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.RecyclerListener#onMovedToScrapHeap(android.view.View)
	 */
	@Override
	public void onMovedToScrapHeap(View view) {
		
		
	}
}
