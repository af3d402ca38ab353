/*
 * Records microphone audio as AMR narrow-band through one shared instance. start creates the
 * output folder, a UUID-named file and a fresh MediaRecorder, and calls the listener only if
 * recording began. stop frees the recorder but keeps filePath, so getFilePath still names the last
 * file; discard also deletes that file.
 */
package com.mirovik.nuanyin.core.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音：录到 dir 下的新文件，开始后通知 wellPrepared
 */
public class AudioRecorderManager {

	public interface AudioStateListener {
		void wellPrepared();
	}

	private static AudioRecorderManager instance;

	private final String dir;
	private MediaRecorder recorder;
	private String filePath;
	private AudioStateListener listener;

	private AudioRecorderManager(String dir) {
		this.dir = dir;
	}

	/**
	 * Only the first call's dir is kept; later calls return the same instance whatever dir they
	 * pass.
	 */
	public static synchronized AudioRecorderManager getInstance(String dir) {
		if (instance == null) {
			instance = new AudioRecorderManager(dir);
		}
		return instance;
	}

	public void setListener(AudioStateListener listener) {
		this.listener = listener;
	}

	public void start(Context context) {
		File folder = new File(dir);
		folder.mkdirs();
		filePath = new File(folder, UUID.randomUUID() + ".amr").getAbsolutePath();
		// The Context constructor exists only from Android 12 (API S); older releases use the
		// no-argument constructor.
		recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(context) : new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			// A failed start is torn down through stop, which leaves recorder null, and the
			// listener is not called.
			stop();
			return;
		}
		if (listener != null) {
			listener.wellPrepared();
		}
	}

	/**
	 * 当前音量等级，1 到 maxLevel
	 */
	public int getAmplitude(int maxLevel) {
		if (recorder == null) {
			return 1;
		}
		// Scales the peak amplitude into levels: maxLevel 7 with a peak of 16384 gives 7 × 16384 /
		// 32768 + 1 = 4.
		return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
	}

	/**
	 * 结束录音，保留文件
	 */
	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 结束录音并删除文件
	 */
	public void discard() {
		stop();
		if (filePath != null) {
			new File(filePath).delete();
			filePath = null;
		}
	}

	public String getFilePath() {
		return filePath;
	}
}
