/*
 * Declares a bodiless class built from a nullable wealth level and a noble Int.
 */
package com.lorrenia.quasato.liveinterfacelib.extra

class LiveSlot(wealthLevel: Int?, noble: Int)
