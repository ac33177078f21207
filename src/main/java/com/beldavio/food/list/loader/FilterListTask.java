/*
 * Fetches a filtered top list in the background and reports it on the main thread. It calls
 * onSuccess with the list, which may be null, or onError with the captured exception.
 */
package com.beldavio.food.list.loader;

import android.os.AsyncTask;

import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.model.ClientInfo;
import com.beldavio.food.model.ContactInfo;
import com.beldavio.food.model.ExtraList;

import java.util.ArrayList;

final class FilterListTask extends AsyncTask {
    final FilterListLoader loader;
    private Throwable error = null;

    private FilterListTask(FilterListLoader owner) {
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
	    FilterListLoader loader = this.loader;
	    callBack.onSuccess(results);
	} else {
	    ResultCallback callBack = this.loader.callback;
	    FilterListLoader loader = this.loader;
	    callBack.onError(this.error);
	}
    }

    FilterListTask(FilterListLoader owner, byte flag) {
	this(owner);
    }

    private ArrayList fetch(Object... objs) {
	ExtraList result = null;
	try {
	    // Expects page at index 0, a ClientInfo at 1 and a ContactInfo at 2. A missing argument or
	    // one of the wrong type throws and is reported through onError.
	    int nPage = Integer.parseInt(objs[0].toString());

	    ClientInfo userPrefs = (ClientInfo) objs[1];
	    ContactInfo region = (ContactInfo) objs[2];
	    // The API takes the page last, after both filter objects.
	    result = this.loader.api.fetchShakeTop(userPrefs, region, nPage);
	} catch (Exception e) {
	    this.error = e;
	}
	return result;
    }
}
