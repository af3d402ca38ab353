package com.quararex.mcommon.notification.download;

/**
 * What a download listener is told: the file a download writes.
 */
public class DownloadStatus {

	private final String filePath;

	DownloadStatus(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}
}
