/*
 * Supplies Retrofit with a scalars converter factory, so response bodies arrive as plain strings
 * for later parsing.
 */
package com.mirovik.nuanyin.core.network.converter;

import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 接口返回按字符串读取，由 response 包解析
 */
public class ConverterFactoryProvider {

    public static Converter.Factory getFactory() {
        return ScalarsConverterFactory.create();
    }
}
