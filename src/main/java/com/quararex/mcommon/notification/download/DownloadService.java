package com.quararex.mcommon.notification.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the download threads of this process by source URL.
 */
public class DownloadService {

	public static final Map<String, DownloadThread> taskMap = new ConcurrentHashMap<String, DownloadThread>();
}
