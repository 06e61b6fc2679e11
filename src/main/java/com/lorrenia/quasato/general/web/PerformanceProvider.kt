/*
 * Supplies the timing record that the getPerformance JavaScript handler reports to pages.
 */
package com.lorrenia.quasato.general.web

interface PerformanceProvider {
    fun getJsPerformanceRecord(): JsPerformanceRecord?
}
