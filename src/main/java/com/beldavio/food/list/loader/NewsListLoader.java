/*
 * Runs a ModifyTask for each page or refresh request and routes its result through a new
 * NewsLoadCallback to the stored callback. NewsAdapter passes its keyword and page number as the
 * arguments.
 */
package com.beldavio.food.list.loader;

import android.content.Context;

import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.task.BaseDataTask;
import com.beldavio.food.task.ModifyTask;
import com.beldavio.food.task.TaskExecutor;

public final class NewsListLoader extends ListLoader {

    private BaseDataTask service;
    ResultCallback callback;
    private Context context;

    public NewsListLoader(Context context) {
        this.context = context;
    }

    private void fetch(Object... objs) {
	// A new task and callback adapter per request; the arguments go to the task as given.
	service = new ModifyTask(this.context, new NewsLoadCallback(this) );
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
