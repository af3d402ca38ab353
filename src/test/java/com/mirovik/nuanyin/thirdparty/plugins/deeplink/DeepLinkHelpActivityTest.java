/*
 * Drives DeepLinkHelpActivity with view intents in the app's own link scheme and checks which
 * screen it starts next. openLink builds the intent the way the system would deliver it, resolving
 * it through the package manager so that the manifest's intent filter must match. main logs in,
 * binds services, clears earlier started activities and brings up MainActivity, keeping its
 * controller so closeMain can tear it down after each test. The order of the two calls in a test
 * sets the case: main before openLink means the app is running, openLink first means it is not.
 */
package com.mirovik.nuanyin.thirdparty.plugins.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.mirovik.nuanyin.AppTestRunner;
import com.mirovik.nuanyin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** W3: a link in the app's own scheme opens its screen, at once or once the main screen is up. */
@RunWith(AppTestRunner.class)
public class DeepLinkHelpActivityTest {

    private static final String SETTINGS = "com.mirovik.nuanyin.mine.ui.activity.MineSettingActivity";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The link as the system delivers it to the manifest's filter. */
    private Activity openLink() {
        // The parameters are percent-encoded, so androidLink decodes to a path; with linkType=1
        // the tests expect the screen named in SETTINGS to start.
        return openLink("linkType=1&androidLink=%2Fmine%2Fui%2Factivity%2FMineSettingActivity");
    }

    private Activity openLink(String params) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("banbianyu://link/" + params));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null when no manifest filter accepts the scheme, host and
        // BROWSABLE category, so a mismatched manifest fails here with a NullPointerException
        // instead of launching the class directly.
        Intent resolved = new Intent(view).setComponent(
                app.getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        return Robolectric.buildActivity(DeepLinkHelpActivity.class, resolved).setup().get();
    }

    private ActivityController<MainActivity> main;

    private Activity main() throws Exception {
        AppTestRunner.login("13800000001");
        AppTestRunner.bindServices(app);
        // Clearing the queue drops whatever login and binding started, so nextStarted sees only
        // activities started after this point.
        shadowOf(app).clearNextStartedActivities();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** The main screen stops its timers and subscriptions, which would outlive the test. */
    @After
    public void closeMain() {
        // main stays null in tests that never call main(), so teardown is skipped there.
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void w3_linkOpensItsScreenWhileTheAppRuns() throws Exception {
        main();
        Activity link = openLink();
        assertEquals(SETTINGS, AppTestRunner.nextStarted(link).getComponent().getClassName());
        assertTrue(link.isFinishing());
    }

    @Test
    public void aPageLinkKeepsItsOwnQueryAndABadEscapeOpensNothing() throws Exception {
        main();
        Activity link = openLink("linkType=2&androidLink=http%3A%2F%2Fh5%2Fpage%3Fa%3D1%26b%3D2");
        assertEquals("http://h5/page?a=1&b=2",
                AppTestRunner.nextStarted(link).getStringExtra(com.mirovik.nuanyin.thirdparty.webview.keys.KeyConstants.webUrlKey));
        // "%zz" is not a valid percent escape: the activity still finishes, and the next assertion
        // checks that no activity was started at all.
        assertTrue(openLink("linkType=1&androidLink=%2Fmine%zz").isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkWaitsForTheSplashWhenTheAppIsNotRunning() throws Exception {
        Activity link = openLink();
        // Without a running main screen the link only starts SplashActivity; the linked screen is
        // opened later by MainActivity, so main() comes next and its own next started activity is
        // checked.
        assertEquals("com.mirovik.nuanyin.ui.activity.SplashActivity", AppTestRunner.nextStarted(link).getComponent().getClassName());
        // the main screen, once up, opens the linked screen
        Activity main = main();
        assertEquals(SETTINGS, AppTestRunner.nextStarted(main).getComponent().getClassName());
    }
}
