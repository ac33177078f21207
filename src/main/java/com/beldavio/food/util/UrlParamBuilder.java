/*
 * Accumulates URL-encoded query parameters into one string, each written as &key=value with UTF-8
 * encoding.
 */
package com.beldavio.food.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlParamBuilder {
    private StringBuffer private_params = new StringBuffer();

    /**
     * Every pair starts with &, so the result does too: appendParam("q", "a b") gives "&q=a+b". If
     * encoding fails, the & has already been appended.
     */
    public final void appendParam(String key, String value) {
        this.private_params.append("&");
        try {
            this.private_params.append(URLEncoder.encode(key, "UTF-8")).append(
                    "=").append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.d("LEHE_FOOD", "Broken VM does not support UTF-8");
        }
    }

    public final String toString() {
        return this.private_params.toString();
    }

}
