/*
 * Connection kinds, each with a label and a code: NOTHING 0, MOBILE 1, WIFI 2.
 */
package com.beldavio.food.util;

public enum NetworkType {
	NOTHING("NOTHING", 0), MOBILE("MOBILE", 1), WIFI("WIFI", 2);
	
	String label;
	Integer code;
	NetworkType(String label, int code){
		this.label = label;
		this.code = code;
	}
}
