/*
 * Callback pair for async work: onSuccess receives a result collection, and onError receives the
 * failure.
 */
package com.beldavio.food.list.adapter;

import java.util.Collection;

public abstract interface ResultCallback {
	void onError(Throwable e);
	void onSuccess(Collection result);
}
