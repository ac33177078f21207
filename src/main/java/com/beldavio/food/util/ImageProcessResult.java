/*
 * Result values for image processing: success, generic failure, or specific causes.
 */
package com.beldavio.food.util;

public enum ImageProcessResult {
	Succeed,Failed,TooSmall,decodeFailed,rotateFailed
}
