/*
 * Base for services that set themselves up in initialize and run observables with subscribeAsync.
 * subscribeAsync subscribes on the RxJava io scheduler and delivers results on the Android main
 * thread.
 */
package com.lorrenia.framework.throttle;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRxService {

    /**
     * initialize runs from this constructor, before a subclass's own field initializers have run.
     */
    public BaseRxService(Context context) {
        initialize(context);
    }

    protected <T> void subscribeAsync(Observable<T> origin, Observer<T> subscriber) {
        origin
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public abstract void initialize(Context context);
}
