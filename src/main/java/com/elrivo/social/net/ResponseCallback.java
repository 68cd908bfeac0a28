package com.elrivo.social.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for ApiClient calls: onStart when the call starts, the reply to onSuccess, a failure
 * to onError(ApiError), and onFinish when the call has ended either way.
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(ErrorHandler.handle(e));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected void onStart() {
    }

    protected void onFinish() {
    }

    protected abstract void onSuccess(T t);

    public abstract void onError(ErrorHandler.ApiError error);
}
