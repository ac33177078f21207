/*
 * Callback for list loads: a first batch of results, an appended batch, or an error message with
 * the load mode it came from.
 */
package com.beldavio.food.listener;

import java.util.Collection;

public interface LoadCallback {

    public void onLoadSuccess(Collection data);

    public void onLoadMore(Collection data);

    public void onLoad(String error, LoadMode mode);

}
