/*
 * Reads the tag_list array from a reply's data payload and turns it into ServeTag objects, after
 * parse has filled the inherited envelope fields.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import java.util.List;

public class ServeTagResponse extends BaseResponse {

    public List<ServeTag> getTags(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String tagString = JsonUtils2.JsonParser.getString(jsonObject, "tag_list");
        // No empty-list fallback is applied here, unlike UserListResponse.getUsers.
        return JsonUtils.getInstance().fromJsonType(tagString, new TypeToken<List<ServeTag>>() {
        }.getType());
    }
}
