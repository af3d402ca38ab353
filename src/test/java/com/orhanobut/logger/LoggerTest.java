/*
 * Initialises the Logger with tag "Net", no method lines and no thread info, and routes its output
 * through a LogAdapter. The adapter records each line as a level letter, the tag and the text. The
 * tests then check the box around plain messages, the indentation of JSON, and that level NONE
 * records nothing.
 */
package com.orhanobut.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B12: a message is printed in a box under the logger's tag, at its level; level NONE prints nothing. */
@RunWith(AppTestRunner.class)
public class LoggerTest {

    /**
     * Filled by the adapter from init; JUnit makes a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> lines = new ArrayList<String>();

    private Settings init() {
        return Logger.init("Net").logAdapter(new LogAdapter() {
            public void d(String tag, String msg) { lines.add("D " + tag + " " + msg); }
            public void e(String tag, String msg) { lines.add("E " + tag + " " + msg); }
            public void w(String tag, String msg) { lines.add("W " + tag + " " + msg); }
            public void i(String tag, String msg) { lines.add("I " + tag + " " + msg); }
            public void v(String tag, String msg) { lines.add("V " + tag + " " + msg); }
            // wtf lines get the letter "A", which Android uses for the assert level.
            public void wtf(String tag, String msg) { lines.add("A " + tag + " " + msg); }
        }).methodCount(0).hideThreadInfo();
    }

    @Test
    public void b12_messageIsPrintedInABox() {
        init();

        Logger.d("user %s logged in", "7");
        Logger.e("failed: %s", "timeout");

        // Each message takes three lines (top border, text, bottom border), so two messages give
        // 6.
        assertEquals(6, lines.size());
        assertTrue(lines.get(0).startsWith("D Net ╔"));
        assertEquals("D Net ║  user 7 logged in", lines.get(1));
        assertTrue(lines.get(2).startsWith("D Net ╚"));
        assertEquals("E Net ║  failed: timeout", lines.get(4));
    }

    @Test
    public void jsonIsIndentedAndNoneSilences() {
        init();
        Logger.json("{\"a\":1}");
        assertEquals(Arrays.asList("D Net ║  {", "D Net ║    \"a\": 1", "D Net ║  }"), lines.subList(1, 4));

        lines.clear();
        // init runs again so the fresh Settings it returns can be set to NONE.
        init().logLevel(LogLevel.NONE);
        Logger.d("hidden %s", "");
        assertTrue(lines.isEmpty());
    }
}
