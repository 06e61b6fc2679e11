/*
 * Maps integer conversation type codes to enum constants, where private is 1 and group is 3.
 */
package com.lorrenia.chatlib.chat.model

class SelfConversation {

    enum class ConversationType(val typeValue: Int, val typeName: String) {
        NONE(0, "none"),
        PRIVATE(1, "private"),
        GROUP(3, "group");

        companion object {
            fun enumOf(index: Int): ConversationType {
                ConversationType.values().forEach {
                    if (it.typeValue == index) {
                        return it
                    }
                }
                // Any value without a matching constant, such as 2, falls back to NONE instead of
                // throwing.
                return NONE
            }
        }
    }
}
