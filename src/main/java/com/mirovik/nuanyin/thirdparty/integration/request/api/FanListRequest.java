/*
 * Holds the fan list endpoint name and builds paging parameters: a fixed page size of twenty plus
 * the given page index as text.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import java.util.HashMap;
import java.util.Map;

public class FanListRequest extends DeviceInfoRequest {

    public static String endpoint = "fan_list";

    public Map<String , String> pageParams(int page){
        Map map = new HashMap<>();
        map.put("pagesize","20");
        map.put("pageindex", "" + page);
        return map;
    }
}
