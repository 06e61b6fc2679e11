/*
 * Data class wrapping one RoomBean.RoomUserModel; equality delegates to that model.
 */
package com.lorrenia.ktvlib.event

import com.lorrenia.quasato.ktv.bean.RoomBean

data class OwnerRoleChangedEvent(val userBean: RoomBean.RoomUserModel)
