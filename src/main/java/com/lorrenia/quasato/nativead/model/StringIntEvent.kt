/*
 * None of the three constructor arguments is stored, so instances hold no data.
 */
package com.lorrenia.quasato.nativead.model

class StringIntEvent(text: String?, subText: String?, value: Int)
