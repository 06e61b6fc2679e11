/*
 * Stand-in for com.google.ads.conversiontracking.AdWordsConversionReporter (Google's AdWords
 * conversion tracking jar, never published to a Maven registry). There is no ad network here: a
 * conversion report is accepted and dropped, so the app runs on as after a sent report.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsConversionReporter {
    private AdWordsConversionReporter() {
    }

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
    }
}
