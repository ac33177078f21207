/*
 * Runs start-up setup on a worker thread with no callback: it registers the Wx API and then loads
 * the image string arrays, returning true only if both steps finish without throwing.
 */
package com.beldavio.food.task;

import android.content.Context;

import com.beldavio.food.model.ImageResources;
import com.beldavio.food.util.AppInitializer;

public final class DataInitTask extends BaseDataTask {
	private Context context;

	public DataInitTask(Context context) {
		super(null);
		this.context=context;
	}

	@Override
	protected final Boolean runTask(Object... params) {
		try {
			// 执行初始化过程
			AppInitializer.registerWxApi(context); // 执行初始化...
			ImageResources.loadStringArrays(context);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			this.error=e;
		}
		return false;
	}

	@Override
	final protected Object doInBackground(Object[] params) {
		return runTask(params);
	}
}
