/*
 * Hosts the screen for composing posts and reposts. Companion launchers turn capture results,
 * album picks, video drafts, saved drafts or a source tweet into a CompositeAttachment and pass it
 * in the intent, and the activity rebuilds the content and function panels from that attachment.
 * Composer elements registered in ComposerElementManager report image, video and text changes
 * through listener objects. Those listeners update the shared flags mHasTextContent, mHasImages,
 * mHasVideo and mPicassoBackgroundId, which drive the send button and the panel state. Saving and
 * sending both go through saveToDraft, which converts the panel content to a TweetDraft, adds
 * location and comment settings, and stores it before a publish task or publish screen takes over.
 */
package com.lorrenia.quasato.lofter.post.activity

import android.Manifest
import android.app.Activity
import com.tbruyelle.rxpermissions2.RxPermissions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo
import com.quasato.lorrenia.capturelib.convert.CaptureDraft
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBridge
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.FileNameUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.photoalbum.MimeType
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.callback.ActivityCallback
import com.lorrenia.photoalbum.engine.impl.CapturePhotoEngine
import com.lorrenia.photoalbum.filter.ImageSizeFilter
import com.lorrenia.photoalbum.filter.VideoDurationFilter
import com.lorrenia.photoalbum.internal.entity.Item
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.quasato.v0.capturepost.CaptureTracker
import com.lorrenia.quasato.v0.capturepost.MatisseResultHandler
import com.lorrenia.quasato.nativead.model.PostTweetWithTopicEvent
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.FamilyPostTweetEvent
import com.lorrenia.quasato.general.event.FlagEvent
import com.lorrenia.quasato.general.event.PostTweetEvent
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.lofter.composer.ComposerElementManager
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.converter.DraftConverter
import com.lorrenia.quasato.lofter.composer.converter.RepostHelper
import com.lorrenia.quasato.lofter.composer.creation.CreationComposer
import com.lorrenia.quasato.lofter.composer.creation.TextChangeListener
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment
import com.lorrenia.quasato.lofter.composer.image.ImageComposer
import com.lorrenia.quasato.lofter.composer.image.ImageGridLayout
import com.lorrenia.quasato.lofter.composer.repost.RepostAttachment
import com.lorrenia.quasato.lofter.composer.repost.RepostAttachmentProvider
import com.lorrenia.quasato.lofter.composer.text.TextAttachment
import com.lorrenia.quasato.lofter.composer.text.TextAttachmentProvider
import com.lorrenia.quasato.lofter.composer.topic.HotTopicAttachment
import com.lorrenia.quasato.lofter.composer.topic.HotTopicBlock
import com.lorrenia.quasato.lofter.composer.topic.HotTopicView
import com.lorrenia.quasato.lofter.composer.topic.TopicAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoAttachmentView
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoComposerAttachment
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.fragment.AllStickerFragment
import com.lorrenia.quasato.lofter.post.fragment.PicassoContentPanel
import com.lorrenia.quasato.lofter.post.fragment.PicassoFunctionPanel
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.helpers.PublishLauncher
import com.lorrenia.quasato.helpers.RecordPublishManager
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.publish.tweet.TweetPublishTask
import com.lorrenia.quasato.publish.edit.location.UpdateRecordLocationActivity
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import java.util.EnumSet
import java.util.LinkedHashMap

/**
 * Started through open by the companion launchers. Its post type, attachment and flags come only
 * from intent extras, and it also receives text-change callbacks as a TextChangeListener.
 */
class PicassoActivity : BaseTweetActivity(), TextChangeListener {

    companion object {
        /**
         * Intent keys and post type values. POST_TYPE_NONE makes onCreate finish the activity, and
         * each real post type picks its own title, button text, input limit and publish task.
         */
        const val DRAFT_IMAGE_TEXT = "draft_image_text"
        const val POST_TYPE_NONE = -1
        const val POST_TYPE_POST = 1
        const val POST_TYPE_REPOST = 2
        private const val POST_TYPE = "post_type"
        const val IMAGE_SOURCE_SHOOT = "shoot"
        const val IMAGE_SOURCE_ALBUM = "album"
        const val IMAGE_SOURCE_CREATION = "creation"
        const val VIDEO_SOURCE_SHOOT = "shoot"
        const val VIDEO_SOURCE_ALBUM = "album"
        /**
         * Applied through setMaxLength in onFunctionPanelCreated: reposts allow 144 characters and
         * posts allow 280.
         */
        const val REPOST_MAX_INPUT_LENGTH = 144
        const val POST_MAX_INPUT_LENGTH = 280
        const val CONTAINER_TYPE_KEY = "container_type"
        const val IMAGE_CLICKABLE = "image_clickable"

        /**
         * Picker filters chosen in onImageButtonClicked: images only when images are attached, MP4
         * only when a video is attached, and all four types otherwise.
         */
        private val IMAGE_MIME_TYPE_SET =
            EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF)

        private val VIDEO_MIME_TYPE_SET = EnumSet.of(MimeType.MP4)

        private val ALL_MIME_TYPE_SET =
            EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.MP4)

        val allMimeTypeSet: EnumSet<MimeType>
            get() = ALL_MIME_TYPE_SET

        val imageMimeTypeSet: EnumSet<MimeType>
            get() = IMAGE_MIME_TYPE_SET

        val videoMimeTypeSet: EnumSet<MimeType>
            get() = VIDEO_MIME_TYPE_SET

        /** The promotion a post joins when its draft names none: none (helper "record3"). */
        @JvmStatic
        fun defaultPromoteId(): String? = null

        /**
         * Shared intent builder for the launchers. Post type, attachment, log bean, image flag and
         * container type are always put, while draftImageText is put only when non-null. Title and
         * right-button text are set only for POST_TYPE_POST and POST_TYPE_REPOST, so any other
         * post type gets neither.
         */
        @JvmStatic
        fun open(
            ctx: Context,
            postType: Int,
            compositeAttachment: CompositeAttachment,
            bean: TweetTrendLogBean? = null,
            containerType: String? = null,
            imageClickable: Boolean = false,
            draftImageText: String? = null
        ) {
            val intent = Intent(ctx, PicassoActivity::class.java)
            intent.putExtra(POST_TYPE, postType)
            if (draftImageText != null) {
                intent.putExtra(DRAFT_IMAGE_TEXT, draftImageText)
            }
            intent.putExtra("composite_attachment", compositeAttachment)
            intent.putExtra("key_tweet_log_params", bean)
            intent.putExtra(IMAGE_CLICKABLE, imageClickable)
            intent.putExtra(CONTAINER_TYPE_KEY, containerType)
            when (postType) {
                POST_TYPE_POST -> {
                    intent.putExtra("arg_title", ResourceUtils.getString(R.string.c3l))
                    intent.putExtra("arg_right_button_text", ResourceUtils.getString(R.string.clc))
                }
                POST_TYPE_REPOST -> {
                    intent.putExtra("arg_title", ResourceUtils.getString(R.string.cib))
                    intent.putExtra("arg_right_button_text", ResourceUtils.getString(R.string.a6c))
                }
            }
            ctx.startActivity(intent)
        }

        /**
         * 直接使用拍摄信息开始发推
         * 拍摄的推
         */
        @JvmStatic
        fun openCaptureInfo(ctx: Context, captureInfo: CaptureInfo) {
            launchFromCapture(ctx, captureInfo)
        }

        /**
         * 打开静态图
         */
        @JvmStatic
        fun openPhoto(
            context: Context,
            info: CaptureImageDraftInfo?,
            list: List<String>? = null,
            text: String? = null
        ) = launchFromPhoto(context, info, list, text)

        /**
         * 打开视频
         */
        @JvmStatic
        fun openVideo(context: Context, bean: PublishMediaBean) {
            launchFromPublishMedia(context, bean)
        }

        /**
         * 打开视频草稿
         */
        @JvmStatic
        fun openVideo(context: Context, bean: CaptureVideoDraftInfo) {
            launchFromVideoDraft(context, bean)
        }

        @JvmStatic
        fun openDraft(ctx: Context, draftEntity: TweetDraft) {
            launchFromDraft(ctx, draftEntity)
        }

        @JvmStatic
        fun openRepost(context: Context?, tweetBean: TweetBean, bean: TweetTrendLogBean?) {
            launchRepostFromTweet(context, tweetBean, bean)
        }

        @JvmStatic
        fun openRepost(
            context: Context,
            smId: String,
            userName: String,
            userId: String,
            imageUrl: String,
            desc: String,
            bean: TweetTrendLogBean?
        ) {
            launchRepostFromRecord(context, smId, userName, userId, imageUrl, desc, bean)
        }

        /**
         * 拍摄内容
         */
        private fun launchFromCapture(context: Context, info: CaptureInfo) {
            // saveDraft runs first because its result is an argument. The capture is therefore
            // stored as a draft even when fromCaptureInfo returns null and nothing opens.
            val attachment = DraftConverter.fromCaptureInfo(
                info,
                CaptureDraft.saveDraft(info)
            )
            // A pending capture topic is attached as a TopicAttachment when there is an
            // attachment. storeTopic(null) clears the topic in every case, so it is applied to one
            // capture at most.
            RecordTopicManager.let {
                val topic = it.captureTopic
                if (topic != null) {
                    val topicAttachment = TopicAttachment(topic)
                    attachment?.addAttachment(topicAttachment)
                }
                it.storeTopic(null)
            }
            if (attachment != null) {
                // The image flag is true only when the capture info type is 1; the activity reads
                // it back as forbiddenClickPic.
                open(context, POST_TYPE_POST, attachment, null, null, info.type == 1, null)
            }
        }

        /**
         * 草稿箱
         */
        @JvmStatic
        fun launchFromDraft(context: Context, draftEntity: TweetDraft) {
            val video = draftEntity.content?.type == "video"
            val attachment = DraftConverter.toComposite(draftEntity)
            if (attachment != null) {
                // The activity reports this shared tracker index as the "index" entry in
                // pageOpenRecordParams. Draft opens set it to 50 and repost launches set it to 60.
                CaptureTracker.index = 50L
                // Text, image and record drafts reopen here as posts with their saved imageText,
                // and repost drafts reopen as reposts. Any other type, including a null content
                // type, goes to CapturePostActivity, and a null composite opens nothing.
                when (draftEntity.content?.type) {
                    "text", "image", "record" ->
                        open(context, POST_TYPE_POST, attachment, null, null, video, draftEntity.content?.imageText)
                    "repost" ->
                        open(context, POST_TYPE_REPOST, attachment)

                    else -> CapturePostActivity.openDraft(context, draftEntity)
                }
            }
        }

        /**
         * 图片
         */
        private fun launchFromPhoto(context: Context, info: CaptureImageDraftInfo?, list: List<String>?, text: String?) {
            val attachment = CompositeAttachment()

            // A captured image from info keeps its captureDraftId as captureId. Removing that
            // image, or discarding the unsaved post, later deletes that capture draft.
            val imageAttachment = ImageAttachment(list)

            info?.let {
                val item = ImageAttachment.Item(it.imagePath, 2, -1, -1)
                item.captureId = it.captureDraftId
                item.remoteUrl = it.albumImagePath
                item.sourceType = IMAGE_SOURCE_SHOOT
                imageAttachment.items.add(item)
            }

            // Non-empty text is converted to topic markup and added before the image attachment.
            // Null or empty text adds no text attachment at all.
            if (!text.isNullOrEmpty()) {
                val topicAttachment = TextAttachment(HashTagTextUtils.toTopicMarkup(text))
                attachment.addAttachment(topicAttachment)
            }
            attachment.addAttachment(imageAttachment)
            open(context, POST_TYPE_POST, attachment)
        }

        private fun launchFromPublishMedia(context: Context, bean: PublishMediaBean) {
            val attachment = CompositeAttachment()

            // Album videos get neither a cover path nor a musicId. The preview and capture-draft
            // deletion in mVideoElementInteraction therefore skip them.
            val item = VideoAttachment.Item()
            item.apply {
                videoWidth = bean.videoWith
                videoHeight = bean.videoHeight
                videoPath = bean.video
                videoDurationInMillis = bean.videoDurationInMillis
                videoSource = VIDEO_SOURCE_ALBUM
            }
            attachment.addAttachment(VideoAttachment().also { a ->
                a.items.add(item)
            })
            open(context, POST_TYPE_POST, attachment)
        }

        private fun launchFromVideoDraft(context: Context, info: CaptureVideoDraftInfo) {
            val attachment = CompositeAttachment()
            val item = VideoAttachment.Item()
            item.videoWidth = info.videoWith
            item.videoHeight = info.videoHeight
            item.videoPath = info.videoPath
            // A missing duration becomes 0. musicId carries the capture draft id: onVideoClicked
            // uses it for preview, and onDeleteClicked and deleteCaptureDraftIfNeed use it for
            // deletion.
            item.videoDurationInMillis = info.videoDurationInMillis ?: 0L
            item.videoSource = if (info.fromCapture) VIDEO_SOURCE_SHOOT else VIDEO_SOURCE_ALBUM
            item.coverPath = info.coverPath
            item.musicId = info.captureDraftId
            attachment.addAttachment(VideoAttachment().also { a ->
                a.items.add(item)
            })
            open(context, POST_TYPE_POST, attachment)
        }


        /**
         * 转帖另一个推
         */
        @JvmStatic
        fun launchRepostFromTweet(context: Context?, bean: TweetBean, bean1: TweetTrendLogBean?) {
            // A null context opens nothing.
            if (context == null) {
                return
            }

            val attachment = CompositeAttachment()

            // Only a tweet that is itself a repost gets prefilled text built from its user and
            // text. Otherwise the text attachment starts with null text and the R.string.cig
            // value.
            val textContent =
                if (bean.tweetType == "repost") RepostHelper.formatRepostText(
                    bean.user,
                    bean.text
                ) else null

            val textAttachment = TextAttachment(
                textContent,
                ResourceUtils.getString(R.string.cig)
            )

            attachment.addAttachment(textAttachment)
            val attachment1 = RepostHelper.createAttachment(bean)
            attachment.addAttachment(attachment1)

            // The container type is the tweet type, or for a repost "repost_" plus the inner tweet
            // type. For example, tweetType "repost" wrapping an "image" tweet gives
            // "repost_image".
            var containerType = bean.tweetType
            if (containerType == "repost") {
                containerType = "repost_${bean.repost?.tweetType}"
            }
            CaptureTracker.index = 60L
            open(context, POST_TYPE_REPOST, attachment, bean1, containerType, false, null)
        }

        /**
         * 转帖唱片信息
         */
        @JvmStatic
        fun launchRepostFromRecord(
            context: Context,
            smId: String,
            userName: String,
            userId: String,
            imageUrl: String,
            desc: String,
            bean: TweetTrendLogBean?
        ) {
            // The record id fills both author and originId of the repost attachment, and the title
            // is the at-tag markup of userId and userName. The container type is fixed to
            // "record".
            val compositeAttachment = CompositeAttachment()
            val textAttachment = TextAttachment(null, ResourceUtils.getString(R.string.cig))
            compositeAttachment.addAttachment(textAttachment)

            val repostAttachment = RepostAttachment()
            repostAttachment.author = smId
            repostAttachment.originId = smId
            repostAttachment.imageUrl = imageUrl
            repostAttachment.title = HashTagTextUtils.atTagMarkup(userId, userName)
            repostAttachment.content = desc
            compositeAttachment.addAttachment(repostAttachment)

            CaptureTracker.index = 60L
            open(context, POST_TYPE_REPOST, compositeAttachment, bean, "record", false, null)
        }

        /**
         * Kept in the companion so getPostPromotionId can read it without an activity instance.
         * onCreate overwrites it from LinkRouter.promotionId and then clears that source, so each
         * id is taken by the next screen created.
         */
        private var postPromotionId: String? = null

        @JvmStatic
        fun getPostPromotionId(): String? {
            return postPromotionId
        }

        @JvmStatic
        fun setPostPromotionId(id: String?) {
            postPromotionId = id
        }
    }

    /**
     * Holds the latest text from onContentEditTextChange, or the default text of a chosen
     * background. saveToDraft prefers it when setting imageText.
     */
    private var contentEditText: String? = null
    /**
     * Index of the chosen background model, or null when there is none. A non-null value counts as
     * sendable content, hides the image grid and disables the image function.
     */
    private var mPicassoBackgroundId: String? = null
    /**
     * These lazy intent reads are computed once on first use. A later setIntent in onNewIntent
     * does not change values that have already been read.
     */
    val dataSource: TweetTrendLogBean? by lazy {
        intent.extras?.getParcelable<TweetTrendLogBean>("key_tweet_log_params") as? TweetTrendLogBean
    }
    val containerType: String? by lazy {
        intent.extras?.getString(CONTAINER_TYPE_KEY)
    }
    /**
     * Read from IMAGE_CLICKABLE. When it is true, updatePanelState returns at once and the
     * function panel is built with its image flag off.
     */
    private val forbiddenClickPic: Boolean by lazy {
        intent.extras?.getBoolean(IMAGE_CLICKABLE, false) ?: false
    }
    /**
     * Set from the "from" extra in onCreate. It selects the publish event or screen in post and is
     * handed to the album result handler.
     */
    private var fromPage = ""
    /**
     * Missing extras or a missing key default to POST_TYPE_POST.
     */
    private val mPostType: Int by lazy {
        intent.extras?.getInt(POST_TYPE, POST_TYPE_POST) ?: POST_TYPE_POST
    }
    /**
     * The primaryLong of the incoming attachment. A positive value keeps deleteCaptureDraftIfNeed
     * from deleting capture drafts when the user discards.
     */
    private var originDraftDbId: Long? = null

    /**
     * Saved imageText from the intent; it is the last fallback for an image draft's imageText in
     * saveToDraft.
     */
    private var draftImageText: String? = null

    override fun getCurrentPageName(): String = "post_edit"

    /**
     * Reports the tracker index most recently set by a launcher.
     */
    override fun pageOpenRecordParams(): Map<String, Any?> {
        val params = ArrayMap<String, Any?>()
        params["index"] = CaptureTracker.index
        return params
    }

    override fun isNeedRecommendTopic(): Boolean = false

    /**
     * Holds the composer elements by key. This activity reads the image composer at key 2, the
     * video composer at key 4 and, for reposts, the text provider at key 1.
     */
    private val mComposerManager: ComposerElementManager by lazy {
        ComposerElementManager()
    }

    private val mImageElementInteraction by lazy {
        object : ImageGridLayout.ImageInteractionListener {
            override fun onImagePreview(list: List<ImageAttachment.Item>, index: Int) {
                // Only items with an imagePath are passed to the preview, and the index is passed
                // unchanged.
                val realList = ArrayList<String>()
                list.forEach { item -> item.imagePath?.let { realList.add(it) } }
                PostPreviewImageActivity.start(this@PicassoActivity, realList, index)
            }

            /**
             * The capture draft is looked up and deleted before removeItem, because after removal
             * index would address a different item or none.
             */
            override fun onImageRemove(index: Int) {
                val composer = mComposerManager.getElement(2) as? ImageComposer
                composer?.getItem(index)?.captureId?.let {
                    CaptureFacade.deleteCaptureDraft(it)
                }
                composer?.removeItem(index)
            }

            override fun onAddClick() {
                this@PicassoActivity.onImageButtonClicked()
            }

            /**
             * Any positive count logs a picture receipt. The count then sets mHasImages before the
             * panel and the send button are refreshed, so a count of 0 clears the flag.
             */
            override fun onCountChanged(count: Int) {
                if (count > 0) {
                    logReceiveResource("picture")
                }
                mCurrentImageNum = count
                mHasImages = mCurrentImageNum != 0
                updatePanelState()
                updatePostButtonState()
            }
        }
    }
    private var mCurrentImageNum = 0

    private val recommendTopicElementInteraction by lazy {
        object : HotTopicView.HotTopicInteraction {
            override fun onTopicClicked(model: TopicModel, position: Int) {
                // The topic is inserted with its official flag, where null counts as false, and
                // then removed from the hot topic list.
                model.name?.let { picassoContentPanel?.insertTopic(it, model.isOfficial == true) }
                picassoContentPanel?.removeHotTopic(model)
            }
        }
    }

    private var mHasTextContent = false
    private var mHasImages = false
    private var mHasVideo = false

    private val mVideoElementInteraction by lazy {
        object : VideoAttachmentView.VideoInteraction {
            override fun onVideoClicked(item: VideoAttachment.Item?) {
                // Only videos with a musicId are previewed.
                item?.musicId?.let {
                    CaptureFacade.previewVideoById(this@PicassoActivity, it)
                }
            }

            /**
             * The video flag is cleared here when the view hides. onDeleteClicked only deletes the
             * draft and resets the composer.
             */
            override fun onHidden() {
                mHasVideo = false
                updatePanelState()
                updatePostButtonState()
            }

            override fun onDeleteClicked() {
                // The capture draft is deleted before reset, while the first item and its musicId
                // can still be read.
                val composer = mComposerManager.getElement(4) as? VideoComposerAttachment
                composer?.getFirstItem()?.musicId?.let {
                    CaptureFacade.deleteCaptureDraft(it)
                }
                composer?.reset()
            }

            /**
             * Each video set logs a video receipt and marks the post as having media, which hides
             * the bottom chooser.
             */
            override fun onVideoItemSet() {
                logReceiveResource("video")
                mHasVideo = true
                updatePanelState()
                updatePostButtonState()
            }
        }
    }

    /**
     * onCreate sets this to false for reposts. Text length then no longer changes mHasTextContent,
     * so a repost stays sendable with empty text, and saveToDraft fills in the R.string.cij text.
     */
    private var needCheckTextContent: Boolean = true

    private fun logReceiveResource(resourceType: String) {
        AppEventLogger.getInstance().trackReceive(currentPageName, resourceType, sourceName, emptyMap())
    }

    /**
     * Elements are registered in this order: text, repost (reposts only), hot topic, image, video,
     * creation. The filled manager is then handed to the content panel.
     */
    override fun onContentPanelCreated() {
        mComposerManager.apply {
            addElement(TextAttachmentProvider())
            if (mPostType == POST_TYPE_REPOST) {
                addElement(RepostAttachmentProvider())
            }
            addElement(HotTopicBlock(recommendTopicElementInteraction))
            addElement(ImageComposer(mImageElementInteraction))
            addElement(VideoComposerAttachment(mVideoElementInteraction))
            addElement(CreationComposer(this@PicassoActivity))
        }
        picassoContentPanel?.setComposerManager(mComposerManager)
        // Reposts get a minimum text height of 110dp on the element at key 1.
        if (mPostType == POST_TYPE_REPOST) {
            (mComposerManager.getElement(1) as? TextAttachmentProvider)
                ?.let {
                    it.setMinTextViewHeight(ResourceUtils.dp2px(110f))
                }
        }
        // The sticky topic event is consumed once: the topic is inserted and the sticky copy is
        // removed.
        addDispose(RxEventBus.getInstance().observeSticky(PostTweetWithTopicEvent::class.java)
            .subscribe {
                picassoContentPanel?.insertTopic(it.topic, it.official == true)
                RxEventBus.getInstance().removeSticky(PostTweetWithTopicEvent::class.java)
            })
    }

    override fun onHotTopics(topicList: List<TopicModel>?) {
        super.onHotTopics(topicList)
        picassoContentPanel?.setHotTopicData(topicList)
    }

    /**
     * onFunctionPanelCreated also calls this with 0 to set the initial button state from the
     * current flags.
     */
    override fun onTextLengthChanged(number: Int) {
        super.onTextLengthChanged(number)
        if (needCheckTextContent) {
            mHasTextContent = (number > 0)
        }
        updatePostButtonState()
    }

    /**
     * Null text counts as length 0. The length goes to the function panel's counter before the
     * send state is recomputed.
     */
    override fun onContentEditTextChange(text: String?) {
        contentEditText = text
        val number = text?.length ?: 0
        picassoFunctionPanel?.setTextLength(number)
        onTextLengthChanged(number)
    }

    /**
     * Reads the attachment from extras or starts an empty one. Non-repost posts get a
     * HotTopicAttachment unless one already exists under key 10. commitNowAllowingStateLoss
     * attaches the panel synchronously, before picassoContentPanel is assigned.
     */
    override fun initContentPanel(@IdRes containerViewId: Int) {
        val extras = intent.extras
        var attachment: CompositeAttachment? = null
        if (extras != null) {
            attachment =
                extras.getParcelable<CompositeAttachment>("composite_attachment")
        }
        if (attachment == null) {
            attachment = CompositeAttachment()
        }
        if (mPostType != POST_TYPE_REPOST) {
            if (attachment.getAttachment<ComposerAttachment>(10) == null) {
                attachment.addAttachment(HotTopicAttachment())
            }
        }
        val panel = PicassoContentPanel.newInstance(attachment)
        supportFragmentManager
            .beginTransaction()
            .replace(containerViewId, panel)
            .commitNowAllowingStateLoss()
        picassoContentPanel = panel
    }

    /**
     * Passes the extras attachment, which may be null, and the negation of forbiddenClickPic as
     * the image flag.
     */
    override fun initFunctionPanel(@IdRes containerViewId: Int) {
        val extras = intent.extras
        var attachment: CompositeAttachment? = null
        if (extras != null) {
            attachment =
                extras.getParcelable<CompositeAttachment>("composite_attachment")
        }
        val panel = PicassoFunctionPanel.newInstance(
            attachment,
            isNeedRecommendTopic(),
            !forbiddenClickPic
        )
        supportFragmentManager
            .beginTransaction()
            .replace(containerViewId, panel)
            .commitNowAllowingStateLoss()
        picassoFunctionPanel = panel
    }

    /**
     * The album opens only after READ_EXTERNAL_STORAGE is granted. A denial that can no longer
     * show a rationale opens the app settings, and a denial that still can show one does nothing.
     */
    override fun onImageButtonClicked() {
        addDispose(
            RxPermissions(this)
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    if (it.granted) {
                        KeyboardUtils.hideKeyboardFromActivity(this@PicassoActivity)
                        val mimeType: EnumSet<MimeType>
                        val singleType: Boolean
                        var imageType = 0
                        val count: Int
                        // Existing media fixes the picker mode. With images, only images are
                        // allowed, up to 9, with imageType 1. With a video, only one MP4 is
                        // allowed, with imageType 2. With neither, all types can be mixed up to 9,
                        // and imageType stays 0.
                        when {
                            mHasImages -> {
                                mimeType = PicassoActivity.imageMimeTypeSet
                                singleType = true
                                imageType = 1
                                count = 9
                            }
                            mHasVideo -> {
                                mimeType = PicassoActivity.videoMimeTypeSet
                                singleType = true
                                imageType = 2
                                count = 1
                            }
                            else -> {
                                mimeType = PicassoActivity.allMimeTypeSet
                                singleType = false
                                count = 9
                            }
                        }

                        val itemList = ArrayList<Item>()
                        // Existing images are passed as preselected items, using remoteUrl when it
                        // is non-empty and imagePath otherwise. Content URI strings are turned
                        // into a file path, and the mime type comes from that path.
                        if (mHasImages) {
                            (mComposerManager.getElement(2) as? ImageComposer)?.getItems()?.forEach {
                                val item = Item()
                                item.path = it.remoteUrl.let { url ->
                                    if (url.isNullOrEmpty()) {
                                        it.imagePath
                                    } else {
                                        it.remoteUrl
                                    }
                                }
                                if (MediaFileUtils.isContentUriString(item.path)) {
                                    item.uri = Uri.parse(item.path)
                                    item.path = MediaFileUtils.getPathFromUri(item.uri)
                                }
                                item.mimeType = FileNameUtils.getMimeType(item.path)
                                itemList.add(item)
                            }
                        }

                        // The size filter limits files to 20 * 1024 * 1024 = 20971520 bytes,
                        // labelled "20M". In-grid capture is off, and PickResultHandler receives
                        // the picked result.
                        PhotoAlbum.from(this@PicassoActivity)
                            .choose(mimeType)
                            .countable(true)
                            .showSingleMediaType(singleType)
                            .spanCount(4)
                            .selectedItems(itemList)
                            .theme(R.style.sk)
                            .thumbnailScale(0.5f)
                            .addFilter(
                                ImageSizeFilter(
                                    20 * 1024 * 1024,
                                    ResourceUtils.getString(R.string.bz3, "20M")
                                )
                            )
                            .addFilter(VideoDurationFilter())
                            .restrictOrientation(-1)
                            .imageEngine(CapturePhotoEngine())
                            .capture(false)
                            .maxSelectable(count)
                            .forResult(
                                MatisseResultHandler(fromPage),
                                object : ActivityCallback {
                                    override fun onEvent(
                                        activity: Activity,
                                        bundle: Bundle?,
                                        vararg args: Any?
                                    ) {
                                        // Expects a request code and a grid position as the first
                                        // two arguments. If either is missing or is not an Int,
                                        // nothing is routed; otherwise the capture URL for that
                                        // position opens with the request code and source name
                                        // "gallery".
                                        val code = args.getOrNull(0)
                                        val position = args.getOrNull(1)
                                        if (code != null && code is Int &&
                                            position != null && position is Int
                                        ) {
                                            val extra = LinkedHashMap<String, String>()
                                            extra["key_request_code"] = code.toString()
                                            extra["KEY_SOURCENAME"] = "gallery"
                                            val url =
                                                getCaptureActionUrl(position, imageType)
                                            LinkRouter.openRouteWithParams(activity, url, code, extra)
                                        }
                                    }

                                }, PickResultHandler()
                            )
                        // Logged as soon as the album request is made, using the top page name
                        // from StateManager.
                        AppEventLogger.getInstance().reportEvent(
                            "gallery",
                            "page_open",
                            "activity",
                            StateManager.getInstance().topPageName,
                            null
                        )
                    } else if (!it.shouldShowRequestPermissionRationale) {
                        LocationPermissionHelper.openPermissionSettingsForActivity(
                            this@PicassoActivity,
                            0
                        )
                    }
                }
        )
    }

    /**
     * Position 0 follows the current media: imageType 1 gives the photo camera, 2 the video camera
     * and 0 the general capture page. Positions 1 and 2 always give the photo and video cameras,
     * and any other position gives the capture page. For example, position 0 with images attached
     * opens the photo camera.
     */
    private fun getCaptureActionUrl(position: Int, imageType: Int) = when (position) {
        0 -> when (imageType) {
            1 -> DeepLinkUtils.getCameraPhotoUrl(false)
            2 -> DeepLinkUtils.getCameraVideoUrl(false)
            else -> DeepLinkUtils.getCaptureUrl(false)
        }
        1 -> DeepLinkUtils.getCameraPhotoUrl(false)
        2 -> DeepLinkUtils.getCameraVideoUrl(false)
        else -> DeepLinkUtils.getCaptureUrl(false)
    }

    override fun onFunctionPanelCreated() {
        // The limit is set first, then a zero length runs through onTextLengthChanged so the send
        // button starts from the current flags.
        setMaxLength(if (mPostType == POST_TYPE_REPOST) REPOST_MAX_INPUT_LENGTH else POST_MAX_INPUT_LENGTH)
        onTextLengthChanged(0)
        // Posts get the bottom chooser view; reposts get the comment view with the image function
        // hidden. updatePanelState hides the post chooser again once media exists.
        if (mPostType != POST_TYPE_REPOST) {
            picassoFunctionPanel?.initBottomChoseView()
        } else {
            picassoFunctionPanel?.initCommentView()
            picassoFunctionPanel?.setImageFunctionVisible(View.GONE)
        }
        if (mPostType == POST_TYPE_POST) {
            picassoFunctionPanel?.setBottomChoseViewVisible(View.VISIBLE)
        }
    }

    override fun onRightButtonClicked() {
        KeyboardUtils.hideKeyboardFromActivity(this)
        post()
    }

    /**
     * Back first closes an open AllStickerFragment, found by its class simple name. With content,
     * a dialog offers saving as a draft or discarding, and discarding deletes unsaved capture
     * drafts; without content the screen just closes.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboardFromActivity(this@PicassoActivity)
        val fragment =
            supportFragmentManager.findFragmentByTag(AllStickerFragment::class.java.simpleName)
        if (fragment != null) {
            (fragment as? AllStickerFragment)?.dismissAllowingStateLoss()
            return
        }
        if (canSendTweet()) {
            val dialog = DialogUtils.createMessageDialog(
                this,
                null,
                ResourceUtils.getString(R.string.bz7),
                ResourceUtils.getString(R.string.bz6),
                { _, _ -> save() },
                ResourceUtils.getString(R.string.bz1),
                { _, _ ->
                    deleteCaptureDraftIfNeed()
                    finish()
                }
            )
            dialog?.show()
        } else {
            finish()
        }
    }

    /**
     * Any one of background, text, images or video is enough. Reposts always pass because onCreate
     * sets mHasTextContent to true.
     */
    private fun canSendTweet(): Boolean {
        return mPicassoBackgroundId != null || mHasTextContent || mHasImages || mHasVideo
    }

    private fun updatePostButtonState() {
        mBtnNext.isEnabled = canSendTweet()
    }

    /**
     * A positive originDraftDbId means the content came from a stored draft, so its capture drafts
     * are kept. Otherwise each image captureId and the video musicId is deleted.
     */
    private fun deleteCaptureDraftIfNeed() {
        val id = originDraftDbId
        if (id != null && id > 0) {
            return
        }
        (mComposerManager.getElement(2) as? ImageComposer)?.getItems()?.forEach {
            it.captureId?.let { CaptureFacade.deleteCaptureDraft(it) }
        }
        (mComposerManager.getElement(4) as? VideoComposerAttachment)?.getFirstItem()?.musicId?.let {
            CaptureFacade.deleteCaptureDraft(it)
        }
    }

    /**
     * A null model or the "empty_model_index" model means no background. The default text becomes
     * contentEditText, and a chosen background hides the image composer.
     */
    override fun onBackgroundChanged(model: PicassoStickerComponent.Model, defaultText: String) {
        super.onBackgroundChanged(model, defaultText)
        contentEditText = defaultText
        mPicassoBackgroundId = if (model?.index == "empty_model_index" || model == null) {
            null
        } else {
            model.index
        }
        updatePanelState()
        updatePostButtonState()
        (mComposerManager.getElement(2) as? ImageComposer)?.setVisibility(
            if (mPicassoBackgroundId != null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
    }

    /**
     * Skipped entirely when forbiddenClickPic is set. The image function is enabled only when
     * there is no background, and the bottom chooser shows only for non-repost posts without
     * media. The keyboard opens when there is no image, video or background.
     */
    private fun updatePanelState() {
        if (forbiddenClickPic) return
        picassoFunctionPanel?.setImageFunctionEnable(mPicassoBackgroundId == null)
        picassoFunctionPanel?.setBottomChoseViewVisible(if (2 == mPostType || mHasImages || mHasVideo) View.GONE else View.VISIBLE)
        if (!mHasImages && mPicassoBackgroundId == null && !mHasVideo) {
            picassoContentPanel?.showKeyboard()
        }
    }

    /**
     * saveToDraft returns null when no content panel exists, and then nothing happens. On success
     * the screen finishes; a failure in conversion or database save shows a toast and keeps the
     * screen open.
     */
    private fun save() {
        CaptureTracker.logEvent(currentPageName, sourceName, "save")
        val observable = saveToDraft() ?: return
        showLoadingDialog()
        val observer = object : io.reactivex.observers.DisposableObserver<TweetDraft>() {
            override fun onError(e: Throwable) {
                CaptureTracker.logResult(currentPageName, sourceName, "save", false)
                hiddenLoadingDialog()
                ToastUtils.showShortRes(R.string.czj)
            }

            override fun onNext(draft: TweetDraft) {
                CaptureTracker.logResult(currentPageName, sourceName, "save", true)
                hiddenLoadingDialog()
                finish()
            }

            override fun onComplete() {}

        }
        observable.subscribe(observer)
        addDispose(observer)
    }

    /**
     * Content is always stored as a draft first, and the publish task is built from the saved
     * draft. If SendBindHelper refuses the task, the loading dialog closes and a toast shows. If
     * it accepts, the loading dialog stays up while the screen finishes.
     */
    private fun post() {
        if (!RecordPublishManager.isPublishAllowed()) {
            ToastUtils.showLongRes(R.string.c64)
            return
        }
        val observable = saveToDraft() ?: return
        showLoadingDialog()
        val observer = object : io.reactivex.observers.DisposableObserver<TweetDraft>() {
            override fun onNext(draftEntity: TweetDraft) {
                CaptureTracker.logCaptureEvent(
                    currentPageName,
                    sourceName,
                    "send_btn",
                    CaptureTracker.getMediaType(draftEntity.content),
                    CaptureTracker.getCoverPath(draftEntity.content)
                )
                // Repost completion is logged with the container type, the repost id and the log
                // bean's params, and then logs are uploaded.
                if (mPostType == POST_TYPE_REPOST) {
                    val params = mutableMapOf<String, Any?>(
                        "container_type" to containerType,
                        "sm_id" to draftEntity.content?.repostId
                    )
                    TweetTrendLogBean.CREATOR.toParams(params, dataSource)
                    @Suppress("UNCHECKED_CAST")
                    CaptureTracker.logEventWithParams(currentPageName, sourceName, "repost_finish", params as Map<String, Any>)

                    LogBridge.uploadLogAsync()
                }
                // Reposts publish through TweetPublishTask and other posts through
                // DraftPublishTask.
                val postTask = if (mPostType == POST_TYPE_REPOST) {
                    TweetPublishTask(draftEntity)
                } else {
                    DraftPublishTask(draftEntity)
                }
                if (SendBindHelper.send(postTask)) {
                    if (mPostType == POST_TYPE_REPOST) {
                        ToastUtils.showShortRes(R.string.cik)
                        RxEventBus.getInstance().postSticky(
                            PostTweetEvent(
                                postTask.jobId,
                                draftEntity.id
                            )
                        )
                    } else {
                        // family_home and topic_detail both post a sticky FamilyPostTweetEvent.
                        // social starts the family publish screen with 7 when the user has a
                        // family id, and the normal publish screen otherwise. Any other origin
                        // starts the normal publish screen.
                        if (fromPage == "family_home") {
                            RxEventBus.getInstance().postSticky(
                                FamilyPostTweetEvent(
                                    postTask.jobId,
                                    draftEntity.id
                                )
                            )
                        } else if (fromPage == "topic_detail") {
                            RxEventBus.getInstance().postSticky(
                                FamilyPostTweetEvent(
                                    postTask.jobId,
                                    draftEntity.id
                                )
                            )
                        } else if (fromPage == "social") {
                            if (!UserManager2.getCurrentUser()?.family?.familyId.isNullOrEmpty()) {
                                PublishLauncher.startFamilyPublish(
                                    this@PicassoActivity,
                                    FamilyPostTweetEvent(
                                        postTask.jobId,
                                        draftEntity.id
                                    ), 7
                                )
                            } else {
                                PublishLauncher.startPublish(
                                    this@PicassoActivity,
                                    PostTweetEvent(
                                        postTask.jobId,
                                        draftEntity.id
                                    )
                                )
                            }
                        } else {
                            PublishLauncher.startPublish(
                                this@PicassoActivity,
                                PostTweetEvent(
                                    postTask.jobId,
                                    draftEntity.id
                                )
                            )
                        }
                    }
                    finish()
                } else {
                    hiddenLoadingDialog()
                    ToastUtils.showShortRes(R.string.czj)
                }
            }

            override fun onError(e: Throwable) {
                hiddenLoadingDialog()
                ToastUtils.showShortRes(R.string.czj)
            }

            override fun onComplete() {}

        }
        observable.subscribe(observer)
        addDispose(observer)
    }

    /**
     * Converts the assembled attachment on an io thread and throws when conversion yields null, so
     * the caller's onError runs. The background index becomes imageTempId, and an empty repost
     * text gets R.string.cij. An image post takes imageText from contentEditText, then inputStr,
     * then draftImageText. The chain then reads the function panel on the main thread, saves to
     * the database on io, and returns on the main thread.
     */
    private fun saveToDraft(): Observable<TweetDraft>? {
        return picassoContentPanel?.assembleAttachment()
            ?.map { attachment ->
                val draft = DraftConverter.toDraftModel(attachment)
                draft?.content?.imageTempId = mPicassoBackgroundId
                if (mPostType == POST_TYPE_REPOST) {
                    if (draft?.content?.text.isNullOrEmpty()) {
                        draft?.content?.text = ResourceUtils.getString(R.string.cij)
                    }
                } else if (draft?.content?.type == "image") {
                    if (!contentEditText.isNullOrEmpty()) {
                        draft?.content?.imageText = contentEditText!!
                    } else {
                        if (!inputStr.isNullOrEmpty()) {
                            draft?.content?.imageText = inputStr!!
                        } else {
                            if (draftImageText != null) {
                                draft?.content?.imageText = draftImageText.toString()
                            }
                        }
                    }
                }
                draft ?: throw IllegalArgumentException("attachment map to draft, return null")
            }
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            ?.doOnNext {
                // Attach the chosen location and comment setting to the draft
                val panel = picassoFunctionPanel
                val location = panel?.location
                it.content?.apply {
                    latitude = location?.latitude?.toFloat()
                    longitude = location?.longitude?.toFloat()
                    place = location?.name?.toString()
                    // The comment setting is 1 when the panel needs comments and 2 otherwise,
                    // including when the panel is null. A missing location writes null coordinates
                    // and a null place.
                    commentSetting = if (panel?.isNeedComment() == true) 1 else 2
                }
            }
            ?.observeOn(io.reactivex.schedulers.Schedulers.io())
            ?.doOnNext(DraftSaveConsumer)
            ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Opens the location picker with request code 999, passing the currently chosen location.
     */
    override fun jumpToLocation() {
        UpdateRecordLocationActivity.openForResult(
            this, 999,
            picassoFunctionPanel?.location
        )
    }

    /**
     * Stores the saved image text and the attachment's primaryLong. Without an attachment,
     * originDraftDbId stays null.
     */
    private fun processIntent() {
        val draft =
            intent.getParcelableExtra<CompositeAttachment>("composite_attachment")
        draftImageText = intent.getStringExtra(DRAFT_IMAGE_TEXT)
        if (draft != null) {
            originDraftDbId = draft.primaryLong
        }
    }

    /**
     * Merges content from a new intent into the current composer. Images replace the grid only
     * when the list is non-empty, and the first video replaces the video item. originDraftDbId
     * always takes the new primaryLong.
     */
    private fun processNewAttachment(newAttachment: CompositeAttachment?) {
        if (newAttachment == null) return

        val imageComponent = newAttachment.getAttachment(2) as? ImageAttachment
        processImage(imageComponent?.items)

        val videoComponent = newAttachment.getAttachment(4) as? VideoAttachment
        processVideo(videoComponent?.items?.getOrNull(0))

        originDraftDbId = newAttachment.primaryLong
    }

    private fun processImage(itemList: List<ImageAttachment.Item>?) {
        if (itemList == null) return
        if (!ListUtils.isEmpty(itemList)) {
            val imageComposer = mComposerManager.getElement(2) as? ImageComposer
            imageComposer?.updateItems(itemList)
        }
    }

    private fun processVideo(videoItem: VideoAttachment.Item?) {
        if (videoItem == null) return
        val videoComposer =
            mComposerManager.getElement(4) as? VideoComposerAttachment
        videoComposer?.replaceItem(videoItem)
    }

    /**
     * The promotion id is moved out of LinkRouter before anything else. Reposts fix
     * mHasTextContent to true before any text callback can arrive. Any FlagEvent with enabled set
     * closes the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postPromotionId = LinkRouter.promotionId
        LinkRouter.promotionId = null
        if (mPostType == POST_TYPE_NONE) {
            finish()
        }
        if (mPostType == POST_TYPE_REPOST) {
            mHasTextContent = true
            needCheckTextContent = false
        }
        // Bound here and unbound in onDestroy before super runs.
        SendBindHelper.bind(this)
        DeviceInfoUtils.setLightStatusBarFlag(this, true)
        CaptureActivityFinisher.finishCaptureActivities()
        processIntent()
        fromPage = intent?.extras?.getString("from", "").toString()
        addDispose(RxEventBus.getInstance().observe(FlagEvent::class.java)
            .subscribe {
                if (it.enabled) finish()
            })
    }

    override fun onDestroy() {
        SendBindHelper.unbind(this)
        super.onDestroy()
    }

    /**
     * Capture screens are closed first. The new intent then replaces the old one for later
     * getIntent calls, and its attachment is merged into the current composer.
     */
    override fun onNewIntent(intent: Intent?) {
        CaptureActivityFinisher.finishCaptureActivities()
        super.onNewIntent(intent)
        intent?.let {
            setIntent(it)
            val newAttachment =
                it.getParcelableExtra<CompositeAttachment>("composite_attachment")
            processNewAttachment(newAttachment)
        }
    }

    override fun onPause() {
        // Hides the keyboard on pause; onResume reruns updatePanelState, which can show it again
        // when there is no media or background.
        KeyboardUtils.hideKeyboardFromActivity(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        updatePanelState()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    /**
     * Runs on the io scheduler inside saveToDraft. A false save becomes an IllegalStateException,
     * which reaches onError in both save and post.
     */
    object DraftSaveConsumer : io.reactivex.functions.Consumer<TweetDraft> {
        @Throws(Exception::class)
        override fun accept(draft: TweetDraft) {
            if (!draft.save()) {
                throw IllegalStateException("failed to save draft to db")
            }
        }
    }

    /**
     * Photos picked in the album come back to the composer through launchFromPhoto; the selected
     * paths first, then the captured image of the draft info when there is one.
     */
    class PickResultHandler : ActivityCallback {
        override fun onEvent(activity: Activity, param: Bundle?, vararg params: Any?) {
            // A null result bundle is ignored. Otherwise each result entry becomes a string, and
            // key_result_picture_item supplies the captured image, if there is one.
            if (param != null) {
                val paths = PhotoAlbum.obtainResult(param).map { it.toString() }
                val draftInfo = param.getParcelable<CaptureImageDraftInfo>("key_result_picture_item")
                launchFromPhoto(activity, draftInfo, paths, null)
            }
        }
    }
}
