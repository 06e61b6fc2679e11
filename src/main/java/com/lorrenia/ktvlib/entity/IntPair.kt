/*
 * Holds two read-only ints; without data, equality is by reference.
 */
package com.lorrenia.ktvlib.entity

class IntPair(val first: Int, val second: Int)
