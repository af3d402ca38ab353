/*
 * Keeps download records in one SQLite table keyed by URL, holding name, path, total and loaded
 * sizes and an access time. getDownload reads a row and renews its time, or builds an unsaved
 * record flagged new. updateDownload writes a whole row, replacing any row for the same URL. The
 * list method reads every row, oldest access first.
 */
package com.quararex.mcommon.notification.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录：每个地址一条，带最近访问时间
 */
public class DownloadDB extends SQLiteOpenHelper {

	private static final String TABLE = "download";

	public DownloadDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url is the primary key, so a URL has at most one row; the replace in updateDownload
		// depends on this.
		db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, name TEXT, path TEXT,"
				+ " file_size INTEGER, download_size INTEGER, access_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The record of url, its access time renewed; a new, unsaved one named add when there is none.
	 */
	public DownloadInfo getDownload(String url, String add) {
		Cursor c = getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url}, null, null, null);
		try {
			if (c.moveToFirst()) {
				DownloadInfo info = read(c);
				ContentValues values = new ContentValues();
				values.put("access_time", System.currentTimeMillis());
				// The access time is renewed only after the row has been read, so the returned
				// record comes from the row's state before this call.
				getWritableDatabase().update(TABLE, values, "url = ?", new String[]{url});
				return info;
			}
		} finally {
			c.close();
		}
		// Only this path sets isNew; path and sizes stay null and 0 until the caller fills them
		// and saves through updateDownload.
		DownloadInfo info = new DownloadInfo();
		info.isNew = true;
		info.setSourceUrl(url);
		info.setTaskName(add);
		return info;
	}

	public void updateDownload(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("url", info.getSourceUrl());
		values.put("name", info.getTaskName());
		values.put("path", info.getFilePath());
		values.put("file_size", info.getFileSize());
		values.put("download_size", info.getDownloadSize());
		values.put("access_time", System.currentTimeMillis());
		// CONFLICT_REPLACE swaps out an existing row for this URL as a whole, so every column is
		// taken from info and the access time becomes now.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteDownload(String url) {
		getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
	}

	public void clear() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	/**
	 * Least recently used first.
	 */
	public List<DownloadInfo> getDownloadListOrderByAccessTime() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "access_time ASC");
		try {
			while (c.moveToNext()) {
				list.add(read(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Leaves isNew false and doesn't read access_time.
	 */
	private DownloadInfo read(Cursor c) {
		DownloadInfo info = new DownloadInfo();
		info.setSourceUrl(c.getString(c.getColumnIndex("url")));
		info.setTaskName(c.getString(c.getColumnIndex("name")));
		info.setFilePath(c.getString(c.getColumnIndex("path")));
		info.setFileSize(c.getLong(c.getColumnIndex("file_size")));
		info.setDownloadSize(c.getLong(c.getColumnIndex("download_size")));
		return info;
	}

	public static class DownloadInfo {
		private boolean isNew;
		private String sourceUrl;
		private String taskName;
		private String filePath;
		private long fileSize;
		private long downloadSize;

		public boolean isNew() {
			return isNew;
		}

		public String getSourceUrl() {
			return sourceUrl;
		}

		public void setSourceUrl(String sourceUrl) {
			this.sourceUrl = sourceUrl;
		}

		public String getTaskName() {
			return taskName;
		}

		public void setTaskName(String taskName) {
			this.taskName = taskName;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		public long getFileSize() {
			return fileSize;
		}

		public void setFileSize(long fileSize) {
			this.fileSize = fileSize;
		}

		public long getDownloadSize() {
			return downloadSize;
		}

		public void setDownloadSize(long downloadSize) {
			this.downloadSize = downloadSize;
		}
	}
}
