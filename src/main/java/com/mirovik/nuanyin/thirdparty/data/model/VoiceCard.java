/*
 * Holds a voice card as Gson reads it: four main property values, an active flag with its URL, the
 * card picture URL and a voice URL, exposed through plain getters and setters.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

public class VoiceCard {

    /**
     * Like SoundWave, the keys take a main_ prefix and map out of letter order: main_prop_c fills
     * charmValue, main_prop_b allureValue, main_prop_a shellValue, main_prop_d vitalityValue.
     */
    @SerializedName("main_prop_c")
    private String charmValue;
    @SerializedName("main_prop_b")
    private String allureValue;
    @SerializedName("main_prop_a")
    private String shellValue;
    @SerializedName("main_prop_d")
    private String vitalityValue;
    /**
     * isActive is kept as the raw String from is_active, so callers compare text and get null when
     * the key is absent.
     */
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("active_url")
    private String activeUrl;
    /**
     * card_pic_url is the same key Serve reads into its voiceCard field.
     */
    @SerializedName("card_pic_url")
    private String voiceCardUrl;
    @SerializedName("voice_url")
    private String voiceUrl;

    public String getVoiceCardUrl() {
        return voiceCardUrl;
    }

    public void setVoiceCardUrl(String voiceCardUrl) {
        this.voiceCardUrl = voiceCardUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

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

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }
}
