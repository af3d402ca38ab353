// Stand-in for ShareSDK's Platform: a share target, whose client is this stand-in itself.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * share hands the params to the platform, which answers through its listener: onComplete with
 * the shared fields, or onError when there is nothing to share.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The client app is not needed here, so it is always there.
     */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (params.fields.isEmpty()) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.fields));
        }
    }

    public static class ShareParams {

        final HashMap<String, Object> fields = new HashMap<>();

        public void setTitle(String title) {
            fields.put("title", title);
        }

        public void setText(String text) {
            fields.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            fields.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            fields.put("url", url);
        }

        public void setSite(String site) {
            fields.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            fields.put("siteUrl", siteUrl);
        }

        public void setTitleUrl(String titleUrl) {
            fields.put("titleUrl", titleUrl);
        }

        public void setShareType(int shareType) {
            fields.put("shareType", shareType);
        }
    }
}
