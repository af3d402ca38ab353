/*
 * Collects a fixed number of digits from the keyboard and draws them in slots that are underlined,
 * boxed, or bare, depending on Mode. Key presses reach CodeKeyListener, which calls appendCode or
 * removeLastCode to change the password array at cursorPosition, tells the PasswordListener, and
 * asks for a redraw. onDraw then paints the slot borders, the cursor, and for each slot a mask,
 * the digit itself, or a hint character. From attach until detach, a main-looper Handler runs this
 * view as its own Runnable, flipping cursorVisible every cursorFlashTime milliseconds so the
 * cursor blinks. The typed digits and the cursor position survive view recreation through a
 * Bundle.
 */
package com.lornenix.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;

/**
 * Implements Runnable so the same instance can be posted to its own Handler as the repeating blink
 * task.
 */
public class InputCodeView extends View implements Runnable {
    /**
     * Each constant carries the integer used by the mode XML attribute; NONE makes onDraw skip
     * borders but still draw the cursor and text.
     */
    public enum Mode {
        UNDERLINE(0),
        RECT(1),
        NONE(2);

        private int mode;
        Mode(int mode) {
            this.mode = mode;
        }
        public int getMode() {
            return mode;
        }
        /**
         * Searches the constants for a matching integer; an unmatched value such as 3 throws
         * IllegalArgumentException, which surfaces while the view is being inflated.
         */
        static Mode formMode(int mode) {
            Mode[] modes = Mode.values();
            for (Mode m: modes) {
                if (mode == m.mode) {
                    return m;
                }
            }
            throw new IllegalArgumentException();
        }
    }
    private Mode mode;
    private int codeLength;
    /**
     * Drawn in place of every filled slot while cipherEnable is true; it is static, so all
     * instances share it.
     */
    private static String mask = "*";
    private String hintText[];
    private long cursorFlashTime;
    private int borderWidth;
    private int borderColor;
    private int cursorColor;
    private int cursorPaddingLeft;
    private int cursorWidth;
    private int cursorHeight;
    /**
     * Overwritten in initAttributes, whose default is 20 dp, so this 40 dp value never reaches
     * measuring or drawing.
     */
    private int codeSize = dpToPx(40);
    private int cipherTextSize;
    private int codeTextColor;
    private int codeHintTextColor;
    private int codePadding;
    private InputMethodManager inputMethodManager;
    /**
     * One entry per slot, where null means empty; slots fill in order from index 0, so
     * cursorPosition also counts the filled slots.
     */
    private String[] password;
    /**
     * Index of the next slot to fill, from 0 up to codeLength; when it equals codeLength, every
     * slot is filled.
     */
    private int cursorPosition;
    private Paint paint;
    /**
     * Flipped by run() on each blink tick; the cursor is painted while this is false.
     */
    private boolean cursorVisible;
    private Handler handler;
    private PasswordListener passwordListener;
    private boolean cursorEnable;
    private boolean cipherEnable;
    /**
     * Set when the last slot is filled and cleared by any deletion; while set, digit keys are
     * ignored and the cursor is hidden.
     */
    private boolean complete;
    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }
    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        postInvalidate();
    }

    private void initAttributes(AttributeSet attrs) {
        {
            // A null set gives every attribute its default, so InputCodeView(Context) is set up too.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.input_code_view);
            // An integer attribute outside 0 to 2 makes formMode throw during inflation.
            mode = Mode.formMode(typedArray.getInteger(R.styleable.input_code_view_mode, Mode.UNDERLINE.getMode()));
            codeLength = typedArray.getInteger(R.styleable.input_code_view_code_length, 4);
            // The blink interval in milliseconds, defaulting to one second.
            cursorFlashTime = typedArray.getInteger(R.styleable.input_code_view_cursorFlashTime, 1 * 1000);
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.input_code_view_borderWidth, dpToPx(3));
            borderColor = typedArray.getColor(R.styleable.input_code_view_borderColor, Color.BLACK);
            cursorColor = typedArray.getColor(R.styleable.input_code_view_cursorColor, Color.GRAY);
            codeTextColor = typedArray.getColor(R.styleable.input_code_view_codeTextColor, Color.GRAY);
            codeHintTextColor = typedArray.getColor(R.styleable.input_code_view_codeHintTextColor, Color.GRAY);
            cursorWidth = (int) typedArray.getDimension(R.styleable.input_code_view_cursorWidth, dpToPx(3));
            cursorEnable = typedArray.getBoolean(R.styleable.input_code_view_isCursorEnable, true);
            cipherTextSize = (int) typedArray.getDimension(R.styleable.input_code_view_cipherTextSize, dpToPx(3));
            cursorHeight = (int) typedArray.getDimension(R.styleable.input_code_view_cursorHeight, dpToPx(3));
            codeSize = (int) typedArray.getDimension(R.styleable.input_code_view_code_size, dpToPx(20));
            // The hint string is split into one character per slot; drawCodes shows a slot's
            // character only while that slot is empty.
            hintText = splitHintText(typedArray.getString(R.styleable.input_code_view_hint_text));
            cursorPaddingLeft = (int) typedArray.getDimension(R.styleable.input_code_view_cursorPaddingLeft, dpToPx(2));
            if (mode == Mode.UNDERLINE) {
                codePadding = typedArray.getDimensionPixelSize(R.styleable.input_code_view_codePadding, dpToPx(15));
            } else {
                codePadding = typedArray.getDimensionPixelSize(R.styleable.input_code_view_codePadding, dpToPx(15));
            }
            cipherEnable = typedArray.getBoolean(R.styleable.input_code_view_cipherEnable, true);
            typedArray.recycle();
        }
        // 显示密码的位置
        password = new String[codeLength];
        // Runs after password is allocated, so key handling never sees a null array.
        initView();
    }

    /**
     * Builds one single-character string per char of the hint and also stores it in the hintText
     * field; a missing attribute gives an empty array, so no hints are drawn.
     */
    private String[] splitHintText(String hint) {
        // 未设置提示文字时按空处理
        if (hint == null) {
            hint = "";
        }
        hintText = new String[hint.length()];
        for (int i = 0; i < hint.length(); i++) {
            hintText[i] = String.valueOf(hint.charAt(i));
        }
        return hintText;
    }

    private void initView() {
        // Focusable-in-touch-mode lets onTouchEvent's requestFocus succeed, and key events only
        // reach CodeKeyListener while the view has focus.
        setFocusableInTouchMode(true);
        setOnKeyListener(new CodeKeyListener());
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Bound to the main looper so the blink Runnable runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Wraps content to codeLength slots of codeSize with codePadding gaps between them: 4 slots of
     * 60 px with 45 px gaps give 4*60+3*45 = 375 px. The width ignores horizontal padding, the
     * height adds vertical padding, and AT_MOST is treated like UNSPECIFIED, so the parent's limit
     * is not applied.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0, height = 0;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                width = codeSize * codeLength + codePadding * (codeLength - 1);
                break;
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            default:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height =  getPaddingTop() + codeSize + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Borders go first so that the cursor and the text are painted over them.
        if (mode == Mode.UNDERLINE) {
            drawUnderlines(canvas, paint);
        } else if (mode == Mode.RECT) {
            drawRects(canvas, paint);
        }
        drawCursor(canvas, paint);
        drawCodes(canvas, paint);
    }

    /**
     * Clears the slot before the cursor and moves the cursor back one, returning the removed
     * value. At position 0 it clears slot 0 and returns whatever that slot held. Every call clears
     * complete, so digits can be typed again.
     */
    private String removeLastCode() {
        String res = null;
        if (cursorPosition > 0) {
            res = password[cursorPosition - 1];
            password[cursorPosition - 1] = null;
            cursorPosition--;
        } else if (cursorPosition == 0) {
            res = password[cursorPosition];
            password[cursorPosition] = null;
        }
        complete = false;
        return res;
    }

    /**
     * Stores the digit at cursorPosition and advances. When that fills the last slot, it sets
     * complete, calls onComplete, and then hides the soft keyboard. If every slot is already used,
     * it stores nothing and returns null.
     */
    private String appendCode(String s) {
        String res = null;
        if (cursorPosition < codeLength) {
            password[cursorPosition] = s;
            res = s;
            cursorPosition++;
            if (cursorPosition == codeLength) {
                complete = true;
                if (passwordListener != null) {
                    passwordListener.onComplete();
                }
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        return res;
    }

    /**
     * Concatenates the non-empty slots in order, so a partly typed code returns fewer than
     * codeLength characters.
     */
    public String getPassword() {
        StringBuffer sb = new StringBuffer();
        for (String s: password) {
            if (!TextUtils.isEmpty(s)) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 绘制验证码
     * @param canvas Canvas
     * @param paint Paint
     */
    private void drawCodes(Canvas canvas, Paint paint) {
        // One size, cipherTextSize, is used for masks, plain digits, and hints alike.
        paint.setTextSize(cipherTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        Rect bound = new Rect();
        // likeCenterY starts at half the clip height; the same Rect is then reused for the mask's
        // text bounds.
        canvas.getClipBounds(bound);
        float likeCenterY = bound.height() / 2.0F;
        paint.getTextBounds(mask, 0, mask.length(), bound);
        float likeCenterX = bound.height() / 2.0F;
        // Moves the baseline so the mask glyph is centred vertically: with a 100 px clip and mask
        // bounds from -20 to 0, the baseline is 50+10-0 = 60.
        likeCenterY = likeCenterY + likeCenterX - bound.bottom;
        // A slot's centre x is paddingLeft + codeSize/2 + (codeSize+codePadding)*i; with 60 px
        // slots and 45 px gaps, slot 2 centres at 30+210 = 240 px past the left padding.
        for (int i = 0; i < password.length; i++) {
            if (!TextUtils.isEmpty(password[i])) {
                if (cipherEnable) {
                    paint.setColor(codeTextColor);
                    canvas.drawText(mask, getPaddingLeft() + codeSize / 2 + (codeSize + codePadding) * i, getPaddingTop() + likeCenterY, paint);
                } else {
                    paint.setColor(codeTextColor);
                    canvas.drawText(password[i], getPaddingLeft() + codeSize / 2 + (codeSize + codePadding) * i, getPaddingTop() + likeCenterY, paint);
                }
            } else {
                // The bounds check allows the hint to be shorter than codeLength.
                if (i < hintText.length && !TextUtils.isEmpty(hintText[i])) {
                    paint.setColor(codeHintTextColor);
                    canvas.drawText(hintText[i], getPaddingLeft() + codeSize / 2 + (codeSize + codePadding) * i, getPaddingTop() + likeCenterY, paint);
                }
            }
        }
    }

    /**
     * The cursor is a vertical line cursorPaddingLeft px inside the slot at cursorPosition,
     * centred on the view height with length cursorHeight.
     */
    private void drawCursor(Canvas canvas, Paint paint) {
        paint.setColor(cursorColor);
        paint.setStrokeWidth(cursorWidth);
        paint.setStyle(Paint.Style.FILL);
        /**
         * 画光标
         */
        if (!cursorVisible && cursorEnable && !complete && hasFocus()) {
            canvas.drawLine(getPaddingLeft() + (codeSize + codePadding) * cursorPosition + cursorPaddingLeft,
                    getPaddingTop() + (this.getHeight() - cursorHeight) / 2,
                    getPaddingLeft() + (codeSize + codePadding) * cursorPosition + cursorPaddingLeft,
                    getPaddingTop() + (this.getHeight() - cursorHeight) / 2 + cursorHeight, paint);
        }
    }

    /**
     * Each underline spans codeSize px at y = (h+codeSize)/2 + (h-codeSize)/4: for h = 100 and
     * codeSize = 60, that is 80+10 = 90.
     */
    private void drawUnderlines(Canvas canvas, Paint paint) {
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.FILL);
        for(int i = 0; i < codeLength; i++) {
            canvas.drawLine(getPaddingLeft() + (codeSize + codePadding) * i,
                    (this.getHeight() + codeSize) / 2 + (this.getHeight()- codeSize) / 4,
                    getPaddingLeft() + (codeSize + codePadding) * i + codeSize,
                    (this.getHeight() + codeSize) / 2 + (this.getHeight()- codeSize) / 4,
                    paint);
        }
    }

    /**
     * Stroke width 0 gives a hairline; each box extends borderWidth px past its slot on both
     * sides. For h = 100 and codeSize = 60, it runs from 10 to 90 below the top padding.
     */
    private void drawRects(Canvas canvas, Paint paint) {
        paint.setColor(borderColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.STROKE);
        for(int i = 0; i < codeLength; i++) {
            int left = getPaddingLeft() + (codeSize + codePadding) * i - borderWidth;
            int top = getPaddingTop() + (this.getHeight() - codeSize) / 4;
            int right = getPaddingLeft() + (codeSize + codePadding) * i + codeSize + borderWidth;
            int bottom = getPaddingTop() + (this.getHeight() + codeSize) / 2 + (this.getHeight()- codeSize) / 4;
            canvas.drawRect(new Rect(left, top, right, bottom), paint);
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is always consumed so that focus and the keyboard follow a tap; every other
        // action goes to the View default.
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Hides the soft keyboard when the window loses focus.
        if (!hasWindowFocus) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the blink loop; run() reposts itself after each tick.
        handler.post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback, which ends the blink loop after detach.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 键盘点击事件监听
     */
    class CodeKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // With slot 0 empty there is nothing to delete, so the key is consumed without
                    // changes.
                    if (TextUtils.isEmpty(password[0])) {
                        return result;
                    }
                    String del = removeLastCode();
                    if (passwordListener != null && !TextUtils.isEmpty(del)) {
                        passwordListener.onCodeChanged(del);
                    }
                    InputCodeView.this.postInvalidate();
                    return result;
                } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    if (InputCodeView.this.complete) {
                        return result;
                    }
                    // Digit key codes are consecutive, so KEYCODE_7 - KEYCODE_0 gives 7.
                    int index = keyCode - KeyEvent.KEYCODE_0;
                    String kc = appendCode("" + index);
                    if (passwordListener != null && !TextUtils.isEmpty(kc)) {
                        passwordListener.onCodeChanged(kc);
                    }
                    InputCodeView.this.postInvalidate();
                    return result;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (passwordListener != null) {
                        // Enter submits whatever is typed, together with the completion flag, so a
                        // partial code can be submitted.
                        passwordListener.onSubmit(InputCodeView.this.getPassword(), InputCodeView.this.complete);
                    }
                    return result;
                }
            }
            return false;
        }
    }

    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: density 2.75 and
        // 15 dp give 41.25+0.5, which becomes 41.
        return (int) (density * dp + 0.5f);
    }

    /**
     * sp转px
     */
    private int spToPx(float sp) {
        // Uses the font-scaled density with the same rounding as dpToPx.
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (fontScale * sp + 0.5f);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The number input type asks the soft keyboard for its numeric layout.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return super.onCreateInputConnection(outAttrs);
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * onCodeChanged receives the single digit added or removed, onComplete fires when the last
     * slot fills, and onSubmit fires on Enter.
     */
    public interface PasswordListener {
        void onSubmit(String cipher, boolean isComplete);
        void onCodeChanged(String code);
        void onComplete();
    }

    /**
     * Only schedules a redraw; the measured size stays as it was until something else requests
     * layout.
     */
    public void setCodeSize(int codeSize) {
        this.codeSize = codeSize;
        this.postInvalidate();
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
        this.postInvalidate();
    }

    public void setCursorEnable(boolean cursorEnable) {
        this.cursorEnable = cursorEnable;
        this.postInvalidate();
    }

    public void setCipherEnable(boolean cipherEnable) {
        this.cipherEnable = cipherEnable;
        this.postInvalidate();
    }

    public int getCodeLength() {
        return codeLength;
    }

    /**
     * The array is only ever enlarged, with new slots null and existing digits kept; complete is
     * recomputed from the cursor only when it grows.
     */
    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
        if (codeLength > password.length) {
            password = Arrays.copyOf(password, codeLength);
            complete = cursorPosition >= codeLength;
        }
        this.postInvalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putStringArray("password", password);
        bundle.putInt("cursorPosition", cursorPosition);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a Bundle is passed straight to the parent.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        password = bundle.getStringArray("password");
        cursorPosition = bundle.getInt("cursorPosition");
        // complete is derived from the restored cursor and the current codeLength, not stored.
        complete = cursorPosition >= codeLength;
        Parcelable superState = bundle.getParcelable("superState");
        super.onRestoreInstanceState(superState);
    }

    @Override
    public void run() {
        cursorVisible = !cursorVisible;
        InputCodeView.this.postInvalidate();
        handler.postDelayed(this, cursorFlashTime);
    }
}
