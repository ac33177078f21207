package com.beldavio.food.loc;

/**
 * 定位流程状态 *
 */
enum LocationState {
    /**
     * 开始 *
     */
    initialize,

    /**
     * 百度返回 *
     */
    baidu_returned,

    /**
     * 超时 *
     */
    timeout
}
