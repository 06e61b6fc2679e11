/*
 * Pairs fixed durations in seconds with labels from a string-array resource, kept in a
 * LongSparseArray keyed by duration.
 */
package com.lorrenia.ktvlib.utils;

import android.util.LongSparseArray;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.ktvlib.R;

public class DurationOptions {

    private static final String[] LABELS;

    public static final LongSparseArray<String> LABELS_BY_DURATION = new LongSparseArray<>();

    private static final long[] DURATIONS_SECONDS = new long[] {
            30,
            45,
            60,
            90,
            120,
            150,
            600
    };

    static {
        LABELS = ResourceUtils.getStringArray(R.array.duration_labels);

        // The label count drives the loop, so the resource must hold at most seven labels; the
        // ascending durations keep the keys in order.
        for (int i = 0; i < LABELS.length; i++) {
            LABELS_BY_DURATION.append(DURATIONS_SECONDS[i], LABELS[i]);
        }
    }

    public static String[] getLabels() {
        return LABELS;
    }

    public static int indexOfDuration(long seconds) {
        // Returns a negative value when the duration has no label.
        return LABELS_BY_DURATION.indexOfKey(seconds);
    }

    public static long getDurationAt(int index) {
        if (index >= LABELS_BY_DURATION.size() || index < 0) {
            // Out-of-range indexes fall back to 2, which is 60 seconds when at least three labels
            // loaded.
            index = 2;
        }
        return LABELS_BY_DURATION.keyAt(index);
    }

    public static String getLabelAt(int index) {
        if (index >= LABELS_BY_DURATION.size() || index < 0) {
            index = 2;
        }
        return LABELS_BY_DURATION.valueAt(index);
    }
}
