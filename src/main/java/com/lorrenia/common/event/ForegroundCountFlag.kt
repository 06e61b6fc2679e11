/*
 * The flag constructor argument is not stored, so instances carry no state.
 */
package com.lorrenia.common.event

class ForegroundCountFlag(flag: Boolean)
