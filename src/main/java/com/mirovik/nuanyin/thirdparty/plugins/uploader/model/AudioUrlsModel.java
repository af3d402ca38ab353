/*
 * Plain public-field holder for one audio URL and its file type.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader.model;

public class AudioUrlsModel {

    public String original_url;
    public String filetype;
}
