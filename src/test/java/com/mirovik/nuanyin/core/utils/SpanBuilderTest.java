/*
 * Checks that SpanBuilder applies each style call to the segment appended just before it. The test
 * chains appends and style calls into one SpannableStringBuilder, then checks each span's range by
 * character offset.
 */
package com.mirovik.nuanyin.core.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialogs' titled messages: colour and size apply to the segment appended last. */
@RunWith(AppTestRunner.class)
public class SpanBuilderTest {

    @Test
    public void styleAppliesToLastSegmentOnly() {
        SpannableStringBuilder text = SpanBuilder.getBuilder(RuntimeEnvironment.getApplication(), "")
                .append("提示").setForegroundColor(Color.RED).setFontSize(17)
                .append("\n\n")
                .append("内容").setForegroundColor(Color.BLACK)
                .create();

        assertEquals("提示\n\n内容", text.toString());
        // The layout by offset is "提示" at 0–2, "\n\n" at 2–4 and "内容" from 4. So exactly two
        // colour spans exist, and the newlines between them carry none.
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, colors.length);
        assertEquals(0, text.getSpanStart(colors[0]));
        assertEquals(2, text.getSpanEnd(colors[0]));
        assertEquals(4, text.getSpanStart(colors[1]));
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(17, size.getSize());
        // The size span also ends at 2, because setFontSize came after the first append, as
        // setForegroundColor did.
        assertEquals(2, text.getSpanEnd(size));
    }
}
