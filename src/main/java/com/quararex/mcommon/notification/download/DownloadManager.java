/*
 * Keeps download records in a local database and turns each record into a DownloadBean for
 * callers. getTask looks up the record for a URL, gives a new record a save path under the disk
 * cache's download directory, and refreshes its loaded size from the file on disk so the transfer
 * can resume. udpateTask and cancelTask write back or delete records. trim walks records in
 * access-time order, deleting files and records until the cache total falls below maxSize.
 */
package com.quararex.mcommon.notification.download;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.mcommon.file.FileUtil;
import com.quararex.mcommon.notification.download.DownloadDB.DownloadInfo;
import com.quararex.mcommon.security.MD5;
import com.quararex.mcommon.util.CacheUtil;
import com.quararex.mcommon.util.L;

import java.io.File;
import java.util.List;

public class DownloadManager {

	private static final String TAG = DownloadManager.class.getSimpleName();
	
	private static final String DOWNLOAD_DIR = "download";
	
	/**
	 * 1G
	 */
	private long maxSize = 1024 * 1024 * 1024;
	
	private DownloadDB db;

	private Context context;
	
	public DownloadManager(Context context) {
		this.context = context;
		db = new DownloadDB(context, "download_manager", null, 1);
	}

	public void release() {
		db.close();
	}
	
	/**
	 * 获取下载文件Bean。如果下载过，会继续下载过程。
	 * 
	 * @param httpUrl
	 * @param filename
	 * @param add 
	 * @return
	 */
	public DownloadBean getTask(String httpUrl, String filename, String add) {
		DownloadInfo downloadInfo = db.getDownload(httpUrl, add);
		if (downloadInfo.isNew()) {
			String savePath = getDownloadPath();
			if(TextUtils.isEmpty(filename)){
				// Without a filename, the name is the URL's MD5 plus its extension, so the same
				// URL always maps to the same file.
				String md5 = MD5.digest(httpUrl) + "." + FileUtil.getExtensionName(httpUrl);
				savePath += md5;
			}else{
				savePath += filename;
			}
			downloadInfo.setFilePath(savePath);
		}
		L.d("DownloadManager createDownloadBean savePath = ", downloadInfo.getFilePath());
		// The loaded size comes from the file's actual length rather than the stored value; a
		// missing file gives 0, so the download starts over.
		downloadInfo.setDownloadSize(getFileSize(downloadInfo.getFilePath()));
		return fromDownloadInfo(downloadInfo);
	}

	/**
	 * 取消下载任务
	 * @param task
	 */
	public void cancelTask(DownloadBean task) {
		db.deleteDownload(task.url);
	}
	
	/**
	 * 更新下载任务信息
	 * @param task
	 */
	public void udpateTask(DownloadBean task) {
		DownloadInfo downloadInfo = fromDownloadBean(task);
		db.updateDownload(downloadInfo);
	}
	
	public long getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * 清空下载缓存（包括下载记录）
	 */
	public void clearCache() {
		FileUtil.deleteFile(new File(getDownloadPath()));
		db.clear();
	}

	/**
	 * 清除缓存，直到总大小小于maxSize。正在下载或等待下载的任务不删除。
	 */
	public void trim() {
		List<DownloadInfo> downloadList = db.getDownloadListOrderByAccessTime();
		// For example, 1.2 GB cached with the 1 GB default gives about 0.2 GB to remove; an excess
		// of exactly 0 still enters the loop.
		long trimSize = getCacheSize(downloadList) - getMaxSize();
		if (trimSize < 0) {
			return;
		}
		for (DownloadInfo downloadInfo : downloadList) {
			DownloadThread task = DownloadService.taskMap.get(downloadInfo.getSourceUrl());
			// 跳过状态为 2 或 1 的任务
			if (task != null && (task.status == Download.STATUS_PAUSED || task.status == Download.STATUS_DOWNLOADING)) {
				continue;
			}
			L.d(TAG, "trim cache. delete file url: " + downloadInfo.getSourceUrl() + " local path: "
					+ downloadInfo.getFilePath());
			FileUtil.deleteFile(new File(downloadInfo.getFilePath()));
			db.deleteDownload(downloadInfo.getSourceUrl());
			// This subtracts the recorded size, not the file's real length, and stops as soon as
			// the excess goes negative.
			trimSize -= downloadInfo.getDownloadSize();
			if (trimSize < 0) {
				return;
			}
		}
	}

	private long getCacheSize(List<DownloadInfo> downloadList) {
		long totalSize = 0;
		for (DownloadInfo info : downloadList) {
			totalSize += info.getDownloadSize();
		}
		return totalSize;
	}

	private String getDownloadPath() {
		// The trailing separator lets getTask append a file name directly.
		return CacheUtil.getDiskCacheDir(context, DOWNLOAD_DIR).getAbsolutePath() + File.separator;
	}

	private DownloadBean fromDownloadInfo(DownloadInfo downloadInfo) {
		DownloadBean bean = new DownloadBean(downloadInfo.getTaskName(), downloadInfo.getSourceUrl(), downloadInfo.getFilePath());
		bean.size = downloadInfo.getFileSize();
		bean.loadedSize = downloadInfo.getDownloadSize();
		bean.enable = true;
		return bean;
	}

	private DownloadInfo fromDownloadBean(DownloadBean bean) {
		DownloadInfo info = new DownloadInfo();
		info.setTaskName(bean.name);
		info.setFilePath(bean.savePath);
		info.setFileSize(bean.size);
		info.setDownloadSize(bean.loadedSize);
		info.setSourceUrl(bean.url);
		return info;
	}

	/**
	 * 获取文件大小
	 * @param filePath
	 * @return
	 */
	private long getFileSize(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			return file.length();
		}
		return 0;
	}

	private String getConfigFileName(String name) {
		return name + ".task";
	}
}
