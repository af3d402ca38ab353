package com.mirovik.nuanyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        AppTestRunner.bindServices(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        shoot(splash, null);

        // the first run lands on the login screen
        Activity login = next(splash);
        shoot(login, null);

        // the user logs in with phone and SMS code
        AppTestRunner.tap(login.getWindow().getDecorView(), "手机号登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView phone = dialog.findViewById(R.id.etPhone);
        phone.setText(PHONE);
        dialog.findViewById(R.id.btnSend).performClick();
        AppTestRunner.waitFor(() -> Backend.lastSmsCode(PHONE) != null);
        View code = dialog.findViewById(R.id.etCodeView);
        AppTestRunner.typeCode(code, Backend.lastSmsCode(PHONE));
        dialog.findViewById(R.id.cbApply).performClick();
        shoot(login, dialog);
        dialog.findViewById(R.id.tvNext).performClick();

        // after the login the app opens its main screen
        Activity screen = next(login);
        shoot(screen, null);
        View tabs = bottomBar(screen.getWindow().getDecorView());
        if (tabs != null) {
            for (String tab : new String[] {"邂逅", "消息", "我的"}) {
                AppTestRunner.tap(tabs, tab);
                idle(2000);
                shoot(screen, null);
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

    /** Opens the next activity the app starts. */
    private Activity next(Activity current) throws Exception {
        Intent started = AppTestRunner.nextStarted(current);
        if (started == null) throw new AssertionError("no screen followed " + current.getClass().getSimpleName());
        return open(started);
    }

    private void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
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
