/*
 * Drives SharePhotoService's upload queue. Each pass locks LeheApplication's shared upload queue,
 * waits while it is empty, and for every task starts a photo upload and a detail upload unless
 * that part has already succeeded or is in progress. Photo state lives in a task's priority and
 * detail state in its urgency, both updated by the upload callbacks. Finished tasks and tasks
 * whose photo file is gone are collected and passed to LeheApplication.b after the lock is
 * released. Passes repeat every 30 seconds until keepRunning is false or the thread is
 * interrupted.
 */
package com.beldavio.food.services;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.Priority;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Message2;
import com.beldavio.food.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class SharePhotoQueueThread extends Thread {
	final SharePhotoService service;
	/**
	 * 已全部上传成功或图片文件不存在的任务，交给 LeheApplication.b() 处理
	 */
	List pendingPhotos = new ArrayList();

	SharePhotoQueueThread(SharePhotoService sharePhotoService) {
		service = sharePhotoService;
	}

	SharePhotoQueueThread(SharePhotoService sharePhotoService, byte marker) {
		this(sharePhotoService);
	}

	@Override
	public final void run() {
		while (service.keepRunning && !isInterrupted()) {
			try {
				synchronized (LeheApplication.getUploadQueue()) {
					if (LeheApplication.getUploadQueue() != null
							&& LeheApplication.getUploadQueue().size() <= 0) {
						AppUtils.logDebug("QUEUE",
								"LeheApplication.getUploadQueue().wait()");
						// wait() releases the queue's monitor, so other threads can add tasks, and
						// returns once another thread notifies on the same queue object.
						LeheApplication.getUploadQueue().wait();
					}
					if (service.messageStore == null) {
						service.messageStore = ShakeApi.getInstance(service);
					}
					// The list is reused across passes, so it is emptied before each scan.
					pendingPhotos.clear();
					for (Message2 task : (List<Message2>) LeheApplication.getUploadQueue()) {
						if (task.getPriority() == Priority.SUCCEED
								&& task.getUrgency() == Priority.SUCCEED) {
							pendingPhotos.add(task);
							continue;
						}
						try {
							// Tasks in UPLOADING are skipped, so an upload already in flight is
							// not started twice.
							if (task.getPriority() == Priority.FAILED
									|| task.getPriority() == Priority.NORMAL) {
								AppUtils.logDebug("QUEUE", "sharePhoto");
								if (!new File(task.getSender()).exists()) {
									pendingPhotos.add(task);
									continue;
								}
								service.uploadPhoto(task);
							}
						} catch (Exception e) {
							// Marking the part FAILED makes the next pass retry it.
							task.setPriority(Priority.FAILED);
							e.printStackTrace();
							AppUtils.logException(e);
						}
						try {
							if (task.getUrgency() == Priority.FAILED
									|| task.getUrgency() == Priority.NORMAL) {
								AppUtils.logDebug("QUEUE",
										"sharePhotoDetail");
								service.uploadDetail(task);
							}
						} catch (Exception e) {
							task.setUrgency(Priority.FAILED);
							e.printStackTrace();
							AppUtils.logException(e);
						}
					}
				}
				if (pendingPhotos.size() > 0) {
					LeheApplication.b(pendingPhotos);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.logException(e);
			} finally {
				if (!isInterrupted()) {
					try {
						AppUtils.logDebug("QUEUE",
								"Thread.sleep(mRunInterval)");
						Thread.sleep(30000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
		}
		AppUtils.logDebug("QUEUE",
				"Thread. stop:" + service.keepRunning);
	}
}
