package com.quararex.mcommon.util;

import android.net.Uri;

public class UrlUtil {

    /**
     * The host of a URL, or null when it has none.
     */
    public static String getDomain(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
