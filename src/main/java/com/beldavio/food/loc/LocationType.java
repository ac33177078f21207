package com.beldavio.food.loc;

/**
 * 位置类型 *
 */
public enum LocationType {

    /**
     * 谷歌 *
     */
    Google,

    /**
     * 百度 *
     */
    Baidu,

    /**
     * GPS定位 *
     */
    Gps,

    /**
     * 基站定位 *
     */
    Network,

    /**
     * 空 *
     */
    Null
}
