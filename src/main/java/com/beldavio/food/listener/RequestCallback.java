/*
 * Request lifecycle hooks, each with an empty default body, so a subclass overrides only the
 * stages it needs.
 */
package com.beldavio.food.listener;

/**
 * 回调函数
 *
 */
public abstract class RequestCallback {

    public void onStart() {
    }

    public void onSuccess(Object result) {
    }

    public void onFailure(Throwable error) {
    }

    public void onFinish() {
    }

}
