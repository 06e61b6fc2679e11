/*
 * Contract deciding from a code and log message whether to retry.
 */
package com.lorrenia.framework.network.kit

interface ResponseChecker {

    fun shouldRetry(code: Int, loggingMsg: String?): Boolean
}
