/*
 * Maps a BaseUserModel to an AtUserRecordModel, and Java code calls it through the AtUserConverter
 * class.
 */
@file:JvmName("AtUserConverter")

package com.lorrenia.quasato.atuser

import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * The model's hashCode becomes the numeric first value, and the fourth value stays null.
 */
fun toAtUserRecord(user: BaseUserModel): AtUserRecordModel {
    return AtUserRecordModel(
        user.hashCode().toLong(),
        user.userID,
        user.stageName.orEmpty(),
        null,
        user.avatar)
}
