/*
 * Loads lists through the shared ShakeApi by starting a new ArticleListTask for each request.
 * loadPage and refresh do the same thing. The callback is stored on the loader and read by the
 * task only when it finishes, so a later request redirects results of one still running.
 */
package com.beldavio.food.list.loader;

import android.content.Context;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.task.TaskExecutor;

public final class ArticleListLoader extends ListLoader {

    private ArticleListTask service;
    ShakeApi api;
    ResultCallback callback;

    public ArticleListLoader(Context context) {
        api = ShakeApi.getInstance(context);
    }

    private void fetch(Object... objs) {
	// An AsyncTask instance runs only once, so each request builds a new one.
	service = new ArticleListTask(this, (byte) 0);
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
