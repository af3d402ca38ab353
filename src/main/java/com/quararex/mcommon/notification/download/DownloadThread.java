/*
 * Downloads one URL on its own thread. It loads the task from DownloadManager, asks for a byte
 * Range from the saved count, writes or appends the file, hands the result to udpateTask, and
 * broadcasts status after each buffer and once at the end. status is shared with Download, which
 * changes it to pause or cancel.
 */
package com.quararex.mcommon.notification.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quararex.mcommon.util.L;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL into the file of its DownloadManager task, asking for the missing bytes only.
 * Pausing or cancelling (status set from outside) stops it at the next chunk.
 */
public class DownloadThread extends Thread {

	private static final String TAG = "DownloadThread";

	public volatile int status = Download.STATUS_DOWNLOADING;
	final String name;
	private final String url;
	private final Context context;

	DownloadThread(Context context, String name, String url) {
		this.context = context;
		this.name = name;
		this.url = url;
	}

	@Override
	public void run() {
		DownloadManager manager = new DownloadManager(context);
		DownloadBean task = manager.getTask(url, name, name);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (task.loadedSize > 0) {
				connection.setRequestProperty("Range", "bytes=" + task.loadedSize + "-");
			}
			int code = connection.getResponseCode();
			// 416 after a Range request is taken as a file already complete.
			if (code == 416 && task.loadedSize > 0) {
				// all bytes are there already
				task.size = task.loadedSize;
			} else if (code / 100 != 2) {
				throw new IOException("HTTP " + code);
			} else {
				// 206 means the server honoured the Range; 200 means it sent the whole file, so
				// loading restarts at 0 and overwrites.
				boolean append = code == HttpURLConnection.HTTP_PARTIAL;
				if (!append) {
					task.loadedSize = 0;
				}
				long length = connection.getContentLength();
				// Example: 1000 bytes loaded and a content length of 500 give 1500; an unknown
				// length gives -1.
				task.size = length < 0 ? -1 : task.loadedSize + length;
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(task.savePath, append);
				try {
					byte[] buffer = new byte[16 * 1024];
					int n;
					// Status is checked before every read, so pause or cancel takes effect after
					// the current buffer.
					while (status == Download.STATUS_DOWNLOADING && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						task.loadedSize += n;
						notify(task);
					}
				} finally {
					out.close();
					in.close();
				}
			}
			if (status == Download.STATUS_DOWNLOADING) {
				task.size = task.loadedSize;
				status = Download.STATUS_DONE;
			}
			// A cancel (STATUS_NONE) skips saving, because cancel has already removed the record.
			if (status != Download.STATUS_NONE) {
				manager.udpateTask(task);
			}
		} catch (IOException e) {
			L.w(TAG, "download " + url + " failed: " + e);
			status = Download.STATUS_FAILED;
			manager.udpateTask(task);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			manager.release();
		}
		notify(task);
	}

	private void notify(DownloadBean task) {
		Intent intent = new Intent(Download.ACTION);
		intent.putExtra(Download.EXTRA_URL, url);
		intent.putExtra(Download.EXTRA_PATH, task.savePath);
		intent.putExtra(Download.EXTRA_STATUS, status);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
