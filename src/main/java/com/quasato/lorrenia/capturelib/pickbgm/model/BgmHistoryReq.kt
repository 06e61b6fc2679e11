/*
 * Request body carrying one nullable BGM id under JSON key "bgm_sm_id".
 */
package com.quasato.lorrenia.capturelib.pickbgm.model

import com.google.gson.annotations.SerializedName

class BgmHistoryReq(@JvmField @SerializedName("bgm_sm_id") val bgmId: Int?) {
}
