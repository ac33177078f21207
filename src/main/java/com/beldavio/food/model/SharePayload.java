package com.beldavio.food.model;

import java.io.Serializable;

// 分享内容实体对象
public final class SharePayload implements Serializable {
    public String url;      // 分享网址
    public String title;    // 分享标题
    public String content;  // 分享内容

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
