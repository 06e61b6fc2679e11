/*
 * Holds one nullable string, exposed as text.
 */
package com.lorrenia.quasato.nativead.model

class StringValueEvent(val text: String?)
