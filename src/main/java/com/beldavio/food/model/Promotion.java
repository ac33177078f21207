/*
 * Serializable promotion record with an integer type and string fields, with price and stock also
 * held as strings. Start time, end time and tag can be set but have no getters here, unlike type,
 * cover, status, stock, price, url and brand.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class Promotion implements Serializable {

    private int type;
    private String cover;
    private String status;
    private String stock;
    private String price;
    private String url;
    /**
     * Start and end times are kept as unparsed strings; this class does no time parsing or
     * checking.
     */
    private String startTime;
    private String endTime;
    private String tag;
    private String brand;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStock() {
        return stock;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCover() {
        return cover;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBrand() {
        return brand;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
