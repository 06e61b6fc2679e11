/*
 * Result of leaving a live room: ban flag, codes and optional finish info.
 */
package com.lorrenia.livelib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LiveExitBean @JvmOverloads constructor(
    @SerializedName("banned") @JvmField var banned: Boolean = false,
    @SerializedName("code") @JvmField var code: Int = 0,
    @SerializedName("code_detail") @JvmField var codeDetail: Int = 0,
    @JvmField var finishInfo: LiveFinishInfoModel? = null
)
