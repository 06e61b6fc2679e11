/*
 * Singleton that forwards app events to the Facebook AppEventsLogger. Both logEvent overloads go
 * through logEventInternal, which turns the custom map into bundle parameters and picks the logger
 * call by whether a number is given.
 */
package com.lorrenia.quasato.tracking;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.lorrenia.framework.utils.StringUtils;

import java.util.Map;

/**
 * description：事件汇报-facebook
 * <p>
 *
 */

public class EventLogger {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile EventLogger instance;
    private Context context;
    private AppEventsLogger logger;

    private EventLogger(Context context) {
        // The application context is kept so the singleton does not hold an Activity alive.
        this.context = context.getApplicationContext();
        logger = AppEventsLogger.newLogger(this.context);
    }

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public static EventLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger(context);
                }
            }
        }
        return instance;
    }

    public void logScreen(String className, String screenName) {

    }

    public void logTiming(String category, String name, long time) {

    }

    public void logError(String parse, String errorMessage, String comment) {
    }

    public void logEvent(String category, String action, long number, Map<Integer, String> customer) {
        logEventInternal(category, action, null, number, customer);
    }

    /** An event with a label and no number. */
    public void logEvent(String category, String action, String label) {
        logEventInternal(category, action, label, -1, null);
    }

    public void logEventInternal(String category, String eventName, String label, long number,
                                 Map<Integer, String> customer) {
        Bundle values = new Bundle();
        if (customer != null && customer.size() > 0) {
            for (Map.Entry<Integer, String> entry : customer.entrySet()) {
                int index = entry.getKey();
                String value = entry.getValue();
                // Index 3 becomes the parameter key "qm_3"; map keys are unique, so no key is
                // written twice.
                String indexKey = "qm_" + String.valueOf(index);
                values.putString(indexKey, value);
            }
        }

        // With a null or empty event name nothing is logged and the built bundle is discarded.
        if (!StringUtils.isEmpty(eventName)) {

            // A negative number selects the call that takes no number.
            if (number >= 0) {
                // The long is widened to the double value-to-sum of the Facebook call.
                logger.logEvent(eventName, number, values);
            } else {
                logger.logEvent(eventName, values);
            }
        }
    }
}
