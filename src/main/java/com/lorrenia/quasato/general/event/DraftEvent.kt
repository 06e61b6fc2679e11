/*
 * Holds no data, so a receiver can act only on its type.
 */
package com.lorrenia.quasato.general.event

class DraftEvent
