/*
 * Serializable enum telling whether a load replaces the data or fetches more of it.
 */
package com.beldavio.food.listener;

import java.io.Serializable;

public enum LoadMode implements Serializable {

    REFRESH, // 刷新
    LOADMORE // 加载更多

}
