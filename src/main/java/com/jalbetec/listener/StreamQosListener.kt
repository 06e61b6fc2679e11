/*
 * Callbacks that MainStreamerQosChecker calls to report a degraded stream or a resolution
 * reduction.
 */
package com.jalbetec.listener

interface StreamQosListener {
    fun onStreamDegraded()

    fun setResolutionReduced(flag: Boolean)
}
