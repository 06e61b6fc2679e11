/*
 * Writes an RxEventBus into a DiscoverFragment's event bus field.
 */
package com.lorrenia.quasato.discover;

import com.lorrenia.framework.utils.rx.RxEventBus;

public final class DiscoverFragmentInjector {
    public static void setEventBus(DiscoverFragment instance, RxEventBus rxEventBus) {
        instance.mEventBus = rxEventBus;
    }
}
