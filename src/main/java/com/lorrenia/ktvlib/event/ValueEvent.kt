/*
 * Wraps one Int value; plain class, so equal values still compare unequal.
 */
package com.lorrenia.ktvlib.event

class ValueEvent(val value: Int)
