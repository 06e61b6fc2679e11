/*
 * Minimal activity shown over the keyguard. onCreate sets the dismiss-keyguard flag on its window.
 * Any press-down, whether a touch or a key, finishes the activity and consumes the event, and
 * every other event falls through to the default Activity handling.
 */
package com.lorrenia.quasato.locker.ui

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.setDismissKeyguardFlag

/**
 * Closes itself on the first touch or key press.
 */
class LockScreenActivity2 : Activity() {
    private val simpleName = LockScreenActivity2::class.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No content view is ever set, so this flag and the input handlers are all the activity
        // does.
        window.setDismissKeyguardFlag()

        Logger.warning("$simpleName onCreate method.")
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            finish()
            return true
        }
        return super.onTouchEvent(event)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only ACTION_DOWN finishes the activity; a null event falls through to the superclass.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
