/*
 * Reads gift replies: getGifts turns data.list into Gift objects, and getReturnCode parses the
 * envelope only to hand back its return_code.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.Gift;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GiftResponse extends BaseResponse {

    public ArrayList<Gift> getGifts(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String giftString = JsonUtils2.JsonParser.getString(jsonObject, "list");
        return JsonUtils.getInstance().fromJsonType(giftString, new TypeToken<List<Gift>>() {
        }.getType());
    }

    public @NotNull int getReturnCode(@Nullable String responseString){
        // The data text is discarded. parse runs for its side effect of setting the inherited
        // returnCode, which is then unboxed into the int result.
        parse(responseString);
        return returnCode;
    }
}
