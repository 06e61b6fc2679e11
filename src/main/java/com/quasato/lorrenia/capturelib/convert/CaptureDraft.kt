/*
 * Turns a capture description into a saved draft row and converts the draft's content tree to and
 * from JSON. saveDraft maps the capture's business type and record mode to draft codes, then
 * builds a DraftContent: a VideoInfo tree for type 1, an image list for type 2. It attaches that
 * content and calls save(), so the caller gets an id back only when the write succeeds. The nested
 * DraftContent classes carry Gson SerializedName keys that fix the JSON field names.
 * DraftJsonConverter is a DBFlow TypeConverter that writes that JSON with Gson and, when reading
 * back, rebuilds vocal audio info from a stored vocal path.
 */
package com.quasato.lorrenia.capturelib.convert

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.raizlabs.android.dbflow.structure.BaseModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.lorrenia.baserecord.model.StickerModel
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.raizlabs.android.dbflow.converter.TypeConverter

/**
 * A DBFlow model whose scalar fields describe the draft (id, time, business type, state, type,
 * record mode) and whose content holds the full DraftContent tree.
 */
class CaptureDraft : BaseModel() {

    companion object DraftSaver {
        /**
         * Builds a new CaptureDraft from info and saves it. A non-null id is copied onto the draft
         * first, so the saved row carries that id; with null the id keeps its default 0 until
         * save() runs. Returns draft.id when save() reports true, otherwise null.
         */
        fun saveDraft(info: CaptureInfo, id: Long? = null): Long? {
            val draft = CaptureDraft()
            id?.let { draft.id = it }
            // Wall-clock milliseconds, refreshed on every call, so each save stamps the current
            // time.
            draft.updateTime = System.currentTimeMillis()
            // Business type 1 keeps 1 and maps the record mode; type 2 keeps 2 and leaves
            // recordMode at its default -1; any other value is stored as 1, also with recordMode
            // -1.
            when (info.businessType) {
                1 -> {
                    draft.businessType = 1
                    // capture record mode -> draft record mode, -1 when unknown
                    draft.recordMode = when (info.recordMode) {
                        // Example: capture mode 4 gives draft mode 3. Modes 1 and 2 have no
                        // branch, so they fall to else and give -1.
                        0 ->
                            1

                        3 ->
                            2

                        4 ->
                            3

                        5 ->
                            4

                        6 ->
                            5

                        else ->
                            -1
                    }
                }
                // No record mode mapping here, so recordMode stays -1.
                2 -> {
                    draft.businessType = 2
                }
                else -> {
                    // Unknown business types are saved as 1, but unlike the case-1 branch they get
                    // no record mode.
                    draft.businessType = 1
                }
            }
            // Created once for every call. If info.type is neither 1 nor 2, it is saved empty and
            // the draft keeps its default type 1 and state 1.
            val draftContent = DraftContent()
            // Type 1 fills content.video from info.videoInfo; type 2 fills content.imageList from
            // info.pictureInfo. The image field is never set here.
            when (info.type) {
                1 -> {
                    draft.type = 1
                    // State is set to the same value as type in both branches.
                    draft.state = 1
                    val videoInfo = info.videoInfo
                    // Every field is read null-safely. When audioVocal is absent, the model gets
                    // zeros, false, null strings, volumeGain 1.0f and loudness -14.57f.
                    val vocalAudioInfo = DraftContent.VideoInfo.AudioModel(
                        videoInfo.audioVocal?.id ?: 0L,
                        videoInfo.audioVocal?.path,
                        videoInfo.audioVocal?.startTime ?: 0L,
                        videoInfo.audioVocal?.endTime ?: 0L,
                        videoInfo.audioVocal?.name,
                        videoInfo.audioVocal?.author,
                        videoInfo.audioVocal?.coverUrl,
                        videoInfo.audioVocal?.volume ?: 0,
                        videoInfo.audioVocal?.volumeGain ?: 1.0f,
                        videoInfo.audioVocal?.duration ?: 0L,
                        videoInfo.audioVocal?.isSelected ?: false,
                        videoInfo.audioVocal?.isVideoFile ?: false,
                        videoInfo.audioVocal?.subId ?: 0L,
                        videoInfo.audioVocal?.lyricPath,
                        videoInfo.audioVocal?.trimStartTime ?: 0L,
                        videoInfo.audioVocal?.idBusinessType ?: 0,
                        videoInfo.audioVocal?.startInRecordTime ?: 0L,
                        videoInfo.audioVocal?.needDecrypt ?: false,
                        videoInfo.audioVocal?.videoWidth ?: 0,
                        videoInfo.audioVocal?.videoHeight ?: 0,
                        videoInfo.audioVocal?.loudness ?: -14.57f
                    )
                    // Built the same way as the vocal model, but its volumeGain fallback is 2.0f
                    // instead of 1.0f.
                    val bgmAudioInfo = DraftContent.VideoInfo.AudioModel(
                        videoInfo.audioBGM?.id ?: 0L,
                        videoInfo.audioBGM?.path,
                        videoInfo.audioBGM?.startTime ?: 0L,
                        videoInfo.audioBGM?.endTime ?: 0L,
                        videoInfo.audioBGM?.name,
                        videoInfo.audioBGM?.author,
                        videoInfo.audioBGM?.coverUrl,
                        videoInfo.audioBGM?.volume ?: 0,
                        videoInfo.audioBGM?.volumeGain ?: 2.0f,
                        videoInfo.audioBGM?.duration ?: 0L,
                        videoInfo.audioBGM?.isSelected ?: false,
                        videoInfo.audioBGM?.isVideoFile ?: false,
                        videoInfo.audioBGM?.subId ?: 0L,
                        videoInfo.audioBGM?.lyricPath,
                        videoInfo.audioBGM?.trimStartTime ?: 0L,
                        videoInfo.audioBGM?.idBusinessType ?: 0,
                        videoInfo.audioBGM?.startInRecordTime ?: 0L,
                        videoInfo.audioBGM?.needDecrypt ?: false,
                        videoInfo.audioBGM?.videoWidth ?: 0,
                        videoInfo.audioBGM?.videoHeight ?: 0,
                        videoInfo.audioBGM?.loudness ?: -14.57f
                    )
                    // coverInfo may be null. Then the cover gets time 0 and an ImageInfo with only
                    // filesDir set. A missing pictureItemInfo or sticker list leaves stickerList
                    // null.
                    val coverImage = videoInfo.coverInfo
                    // The cover image uses info.filesDir, and its filter, face theme and props ids
                    // stay at their defaults of 0.
                    val coverInfo = DraftContent.VideoInfo.CoverModel(
                        coverImage?.timeMs ?: 0L,
                        DraftContent.ImageInfo(
                            info.filesDir,
                            coverImage?.pictureItemInfo?.originPath,
                            coverImage?.pictureItemInfo?.outputPath,
                            coverImage?.pictureItemInfo?.stickerList?.mapNotNull { toStickerInfo(it) }
                        )
                    )
                    // Copied one to one in source order. The same list is used for the outer
                    // VideoInfo and for every group video entry built below.
                    val segmentList = videoInfo.segmentList.map {
                        DraftContent.VideoInfo.SegmentModel(
                            it.videoOutputPath,
                            it.startTimeMs,
                            it.endTimeMs,
                            it.filterBean,
                            it.faceThemeBean,
                            it.propsId,
                            it.speed,
                            it.ghostPicturePath
                        )
                    }
                    // Stays null when videoInfo.groupInfo is null. Otherwise a GroupModel is
                    // always produced, even if its parts are missing.
                    val groupInfo = videoInfo.groupInfo?.let { group ->
                        val groupMap = HashMap<Int, DraftContent.VideoInfo>()
                        // Walks the entries by index with keyAt/valueAt and stores each under the
                        // same Int key. A null groupVideos leaves groupMap empty rather than null.
                        group.groupVideos?.let {
                            for (i in 0 until it.size()) {
                                val key = it.keyAt(i)
                                val value = it.valueAt(i)
                                // Each entry copies only its vocal audio, paths, duration, size
                                // and lyric flag. Its bgm info, path fields, group info and zip
                                // path are null, and its cover is an empty CoverModel(). It also
                                // gets the outer segmentList, not its own segments.
                                groupMap[key] = DraftContent.VideoInfo(
                                    value.filesDir,
                                    value.originVideoOutputFilePath,
                                    null,
                                    DraftContent.VideoInfo.AudioModel(
                                        value.audioVocal?.id ?: 0L,
                                        value.audioVocal?.path,
                                        value.audioVocal?.startTime ?: 0L,
                                        value.audioVocal?.endTime ?: 0L,
                                        value.audioVocal?.name,
                                        value.audioVocal?.author,
                                        value.audioVocal?.coverUrl,
                                        value.audioVocal?.volume ?: 0,
                                        value.audioVocal?.volumeGain ?: 1.0f,
                                        value.audioVocal?.duration ?: 0L,
                                        value.audioVocal?.isSelected ?: false,
                                        value.audioVocal?.isVideoFile ?: false,
                                        value.audioVocal?.subId ?: 0L,
                                        value.audioVocal?.lyricPath,
                                        value.audioVocal?.trimStartTime ?: 0L,
                                        value.audioVocal?.idBusinessType ?: 0,
                                        value.audioVocal?.startInRecordTime ?: 0L,
                                        value.audioVocal?.needDecrypt ?: false,
                                        value.audioVocal?.videoWidth ?: 0,
                                        value.audioVocal?.videoHeight ?: 0,
                                        value.audioVocal?.loudness ?: -14.57f
                                    ),
                                    null,
                                    null,
                                    value.composedVideoOutputFilePath,
                                    DraftContent.VideoInfo.CoverModel(),
                                    value.duration,
                                    value.outputVideoWidth,
                                    value.outputVideoHeight,
                                    value.sourceVideoPath,
                                    value.needShowLyric,
                                    segmentList,
                                    null,
                                    null
                                )
                            }
                        }
                        // A null materialList becomes an empty ArrayList. A TemplateModel is
                        // always built: with no templateInfo it gets render depth 0, size 0x0,
                        // frame rate 20 and no placeholders.
                        DraftContent.VideoInfo.GroupModel(
                            group.id,
                            group.templateDirPath,
                            group.version,
                            group.materialList?.map {
                                // Material fields are copied as they are, with no null fallbacks,
                                // unlike the vocal and bgm models above.
                                DraftContent.VideoInfo.AudioModel(
                                    it.id,
                                    it.path,
                                    it.startTime,
                                    it.endTime,
                                    it.name,
                                    it.author,
                                    it.coverUrl,
                                    it.volume,
                                    it.volumeGain,
                                    it.duration,
                                    it.isSelected,
                                    it.isVideoFile,
                                    it.subId,
                                    it.lyricPath,
                                    it.trimStartTime,
                                    it.idBusinessType,
                                    it.startInRecordTime,
                                    it.needDecrypt,
                                    it.videoWidth,
                                    it.videoHeight,
                                    it.loudness
                                )
                            } ?: ArrayList(),
                            group.duration,
                            groupMap,
                            DraftContent.VideoInfo.TemplateModel(
                                group.templateInfo?.path,
                                group.templateInfo?.type,
                                group.templateInfo?.renderDepth ?: 0,
                                group.templateInfo?.materialFrom,
                                group.templateInfo?.width ?: 0,
                                group.templateInfo?.height ?: 0,
                                group.templateInfo?.targetFrameRate ?: 20,
                                group.templateInfo?.placeholderList?.map {
                                    // Each template placeholder is copied field for field, keeping
                                    // list order.
                                    DraftContent.VideoInfo.PlaceholderModel(
                                        it.num,
                                        it.type,
                                        it.renderDepth,
                                        it.isUserPosition,
                                        it.x,
                                        it.y,
                                        it.width,
                                        it.height,
                                        it.trackInfoPath
                                    )
                                } ?: emptyList()
                            ),
                            group.needPostTemplate,
                            group.draftVersion
                        )
                    }
                    // filesDir comes from info, not videoInfo. vocalAudioPath and bgmAudioPath are
                    // written as null, so the rebuild step in fromJson does not fire for drafts
                    // saved here.
                    draftContent.video = DraftContent.VideoInfo(
                        info.filesDir,
                        videoInfo.originVideoOutputFilePath,
                        null,
                        vocalAudioInfo,
                        null,
                        bgmAudioInfo,
                        videoInfo.composedVideoOutputFilePath,
                        coverInfo,
                        videoInfo.duration,
                        videoInfo.outputVideoWidth,
                        videoInfo.outputVideoHeight,
                        videoInfo.sourceVideoPath,
                        videoInfo.needShowLyric,
                        segmentList,
                        groupInfo,
                        videoInfo.templateZipOutputPath
                    )
                }
                // Picture drafts get type 2 and state 2 and fill only imageList.
                2 -> {
                    draft.type = 2
                    draft.state = 2
                    // One ImageInfo per picture, in order. Inside mapNotNull, the inner it is the
                    // sticker, and null stickers are dropped.
                    draftContent.imageList = info.pictureInfo.pictureList.map {
                        DraftContent.ImageInfo(
                            info.filesDir,
                            it.originPath,
                            it.outputPath,
                            it.stickerList.mapNotNull { toStickerInfo(it) },
                            it.filterId,
                            it.faceThemeId,
                            it.propsId
                        )
                    }
                }
            }
            // Content must be set before save() so that it is written with the row.
            draft.content = draftContent
            // Save failures give null rather than the unsaved id.
            return if (draft.save()) draft.id else null
        }

        /**
         * Null input gives null, which lets mapNotNull drop it. Otherwise it copies style, text,
         * rotation, scale and position into the draft's own sticker type.
         */
        private fun toStickerInfo(stickerModel: StickerModel?): DraftContent.ImageInfo.StickerModel? {
            return stickerModel?.let {
                DraftContent.ImageInfo.StickerModel(
                    it.styleId,
                    it.drawText,
                    it.rotation,
                    it.scaleX,
                    it.scaleY,
                    it.x,
                    it.y
                )
            }
        }
    }

    /**
     * Stays 0 unless saveDraft is given an id or save() assigns one. saveDraft returns this value
     * on success.
     */
    var id: Long = 0
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis() in saveDraft.
     */
    var updateTime: Long = 0
    /**
     * saveDraft stores only 1 or 2 here.
     */
    var businessType: Int = 1

    /**
     * saveDraft sets this equal to type, so it is 1 or 2.
     */
    var state: Int = 1

    /**
     * 1 means content.video is filled; 2 means content.imageList is filled.
     */
    var type: Int = 1

    var content: DraftContent? = null
    /**
     * Holds a mapped mode from 1 to 5 only for business type 1 with capture mode 0, 3, 4, 5 or 6;
     * otherwise it is -1.
     */
    var recordMode: Int = -1

    /**
     * The JSON-backed payload of a draft. saveDraft fills either video or imageList, and the image
     * field is never assigned there.
     */
    class DraftContent {
        @SerializedName("image")
        var image: ImageInfo? = null

        @SerializedName("image_list")
        var imageList: List<ImageInfo>? = null

        @SerializedName("video")
        var video: VideoInfo? = null

        /**
         * The video draft tree. The separate path fields sit beside the richer AudioModel infos;
         * fromJson reads vocalAudioPath to rebuild vocalAudioInfo.
         */
        data class VideoInfo(
            @SerializedName("files_dir")
            var filesDir: String?,
            @SerializedName("origin_video_path")
            val originVideoPath: String?,
            @SerializedName("vocal_audio_path")
            val vocalAudioPath: String?,
            @SerializedName("vocal_audio_info")
            var vocalAudioInfo: AudioModel?,
            @SerializedName("bgm_audio_path")
            val bgmAudioPath: String?,
            @SerializedName("bgm_audio_info")
            var bgmAudioInfo: AudioModel?,
            @SerializedName("compose_video_path")
            var composedVideoPath: String?,
            @SerializedName("cover_info")
            var coverInfo: CoverModel,
            @SerializedName("video_duration")
            var duration: Long,
            @SerializedName("video_width")
            var width: Int,
            @SerializedName("video_height")
            var height: Int,
            @SerializedName("source_video_path")
            var sourceVideoPath: String?,
            @SerializedName("need_show_lyric")
            var needShowLyric: Boolean,
            @SerializedName("segment_list")
            var segmentList: List<SegmentModel>,
            @SerializedName("group_info")
            var groupInfo: GroupModel?,
            @SerializedName("zip_template_path")
            var templateZipOutputPath: String?
        ) {
            /**
             * Has defaults for every field except audioPath, which lets fromJson build one from
             * just a path, a volume and a selection flag.
             */
            data class AudioModel(
                @SerializedName("audio_id")
                val audioId: Long = 0,
                @SerializedName("audio_path")
                val audioPath: String?,
                @SerializedName("start_time")
                val startTime: Long = 0,
                @SerializedName("end_time")
                val endTime: Long = 0,
                @SerializedName("audio_name")
                val audioName: String? = null,
                @SerializedName("audio_author")
                val audioAuthor: String? = null,
                @SerializedName("audio_cover_url")
                val coverUrl: String? = null,
                @SerializedName("audio_volume")
                var volume: Int = 0,
                @SerializedName("audio_volume_gain")
                var volumeGain: Float = 1f,
                @SerializedName("audio_duration")
                var duration: Long = 0,
                @SerializedName("is_selected")
                val isSelected: Boolean = false,
                @SerializedName("is_video_file")
                val isVideoFile: Boolean = false,
                @SerializedName("sub_id")
                val subId: Long = 0,
                @SerializedName("lyric_path")
                val lyricPath: String? = null,
                @SerializedName("lyric_trimmer_start_time")
                val lyricTrimmerStartTime: Long = 0,
                @SerializedName("audio_id_business_type")
                val audioIdBusinessType: Int = 0,
                @SerializedName("start_in_record_time")
                val startInRecordTime: Long = 0,
                @SerializedName("need_decrypt")
                val needDecrypt: Boolean = false,
                @SerializedName("video_width")
                val videoWidth: Int = 0,
                @SerializedName("video_height")
                val videoHeight: Int = 0,
                @SerializedName("loudness")
                val loudness: Float = -14.57f
            )

            /**
             * groupVideos keeps the Int keys from the capture's group videos. materialList is
             * never null when built by saveDraft.
             */
            data class GroupModel(
                @SerializedName("template_id")
                var id: Long,
                @SerializedName("local_path")
                var templateDirPath: String?,
                @SerializedName("version")
                var version: String?,
                @SerializedName("material_list")
                var materialList: List<AudioModel>,
                @SerializedName("duration")
                var duration: Long,
                @SerializedName("group_videos")
                var groupVideos: HashMap<Int, VideoInfo>?,
                @SerializedName("template_info")
                var templateInfo: TemplateModel?,
                @SerializedName("need_post_template")
                var needPostTemplate: Boolean?,
                @SerializedName("group_draft_version")
                var draftVersion: Float?
            )

            /**
             * saveDraft fills this with fallbacks: 0 for depth and size, 20 for frame rate, and an
             * empty placeholder list.
             */
            data class TemplateModel(
                @SerializedName("path")
                var path: String?,
                @SerializedName("type")
                var type: String?,
                @SerializedName("render_depth")
                var renderDepth: Int,
                @SerializedName("material_from")
                var materialFrom: String?,
                @SerializedName("width")
                var width: Int,
                @SerializedName("height")
                var height: Int,
                @SerializedName("target_frame_rate")
                var targetFrameRate: Int,
                @SerializedName("placeholder_info_list")
                var placeholderList: List<PlaceholderModel>
            )

            /**
             * Position and size of one template slot, copied straight from the capture's
             * placeholder.
             */
            data class PlaceholderModel(
                @SerializedName("number")
                var num: Int,
                @SerializedName("type")
                var type: String?,
                @SerializedName("render_depth")
                var renderDepth: Int,
                @SerializedName("is_user_position")
                var isUserPosition: Boolean,
                @SerializedName("x")
                var x: Int,
                @SerializedName("y")
                var y: Int,
                @SerializedName("width")
                var width: Int,
                @SerializedName("height")
                var height: Int,
                @SerializedName("track_info_file_path")
                var trackInfoPath: String?
            )

            /**
             * outputPath and ghostPicPath are non-null Strings, so the source segment must provide
             * them.
             */
            data class SegmentModel(
                @SerializedName("segment_output_path")
                var outputPath: String,
                @SerializedName("segment_start_time")
                var startTimeMs: Long,
                @SerializedName("segment_end_time")
                var endTimeMs: Long,
                @SerializedName("segment_filter")
                var filterBean: RecordFilterBean?,
                @SerializedName("segment_facetheme")
                var faceThemeBean: RecordFilterBean?,
                @SerializedName("props_id")
                var propsId: Long,
                @SerializedName("segment_speed")
                var speed: Int,
                @SerializedName("segment_ghost_pic_path")
                var ghostPicPath: String
            )

            /**
             * Both fields have defaults, so CoverModel() gives the empty cover used for group
             * video entries.
             */
            data class CoverModel(
                @SerializedName("cover_time_in_video")
                val timeMs: Long = 0,
                @SerializedName("cover_image_info")
                val imageInfo: ImageInfo? = null
            )
        }

        /**
         * Shared by cover images and picture drafts. For covers, filterId, faceThemeId and propsId
         * stay 0.
         */
        data class ImageInfo(
            @SerializedName("files_dir")
            var filesDir: String?,
            /**
             * 原始路径
             */
            @SerializedName("origin_image_path")
            var originImagePath: String?,
            @SerializedName("compose_image_path")
            var composedImagePath: String?,
            @SerializedName("sticker_list")
            var stickerList: List<StickerModel>?,
            @SerializedName("filter_id")
            var filterId: Int = 0,
            @SerializedName("facetheme_id")
            var faceThemeId: Int = 0,
            @SerializedName("props_id")
            var propsId: Long = 0
        ) {
            /**
             * Sticker placement copied from StickerModel by toStickerInfo. Scales default to 0f
             * when it is built without arguments.
             */
            data class StickerModel(
                @SerializedName("sticker_style_id")
                var styleId: Int = 0,
                @SerializedName("sticker_draw_text")
                var drawText: String? = null,
                @SerializedName("sticker_rotation")
                var rotation: Float = 0f,
                @SerializedName("sticker_scale_x")
                var scaleX: Float = 0f,
                @SerializedName("sticker_scale_y")
                var scaleY: Float = 0f,
                @SerializedName("sticker_position_x")
                var x: Float = 0f,
                @SerializedName("sticker_position_y")
                var y: Float = 0f
            )
        }

    }


    /**
     * Converts [DraftContent] to and from JSON.
     */
    class DraftJsonConverter : TypeConverter<String, DraftContent>() {

        /**
         * Null content gives a null column value; otherwise the content is serialized through
         * toJson.
         */
        override fun getDBValue(model: DraftContent?): String? = model?.let { toJson(it) }

        /**
         * Delegates to fromJson, so a malformed string yields null instead of throwing.
         */
        override fun getModelValue(data: String?): DraftContent? = fromJson(data)

        /**
         * Casts its argument to DraftContent, so callers must pass a non-null DraftContent.
         */
        fun toJson(`object`: Any?): String {
            return contentToJson(`object` as DraftContent)
        }

        fun contentToJson(model: DraftContent): String {
            // Uses the shared Gson from Gsons.defaultGson(); the JSON keys come from the
            // SerializedName annotations.
            return Gsons.defaultGson().toJson(model)
        }

        /**
         * Parses the string with the same Gson. A null input gives null content, which is why the
         * also block uses it?.
         */
        fun fromJson(data: String?): DraftContent? {
            try {
                return Gsons.defaultGson().fromJson(data, DraftContent::class.java).also {
                    // rebuild the vocal audio info from the stored vocal audio path
                    if (!it?.video?.vocalAudioPath.isNullOrEmpty()) {
                        // The rebuilt model replaces any stored vocal_audio_info. It has audioId
                        // 0, the stored path, volume 50 and isSelected true; every other field
                        // takes its AudioModel default.
                        it?.video?.vocalAudioInfo = DraftContent.VideoInfo.AudioModel(
                            audioId = 0L,
                            audioPath = it?.video?.vocalAudioPath ?: "",
                            volume = 50,
                            isSelected = true
                        )
                    }
                }
            } catch (e: Exception) {
                // Any parse or rebuild exception is logged with its stack trace, and null is
                // returned.
                val errorMessage = "parse TweetDraft error: ${e.message}"
                Log.e("CaptureDraft", errorMessage, e)
                return null
            }
        }
    }
}
