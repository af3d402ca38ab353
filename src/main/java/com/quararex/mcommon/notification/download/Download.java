package com.quararex.mcommon.notification.download;

import android.content.Context;

/**
 * Starts, pauses, resumes and cancels downloads, and tells their status: 0 none, 1 downloading,
 * 2 paused, 3 done, 4 failed.
 */
public class Download {

	public static final int STATUS_NONE = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_PAUSED = 2;
	public static final int STATUS_DONE = 3;
	public static final int STATUS_FAILED = 4;

	static final String ACTION = "com.quararex.mcommon.download.STATUS";
	static final String EXTRA_URL = "url";
	static final String EXTRA_PATH = "path";
	static final String EXTRA_STATUS = "status";

	public static int getStatus(Context context, String url) {
		DownloadThread task = url == null ? null : DownloadService.taskMap.get(url);
		return task == null ? STATUS_NONE : task.status;
	}

	/**
	 * Downloads url into the download cache (name "" gives a name from the URL), resuming from the
	 * bytes already there; listeners hear of it, no notification is shown.
	 */
	public static void startNoNotification(Context context, String name, String url) {
		int status = getStatus(context, url);
		if (status == STATUS_DOWNLOADING) {
			return;
		}
		// A paused thread may still be writing; the new one starts once it has saved its progress.
		final DownloadThread previous = DownloadService.taskMap.get(url);
		DownloadThread task = new DownloadThread(context.getApplicationContext(), name, url) {
			@Override
			public void run() {
				if (previous != null) {
					try {
						previous.join();
					} catch (InterruptedException e) {
						this.status = STATUS_FAILED;
						return;
					}
				}
				super.run();
			}
		};
		DownloadService.taskMap.put(url, task);
		task.start();
	}

	public static void pause(Context context, String url) {
		DownloadThread task = DownloadService.taskMap.get(url);
		if (task != null && task.status == STATUS_DOWNLOADING) {
			task.status = STATUS_PAUSED;
		}
	}

	public static void resume(Context context, String url) {
		DownloadThread task = DownloadService.taskMap.get(url);
		if (task != null && task.status == STATUS_PAUSED) {
			startNoNotification(context, task.name, url);
		}
	}

	/**
	 * Stops the download and forgets its record; the bytes already saved stay.
	 */
	public static void cancel(Context context, String url) {
		DownloadThread task = DownloadService.taskMap.remove(url);
		if (task != null) {
			task.status = STATUS_NONE;
			DownloadManager manager = new DownloadManager(context);
			manager.cancelTask(new DownloadBean(task.name, url, null));
			manager.release();
		}
	}
}
