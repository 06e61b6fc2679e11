/*
 * Shares one DefaultPerformanceMonitor, created when this class first loads, as a single
 * process-wide PerformanceMonitor.
 */
package com.lorrenia.quasato.framework;

import com.lorrenia.framework.utils.performance.DefaultPerformanceMonitor;
import com.lorrenia.framework.utils.performance.PerformanceMonitor;

public final class PerformanceHolder {
    public static final PerformanceMonitor monitor = new DefaultPerformanceMonitor();
}
