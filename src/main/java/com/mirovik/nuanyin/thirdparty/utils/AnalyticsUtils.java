/*
 * Forwards app lifecycle, page and event tracking calls to MobclickAgent through static methods
 * and keeps no state of its own. The fixed-event helpers build a new map on each call, put the
 * given strings under fixed keys and send them under a fixed event id. The rest pass their
 * arguments straight through to the matching MobclickAgent call.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

	public static void onResume(final Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(final Context context) {
		MobclickAgent.onPause(context);
	}

	/**
	 * Records ster as an event id through onEvent rather than starting page timing; page timing
	 * goes through onPageBegin and onPageEnd, which take the page name.
	 */
	public static void onPageStart(final Context context,final String ster) {
		MobclickAgent.onEvent(context, ster);
	}

	public static void onPageBegin(final String ster) {
		MobclickAgent.onPageStart(ster);
	}

	public static void onPageEnd(final String ster) {
		MobclickAgent.onPageEnd(ster);
	}

	public static void onKillProcess(final Context context) {
		MobclickAgent.onKillProcess(context);
	}

	public static void reportError(Context context, Throwable error){
		MobclickAgent.reportError(context, error);
	}

	/**
	 * Uses the onEvent overload that takes no Context; parameterName goes along as the event's
	 * label string.
	 */
	public static void onEvent(String eventId, String parameterName){
		MobclickAgent.onEvent(eventId, parameterName);
	}

	public static void onEventEnd(final Context context,String info) {
		MobclickAgent.onEventEnd(context, info);
	}

	/**
	 * Sends the info map together with the numeric val under enventId through onEventValue.
	 */
	public static void onEventWithValue(Context context, String enventId, HashMap<String, String> info,int val){
		MobclickAgent.onEventValue(context, enventId, info, val);
	}

	public static void onEventWithMap(final Context context,String info,HashMap<String, String> map){
		MobclickAgent.onEvent(context, info,map);
	}

	/**
	 * A new map is built on each call, so no values carry over from earlier events; userId is
	 * stored under "userid" exactly as given.
	 */
	public static void onRegister(Context context, String userId) {
		Map<String, String> map = new HashMap<>();
		map.put("userid", userId);
		MobclickAgent.onEvent(context, "__register", map);
	}

	public static void onLogin(Context context, String userId) {
		Map<String, String> map = new HashMap<>();
		map.put("userid", userId);
		MobclickAgent.onEvent(context, "__login", map);
	}

	public static void onReceiveCoupon(Context context, String amount) {
		Map<String, String> map = new HashMap<>();
		map.put("amount", amount);
		MobclickAgent.onEvent(context, "__receive_coupon", map);
	}

	public static void onCollect(Context context, String item) {
		Map<String, String> map = new HashMap<>();
		map.put("item", item);
		MobclickAgent.onEvent(context, "__collect", map);
	}

	public static void onAddCart(Context context, String amount) {
		Map<String, String> map = new HashMap<>();
		map.put("amount", amount);
		MobclickAgent.onEvent(context, "__add_cart", map);
	}

	/**
	 * Sends the same four keys as onFinishPayment, so the submit and finish events carry the same
	 * parameter layout.
	 */
	public static void onSubmitPayment(Context context, String userId, String orderId, String item, String amount) {
		Map<String, String> map = new HashMap<>();
		map.put("userid", userId);
		map.put("orderid", orderId);
		map.put("item", item);
		map.put("amount", amount);
		MobclickAgent.onEvent(context, "__submit_payment", map);
	}

	public static void onFinishPayment(Context context, String userId, String orderId, String item, String amount) {
		Map<String, String> map = new HashMap<>();
		map.put("userid", userId);
		map.put("orderid", orderId);
		map.put("item", item);
		map.put("amount", amount);
		MobclickAgent.onEvent(context, "__finish_payment", map);
	}

	/**
	 * The five custom events send only their fixed id, with no parameters.
	 */
	public static void onCustomEvent1(Context context) {
		MobclickAgent.onEvent(context, "__cust_event_1");
	}

	public static void onCustomEvent2(Context context) {
		MobclickAgent.onEvent(context, "__cust_event_2");
	}

	public static void onCustomEvent3(Context context) {
		MobclickAgent.onEvent(context, "__cust_event_3");
	}

	public static void onCustomEvent4(Context context) {
		MobclickAgent.onEvent(context, "__cust_event_4");
	}

	public static void onCustomEvent5(Context context) {
		MobclickAgent.onEvent(context, "__cust_event_5");
	}

}
