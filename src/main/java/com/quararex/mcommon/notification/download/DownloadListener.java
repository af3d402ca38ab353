/*
 * Routes local status broadcasts for one URL to success, failure or progress, chosen by the status
 * code they carry.
 */
package com.quararex.mcommon.notification.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Hears the downloads of one URL (setUrl) between register and unregister, on the main thread.
 */
public abstract class DownloadListener {

	private String url;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no URL set, every broadcast is ignored.
			if (url == null || !url.equals(intent.getStringExtra(Download.EXTRA_URL))) {
				return;
			}
			DownloadStatus status = new DownloadStatus(intent.getStringExtra(Download.EXTRA_PATH));
			// A missing status extra reads as 0; none, downloading and paused all go to progress.
			switch (intent.getIntExtra(Download.EXTRA_STATUS, 0)) {
				case Download.STATUS_DONE:
					success(status);
					break;
				case Download.STATUS_FAILED:
					failure(status);
					break;
				default:
					progress(status);
					break;
			}
		}
	};

	public void setUrl(String url) {
		this.url = url;
	}

	public void register(Context context) {
		// LocalBroadcastManager delivers only within this process, matching the sender in
		// DownloadThread.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Download.ACTION));
	}

	public void unregister(Context context) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	public abstract void progress(DownloadStatus status);

	public abstract void failure(DownloadStatus status);

	public abstract void success(DownloadStatus status);
}
