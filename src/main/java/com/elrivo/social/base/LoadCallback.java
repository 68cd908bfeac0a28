package com.elrivo.social.base;

/**
 * load() starts the work and onResult receives the result typed as T.
 */
public interface LoadCallback<T extends LoadResult> {

    void load();

    void onResult(T result);
}
