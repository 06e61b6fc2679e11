/*
 * Wraps a read-only list whose element type is left unknown.
 */
package com.lorrenia.quasato.chatinterfacelib.position

class MissiveHolder(val missives: List<*>)
