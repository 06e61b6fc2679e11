/*
 * One PK operation, run through execute() with no arguments or result.
 */
package com.lorrenia.livelib.room.pk

interface PkAction {
    fun execute()
}
