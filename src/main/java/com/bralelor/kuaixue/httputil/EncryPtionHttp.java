package com.bralelor.kuaixue.httputil;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

/**
 * Runs a request off the main thread and hands its reply, or its failure, to the screen on the
 * main thread.
 */
public class EncryPtionHttp {

    private static final EncryPtionHttp instance = new EncryPtionHttp();

    public static EncryPtionHttp getInstance(Context context) {
        return instance;
    }

    public void getHttpResult(Observable<JSONObject> observable, OnHttpResult onHttpResult) {
        DevRing.httpManager().commonRequest(observable, new CommonObserver<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                onHttpResult.onSuccessResult(result);
            }

            @Override
            public void onError(HttpThrowable httpThrowable) {
                onHttpResult.onErrorResult(httpThrowable);
            }
        }, null);
    }

    public interface OnHttpResult {
        void onSuccessResult(JSONObject result);

        /** Does nothing unless a caller overrides it. */
        default void onErrorResult(HttpThrowable httpThrowable) {
        }
    }
}
