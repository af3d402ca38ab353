/*
 * Contract pairing a request's parameter map with the endpoint it targets.
 */
package com.mirovik.nuanyin.thirdparty.integration.request;

import java.util.Map;

public interface ApiRequest {

    Map<String, String> getParams();

    String getEndpoint();
}
