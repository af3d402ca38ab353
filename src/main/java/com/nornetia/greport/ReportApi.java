package com.nornetia.greport;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nornetia.greport.util.Logger;

import java.util.Map;

/**
 * 统计服务的提供者{@link ReportController}的门面类，即上报功能的API
 */
public class ReportApi {

    /**
     * One controller serves every call, so initialization and tracking state are shared across all
     * activities and fragments.
     */
    private static final ReportController controller = new ReportController();
    /**
     * Recording does not check this flag. RecordManager copies it into each record's level field
     * as 1 (enabled) or 0.
     */
    private static boolean enabled = false;

    /**
     * 设置上报服务器地址
     *
     * @param batchUrl
     * @param crashUrl
     * @param anrUrl
     */
    public static void setServerUrls(String batchUrl, String crashUrl, String anrUrl){
        // All three are replaced together, so pass every URL, including any that should keep its
        // default.
        ReportConfig.batchUrl = batchUrl;
        ReportConfig.crashUrl = crashUrl;
        ReportConfig.anrUrl = anrUrl;
    }

    /**
     * 设置是否输出日志
     * @param enabled
     */
    public static void setLogEnabled(boolean enabled){
        Logger.logEnabled = enabled;
    }

    /**
     * 设置调试模式
     * @param debugMode
     */
    public static void setDebugMode(boolean debugMode){
        // When on, the controller traces page and custom-event calls through DebugTrace. Lifecycle
        // calls are not traced.
        ReportController.setDebugMode(debugMode);
    }

    /**
     * check whether enabled
     *
     * @return {@code false} - disabled,
     * {@code true} - enabled
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled/disabled usage report
     *
     * @param isEnabled
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * Activity被创建时调用<br>
     * 内部处理过程包括:
     * <li>上下文追踪开始:产生上报事件--onCreate
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     */
    public static void onCreate(Activity activity) {
        // The first lifecycle or event call initializes the controller from this activity's
        // application context and queues the app, misc and device info records. This call records
        // event type 13.
        controller.onCreate(activity);
    }

    /**
     * Activity被创建时调用<br>
     * 内部处理过程包括:
     * <li>上下文追踪开始:产生上报事件--onCreate
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     * @param params   额外的KV
     */
    public static void onCreate(Activity activity, Map<String, String> params) {
        // A null map records the same as the one-argument overload.
        controller.onCreate(activity, params);
    }

    /**
     * Fragment被创建时调用<br>
     * 内部处理过程包括:
     * <li>上下文追踪开始
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     */
    public static void onCreate(Fragment fragment) {
        // If this is the first call, the fragment must already be attached, because its activity
        // supplies the context.
        controller.onCreate(fragment);
    }

    /**
     * Fragment被创建时调用<br>
     * 内部处理过程包括:
     * <li>上下文追踪开始
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     * @param params   额外的KV
     */
    public static void onCreate(Fragment fragment, Map<String, String> params) {
        controller.onCreate(fragment, params);
    }

    /**
     * 当Activity被销毁或关闭时调用，用于结束页面浏览追踪<br>
     * 注意:只有被执行过{@link #onCreate} 方法的Activity才可调用，否则页面浏览事件将不会被上报
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     */
    public static void onDestroy(Activity activity) {
        // Ends the context registered under the name "onCreate", which is what pairs it with
        // onCreate. Records type 12.
        controller.onDestroy(activity);
    }

    /**
     * 当Activity被销毁或关闭时调用，用于结束页面浏览追踪<br>
     * 注意:只有被执行过{@link #onCreate} 方法的Activity才可调用，否则页面浏览事件将不会被上报
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     * @param params   额外的KV
     */
    public static void onDestroy(Activity activity, Map<String, String> params) {
        controller.onDestroy(activity, params);
    }

    /**
     * 当Fragment被销毁或关闭时调用，用于结束页面浏览追踪<br>
     * 注意:只有被执行过{@link #onCreate} 方法的Fragment才可调用，否则页面浏览事件将不会被上报
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     */
    public static void onDestroy(Fragment fragment) {
        // Pairs with the fragment onCreate through the same context name "onCreate". Records type
        // 12.
        controller.onDestroy(fragment);
    }

    /**
     * 当Fragment被销毁或关闭时调用，用于结束页面浏览追踪<br>
     * 注意:只有被执行过{@link #onCreate} 方法的Fragment才可调用，否则页面浏览事件将不会被上报
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     * @param params   额外的KV
     */
    public static void onDestroy(Fragment fragment, Map<String, String> params) {
        controller.onDestroy(fragment, params);
    }

    /**
     * 当Activity从后台重新回到前台时调用，用于开始页面浏览追踪<br>
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪开始
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        // Records type 5. The record is written but does not count toward the upload threshold.
        controller.onResume(activity);
    }

    /**
     * 当Activity从后台重新回到前台时调用，用于开始页面浏览追踪<br>
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪开始
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     * @param params   额外的KV
     */
    public static void onResume(Activity activity, Map<String, String> params) {
        controller.onResume(activity, params);
    }

    /**
     * 当Fragment从后台重新回到前台时调用，用于开始页面浏览追踪<br>
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪开始
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     */
    public static void onResume(Fragment fragment) {
        controller.onResume(fragment);
    }

    /**
     * 当Fragment从后台重新回到前台时调用，用于开始页面浏览追踪<br>
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪开始
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     * @param params   额外的KV
     */
    public static void onResume(Fragment fragment, Map<String, String> params) {
        controller.onResume(fragment, params);
    }

    /**
     * 当Activity处于后台时调用，用于统计页面浏览时间<br>
     * 注意:只有被执行过{@link #onResume} 方法才可调用
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        // Ends the context started under "onResume" and records type 6 with the tracked duration.
        // Like type 5, it is not counted.
        controller.onPause(activity);
    }

    /**
     * 当Activity处于后台时调用，用于统计页面浏览时间<br>
     * 注意:只有被执行过{@link #onResume} 方法才可调用
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param activity
     * @param params   额外的KV
     */
    public static void onPause(Activity activity, Map<String, String> params) {
        controller.onPause(activity, params);
    }

    /**
     * 当Fragment处于后台时调用，用于统计页面浏览时间<br>
     * 注意:只有被执行过{@link #onResume} 方法才可调用
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <p/>
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     */
    public static void onPause(Fragment fragment) {
        controller.onPause(fragment);
    }

    /**
     * 当Fragment处于后台时调用，用于统计页面浏览时间<br>
     * 注意:只有被执行过{@link #onResume} 方法才可调用
     * <p/>
     * 内部处理过程包括:
     * <li>上下文追踪结束
     * <li>事件上报
     * <br>若想记录其它事件，请考虑使用此方法的变形接口
     *
     * @param fragment
     * @param params   额外的KV
     */
    public static void onPause(Fragment fragment, Map<String, String> params) {
        controller.onPause(fragment, params);
    }

    /**
     * 统计自定义页面浏览<br>
     * 注意:必须与{@link #onPageEnd(String)}成对使用<br>
     * <p/>
     * 在代码中有规律地插入非标准的交互逻辑时可以使用此方式,例如含Tab的复合页面
     *
     * @param pageName 自定义的页面名称
     */
    public static void onPageStart(String pageName) {
        // This never initializes the controller, so a call that takes a context, activity or
        // fragment must come first. Records type 7.
        controller.onPageStart(pageName);
    }

    /**
     * 统计自定义页面浏览<br>
     * 注意:必须与{@link #onPageStart(String)}成对使用<br>
     * <p/>
     * 在代码中有规律地插入非标准的交互逻辑时可以使用此方式,例如含Tab的复合页面
     *
     * @param pageName 自定义的页面名称
     */
    public static void onPageEnd(String pageName) {
        // Records type 8 with the duration from the tracker. It has the same initialization
        // precondition as onPageStart.
        controller.onPageEnd(pageName);
    }

    /**
     * 统计事件,仅上报事件名/发生时间等基本信息, 内部处理过程包括:<li>事件上报
     *
     * @param context   上下文
     * @param eventName 事件名
     */
    public static void onEvent(Context context, String eventName) {
        // Records type 11 without a tag or KV.
        controller.onEvent(context, eventName);
    }

    /**
     * 统计事件开始时间--仅上报页面浏览追踪时间 事件类型 eventType=9, 注意:
     * <ul>
     * <li>必须与{@link #onEventEnd(Context, String)}方法成对使用, 必须在({@link #onCreate}和{@link #onDestroy})/
     * ({@link #onResume}和{@link #onPause}) 之间调用{@link #onEventBegin}/{@link #onEventEnd}
     * <li>使用同样的事件ID,即事件名称
     * </ui>
     *
     * @param context
     * @param eventName 事件名
     */
    public static void onEventBegin(Context context, String eventName) {
        controller.onEventBegin(context, eventName);
    }

    /**
     * 统计事件结束时间--仅上报页面浏览追踪时间,事件类型 eventType=10 注意:
     * <ul>
     * <li>必须与{@link #onEventBegin}方法成对使用, 必须在({@link #onCreate}和{@link #onDestroy})/
     * ({@link #onResume}和{@link #onPause}) 之间调用{@link #onEventBegin}/{@link #onEventEnd}
     * <li>使用同样的事件ID,即事件名称
     * </ui>
     *
     * @param context
     * @param eventName 事件名
     */
    public static void onEventEnd(Context context, String eventName) {
        controller.onEventEnd(context, eventName);
    }

    /**
     * 上报异常, content = trace, 事件类型 eventType=4, 内部处理过程包括: <li>事件上报
     *
     * @param context                上下文
     * @param exceptionStackTrace: 异常堆栈,会计算MD5
     */
    public static void reportError(Context context, String exceptionStackTrace) {
        // Unlike the event methods, this has no null-context check. The context must be non-null
        // if nothing has initialized the controller yet. The trace is written to its own file in
        // the error directory.
        controller.reportError(context, exceptionStackTrace);
    }

    /**
     * 统计自定义事件,仅上报事件名/发生时间/分组标签等基本信息 事件类型 eventType=11
     *
     * @param context
     * @param eventName 事件名
     * @param tag       事件分组标签
     */
    public static void onEvent(Context context, String eventName, String tag) {
        controller.onEvent(context, eventName, tag);
    }

    /**
     * 统计自定义事件,仅上报事件名/发生时间以及指定的KV
     *
     *
     * @param context
     * @param eventName   事件名
     * @param map 事件的KV
     */
    public static void onEvent(Context context, String eventName, Map<String, String> map) {
        controller.onEvent(context, eventName, map);
    }

    /**
     * 统计自定义事件,仅上报事件名/发生时间/分组标签以及指定的KV
     *
     *
     * @param context
     * @param eventName   事件名
     * @param tag   事件分组标签
     * @param map 事件的KV
     */
    public static void onEvent(Context context, String eventName, String tag, Map<String, String> map) {
        controller.onEvent(context, eventName, tag, map);
    }

    /**
     * 统计自定义事件开始时间,仅上报页面浏览追踪时间 事件类型 eventType=9, 注意:
     * <ul>
     * <li>必须与{@link #onEventEnd(Context, String, String)}方法成对使用, 必须在({@link #onCreate}和{@link #onDestroy})/
     * ({@link #onResume}和{@link #onPause}) 之间调用{@link #onEventBegin}/{@link #onEventEnd}
     * <li>使用同样的事件ID,即事件名称
     * </ui>
     *
     * @param context
     * @param eventName 自定义事件名
     * @param tag       自定义事件分组标签
     */
    public static void onEventBegin(Context context, String eventName, String tag) {
        controller.onEventBegin(context, eventName, tag);
    }

    /**
     * 统计自定义事件结束时间,仅上报页面浏览追踪时间 事件类型 eventType=10, 注意:
     * <ul>
     * <li>必须与{@link #onEventBegin(Context, String, String)}方法成对使用, 必须在({@link #onCreate}和{@link #onDestroy})/
     * ({@link #onResume}和{@link #onPause}) 之间调用{@link #onEventBegin}/{@link #onEventEnd}
     * <li>使用同样的事件ID,即事件名称
     * </ui>
     *
     * @param context
     * @param eventName 自定义事件名
     * @param tag       自定义事件分组标签
     */
    public static void onEventEnd(Context context, String eventName, String tag) {
        controller.onEventEnd(context, eventName, tag);
    }

    /**
     * 统计自定义事件开始时间,仅上报页面浏览追踪时间 事件类型 eventType=9, 注意:
     * <ul>
     * <li>必须与{@link #onEventEnd(Context, String, String)}方法成对使用, 必须在({@link #onCreate}和{@link #onDestroy})/
     * ({@link #onResume}和{@link #onPause}) 之间调用{@link #onEventBegin}/{@link #onEventEnd}
     * <li>使用同样的事件ID,即事件名称
     * </ui>
     *
     * @param context
     * @param eventName 自定义事件名
     * @param map 事件的KV
     * @param tag       自定义事件分组标签
     */
    public static void onKVEventBegin(Context context, String eventName, Map<String, String> map, String tag) {
        // The map is recorded only here, with the type 9 record; onKVEventEnd carries no KV.
        controller.onKVEventBegin(context, eventName, map, tag);
    }

    /**
     * 统计自定义事件结束时间,仅上报页面浏览追踪时间 事件类型 eventType=10, 注意:
     * <ul>
     * <li>必须与{@link #onKVEventBegin(Context, String, java.util.Map, String)}方法成对使用, 必须在({@link #onCreate}和{@link #onDestroy})/
     * ({@link #onResume}和{@link #onPause}) 之间调用{@link #onKVEventBegin}/{@link #onKVEventEnd}
     * <li>使用同样的事件ID,即事件名称
     * </ui>
     *
     * @param context
     * @param eventName 自定义事件名
     * @param tag       自定义事件分组标签
     */
    public static void onKVEventEnd(Context context, String eventName, String tag) {
        // Ends the event matched by name and tag, the same way onEventEnd(Context, String, String)
        // does.
        controller.onKVEventEnd(context, eventName, tag);
    }

    /**
     * 统计崩溃信息 事件类型 eventType=4, 上报内容与异常堆栈保持一致
     *
     * @param context
     * @param throwable 异常堆栈
     */
    public static void reportCrash(Context context, Throwable throwable) {
        // Formats the throwable into a stack trace string and then follows the reportError path.
        // Both produce type 4 records with crashinfo and crashmd5.
        controller.reportCrash(context, throwable);
    }
}
