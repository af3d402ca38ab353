/*
 * Maps the whole data payload of a reply onto a SoundWave object, after parse stores the envelope
 * fields on this instance.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.thirdparty.data.model.SoundWave;

public class SoundWaveResponse extends BaseResponse {

    public SoundWave getSoundWave(String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, SoundWave.class);
    }
}
