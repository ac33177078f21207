/*
 * Runs a subclass's runTask off the main thread and reports to an optional RequestCallback:
 * onStart first, then onSuccess with the result field when runTask returns true, otherwise
 * onFailure with the error field. Subclasses must fill those fields before returning; with a null
 * callback nothing is reported.
 */
package com.beldavio.food.task;

import android.os.AsyncTask;

import com.beldavio.food.listener.RequestCallback;

public abstract class BaseDataTask extends AsyncTask<Object, Integer, Object> {

    private RequestCallback callback;
	protected Object result;
    protected Throwable error;

    public BaseDataTask(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Without an override the task always ends in onFailure.
     */
    protected Boolean runTask(Object... params)
    {
        return false;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return runTask(params);
    }

    @Override
    protected void onCancelled() {
        try {
			this.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        if (this.callback != null) this.callback.onFinish();
    }

    @Override
    protected void onPostExecute(Object result) {
        if ((Boolean)result) {
            if (this.callback != null) this.callback.onSuccess(this.result);
        } else {
            if (this.callback != null) this.callback.onFailure(this.error);
        }
    }

    @Override
    protected void onPreExecute() {
        if (this.callback != null) this.callback.onStart();
    }
}
