/*
 * Holds a user's voice profile as Gson reads it: four property values, a voice URL, a voice-card
 * flag and a recast flag, each through plain getters and setters with no checks.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class SoundWave {

    /**
     * The JSON keys prop_a to prop_d map out of letter order: prop_c fills charmValue, prop_b
     * allureValue, prop_a shellValue and prop_d vitalityValue.
     */
    @SerializedName("prop_c")
    private String charmValue;
    @SerializedName("prop_b")
    private String allureValue;
    @SerializedName("prop_a")
    private String shellValue;
    @SerializedName("prop_d")
    private String vitalityValue;
    @SerializedName("voice_url")
    private String voiceUrl;
    /**
     * hasVoiceCard stays a String while recastEnable is an int, so a missing has_voice_card reads
     * as null but a missing recast_enable reads as 0.
     */
    @SerializedName("has_voice_card")
    private String hasVoiceCard;
    @SerializedName("recast_enable")
    private int recastEnable;

    public String getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(String charmValue) {
        this.charmValue = charmValue;
    }

    public String getAllureValue() {
        return allureValue;
    }

    public void setAllureValue(String allureValue) {
        this.allureValue = allureValue;
    }

    public String getShellValue() {
        return shellValue;
    }

    public void setShellValue(String shellValue) {
        this.shellValue = shellValue;
    }

    public String getVitalityValue() {
        return vitalityValue;
    }

    public void setVitalityValue(String vitalityValue) {
        this.vitalityValue = vitalityValue;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getHasVoiceCard() {
        return hasVoiceCard;
    }

    public void setHasVoiceCard(String hasVoiceCard) {
        this.hasVoiceCard = hasVoiceCard;
    }

    public int getRecastEnable() {
        return recastEnable;
    }

    public void setRecastEnable(int recastEnable) {
        this.recastEnable = recastEnable;
    }
}
