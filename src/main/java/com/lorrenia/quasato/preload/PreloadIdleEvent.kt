/*
 * Data-less marker posted on RxEventBus when at most one cover load remains.
 */
package com.lorrenia.quasato.preload

class PreloadIdleEvent
