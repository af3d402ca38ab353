/*
 * Keeps the login session's cookies in one in-memory list owned by a single static jar. Once
 * getCookieJar's result is installed on an OkHttp client, OkHttp calls saveFromResponse after
 * responses and loadForRequest before requests. getCookieValue renders the same list as a header
 * string, and clearSession empties it. Nothing is written to disk, so the session lasts only as
 * long as the process. Every method that reads or changes the list is synchronized on the jar, so
 * network threads and UI callers do not interleave.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 登录会话：服务器下发的 cookie 保存在内存中，退出登录时清除
 */
public class CookieUtils {

    /**
     * A single shared instance, so the client, getCookieValue and clearSession all see the same
     * cookies.
     */
    private static final SessionCookieJar cookieJar = new SessionCookieJar();

    public static CookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * 当前会话的 cookie，形如 "name=value; name2=value2"，未登录时为空串
     */
    public static String getCookieValue(Context context) {
        return cookieJar.header();
    }

    public static void clearSession() {
        cookieJar.clear();
    }

    private static class SessionCookieJar implements CookieJar {

        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            // Replacing a cookie first and then adding it only if it is unexpired means a server
            // reply with a past expiry deletes the stored cookie.
            for (Cookie cookie : received) {
                // 同名同域同路径的 cookie 以新的为准，已过期的即被删除
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Cookie cookie : cookies) {
                // Expired cookies stay in the list but are filtered out here; matches applies
                // OkHttp's domain, path and secure rules for the request URL.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        /**
         * Unlike loadForRequest, no URL filter is applied: every unexpired cookie from any domain
         * is joined, e.g. a=1 and b=2 give "a=1; b=2".
         */
        synchronized String header() {
            StringBuilder header = new StringBuilder();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    header.append(header.length() == 0 ? "" : "; ").append(cookie.name()).append('=').append(cookie.value());
                }
            }
            return header.toString();
        }

        synchronized void clear() {
            cookies.clear();
        }
    }
}
