/*
 * Serializable record of four string fields, plus getRuleText, which folds rule codes into display
 * groups.
 */
package com.beldavio.food.model;

import android.text.TextUtils;

import java.io.Serializable;

public final class Consent implements Serializable {

    /**
     * Mutable static strings used as rule codes by getRuleText; their current values at call time
     * are what it compares against.
     */
    public static String STATUS_ONE = "1";
    public static String STATUS_ZERO = "0";
    public static String STATUS_TWO = "2";
    public static String STATUS_ZERO_OR_ONE = "0 or 1";
    public static String STATUS_ZERO_OR_ONE_NO = "0 or 1_NO";
    public static String STATUS_TWO_NO = "2_NO";

    private String status;
    private String flag;
    private String mode;
    private String rule;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRuleText() {
        // Null or empty rules come back unchanged; "1", "0" and "0 or 1_NO" all become "0 or 1",
        // "2_NO" becomes "2", and anything else, such as "2", is returned as it is.
        String text = TextUtils.isEmpty(rule) ? rule : (rule.equals(STATUS_ONE) || rule.equals(STATUS_ZERO) || rule.equals(STATUS_ZERO_OR_ONE_NO) ? STATUS_ZERO_OR_ONE : (rule.equals(STATUS_TWO_NO) ? STATUS_TWO : rule));
        return text;
    }

}
