package com.lorrenia.quasato.event

/**
 * The play status bar of the moment tab was tapped.
 */
class PlayStatusBarClickEvent
