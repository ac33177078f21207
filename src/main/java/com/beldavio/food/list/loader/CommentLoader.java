/*
 * Runs a RemoveTask for every page or refresh request and routes its outcome through a new
 * CommentLoadCallback. The stored callback is the one reached when the task completes, so it
 * belongs to the latest request.
 */
package com.beldavio.food.list.loader;

import android.content.Context;

import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.task.BaseDataTask;
import com.beldavio.food.task.RemoveTask;
import com.beldavio.food.task.TaskExecutor;

public final class CommentLoader extends ListLoader {

    private BaseDataTask service;
    private Context context2;
    ResultCallback callback;

    public CommentLoader(Context context) {
        context2 = context;
    }

    private void fetch(Object... objs) {
	// A fresh task and adapter per call; the varargs go to the task unchanged.
	service = new RemoveTask(context2, (new CommentLoadCallback(this)));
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
