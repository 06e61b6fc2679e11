/*
 * Data class carrying one Int applyCount; equal counts make instances equal.
 */
package com.lorrenia.ktvlib.event

data class KtvRoomPkInviteRefusedEvent(val applyCount: Int)
