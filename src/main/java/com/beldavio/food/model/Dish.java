/*
 * Serializable dish record filled through setters. Only status, cover, city, district, phone and
 * intro can be read back; id, name, level and count have setters but no getters here. The integer
 * fields start at 0 and the strings at null until set, and no setter checks its value.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class Dish implements Serializable {

    private String id;
    private String name;
    private String cover;
    private String intro;
    private String phone;

    private String city;
    private String district;

    private int level;
    private int count;

    /**
     * Integer status kept as given; any int value is accepted.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDistrict() {
        return district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIntro() {
        return intro;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

}
