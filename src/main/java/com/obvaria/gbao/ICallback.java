/*
 * Delivers an error code, message and key/value result data asynchronously.
 */
package com.obvaria.gbao;

import java.util.Map;

public interface ICallback {
	public void callback(int errCode, String clientErrMsg, Map<String, String> params);
}
