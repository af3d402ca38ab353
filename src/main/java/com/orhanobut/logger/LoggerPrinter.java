/*
 * Formats log messages into bordered boxes and passes every line to the LogAdapter from Settings
 * at the chosen priority. The level methods (d, e, i, v, w, wtf) go through the private log, which
 * takes any one-time tag from t(), applies String.format and calls the public log. The public log
 * adds stack traces, then prints the top border, the thread name and caller frames, the message in
 * UTF-8 chunks, and the bottom border. JSON and XML are indented first and logged at debug, or at
 * error when parsing fails. The one-time tag and method count are ThreadLocals, so t() affects
 * only the calling thread's next message.
 */
package com.orhanobut.logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The printer behind Logger: draws each message in a box with the thread name and the calling methods,
 * split into chunks that logcat takes whole. Settings come from Settings, the output goes to its LogAdapter.
 */
final class LoggerPrinter implements Printer {

    /**
     * Measured in UTF-8 bytes, not chars: a longer message goes out in several logContent calls,
     * each cut moved back to a character boundary.
     */
    private static final int CHUNK_SIZE = 4000;
    private static final int JSON_INDENT = 2;
    /**
     * First stack index getStackOffset inspects; frames below it are skipped without being
     * checked.
     */
    private static final int MIN_STACK_OFFSET = 3;

    private static final String TOP_BORDER = "╔════════════════════════════════════════════════════════════════════════════════════════";
    private static final String BOTTOM_BORDER = "╚════════════════════════════════════════════════════════════════════════════════════════";
    private static final String MIDDLE_BORDER = "╟────────────────────────────────────────────────────────────────────────────────────────";
    private static final String HORIZONTAL_LINE = "║ ";

    /**
     * Base tag, replaced by init; every output tag starts with it.
     */
    private String tag = "PRETTYLOGGER";
    /** one-time tag and method count, set by t(String, int) for the next message only */
    private final ThreadLocal<String> localTag = new ThreadLocal<String>();
    private final ThreadLocal<Integer> localMethodCount = new ThreadLocal<Integer>();
    private final Settings settings = new Settings();

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Settings init(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag may not be null");
        }
        // A whitespace-only tag is rejected too, because trim leaves an empty string.
        if (tag.trim().length() == 0) {
            throw new IllegalStateException("tag may not be empty");
        }
        this.tag = tag;
        return settings;
    }

    @Override
    public Printer t(String tag, int methodCount) {
        // A null tag keeps any one-time tag already set, while the method count is overwritten on
        // every call.
        if (tag != null) {
            localTag.set(tag);
        }
        localMethodCount.set(methodCount);
        return this;
    }

    @Override
    public void resetSettings() {
        settings.reset();
    }

    @Override
    public void d(String message, Object... args) {
        log(Logger.DEBUG, null, message, args);
    }

    @Override
    public void d(Object object) {
        // String.valueOf turns null into the text "null", so this path never reaches the
        // null-message fallback.
        log(Logger.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Logger.ERROR, throwable, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(Logger.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Logger.ASSERT, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(Logger.INFO, null, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(Logger.WARN, null, message, args);
    }

    @Override
    public void json(String json) {
        if (Helper.isEmpty(json)) {
            log(Logger.DEBUG, null, "Empty/Null json content");
            return;
        }
        try {
            // Trimmed so leading whitespace doesn't hide the opening brace or bracket; anything
            // else, such as a bare number, is reported as invalid.
            json = json.trim();
            if (json.startsWith("{")) {
                log(Logger.DEBUG, null, new JSONObject(json).toString(JSON_INDENT));
                return;
            }
            if (json.startsWith("[")) {
                log(Logger.DEBUG, null, new JSONArray(json).toString(JSON_INDENT));
                return;
            }
            log(Logger.ERROR, null, "Invalid Json");
        } catch (JSONException ex) {
            log(Logger.ERROR, null, ex.getCause() + ";" + ex.getMessage() + " " + json);
        }
    }

    @Override
    public void xml(String xml) {
        if (Helper.isEmpty(xml)) {
            log(Logger.DEBUG, null, "Empty/Null xml content");
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            // A Transformer with no stylesheet copies its input; the two output properties only
            // add indentation, two spaces per level.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // replaceFirst puts a line break after the first '>' of the output, which ends the XML
            // declaration when one is written.
            log(Logger.DEBUG, null, xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
        } catch (Exception ex) {
            log(Logger.ERROR, null, ex.getCause() + ";" + ex.getMessage() + " " + xml);
        }
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        // Example: message "save" with an exception becomes "save : " followed by the stack trace
        // text.
        if (throwable != null && message != null) {
            message += " : " + Helper.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = Helper.getStackTraceString(throwable);
        }
        if (message == null) {
            message = "No message/exception is set";
        }
        // Takes the one-time count; a negative count set through t() throws here, since Settings
        // clamps only its own value.
        int methodCount = getMethodCount();
        if (Helper.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        logChunk(priority, tag, TOP_BORDER);
        logHeaderContent(priority, tag, methodCount);

        Charset utf8 = Charset.forName("UTF-8");
        byte[] bytes = message.getBytes(utf8);
        int length = bytes.length;
        // The middle border only separates caller frames from the message, so it is left out when
        // no frames were printed.
        if (length <= CHUNK_SIZE) {
            if (methodCount > 0) {
                logChunk(priority, tag, MIDDLE_BORDER);
            }
            logContent(priority, tag, message);
            logChunk(priority, tag, BOTTOM_BORDER);
            return;
        }
        if (methodCount > 0) {
            logChunk(priority, tag, MIDDLE_BORDER);
        }
        int count;
        for (int i = 0; i < length; i += count) {
            count = Math.min(length - i, CHUNK_SIZE);
            // do not cut a character: end the chunk before any continuation byte
            while (i + count < length && (bytes[i + count] & 0xC0) == 0x80) {
                // Example: a 3-byte character in bytes 3998 to 4000 makes count step down from
                // 4000 to 3998, so the character starts the next chunk.
                count--;
            }
            // Each chunk is decoded on its own and split into lines by logContent, so a line that
            // crosses a chunk boundary shows up as two lines.
            logContent(priority, tag, new String(bytes, i, count, utf8));
        }
        logChunk(priority, tag, BOTTOM_BORDER);
    }

    private synchronized void log(int priority, Throwable throwable, String msg, Object... args) {
        // Checked before formatting, so disabled logging skips String.format as well as the
        // header.
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String tag = getTag();
        // Formats only when args are given, so a message such as "100%" with no args is printed as
        // is instead of going through String.format.
        String message = args == null || args.length == 0 ? msg : String.format(msg, args);
        log(priority, tag, message, throwable);
    }

    private void logHeaderContent(int logType, String tag, int methodCount) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (settings.isShowThreadInfo()) {
            logChunk(logType, tag, HORIZONTAL_LINE + " Thread: " + Thread.currentThread().getName());
            logChunk(logType, tag, MIDDLE_BORDER);
        }
        String level = "";
        int stackOffset = getStackOffset(trace) + settings.getMethodOffset();
        // corresponding method count with the current stack may exceed the stack trace
        if (methodCount + stackOffset > trace.length) {
            // Example: 10 frames, offset 5, methodCount 8: 13 > 10, so methodCount becomes 4 and
            // indices 9 down to 6 are printed.
            methodCount = trace.length - stackOffset - 1;
        }
        // Runs from the outermost requested frame to the nearest caller, indenting each step three
        // more spaces; the smallest index is stackOffset + 1.
        for (int i = methodCount; i > 0; i--) {
            int stackIndex = i + stackOffset;
            if (stackIndex >= trace.length) {
                continue;
            }
            StackTraceElement element = trace[stackIndex];
            logChunk(logType, tag, HORIZONTAL_LINE + ' ' + level + getSimpleClassName(element.getClassName())
                    + '.' + element.getMethodName() + ' ' + " (" + element.getFileName() + ':'
                    + element.getLineNumber() + ')');
            level += "   ";
        }
    }

    private void logContent(int logType, String tag, String chunk) {
        for (String line : chunk.split(System.getProperty("line.separator"))) {
            logChunk(logType, tag, HORIZONTAL_LINE + " " + line);
        }
    }

    private void logChunk(int logType, String tag, String chunk) {
        String finalTag = formatTag(tag);
        LogAdapter adapter = settings.getLogAdapter();
        switch (logType) {
            case Logger.ERROR:
                adapter.e(finalTag, chunk);
                break;
            case Logger.INFO:
                adapter.i(finalTag, chunk);
                break;
            case Logger.VERBOSE:
                adapter.v(finalTag, chunk);
                break;
            case Logger.WARN:
                adapter.w(finalTag, chunk);
                break;
            case Logger.ASSERT:
                adapter.wtf(finalTag, chunk);
                break;
            case Logger.DEBUG:
            default:
                adapter.d(finalTag, chunk);
                break;
        }
    }

    private String getSimpleClassName(String name) {
        // lastIndexOf gives -1 for a name without dots, so +1 keeps the whole name;
        // "a.b.Outer$Inner" gives "Outer$Inner".
        return name.substring(name.lastIndexOf(".") + 1);
    }

    private String formatTag(String tag) {
        // Example: base PRETTYLOGGER and tag "net" give "PRETTYLOGGER-net"; an empty tag or the
        // base itself gives just the base, which is what getTag's fallback yields.
        if (!Helper.isEmpty(tag) && !Helper.equals(this.tag, tag)) {
            return this.tag + "-" + tag;
        }
        return this.tag;
    }

    /** the one-time tag, if set, else the tag of init(String) */
    private String getTag() {
        String tag = localTag.get();
        if (tag != null) {
            // Removed once read, so the one-time tag covers only this message on this thread.
            localTag.remove();
            return tag;
        }
        return this.tag;
    }

    private int getMethodCount() {
        Integer count = localMethodCount.get();
        int result = settings.getMethodCount();
        if (count != null) {
            localMethodCount.remove();
            result = count;
        }
        if (result < 0) {
            throw new IllegalStateException("methodCount cannot be negative");
        }
        return result;
    }

    /** the index of the first stack element outside this logger */
    private int getStackOffset(StackTraceElement[] trace) {
        // Returns one less than the first frame outside LoggerPrinter and Logger, so the header
        // loop, whose smallest index is offset + 1, starts at that frame; gives -1 when every
        // frame it inspects belongs to the logger.
        for (int i = MIN_STACK_OFFSET; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.equals(LoggerPrinter.class.getName()) && !name.equals(Logger.class.getName())) {
                return --i;
            }
        }
        return -1;
    }
}
