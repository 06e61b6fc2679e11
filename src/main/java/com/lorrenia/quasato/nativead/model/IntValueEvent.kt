/*
 * Has no constructor parameter, so value is always 0.
 */
package com.lorrenia.quasato.nativead.model

class IntValueEvent {
    val value: Int = 0
}
