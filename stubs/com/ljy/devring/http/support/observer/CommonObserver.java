// Stand-in for DevRing's CommonObserver (com.ljy.devring): the reply or the failure of one request.
package com.ljy.devring.http.support.observer;

import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> implements Observer<T> {

    public abstract void onResult(T result);

    public abstract void onError(HttpThrowable httpThrowable);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        // Wraps every failure unsorted; DevRing maps each to an error kind.
        onError(new HttpThrowable(e));
    }

    @Override
    public void onComplete() {
    }
}
