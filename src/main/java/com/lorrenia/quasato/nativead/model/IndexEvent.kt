/*
 * Carries a single Int, read through value, set at construction.
 */
package com.lorrenia.quasato.nativead.model

class IndexEvent(val value: Int)
