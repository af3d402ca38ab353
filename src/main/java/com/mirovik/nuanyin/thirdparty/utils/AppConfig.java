/*
 * Fetches named remote configuration entries and hands them to callbacks. Each getter sends one
 * key in the "keys" parameter, runs the request on the io scheduler and delivers on the Android
 * main thread; the reply is drilled through data and app_configs to that key's value and parsed.
 * Order duration, free text duration, categories, last version and banners are cached in the
 * singleton after a successful parse, while the H5 version and report types are fetched on every
 * call. Failures report a fallback value to the callback instead of an error.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2.JsonParser;
import com.mirovik.nuanyin.core.utils.LogUtils;
import com.mirovik.nuanyin.thirdparty.data.model.Banner;
import com.mirovik.nuanyin.thirdparty.data.model.Category;
import com.mirovik.nuanyin.thirdparty.data.model.LastVersion;
import com.mirovik.nuanyin.thirdparty.data.model.ReportType;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.webview.cache.CacheConfig;
import com.mirovik.nuanyin.thirdparty.webview.cache.PatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppConfig {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AppConfig instance;
    /**
     * -1 and null mean not yet loaded; the getters test these sentinels to decide whether to send
     * a request.
     */
    private int                 orderDuration     = -1;
    private int                 freeTextDuration  = -1;
    private ArrayList<Category> categories;
    private LastVersion         lastVersion;
    private ArrayList<Banner>   banners;
    /**
     * Holds the last H5 version parsed, so a failed request reports the previous value, or -1 if
     * none has succeeded.
     */
    private Long                h5LastVersion     = -1L;
    private ApiService          apiService        = null;

    private AppConfig() {
        // Built once with the singleton, so every getter shares the same ApiService.
        apiService = RetrofitClient.getInstance().create(ApiService.class);
    }

    public static AppConfig getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public void getOrderDuration(final OrderDurationCallback callback) {
        // A cached value is delivered at once on the caller's thread; otherwise the callback runs
        // later on the main thread.
        if (orderDuration != -1) {
            callback.onOrderDurationLoaded(orderDuration);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("keys", "order_durations");
            apiService
                    .getAppConfig(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        // onCompleted does nothing; all work happens in onNext or onError.
                        @Override public void onCompleted() {

                        }

                        @Override public void onError(Throwable e) {
                            // A failed request reports 10 without caching it, so the next call
                            // asks the server again.
                            LogUtils.log(e.toString(), "AppConfigUtils");
                            callback.onOrderDurationLoaded(10);
                        }

                        @Override public void onNext(String s) {
                            // handleResponse is a plain method of this anonymous subscriber,
                            // called only from onNext.
                            handleResponse(s);
                        }

                        public void handleResponse(String s) {
                            LogUtils.log(s, "AppConfigUtils");
                            // Cached before the callback; a reply whose order_durations object
                            // holds timeout_duration 15 caches and reports 15.
                            orderDuration = parseOrderDuration(s);
                            callback.onOrderDurationLoaded(orderDuration);
                        }
                    });
        }
    }

    public void getCategories(final CategoriesCallback callback) {
        // Calls made before the first reply arrives each send their own request, and the last
        // reply to land is what stays cached.
        if (categories != null) {
            callback.onCategoriesLoaded(categories);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("keys", "enums_goods_category_type");
            apiService.getAppConfig(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            LogUtils.log(e.toString(), "AppConfigUtils");
                            callback.onCategoriesLoaded(null);
                        }

                        @Override public void onNext(String s) {
                            handleResponse(s);
                        }

                        public void handleResponse(String s) {
                            // Any exception while parsing or casting reports null and leaves the
                            // cache empty, so the next call retries.
                            try {
                                LogUtils.log(s, "AppConfigUtils");
                                categories = (ArrayList<Category>) parseCategories(s);
                                callback.onCategoriesLoaded(categories);
                            } catch (Exception ex) {
                                callback.onCategoriesLoaded(null);
                                LogUtils.log(ex.toString(), "AppConfigUtils");
                            }
                        }
                    });
        }
    }

    public void getFreeTextDuration(final FreeTextDurationCallback callback) {
        if (freeTextDuration != -1) {
            callback.onFreeTextDurationLoaded(freeTextDuration);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("keys", "free_text_duration");
            apiService.getAppConfig(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            LogUtils.log(e.toString(), "AppConfigUtils");
                            // Falls back to 5 without caching it.
                            callback.onFreeTextDurationLoaded(5);
                        }

                        @Override public void onNext(String s) {
                            handleResponse(s);
                        }

                        public void handleResponse(String s) {
                            LogUtils.log(s, "AppConfigUtils");
                            // A free_text_duration object with duration 3 caches and reports 3.
                            freeTextDuration = parseFreeTextDuration(s);
                            callback.onFreeTextDurationLoaded(freeTextDuration);
                        }
                    });
        }
    }

    public void getLastVersion(final LastVersionCallback callback) {
        if (lastVersion != null) {
            callback.onLastVersionLoaded(lastVersion);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("keys", "android_last_version");
            apiService.getAppConfig(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            LogUtils.log(e.toString(), "AppConfigUtils");
                            callback.onLastVersionLoaded(null);
                        }

                        @Override public void onNext(String s) {
                            handleResponse(s);
                        }

                        public void handleResponse(String s) {
                            // Only JsonSyntaxException is caught here; on it the callback gets
                            // null and lastVersion stays unset.
                            try {
                                LogUtils.log(s, "AppConfigUtils");
                                lastVersion = parseLastVersion(s);
                                callback.onLastVersionLoaded(lastVersion);
                            } catch (JsonSyntaxException ex) {
                                callback.onLastVersionLoaded(null);
                                LogUtils.log(ex.toString(), "AppConfigUtils");
                            }
                        }
                    });
        }
    }

    public void getBanners(final BannersCallback callback) {
        if (banners != null) {
            callback.onBannersLoaded(banners);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("keys", "recommend_banner");
            apiService.getAppConfig(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override public void onCompleted() {
                        }

                        @Override public void onError(Throwable e) {
                            LogUtils.log(e.toString(), "AppConfigUtils");
                            // Null tells the caller no banners are available; nothing is cached,
                            // so a later call retries.
                            callback.onBannersLoaded(null);
                        }

                        @Override public void onNext(String s) {
                            handleResponse(s);
                        }

                        public void handleResponse(String s) {
                            try {
                                LogUtils.log(s, "AppConfigUtils");
                                banners = parseBanners(s);
                                callback.onBannersLoaded(banners);
                            } catch (JsonSyntaxException ex) {
                                callback.onBannersLoaded(null);
                                LogUtils.log(ex.toString(), "AppConfigUtils");
                            }
                        }
                    });
        }
    }

    /**
     * No cache check: every call sends a request, and a successful parse updates h5LastVersion.
     */
    public void getH5LastVersion(final H5VersionCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("keys", "h5_last_version");
        apiService.getAppConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        LogUtils.log(e.toString(), "AppConfigUtils");
                        callback.onH5VersionLoaded(h5LastVersion);
                    }

                    @Override public void onNext(String s) {
                        handleResponse(s);
                    }

                    public void handleResponse(String s) {
                        try {
                            LogUtils.log(s, "AppConfigUtils");
                            // The h5_last_version entry is an object: its version field, parsed as
                            // a long, becomes the version, while parsePatchInfo maps the whole
                            // object to PatchInfo.
                            h5LastVersion = Long.parseLong(parseH5Version(s));
                            // 离线包的版本、地址和 md5 交给离线缓存服务
                            CacheConfig.setPatchListener(parsePatchInfo(s));
                            // The patch info is handed over first, so by the time the callback
                            // runs CacheConfig already has it.
                            callback.onH5VersionLoaded(h5LastVersion);
                        } catch (JsonSyntaxException ex) {
                            // On a JSON syntax error the previous version is reported, which is -1
                            // before any success.
                            callback.onH5VersionLoaded(h5LastVersion);
                            LogUtils.log(ex.toString(), "AppConfigUtils");
                        }
                    }
                });
    }

    /**
     * Not cached; every call fetches the list afresh.
     */
    public void getReportTypes(final ReportTypesCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("keys", "enums_report_user");
        apiService.getAppConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        LogUtils.log(e.toString(), "AppConfigUtils");
                        // Errors report an empty list rather than null, so callers can iterate
                        // without a null check.
                        callback.onReportTypesLoaded(new ArrayList<ReportType>());
                    }

                    @Override public void onNext(String s) {
                        handleResponse(s);
                    }

                    public void handleResponse(String s) {
                        try {
                            LogUtils.log(s, "AppConfigUtils");
                            List<ReportType> reportTypes = parseReportTypes(s);
                            callback.onReportTypesLoaded(reportTypes);
                        } catch (JsonSyntaxException ex) {
                            callback.onReportTypesLoaded(new ArrayList<ReportType>());
                            LogUtils.log(ex.toString(), "AppConfigUtils");
                        }
                    }
                });
    }

    /**
     * Every parse helper walks the same path: the reply's data field, then its app_configs field,
     * then the requested key, each read as JSON text and parsed again. A reply such as
     * {"data":{"app_configs":{"enums_goods_category_type":[...]}}} yields the array text, which
     * the TypeToken maps to a List of Category.
     */
    private List<Category> parseCategories(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        String categoryString = getStringField(appConfigs, "enums_goods_category_type");
        return JsonUtils.getInstance().fromJsonType(categoryString, new TypeToken<List<Category>>() {
        }.getType());
    }

    private int parseOrderDuration(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        String durationString = getStringField(appConfigs, "order_durations");
        // Reads timeout_duration as an int from the order_durations object.
        return getIntField(durationString, "timeout_duration");
    }

    private int parseFreeTextDuration(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        String durationString = getStringField(appConfigs, "free_text_duration");
        // Same path, but the int is read from the duration field.
        return getIntField(durationString, "duration");
    }

    private LastVersion parseLastVersion(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        String lastVersionString = getStringField(appConfigs, "android_last_version");
        return JsonUtils.getInstance().fromJsonClass(lastVersionString, LastVersion.class);
    }

    private ArrayList<Banner> parseBanners(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        String bannersString = getStringField(appConfigs, "recommend_banner");
        return JsonUtils.getInstance().fromJsonType(bannersString, new TypeToken<List<Banner>>() {
        }.getType());
    }

    private String parseH5Version(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        String h5VersionString = getStringField(appConfigs, "h5_last_version");
        // Returns the version field as text; getH5LastVersion turns it into a long.
        return getStringField(h5VersionString, "version");
    }

    private PatchInfo parsePatchInfo(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        // Reads the same h5_last_version object as parseH5Version but maps all of its fields into
        // a PatchInfo.
        return JsonUtils.getInstance().fromJsonClass(getStringField(appConfigs, "h5_last_version"), PatchInfo.class);
    }

    private List<ReportType> parseReportTypes(String string) {
        String data = getStringField(string, "data");
        String appConfigs = getStringField(data, "app_configs");
        String reportTypesString = getStringField(appConfigs, "enums_report_user");
        return parseReportTypeList(reportTypesString);
    }

    /**
     * The anonymous TypeToken subclass keeps the List<ReportType> element type, which erasure
     * would drop from a plain List.class.
     */
    private List<ReportType> parseReportTypeList(String string) {
        return JsonUtils.getInstance().fromJsonType(string, new TypeToken<List<ReportType>>() {
        }.getType());
    }

    /**
     * Parses the text afresh on each call, so walking data, app_configs and a key parses the reply
     * three times; nested values must come back as JSON text for the next step to parse.
     */
    private String getStringField(String response, String key) {
        JSONObject object = JsonParser.parse(response);
        return JsonParser.getString(object, key);
    }

    private int getIntField(String response, String key) {
        JSONObject object = JsonParser.parse(response);
        return JsonParser.getInt(object, key);
    }

    /**
     * One callback type per config entry; each receives either the parsed value or that entry's
     * fallback.
     */
    public interface CategoriesCallback {
        void onCategoriesLoaded(ArrayList<Category> categories);
    }

    public interface BannersCallback {
        void onBannersLoaded(ArrayList<Banner> banners);
    }

    public interface LastVersionCallback {
        void onLastVersionLoaded(LastVersion version);
    }

    public interface OrderDurationCallback {
        void onOrderDurationLoaded(int duration);
    }

    public interface FreeTextDurationCallback {
        void onFreeTextDurationLoaded(int duration);
    }

    public interface H5VersionCallback {
        void onH5VersionLoaded(long version);
    }

    public interface ReportTypesCallback {
        void onReportTypesLoaded(List<ReportType> reportTypes);
    }
}
