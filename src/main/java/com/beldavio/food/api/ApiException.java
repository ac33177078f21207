/*
 * Unchecked exception that ApiClient throws for request failures, carrying a message, a wrapped
 * cause such as ErrorCodeException or NoNetworkException, or both.
 */
package com.beldavio.food.api;

/**
 * API异常类
 */
public final class ApiException extends RuntimeException {
    private int code = -1;

    public ApiException() {}

    public ApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }
}
