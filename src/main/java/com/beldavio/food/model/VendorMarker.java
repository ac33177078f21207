/*
 * Map marker for a vendor with three public strings, url, title and content, each settable
 * directly or through a setter.
 */
package com.beldavio.food.model;

import java.io.Serializable;

// 地图上的商家标记实体对象
public final class VendorMarker implements Serializable {
    public String url;      // 商家id
    public String title;    // 纬度
    public String content;  // 经度

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
