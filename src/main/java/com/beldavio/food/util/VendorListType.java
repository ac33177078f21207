/*
 * Chooses bindVendorView's footer: recommendation text for Recommend, sales and favourite counts
 * otherwise.
 */
package com.beldavio.food.util;

public enum VendorListType {
	Recommend,
	Favourite;
}
