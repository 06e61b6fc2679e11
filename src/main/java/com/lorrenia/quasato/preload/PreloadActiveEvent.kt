/*
 * Data-less marker posted on RxEventBus when more than one cover load is pending.
 */
package com.lorrenia.quasato.preload

class PreloadActiveEvent
