/*
 * Converts between the composer's CompositeAttachment tree, camera or album CaptureInfo results
 * and stored TweetDraft records. fromCaptureInfo turns a capture into image or video attachments,
 * fromDraftModel adds a draft's text and location on top of that, and toComposite rebuilds a whole
 * composite from a stored draft. toDraftModel flattens a composite back into a TweetDraft through
 * private helpers that look up children by integer key: 1 text, 2 image, 3 creation, 4 video, 5
 * repost. Each function wraps its body in AppMethodBeat.i/o with its own id, and each early return
 * closes that pair first.
 */
@file:JvmName("DraftConverters")

package com.lorrenia.quasato.lofter.composer.converter

import android.text.Spannable
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.FileNameUtils
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.draft.TweetDraft.TweetDraftContent
import com.lorrenia.quasato.draft.TweetDraft.TweetDraftContent.ImageInfo
import com.lorrenia.quasato.draft.TweetDraft.TweetDraftContent.RepostInfo
import com.lorrenia.quasato.draft.TweetDraft.TweetDraftContent.VideoInfo
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.comment.CommentAttachment
import com.lorrenia.quasato.lofter.composer.creation.CreationAttachment
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment
import com.lorrenia.quasato.lofter.composer.location.LocationAttachment
import com.lorrenia.quasato.lofter.composer.repost.RepostAttachment
import com.lorrenia.quasato.lofter.composer.text.TextAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoAttachment
import com.lorrenia.quasato.user.UserManager

/**
 * The draft id is stored in primaryLong. When info is null the result is null, so the draft's text
 * and location are dropped, and the two CaptureInfo writes below are skipped as well.
 */
fun fromDraftModel(info: CaptureInfo?, tweetDraft: TweetDraft?): CompositeAttachment? {
    AppMethodBeat.i(37777)
    val result = fromCaptureInfo(info)
    val content = tweetDraft?.content
    result?.primaryLong = tweetDraft?.id

    // text
    content?.text?.let { text ->
        val textAttachment = TextAttachment(HashTagTextUtils.toTopicMarkup(text), null)
        result?.addAttachment(textAttachment)
    }

    // location
    if (content?.place != null || content?.latitude != null || content?.longitude != null) {
        val location = LocationAttachment(content.latitude, content.longitude, content.place)
        result?.addAttachment(location)
    }

    // Writes into the caller's CaptureInfo, so the caller sees captureSource and promoteId from
    // the draft after this returns.
    if (content != null) {
        info?.captureSource = content.captureSource
        info?.promoteId = content.promoteId
    }
    AppMethodBeat.o(37777)
    return result
}

fun toDraftModel(attachment: CompositeAttachment?): TweetDraft? {
    AppMethodBeat.i(37717)
    if (attachment == null) {
        AppMethodBeat.o(37717)
        return null
    }
    val draft = TweetDraft()
    // Without primaryLong, the TweetDraft keeps its own default id.
    if (attachment.primaryLong != null) {
        draft.id = attachment.primaryLong!!
    }
    // The title field holds the current user id, not text from the composite.
    draft.title = UserManager.instance.currentUserId
    draft.createTime = System.currentTimeMillis()
    val content = TweetDraftContent()
    // Visibility and allowComment are always set to 1, whatever the composite holds.
    content.visibility = 1
    content.allowComment = 1
    content.text = getTextContent(attachment)
    content.images = buildDraftImages(attachment)
    content.videos = buildDraftVideos(attachment)
    content.repostId = getRepostName(attachment)
    content.originRepostId = getRepostSourceId(attachment)
    content.repostInfo = buildRepostInfo(attachment)
    // A composite with no repost author, videos, images or text, for example one with only a
    // location, produces no draft. The trace pair is closed before the non-local return out of
    // run.
    content.type = resolveDraftType(content) ?: run {
        AppMethodBeat.o(37717)
        return null
    }
    draft.content = content
    AppMethodBeat.o(37717)
    return draft
}

fun fromCaptureInfo(info: CaptureInfo?, musicId: Long? = null): CompositeAttachment? {
    AppMethodBeat.i(37769)
    if (info == null) {
        AppMethodBeat.o(37769)
        return null
    }
    val result = CompositeAttachment()
    result.secondaryLong = musicId
    val type = info.type
    // Capture types other than 1 and 2 return an empty composite that carries only musicId.
    when (type) {
        2 -> {
            val pictureInfo = info.pictureInfo
            // An empty picture list adds no image attachment at all.
            if (pictureInfo.pictureList.isNotEmpty()) {
                val image = ImageAttachment()
                pictureInfo.pictureList.forEach {
                    // Each picture keeps its origin path with image type 2, and its output path
                    // goes into remoteUrl.
                    val imageInfo = ImageAttachment.Item(it.originPath, 2).apply {
                        remoteUrl = it.outputPath
                    }
                    image.items.add(imageInfo)
                }
                result.addAttachment(image)
            }
        }
        1 -> {
            val videoExtra = info.videoInfo
            val videoAttachment = VideoAttachment()
            // If groupInfo reports a draft version bigger than the default, the template's width
            // and height are used, falling back to 0 when absent. Otherwise the output video size
            // is used. Source is "shoot" for a capture and "album" otherwise.
            val item = VideoAttachment.Item(videoExtra.originVideoOutputFilePath, videoExtra.duration,
                    if (videoExtra.groupInfo?.isDraftVersionBiggerThanDefault() == true) videoExtra.groupInfo?.templateInfo?.width?.toInt()
                            ?: 0 else videoExtra.outputVideoWidth,
                    if (videoExtra.groupInfo?.isDraftVersionBiggerThanDefault() == true) videoExtra.groupInfo?.templateInfo?.height?.toInt()
                            ?: 0 else videoExtra.outputVideoHeight,
                    if (info.isFromCapture) "shoot" else "album", videoExtra.coverInfo?.pictureItemInfo?.outputPath)
            // A sticker with no drawText becomes an empty string, so labels stay aligned with the
            // sticker list.
            item.labels = videoExtra.coverInfo?.pictureItemInfo?.stickerList?.map { it.drawText ?: "" }
            // Only positive propsId values are kept. For example, segments with props 0, 7 and 3
            // give ranges [7, 3].
            item.ranges = videoExtra.segmentList.filter { it.propsId > 0 }.map { it.propsId.toInt() }.toMutableList()
            info.videoInfo?.audioBGM?.let { bgm ->
                item.bgmName = bgm.name
                // For example, bgm.id 42 with idBusinessType 0 goes into trimStartMillis, which
                // toDraftVideoItem writes to bgmSmId. Any other business type goes into
                // trimEndMillis and ends up in recordId.
                if (bgm.id > 0) {
                    if (bgm.idBusinessType == 0) {
                        item.trimStartMillis = bgm.id
                    } else {
                        item.trimEndMillis = bgm.id
                    }
                }
                // A zero or negative start or end time leaves the item field at its default.
                if (bgm.startTime > 0) {
                    item.seekMillis = bgm.startTime
                }
                if (bgm.endTime > 0) {
                    item.fileSizeBytes = bgm.endTime
                }
                item.audioPath = bgm.lyricPath
                item.timestampMillis = bgm.trimStartTime
                item.isSelected = info.videoInfo.needShowLyric
            }
            info.videoInfo?.groupInfo?.let {
                item.captureGroup = it
            }
            item.musicId = musicId
            videoAttachment.items.add(item)
            result.addAttachment(videoAttachment)
        }
    }
    AppMethodBeat.o(37769)
    return result
}

/**
 * Returns null when either the draft or its content is null. Field pairs mirror toDraftImageItem
 * and toDraftVideoItem so a draft can go round the trip.
 */
fun toComposite(content: TweetDraft?): CompositeAttachment? {
    AppMethodBeat.i(37722)
    if (content == null || content.content == null) {
        AppMethodBeat.o(37722)
        return null
    }
    val data = content.content!!
    val result = CompositeAttachment()
    result.primaryLong = content.id
    data.text?.let { text ->
        val textAttachment = TextAttachment(HashTagTextUtils.toTopicMarkup(text), null)
        result.addAttachment(textAttachment)
    }
    data.images?.let { images ->
        val image = ImageAttachment()
        images.forEach {
            // Mirrors toDraftImageItem: captureDraftId to captureId, albumFilePath to remoteUrl,
            // source to sourceType.
            val imageItem = ImageAttachment.Item(it.localFilePath, it.imageType, it.width, it.height).apply {
                this.captureId = it.captureDraftId
                this.remoteUrl = it.albumFilePath
                this.sourceType = it.source
            }
            image.items.add(imageItem)
        }
        result.addAttachment(image)
    }
    data.videos?.let { video ->
        val videoAttachment = VideoAttachment()
        video.forEach {
            // Mirrors toDraftVideoItem: captureDraftId to musicId, albumFilePath to title,
            // stickers to labels, propsIds to ranges.
            val videoItem = VideoAttachment.Item(it.localPath, it.duration, it.width, it.height, it.source, it.coverPath).apply {
                this.musicId = it.captureDraftId
                this.title = it.albumFilePath
                this.labels = it.stickers
                this.ranges = it.propsIds
                filterPath = it.templateZipPath
                subtitle = it.templateVersion
            }
            videoAttachment.items.add(videoItem)
        }
        result.addAttachment(videoAttachment)
    }
    if (data.place != null || data.latitude != null || data.longitude != null) {
        result.addAttachment(LocationAttachment(data.latitude, data.longitude, data.place))
    }
    // The repost and comment-setting attachments are added only for drafts flagged as reposts.
    if (data.isRepost) {
        val repost = RepostAttachment().apply {
            author = data.repostId
            originId = data.originRepostId
            title = data.repostInfo?.title
            this.content = data.repostInfo?.desc
            imageUrl = data.repostInfo?.image
        }
        result.addAttachment(repost)
        result.addAttachment(CommentAttachment(data.commentSetting))
    }
    AppMethodBeat.o(37722)
    return result
}

/**
 * Checks run in priority order. A draft with both videos and images is typed "video", and any
 * non-empty repostId makes it "repost" regardless of media.
 */
fun resolveDraftType(draftComposer: TweetDraftContent): String? {
    AppMethodBeat.i(37730)
    val result = when {
        !draftComposer.repostId.isNullOrEmpty() -> CONTENT_TYPE_REPOST
        !draftComposer.videos.isNullOrEmpty() -> CONTENT_TYPE_VIDEO
        !draftComposer.images.isNullOrEmpty() -> CONTENT_TYPE_IMAGE
        !draftComposer.text.isNullOrEmpty() -> CONTENT_TYPE_TEXT
        else -> null
    }
    AppMethodBeat.o(37730)
    return result
}

private fun buildDraftImages(attachment: CompositeAttachment?): List<ImageInfo>? {
    AppMethodBeat.i(37741)
    // Key 2 is read as the image attachment and key 3 as the creation attachment.
    val images: ArrayList<ImageAttachment.Item>? = (attachment?.getAttachment(2) as ImageAttachment?)?.items
    val creationItem = (attachment?.getAttachment(3) as CreationAttachment?)?.image
    // Creation's single image is used only when there are no image items. If neither exists, the
    // result is null.
    return when {
        images.isNullOrEmpty() -> {
            if (creationItem != null) listOf(toDraftImageItem(creationItem)) else null
        }
        else -> images?.map { toDraftImageItem(it) }
    }.also {
        AppMethodBeat.o(37741)
    }
}

private fun toDraftImageItem(it: ImageAttachment.Item): ImageInfo {
    AppMethodBeat.i(37743)
    // A missing image path becomes "" and an unknown MIME type becomes "", so ImageInfo always
    // gets non-null strings.
    val draftImage = ImageInfo(it.imageWidth, it.imageHeight, BitmapUtils.getImageMimeType(it.imagePath) ?: "", it.imageType, it.imagePath ?: "").apply {
        captureDraftId = it.captureId
        albumFilePath = it.remoteUrl
        source = it.sourceType
    }
    AppMethodBeat.o(37743)
    return draftImage
}

private fun getRepostSourceId(attachment: CompositeAttachment?): String? {
    AppMethodBeat.i(37756)
    val sourceId = (attachment?.getAttachment(5) as RepostAttachment?)?.originId
    AppMethodBeat.o(37756)
    return sourceId
}

private fun buildRepostInfo(attachment: CompositeAttachment?): RepostInfo? {
    AppMethodBeat.i(37758)
    // Returns null when the composite has no attachment under key 5.
    val repostInfo = (attachment?.getAttachment(5) as RepostAttachment?)?.let {
        RepostInfo(it.title, it.content, it.imageUrl)
    }
    AppMethodBeat.o(37758)
    return repostInfo
}

private fun getRepostName(attachment: CompositeAttachment?): String? {
    AppMethodBeat.i(37754)
    val repostName = (attachment?.getAttachment(5) as RepostAttachment?)?.author
    AppMethodBeat.o(37754)
    return repostName
}

/**
 * Null or blank input gives an empty TextAttachment. Otherwise the spannable is turned into plain
 * text, and each match of blankLinePattern is replaced with "\n\n".
 */
fun textFromSpannable(spannable: Spannable?): TextAttachment {
    AppMethodBeat.i(37780)
    val text = with(spannable) {
        when {
            this == null || this.isBlank() -> ""
            else -> {
                val plainText = HashTagTextUtils.spannableToText(this)
                val matcher = HashTagTextUtils.blankLinePattern.matcher(plainText)
                // replaceAll resets the matcher, so the match already consumed by find() is still
                // replaced.
                if (matcher.find()) {
                    matcher.replaceAll("\n\n")
                } else {
                    plainText
                }
            }
        }
    }
    return TextAttachment(text).also {
        AppMethodBeat.o(37780)
    }
}

fun getTextContent(attachment: CompositeAttachment?): String? {
    AppMethodBeat.i(37733)
    val textContent = (attachment?.getAttachment(1) as TextAttachment?)?.text
    AppMethodBeat.o(37733)
    return textContent
}

private fun buildDraftVideos(attachment: CompositeAttachment?): List<VideoInfo>? {
    AppMethodBeat.i(37747)
    val list = (attachment?.getAttachment(4) as VideoAttachment?)?.items
    // An absent or empty video list gives null rather than an empty list, which resolveDraftType
    // treats the same way.
    val result = if (list != null && list.isNotEmpty()) {
        list.map {
            toDraftVideoItem(it)
        }
    } else {
        null
    }
    AppMethodBeat.o(37747)
    return result
}

private fun toDraftVideoItem(item: VideoAttachment.Item): VideoInfo {
    AppMethodBeat.i(37752)
    // Null paths, source and cover become "", and null labels or ranges become empty lists, to
    // fill VideoInfo's constructor.
    val videoInfo = VideoInfo(item.videoWidth, item.videoHeight, item.videoDurationInMillis, FileNameUtils.getMimeType(item.videoPath) ?: "", item.videoPath ?: "", item.videoSource ?: "", item.coverPath ?: "", item.filterPath ?: "", item.labels ?: emptyList(), item.ranges ?: emptyList()).apply {
        captureDraftId = item.musicId
        albumFilePath = item.title
        bgmSmId = item.trimStartMillis
        recordId = item.trimEndMillis
        bgmStart = item.seekMillis
        bgmEnd = item.fileSizeBytes
        lyricShow = item.isSelected
        lyricStartTime = item.timestampMillis
        lyricLocalPath = item.audioPath
        templateVersion = item.subtitle
        // tplId is set only when the item carries a capture group.
        item.captureGroup?.let {
            tplId = it.id
        }
    }
    AppMethodBeat.o(37752)
    return videoInfo
}

/**
 * These strings end up in TweetDraftContent.type through resolveDraftType.
 */
private const val CONTENT_TYPE_REPOST = "repost"
private const val CONTENT_TYPE_IMAGE = "image"
private const val CONTENT_TYPE_VIDEO = "video"
private const val CONTENT_TYPE_TEXT = "text"

/**
 * The draft conversions under the name the post screens call them by (DraftConverter.x).
 */
object DraftConverter {
    @JvmStatic
    fun fromDraftModel(info: CaptureInfo?, tweetDraft: TweetDraft?): CompositeAttachment? =
        com.lorrenia.quasato.lofter.composer.converter.fromDraftModel(info, tweetDraft)

    @JvmStatic
    fun toDraftModel(attachment: CompositeAttachment?): TweetDraft? =
        com.lorrenia.quasato.lofter.composer.converter.toDraftModel(attachment)

    @JvmStatic
    @JvmOverloads
    fun fromCaptureInfo(info: CaptureInfo?, musicId: Long? = null): CompositeAttachment? =
        com.lorrenia.quasato.lofter.composer.converter.fromCaptureInfo(info, musicId)

    @JvmStatic
    fun toComposite(content: TweetDraft?): CompositeAttachment? =
        com.lorrenia.quasato.lofter.composer.converter.toComposite(content)
}
