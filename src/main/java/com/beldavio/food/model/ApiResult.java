/*
 * Holds a name, a numeric code, a url and a message as public fields, and prints them as labelled
 * lines.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class ApiResult implements Serializable {
    public String name = "";
    public int code = 0;
    public String url = "";
    public String msg = "";

    @Override
    public final String toString() {
        // Example: name "a" and code 2 with the other fields unset give
        // "name:a\ncode:2\nurl:\nmsg:\n". The strings start empty, so unset fields print as
        // nothing rather than "null".
        StringBuffer buf = new StringBuffer();
        buf.append("name:").append(name).append("\n");
        buf.append("code:").append(code).append("\n");
        buf.append("url:").append(url).append("\n");
        buf.append("msg:\n").append(msg);
        return buf.toString();
    }
}
