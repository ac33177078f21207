/*
 * Fetches nearby entries for a category in the background. It calls onSuccess with the list, or
 * onError with the caught exception, on the main thread.
 */
package com.beldavio.food.list.loader;

import android.os.AsyncTask;

import com.beldavio.food.list.adapter.ResultCallback;

import java.util.ArrayList;

final class CategoryListTask extends AsyncTask {
    final CategoryListLoader loader;
    private Throwable error = null;

    private CategoryListTask(CategoryListLoader owner) {
	super();
	this.loader = owner;
    }

    @Override
    protected final Object doInBackground(Object... params) {
	return this.fetch(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
	ArrayList results = (ArrayList) result;
	if (this.error == null) {
	    ResultCallback callBack = this.loader.callback;
	    CategoryListLoader loader = this.loader;
	    callBack.onSuccess(results);
	} else {
	    ResultCallback callBack = this.loader.callback;
	    CategoryListLoader loader = this.loader;
	    callBack.onError(this.error);
	}
    }

    CategoryListTask(CategoryListLoader owner, byte flag) {
	this(owner);
    }

    private ArrayList fetch(Object... objs) {
	ArrayList list = null;
	try {
	    // Unlike the article task, page comes first here (index 0) and the category string second;
	    // a wrong order or type throws and is reported through onError.
	    int nPage = Integer.parseInt(objs[0].toString());
	    String cat = (String) objs[1];
	    list = this.loader.api.fetchNearby(nPage, cat);
	} catch (Exception e) {
	    this.error = e;
	}
	return list;
    }
}
