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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lftablayout.lib.CommonTabLayout;
import com.mirovik.nuanyin.thirdparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): runs the app in Robolectric from its
 * launcher, the way Android would, against the backend replacement, and leaves a PNG of each screen it
 * reaches, with the texts it shows, in target/screens. It does the host's part only: it starts the
 * activities the app asks for and grants the permissions the app requests; as the user it logs in once
 * on the login screen (the SMS code is read from the backend, which stands in for the phone), then opens
 * each tab of the main screen. Not a test: surefire runs it only when named.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final String PHONE = "13800000001";
    private final File dir = new File("target/screens");
    private int shots;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        bindServices(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        shoot(splash, null);

        // the first run lands on the login screen
        Activity login = next(splash);
        shoot(login, null);

        // the user logs in with phone and SMS code
        tap(login.getWindow().getDecorView(), "手机号登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView phone = dialog.findViewById(R.id.etPhone);
        phone.setText(PHONE);
        dialog.findViewById(R.id.btnSend).performClick();
        AppTestRunner.waitFor(() -> Backend.lastSmsCode(PHONE) != null);
        View code = dialog.findViewById(R.id.etCodeView);
        for (char c : Backend.lastSmsCode(PHONE).toCharArray()) {
            code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        dialog.findViewById(R.id.cbApply).performClick();
        shoot(login, dialog);
        dialog.findViewById(R.id.tvNext).performClick();

        // after the login the app opens its main screen
        Activity screen = next(login);
        shoot(screen, null);
        View tabs = bottomBar(screen.getWindow().getDecorView());
        if (tabs != null) {
            for (String tab : new String[] {"邂逅", "消息", "我的"}) {
                tap(tabs, tab);
                idle(2000);
                shoot(screen, null);
            }
        }
    }

    /** Services bound by the app get their binder from the service, as Android hands it over. */
    private static void bindServices(Application app) throws Exception {
        for (ServiceInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            IBinder binder = Robolectric.buildService(type).create().get().onBind(new Intent(app, type));
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                        new Intent(app, type), new ComponentName(app, type), binder);
            }
        }
    }

    /** Services the app starts are created and started, as Android would. */
    private static void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Builds an activity the way Android would for this intent. */
    private Activity open(Intent intent) throws Exception {
        System.out.println("[start] opening " + intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    /** Waits for the app to start its next activity, granting the permissions it asks for. */
    private Activity next(Activity current) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadow.grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) started = shadow.getNextStartedActivity();
            // the permission request itself is answered above
            if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                return open(started);
            }
        }
        throw new AssertionError("no screen followed " + current.getClass().getSimpleName());
    }

    private void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on the screen");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static View bottomBar(View view) {
        if (view instanceof CommonTabLayout) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bottomBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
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

    /** A PNG of the screen (or of a dialog over it) and the texts it shows. */
    private void shoot(Activity activity, Dialog dialog) throws Exception {
        View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, dialog != null ? View.MeasureSpec.AT_MOST
                        : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = String.format("%02d-%s%s", ++shots, activity.getClass().getSimpleName(),
                dialog != null ? "-" + dialog.getClass().getSimpleName() : "");
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, -root.getLeft(), -root.getTop(), root, texts);
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            for (String text : texts) out.println(text);
        }
        System.out.println("[start] " + name + ": " + texts);
    }

    /** The texts of the views that are visible and lie on the screen. */
    private static void collect(View view, int x, int y, View root, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        int left = x + view.getLeft() + (int) view.getTranslationX();
        int top = y + view.getTop() + (int) view.getTranslationY();
        if (left >= root.getWidth() || top >= root.getHeight() || left + view.getWidth() <= 0
                || top + view.getHeight() <= 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), left - view.getScrollX(), top - view.getScrollY(), root, texts);
            }
        }
    }
}
