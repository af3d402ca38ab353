/*
 * Public-field holder for a list of image entries, each carrying a URL, file type and size type.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader.model;

import java.util.List;

public class ImgUrlsModel {

    public List<ImgUrlModel> img_urls;

    public static class ImgUrlModel {

        public String url;
        public String filetype;
        public String sizetype;
    }
}
