package com.lornenix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

/** B3: digits fill the code box and the listener hears each step; the captcha has a random code. */
@RunWith(AppTestRunner.class)
public class InputCodeViewTest {

    private static void key(InputCodeView view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void b3_digitsFillTheCodeAndCompleteIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the Context constructor sets the view up with the defaults: four slots
        InputCodeView view = new InputCodeView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<String>();
        view.setPasswordListener(new InputCodeView.PasswordListener() {
            @Override
            public void onSubmit(String cipher, boolean isComplete) {
                events.add("submit " + cipher + " " + isComplete);
            }

            @Override
            public void onCodeChanged(String code) {
                events.add(code);
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });

        for (int k : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5}) {
            key(view, k);
        }
        assertEquals("1234", view.getPassword());
        key(view, KeyEvent.KEYCODE_DEL);
        key(view, KeyEvent.KEYCODE_ENTER);

        assertEquals(java.util.Arrays.asList("1", "2", "3", "complete", "4", "4", "submit 123 false"), events);
        assertEquals("123", view.getPassword());
    }

    @Test
    public void aLongerCodeLengthTakesThatManyDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputCodeView view = new InputCodeView(activity);
        activity.setContentView(view);
        view.setCodeLength(6);
        for (int k = KeyEvent.KEYCODE_1; k <= KeyEvent.KEYCODE_6; k++) {
            key(view, k);
        }
        assertEquals("123456", view.getPassword());
    }

    @Test
    public void randomViewMakesACodeOfItsLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String code = new RandomView(activity).getCode();
        assertEquals(4, code.length());
        assertTrue(code.matches("[0-9a-zA-Z]{4}"));
    }
}
