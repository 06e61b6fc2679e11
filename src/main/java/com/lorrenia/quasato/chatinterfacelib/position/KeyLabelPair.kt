/*
 * Holds an optional Long key and an optional label; both nullable.
 */
package com.lorrenia.quasato.chatinterfacelib.position

class KeyLabelPair(val key: Long?,val label: String?)
