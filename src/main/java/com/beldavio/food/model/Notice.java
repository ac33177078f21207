/*
 * Message bean with an integer type and number, a title, content, and three extra strings, value
 * to value3, that the class gives no fixed meaning. toString prints all seven fields.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class Notice implements Serializable {

    private int type;           // 消息类型
    /**
     * Defaults to 0, like type, until it is set.
     */
    private int number;
    private String title;       // 标题
    private String content;     // 消息体

    private String value;
    private String value2;
    private String value3;

    public final String getValue3() {
        return value3;
    }

    public final void setNumber(int number) {
        this.number = number;
    }

    public final void setValue3(String value3) {
        this.value3 = value3;
    }

    public final String getValue2() {
        return value2;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setValue2(String value2) {
        this.value2 = value2;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getNumber() {
        return number;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final int getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();

        // Output looks like
        // "[type=1,number=0,title=Hi,content=null,value=null,value2=null,value3=null,]". Unset
        // strings print as "null" through StringBuffer, and a comma also follows the last field
        // before the closing bracket.
        buf.append("[");
        buf.append("type=").append(type).append(",");
        buf.append("number=").append(number).append(",");
        buf.append("title=").append(title).append(",");
        buf.append("content=").append(content).append(",");
        buf.append("value=").append(value).append(",");
        buf.append("value2=").append(value2).append(",");
        buf.append("value3=").append(value3).append(",");
        buf.append("]");

        return buf.toString();
    }
}
