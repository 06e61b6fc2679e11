/*
 * Holds no state; the optional flag argument, false by default, is discarded.
 */
package com.lorrenia.common.event

class AppForegroundFlag(
    flag: Boolean? = false
)
