package com.quararex.mcommon.notification.download;

/**
 * A download task: where it comes from, where it goes and how far it got.
 */
public class DownloadBean {
	public String name;
	public String url;
	public String savePath;
	public long size;
	public long loadedSize;
	public boolean enable;

	public DownloadBean(String name, String url, String savePath) {
		this.name = name;
		this.url = url;
		this.savePath = savePath;
	}
}
