/*
 * Carries one photo entry of a user card: its ids and two image addresses, taken from the matching
 * JSON keys, each of which may be null.
 */
package com.lorrenia.chatlib.bean

import com.google.gson.annotations.SerializedName

class ChatPrivateUserCardPhoto(
        @SerializedName("photo_id") var photoId: String?,
        @SerializedName("user_id") var userId: String?,
        @SerializedName("recording_id") var recordingId: String?,
        @SerializedName("img_url") var imgUrl: String?,
        @SerializedName("cloud_url") var cloudUrl: String?
)
