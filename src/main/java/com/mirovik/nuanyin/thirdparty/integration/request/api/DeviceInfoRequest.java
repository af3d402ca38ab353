/*
 * Base for the api request classes: it captures device and app details from the app config and the
 * client IP provider, and offers two ways to turn them into string parameters. commonParams reads
 * the current values again at call time and adds a fixed src_code. reflectParams walks the
 * declared fields of a class and its superclasses and copies every non-null, non-empty value keyed
 * by field name. The default getEndpoint and getParams both return null.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import android.support.annotation.NonNull;

import com.mirovik.nuanyin.core.network.utils.ClientIpProvider;
import com.mirovik.nuanyin.core.utils.AppConfig;
import com.mirovik.nuanyin.thirdparty.integration.request.ApiRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class DeviceInfoRequest implements ApiRequest {

    public String srcCode = "4";

    /**
     * Read once when the instance is created; commonParams does not use these fields but fetches
     * fresh values on each call.
     */
    public String appVersion = AppConfig.instance.getAppVersion();
    public int appVersionCode = AppConfig.instance.getAppVersionCode();
    public String clientIp = ClientIpProvider.getInstance().getClientIp();
    public String deviceId = AppConfig.instance.getDeviceId();
    public String deviceManufacturer = AppConfig.instance.getDeviceManufacturer();
    public String deviceManuId = AppConfig.instance.getDeviceManuId();
    public String deviceOs = AppConfig.instance.getDeviceOs();

    protected DeviceInfoRequest(){
    }

    public HashMap<String , String> commonParams(){
        HashMap<String , String> map = new HashMap<>();
        map.put("app_version", AppConfig.instance.getAppVersion());
        map.put("app_version_code", AppConfig.instance.getAppVersionCode()+"");
        map.put("client_ip", ClientIpProvider.getInstance().getClientIp());
        map.put("device_id", AppConfig.instance.getDeviceId());
        map.put("device_manufacturer", AppConfig.instance.getDeviceManufacturer());
        map.put("device_manuid", AppConfig.instance.getDeviceManuId());
        map.put("device_os", AppConfig.instance.getDeviceOs());
        map.put("src_code", "4");

        return map;
    }

    @Deprecated
    public HashMap<String , String> reflectParams(Class cls){
        HashMap<String , String> map = null;
        if(cls != null && cls != Object.class){
            map = fieldParams(cls);
            // Recursion stops at Object or null; superclass entries are merged after the class's
            // own, so on a name clash the superclass value wins.
            HashMap<String , String> superClassMap = reflectParams(cls.getSuperclass());
            if(superClassMap != null){
                map.putAll(superClassMap);
            }
        }
        return map;
    }
	
	@NonNull
    private HashMap<String, String> fieldParams(Class cls) {
        HashMap<String , String> map;
        Field[] declaredFields = cls.getDeclaredFields();
        map = new HashMap<>();
        try{
            for(Field field : declaredFields){
                field.setAccessible(true);
                // Values are stored through toString. Static fields are read as well, since get
                // ignores the receiver for them.
                if(field.get(this) != null && !"".equals(field.get(this).toString())) {
                    map.put(field.getName(), field.get(this).toString());
                }
            }
        }catch (IllegalAccessException e){
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public String getEndpoint() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
