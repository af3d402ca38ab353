/*
 * Strings the uploader shares: size-type labels matched in image replies, MIME types for the file
 * part, and paths appended to the token's upload server.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader;

class UploadConstants {
    static final String SIZE_TYPE_ORIGINAL = "original";
    static final String SIZE_TYPE_L = "L";

    static final String MIME_JPEG = "image/jpeg";
    static final String MIME_AUDIO_M4A = "audio/x-m4a";

    static final String UPLOAD_PATH = "/uploadService/upload";
    static final String UPLOAD_ORIGINAL_PATH = "/uploadService/uploadOriginal";
}
