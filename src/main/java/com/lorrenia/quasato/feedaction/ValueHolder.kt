/*
 * Holds one nullable string that is read-only after construction.
 */
package com.lorrenia.quasato.feedaction

class ValueHolder(val value: String?)
