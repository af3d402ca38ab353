/*
 * Builds Retrofit instances that turn interfaces such as ApiService into HTTP proxies. A lazily
 * created shared instance chooses its base URL from stored settings, takes its OkHttp client from
 * HttpClientManager and its converter from ConverterFactoryProvider. The fluent setters can
 * replace any of the three. Every create call rebuilds Retrofit from the current fields, so a
 * setter takes effect on the next create.
 */
package com.mirovik.nuanyin.thirdparty.http.client;

import com.mirovik.nuanyin.core.network.converter.ConverterFactoryProvider;
import com.mirovik.nuanyin.thirdparty.data.model.Config;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.SettingsStoreImpl;
import com.mirovik.nuanyin.thirdparty.http.api.ApiConfig;
import com.mirovik.nuanyin.thirdparty.network.HttpClientManager;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitClient {


    private static volatile RetrofitClient instance;

    private Retrofit retrofit;

    private String baseUrl;

    private OkHttpClient client;

    protected Converter.Factory converterFactory;

    public RetrofitClient() {
        initBaseUrl();
        client = HttpClientManager.getInstance().build();
        converterFactory = ConverterFactoryProvider.getFactory();
    }

    public static RetrofitClient getInstance() {

        if (instance == null) {
            // Double-checked locking on the volatile field lets the constructor run once even when
            // the first calls race.
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private void initBaseUrl() {
        Config config = SettingsStoreImpl.getInstance().getConfig();
        // A missing config or env -1 returns ACTIVE_BASE_URL. Any other env, 0 or not, reaches
        // BASE_URL after the switch.
        if (config==null || config.env == -1) {
            baseUrl = ApiConfig.ACTIVE_BASE_URL;
            return;
        }

        switch (config.env) {
            case 0:
                baseUrl = ApiConfig.BASE_URL;
                break;
            case 1:
            default:
                break;
        }
        baseUrl = ApiConfig.BASE_URL;

    }

    /**
     * The setters mutate the shared instance, so a change applies to every later create by any
     * caller.
     */
    public RetrofitClient setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }


    public RetrofitClient setClient(OkHttpClient client) {
        this.client = client;
        return this;
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    public RetrofitClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Retrofit.Builder throws if baseUrl is null, unparseable or not ending in '/', or if
     * converterFactory is null. The RxJava adapter is what allows Observable return types.
     */
    public Retrofit buildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .build();
        return retrofit;
    }

    /**
     * Builds a fresh Retrofit on each call and keeps it in the retrofit field.
     */
    public <T> T create(Class<T> clazz) {
        buildRetrofit();
        return retrofit.create(clazz);
    }

}
