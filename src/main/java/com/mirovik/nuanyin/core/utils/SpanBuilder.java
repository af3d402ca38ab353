/*
 * Builds styled text in one SpannableStringBuilder. Each append adds a segment and records where
 * it starts, and each style call spans from that start to the current end. Many method names are
 * aliases of the same few operations. create, build and finish return the live builder, so later
 * appends on this SpanBuilder still change the returned text.
 */
package com.mirovik.nuanyin.core.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本拼接：append 开始一段新文字，其后的颜色、字号、图片只作用于这一段
 */
public class SpanBuilder {
	private final Context context;
	private final SpannableStringBuilder builder = new SpannableStringBuilder();
	/**
	 * 当前一段的起点
	 */
	private int start;

	private SpanBuilder(Context context, CharSequence text) {
		this.context = context;
		// The first segment starts at 0, so styles called right after creation apply to the
		// initial text.
		append(text);
	}

	public static SpanBuilder getBuilder(Context context, CharSequence text) {
		return new SpanBuilder(context, text);
	}

	public static SpanBuilder create(Context context, CharSequence text) {
		return new SpanBuilder(context, text);
	}

	public static SpanBuilder of(Context context, CharSequence text) {
		return new SpanBuilder(context, text);
	}

	public static SpanBuilder from(Context context, CharSequence text) {
		return new SpanBuilder(context, text);
	}

	public static SpanBuilder with(Context context, CharSequence text) {
		return new SpanBuilder(context, text);
	}

	public SpanBuilder append(CharSequence text) {
		// start moves only here, so a style covers just the newest segment. For example, "ab" then
		// "cd" then color spans indices 2 to 4.
		start = builder.length();
		builder.append(text == null ? "" : text);
		return this;
	}

	public SpanBuilder text(CharSequence text) {
		return append(text);
	}

	public SpanBuilder setForegroundColor(int color) {
		return span(new ForegroundColorSpan(color));
	}

	public SpanBuilder color(int color) {
		return setForegroundColor(color);
	}

	public SpanBuilder foregroundColor(int color) {
		return setForegroundColor(color);
	}

	public SpanBuilder foreground(int color) {
		return setForegroundColor(color);
	}

	/**
	 * 字号，单位 dp
	 */
	public SpanBuilder setFontSize(int size) {
		// The true flag makes the size density-independent, so 14 means 14dp.
		return span(new AbsoluteSizeSpan(size, true));
	}

	public SpanBuilder size(int size) {
		return setFontSize(size);
	}

	public SpanBuilder textSize(int size) {
		return setFontSize(size);
	}

	/**
	 * 当前一段文字显示为图片
	 */
	public SpanBuilder image(int resourceId) {
		return span(new CenteredImageSpan(context, resourceId));
	}

	public SpanBuilder setResourceId(int resourceId) {
		return image(resourceId);
	}

	public SpannableStringBuilder create() {
		return builder;
	}

	public SpannableStringBuilder build() {
		return builder;
	}

	public SpannableStringBuilder finish() {
		return builder;
	}

	private SpanBuilder span(Object what) {
		// With EXCLUSIVE_EXCLUSIVE the span does not grow over text appended right after it, so it
		// stays on this segment.
		builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}
}
