/*
 * Gson model pairing two image URLs. The JSON keys ori and highlight map onto normalUrl and
 * highlightUrl through the annotations, so renaming the Java fields keeps binding intact, but
 * changing the annotation strings does not.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class ImageUrl {

    @SerializedName("ori")
    private String normalUrl;

    @SerializedName("highlight")
    private String highlightUrl;

    public String getNormalUrl() {
        return normalUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public String getHighlightUrl() {
        return highlightUrl;
    }

    public void setHighlightUrl(String highlightUrl) {
        this.highlightUrl = highlightUrl;
    }
}
