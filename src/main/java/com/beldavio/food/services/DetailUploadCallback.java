/*
 * Tracks a Message2 task's detail-upload state through a request's lifecycle by storing it in the
 * task's urgency field, and on success hands the task back to SharePhotoService.isPhotoUploaded;
 * SharePhotoQueueThread reads urgency to decide whether to resend the details.
 */
package com.beldavio.food.services;

import com.beldavio.food.Priority;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Message2;

final class DetailUploadCallback extends RequestCallback {
	final SharePhotoService service;
	private Message2 task;

	public DetailUploadCallback(SharePhotoService sharePhotoService,
			Message2 task) {
		this.service = sharePhotoService;
		this.task = task;
	}

	@Override
	public final void onStart() {
		task.setUrgency(Priority.UPLOADING);
	}

	@Override
	public final void onSuccess(Object object) {
		task.setUrgency(Priority.SUCCEED);
		service.isPhotoUploaded(task);
	}

	@Override
	public final void onFailure(Throwable error) {
		task.setUrgency(Priority.FAILED);
	}

	@Override
	public final void onFinish() {
		task.setUrgency(Priority.FAILED);
	}
}
