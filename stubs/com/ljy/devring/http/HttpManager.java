// Stand-in for DevRing's HttpManager (com.ljy.devring): Retrofit services whose replies come
// back as fastjson JSONObjects, and a request helper that calls back on the main thread.
package com.ljy.devring.http;

import com.ljy.devring.http.support.FastJsonConverterFactory;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager {

    private final Retrofit mRetrofit;

    public HttpManager(HttpConfig config) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(new OkHttpClient())
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }

    /** Sends the request off the main thread and hands the reply to the observer on it. */
    @SuppressWarnings("unchecked")
    public <T> void commonRequest(Observable<T> observable, CommonObserver<T> observer, LifecycleTransformer transformer) {
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (transformer != null) {
            observable = observable.compose(transformer);
        }
        observable.subscribe(observer);
    }
}
