// Stand-in for the Hyphenate chat SDK's EMImageMessageBody: an image file.
package com.hyphenate.chat;

import java.io.File;

/**
 * There is no file server: sending makes the local file itself the remote image and its thumbnail.
 */
public class EMImageMessageBody extends EMMessageBody {

    private final File imageFile;
    private String remoteUrl;
    private String thumbnailUrl;

    public EMImageMessageBody(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    boolean upload() {
        if (!imageFile.isFile()) {
            return false;
        }
        remoteUrl = imageFile.getAbsolutePath();
        thumbnailUrl = remoteUrl;
        return true;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
