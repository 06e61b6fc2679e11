/*
 * Holds one immutable boolean, set at construction.
 */
package com.lorrenia.quasato.playmanager.ui.control

class PlayFlag(val flag: Boolean)
