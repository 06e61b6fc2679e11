/*
 * Mutable outcome of one operation: BaseJob reads isFailed first, then error on failure or value
 * on the last success; reset() clears all three.
 */
package com.lorrenia.quasato.general.publish.operation

import com.lorrenia.quasato.general.publish.JobException

/**
 * @param Result result could be any class
 */
class OperationResult<Result> {
    var value: Result? = null
    var isFailed: Boolean = false
    var error: JobException? = null

    fun reset() {
        isFailed = false
        value = null
        error = null
    }
}
