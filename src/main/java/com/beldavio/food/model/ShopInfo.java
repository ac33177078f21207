/*
 * Serializable shop details in which latitude and longitude are kept as strings rather than
 * numbers. Only imageUrl, phone and city can be read back; name, address, the coordinates and
 * district have setters but no getters here.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class ShopInfo implements Serializable {

    private String name;
    private String phone;
    private String address;
    /**
     * Coordinates are stored unparsed, so a non-numeric value is accepted without any check.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String district;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

}
