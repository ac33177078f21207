/*
 * Callback with one method, onTextChanged, that receives a string.
 */
package com.beldavio.food.views;

public interface SideBarListener {

	public void onTextChanged(String city);
}
