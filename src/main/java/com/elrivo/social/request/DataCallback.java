/*
 * Single-method callback that delivers one result of type T to its caller.
 */
package com.elrivo.social.request;

public interface DataCallback<T> {
    void onResult(T result);
}
