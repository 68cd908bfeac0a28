package com.elrivo.social.base;

/**
 * load() starts the work; attachView hands the presenter its view, typed as T.
 */
public interface LoadCallback<T extends LoadResult> {

    void load();

    void attachView(T view);
}
