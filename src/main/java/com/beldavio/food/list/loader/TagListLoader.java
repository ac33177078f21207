/*
 * Runs an IndexQueryTask for each request and routes its result through a new TagLoadCallback to
 * the stored callback. Both loadPage and refresh behave identically.
 */
package com.beldavio.food.list.loader;

import android.content.Context;

import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.task.BaseDataTask;
import com.beldavio.food.task.IndexQueryTask;
import com.beldavio.food.task.TaskExecutor;

public final class TagListLoader extends ListLoader {

    private BaseDataTask service;
    private Context context;
    ResultCallback callback;

    public TagListLoader(Context context) {
	this.context = context;
    }

    private void fetch(Object... objs) {
	// A new task and callback adapter per call; the arguments go to the task as given.
	service = new IndexQueryTask(this.context, new TagLoadCallback(this));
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
