/*
 * Parses the account-area replies into model objects. Every method starts with parse, which fills
 * the inherited returnCode, message and data, and then takes one of three paths. It maps the whole
 * data object onto a class (info, person info, message code, encounter switch). It pulls one array
 * under a key and deserializes it as a typed list (blacklist, valuates, orders, gifts, releases,
 * albums, tasks). Or it reads one nested value (order, url, cert_status, photo_id). Five list
 * getters share the key list, so the model they build depends only on which method the caller
 * picks.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.EncounterSwitch;
import com.mirovik.nuanyin.thirdparty.data.model.MineAlbum;
import com.mirovik.nuanyin.thirdparty.data.model.MineBlack;
import com.mirovik.nuanyin.thirdparty.data.model.MineGift;
import com.mirovik.nuanyin.thirdparty.data.model.MineInfo;
import com.mirovik.nuanyin.thirdparty.data.model.MineOrder;
import com.mirovik.nuanyin.thirdparty.data.model.MineOrderDetail;
import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo;
import com.mirovik.nuanyin.thirdparty.data.model.MineRelease;
import com.mirovik.nuanyin.thirdparty.data.model.MineTask;
import com.mirovik.nuanyin.thirdparty.data.model.MineValuate;
import com.mirovik.nuanyin.thirdparty.data.model.MineVerifyMsgCode;

import java.util.List;

import org.json.JSONObject;

public class MineResponse extends BaseResponse {

    public MineInfo getInfo(String responseString) {
        String data = parse(responseString);
        // The whole data object maps onto MineInfo, so its field names must match data's top-level
        // keys.
        return JsonUtils.getInstance().fromJsonClass(data, MineInfo.class);
    }

    public MinePersonInfo getPersonInfo(String responseString) {
        String data = parse(responseString);
        return JsonUtils.getInstance().fromJsonClass(data, MinePersonInfo.class);
    }

    public MineVerifyMsgCode getVerifyMsgCode(String responseString) {
        String data = parse(responseString);
        // Like getInfo, this turns the full data payload into the MineVerifyMsgCode object, with
        // no inner key selected.
        return JsonUtils.getInstance().fromJsonClass(data, MineVerifyMsgCode.class);
    }

    public List<MineBlack> getBlacklist(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // Blocked users sit under black_user_list rather than the generic list key that most list
        // getters here use.
        String blacklistString = JsonUtils2.JsonParser.getString(jsonObject, "black_user_list");
        return JsonUtils.getInstance().fromJsonType(blacklistString, new TypeToken<List<MineBlack>>() {
        }.getType());
    }

    public List<MineValuate> getValuates(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // Valuates, orders, gifts, releases and albums all read this same list key; the type token
        // alone decides the element class, so calling the wrong getter on a reply builds the wrong
        // model.
        String valuateString = JsonUtils2.JsonParser.getString(jsonObject, "list");
        return JsonUtils.getInstance().fromJsonType(valuateString, new TypeToken<List<MineValuate>>() {
        }.getType());
    }

    public List<MineOrder> getOrders(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String orderString = JsonUtils2.JsonParser.getString(jsonObject, "list");
        return JsonUtils.getInstance().fromJsonType(orderString, new TypeToken<List<MineOrder>>() {
        }.getType());
    }

    public List<MineGift> getGifts(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String giftString = JsonUtils2.JsonParser.getString(jsonObject, "list");
        return JsonUtils.getInstance().fromJsonType(giftString, new TypeToken<List<MineGift>>() {
        }.getType());
    }

    public List<MineRelease> getReleases(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String releaseString = JsonUtils2.JsonParser.getString(jsonObject, "list");
        return JsonUtils.getInstance().fromJsonType(releaseString, new TypeToken<List<MineRelease>>() {
        }.getType());
    }

    public List<MineTask> getTasks(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // Tasks come from task_list, one of the two list getters with a key of their own.
        String taskString = JsonUtils2.JsonParser.getString(jsonObject, "task_list");
        return JsonUtils.getInstance().fromJsonType(taskString, new TypeToken<List<MineTask>>() {
        }.getType());
    }

    public MineOrderDetail getOrderDetail(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // Unlike getInfo, the order detail is nested: only data.order is mapped onto
        // MineOrderDetail, and keys beside it are ignored.
        String orderString = JsonUtils2.JsonParser.getString(jsonObject, "order");
        return JsonUtils.getInstance().fromJsonClass(orderString, MineOrderDetail.class);
    }

    public String getUrl(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // Returns the url text as found in data, with no checks or decoding here.
        return JsonUtils2.JsonParser.getString(jsonObject, "url");
    }

    public int getCertStatus(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // cert_status is read as an int through JsonUtils2; its values are passed on without
        // interpretation.
        return JsonUtils2.JsonParser.getInt(jsonObject, "cert_status");
    }

    public EncounterSwitch getEncounterSwitch(String responseString) {
        String data = parse(responseString);
        // Builds the same EncounterSwitch model that EncounterResponse.getSwitch builds, from the
        // full data object.
        return JsonUtils.getInstance().fromJsonClass(data, EncounterSwitch.class);
    }

    public List<MineAlbum> getAlbums(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String albumString = JsonUtils2.JsonParser.getString(jsonObject, "list");
        return JsonUtils.getInstance().fromJsonType(albumString, new TypeToken<List<MineAlbum>>() {
        }.getType());
    }

    public String getPhotoId(String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // Reads only photo_id from data; no other key in data is read.
        return JsonUtils2.JsonParser.getString(jsonObject, "photo_id");
    }
}
