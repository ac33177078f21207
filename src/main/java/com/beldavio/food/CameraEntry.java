package com.beldavio.food;

/**
 * The screen a photo is taken from; it travels with the photo through the camera, crop and share
 * screens (EXTRA_CAMERA_ENTRY) and decides where the photo goes at the end.
 */
public enum CameraEntry {
	HOME, AVATAR, DETAIL, RECOMMEND
}
