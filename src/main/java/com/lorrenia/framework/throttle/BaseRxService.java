package com.lorrenia.framework.throttle;

import android.content.Context;

import i.b.o;
import i.b.t;

public abstract class BaseRxService {

    /**
     * initialize runs from this constructor, before the subclass's own fields are assigned.
     */
    public BaseRxService(Context context) {
        initialize(context);
    }

    protected <T> void subscribeAsync(o<T> origin, t<T> subscriber) {
        origin
                .F0(i.b.g0.a.b())
                .m0(i.b.a0.c.a.a())
                .c(subscriber);
    }

    public abstract void initialize(Context context);
}
