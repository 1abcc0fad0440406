package com.bralelor.kuaixue.httputil;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns a request's parameters into the body that ApiService posts: the map as a JSON object.
 * No cipher is applied.
 */
public class EncryPtionUtil {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final EncryPtionUtil instance = new EncryPtionUtil();

    public static EncryPtionUtil getInstance(Context context) {
        return instance;
    }

    public RequestBody toEncryption(Map<String, String> params) {
        return RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
    }
}
