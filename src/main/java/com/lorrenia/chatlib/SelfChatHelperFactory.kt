/*
 * A no-argument function object that returns a new SelfChatHelper on every call.
 */
package com.lorrenia.chatlib

internal object SelfChatHelperFactory : () -> SelfChatHelper {

    override fun invoke(): SelfChatHelper {
        return SelfChatHelper()
    }
}
