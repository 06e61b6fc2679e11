/*
 * Data class event carrying a tab index; equal indexes compare equal.
 */
package com.lorrenia.livelib.event

data class LiveHomeSwitchTabEvent(val index: Int)
