// Stand-in for the Hyphenate chat SDK's EMVoiceMessageBody: a voice file and its length in seconds.
package com.hyphenate.chat;

import java.io.File;

/**
 * There is no file server: sending makes the local file itself the remote voice file.
 */
public class EMVoiceMessageBody extends EMMessageBody {

    private final File voiceFile;
    private final int length;
    private String remoteUrl;

    public EMVoiceMessageBody(File voiceFile, int length) {
        this.voiceFile = voiceFile;
        this.length = length;
    }

    @Override
    boolean upload() {
        if (!voiceFile.isFile()) {
            return false;
        }
        remoteUrl = voiceFile.getAbsolutePath();
        return true;
    }

    public String getLocalUrl() {
        return voiceFile.getAbsolutePath();
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getLength() {
        return length;
    }
}
