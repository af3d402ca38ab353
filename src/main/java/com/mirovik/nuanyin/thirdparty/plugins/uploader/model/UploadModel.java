/*
 * Bundles a file with a tag, an integer index and a TokenModel; the constructor sets all four and
 * the class offers no setters, only getters that read them back.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader.model;

import java.io.File;

public class UploadModel {
    private String tag;
    private int index;
    private TokenModel token;
    private File file;

    public UploadModel(String tag, int index, TokenModel token, File file) {
        this.tag = tag;
        this.index = index;
        this.token = token;
        this.file = file;
    }

    public String getTag() {
        return tag;
    }

    public int getIndex() {
        return index;
    }

    public TokenModel getToken() {
        return token;
    }

    public File getFile() {
        return file;
    }
}
