package com.mirovik.nuanyin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Runs the app's tests under Robolectric against the backend replacement: the server is started once
 * for the whole JVM, outside the sandboxes (its package is not acquired by them, so every sandbox sees
 * the same server and state), before any app class reads its base URL from `nuanyin.api`.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        Backend.start();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }

    /** Runs the main looper until the condition holds: answers come back on background threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
