/*
 * Serializable set of search filters: strings for category, cuisine, city, district, area, street,
 * search text and tag, and ints for price level, distance, sort order, radius, rating level, time
 * range, price bounds and opening hours. The integer filters start at 0 and the strings at null,
 * and no setter checks its value. maxPrice is written by setReserveSeat and read by getMaxPrice.
 * The class also holds mutable static values shared by every instance.
 */
package com.beldavio.food.model;

import java.io.Serializable;

/**
 * 搜索条件
 *
 */
public final class SearchCondition implements Serializable {

    /**
     * All nine OPTION_ values start at 0; none is final, so an assignment anywhere changes it for
     * every user of the class.
     */
    public static int OPTION_ONE = 0;
    public static int OPTION_TWO = 0;
    public static int OPTION_THREE = 0;
    public static int OPTION_FOUR = 0;
    public static int OPTION_FIVE = 0;
    public static int OPTION_SIX = 0;
    public static int OPTION_SEVEN = 0;
    public static int OPTION_EIGHT = 0;
    public static int OPTION_NINE = 0;
    public static String VALUE_ONE;
    public static String VALUE_TWO;
    public static String VALUE_THREE;
    public static String VALUE_FOUR;

    static {
        // VALUE_ONE to VALUE_FOUR are set once here when the class initialises; they are not final
        // and can be reassigned later.
        VALUE_ONE = "1";
        VALUE_TWO = "2";
        VALUE_THREE = "3";
        VALUE_FOUR = "4";
    }

    // 大类
    private String category;
    // 菜系
    private String cuisine;
    // 城市
    private String city;
    // 区县
    private String district;
    /**
     * Area and street are independent string filters with no default value.
     */
    private String area;
    private String street;

    /**
     * Starts at 0 like the other integer filters; no range is enforced, so negative values are
     * stored as given.
     */
    private int priceLevel = 0;

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    private int distance = 0;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    private int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Stored as given, including null or empty text.
     */
    private String searchText;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    private int radius = 0;

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    private int ratingLevel = 0;

    public int getRatingLevel() {
        return ratingLevel;
    }

    public void setRatingLevel(int ratingLevel) {
        this.ratingLevel = ratingLevel;
    }

    private int timeRange = 0;

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * minPrice and maxPrice are not checked against each other; a minimum above the maximum is
     * kept as set.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    /**
     * openHour and closeHour are plain ints with no hour range check.
     */
    private int openHour = 0;
    private int closeHour = 0;
    private String tag;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    /**
     * Writes maxPrice, the value getMaxPrice returns.
     */
    public void setReserveSeat(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getOpenHour() {
        return openHour;
    }

    public void setOpenHour(int openHour) {
        this.openHour = openHour;
    }

    public int getCloseHour() {
        return closeHour;
    }

    public void setCloseHour(int closeHour) {
        this.closeHour = closeHour;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
