package com.lorrenia.framework.utils.rx;

import io.reactivex.Observable;

/**
 * The event bus under the names some callers use. It is the same process-wide bus as
 * RxEventBus: an event posted through either is seen by subscribers of both.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public static RxBus getInstance() {
        return DEFAULT;
    }

    public static RxBus get() {
        return DEFAULT;
    }

    public void post(Object event) {
        RxEventBus.getInstance().post(event);
    }

    public void postSticky(Object event) {
        RxEventBus.getInstance().postSticky(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return RxEventBus.getInstance().observe(eventType);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return RxEventBus.getInstance().observe(eventType);
    }

    /** Replays the latest sticky event of this type, if any, then the live ones. */
    public <T> Observable<T> toStickyObservable(Class<T> eventType) {
        return RxEventBus.getInstance().observeSticky(eventType);
    }

    public void removeStickyEvent(Class<?> eventType) {
        RxEventBus.getInstance().removeSticky(eventType);
    }
}
