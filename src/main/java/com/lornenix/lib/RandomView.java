/*
 * Draws a code string one character at a time at jittered positions, with random color, bold,
 * skew, underline and strike-through, then adds random noise lines on top. The string comes from
 * the code attribute, or from CodeGenerator when that is empty. onMeasure derives the spacing and
 * vertical range from the final size, and advanceCursor uses them during onDraw. currentX is a
 * field that accumulates while the characters are drawn and is reset afterwards, so each redraw
 * starts from the left edge with the same string but new styling and positions.
 */
package com.lornenix.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class RandomView extends View{
    /**
     * These defaults are raw pixels, not dp; onMeasure uses DEFAULT_HEIGHT for both AT_MOST and
     * UNSPECIFIED widths.
     */
    private static final int DEFAULT_WIDTH = 40;
    private static final int DEFAULT_HEIGHT = 100;
    /**
     * Passed to getDimension as a pixel fallback, so the default text size is 25 px.
     */
    private static final int DEFAULT_TEXT_SIZE = 25;
    private static final int DEFAULT_LINE_COUNT = 5;
    private static final int DEFAULT_CODE_LENGTH = 4;

    private String code; // 随机验证码

    private Paint paint;
    private int currentX; // X轴绘制的起点位置
    private int currentY; // Y轴绘制的起点
    private Random random;

    private int codeLength; // 验证码的长度
    // 字符位置最小间隔
    private int minCharSpacing = 10;
    private int charSpacingRange = 15;
    // 字符 Y 轴的起点位置
    private int baseY = 15;
    private int yRange = 20;
    // 验证码大小
    private float codeSize;

    private int lineCount;

    public RandomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read first because initPaint needs codeSize and code.
        readAttributes(context, attrs);
        initPaint(context);
    }

    public RandomView(Context context) {
        this(context, null);
    }

    public RandomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 初始化随机数对象、画笔和验证码
     * @param context
     */
    private void initPaint(Context context) {
        random = new Random();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(codeSize);
        // A missing or empty code attribute falls back to a generated code of codeLength
        // characters.
        if (TextUtils.isEmpty(code)) {
            code = CodeGenerator.getInstance().createCode(codeLength);
        }
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.random_view);
        code = typedArray.getString(R.styleable.random_view_code);
        codeSize = typedArray.getDimension(R.styleable.random_view_code_size, DEFAULT_TEXT_SIZE);
        lineCount = typedArray.getInt(R.styleable.random_view_lines, DEFAULT_LINE_COUNT);
        codeLength = typedArray.getInt(R.styleable.random_view_code_length, DEFAULT_CODE_LENGTH);
        typedArray.recycle();
    }

    /**
     * With width 200 and a four-character code, both spacing values are 200/16 = 12; with height
     * 80, baseY is 40 and yRange is 20. For height, AT_MOST gives 100 px and UNSPECIFIED gives 40
     * px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = DEFAULT_HEIGHT;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = DEFAULT_HEIGHT;
                break;
        }
        switch (heightMode) {
            case  MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = DEFAULT_HEIGHT;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = DEFAULT_WIDTH;
                break;
        }
        minCharSpacing = width / (code.length() * 4);
        charSpacingRange = width / (code.length() * 4);
        baseY = height / 2;
        yRange = height / 4;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 保存画布状态,保证之前的状态不受影响
        canvas.save();
        for (int i = 0; i < code.length(); i++) {
            // 设置画笔
            randomizePaint();
            // 将光标向前移一下,同时更新Y轴的位置
            advanceCursor();
            // 绘制一个字符
            drawChar(canvas, i);
        }
        // 绘制干扰线
        for (int i = 0; i < lineCount; i++) {
            drawNoiseLine(canvas);
        }
        // 重置X轴位置,无需重置Y轴的起点
        resetX();
        // 恢复画布状态
        canvas.restore();
    }

    /**
     * 重置X轴位置,为下次绘制做准备
     */
    private void resetX() {
        // Without this reset, the accumulated x would carry over, and the next redraw would start
        // past the previous last character.
        currentX = 0;
    }

    /**
     * 绘制对应下标字符
     */
    private void drawChar(Canvas canvas, int i) {
        // 将光标向前移一下
        advanceCursor();
        // Draws at the position from this second advance; together with the advance in onDraw,
        // each character lands 24 to 46 px right of the previous one when both spacing values are
        // 12.
        canvas.drawText("" + code.charAt(i), currentX, currentY, paint);
    }

    /**
     * 获取随机颜色
     */
    private int randomColor() {
        return randomColor(1);
    }

    /**
     * 通过颜色因子获取随机颜色
     */
    private int randomColor(int fa) {
        // Dividing by fa scales every channel down: fa 1 keeps 0 to 255, fa 2 gives 0 to 127. fa
        // must be nonzero.
        int red = random.nextInt(256) / fa;
        int green = random.nextInt(256) / fa;
        int blue = random.nextInt(256) / fa;
        return Color.rgb(red, green, blue);
    }

    /**
     * 随机绘制字体样式
     */
    private void randomizePaint() {
        int color = randomColor();
        paint.setColor(color);
        // 随机设置字体为粗体
        paint.setFakeBoldText(random.nextBoolean());
        float skew;
        // 随机设置字体倾斜
        skew = random.nextInt(11) / 10f;
        boolean sym = random.nextBoolean();
        if (!sym) {
            skew = -skew;
        }
        // 设置字体倾斜度
        paint.setTextSkewX(skew);
        // 随机设置字体的下划线
        paint.setUnderlineText(random.nextBoolean());
        // 随机设置字体的中划线
        paint.setStrikeThruText(random.nextBoolean());
    }

    /**
     * 计算下一个字符的位置
     */
    private void advanceCursor() {
        // nextInt needs positive bounds, so the width must be at least four times the code length
        // and the height at least 4 px.
        currentX += minCharSpacing + random.nextInt(charSpacingRange);
        // With baseY 40 and yRange 20, the baseline falls between 40 and 59.
        currentY = baseY + random.nextInt(yRange);
    }

    private void drawNoiseLine(Canvas canvas) {
        int color = randomColor();
        // Endpoints are picked anywhere inside the laid-out bounds, which must be nonzero for
        // nextInt.
        int startX = random.nextInt(getWidth());
        int startY = random.nextInt(getHeight());
        int stopX = random.nextInt(getWidth());
        int stopY = random.nextInt(getHeight());
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    public String getCode() {
        // Returns the same string onDraw renders; it stays the same across redraws.
        return code;
    }
}
