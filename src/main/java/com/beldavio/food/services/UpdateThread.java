/*
 * Checks once, one second after starting, whether a stored newer app version exists that is not
 * marked as ignored; if so it broadcasts an update notice through ActivityLauncher, then stops
 * UpdateService.
 */
package com.beldavio.food.services;

import com.beldavio.food.model.ApiResult;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.AppVersionChecker;

final class UpdateThread extends Thread {
	final UpdateService service;

	private UpdateThread(UpdateService updateService) {
		this.service = updateService;
	}

	UpdateThread(UpdateService updateService, byte marker) {
		this(updateService);
	}

	@Override
	public final void run() {
		// This return comes before the try, so stopSelf in the finally block is not reached on
		// this path.
		if (!AppUtils.isExternalStorageMounted()) {
			AppUtils.logDebug("LEHE_FOOD",
					"UpdateThread: sdcard not exist just return");
			return;
		}
		try {
			sleep(1000);
			AppVersionChecker appVersionChecker = AppVersionChecker
					.getInstance(service);
			ApiResult apiResult = appVersionChecker.getStoredVersion();
			if (AppVersionChecker.isNewerVersion(apiResult)) {
				if (!appVersionChecker.isVersionIgnored(apiResult)) {
					ActivityLauncher.sendUpdateBroadcast(service, apiResult);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.logException(e);
		} finally {
			// Runs after success and after any exception, so the service stops after every
			// completed check.
			service.stopSelf();
		}
	}
}
