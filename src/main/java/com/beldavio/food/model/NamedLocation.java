/*
 * Named coordinate whose equality and hash depend only on the name.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class NamedLocation implements Serializable {
    private String name;
    private double latitude;
    private double longitude;

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof NamedLocation) {
            NamedLocation that = (NamedLocation) other;
            // Coordinates are ignored: two instances named "A" at different points are equal, so a
            // HashSet keeps only one of them.
            result = this.name.equals(that.name);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // A null name hashes to 0; otherwise the name's own hash is used, which matches equals.
        return name == null ? 0 : name.hashCode();
    }
}
