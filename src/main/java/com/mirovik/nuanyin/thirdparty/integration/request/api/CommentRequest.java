/*
 * Builds the parameters for one page of comments on a goods item, with the page index given as
 * text.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import java.util.HashMap;
import java.util.Map;

public class CommentRequest extends DeviceInfoRequest{

    public static String key = "comment";

    public Map<String, String> commentParams(String goodsId, String pageIndex){
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("pageindex", pageIndex);
        // Page size is fixed at twenty; only goods id and page index vary.
        map.put("pagesize", "20");
        return map;
    }
}
