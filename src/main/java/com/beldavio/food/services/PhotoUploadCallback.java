/*
 * Tracks a Message2 task's photo-upload state in its priority field across a request's lifecycle;
 * SharePhotoQueueThread sends the photo again while priority is FAILED or NORMAL.
 */
package com.beldavio.food.services;

import com.beldavio.food.Priority;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Message2;

final class PhotoUploadCallback extends RequestCallback {
	final SharePhotoService service;
	private Message2 task;

	public PhotoUploadCallback(SharePhotoService sharePhotoService,
			Message2 task) {
		this.service = sharePhotoService;
		this.task = task;
	}

	@Override
	public final void onStart() {
		task.setPriority(Priority.UPLOADING);
	}

	@Override
	public final void onSuccess(Object object) {
		// The result is cast to String; null counts as a failed upload, otherwise the string is
		// kept in the task's extra before the task is reported as uploaded.
		String str = (String) object;
		if (str == null) {
			task.setPriority(Priority.FAILED);
		} else {
			task.setExtra(str);
			task.setPriority(Priority.SUCCEED);
			service.isPhotoUploaded(task);
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		task.setPriority(Priority.FAILED);
	}

	@Override
	public final void onFinish() {
		task.setPriority(Priority.FAILED);
	}
}
