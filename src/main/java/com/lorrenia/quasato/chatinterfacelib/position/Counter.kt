/*
 * Holds one immutable integer value, which defaults to 1.
 */
package com.lorrenia.quasato.chatinterfacelib.position

class Counter(val value: Int = 1)
