/*
 * Completion listener for remote-config fetch tasks; a successful result is ignored, and on
 * failure only the task's exception is read.
 */
package com.lorrenia.framework.prefs

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object FetchCompleteListener : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            task.exception
        }
    }
}
