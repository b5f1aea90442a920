/*
 * Shared request helpers for the message-center API classes in this package: addSignedParams fills
 * a JSON body and addCommonHeaders fills a header map with largely the same device and account
 * fields. JsonMapCallback turns a JSON object keyed by id into a map of typed entities before
 * handing it to onParsed.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共参数
 */
class CommonParams {

    /**
     * 向json中添加公共参数
     */
    static void addSignedParams(JSONObject json){
        // Both kugouId and pid take ServiceFacade.getTimestamp(), and appId and appid both take
        // AppConfig.getAppId(); with org.json, a null value removes the key instead of storing it.
        try {
            json.put("std_plat", DeviceInfo.getStdPlat());
            json.put("std_imei", DeviceInfo.getImei());
            json.put("android_id", DeviceInfo.getAndroidId());
            json.put("kugouId", ServiceFacade.getTimestamp());
            json.put("pid", ServiceFacade.getTimestamp());
            json.put("appId", AppConfig.getAppId());
            json.put("appid", AppConfig.getAppId());
            json.put("token", ServiceFacade.getText());
            json.put("platform", AppConfig.getPlatform());
            json.put("version", DeviceInfo.getVersion());
            json.put("app", MsgCenterBaseApi.getAppName());
            json.put("_t", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as addSignedParams but all as strings, with kgid added and without appId, app or
     * _t.
     */
    static void addCommonHeaders(HashMap<String, String> headers){
        headers.put("std_plat", String.valueOf(DeviceInfo.getStdPlat()));
        headers.put("std_imei", DeviceInfo.getImei());
        headers.put("android_id", DeviceInfo.getAndroidId());
        headers.put("kugouId", String.valueOf(ServiceFacade.getTimestamp()));
        headers.put("kgid", String.valueOf(ServiceFacade.getTimestamp()));
        headers.put("pid", String.valueOf(ServiceFacade.getTimestamp()));
        headers.put("appid", String.valueOf(AppConfig.getAppId()));
        headers.put("token", ServiceFacade.getText());
        headers.put("platform", String.valueOf(AppConfig.getPlatform()));
        headers.put("version", String.valueOf(DeviceInfo.getVersion()));
    }

    /**
     * 使用这个回调类,需要实现一个BaseEntity的子类，例如MsgCenterStatusEntity，按照实体在接口里返回的json结构进行定义
     */
    abstract static class JsonMapCallback<T extends BaseEntity> extends ApiCallback {
        @Override
        public void onSuccess(String json) {
            // Null or empty text is reported through onFail with code 200001, and onParsed is not
            // called.
            if (TextUtils.isEmpty(json)) {
                onFail(200001, "数据异常");
                return;
            }
            HashMap<String, T> map;
            try {
                Gson gson = new Gson();
                // The entity type is read from the runtime class's direct superclass, so the
                // callback must be a direct subclass naming T, such as new
                // JsonMapCallback<MsgCenterStatusEntity>() {...}; a raw subclass makes the
                // superclass a plain Class and fails here.
                Type genericSuperclass = this.getClass().getGenericSuperclass();
                if (genericSuperclass instanceof Class) {
                    throw new RuntimeException("Missing type parameter.");
                }
                Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];

                // Expects a top-level object whose every value is itself an object:
                // {"101":{...},"102":{...}} becomes two entries keyed "101" and "102"; a
                // non-object value throws.
                JSONObject obj = new JSONObject(json);
                map = new HashMap<>(obj.length());
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    String value = obj.getJSONObject(key).toString();
                    T statusEntity = gson.fromJson(value, type);
                    map.put(key, statusEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFail(200001, "数据异常");
                return;
            }
            onParsed(map);
        }

        public abstract void onParsed(Map<String, T> map);
    }

}
