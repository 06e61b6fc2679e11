package com.lorrenia.imsdk.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Gson fills title and avatar from the groupName and image keys; groupId becomes the BaseEntity
 * id, tagged as a GROUP chat.
 */
@Parcelize
data class GroupEntity(
    @SerializedName("groupId")
    val groupId: Long = 0,

    @SerializedName("groupName")
    override var title: String?,

    @SerializedName("image")
    override var avatar: String?
) : BaseEntity(groupId, ChatCategory.GROUP), Parcelable
