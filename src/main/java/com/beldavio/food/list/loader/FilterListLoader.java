/*
 * Loads top-list pages through the shared ShakeApi by starting a new FilterListTask per request.
 * The callback field is read when the task finishes, so the most recent caller gets the result.
 */
package com.beldavio.food.list.loader;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.task.TaskExecutor;

public final class FilterListLoader extends ListLoader {

    private FilterListTask service;
    ShakeApi api;
    ResultCallback callback;

    public FilterListLoader(Context context) {
        api = ShakeApi.getInstance(context);
    }

    private void fetch(Object... objs) {
	// An AsyncTask can run once, hence a new instance every time.
	service = new FilterListTask(this, (byte) 0);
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
