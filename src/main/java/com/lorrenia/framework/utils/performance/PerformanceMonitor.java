package com.lorrenia.framework.utils.performance;

/**
 * A monitor of the app's runtime performance, kept in PerformanceHolder.
 */
public interface PerformanceMonitor {
}
