/*
 * Searches in the background and hands the list, or the caught exception, to the loader's callback
 * on the main thread.
 */
package com.beldavio.food.list.loader;

import android.os.AsyncTask;

import com.beldavio.food.list.adapter.ResultCallback;

import java.util.ArrayList;

final class SearchListTask extends AsyncTask {
    final SearchListLoader loader;
    private Throwable error = null;

    private SearchListTask(SearchListLoader owner) {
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
	    SearchListLoader loader = this.loader;
	    callBack.onSuccess(results);
	} else {
	    ResultCallback callBack = this.loader.callback;
	    SearchListLoader loader = this.loader;
	    callBack.onError(this.error);
	}
    }

    SearchListTask(SearchListLoader owner, byte flag) {
	this(owner);
    }

    private ArrayList fetch(Object... objs) {
	ArrayList list = null;
	try {
	    // Argument order is page, location, keyword. The page may be any value whose text is an
	    // integer; a bad value throws and is reported through onError.
	    int nPage = Integer.parseInt(objs[0].toString());
	    String loc = (String) objs[1];
	    String keyword = (String) objs[2];
	    list = this.loader.api.searchShake(nPage, loc, keyword);
	} catch (Exception e) {
	    this.error = e;
	}
	return list;
    }
}
