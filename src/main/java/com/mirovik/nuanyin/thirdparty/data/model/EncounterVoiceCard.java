/*
 * Gson model of a voice card: an active flag kept as a string, an integer match score, and URLs
 * for the voice clip, the card picture and activation.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class EncounterVoiceCard {
    @SerializedName("is_active")
    public String is_active;
    @SerializedName("match_score")
    public int match_score;
    @SerializedName("voice_url")
    public String voice_url;
    @SerializedName("card_pic_url")
    public String card_pic_url;
    @SerializedName("active_url")
    public String active_url;
}
