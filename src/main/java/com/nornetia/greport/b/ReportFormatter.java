package com.nornetia.greport.b;

import com.nornetia.greport.KeyValue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * Turns record items into one JSON object line, and a throwable into its stack trace.
 */
public class ReportFormatter {

    public static String formatThrowable(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * The base items, then the extra ones (which may be null): {"k1":"v1","k2":"v2"}.
     */
    public static String format(List<KeyValue> items, List<KeyValue> extraItems) {
        StringBuilder sb = new StringBuilder("{");
        String delimiter = "";
        for (List<KeyValue> list : new List[]{items, extraItems}) {
            if (list == null) {
                continue;
            }
            for (KeyValue item : list) {
                sb.append(delimiter).append(item);
                delimiter = ",";
            }
        }
        return sb.append("}").toString();
    }
}
