/*
 * Holds the serve key strings and builds parameter maps for serve calls: an empty map, a goods
 * detail lookup, a show_user_id lookup, a filtered and paged listing, and a full serve record
 * flattened to text.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import com.mirovik.nuanyin.core.utils.StringUtils;
import com.mirovik.nuanyin.thirdparty.data.model.Serve;
import com.mirovik.nuanyin.thirdparty.data.model.ServeUnit;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ServeRequest extends DeviceInfoRequest {

    public static String key = "serve";

    public static String QUERY_SERVE_DETAIL_KEY = "key_query_serve_detail";

    public Map<String , String> emptyParams(){
        return new HashMap<>();
    }

    public Map<String , String> serveDetailParams(String goodsId){
        Map<String , String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        return map;
    }

    @Nullable
    public Map<String , String> showUserParams(@Nullable String showUsrId){
        Map<String , String> map = new HashMap<>();
        map.put("show_user_id", showUsrId);
        return map;
    }

    /**
     * Page size is fixed at twenty; every filter is passed as given text, and a null filter is
     * stored as a null value.
     */
    public Map<String , String> serveListParams(String pageIndex, String gender, String ageMin, String ageMax,
                                                String constellation, String categoryId, String recommendType){
        Map<String , String> map = new HashMap<>();
        map.put("pagesize" , "20");
        map.put("pageindex", pageIndex);
        map.put("gender", gender);
        map.put("age_min", ageMin);
        map.put("age_max", ageMax);
        map.put("constellation", constellation);
        map.put("category_id", categoryId);
        map.put("recommend_type", recommendType);
        return map;
    }

    /**
     * Flattens a Serve into text fields: the id via concatenation and the unit name mapped through
     * ServeUnit to its value. desc is always empty, and a null voice URL is sent as an empty
     * string. serve must not be null, because its getters are called directly.
     */
    @Nullable
    public Map<String , String> serveParams(@Nullable Serve serve){
        Map map = new HashMap<>();
        map.put("goods_id", "" + serve.getId());
        map.put("goods_name", serve.getName());
        map.put("category_id", serve.getCategoryId());
        map.put("tags", formatTags(serve.getTags()));
        map.put("unit", "" + ServeUnit.getServeUnitByName(serve.getUnit()).getValue());
        map.put("unit_price", serve.getUnitPrice());
        map.put("quantity", serve.getQuantity());
        map.put("desc", "");
        map.put("conver_url", serve.getConverUrl());
        map.put("voice_url", serve.getVoiceUrl()==null?"":serve.getVoiceUrl());
        map.put("remark", serve.getRemark());
        map.put("game_level", serve.getGameLevel());
        return map;
    }

    /**
     * Turns space-separated tags into comma-separated text and drops the final character, so "a b
     * " becomes "a,b," and then "a,b". Input that StringUtils judges empty gives an empty string.
     */
    private String formatTags(String tags){
        String formatTags = "";
        if(!StringUtils.instance.isEmpty(tags)){
            formatTags = tags.replace(" ", ",");
            formatTags = formatTags.substring(0, formatTags.length() - 1);
        }
        return formatTags;
    }
}
