/*
 * Process-wide event bus: post pushes an event through a thread-safe relay to whoever is
 * subscribed at that moment, and observe filters that stream by type. postSticky also stores the
 * event as the latest of its exact class, and observeSticky adds that stored event to the live
 * stream for a new subscriber. Events sent with post before a subscriber arrives are not replayed.
 */
package com.lorrenia.framework.utils.rx;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxEventBus {

    private static volatile RxEventBus instance = null;
    private Relay<Object> subject;
    /**
     * 粘性事件，每个事件类型只保存最新的一个
     */
    private Map<Class<?>, Object> stickyEvents;

    private RxEventBus() {
        AppMethodBeat.i(65064);
        // toSerialized lets post be called from several threads at once; the relay never completes
        // or errors, so observers stay subscribed until disposed.
        this.subject = PublishRelay.create().toSerialized();
        this.stickyEvents = new ConcurrentHashMap<>();
        AppMethodBeat.o(65064);
    }


    public static RxEventBus getInstance() {
        AppMethodBeat.i(65063);
        if (instance == null) {
            synchronized (RxEventBus.class) {
                if (instance == null) {
                    instance = new RxEventBus();
                }
            }
        }
        RxEventBus bus = instance;
        AppMethodBeat.o(65063);
        return bus;
    }

    public void removeSticky(Class<?> eventType) {
        AppMethodBeat.i(65079);
        stickyEvents.remove(eventType);
        AppMethodBeat.o(65079);
    }

    public void clearSticky() {
        AppMethodBeat.i(65077);
        stickyEvents.clear();
        AppMethodBeat.o(65077);
    }


    /**
     * 发送事件
     */
    public void post(Object event) {
        AppMethodBeat.i(65066);
        subject.accept(event);
        AppMethodBeat.o(65066);
    }

    public void postSticky(Object event) {
        AppMethodBeat.i(65072);
        // Keyed by the runtime class: posting a subclass instance is not found by observeSticky on
        // its superclass, although observe on the superclass does receive it. A null event fails
        // here.
        stickyEvents.put(event.getClass(), event);
        post(event);
        AppMethodBeat.o(65072);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        AppMethodBeat.i(65068);
        Observable<T> res = subject.ofType(eventType);
        AppMethodBeat.o(65068);
        return res;
    }

    public <T> Observable<T> observeSticky(final Class<T> eventType) {
        AppMethodBeat.i(65075);
        Observable<T> res = subject.ofType(eventType);
        // The sticky event is read when observeSticky is called, not on each subscription, so a
        // later removeSticky or postSticky does not change an Observable already returned.
        final Object event = stickyEvents.get(eventType);
        if (event != null) {
            Observable<T> merged = res.mergeWith(Observable.create(new ObservableOnSubscribe<T>() {
                @Override
                public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                    AppMethodBeat.i(65061);
                    emitter.onNext(eventType.cast(event));
                    AppMethodBeat.o(65061);
                }
            }));
            AppMethodBeat.o(65075);
            return merged;
        }
        AppMethodBeat.o(65075);
        return res;
    }

}
