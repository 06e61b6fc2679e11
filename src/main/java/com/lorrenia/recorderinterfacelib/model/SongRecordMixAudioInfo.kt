/*
 * Holds the settings and results of one song recording for mixing: the backing, guide and vocal
 * audio models, the mixed output path, effect, latency, headset, microphone, key-change and
 * loudness data, and the recorder's stream type, sample rate and channel count. Gson reads and
 * writes the fields under their SerializedName keys, and the class can also write itself into an
 * Android Parcel. Constructing it with a files directory fills in default audio models and output
 * paths through SongRecordInfo helpers. The Parcel constructor runs that same setup first and then
 * overwrites every field with the parcelled values, so writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.quasato.app.model.LoudnessParams
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.audio.SMKeyChange

/**
 * 混音后的音频信息 [composeAudioFileOutputPath]
 */
@Keep
class SongRecordMixAudioInfo(filesDir: String?) : Parcelable {

    /**
     * 原始伴奏信息
     */
    @SerializedName("audioBGM")
    var audioBGM: SongRecordAudioModel? = null

    /**
     * 导唱的原始音频信息
     */
    @SerializedName("audioGuide")
    var audioGuide: SongRecordAudioModel? = null

    /**
     * 人声的原始音频信息
     */
    @SerializedName("audioVocal")
    var audioVocal: SongRecordAudioModel? = null

    /**
     * 混音后的音频路径
     */
    @SerializedName("composeAudioFileOutputPath")
    var composeAudioFileOutputPath: String? = null


    /**
     * 音频特效回音 混响的信息
     */
    @SerializedName("effect")
    var effect: AudioEffectModel? = null

    /**
     * 本次录歌过程中 自动延迟调优的时间
     */
    @SerializedName("adjustLatency")
    var adjustLatency: Int = 0

    /**
     * 获取设备配置 返回的硬件延迟时间
     */
    @SerializedName("hardwareLatency")
    var hardwareLatency: Int = 0

    /**
     * 当前是否连接耳机
     */
    @SerializedName("isPlugHeadphone")
    var isPlugHeadphone: Boolean = false
    /**
     * 当前耳机的类别
     */
    @SerializedName("headset_type")
    var headsetType: Int = 0
    /**
     * 进入录制之前的耳机类型.
     */
    @SerializedName("headset_type_before_record")
    var headsetTypeBeforeRecord: Int = 0

    /**
     * 是否开启耳返
     */
    @SerializedName("isEarBackEnable")
    var isEarBackEnable: Boolean = false
    /**
     * 是否开启降噪
     */
    @SerializedName("isNoiseReductionEnable")
    var isNoiseReductionEnable: Boolean = false

    /**
     * 是否开启 失真效果
     */
    @SerializedName("isDistortionToolEnable")
    var isDistortionToolEnable: Boolean = false
    /**
     * 前几句是否有人声
     */
    @SerializedName("isHasVoiceFirstFewSentences")
    var isHasVoiceFirstFewSentences: Boolean = false

    /**
     * 当前选择的麦克风
     */
    @SerializedName("currentSelectMicrophone")
    var currentSelectMicrophone: MicrophoneItemModel? = null

    /**
     * 变调信息
     */
    @SerializedName("keyChanges")
    var keyChanges: List<SMKeyChange>? = null

    @SerializedName("notSingRate")
    var notSingRate: Float = 0f

    /**
     * 歌词开始的时间
     * vad index of the first node where person singing
     */
    @SerializedName("userVoiceFirstTime")
    var userVoiceFirstTime: Int = 0
    /**
     * 歌词结束时间
     * vad index of the last node where person singing
     */
    @SerializedName("userVoiceLastTime")
    var userVoiceLastTime: Int = 0

    /**
     *  当前的适应策略
     */
    @SerializedName("audioAdaptationType")
    var audioAdaptationType: Int = 0

    /**
     * 自动修正相关
     */
    @SerializedName("audioLoudnessParams")
    var audioLoudnessParams: LoudnessParams? = null
    /**
     * 降噪类型
     */
    @SerializedName("denoiseType")
    var denoiseType: Int = 0

    /**
     *  当前的音频参数
     */
    @SerializedName("audioStrategy")
    var audioStrategy: Int = 0
    /**
     *  输入流的类型
     */
    @SerializedName("inputStreamType")
    var inputStreamType: Int = 0
    /**
     * 采样率
     */
    @SerializedName("sampleRate")
    var sampleRate: Int = 0
    /**
     * 通道的数量
     */
    @SerializedName("recorderChannelCount")
    var recorderChannelCount: Int = 0

    /**
     * Base directory handed to the constructor and to the SongRecordInfo path helpers; it is the
     * first value in the parcel because the Parcel constructor must read it before delegating to
     * the primary constructor.
     */
    @SerializedName("filesDir")
    var filesDir: String? = null

    /**
     * Runs for every instance, including those rebuilt from a Parcel, before any
     * secondary-constructor body; only the vocal model and the mixed output path are derived from
     * filesDir, while the backing and guide models start as new SongRecordAudioModel instances
     * made with no arguments.
     */
    init {
        this.filesDir = filesDir
        this.audioBGM = SongRecordAudioModel()
        this.audioGuide = SongRecordAudioModel()
        this.audioVocal = SongRecordAudioModel(SongRecordInfo.createDirAndAudioOutputPath(this.filesDir))
        this.composeAudioFileOutputPath = SongRecordInfo.createDirAndComposedAudioOutputPath(this.filesDir)

        // Recorder defaults for a fresh recording; sampleRate and recorderChannelCount start at
        // -1, and a Parcel read replaces all three values.
        this.inputStreamType = 3
        this.sampleRate = -1
        this.recorderChannelCount = -1
    }

    /**
     * Reads filesDir first so the primary constructor and init block run with it, then overwrites
     * every other field in exactly the order writeToParcel wrote them; adding or moving a field on
     * one side without the other shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
        audioBGM = parcel.readParcelable(SongRecordAudioModel::class.java.classLoader)
        audioGuide = parcel.readParcelable(SongRecordAudioModel::class.java.classLoader)
        audioVocal = parcel.readParcelable(SongRecordAudioModel::class.java.classLoader)
        composeAudioFileOutputPath = parcel.readString()
        effect = parcel.readParcelable(AudioEffectModel::class.java.classLoader)
        adjustLatency = parcel.readInt()
        hardwareLatency = parcel.readInt()
        // Booleans travel as one byte, 1 for true and 0 for false, so any non-zero byte reads back
        // as true.
        isPlugHeadphone = parcel.readByte() != 0.toByte()
        headsetType = parcel.readInt()
        headsetTypeBeforeRecord = parcel.readInt()
        isEarBackEnable = parcel.readByte() != 0.toByte()
        isNoiseReductionEnable = parcel.readByte() != 0.toByte()
        isDistortionToolEnable = parcel.readByte() != 0.toByte()
        isHasVoiceFirstFewSentences = parcel.readByte() != 0.toByte()
        currentSelectMicrophone = parcel.readParcelable(MicrophoneItemModel::class.java.classLoader)
        // Pairs with writeTypedList: a null list is written as length -1 and comes back as null
        // rather than as an empty list.
        keyChanges = parcel.createTypedArrayList(SMKeyChange.CREATOR)
        notSingRate = parcel.readFloat()
        userVoiceFirstTime = parcel.readInt()
        userVoiceLastTime = parcel.readInt()
        audioAdaptationType = parcel.readInt()
        audioLoudnessParams = parcel.readParcelable(LoudnessParams::class.java.classLoader)
        denoiseType = parcel.readInt()
        audioStrategy = parcel.readInt()
        inputStreamType = parcel.readInt()
        sampleRate = parcel.readInt()
        recorderChannelCount = parcel.readInt()


    }

    /**
     * Writes filesDir, then the remaining fields in the same order the Parcel constructor reads
     * them; nullable parcelables such as effect or audioLoudnessParams may be null and read back
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filesDir)
        parcel.writeParcelable(audioBGM, flags)
        parcel.writeParcelable(audioGuide, flags)
        parcel.writeParcelable(audioVocal, flags)
        parcel.writeString(composeAudioFileOutputPath)
        parcel.writeParcelable(effect, flags)
        parcel.writeInt(adjustLatency)
        parcel.writeInt(hardwareLatency)
        parcel.writeByte(if (isPlugHeadphone) 1 else 0)
        parcel.writeInt(headsetType)
        parcel.writeInt(headsetTypeBeforeRecord)
        parcel.writeByte(if (isEarBackEnable) 1 else 0)
        parcel.writeByte(if (isNoiseReductionEnable) 1 else 0)
        parcel.writeByte(if (isDistortionToolEnable) 1 else 0)
        parcel.writeByte(if (isHasVoiceFirstFewSentences) 1 else 0)
        parcel.writeParcelable(currentSelectMicrophone, flags)
        parcel.writeTypedList(keyChanges)
        parcel.writeFloat(notSingRate)
        parcel.writeInt(userVoiceFirstTime)
        parcel.writeInt(userVoiceLastTime)
        parcel.writeInt(audioAdaptationType)
        parcel.writeParcelable(audioLoudnessParams, flags)
        parcel.writeInt(denoiseType)
        parcel.writeInt(audioStrategy)
        parcel.writeInt(inputStreamType)
        parcel.writeInt(sampleRate)
        parcel.writeInt(recorderChannelCount)
    }

    /**
     * Returns 0 because the flattened form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    companion object CREATOR : Parcelable.Creator<SongRecordMixAudioInfo> {
        override fun createFromParcel(parcel: Parcel): SongRecordMixAudioInfo {
            return SongRecordMixAudioInfo(parcel)
        }

        override fun newArray(size: Int): Array<SongRecordMixAudioInfo?> {
            return arrayOfNulls(size)
        }
    }

}
