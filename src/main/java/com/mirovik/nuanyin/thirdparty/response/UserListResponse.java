/*
 * Reads user-related replies. Every method first runs parse for the data text. It then
 * deserializes a user array (user_list, user_status_list), maps the whole data onto a User, or
 * pulls one value (user_id, balance, relation, score, match_score). Only getUsers and
 * getUserStatus guard against a missing list.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserListResponse extends BaseResponse {

    public ArrayList<User> getUsers(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String userString = JsonUtils2.JsonParser.getString(jsonObject, "user_list");
        ArrayList<User> users = JsonUtils.getInstance().fromJsonType(userString, new TypeToken<List<User>>() {
        }.getType());
        // A null result becomes an empty list, so callers can iterate without checking.
        users = users == null ? new ArrayList<User>() : users;
        return users;
    }

    public User getUser(@NotNull String responseString) {
        String data = parse(responseString);
        // The full data object maps onto User, with no inner key selected.
        return JsonUtils.getInstance().fromJsonClass(data, User.class);
    }

    public String getUserId(@Nullable String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        return JsonUtils2.JsonParser.getString(jsonObject, "user_id");
    }

    public String getBalance(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // balance is read as an int and converted to text; for example, a balance of 120 comes
        // back as the string 120.
        return "" + JsonUtils2.JsonParser.getInt(jsonObject, "balance");
    }

    public int getRelation(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // relation comes back as a raw int; its values are not interpreted here.
        return JsonUtils2.JsonParser.getInt(jsonObject, "relation");
    }

    public ArrayList<User> getUserStatusList(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String userString = JsonUtils2.JsonParser.getString(jsonObject, "user_status_list");
        // Uses the same key as getUserStatus, but returns the whole list and applies no null
        // fallback.
        return JsonUtils.getInstance().fromJsonType(userString, new TypeToken<List<User>>() {
        }.getType());
    }

    public User getUserStatus(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String userListString = JsonUtils2.JsonParser.getString(jsonObject, "user_status_list");
        ArrayList<User> users = JsonUtils.getInstance().fromJsonType(userListString, new TypeToken<List<User>>() {
        }.getType());
        // Only the first entry is used; an absent or empty list gives null, so a list of three
        // statuses yields just the first.
        return users == null || users.size() == 0 ? null : users.get(0);
    }

    public int getScore(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // score here and match_score below are read the same way, as ints from data.
        return JsonUtils2.JsonParser.getInt(jsonObject, "score");
    }

    public int getMatchScore(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        return JsonUtils2.JsonParser.getInt(jsonObject, "match_score");
    }
}
