/*
 * Gson response body holding the list of pick-song tabs.
 */
package com.lorrenia.recorder.recorderlib.picksong.bean

import com.google.gson.annotations.SerializedName

data class PickSongMainRes(@SerializedName("tabs") val tabs: List<PickSongTabBean>)
