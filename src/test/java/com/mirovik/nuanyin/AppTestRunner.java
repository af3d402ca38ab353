package com.mirovik.nuanyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mirovik.nuanyin.core.manager.AudioPlayer;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.ui.activity.LoginActivity;
import com.sytatia.lib.LFTagLayout;

import org.junit.Assert;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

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

    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /** Every test starts from the backend's seed state. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Backend.reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppTestRunner.class.getName())
                .getMethod("keepActivities").invoke(null);
    }

    /** The activities and services a test made end with it (this runs in its sandbox, before its reset). */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppTestRunner.class.getName())
                    .getMethod("stopServices").invoke(null);
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppTestRunner.class.getName())
                    .getMethod("destroyActivities").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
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

    /**
     * Lets time pass a tenth of a second at a time, as a held record button sees it, until the
     * condition holds: the recorder's timer thread takes each tick as the clock reaches it.
     */
    public static void recordUntil(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /**
     * Logs in as the user of this phone the way a user does: the login screen's button, the phone, the
     * SMS code (read from the backend, which stands in for the phone), the agreement, Next.
     */
    public static void login(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "手机号登录");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etPhone)).setText(phone);
        dialog.findViewById(R.id.btnSend).performClick();
        waitFor(() -> Backend.lastSmsCode(phone) != null);
        typeCode(dialog.findViewById(R.id.etCodeView), Backend.lastSmsCode(phone));
        dialog.findViewById(R.id.cbApply).performClick();
        dialog.findViewById(R.id.tvNext).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Waits (up to 20 s) for the app to start its next activity after this one, granting the
     * permissions the activity asks for as the user would; returns the intent, or null.
     */
    public static Intent nextStarted(Activity current) throws Exception {
        ShadowActivity.PermissionsRequest answered = null;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadow.grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) started = shadow.getNextStartedActivity();
            // the permission request itself is answered above
            if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Services bound by the app get their binder from the service, as Android hands it over. */
    public static void bindServices(Application app) throws Exception {
        for (ServiceInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            ServiceController<? extends Service> service = Robolectric.buildService(type).create();
            IBinder binder = service.get().onBind(new Intent(app, type));
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(app, type), new ComponentName(app, type), binder);
            }
            services.add(service);
        }
    }

    /** Destroys the services bindServices made, so their timers end with the test. */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services) service.destroy();
        services.clear();
    }

    private static final List<Activity> activities = new ArrayList<>();

    /** Keeps each activity the test's app makes until it is destroyed. */
    public static void keepActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    /**
     * Destroys the activities a test left open, so what they subscribed to on the app's static buses
     * (RxBus, the chat listeners) does not answer in the next test.
     */
    public static void destroyActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        activities.clear();
    }

    /** Calls the backend directly, as another client would (the caller by cur_userid). */
    public static String api(String path, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("nuanyin.api") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(params.getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Presses a voice button as a finger does and waits until the player plays this voice. */
    public static void playVoice(View button, String voice) throws Exception {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> AudioPlayer.INSTANCE.getPlayer() != null && AudioPlayer.INSTANCE.getPlayer().isPlaying());
        Assert.assertEquals(DataSource.toDataSource(voice), shadowOf(AudioPlayer.INSTANCE.getPlayer()).getDataSource());
    }

    /** Taps a tag of a tag layout where it lies, as a finger does. */
    public static void tapTag(View root, String text) {
        View tag = find(root, text);
        while (!(tag.getParent().getParent() instanceof LFTagLayout)) tag = (View) tag.getParent();
        tag = (View) tag.getParent();
        View layout = (View) tag.getParent();
        float x = tag.getLeft() + tag.getWidth() / 2f, y = tag.getTop() + tag.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types digits into a code view as a keyboard does. */
    public static void typeCode(View view, String code) {
        for (char c : code.toCharArray()) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
    }

    /** Taps the view (or its clickable parent) that shows this text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on the screen");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** The first shown view under root whose text is this one, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
