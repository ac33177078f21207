/*
 * Runs a background loop for MessageService. While the app is in the foreground, each round
 * fetches shakers through ShakeApi, broadcasts them as ACTION_UPDATE_SHAKERS and sets
 * CommonMessageService.forceNow to true; otherwise it sets forceNow to false. Every round then
 * starts the common message service. Between rounds it waits up to about five minutes, cutting the
 * wait short when MessageService.isRunning is set. The loop ends when service.keepRunning turns
 * false or the thread is interrupted.
 */
package com.beldavio.food.services;

import android.content.Intent;

import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.SearchCondition;
import com.beldavio.food.util.AppUtils;

/**
 * 消息推送服务线程
 */
final class MessageLoopThread extends Thread {
	final MessageService service;

	private MessageLoopThread(MessageService messageService) {
		this.service = messageService;
	}

	MessageLoopThread(MessageService messageService, byte marker) {
		this(messageService);
	}

	@Override
	public final void run() {
		while (service.keepRunning && !isInterrupted()) {
			try {
				boolean isAppOnForeground = MessageService
						.isAppOnTop(this.service);
				AppUtils.logDebug(
						"MessageService",
						String.format(
								"while mRunFlag=%s isAppOnForeground=%s",
								service.keepRunning, isAppOnForeground));
				if (isAppOnForeground) {
					// Stays null if fetching fails, so the broadcast below still goes out but
					// carries a null extra.
					SearchCondition test = null;
					try {
						AppUtils.logDebug("MessageService",
								String.format("while run=%s", "getShakers"));
						if (service.messageStore == null) {
							service.messageStore = ShakeApi
									.getInstance(service);
						}
						test = service.messageStore.fetchShaker();
					} catch (Exception e) {
						e.printStackTrace();
						AppUtils.logException(e);
					}
					try {
						Intent it = new Intent();
						it.setAction("ACTION_UPDATE_SHAKERS");
						it.putExtra("EXTRA_SHAKERS", test);
						service.sendBroadcast(it);
					} catch (Exception e) {
						e.printStackTrace();
						AppUtils.logException(e);
					}
					CommonMessageService.forceNow = true;
				} else {
					CommonMessageService.forceNow = false;
				}
				AppUtils.logDebug("MessageService", String.format(
						"while run=%s rightnow=%s", "startCommonMessageService",
						CommonMessageService.forceNow));
				BootCompletedReceiver.startCommonMessageService(service
						.getApplicationContext());
				// Polls once a second for 301 checks in all, so a set isRunning ends the wait
				// within about a second; the flag is cleared when consumed so it triggers only one
				// early round.
				if (!MessageService.isRunning) {
					/**
					 * 无消息时间5分钟
					 */
					for (int i = 0; i <= 300; i++) {
						if (MessageService.isRunning) {
							MessageService.isRunning = false;
							break;
						}
						if (isInterrupted()) {
							break;
						}
						sleep(1000);
					}
				}
				// Clears a flag set while this round was working, so it does not also cut the next
				// wait short.
				if (MessageService.isRunning) {
					MessageService.isRunning = false;
				}
			} catch (InterruptedException e) {
				AppUtils.logDebug("MessageService",
						"MessageService InterruptedException");
				// sleep cleared the flag; set it again so the loop ends.
				interrupt();
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.logException(e);
			}
		}
	}
}
