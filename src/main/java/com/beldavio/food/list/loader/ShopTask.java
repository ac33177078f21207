/*
 * Fetches an invite list in the background and delivers it, or the caught exception, to the
 * loader's callback on the main thread.
 */
package com.beldavio.food.list.loader;

import android.os.AsyncTask;

import com.beldavio.food.list.adapter.ResultCallback;
import com.beldavio.food.util.ShareType;

import java.util.ArrayList;

final class ShopTask extends AsyncTask {
    final ShopTaskLoader loader;
    private Throwable error = null;

    private ShopTask(ShopTaskLoader owner) {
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
	    ShopTaskLoader loader = this.loader;
	    callBack.onSuccess(results);
	} else {
	    ResultCallback callBack = this.loader.callback;
	    ShopTaskLoader loader = this.loader;
	    callBack.onError(this.error);
	}
    }

    ShopTask(ShopTaskLoader owner, byte flag) {
	this(owner);
    }

    private ArrayList fetch(Object... objs) {
	ArrayList list = null;
	try {
	    // Only index 1 is read, as a ShareType, and index 0 is not used. Fewer than two arguments,
	    // or a wrong type, throws and goes to onError.
	    ShareType type = (ShareType) objs[1];

	    list = this.loader.api.fetchInviteList(type);

	} catch (Exception e) {
	    this.error = e;
	}
	return list;
    }
}
