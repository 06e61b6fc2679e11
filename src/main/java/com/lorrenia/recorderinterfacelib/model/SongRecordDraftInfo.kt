/*
 * Wraps a SongRecordInfo and a LogUploadRecordEntity and rebuilds them from stored JSON.
 * fromJsonStr chooses the format by version. Below 1, the whole string goes to
 * LogUploadRecordEntity.fromJsonStr. Otherwise a private Gson parses it. That Gson is built once
 * in the companion's init, serializes nulls, and sends every AEParam-typed value through a
 * deserializer that picks the subclass from the ae_param_type field.
 */
package com.lorrenia.recorderinterfacelib.model

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.recorderinterfacelib.bean.LogUploadRecordEntity
import com.lorrenia.quasato.audio.parms.effect.AECustomParam
import com.lorrenia.quasato.audio.parms.effect.AEParam
import com.lorrenia.quasato.audio.parms.effect.AESpeedShiftParam
import com.lorrenia.quasato.audio.parms.effect.AEToneShiftParam
import com.lorrenia.quasato.audio.parms.effect.EqCustomParam

import java.lang.reflect.Type

/**
 * 录歌草稿箱数据类
 */
@Keep
class SongRecordDraftInfo {
    @SerializedName(value = "songRecordInfo")
    var songRecordInfo: SongRecordInfo? = null
    @SerializedName(value = "logUploadRecordEntity")
    var logUploadRecordEntity: LogUploadRecordEntity? = null

    companion object {
        private var gsons: Gson

        /**
         * Runs once, when the companion is first used, so gsons is ready before fromJsonStr reads
         * it.
         */
        init {
            gsons = GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(AEParam::class.java, object : JsonDeserializer<AEParam> {
                    // 按 ae_param_type 解析为对应的 AEParam 子类
                    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AEParam {
                        try {
                            // Without ae_param_type, control falls through to the base-type parse
                            // below. For example, a value of 3 gives AEToneShiftParam, and an
                            // unknown value such as 7 gives a plain AEParam.
                            if (json.asJsonObject.has("ae_param_type")) {
                                val paramType = json.asJsonObject.get("ae_param_type").asInt
                                when (paramType) {
                                    1 -> return Gsons.defaultGson().fromJson(json, AECustomParam::class.java)
                                    2 -> return Gsons.defaultGson().fromJson(json, AESpeedShiftParam::class.java)
                                    3 -> return Gsons.defaultGson().fromJson(json, AEToneShiftParam::class.java)
                                    4 -> return Gsons.defaultGson().fromJson(json, EqCustomParam::class.java)
                                    else -> return Gsons.defaultGson().fromJson(json, AEParam::class.java)
                                }
                            }
                        } catch (e: Exception) {
                            // 解析失败时按基础类型解析
                        }
                        // Also reached when the try throws, such as when ae_param_type cannot be
                        // read as an Int.
                        return Gsons.defaultGson().fromJson(json, AEParam::class.java)
                    }
                })
                .create()
        }

        /**
         * version 小于 1 时为旧格式，由 LogUploadRecordEntity 解析
         */
        fun fromJsonStr(info: String?, version: Int): SongRecordDraftInfo? {
            // Null or empty input gives a new empty draft, whereas malformed JSON gives null.
            if (info.isNullOrEmpty()) return SongRecordDraftInfo()
            var draftInfo: SongRecordDraftInfo? = null
            // Only JsonSyntaxException is caught; any other exception from either parse path
            // reaches the caller.
            try {
                if (version < 1) {
                    val logUploadRecordEntity = LogUploadRecordEntity.fromJsonStr(info)
                    draftInfo = SongRecordDraftInfo()
                    draftInfo.logUploadRecordEntity = logUploadRecordEntity
                } else {
                    draftInfo = gsons.fromJson(info, SongRecordDraftInfo::class.java)
                }
            } catch (e: JsonSyntaxException) {
                // 解析失败时返回 null
            }
            return draftInfo
        }
    }
}
