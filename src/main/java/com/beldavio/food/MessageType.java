package com.beldavio.food;

/**
 * What the feedback screen sends: general feedback or a report on a photo.
 */
public enum MessageType {
	FEEDBACK, IMAGE_REPORT
}
