/*
 * Writes a LocalConfigManager and an RxEventBus into the matching fields of a UserChartActivity,
 * one static setter each; each call overwrites what the field held before.
 */
package com.lorrenia.quasato.discover;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.common.LocalConfigManager;

public final class UserChartActivityInjector {
    public static void setSMAppDataUtils(UserChartActivity instance, LocalConfigManager localConfigManager) {
        instance.SMAppDataUtils = localConfigManager;
    }

    public static void setRxBus(UserChartActivity instance, RxEventBus rxEventBus) {
        instance.rxBus = rxEventBus;
    }
}
