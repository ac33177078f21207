/*
 * Checked exception holding the server's error_info code, set by ApiClient when a reply's result
 * is 0.
 */
package com.beldavio.food.api;

/**
 * 携带服务器错误码的异常
 */
public final class ErrorCodeException extends Exception {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
