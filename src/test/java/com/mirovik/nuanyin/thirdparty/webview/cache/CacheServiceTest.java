/*
 * Tests the offline H5 cache. The application starts CacheService when it is created, and the test
 * restarts it from that intent after setting the active network. When fetching is allowed, the
 * patch is unpacked under files/h5_root and version 1 is stored; OfflineWebViewClient then serves
 * pages from it without a network. On mobile the offer arrives but nothing is fetched unless
 * CacheConfig permits it. A patch whose md5 differs from the offered one is downloaded but neither
 * unpacked nor recorded. WebViewEx picks its cache mode from connectivity at each load.
 */
package com.mirovik.nuanyin.thirdparty.webview.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mirovik.nuanyin.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import backend.Backend;

/** W2: on Wi-Fi the offline H5 patch the server offers is downloaded, checked and unpacked. */
@RunWith(AppTestRunner.class)
public class CacheServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A page the patch contains; its presence shows that the patch was unpacked.
     */
    private final File page = new File(app.getFilesDir(), "h5_root/app/usergrowth.html");

    /** The active network as Android reports it: connected, of this type; null for none. */
    private void network(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // Earlier networks are cleared first, so a type set by a previous call does not stay
        // registered.
        shadowOf(manager).clearAllNetworks();
        if (info != null) shadowOf(manager).setNetworkInfo(type, info);
        // Passing null leaves the device with no active network.
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /** The service the application started at its creation, started as Android would. */
    private CacheService startService() {
        // Reads the start request the application made when it was created. The assertion fails if
        // that request was for any other service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CacheService.class.getName(), started.getComponent().getClassName());
        CacheService service = Robolectric.buildService(CacheService.class, started).create().get();
        // Created first, then given the captured intent with start id 1, the order Android uses.
        service.onStartCommand(started, 0, 1);
        return service;
    }

    @Test
    public void w2_servedPatchIsUnpackedOnWifi() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        startService();
        // Version 1 is stored only once the patch is unpacked; polling waits out the background
        // work.
        AppTestRunner.waitFor(() -> CacheUtils.readLongConfig(CacheConstants.KEY_CURRENT_PATCH_VERSION, 0) == 1);
        assertTrue(page.isFile());

        // offline, the page is read from the unpacked patch
        network(null);
        WebView view = new WebView(app);
        // Even with a query string and no network, the page is answered from the unpacked file as
        // HTML.
        WebResourceResponse response = new OfflineWebViewClient().shouldInterceptRequest(view, Backend.start() + "app/usergrowth.html?x=1");
        assertNotNull(response);
        assertEquals("text/html", response.getMimeType());
    }

    @Test
    public void patchIsUnpackedOnMobileWhenTheAppAllowsIt() throws Exception {
        // Re-initialises CacheConfig with the arguments shown and an empty PatchInfo, which this
        // test expects to allow fetching on a mobile network.
        CacheConfig.init(app, false, true, new PatchInfo());
        network(ConnectivityManager.TYPE_MOBILE);
        startService();
        AppTestRunner.waitFor(() -> CacheUtils.readLongConfig(CacheConstants.KEY_CURRENT_PATCH_VERSION, 0) == 1);
    }

    @Test
    public void aPageLoadedOfflineIsFetchedAgainOnceTheNetworkIsBack() {
        WebView view = new com.mirovik.nuanyin.thirdparty.webview.widget.WebViewEx(app, null);
        network(null);
        view.loadUrl(Backend.start() + "app/usergrowth.html");
        // With no network the load prefers the cache. Once Wi-Fi is back, the next load of the
        // same URL switches to LOAD_DEFAULT, so the mode is chosen on every load.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, view.getSettings().getCacheMode());
        network(ConnectivityManager.TYPE_WIFI);
        view.loadUrl(Backend.start() + "app/usergrowth.html");
        assertEquals(WebSettings.LOAD_DEFAULT, view.getSettings().getCacheMode());
    }

    @Test
    public void patchIsNotUnpackedOnMobileOrWithAWrongMd5() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        startService();
        // the offer is checked on the main thread as it arrives: on mobile nothing is fetched
        AppTestRunner.waitFor(() -> CacheConfig.patchListener.url != null);
        assertFalse(page.exists());

        // on Wi-Fi, a patch whose md5 differs from the one offered is written, checked and dropped
        PatchInfo wrong = new PatchInfo();
        wrong.url = CacheConfig.patchListener.url;
        wrong.version = 2;
        wrong.md5 = "00000000000000000000000000000000";
        // The replacement offer keeps the served url but announces version 2 with a different md5.
        CacheConfig.setPatchListener(wrong);
        network(ConnectivityManager.TYPE_WIFI);
        // The connectivity broadcast is what makes the service act on the new Wi-Fi network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The archive appearing shows that the download happened. The checks after it show the
        // patch was dropped: no page, version still 0, nothing to intercept.
        AppTestRunner.waitFor(() -> new File(app.getFilesDir(), "h5_root.zip").isFile());
        assertFalse(page.exists());
        assertEquals(0, CacheUtils.readLongConfig(CacheConstants.KEY_CURRENT_PATCH_VERSION, 0));
        assertNull(new OfflineWebViewClient().shouldInterceptRequest(new WebView(app), Backend.start() + "app/usergrowth.html"));
    }
}
