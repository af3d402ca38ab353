/*
 * Read-only holder for seven string values, from app id and token to upload server and watermark.
 * No constructor or setter assigns the private fields, so they stay null unless filled
 * reflectively, as a JSON library does.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader.model;

public class TokenModel {

    private String appid;
    private String timestamp;
    private String thumbnail;
    private String uid;
    private String token;
    private String upload_server;
    private String watermark;

    public String getAppid() {
        return appid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUploadServer() {
        return upload_server;
    }

    public String getWatermark() {
        return watermark;
    }
}
