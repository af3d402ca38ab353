/*
 * Saves a session cookie through CookieUtils' jar for one URL. It then checks that the cookie
 * loads for that URL but not for another host on the same port, and not at all after clearSession.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;

/** L4: the login session cookie is sent back to its host until log-out clears it. */
public class CookieUtilsTest {

    @Test
    public void sessionKeptPerHostUntilCleared() {
        HttpUrl api = HttpUrl.parse("http://127.0.0.1:43210/api/userservice/queryblacklist");
        Cookie session = Cookie.parse(api, "sid=abc; Path=/");
        CookieUtils.getCookieJar().saveFromResponse(api, Collections.singletonList(session));

        assertEquals("abc", CookieUtils.getCookieJar().loadForRequest(api).get(0).value());
        assertTrue(CookieUtils.getCookieJar().loadForRequest(HttpUrl.parse("http://localhost:43210/")).isEmpty());

        CookieUtils.clearSession();
        assertTrue(CookieUtils.getCookieJar().loadForRequest(api).isEmpty());
    }
}
