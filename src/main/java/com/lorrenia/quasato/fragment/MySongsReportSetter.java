/*
 * Assigns an EventLogger straight into a MySongsFragment's report field from outside that class,
 * replacing any value it held before.
 */
package com.lorrenia.quasato.fragment;

import com.lorrenia.quasato.tracking.EventLogger;

public final class MySongsReportSetter {

        public static void setReport(MySongsFragment fragment, EventLogger report) {
            fragment.report = report;
        }
}
