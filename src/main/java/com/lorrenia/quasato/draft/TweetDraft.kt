/*
 * Defines the local draft row for a tweet, stored through DBFlow, whose body is a
 * TweetDraftContent object kept as Gson JSON in one string column. TweetDraftContentConverter
 * turns the content into JSON when a row is written and parses it back when one is read, giving
 * null content if parsing throws. TweetDraftContent holds the text, location, visibility settings
 * and lists of ImageInfo and VideoInfo entries, and derives the repost flag, the first video's
 * draft id and a thumbnail path from its type string. Each method wraps its work in
 * AppMethodBeat.i and AppMethodBeat.o with the same number, and every normal return path calls o
 * first.
 */
package com.lorrenia.quasato.draft

import com.google.gson.annotations.SerializedName
import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.user.UserManager2
import com.raizlabs.android.dbflow.converter.TypeConverter

/**
 * Tweet草稿
 */
@Table(database = AppDatabase::class)
class TweetDraft : BaseModel() {

    @Column
    var title: String? = null

    @Column
    var createTime: Long = 0

    /**
     * Stored as a single string column: the converter named here writes content as JSON and reads
     * it back, so every field of TweetDraftContent and its nested lists lives inside that string,
     * not in columns of its own.
     */
    @Column(typeConverter = TweetDraftContentConverter::class)
    var content: TweetDraftContent? = null

    /**
     * Defaults to 1 for a new draft; TweetDraftManager selects rows by a send-state column value
     * of 1 or 2.
     */
    @Column
    var status = 1

    /**
     * Autoincrement primary key: it starts at 0 and the database assigns the real value on insert;
     * it is private, so callers read and write it through id.
     */
    @PrimaryKey(autoincrement = true)
    private var draftId: Long = 0

    /**
     * Public view of draftId; both the getter and the setter act on the same primary key value
     * that this object carries.
     */
    var id: Long
        get() = draftId
        set(id) {
            this.draftId = id
        }

    /**
     * DBFlow calls getDBValue when it writes the content column and getModelValue when it reads
     * it.
     */
    class TweetDraftContentConverter : TypeConverter<String, TweetDraftContent>() {
        /**
         * Runs when the row is saved and delegates to toJson.
         */
        override fun getDBValue(o: TweetDraftContent?): String? {
            AppMethodBeat.i(46653)
            val json = toJson(o as TweetDraftContent)
            AppMethodBeat.o(46653)
            return json
        }

        fun toJson(model: TweetDraftContent): String {
            AppMethodBeat.i(46650)
            // Serializes with the shared Gson from Gsons.defaultGson, so the JSON keys are the
            // @SerializedName values such as "lat", "images" and "repost_id", not the Kotlin
            // property names.
            val json = Gsons.defaultGson().toJson(model)
            AppMethodBeat.o(46650)
            return json
        }

        /**
         * Any exception Gson throws while parsing is caught and becomes null, so a row with
         * malformed JSON still loads, but with null content; a null source also gives null from
         * Gson.
         */
        override fun getModelValue(source: String?): TweetDraftContent? {
            AppMethodBeat.i(46656)
            val content = try {
                Gsons.defaultGson().fromJson(source, TweetDraftContent::class.java)
            } catch (e: Exception) {
                val message = "parse TweetDraft error: " + e.message
                null
            }
            AppMethodBeat.o(46656)
            return content
        }
    }

    /**
     * Gson creates this class through its no-argument constructor, so defaults such as type
     * "text", visibility 1, allowComment 1 and commentSetting 2 stay in place for keys missing
     * from the stored JSON.
     */
    class TweetDraftContent {

        /**
         * 文字文态
         */
        @SerializedName(value = "text")
        var text: String? = null

        /**
         * 纬度
         */
        @SerializedName(value = "lat")
        var latitude: Float? = null

        /**
         * 经度
         */
        @SerializedName(value = "lng")
        var longitude: Float? = null

        /**
         * 地理位置
         */
        @SerializedName("place")
        var place: String? = null

        /**
         * 语言
         */
        @SerializedName("lang")
        var language: String? = null

        /**
         * 图片组
         */
        @SerializedName("images")
        var images: List<ImageInfo>? = null

        /**
         * 视频组
         */
        @SerializedName("videos")
        var videos: List<VideoInfo>? = null

        /**
         * repost id [转发tweet id]
         */
        @SerializedName(value = "repost_id")
        var repostId: String? = null

        /**
         * origin_repost_id [source tweet id]
         */
        @SerializedName(value = "origin_repost_id")
        var originRepostId: String? = null

        /**
         * [原tweet信息]
         */
        @SerializedName(value = "repost_info")
        var repostInfo: RepostInfo? = null

        /**
         * 是否保存到相册
         */
        @SerializedName(value = "save_to_album")
        var saveToAlbum: Boolean = false

        /**
         * tweet推广id
         */
        @SerializedName(value = "promote_id")
        var promoteId: String? = null

        /**
         * 动态来源
         */
        @SerializedName(value = "capture_source")
        var captureSource: String? = null

        @SerializedName(value = "image_temp_id")
        var imageTempId: String? = null

        /**
         * [动态类型 取值如下]
         *  repost
         *  text
         *  video
         *  image
         */
        @SerializedName(value = "type")
        var type: String = "text"

        /**
         * 是否公开
         */
        @SerializedName(value = "is_public")
        var visibility = 1

        /**
         * 是否允许评论
         */
        @SerializedName(value = "allow_comment")
        var allowComment = 1


        /**
         *   图片文字
         */
        @SerializedName(value = "image_text")
        var imageText = ""

        /**
         * 评论状态
         */
        @SerializedName(value = "is_comment")
        var commentSetting = 2

        /**
         * True only for the exact string "repost", compared case-sensitively.
         */
        val isRepost: Boolean
            get() {
                AppMethodBeat.i(46703)
                val repost = "repost" == type
                AppMethodBeat.o(46703)
                return repost
            }

        /**
         * Only for type "video" with a videos list that ListUtils reports as non-empty; returns
         * the first entry's captureDraftId, which may itself be null, and null for every other
         * type.
         */
        val firstVideoId: Long?
            get() {
                AppMethodBeat.i(46705)
                val videoId = if (type == "video" && !ListUtils.isEmpty(videos)) videos!![0].captureDraftId else null
                AppMethodBeat.o(46705)
                return videoId
            }

        /**
         * Picks a preview by type: image drafts use the first image's localFilePath, video drafts
         * use the first video's coverPath or, if that is null, its localPath, and repost or text
         * drafts use the current user's avatar. For example, a video draft whose first entry has
         * no cover but a local path returns that local path. Empty lists, no current user and
         * unknown types give null.
         */
        val thumbnailPath: String?
            get() {
                AppMethodBeat.i(46699)
                return when (type) {
                    "image" -> {
                        AppMethodBeat.o(46699)
                        if (ListUtils.isEmpty(images)) null else images!![0].localFilePath
                    }
                    "video" -> {
                        AppMethodBeat.o(46699)
                        if (ListUtils.isEmpty(videos)) null else videos!![0].let { it.coverPath ?: it.localPath }
                    }
                    "repost", "text" -> {
                        AppMethodBeat.o(46699)
                        return UserManager2.getCurrentUser()?.avatar
                    }
                    else -> {
                        AppMethodBeat.o(46699)
                        return null
                    }
                }
            }

        /**
         * 释放资源
         */
        fun releaseCaptureResources() {
            AppMethodBeat.i(46709)
            // Passes each video's captureDraftId to CaptureFacade.deleteCaptureDraft, skipping
            // entries without an id and doing nothing for a null list. The lists and ids are left
            // as they are, so a second call repeats the deletions.
            videos?.forEach {
                it.captureDraftId?.let { id ->
                    CaptureFacade.deleteCaptureDraft(id)
                }
            }
            // Same pass over images, run after all videos.
            images?.forEach {
                it.captureDraftId?.let { id ->
                    CaptureFacade.deleteCaptureDraft(id)
                }
            }
            AppMethodBeat.o(46709)
        }

        /**
         * 原tweet信息
         */
        data class RepostInfo(
                /**
                 * 标题
                 */
                @SerializedName(value = "title")
                var title: String? = null,
                /**
                 * 描述
                 */
                @SerializedName(value = "desc")
                var desc: String? = null,
                /**
                 * 封面
                 */
                @SerializedName(value = "image")
                var image: String? = null
        )

        /**
         * 视频信息
         */
        class VideoInfo(
                /**
                 * 视频宽度
                 */
                width: Int,
                /**
                 * 视频高度
                 */
                height: Int,
                /**
                 * 视频时长
                 */
                duration: Long,
                /**
                 * 视频MIME类型
                 */
                contentType: String,
                /**
                 * 本地路径
                 */
                localFilePath: String,
                /**
                 * 来源标识
                 */
                source: String,
                /**
                 * 视频封面
                 */
                coverPath: String,
                /**
                 * 模板压缩包路径
                 */
                templateZipPath: String,
                /**
                 * 贴纸文字list
                 */
                stickersTextList: List<String>,
                /**
                 * 道具ID列表
                 */
                propsIdList: List<Int>,

                ) {

            /**
             * VideoInfo has no no-argument constructor, so when Gson rebuilds it from JSON neither
             * the constructor nor the property initializers run. Fields whose keys are missing
             * stay null, 0 or false, lyricShow included, even though it defaults to true here.
             * This id is what releaseCaptureResources deletes and what firstVideoId returns, and
             * it is not part of equals or hashCode.
             */
            @SerializedName("capture_draft_id")
            var captureDraftId: Long? = null

            @SerializedName(value = "album_file_path")
            var albumFilePath: String? = null

            @SerializedName(value = "water_file_path")
            private var waterFilePath: String? = null

            /**
             * 上传完成的文件ID
             */
            @SerializedName(value = "upload_db_id")
            var uploadDbId: Long? = null

            /**
             * 封面上传完成的文件ID
             */
            @SerializedName(value = "upload_cover_db_id")
            var uploadCoverDbId: Long? = null

            /**
             * 模板上传完成的文件ID
             */
            @SerializedName(value = "upload_template_zip_db_id")
            var uploadTemplateZipDbId: Long? = null

            /**
             * 模板版本
             */
            @SerializedName("template_version")
            var templateVersion: String? = null

            @SerializedName(value = "record_id")
            var recordId: Long? = null

            /**
             * 背景音乐Id
             */
            @SerializedName(value = "bgm_sm_id")
            var bgmSmId: Long? = null

            /**
             * 背景音乐开始时间
             */
            @SerializedName(value = "bgm_start")
            var bgmStart: Long? = null

            /**
             * 背景音乐结束时间
             */
            @SerializedName(value = "bgm_end")
            var bgmEnd: Long? = null

            /**
             * 歌词开始时间
             */
            @SerializedName("lyric_start_time")
            var lyricStartTime: Long? = null

            /**
             * 歌词本地路径
             */
            @SerializedName("lyric_local_path")
            var lyricLocalPath: String? = null

            /**
             * 模板id
             */
            @SerializedName("tpl_id")
            var tplId: Long? = null

            /**
             * 视频宽度
             */
            @SerializedName(value = "width")
            var width = width

            /**
             * 视频 高度
             */
            @SerializedName(value = "height")
            var height = height

            /**
             * 视频时长
             */
            @SerializedName(value = "duration")
            var duration = duration

            /**
             * 视频MIME类型
             */
            @SerializedName(value = "content_type")
            var contentType = contentType

            /**
             * 本地路径
             */
            @SerializedName(value = "local_path")
            var localPath: String? = localFilePath

            /**
             * 来源标识
             */
            @SerializedName(value = "source")
            var source: String? = source

            /**
             * 视频封面
             */
            @SerializedName(value = "cover_path")
            var coverPath: String? = coverPath

            /**
             * 模板压缩包路径
             */
            @SerializedName(value = "template_zip_path")
            var templateZipPath: String? = templateZipPath

            /**
             * 贴纸文字list
             */
            @SerializedName(value = "stickers")
            var stickers: List<String>? = stickersTextList

            /**
             * 道具ID列表
             */
            @SerializedName("props_ids")
            var propsIds: List<Int>? = propsIdList

            /**
             * 歌词是否显示
             */
            @SerializedName(value = "lyric_show")
            var lyricShow = true


            /**
             * Value equality over the ten constructor-derived fields. Capture and upload ids,
             * templateVersion, recordId, album and water file paths, and the music, lyric and
             * template-id fields are ignored, so two entries that differ only in those compare
             * equal.
             */
            override fun equals(other: Any?): Boolean {
                AppMethodBeat.i(46903)
                if (this === other) {
                    AppMethodBeat.o(46903)
                    return true
                }
                // Anything that is not a VideoInfo, null included, is unequal.
                if (other is VideoInfo) {
                    // stickers and propsIds compare element by element through List.equals, so
                    // separate list instances holding the same values in the same order match.
                    if (width == other.width && height == other.height &&
                            duration == other.duration && contentType == other.contentType &&
                            localPath == other.localPath && source == other.source &&
                            coverPath == other.coverPath && templateZipPath == other.templateZipPath &&
                            stickers == other.stickers && propsIds == other.propsIds
                    ) {
                        AppMethodBeat.o(46903)
                        return true
                    }

                    AppMethodBeat.o(46903)
                    return false
                }

                AppMethodBeat.o(46903)
                return false
            }

            /**
             * Folds the same ten fields that equals compares, so equal entries share a hash. Each
             * step multiplies by 31 and adds the next field's hash, or 0 for a null field; for
             * width 720 and height 1280 the first two steps give 720 and 31 * 720 + 1280 = 23600.
             */
            override fun hashCode(): Int {
                AppMethodBeat.i(46900)
                var result = width.hashCode()
                result = 31 * result + height.hashCode()
                result = 31 * result + duration.hashCode()
                result = 31 * result + (contentType?.hashCode() ?: 0)
                result = 31 * result + (localPath?.hashCode() ?: 0)
                result = 31 * result + (source?.hashCode() ?: 0)
                result = 31 * result + (coverPath?.hashCode() ?: 0)
                result = 31 * result + (templateZipPath?.hashCode() ?: 0)
                result = 31 * result + (stickers?.hashCode() ?: 0)
                result = 31 * result + (propsIds?.hashCode() ?: 0)
                AppMethodBeat.o(46900)
                return result
            }

            override fun toString(): String {
                AppMethodBeat.i(46897)
                // Lists only the fields used by equals, labelling localPath, stickers and propsIds
                // with the constructor names localFilePath, stickersTextList and propsIdList.
                val stringBuilder = "VideoInfo(width=$width, height=$height, duration=$duration, contentType=$contentType, localFilePath=$localPath, source=$source, coverPath=$coverPath, templateZipPath=$templateZipPath, stickersTextList=$stickers, propsIdList=$propsIds)"
                AppMethodBeat.o(46897)
                return stringBuilder
            }
        }

        /**
         * 图片信息
         */
        class ImageInfo(width: Int, height: Int, contentType: String, imageType: Int, localFilePath: String) {

            /**
             * ImageInfo also lacks a no-argument constructor, so Gson skips its initializers: a
             * JSON object without "source" leaves source null rather than "album". This id is what
             * releaseCaptureResources deletes, and it stays outside equals and hashCode.
             */
            @SerializedName("capture_draft_id")
            var captureDraftId: Long? = null

            @SerializedName(value = "album_file_path")
            var albumFilePath: String? = null

            @SerializedName(value = "water_file_path")
            private var waterFilePath: String? = null

            /**
             * 上传完成的文件ID
             */
            @SerializedName(value = "upload_db_id")
            var uploadDbId: Long? = null

            /**
             * 图片宽度
             */
            @SerializedName(value = "width")
            var width = width

            /**
             * 图片高度
             */
            @SerializedName(value = "height")
            var height = height

            /**
             * 图片MIME类型
             */
            @SerializedName(value = "content_type")
            var contentType = contentType

            @SerializedName(value = "image_type")
            var imageType = imageType

            /**
             * 本地路径
             */
            @SerializedName(value = "local_path")
            var localFilePath = localFilePath

            /**
             * 图片来源， 默认相册
             */
            @SerializedName(value = "source")
            var source: String? = "album"

            /**
             * Equal when width, height, contentType, imageType and localFilePath all match;
             * source, albumFilePath, waterFilePath and the capture and upload ids take no part.
             */
            override fun equals(other: Any?): Boolean {
                AppMethodBeat.i(46733)
                if (this === other) {
                    AppMethodBeat.o(46733)
                    return true
                }
                if (other is ImageInfo) {
                    if (width == other.width && height == other.height && contentType == other.contentType &&
                            imageType == other.imageType && localFilePath == other.localFilePath
                    ) {
                        AppMethodBeat.o(46733)
                        return true
                    }

                    AppMethodBeat.o(46733)
                    return false
                }

                AppMethodBeat.o(46733)
                return false
            }

            /**
             * Folds the same five fields as equals, in the same order; for width 1080 and height
             * 1920 the first two steps give 1080 and 31 * 1080 + 1920 = 35400.
             */
            override fun hashCode(): Int {
                AppMethodBeat.i(46728)
                var result = width.hashCode()
                result = 31 * result + height.hashCode()
                result = 31 * result + (contentType?.hashCode() ?: 0)
                result = 31 * result + imageType.hashCode()
                result = 31 * result + (localFilePath?.hashCode() ?: 0)
                AppMethodBeat.o(46728)
                return result
            }

            override fun toString(): String {
                AppMethodBeat.i(46723)
                val stringBuilder = "ImageInfo(width=$width, height=$height, contentType=$contentType, imageType=$imageType, localFilePath=$localFilePath)"
                AppMethodBeat.o(46723)
                return stringBuilder
            }
        }
    }
}
