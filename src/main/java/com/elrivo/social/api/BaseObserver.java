package com.elrivo.social.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for ApiClient calls: loading hooks around the call, the reply to onSuccess, any failure
 * to onApiError.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        showLoading();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        onApiError(ExceptionHandler.handleException(e));
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    protected abstract void showLoading();

    protected abstract void hideLoading();

    protected abstract void onSuccess(T t);

    public abstract void onApiError(ExceptionHandler.ApiException e);
}
