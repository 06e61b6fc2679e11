package com.lorrenia.framework.utils.performance;

/**
 * The monitor used when no special one is installed; it records nothing.
 */
public class DefaultPerformanceMonitor implements PerformanceMonitor {
}
