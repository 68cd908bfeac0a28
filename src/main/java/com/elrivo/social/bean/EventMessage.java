package com.elrivo.social.bean;

/**
 * Bus event that carries one value (an IM message, a page to refresh...); subscribers pick
 * theirs by the type of getData().
 */
public class EventMessage<T> {
    private final T data;

    public EventMessage(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
