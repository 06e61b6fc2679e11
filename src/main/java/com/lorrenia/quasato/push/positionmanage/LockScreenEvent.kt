/*
 * Event posted on RxEventBus; type 3 marks a device unlock.
 */
package com.lorrenia.quasato.push.positionmanage

class LockScreenEvent(val type: Int)
