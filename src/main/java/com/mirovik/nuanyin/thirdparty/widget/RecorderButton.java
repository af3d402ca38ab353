/*
 * Turns a long press into an audio recording with a live dialog and a per-second timer. Touch
 * events set the button state, the long-click listener asks AudioRecorderManager to start, and its
 * wellPrepared callback posts MSG_START_RECORDING, which shows the dialog and starts a background
 * timer thread. The timer thread never touches the dialog or recorder; it only counts seconds and
 * posts messages to the handler. A recording ends on ACTION_UP, ACTION_CANCEL or when the timer
 * reaches maxSeconds, and each of these paths ends in resetState, which also makes the timer
 * thread exit.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mirovik.nuanyin.core.manager.AudioRecorderManager;
import com.mirovik.nuanyin.core.utils.SDCardUtils;
import com.mirovik.nuanyin.core.utils.ToastUtils;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;

/**
 * Press-and-hold button that records through AudioRecorderManager, shows progress in RecordDialog and
 * passes the duration and file path to RecorderFinishListener.
 */
public class RecorderButton extends AppCompatButton implements AudioRecorderManager.AudioStateListener {

    /**
     * Message codes for handler: the timer thread sends UPDATE_PROGRESS, UPDATE_VOLUME and
     * FINISH_RECORDING, wellPrepared sends START_RECORDING, and a too-short release sends
     * HIDE_DIALOG after a one-second delay.
     */
    private static final int MSG_START_RECORDING = 0x100;
    private static final int MSG_UPDATE_VOLUME = 0x101;
    private static final int MSG_HIDE_DIALOG = 0x102;
    private static final int MSG_FINISH_RECORDING = 0x103;
    private static final int MSG_UPDATE_PROGRESS = 0x104;

    /**
     * RECORDING while the finger is inside the bounds, CANCEL once it slides out during a
     * recording, NORMAL after resetState.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;

    /**
     * Argument passed to getAmplitude each time the dialog's voice level is refreshed.
     */
    private static final int DEFAULT_VOLUME_LEVEL = 8;
    /**
     * Releases below this count as too short; recordedSeconds grows only in whole seconds, so a
     * release before the first timer tick (value 0) is too short and one after it (1.0) is kept.
     */
    private static final double MIN_RECORD_SECONDS = 0.7;

    /**
     * Fallback limit in seconds when the max_time attribute is absent.
     */
    private final int defaultDuration = 30;
    private String dirName = IntentKeys.AUDIO_DIR;
    private int state = STATE_NORMAL;
    private volatile boolean recording;
    private AudioRecorderManager recordManager;
    private RecordDialog recordDialog;
    private Handler handler;
    /**
     * Written by the timer thread and by resetState, and read in onTouchEvent, hence volatile.
     */
    private volatile double recordedSeconds;
    /**
     * The timer loop exits once this no longer refers to its own thread, which is how resetState
     * stops it without an interrupt.
     */
    private volatile Thread timerThread;
    private double maxSeconds = defaultDuration;
    private boolean longPressed;
    private RecorderFinishListener finishListener;
    private boolean canChangeText = true;

    /**
     * 计时器任务
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                while (recording && Thread.currentThread() == timerThread) {
                    Thread.sleep(1000);
                    // Checked again after the sleep because resetState may have cleared
                    // timerThread meanwhile; without it a stale thread would add a second to a
                    // fresh recording.
                    if (Thread.currentThread() != timerThread) {
                        return;
                    }
                    // With maxSeconds 30, the thirtieth tick posts the progress update and then
                    // FINISH_RECORDING, skipping that tick's volume update.
                    recordedSeconds += 1;
                    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    if (recordedSeconds >= maxSeconds) {
                        handler.sendEmptyMessage(MSG_FINISH_RECORDING);
                        return;
                    }
                    handler.sendEmptyMessage(MSG_UPDATE_VOLUME);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A Handler with no explicit Looper binds to the constructing thread's looper, so messages
        // from the timer thread are handled there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START_RECORDING:
                        recordDialog.showRecordingDialog();
                        recordDialog.updateTime((int) recordedSeconds, (int) maxSeconds);
                        // recording and timerThread are set before start() so the new thread's
                        // loop condition holds on its first check.
                        recording = true;
                        timerThread = new Thread(timerTask);
                        timerThread.start();
                        break;
                    case MSG_UPDATE_VOLUME:
                        recordDialog.updateVoiceLevel(recordManager.getAmplitude(DEFAULT_VOLUME_LEVEL));
                        break;
                    case MSG_HIDE_DIALOG:
                        recordDialog.dismissDialog();
                        break;
                    // Stop at the time limit: same finish as a normal release, and the listener
                    // receives recordedSeconds equal to maxSeconds.
                    case MSG_FINISH_RECORDING:
                        recordDialog.dismissDialog();
                        recordManager.stop();
                        if (finishListener != null) {
                            finishListener.onRecordFinish(recordedSeconds, recordManager.getFilePath());
                        }
                        resetState();
                        break;
                    case MSG_UPDATE_PROGRESS:
                        recordDialog.updateTime((int) recordedSeconds, (int) maxSeconds);
                        break;
                }
                return false;
            }
        });
        // Attributes must be read before init because initRecorder passes dirName to
        // AudioRecorderManager.getInstance.
        initAttributes(context, attrs);
        init(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.recorder_button);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.recorder_button_dir_name) {
                dirName = typedArray.getString(attr);
            } else if (attr == R.styleable.recorder_button_max_time) {
                // Integer seconds from XML, widened to double for comparison with recordedSeconds.
                maxSeconds = typedArray.getInteger(attr, defaultDuration);
            } else if (attr == R.styleable.recorder_button_can_change_text) {
                canChangeText = typedArray.getBoolean(attr, true);
            }
        }
        typedArray.recycle();
    }

    private void init(Context context) {
        initRecorder(context);
        initDialog(context);
    }

    /**
     * 初始化录音管理
     */
    private void initRecorder(Context context) {
        // Without external storage the method returns early and recordManager stays null.
        if (!SDCardUtils.INSTANCE.isSDCardEnable()) {
            try {
                ToastUtils.showShort("请插入SDCARD");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        recordManager = AudioRecorderManager.getInstance(dirName);
        // Registers this button so the manager's wellPrepared callback arrives here.
        recordManager.setListener(this);
    }

    @Override
    public void wellPrepared() {
        // Posts instead of acting directly, so the dialog and timer start run on the handler's
        // thread whichever thread the manager calls from.
        handler.sendEmptyMessage(MSG_START_RECORDING);
    }

    /**
     * 初始化录音对话框
     */
    private void initDialog(final Context context) {
        recordDialog = new RecordDialog(context);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // Marks that a recording was requested, which ACTION_UP and ACTION_CANCEL
                    // check before touching the recorder; if start throws, resetState clears the
                    // mark.
                    longPressed = true;
                    recordManager.start(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    resetState();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int xPos = (int) event.getX();
        int yPos = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the text changes here; the dialog is not updated because recording stays
                // false until the manager is prepared.
                setState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps scrolling parents from taking the gesture away while the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (recording) {
                    if (isOutOfBounds(xPos, yPos)) {
                        setState(STATE_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Dismiss and discard only if a long press started a recording.
                if (longPressed) {
                    recordDialog.dismissDialog();
                    recordManager.discard();
                }
                resetState();
                break;
            case MotionEvent.ACTION_UP:
                // A plain tap goes to normal click handling. This branch is also taken after a
                // recording stopped at maxSeconds, since resetState already cleared longPressed.
                if (!longPressed) {
                    resetState();
                    return super.onTouchEvent(event);
                }

                // Keeps the recording only if timing has started and at least MIN_RECORD_SECONDS
                // have elapsed; a release after three ticks in RECORDING state delivers 3.0 and
                // the file path, while a release before preparation or before the first tick shows
                // the too-short message.
                if (recording && !(recordedSeconds < MIN_RECORD_SECONDS)) {
                    if (state == STATE_RECORDING) {
                        recordDialog.dismissDialog();
                        recordManager.stop();
                        if (finishListener != null) {
                            finishListener.onRecordFinish(recordedSeconds, recordManager.getFilePath());
                        }
                    } else if (state == STATE_CANCEL) {
                        recordDialog.dismissDialog();
                        recordManager.discard();
                    }
                } else {
                    // The warning stays for 1000 ms, then MSG_HIDE_DIALOG dismisses it.
                    recordDialog.showTooShort();
                    if (recordManager != null) {
                        recordManager.discard();
                    }
                    handler.sendEmptyMessageDelayed(MSG_HIDE_DIALOG, 1000);
                }
                resetState();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态及标识
     */
    private void resetState() {
        // Clearing timerThread and recording makes a running timer thread leave its loop at its
        // next check.
        longPressed = false;
        recording = false;
        timerThread = null;
        recordedSeconds = 0;
        setState(STATE_NORMAL);
    }

    private boolean isOutOfBounds(int x, int y) {
        // Horizontal limits are the view's own edges; vertically there are 30 px of slack, so y =
        // -30 still counts as inside and -31 as outside.
        return (x < 0 || x > getWidth() || y < -30 || y > getHeight() + 30);
    }

    /**
     * 更新录音按钮状态
     */
    private void setState(int state) {
        // Same-state calls return early, so repeated ACTION_MOVE events do not reset the text or
        // the dialog.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_NORMAL:
                if (canChangeText)
                    setText(R.string.recorder_normal);
                break;
            case STATE_RECORDING:
                if (canChangeText)
                    setText(R.string.recorder_recording);
                // Going from CANCEL back to RECORDING switches the dialog back only while a
                // recording runs.
                if (recording) {
                    recordDialog.showRecording();
                }
                break;
            case STATE_CANCEL:
                if (canChangeText)
                    setText(R.string.recorder_want_cancel);
                recordDialog.showWantToCancel();
                break;
        }
    }

    /**
     * 设置是否可修改文字
     */
    public void setCanChangeText(boolean canChangeText) {
        // Affects only later state changes; text that is already set stays.
        this.canChangeText = canChangeText;
    }

    public interface RecorderFinishListener {
        /**
         * time is the count of whole seconds as a double; filePath comes from the manager's
         * getFilePath after stop.
         */
        void onRecordFinish(double time, String filePath);
    }

    public void setRecorderFinishListener(RecorderFinishListener finishListener) {
        this.finishListener = finishListener;
    }

}
