// Stand-in for DevRing's reply converter (com.ljy.devring): each reply becomes a fastjson
// JSONObject in which every number is a Double; request bodies go out as the caller built them.
package com.ljy.devring.http.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != JSONObject.class) {
            return null;
        }
        return (Converter<ResponseBody, JSONObject>) body -> {
            try {
                return (JSONObject) toDoubles(JSON.parseObject(body.string()));
            } finally {
                body.close();
            }
        };
    }

    /**
     * Turns every number in place into a Double, where plain fastjson parsing yields Integer, Long
     * or BigDecimal; for example 3 becomes 3.0.
     */
    private static Object toDoubles(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                entry.setValue(toDoubles(entry.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, toDoubles(array.get(i)));
            }
        }
        return value;
    }
}
