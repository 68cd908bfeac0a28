package com.elrivo.social.utils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events by key: each register gives a stream of the events posted on its key from then on, until
 * it is unregistered. The events posted on a key must be of the type registered for it.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Map<String, List<FlowableProcessor<Object>>> streams = new HashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Flowable<T> register(String key, Class<T> type) {
        FlowableProcessor<Object> stream = PublishProcessor.create().toSerialized();
        List<FlowableProcessor<Object>> list = streams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            streams.put(key, list);
        }
        list.add(stream);
        return (Flowable<T>) (Flowable<?>) stream;
    }

    /** Ends the stream that register gave for the key. */
    public synchronized void unregister(String key, Flowable<?> flowable) {
        List<FlowableProcessor<Object>> list = streams.get(key);
        if (list != null && list.remove(flowable)) {
            ((FlowableProcessor<?>) flowable).onComplete();
            if (list.isEmpty()) {
                streams.remove(key);
            }
        }
    }

    public synchronized void post(String key, Object event) {
        List<FlowableProcessor<Object>> list = streams.get(key);
        if (list != null) {
            for (FlowableProcessor<Object> stream : new ArrayList<>(list)) {
                stream.onNext(event);
            }
        }
    }
}
