/*
 * Holds a template capture group: its material audio list, the videos already recorded for each
 * placeholder number, and the template description. The camera-position helpers check template
 * placeholders against selected materials and groupVideos to find a slot still to record.
 * getFinalDuration reduces the recorded videos to their shortest duration. The Parcelable methods
 * carry the state in one fixed order.
 */
package com.quasato.lorrenia.capturefacade.bean

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat

/**
 * 素材组
 */
class CaptureGroupModel(var id: Long = 0,
                        var templateDirPath: String?) : Parcelable {
    /**
     * 素材总时长 ms
     */
    var duration: Long = 0

    /**
     * Matched by id against placeholder numbers in getRecommendCameraPosition.
     */
    var materialList: ArrayList<CaptureAudioModel> = ArrayList()

    // 已拍摄的视频信息,key是模板占位编号
    var groupVideos: SparseArray<CaptureVideoInfo> = SparseArray()

    /**
     * 草稿版本
     */
    var draftVersion = 1.0f

    /**
     * 版本号
     */
    var version: String? = null

    /**
     * 是否需要上传模板
     */
    var needPostTemplate: Boolean = false

    /**
     * 模板信息
     */
    var templateInfo: CaptureTemplateInfo? = null

    /**
     * 根据模板推荐当前摄像头位置
     */
    fun getRecommendCameraPosition(preferenceTemplateUserPosition: Boolean = true): Int {
        // A placeholder is free when no selected material has its number and groupVideos has no
        // entry for it. result keeps the last free user-position placeholder, and minPosition
        // keeps the smallest free other one.
        var result = -1
        var minPosition = Int.MAX_VALUE
        templateInfo?.let { td ->
            td.placeholderList?.forEachIndexed { _, tdPh ->
                var isSelect: CaptureAudioModel? = null
                // The labelled return ends only this item's lambda, so the scan goes on; what
                // counts is whether any selected material matched.
                materialList.forEachIndexed { _, item ->
                    if (item.id.toInt() == tdPh.num && item.isSelected) {
                        isSelect = item
                        return@forEachIndexed
                    }
                }
                if (isSelect == null && groupVideos.get(tdPh.num) == null) {
                    if (tdPh.isUserPosition) {
                        result = tdPh.num
                    } else {
                        minPosition = Math.min(tdPh.num, minPosition)
                    }
                }
            }
        }
        // Falls back to the smallest free number if no free user slot numbered above 0 was found,
        // or if the caller opts out. Example: free placeholders 3 (user) and 1 give 3 by default
        // and 1 with false; with none free the result is -1.
        if (result <= 0 || !preferenceTemplateUserPosition) {
            result = if (minPosition != Int.MAX_VALUE) minPosition else -1
        }
        return result
    }

    fun getCurrentCameraPosition(): Int {
        // Gives the first user-position placeholder even if it is already recorded, or -1 when
        // none exists; the elvis operator keeps temp non-null.
        var temp: Int? = templateInfo?.placeholderList?.firstOrNull { it.isUserPosition }?.num ?: -1
        return temp!!
    }

    /**
     * 获取组合草稿视频的最终时长(各视频中最短的时长)
     */
    fun getFinalDuration(): Long {
        // While result is 0, the next duration is taken as is; after that the smaller value is
        // kept. For example, 4000, 2500 and 3000 give 2500, and no videos give 0.
        var result = 0L
        val videoCount = groupVideos.size()
        for (index in 0 until videoCount) {
            val key = groupVideos.keyAt(index)
            val td = groupVideos.valueAt(index)
            result = if (result > 0) Math.min(result, td.duration) else td.duration
        }
        return result
    }

    /**
     * 判读模板某一位置是否已经拍摄
     */
    fun hasRecordVideo(videoSlot: Int): Boolean {
        // groupVideos is keyed by placeholder number.
        return groupVideos.get(videoSlot) != null
    }

    /**
     * 草稿版本是否大于默认版本
     */
    fun isDraftVersionBiggerThanDefault(): Boolean {
        // 1.0f is draftVersion's initial value, so a new group returns false.
        return draftVersion > 1.0f
    }

    /**
     * This order differs from the declaration order and must match the Parcel constructor field
     * for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(templateDirPath)
        parcel.writeString(version)
        parcel.writeTypedList(materialList)
        // The cast only satisfies writeSparseArray's SparseArray<Any> parameter.
        parcel.writeSparseArray(groupVideos as SparseArray<Any>)
        parcel.writeParcelable(templateInfo, flags)
        parcel.writeBooleanCompat(needPostTemplate)
        parcel.writeFloat(draftVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()) {
        version = parcel.readString()
        // CaptureAudioModel's CREATOR rebuilds each element, and a null list becomes an empty one.
        materialList = parcel.createTypedArrayList(CaptureAudioModel) ?: ArrayList()
        // The CaptureVideoInfo class loader lets the values be resolved, and a null result becomes
        // an empty SparseArray.
        groupVideos = parcel.readSparseArray<CaptureVideoInfo>(CaptureVideoInfo::class.java.classLoader)
                ?: SparseArray()
        templateInfo = parcel.readParcelable(CaptureTemplateInfo::class.java.classLoader)
        needPostTemplate = parcel.readBooleanCompat()
        draftVersion = parcel.readFloat()
    }

    companion object CREATOR : Parcelable.Creator<CaptureGroupModel> {
        override fun createFromParcel(parcel: Parcel): CaptureGroupModel {
            return CaptureGroupModel(parcel)
        }

        override fun newArray(size: Int): Array<CaptureGroupModel?> {
            return arrayOfNulls(size)
        }
    }
}
