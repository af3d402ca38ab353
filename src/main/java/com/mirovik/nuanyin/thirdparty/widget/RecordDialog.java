/*
 * Manages one press-to-record dialog. showRecordingDialog replaces any open dialog with a new one.
 * The hint and update methods change the views only while a dialog exists, so calls made after
 * dismissDialog are ignored. showTooShort is the exception: it opens a dialog if none is showing.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirovik.nuanyin.thirdparty.R;

/**
 * 按住录音时的提示框：录音中显示时长和音量，上滑提示松开取消，过短时提示
 */
public class RecordDialog {

    private Context context;
    private Dialog dialog;
    private TextView hintText;
    private TextView timeText;
    private ProgressBar levelBar;

    public RecordDialog(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        // Dismissing first keeps at most one dialog on screen.
        dismissDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_record, null);
        hintText = (TextView) view.findViewById(R.id.tvHint);
        timeText = (TextView) view.findViewById(R.id.tvTime);
        levelBar = (ProgressBar) view.findViewById(R.id.pbLevel);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
        // A new dialog always starts with the slide-up hint.
        showRecording();
    }

    public void showRecording() {
        setHint("手指上滑，取消发送");
    }

    public void showWantToCancel() {
        setHint("松开手指，取消发送");
    }

    public void showTooShort() {
        if (dialog == null) {
            // A dialog is created if none is showing, so the too-short message can appear even
            // when the recording dialog was never opened.
            showRecordingDialog();
        }
        setHint("录音时间太短");
    }

    /**
     * 已录秒数/最长秒数
     */
    public void updateTime(int recordedSeconds, int maxSeconds) {
        if (dialog != null) {
            // Formats as seconds with a double-quote mark, e.g. 5 and 60 give 5"/60".
            timeText.setText(recordedSeconds + "\"/" + maxSeconds + "\"");
        }
    }

    /**
     * 音量等级 1 到 8
     */
    public void updateVoiceLevel(int level) {
        if (dialog != null) {
            // The level is written straight into the progress bar without scaling.
            levelBar.setProgress(level);
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes the guarded update methods skip their work until the
            // next show.
            dialog = null;
        }
    }

    private void setHint(String hint) {
        if (dialog != null) {
            hintText.setText(hint);
        }
    }
}
