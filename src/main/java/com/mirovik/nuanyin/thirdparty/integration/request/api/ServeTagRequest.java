/*
 * Holds the serve tag endpoint name and builds a one-entry map with category_id, storing a null id
 * as a null value.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ServeTagRequest extends DeviceInfoRequest {

    public static String endpoint = "serveTag";

    @Nullable
    public Map<String , String> categoryParams(@Nullable String categoryId){
        Map<String , String> params = new HashMap<>();
        params.put("category_id", categoryId);
        return params;
    }


}
