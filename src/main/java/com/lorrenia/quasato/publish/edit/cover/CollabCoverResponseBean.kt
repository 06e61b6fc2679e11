package com.lorrenia.quasato.publish.edit.cover

import com.google.gson.annotations.SerializedName

/**
 * Description: 合唱邀请封面接口返回体
 */

data class CollabCoverBean(@JvmField @SerializedName("cover_image") var coverImage: String? = null)
