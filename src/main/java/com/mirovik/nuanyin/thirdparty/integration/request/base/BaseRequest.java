/*
 * Abstract request that holds a public endpoint string set by the one-argument constructor.
 * getParams returns null, and concrete subclasses must supply getEndpoint because it is not
 * implemented here.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.base;

import com.mirovik.nuanyin.thirdparty.integration.request.ApiRequest;

import java.util.Map;

public abstract class BaseRequest implements ApiRequest {

    public String endpoint;

    protected BaseRequest() {

    }

    public BaseRequest(String endpoint){
        this.endpoint = endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
