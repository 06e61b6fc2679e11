/*
 * Captures the RecordingVideoDetailResponseModel type for the detail presenter's cache.
 */
package com.lorrenia.quasato.contentclassify.bgm

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel

class BgmVideoDetailTypeToken : TypeToken<RecordingVideoDetailResponseModel>()
