/*
 * Fetches a page in the background and reports it to the loader's current callback on the main
 * thread. The arguments are keyword at index 0 and page at index 1. An empty keyword reads the
 * shake wall; otherwise the shake card's vendor list is returned with the Restaurant attached as
 * its extra. Any exception is kept in error and sent to onError instead of onSuccess.
 */
package com.beldavio.food.list.loader;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.model.ExtraList;
import com.beldavio.food.model.Restaurant;

import java.util.ArrayList;

final class ArticleListTask extends AsyncTask {
    final ArticleListLoader loader;
    private Throwable error = null;

    private ArticleListTask(ArticleListLoader owner) {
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
	    ArticleListLoader loader = this.loader;
	    callBack.onSuccess(results);
	} else {
	    ResultCallback callBack = this.loader.callback;
	    ArticleListLoader loader = this.loader;
	    callBack.onError(this.error);
	}
    }

    /**
     * The byte argument is ignored; this constructor only gives package access to the private one.
     */
    ArticleListTask(ArticleListLoader owner, byte flag) {
	this(owner);
    }

    private ArrayList fetch(Object... objs) {
	ExtraList list = null;
	try {
	    String keyword = (String) objs[0];
	    // toString lets the page arrive as an Integer or a String; a missing or non-numeric value
	    // throws and ends up in error.
	    int nPage = Integer.parseInt(objs[1].toString());
	    if (TextUtils.isEmpty(keyword)) {
		list = this.loader.api.fetchShakeWall(nPage);
	    } else {
		Restaurant result = this.loader.api.fetchShakeCard(
			keyword, nPage);
		// A null card or one without vendor info yields a null list, which is reported as a
		// success.
		if (result == null || result.getVendorInfo() == null) {
		    list = null;
		} else {
		    list = result.getVendorInfo();
		    list.setExtra(result);
		}
	    }
	} catch (Exception e) {
	    this.error = e;
	}
	return list;
    }
}
