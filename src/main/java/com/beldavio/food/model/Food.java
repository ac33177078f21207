/*
 * Serializable food listing record built through setters, with some getters that return a fixed
 * placeholder for empty text. Identity rests on name alone: equals and hashCode both use it, so
 * two records with the same name are equal whatever else differs. Ordering uses updateTime with
 * larger values first, which has nothing to do with name. setEatStatus derives eatStatusText,
 * markVisited sets the visited flag, and extraInfo starts as a fresh Category2 so it is not null
 * until replaced.
 */
package com.beldavio.food.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class Food implements Serializable, Comparable {

    private int sales;
    private int score;
    private int reviewCount;
    private int costLevel;
    private int favorCount;
    private int visitCount;
    /**
     * Only compareTo reads this value; no getter exposes it.
     */
    private long updateTime;
    private int rank;
    /**
     * 0 until markVisited sets it to 1; nothing here writes any other value.
     */
    private int visited = 0;
    /**
     * Values 1, 2 and 3 get a label in eatStatusText; any other value gets an empty label.
     */
    private int eatStatus;
    /**
     * Written only by setEatStatus, so it stays null until that setter runs.
     */
    private String eatStatusText;
    private String source;
    private String shortDescription;
    private String distanceText;
    private String priceText;
    private String shopUrl;
    private String shareUrl;
    private String name;
    private String nickname;
    private String address;
    private String price;
    private String openTime;
    private String title;
    private String region;
    private String cityName;
    private String district;
    private String description;
    private String imageUrl;
    private String ownerName;
    private String phoneNumber;
    private String category;
    private String subCategory;
    private String bookSeatFooter;
    /**
     * Raw lists are stored and returned as the same references, so a caller that changes one
     * changes the list this record holds.
     */
    private ArrayList photos;
    private ArrayList menus;
    private ArrayList reviews;
    private ArrayList dishes;
    /**
     * String arrays are also kept by reference; their getters hand out the same arrays.
     */
    private String[] flavors;
    private String[] keywords;
    private String[] specialties;
    private boolean recommended;
    /**
     * Null until setLocation is called.
     */
    private GeoPoint2 location;
    /**
     * Created up front so getExtraInfo returns an object before setExtraInfo is ever called;
     * setExtraInfo(null) replaces it with null.
     */
    private Category2 extraInfo = new Category2();

    public String getAddress() {
        // Null and empty addresses both read back as the same fixed placeholder; the field itself
        // keeps whatever was set.
        return TextUtils.isEmpty(address) ? "无" : address;
    }

    public String getPrice() {
        // Same placeholder rule as getAddress: a null or empty price is reported as the
        // placeholder.
        return TextUtils.isEmpty(price) ? "无" : price;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrict() {
        return district;
    }

    public String getDescription() {
        return description;
    }

    public int getEatStatus() {
        return eatStatus;
    }

    public int getCostLevel() {
        return costLevel;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getEatStatusText() {
        return eatStatusText;
    }

    public String getRegion() {
        return region;
    }

    public int getVisited() {
        return visited;
    }

    public void markVisited() {
        // Sets the flag to 1; nothing here sets it back to 0.
        visited = 1;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public Category2 getExtraInfo() {
        return extraInfo;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setLocation(GeoPoint2 location) {
        this.location = location;
    }

    public void setExtraInfo(Category2 extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDishes(ArrayList dishes) {
        this.dishes = dishes;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setSpecialties(String[] specialties) {
        this.specialties = specialties;
    }

    public String getTitle() {
        return title;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPhotos(ArrayList photos) {
        this.photos = photos;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public String getCategory() {
        return category;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setReviews(ArrayList reviews) {
        this.reviews = reviews;
    }

    public void setFlavors(String[] flavors) {
        this.flavors = flavors;
    }

    public void setBookSeatFooter(String bookSeatFooter) {
        this.bookSeatFooter = bookSeatFooter;
    }

    /**
     * Sorts newer records first: an update time of 200 is placed before 100. Equal times return 0,
     * and a null argument returns 0.
     */
    @Override
    public int compareTo(Object v) {
        int retVal = 0;

        Food other = (Food)v;
        // A null argument gets through the cast and leaves the result at 0.
        if (other != null) {
            // Uses explicit comparisons rather than subtracting, so the difference of two long
            // times never has to fit into the int result.
            retVal = (updateTime > other.updateTime ? -1 : (updateTime == other.updateTime ? 0 : 1));
        }

        return retVal;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setMenus(ArrayList menus) {
        this.menus = menus;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String[] getSpecialties() {
        return specialties;
    }

    @Override
    public boolean equals(Object v) {
        boolean retVal = false;

        if (v != null) {
            Food other = (Food)v;

            // Compares names only; price, location, updateTime and the other fields play no part.
            // This record's name must be set, while a null other.name just gives false.
            retVal = name.equals(other.name);
        }

        return retVal;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setEatStatus(int eatStatus) {
        this.eatStatus = eatStatus;

        // Example: setEatStatus(2) stores 2 with the second label, while setEatStatus(0) or
        // setEatStatus(4) stores the number with an empty label.
        if (this.eatStatus == 1) {
            eatStatusText = "想去吃";
        }
        else if (this.eatStatus == 2) {
            eatStatusText = "我吃过";
        }
        else if (this.eatStatus == 3) {
            eatStatusText = "经常去";
        }
        else {
            eatStatusText = "";
        }
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCostLevel(int costLevel) {
        this.costLevel = costLevel;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String[] getFlavors() {
        return flavors;
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, matching equals, so equal records share a hash; the name must be
        // set first.
        return name.hashCode();
    }

    public String getSource() {
        return source;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList getDishes() {
        return dishes;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public ArrayList getPhotos() {
        return photos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getReviews() {
        return reviews;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ArrayList getMenus() {
        return menus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public int getSales() {
        return sales;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public int getScore() {
        return score;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        // Same placeholder rule as getAddress: a null or empty nickname is reported as the
        // placeholder.
        return TextUtils.isEmpty(nickname) ? "无" : nickname;
    }

    public GeoPoint2 getLocation() {
        return location;
    }

    public String getBookSeatFooter() {
        return bookSeatFooter;
    }
}
