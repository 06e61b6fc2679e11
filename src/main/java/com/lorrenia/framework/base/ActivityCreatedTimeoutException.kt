/*
 * Exception whose message names a BaseActivity and the milliseconds its creation took.
 */
package com.lorrenia.framework.base

class ActivityCreatedTimeoutException(activity: BaseActivity, time: Long) : Exception("Create $activity has cost $time milliseconds") {
}
