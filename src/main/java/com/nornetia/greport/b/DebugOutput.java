package com.nornetia.greport.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the report's file work on one background thread, in the order it was asked for, so lines
 * are appended and files rotated one at a time.
 */
public class DebugOutput {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
