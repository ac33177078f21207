/*
 * Holds the parts of one postal address (country, country code, region, city, street, street
 * number) as nullable strings and lets the object be passed between Android components as a
 * Parcelable. Values go in only through the setters, and nothing here reads them back except
 * toString and writeToParcel. The CREATOR rebuilds an instance through the same setters, so a
 * parcel round trip reproduces every field, including nulls.
 */
package com.beldavio.food.loc;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleAddress
implements Parcelable
{
    private String country;
    private String countryCode;
    private String region;
    private String city;
    private String street;
    private String streetNumber;

    /**
     * CREATOR is a static field, reached without an existing address; it reads the fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<GoogleAddress>()
    {
        // Builds an empty address and fills it through the setters. A field written as null by
        // writeToParcel comes back as null, because Parcel.readString returns what writeString
        // stored.
        public GoogleAddress createFromParcel(Parcel paramParcel)
        {
            GoogleAddress localGoogleAddress = new GoogleAddress();
            localGoogleAddress.setCountry(paramParcel.readString());
            localGoogleAddress.setCountryCode(paramParcel.readString());
            localGoogleAddress.setRegion(paramParcel.readString());
            localGoogleAddress.setCity(paramParcel.readString());
            localGoogleAddress.setStreet(paramParcel.readString());
            localGoogleAddress.setStreetNumber(paramParcel.readString());
            return localGoogleAddress;
        }

        public GoogleAddress[] newArray(int paramInt)
        {
            return new GoogleAddress[paramInt];
        }
    };

    public final void setCountry(String paramString)
    {
        this.country = paramString;
    }

    public final void setCountryCode(String paramString)
    {
        this.countryCode = paramString;
    }

    public final void setRegion(String paramString)
    {
        this.region = paramString;
    }

    public final void setCity(String paramString)
    {
        this.city = paramString;
    }

    public final void setStreet(String paramString)
    {
        this.street = paramString;
    }

    public final void setStreetNumber(String paramString)
    {
        this.streetNumber = paramString;
    }

    /**
     * Joins all six fields in declaration order inside square brackets, for example
     * "[country=X,countryCode=null,region=...,streetNumber=Y]"; an unset field prints as the text
     * "null".
     */
    public String toString()
    {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("[");
        localStringBuffer.append("country=").append(this.country).append(",");
        localStringBuffer.append("countryCode=").append(this.countryCode).append(",");
        localStringBuffer.append("region=").append(this.region).append(",");
        localStringBuffer.append("city=").append(this.city).append(",");
        localStringBuffer.append("street=").append(this.street).append(",");
        localStringBuffer.append("streetNumber=").append(this.streetNumber);
        localStringBuffer.append("]");
        return localStringBuffer.toString();
    }

    /**
     * Zero means the flattened form carries no file descriptors, which holds because only strings
     * are written.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Adding, removing or reordering a write here must be matched in createFromParcel, or later
     * fields are read into the wrong setter. The flags argument is not used.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        paramParcel.writeString(this.country);
        paramParcel.writeString(this.countryCode);
        paramParcel.writeString(this.region);
        paramParcel.writeString(this.city);
        paramParcel.writeString(this.street);
        paramParcel.writeString(this.streetNumber);
    }
}
