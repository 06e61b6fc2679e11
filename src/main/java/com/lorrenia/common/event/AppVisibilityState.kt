/*
 * Immutable pair of foreground and changed flags, with no added behavior.
 */
package com.lorrenia.common.event

class AppVisibilityState(val foreground: Boolean, val changed: Boolean)
