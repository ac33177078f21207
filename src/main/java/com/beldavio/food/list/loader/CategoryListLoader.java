/*
 * Loads nearby lists through the shared ShakeApi by starting a new CategoryListTask per request.
 * The callback is stored on the loader and read only when the task finishes, so the latest caller
 * receives any result.
 */
package com.beldavio.food.list.loader;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.task.TaskExecutor;

public final class CategoryListLoader extends ListLoader {

    private CategoryListTask service;
    ShakeApi api;
    ResultCallback callback;

    public CategoryListLoader(Context context) {
        api = ShakeApi.getInstance(context);
    }

    private void fetch(Object... objs) {
	// A new task per request, since an AsyncTask can execute only once.
	service = new CategoryListTask(this, (byte) 0);
	TaskExecutor.executeTask(service, objs);
    }

    @Override
    public void loadPage(ResultCallback callback, Object... objs) {
	this.callback = callback;
	fetch(objs);
    }

    @Override
    public void refresh(ResultCallback callback, Object... objs) {
	this.callback = callback;
	fetch(objs);
    }
}
