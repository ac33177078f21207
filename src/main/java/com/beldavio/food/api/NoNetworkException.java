package com.beldavio.food.api;

/**
 * 网络相关异常
 */
public final class NoNetworkException extends Exception {
}
