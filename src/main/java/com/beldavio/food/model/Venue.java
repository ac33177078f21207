/*
 * Venue bean with brand, title, category, summary, phone and address strings, an Annotation owner,
 * a GeoPoint2 location, and raw lists of images and tags. Each setter stores the reference it
 * receives, so later changes to a passed location, owner or list show through the getters.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Venue implements Serializable {

    private String brand;

    private String title;

    /**
     * The owner is an Annotation, so it adds its text to whatever KeyValue holds.
     */
    private Annotation owner;

    private String category;

    private String summary;

    private String phone;
    private String address;

    /**
     * getLocation returns null until a location is set; GeoPoint2 prints as JSON through its
     * toString.
     */
    private GeoPoint2 location;

    /**
     * Images and tags have no element type, so readers must cast each element.
     */
    private ArrayList images;

    private ArrayList tags;

    public final String getSummary() {
        return summary;
    }

    public final void setLocation(GeoPoint2 location) {
        this.location = location;
    }

    public final void setOwner(Annotation owner) {
        this.owner = owner;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setImages(ArrayList images) {
        this.images = images;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public final ArrayList getImages() {
        return images;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getAddress() {
        return address;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final GeoPoint2 getLocation() {
        return location;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final ArrayList getTags() {
        return tags;
    }

    public final Annotation getOwner() {
        return owner;
    }

    public final String getCategory() {
        return category;
    }

    public final String getBrand() {
        return brand;
    }
}
