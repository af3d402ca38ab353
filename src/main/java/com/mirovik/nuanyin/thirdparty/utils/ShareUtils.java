/*
 * Holds one shared set of share content and sends it to the ShareSDK platform picked by a shareTo
 * or shareBy method. Content arrives through setShareData, the single setters or ShareBuilder, all
 * of which write the fields of the one singleton. Each share method first runs prepareShare, which
 * creates fresh ShareParams, looks up the platform into static fields and, when the client is
 * valid, attaches a listener that forwards results to the ShareListener. It then runs
 * applyShareParams to copy non-empty fields and calls share. Fields keep their values between
 * shares, so content from an earlier share is sent again unless it is overwritten.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mirovik.nuanyin.core.utils.LogUtils;

import java.util.HashMap;

public class ShareUtils {
    /**
     * volatile so that under double-checked locking another thread never sees a partly built
     * instance.
     */
    private static volatile ShareUtils instance;
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private String titleUrl;
    private int shareType;
    private ShareListener listener;
    /**
     * Static and replaced by every prepareShare call, this and platform are the state that
     * prepareShare, applyShareParams and share pass between them.
     */
    private static Platform.ShareParams shareParams;
    private static Platform platform;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static ShareUtils getInstance() {
        if (instance == null) {
            synchronized (ShareUtils.class) {
                if (instance == null) {
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }

    /**
     * text must be non-null because its length is read. For example, a 150-character text keeps
     * its first 120 characters, while a 139-character text is kept whole.
     */
    public void setShareData(String title, String text, String imageUrl,
                             String url, String site, String siteUrl, String titleUrl, int shareType) {
        this.title = title;
        // texts of 140 characters or more are cut down to 120
        this.text = text.length() >= 140 ? text.substring(0, 120) : text;
        this.imageUrl = imageUrl;
        this.url = url;
        this.site = site;
        this.siteUrl = siteUrl;
        this.titleUrl = titleUrl;
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores text as given, with no length cap.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Descritpion: 分享到微信好友
     */
    public void shareToWechat() {
        // prepareShare must run first because it sets platform and shareParams. If the client is
        // missing, prepareShare has already logged and returned without a listener, and this check
        // stops the share.
        ShareUtils.this.prepareShare(Wechat.NAME);
        if (!platform.isClientValid()) return;
        applyShareParams();
        platform.share(shareParams);
    }

    /**
     * Descritpion: 分享到朋友圈
     */
    public void shareToWechatMoments() {
        ShareUtils.this.prepareShare(WechatMoments.NAME);
        if (!platform.isClientValid()) return;
        applyShareParams();
        platform.share(shareParams);
    }

    /**
     * Descritpion: 分享到QQ
     */
    public void shareToQQ() {
        ShareUtils.this.prepareShare(QQ.NAME);
        if (!platform.isClientValid()) return;
        applyShareParams();
        platform.share(shareParams);
    }

    /**
     * Descritpion: 分享到QQ空间
     */
    public void shareToQZone() {
        ShareUtils.this.prepareShare(QZone.NAME);
        if (!platform.isClientValid()) return;
        applyShareParams();
        platform.share(shareParams);
    }

    /**
     * Descritpion:分享到短信
     */
    public void shareBySms() {
        // The SMS path has no client check; the ShortMessage branch in prepareShare only builds
        // params and looks up the platform.
        ShareUtils.this.prepareShare(ShortMessage.NAME);
        applyShareParams();
        platform.share(shareParams);
    }

    /**
     * Descritpion:分享到微博
     */
    public void shareToSinaWeibo() {
        ShareUtils.this.prepareShare(SinaWeibo.NAME);
        if (!platform.isClientValid()) return;
        applyShareParams();
        platform.share(shareParams);
    }

    /**
     * Null or empty strings are skipped and leave that ShareParams field unset, and a shareType of
     * 0 counts as unset.
     */
    private void applyShareParams() {
        if (!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            shareParams.setText(text);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        if (!TextUtils.isEmpty(url)) {
            shareParams.setUrl(url);
        }
        if (!TextUtils.isEmpty(site)) {
            shareParams.setSite(site);
        }
        if (!TextUtils.isEmpty(siteUrl)) {
            shareParams.setSiteUrl(siteUrl);
        }
        if (!TextUtils.isEmpty(titleUrl)) {
            shareParams.setTitleUrl(titleUrl);
        }
        if (shareType != 0) {
            shareParams.setShareType(shareType);
        }
    }

    /**
     * Each known platform name gets new ShareParams. The branches with a client check log a
     * message and return before the listener is attached when the client is not valid.
     */
    private void prepareShare(String shareName) {
        if (SinaWeibo.NAME.equals(shareName)) {
            shareParams = new Platform.ShareParams();
            platform = ShareSDK.getPlatform(shareName);
            if (!platform.isClientValid()) {
                LogUtils.e("---share---", "分享失败，请先安装微博");
                return;
            }
        } else if (Wechat.NAME.equals(shareName)) {
            shareParams = new Platform.ShareParams();
            platform = ShareSDK.getPlatform(shareName);
            if (!platform.isClientValid()) {
                LogUtils.e("---share---", "分享失败，请先安装微信");
                return;
            }
        } else if (WechatMoments.NAME.equals(shareName)) {
            shareParams = new Platform.ShareParams();
            platform = ShareSDK.getPlatform(shareName);
            if (!platform.isClientValid()) {
                LogUtils.e("---share---", "分享失败，请先安装微信");
                return;
            }
        } else if (QQ.NAME.equals(shareName)) {
            shareParams = new Platform.ShareParams();
            platform = ShareSDK.getPlatform(shareName);
            if (!platform.isClientValid()) {
                LogUtils.e("---share---", "分享失败，请先安装QQ");
                return;
            }
        } else if (QZone.NAME.equals(shareName)) {
            shareParams = new Platform.ShareParams();
            platform = ShareSDK.getPlatform(shareName);
            if (!platform.isClientValid()) {
                LogUtils.e("---share---", "分享失败，请先安装QQ");
                return;
            }
        } else if (ShortMessage.NAME.equals(shareName)) {
            shareParams = new Platform.ShareParams();
            platform = ShareSDK.getPlatform(shareName);
        }
        // The callbacks read the listener field when they fire, so a listener set after share is
        // still called. When no listener is set, results are dropped.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (null == listener)
                    return;
                listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The error is logged before the listener check, so it is recorded even when no
                // listener is set.
                LogUtils.e("------",throwable.getLocalizedMessage());
                if (null == listener)
                    return;
                listener.onError(platform, i, throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (null == listener)
                    return;
                listener.onCancel(platform, i);
            }
        });
    }

    /**
     * Every builder wraps the same singleton, so two builders change the same fields, and build
     * returns that shared instance.
     */
    public static class ShareBuilder {

        ShareUtils share;

        public ShareBuilder() {
            // share is always null in a new builder, so this always takes the singleton.
            if (null == share)
                share = ShareUtils.getInstance();
        }

        public ShareBuilder title(String title) {
            share.title = title;
            return this;
        }

        /**
         * Unlike setShareData, applies no length cap to the text.
         */
        public ShareBuilder text(String text) {
            share.text = text;
            return this;
        }

        public ShareBuilder imageUrl(String imageUrl) {
            share.imageUrl = imageUrl;
            return this;
        }

        public ShareBuilder url(String url) {
            share.url = url;
            return this;
        }

        public ShareBuilder site(String site) {
            share.site = site;
            return this;
        }

        public ShareBuilder siteUrl(String siteUrl) {
            share.siteUrl = siteUrl;
            return this;
        }

        public ShareBuilder titleUrl(String titleUrl) {
            share.titleUrl = titleUrl;
            return this;
        }

        /**
         * Passing 0 leaves the platform's own share type, because applyShareParams skips 0.
         */
        public ShareBuilder shareType(int shareType) {
            share.shareType = shareType;
            return this;
        }

        public ShareBuilder listener(ShareListener listener) {
            share.listener = listener;
            return this;
        }

        public ShareUtils build() {
            return share;
        }

    }

    /**
     * The int and map arguments are passed straight through from the ShareSDK callback.
     */
    public interface ShareListener {
        void onError(Platform platform, int i, Throwable throwable);

        void onCancel(Platform platform, int i);

        void onComplete(Platform platform, int i, HashMap<String, Object> hashMap);
    }

}
