/*
 * Region bean holding a province, city, area, street, a code and an integer level, all with plain
 * getters and setters.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class Region implements Serializable {

    private String province;
    private String city;
    private String area;
    /**
     * The code is text, so it is kept exactly as set and no numeric check is made.
     */
    private String code;
    private String street;
    /**
     * Defaults to 0 until set; nothing here ties it to which of the name fields are filled.
     */
    private int level;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final String getStreet() {
        return street;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getProvince() {
        return province;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getCity() {
        return city;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    public final String getArea() {
        return area;
    }
}
