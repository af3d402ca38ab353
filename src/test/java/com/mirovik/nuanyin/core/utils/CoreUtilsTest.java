/*
 * Spot-checks three utility singletons on small, fixed inputs: seconds formatting, JSON-to-map
 * conversion and text bitmaps.
 */
package com.mirovik.nuanyin.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.Map;

/** The date, JSON and bitmap helpers give what their names promise, on plain input. */
@RunWith(AppTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void secondsHelpersGiveTheSecondsOfTheTime() {
        // 1700000045 is 28333334 minutes and 5 seconds, since 60 × 28333334 = 1700000040, so the
        // seconds field is "05", padded to two digits.
        assertEquals("05", DateUtils.getInstance().getSecondCharOf(1700000045L));
        // The current second is checked only for its form, two digits from 00 to 59.
        assertTrue(DateUtils.getInstance().getCurrentSecondChar().matches("[0-5][0-9]"));
    }

    @Test
    public void jsonMapHoldsNumbersAndBooleansAsStrings() {
        // Numbers and booleans come back as their text, "12" and "true", rather than as parsed
        // values.
        Map<String, String> map = JsonUtils.getInstance().fromJsonToMap("{\"id\":12,\"vip\":true,\"name\":\"a\"}");
        String id = map.get("id");
        assertEquals("12", id);
        assertEquals("true", map.get("vip"));
    }

    @Test
    public void emptyTextGivesABitmap() {
        // Empty text still yields a bitmap at least 1 pixel wide, not a zero-size one.
        Bitmap bitmap = BitmapUtils.getInstance().createTextBitmap(Color.BLACK, 20, "");
        assertEquals(1, bitmap.getWidth());
    }
}
