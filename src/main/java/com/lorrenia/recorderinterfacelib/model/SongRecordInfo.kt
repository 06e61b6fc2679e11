/*
 * Describes one song recording session: the integer media type, the working directory, nested
 * video, audio, lyric, score, chorus and edit sub-models, and draft and logging data, all named
 * for Gson and passable as a Parcelable. Constructing an instance creates the working directory if
 * needed and assigns a timestamped composed-video path inside it. The is* predicates classify the
 * session from type (and subtype for clips), while mediaTypeString and getMediaTypeByString
 * convert codes to and from string names. Privacy is delegated to recordEditInfo.
 */
package com.lorrenia.recorderinterfacelib.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.quasato.general.bean.SMMediaBean

import java.io.File

@Keep
class SongRecordInfo(@SerializedName("filesDir") var filesDir: String? = null,
                     @SerializedName("type") var type: Int = TYPE_AUDIO,
                     @SerializedName("mediaInfo") var mediaInfo: SMMediaBean? = null
) : Parcelable {

    /**
     * hook翻唱
     */
    fun isSoloHook() = type == TYPE_HOOK

    /**
     * 标识Video翻唱
     */
    fun isSoloVideoMediaType() = type == TYPE_VIDEO_NATIVE

    /**
     * 标识Audio翻唱
     */
    fun isSoloAudioMediaType() = type == TYPE_AUDIO


    /**
     * 标识是否为纯audio翻唱
     */
    fun isSoloAudioAndFullMediaType(): Boolean {
        // Type 2 with subtype 0 gives true; type 2 with subtype 1, a clip per the note below,
        // gives false.
        return type == TYPE_AUDIO && subtype != 1
        //subtype = 1， 音频选段
    }

    /**
     * 短片段  选段
     */
    fun isSoloClipMediaType(): Boolean {
        // Checks only subtype, so a clip is reported whatever the type is; type 1 with subtype 1
        // is both a video solo and a clip.
        return subtype == 1
    }


    /**
     * Built from filesDir as it is at construction; assigning filesDir later does not rebuild it,
     * and the Parcel constructor keeps this default only when the parcel holds null.
     */
    @SerializedName("videoInfo")
    var videoInfo: SongRecordVideoModel = SongRecordVideoModel(filesDir)
        set(value) {
            // AppMethodBeat.i and o calls with the same id bracket each body; the predicates below
            // store their result before calling o so that o runs before the return.
            AppMethodBeat.i(137735)
            field = value
            AppMethodBeat.o(137735)
        }


    /**
     * Like videoInfo, created from the filesDir passed in and kept by the Parcel constructor only
     * as a fallback.
     */
    @SerializedName("audioInfo")
    var audioInfo: SongRecordMixAudioInfo = SongRecordMixAudioInfo(filesDir)
        set(value) {
            AppMethodBeat.i(137737)
            field = value
            AppMethodBeat.o(137737)
        }


    @SerializedName("lyricInfo")
    var lyricInfo: SongRecordLyricInfo = SongRecordLyricInfo()
        set(value) {
            AppMethodBeat.i(137739)
            field = value
            AppMethodBeat.o(137739)
        }

    @SerializedName("scoreModel")
    var scoreModel: SongRecordScoreModel = SongRecordScoreModel()
        set(value) {
            AppMethodBeat.i(137741)
            field = value
            AppMethodBeat.o(137741)
        }


    @SerializedName("chorusInfo")
    var chorusInfo: SongRecordChorusInfo = SongRecordChorusInfo()
        set(value) {
            AppMethodBeat.i(137743)
            field = value
            AppMethodBeat.o(137743)
        }

    /**
     * Holds the flag behind setPrivateStatus and isPrivate, so replacing this object also replaces
     * the privacy state.
     */
    @SerializedName("recordEditInfo")
    var recordEditInfo: SongRecordEditInfo = SongRecordEditInfo()
        set(value) {
            AppMethodBeat.i(137745)
            field = value
            AppMethodBeat.o(137745)
        }

    /**
     * Declared before the init block, so its null initializer runs first and init then overwrites
     * it; moving init above this line would leave the path null.
     */
    @SerializedName("composedVideoOutputFilePath")
    var composedVideoOutputFilePath: String? = null

    /**
     * Stored apart from type; isFreeStyleMediaType looks only at type codes 7 and 8, not at this
     * flag.
     */
    @SerializedName("isFreeStyle")
    var isFreeStyle: Boolean = false


    @SerializedName("recordType")
    var recordType: String = TYPE_STRING_AUDIO
        set(value) {
            AppMethodBeat.i(137748)
            field = value
            AppMethodBeat.o(137748)
        }

    @SerializedName("draftId")
    var draftId: Long = 0

    @SerializedName("logRecordParams")
    var logRecordParams: SongLogRecordParams? = null

    @SerializedName("subtype")
    var subtype: Int = 0

    /**
     * Maps each of the nine codes to its string, e.g. 5 gives audio_collab_join; any other code
     * gives an empty string, which getMediaTypeByString turns into TYPE_AUDIO rather than the
     * original code.
     */
    val mediaTypeString: String
        get() = when (type) {
            TYPE_HOOK -> TYPE_STRING_HOOK
            TYPE_AUDIO -> TYPE_STRING_AUDIO
            TYPE_AUDIO_CHORUS_INVITE -> TYPE_STRING_AUDIO_CHORUS_INVITE
            TYPE_AUDIO_CHORUS_JOIN -> TYPE_STRING_AUDIO_CHORUS_JOIN
            TYPE_VIDEO_NATIVE -> TYPE_STRING_VIDEO_NATIVE
            TYPE_VIDEO_CHORUS_INVITE -> TYPE_STRING_VIDEO_CHORUS_INVITE
            TYPE_VIDEO_CHORUS_JOIN -> TYPE_STRING_VIDEO_CHORUS_JOIN
            TYPE_AUDIO_FREE_STYLE -> TYPE_STRING_AUDIO_FREE_STYLE
            TYPE_VIDEO_FREE_STYLE -> TYPE_STRING_VIDEO_FREE_STYLE
            else -> ""
        }


    init {
        AppMethodBeat.i(137796)
        // Creates filesDir if missing and returns <filesDir>/video_<millis>.mp4, or null when
        // filesDir is null, empty or cannot be created. This also runs inside the Parcel
        // constructor before the stored path is read back.
        composedVideoOutputFilePath =
                createDirAndComposedVideoOutputPath(filesDir)
        AppMethodBeat.o(137796)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract with the Parcel constructor; a new field must go at the same
     * position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppMethodBeat.i(137789)
        parcel.writeString(filesDir)
        parcel.writeInt(type)
        parcel.writeParcelable(mediaInfo, flags)
        parcel.writeParcelable(videoInfo, flags)
        parcel.writeParcelable(audioInfo, flags)
        parcel.writeParcelable(lyricInfo, flags)
        parcel.writeParcelable(scoreModel, flags)
        parcel.writeParcelable(chorusInfo, flags)
        parcel.writeParcelable(recordEditInfo, flags)
        parcel.writeString(composedVideoOutputFilePath)
        parcel.writeByte(if (isFreeStyle) 1 else 0)
        parcel.writeString(recordType)
        parcel.writeLong(draftId)
        parcel.writeParcelable(logRecordParams, flags)
        parcel.writeInt(subtype)

        AppMethodBeat.o(137789)
    }


    /**
     * The first three values are read as the primary constructor's arguments, left to right,
     * matching the first three writes; the primary constructor and init run before the body reads
     * the rest.
     */
    constructor(parcel: Parcel) : this(parcel.readString(),
            parcel.readInt(),
            parcel.readParcelable<SMMediaBean>(SMMediaBean::class.java.classLoader)) {
        AppMethodBeat.i(137798)
        // A null or wrongly typed entry keeps the default from the primary constructor instead of
        // clearing the field.
        videoInfo = parcel.readParcelable<Parcelable>(SongRecordVideoModel::class.java.classLoader) as? SongRecordVideoModel
                ?: videoInfo
        audioInfo = parcel.readParcelable<Parcelable>(SongRecordMixAudioInfo::class.java.classLoader) as? SongRecordMixAudioInfo
                ?: audioInfo
        lyricInfo = parcel.readParcelable<Parcelable>(SongRecordLyricInfo::class.java.classLoader) as? SongRecordLyricInfo
                ?: lyricInfo
        scoreModel = parcel.readParcelable(SongRecordScoreModel::class.java.classLoader)
                ?: SongRecordScoreModel()
        chorusInfo = parcel.readParcelable<Parcelable>(SongRecordChorusInfo::class.java.classLoader) as? SongRecordChorusInfo
                ?: chorusInfo
        recordEditInfo = parcel.readParcelable<Parcelable>(SongRecordEditInfo::class.java.classLoader) as? SongRecordEditInfo
                ?: recordEditInfo
        // Replaces the new timestamped path init just made with the parcelled one.
        composedVideoOutputFilePath = parcel.readString()
        isFreeStyle = parcel.readByte() != (0).toByte()
        this.recordType = parcel.readString() as String
        draftId = parcel.readLong()
        logRecordParams = parcel.readParcelable(SongLogRecordParams::class.java.classLoader)
        this.subtype = parcel.readInt()
        AppMethodBeat.o(137798)
    }

    companion object CREATOR : Parcelable.Creator<SongRecordInfo> {

        const val TYPE_HOOK = 0
        const val TYPE_VIDEO_NATIVE = 1

        const val TYPE_AUDIO = 2

        const val TYPE_AUDIO_CHORUS_INVITE = 3

        const val TYPE_VIDEO_CHORUS_INVITE = 4

        /**
         * 加入音频搭唱
         */
        const val TYPE_AUDIO_CHORUS_JOIN = 5

        /**
         * 视频视频搭唱
         */
        const val TYPE_VIDEO_CHORUS_JOIN = 6

        /**
         * audio freestyle
         */
        const val TYPE_AUDIO_FREE_STYLE = 7

        /**
         * video freestyle
         */
        const val TYPE_VIDEO_FREE_STYLE = 8


        const val TYPE_STRING_HOOK = "hook"
        const val TYPE_STRING_VIDEO_NATIVE = "video_native"
        const val TYPE_STRING_VIDEO_FREE_STYLE = "video_freestyle"
        const val TYPE_STRING_VIDEO_CHORUS_INVITE = "video_collab_invite"
        const val TYPE_STRING_VIDEO_CHORUS_JOIN = "video_collab_join"

        const val TYPE_STRING_AUDIO = "audio"
        const val TYPE_STRING_AUDIO_CHORUS_INVITE = "audio_collab_invite"
        const val TYPE_STRING_AUDIO_CHORUS_JOIN = "audio_collab_join"
        const val TYPE_STRING_AUDIO_FREE_STYLE = "audio_freestyle"

        @JvmStatic
        fun getMediaTypeByString(mediaTypeStr: String): Int {
            return when (mediaTypeStr) {
                TYPE_STRING_HOOK -> TYPE_HOOK
                TYPE_STRING_VIDEO_NATIVE -> TYPE_VIDEO_NATIVE
                TYPE_STRING_VIDEO_CHORUS_INVITE -> TYPE_VIDEO_CHORUS_INVITE
                TYPE_STRING_VIDEO_CHORUS_JOIN -> TYPE_VIDEO_CHORUS_JOIN
                TYPE_STRING_AUDIO -> TYPE_AUDIO
                TYPE_STRING_AUDIO_CHORUS_INVITE -> TYPE_AUDIO_CHORUS_INVITE
                TYPE_STRING_AUDIO_CHORUS_JOIN -> TYPE_AUDIO_CHORUS_JOIN
                TYPE_STRING_AUDIO_FREE_STYLE -> TYPE_AUDIO_FREE_STYLE
                TYPE_STRING_VIDEO_FREE_STYLE -> TYPE_VIDEO_FREE_STYLE
                else -> TYPE_AUDIO
            }
        }

        override fun createFromParcel(`in`: Parcel) = SongRecordInfo(`in`)

        override fun newArray(size: Int): Array<SongRecordInfo?> = arrayOfNulls(size)

        @JvmStatic
        private fun createDir(srcPath: String?): Boolean {
            if (srcPath == null || srcPath.isEmpty()) {
                return false
            }
            val dir = File(srcPath)
            return dir.exists() && dir.isDirectory || FileUtils.createDirectory(dir)
        }

        @JvmStatic
        fun createDirAndAudioOutputPath(srcPath: String?): String? {
            if (!createDir(srcPath)) {
                return null
            }
            return File(srcPath, "audio_" + System.currentTimeMillis() + "_origin.wav").absolutePath
        }

        @JvmStatic
        fun createDirAndComposedAudioOutputPath(srcPath: String?): String? {
            if (!createDir(srcPath)) {
                return null
            }
            return File(srcPath, "audio_" + System.currentTimeMillis() + ".m4a").absolutePath
        }

        @JvmStatic
        fun createDirAndComposedVideoOutputPath(srcPath: String?): String? {
            if (!createDir(srcPath)) {
                return null
            }
            return File(srcPath, "video_" + System.currentTimeMillis() + ".mp4").absolutePath
        }

        @JvmStatic
        fun createDirAndOriginVideoOutputPath(srcPath: String?): String? {
            if (!createDir(srcPath)) {
                return null
            }
            return File(srcPath, "video_" + System.currentTimeMillis() + "_origin.mp4").absolutePath
        }
    }

    fun isAudioRecordType(): Boolean {
        AppMethodBeat.i(137753)
        // Reads recordType, not type, so it can disagree with isSoloAudioMediaType.
        val status = "audio" == recordType
        AppMethodBeat.o(137753)
        return status

    }

    fun isVideoRecordType(): Boolean {
        AppMethodBeat.i(137754)
        val status = "video" == recordType
        AppMethodBeat.o(137754)
        return status
    }

    fun isFullMode(): Boolean {
        AppMethodBeat.i(137757)
        // True only for codes 2 and 1, the same condition isSoloMediaType computes.
        val result = isSoloAudioMediaType() || isSoloVideoMediaType()
        AppMethodBeat.o(137757)
        return result
    }

    fun isSoloMediaType(): Boolean {
        AppMethodBeat.i(137759)
        val result = isSoloVideoMediaType() || isSoloAudioMediaType()
        AppMethodBeat.o(137759)
        return result
    }

    fun isAudioChorusInvite() = type == TYPE_AUDIO_CHORUS_INVITE

    fun isVideoChorusInvite() = type == TYPE_VIDEO_CHORUS_INVITE

    fun isAudioChorusJoin() = type == TYPE_AUDIO_CHORUS_JOIN

    fun isVideoChorusJoin() = type == TYPE_VIDEO_CHORUS_JOIN

    fun isAudioFreeStyle() = type == TYPE_AUDIO_FREE_STYLE

    fun isVideoFreeStyle() = type == TYPE_VIDEO_FREE_STYLE

    /**
     * Codes 5 and 6.
     */
    fun isChorusJoin(): Boolean {
        AppMethodBeat.i(137764)
        val status = isAudioChorusJoin() || isVideoChorusJoin()
        AppMethodBeat.o(137764)
        return status

    }

    /**
     * Codes 3 and 4.
     */
    fun isChorusInvite(): Boolean {
        AppMethodBeat.i(137771)
        val status = isAudioChorusInvite() || isVideoChorusInvite()
        AppMethodBeat.o(137771)
        return status
    }

    /**
     * Codes 7 and 8.
     */
    fun isFreeStyleMediaType(): Boolean {
        AppMethodBeat.i(137779)
        val status = isAudioFreeStyle() || isVideoFreeStyle()
        AppMethodBeat.o(137779)
        return status
    }

    /**
     * True for codes 3 to 6.
     */
    fun isChorus(): Boolean {
        AppMethodBeat.i(137777)
        val status = isChorusInvite() || isChorusJoin()
        AppMethodBeat.o(137777)
        return status
    }

    /**
     * Sets private status.
     *
     * @param isPrivate the is private
     */
    fun setPrivateStatus(isPrivate: Boolean) {
        AppMethodBeat.i(137787)
        // recordEditInfo stores 1 for private and 2 otherwise.
        recordEditInfo.setPrivate(isPrivate)
        AppMethodBeat.o(137787)
    }

    fun isPrivate(): Boolean {
        AppMethodBeat.i(137784)
        val status = recordEditInfo.isPrivate()
        AppMethodBeat.o(137784)
        return status


    }


}
