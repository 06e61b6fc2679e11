/*
 * Request body carrying one debris_id to merge; Gson omits it by default when null.
 */
package com.lorrenia.live.model.request

import com.google.gson.annotations.SerializedName

data class MergeGiftDebrisRequest(@SerializedName("debris_id") var debrisId: Int?)
