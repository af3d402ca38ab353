/*
 * Checks SharedPreferencesUtils under Robolectric. A string put through the encrypted setter reads
 * back unchanged through the plain getter, while the raw value in the "share_data" file does not
 * contain it. Typed puts read back as written, and keys never written yield the default the caller
 * passes. Each test first installs the application into AppGlobals.
 */
package com.mirovik.nuanyin.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1 rests on this: the stored user_id is kept encrypted and read back as written. */
@RunWith(AppTestRunner.class)
public class SharedPreferencesUtilsTest {
    private final SharedPreferencesUtils prefs = new SharedPreferencesUtils();

    @Before
    public void install() {
        AppGlobals.INSTANCE.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void encryptedValueRoundTrips() {
        prefs.putEncryptedString("user_id", "10086");

        assertEquals("10086", prefs.getStringWithDefault("user_id", ""));
        // Reads the raw file directly and takes the first value of getAll(). The check is only
        // meaningful while user_id is the sole entry this test leaves in "share_data".
        String stored = (String) RuntimeEnvironment.getApplication()
                .getSharedPreferences("share_data", Context.MODE_PRIVATE).getAll().values().iterator().next();
        // The stored text must not contain the plain value, which shows that the value was
        // transformed on the way in, yet it still round-trips at the check above.
        assertFalse(stored.contains("10086"));
    }

    @Test
    public void typedValuesAndDefaults() {
        prefs.putInt("user_level", 3);
        prefs.putBoolean("need_push_notification", false);

        assertEquals(3, prefs.getIntWithDefault("user_level", -1));
        assertFalse(prefs.getBooleanWithDefault("need_push_notification", true));
        // Neither this key nor "user_phone" is written in this test, so each getter must return
        // the default it was given.
        assertEquals(-1L, prefs.getLongWithDefault("back_to_background", -1L));
        assertEquals("", prefs.getStringWithDefault("user_phone", ""));
    }
}
