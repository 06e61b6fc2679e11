/*
 * Reports one non-repeatable AdWords conversion with value "1.00" using the application context.
 */
package com.lorrenia.quasato.tracking;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.lorrenia.quasato.common.CommonUtils;

public class AdConversionReporter {
    public static void reportConversion() {
        AdWordsConversionReporter.reportWithConversionId(
                CommonUtils.getAppContext(),
                "YOUR_CONVERSION_ID",
                "YOUR_CONVERSION_LABEL",
                "1.00", false);
    }
}
