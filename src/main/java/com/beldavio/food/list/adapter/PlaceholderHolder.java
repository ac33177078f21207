/*
 * Empty holder class with no fields or methods.
 */
package com.beldavio.food.list.adapter;

public final class PlaceholderHolder {
}
