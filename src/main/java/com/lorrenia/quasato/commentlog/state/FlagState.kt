package com.lorrenia.quasato.commentlog.state

// The tag argument is accepted but not stored.
class FlagState(private var enabled: Boolean, tag: String?) {

    /**
     * Fixed at construction; nothing in this class changes it.
     */
    fun getEnabled(): Boolean {
        return enabled
    }
}
