/*
 * Serializable place with an id, name, address, coordinates and raw photo and tag lists,
 * identified by id alone. equals and hashCode use only the id, and hashCode maps a null id to 0.
 * Tags can be set but have no getter here.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Place implements Serializable {

    private String id;
    private String name;
    private String address;
    private ArrayList photos;
    private ArrayList tags;
    private double latitude;
    private double longitude;

    /**
     * Leaves id null; it must be set before equals is called on this object, because equals reads
     * this.id.
     */
    public Place() {
        super();
    }

    public Place(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setPhotos(ArrayList photos) {
        this.photos = photos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public ArrayList getPhotos() {
        return photos;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object v) {
        boolean retVal = false;

        // The instanceof test makes null and objects of other classes return false.
        if (v instanceof Place) {
            Place other = (Place)v;

            // A null other.id gives false.
            retVal = id.equals(other.id);
        }

        return retVal;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

}
