/*
 * Holds an audio effect type with optional effect parameters. The fields carry Gson names for JSON
 * and also cross Android Parcels. The Parcel constructor reads the two values in the same order
 * writeToParcel writes them: the type first, then the parameters.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.parms.effect.AEParam

/**
 * 音频特效数据
 */
@Keep
class AudioEffectModel(
        @SerializedName(value = "effectType")
        var effectType: AudioEffects = AudioEffects.NONE,
        @SerializedName(value = "effectParams")
        var effectParams: AEParam? = null) : Parcelable {

    /**
     * A null type read from the parcel falls back to AudioEffects.NONE, so effectType is never
     * null after unparceling, while effectParams may stay null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(AudioEffects::class.java.classLoader) ?: AudioEffects.NONE,
            parcel.readParcelable(AEParam::class.java.classLoader))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(effectType, flags)
        parcel.writeParcelable(effectParams, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AudioEffectModel> {
        override fun createFromParcel(parcel: Parcel): AudioEffectModel {
            return AudioEffectModel(parcel)
        }

        override fun newArray(size: Int): Array<AudioEffectModel?> {
            return arrayOfNulls(size)
        }
    }
}
