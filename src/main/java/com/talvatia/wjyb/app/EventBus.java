/*
 * Holds one shared registry that maps any key object to a list of RxJava publish subjects.
 * getInstance lazily builds the single instance. getSubject creates and registers a fresh subject
 * for a key on every call. Nothing in this class emits to those subjects or removes them.
 */
package com.talvatia.wjyb.app;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * EventBus
 */

public class EventBus {

    private static EventBus instance;
    private ConcurrentHashMap<Object, List<rx.subjects.Subject>> subjectsByKey;

    /**
     * 私有化，拒绝new
     */
    private EventBus() {
        subjectsByKey = new ConcurrentHashMap<>();
    }

    /**
     * 获取单例eventbus的方法
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }


    /**
     * 获得subject
     */
    public <T> Observable<T> getSubject(Object key) {
        List<rx.subjects.Subject> subjects = subjectsByKey.get(key);
        if (subjects == null) {
            subjects = new ArrayList<>();
            subjectsByKey.put(key, subjects);
        }
        rx.subjects.PublishSubject<T> subject = rx.subjects.PublishSubject.create();
        // Each call adds another subject, so three calls with one key leave three subjects in that
        // key's list.
        subjects.add(subject);
        return subject;
    }

}
