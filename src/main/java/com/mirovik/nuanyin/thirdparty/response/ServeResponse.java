/*
 * Parses service replies. Lists come from goods_category_list and goods_list in data, and each
 * Serve read from a list is tagged type 1. getServe maps the whole data onto one Serve without
 * tagging. getUserServes reads the same data twice, once as the owning User and once for its
 * goods_list, and packs both into a map.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.Category;
import com.mirovik.nuanyin.thirdparty.data.model.Serve;
import com.mirovik.nuanyin.thirdparty.data.model.User;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeResponse extends BaseResponse {

    public ArrayList<Category> getCategories(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String categoryString = JsonUtils2.JsonParser.getString(jsonObject, "goods_category_list");
        return JsonUtils.getInstance().fromJsonType(categoryString, new TypeToken<List<Category>>() {
        }.getType());
    }

    public @NotNull ArrayList<Serve> getServes(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String serveString = JsonUtils2.JsonParser.getString(jsonObject, "goods_list");
        ArrayList<Serve> serves = JsonUtils.getInstance().fromJsonType(serveString, new TypeToken<List<Serve>>() {
        }.getType());
        // The check skips tagging when deserialization returns null, so the loop never iterates a
        // null list.
        if (serves != null) {
            for (Serve serve : serves) {
                serve.setType(1);
            }
        }
        return serves;
    }

    public Serve getServe(@NotNull String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, Serve.class);
    }

    public Map<String, Object> getUserServes(@NotNull String responseString) {
        Map<String, Object> map = new HashMap<>();
        String data = parse(responseString);
        // data is mapped onto User as a whole, so user fields sit beside goods_list at the top
        // level of data.
        User user = JsonUtils.getInstance().fromJsonClass(data, User.class);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String serveString = JsonUtils2.JsonParser.getString(jsonObject, "goods_list");
        ArrayList<Serve> serves = JsonUtils.getInstance().fromJsonType(serveString, new TypeToken<List<Serve>>() {
        }.getType());
        // Missing parts are replaced by an empty User and an empty list, so both map entries are
        // always non-null and the loop below cannot meet null.
        user = user == null ? new User() : user;
        serves = serves == null ? new ArrayList<Serve>() : serves;
        for (Serve serve : serves) {
            serve.setType(1);
        }
        map.put("user", user);
        map.put("serves", serves);
        return map;
    }

    /**
     * Maps each Serve to its name in list order without any parsing; the list passed in must not
     * be null.
     */
    public List<String> getServeNames(List<? extends Serve> serves) {
        List<String> names = new ArrayList<>();
        for (Serve serve : serves) {
            names.add(serve.getName());
        }
        return names;
    }
}
