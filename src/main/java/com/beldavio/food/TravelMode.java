package com.beldavio.food;

/**
 * How the route to a vendor is searched.
 */
public enum TravelMode {
	/**
	 * LeheApplication.travelMode starts as WALKING.
	 */
	DRIVING, TRANSIT, WALKING
}
