/*
 * Holds the score of one sung recording: whether scoring is needed, the total score, grade,
 * maximum score, sentence counts, score source and the note information from scoring, plus
 * per-sentence score arrays. Gson maps the fields by their SerializedName keys. The Android Parcel
 * carries the scalar fields and noteInfo, which writeToParcel writes and the Parcel constructor
 * reads back in one fixed order.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.audio.SMNoteInfo

/**
 * 录制的唱歌的评分分数
 */
@Keep
class SongRecordScoreModel() : Parcelable {
    /**
     * 每句分数
     */
    @SerializedName("sentenceScore")
    var sentenceScore: SparseArray<Int>? = null
    /**
     * 每句源唱分数
     */
    @SerializedName("sentenceSrcScore")
    var sentenceSrcScore: SparseArray<Int>? = null

    /**
     * 歌词总数
     */
    @SerializedName("lyricSentences")
    var lyricSentences: Int = 1

    /**
     * 是否需要评分
     */
    @SerializedName("isNeedScore")
    var isNeedScore: Boolean = false

    /**
     * 总的分数
     */
    @SerializedName("score")
    var score: Int = 0
    /**
     * 评分等级
     */
    @SerializedName("grade")
    var grade: Int = 0
    /**
     * 用户演唱的句数
     */
    @SerializedName("userSentences")
    var userSentences: Int = 0

    /**
     * 打分接口返回的信息
     */
    @SerializedName("noteInfo")
    var noteInfo: SMNoteInfo? = null

    /**
     * 最高分
     */
    @SerializedName("maxScore")
    var maxScore: Int = 0
    /**
     * 当前的评分来源
     */
    @SerializedName("scoreSrc")
    var scoreSrc: Int = 0

    /**
     * Starts from the no-argument defaults, so lyricSentences is 1 until the parcel value replaces
     * it; fields are then read in writeToParcel's order, in which lyricSentences comes after
     * userSentences rather than in declaration order.
     */
    constructor(parcel: Parcel) : this() {
        isNeedScore = parcel.readByte() != 0.toByte()
        score = parcel.readInt()
        grade = parcel.readInt()
        userSentences = parcel.readInt()
        lyricSentences = parcel.readInt()
        noteInfo = parcel.readParcelable(SMNoteInfo::class.java.classLoader)
        maxScore = parcel.readInt()
        scoreSrc = parcel.readInt()
    }

    /**
     * Reads are positional, so any change to this order must be mirrored in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isNeedScore) 1 else 0)
        parcel.writeInt(score)
        parcel.writeInt(grade)
        parcel.writeInt(userSentences)
        parcel.writeInt(lyricSentences)
        parcel.writeParcelable(noteInfo, flags)
        parcel.writeInt(maxScore)
        parcel.writeInt(scoreSrc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Static creator Android uses to rebuild instances; newArray returns an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<SongRecordScoreModel> {
        override fun createFromParcel(parcel: Parcel): SongRecordScoreModel {
            return SongRecordScoreModel(parcel)
        }

        override fun newArray(size: Int): Array<SongRecordScoreModel?> {
            return arrayOfNulls(size)
        }
    }
}
