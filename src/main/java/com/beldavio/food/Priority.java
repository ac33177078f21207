package com.beldavio.food;

/**
 * Upload state of a queued photo and of its detail. The queue is serialized, so the names stay.
 */
public enum Priority {
	NORMAL, UPLOADING, SUCCEED, FAILED
}
