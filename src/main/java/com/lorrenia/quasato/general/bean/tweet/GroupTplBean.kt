/*
 * Describes a team template that Gson decodes and Android passes between components as a
 * Parcelable. The secondary constructor and writeToParcel must keep the same field order, since a
 * Parcel is read in sequence and carries no field names.
 */
package com.lorrenia.quasato.general.bean.tweet

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 组队模板实体
 *
 * @property tplId       id
 * @property tplName     名称
 * @property tplFileLUrl 模板文件
 * @property tplCover    模板文件封面
 * @property tplVideoUrl 模板对应视频
 * @property tplVideoCover 模板对应视频封面
 * @property tplVersion  版本号
 * @property useNum      当前模板使用人次
 * @property tplCateGory 模板类型
 */
data class GroupTplBean(
        @SerializedName("tpl_id")
        val tplId: Long = -1L,
        @SerializedName("name")
        val tplName: String? = null,
        @SerializedName("file_url")
        val tplFileLUrl: String? = null,
        @SerializedName("cover_url")
        val tplCover: String? = null,
        @SerializedName("video_cover_url")
        val tplVideoCover: String? = null,
        @SerializedName("video_url")
        val tplVideoUrl: String? = null,
        @SerializedName("version")
        val tplVersion: String? = null,
        @SerializedName("use_num")
        val useNum: Int? = null,
        @SerializedName("category")
        val tplCateGory: Int? = null
) : Parcelable {
    /**
     * Nullable Ints are read with readValue, so a written null comes back as null; the safe cast
     * also gives null if the slot holds something other than an Int.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as? Int,
            source.readValue(Int::class.java.classLoader) as? Int
    )

    override fun describeContents() = 0

    /**
     * Video cover is written before video URL, matching both the declared property order and the
     * constructor's reads. A new field must go in here and in the constructor at the same
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(tplId)
            writeString(tplName)
            writeString(tplFileLUrl)
            writeString(tplCover)
            writeString(tplVideoCover)
            writeString(tplVideoUrl)
            writeString(tplVersion)
            // writeValue keeps null distinct from 0 for these Int? fields.
            writeValue(useNum)
            writeValue(tplCateGory)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTplBean> = object : Parcelable.Creator<GroupTplBean> {
            override fun createFromParcel(source: Parcel): GroupTplBean {
                return GroupTplBean(source)
            }

            override fun newArray(size: Int) = arrayOfNulls<GroupTplBean>(size)
        }
    }
}
