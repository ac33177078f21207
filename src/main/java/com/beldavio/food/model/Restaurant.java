/*
 * Restaurant bean with contact details, opening hours, photos, description, rating, vendor info,
 * cuisine, image, district, landmark and tags. Tags are a list that can also be read and written
 * as one string joined by "、", through getTagsText and setTagsText.
 */
package com.beldavio.food.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class Restaurant implements Serializable {

    private String shopId;
    private String shopName;

    private String phone;
    private String address;
    private String openingHours;    // 营业时间信息
    /**
     * Photos and tags are raw lists; setPhotos and setTags store the list they receive.
     */
    private List photos;
    private String description;

    private String rating;
    private ExtraList vendorInfo;
    private String cuisine;         // 菜系
    private String imageUrl;        // 图片
    private String district;        // 行政区
    private String landmark;
    private List tags;


    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setVendorInfo(ExtraList urlList) {
        this.vendorInfo = urlList;
    }


    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setTags(List list) {
        this.tags = list;
    }

    public final String getTagsText() {
        // Example: the tags ["川菜", "火锅"] give "川菜、火锅", and a null or empty list gives "". A
        // separator is added before a tag only once the buffer holds text, so an empty first tag
        // adds nothing and the next tag starts without a separator. Each element must be a String,
        // or the cast throws.
        StringBuffer buf = new StringBuffer();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (TextUtils.isEmpty(buf)) {
                    buf.append((String)tags.get(i));
                } else {
                    buf.append("、").append((String)tags.get(i));
                }
            }
        }

        return buf.toString();
    }

    public final void setTagsText(String str) {
        // Splits on the same "、" separator, so text from getTagsText gives the tags back, and null
        // or empty text sets tags to null. Arrays.asList yields a fixed-size list, so adding or
        // removing tags on it throws UnsupportedOperationException.
        this.tags = !TextUtils.isEmpty(str) ? Arrays.asList(str.split("、")) : null;
    }
    public final void setPhotos(List list) {
        this.photos = list;
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getOpeningHours() {
        return openingHours;
    }

    public final void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public final String getDescription() {
        return description;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final ExtraList getVendorInfo() {
        return vendorInfo;
    }

    public final void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public final String getDistrict() {
        return district;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getLandmark() {
        return landmark;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
