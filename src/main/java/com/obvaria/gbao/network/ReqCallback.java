package com.obvaria.gbao.network;

/**
 * Receives the parsed answer of a request.
 */
public interface ReqCallback<T> {

	void onResponse(T response);
}
