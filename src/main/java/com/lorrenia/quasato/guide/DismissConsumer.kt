/*
 * Rx consumer that ignores the Boolean it receives and releases the popup block.
 */
package com.lorrenia.quasato.guide

import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.functions.Consumer

object DismissConsumer : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        PopupStateManager.unblock()
    }
}
