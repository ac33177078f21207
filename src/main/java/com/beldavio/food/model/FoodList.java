/*
 * Serializable page of results: a title, a total and a page index, plus three raw lists of items,
 * recommendations and comments. The three lists are package-private, so classes in this package
 * can reach them without the setters. total can be set but is not read back here, and the lists
 * are stored and returned by reference.
 */
package com.beldavio.food.model;

import java.io.Serializable;
import java.util.List;

public final class FoodList implements Serializable {

    private String title;
    private int total;
    private int pageIndex;
    List items;
    List recommended;
    List comments;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setRecommended(List recommended) {
        this.recommended = recommended;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List getItems() {
        return items;
    }

    public void setComments(List comments) {
        this.comments = comments;
    }

    public List getRecommended() {
        return recommended;
    }

    public List getComments() {
        return comments;
    }

}
