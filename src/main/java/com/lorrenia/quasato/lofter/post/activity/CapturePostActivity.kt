/*
 * Runs the screen where captured video or images get a caption, topics, mentions and a location
 * before being posted. The companion open methods turn a CaptureInfo or a TweetDraft into a
 * CompositeAttachment, pack it into the Intent and start the activity. onCreate applies the theme
 * from that Intent, wires the views and hands the Intent to a CapturePostPresenter. The presenter
 * then drives the screen through the PostComposerView callbacks such as showImageContent,
 * showVideoContent, showLocation and showTextContent. Clicks, a typed '#' or '@', and activity
 * results are forwarded to the presenter or open search screens, and Rx subscriptions are kept
 * through addDispose.
 */
package com.lorrenia.quasato.lofter.post.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.previewandedit.ui.CaptureEditActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.location.LocationModel
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.ActivityUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.moveCursorToEnd
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.quasato.post.sticker.PostComposerPresenter
import com.lorrenia.quasato.post.sticker.PostComposerView
import com.lorrenia.quasato.capturepost.CapturePostPresenter
import com.lorrenia.quasato.contentclassify.atuser.ui.AtUserActivity
import com.lorrenia.quasato.contentclassify.topic.search.ui.TopicSearchActivity
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.event.PostTweetEvent
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.general.view.RichEditorHelper
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.converter.DraftConverter
import com.lorrenia.quasato.lofter.composer.converter.TextLengthCounter
import com.lorrenia.quasato.lofter.composer.image.ImageAttachment
import com.lorrenia.quasato.lofter.composer.video.VideoAttachment
import com.lorrenia.quasato.lofter.post.component.CapturePostImageComponent
import com.lorrenia.quasato.profile.DividerGridItemDecoration
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.helpers.PublishLauncher
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.observers.DisposableObserver

class CapturePostActivity : MVPActivity<PostComposerPresenter, PostComposerView>(), PostComposerView {

    /**
     * Set from THEME_KEY in handleTheme. Only the exact value THEME_LIGHT selects the light style,
     * the light status bar and light child screens. Any other value, including a missing extra,
     * behaves as dark.
     */
    private var mTheme: String = THEME_DARK

    /**
     * Created on first use. showImageContent registers a CapturePostImageComponent on it and
     * commits the image items.
     */
    val mImageAdapter by lazy { LegoAdapter() }
    /**
     * Loading dialog shown by showLoading and closed by hideLoading; onDestroy dismisses it again
     * so it does not outlive the activity.
     */
    val mLoading by lazy { OptionDialogController(this) }

    // Rejects input once the resulting text would reach MAX_INPUT_LENGTH.
    private object MaxLengthFilter : InputFilter {
        /**
         * Builds the text as it would look after the edit and counts it with TextLengthCounter.
         * For example, dest "abc" with dstart 1, dend 2 and source "xy" gives "a" + "xy" + "c" =
         * "axyc". Returning "" drops the whole insertion, and returning null keeps it. Deletions
         * have an empty source, so they always pass. Because the check is >=, an accepted text
         * counts at most MAX_INPUT_LENGTH - 1.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            if (source?.isNotEmpty() == true) {
                val destTextLength = dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length).toString()
                val length = TextLengthCounter.count(destTextLength)
                if (length >= MAX_INPUT_LENGTH) {
                    ToastUtils.showShortCentered(ResourceUtils.getString(R.string.hy, MAX_INPUT_LENGTH))
                    return ""
                }
            }
            return null
        }
    }

    /**
     * Negative-button handler for the back dialog. It only closes the dialog and leaves the screen
     * open, without saving or logging.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }


    companion object {
        const val CAPTURE_INFO = "capture_info"
        const val COMPOSITE_ATTACHMENT = "composite_attachment"
        const val IS_FROM_DRAFT = "is_from_draft"
        const val TOPIC_NAME = "topic_name"

        const val THEME_KEY = "theme_key"
        const val THEME_LIGHT = "light"
        const val THEME_DARK = "dark"

        /**
         * Compared against TextLengthCounter's count rather than the raw character length.
         */
        const val MAX_INPUT_LENGTH = 140

        /**
         * Request codes passed to the topic search, at-user search and location picker, then
         * matched again in onActivityResult.
         */
        const val REQUEST_CODE_SEARCH_TOPIC = 111
        const val REQUEST_CODE_SEARCH_AT_USER = 222
        const val REQUEST_CODE_LOCATION = 333

        @JvmStatic
        private fun open(context: Context, attachment: CompositeAttachment, captureInfo: CaptureInfo?, isFromDraft: Boolean = false) {
            val intent = Intent(context, CapturePostActivity::class.java)
            intent.putExtra(COMPOSITE_ATTACHMENT, attachment)
            intent.putExtra(CAPTURE_INFO, captureInfo)
            // The same CaptureInfo is also stored under the literal key extra_capture_info.
            // logNextRecord and pageOpenRecordParams read only the CAPTURE_INFO copy.
            intent.putExtra("extra_capture_info", captureInfo)
            intent.putExtra(IS_FROM_DRAFT, isFromDraft)
            intent.putExtra(THEME_KEY, THEME_LIGHT)

            // a pending topic is handed on once, then cleared
            val topic = RecordTopicManager.captureTopic
            if (topic != null) {
                intent.putExtra(TOPIC_NAME, topic.name)
                RecordTopicManager.storeTopic(null)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun open(context: Context, captureInfo: CaptureInfo?) {
            val attachment = DraftConverter.fromCaptureInfo(captureInfo)
            attachment?.let {
                open(context, it, captureInfo)
            }
        }

        @JvmStatic
        fun openDraft(ctx: Context, draftEntity: TweetDraft) {
            val videoId = draftEntity.content?.firstVideoId
            videoId?.run {
                val captureInfo = CaptureFacade.queryCaptureInfo(videoId)
                captureInfo?.videoInfo?.descInfo = draftEntity.content?.text
                val attachment = DraftConverter.fromDraftModel(captureInfo, draftEntity)
                captureInfo?.tweetDraftId = draftEntity.id
                attachment?.let {
                    open(ctx, it, captureInfo, true)
                }
            }
        }
    }

    val toolbar by ViewFinder.bindView<Toolbar>(this, R.id.d8c)
    val llContent by ViewFinder.bindView<View>(this, R.id.bmq)
    val richEditText by ViewFinder.bindView<RichEditText>(this, R.id.egz)
    val lytOuter by ViewFinder.bindView<FrameLayout>(this, R.id.bwp)
    val ivVideo by ViewFinder.bindView<ImageView>(this, R.id.b_3)
    val imageRecyclerView by ViewFinder.bindView<RecyclerView>(this, R.id.als)
    val atUser by ViewFinder.bindView<View>(this, R.id.bm7)
    val topicParent by ViewFinder.bindView<View>(this, R.id.d94)
    val locationParent by ViewFinder.bindView<View>(this, R.id.brz)
    val ivLocation by ViewFinder.bindView<ImageView>(this, R.id.b46)
    val tvLocation by ViewFinder.bindView<TextView>(this, R.id.dkx)
    val tvDraft by ViewFinder.bindView<TextView>(this, R.id.df9)
    val tvPost by ViewFinder.bindView<TextView>(this, R.id.dp4)
    val llSaveToAlbum by ViewFinder.bindView<LinearLayout>(this, R.id.bpj)
    val cbSaveToAlbum by ViewFinder.bindView<CheckBox>(this, R.id.r8)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme must run before setContentView, otherwise the inflated views keep the default
        // theme.
        handleTheme()
        setContentView(R.layout.ak)
        if (THEME_LIGHT == mTheme) {
            DeviceInfoUtils.setLightStatusBarFlag(this, true)
        } else {
            DeviceInfoUtils.setLightStatusBarFlag(this, false)
        }
        initViews()
        // The presenter receives the launching Intent only after initViews, once every listener
        // that calls back into it exists.
        presenter().let {
            it.intent = intent
        }
        SendBindHelper.bind(this)
    }

    override fun createPresenter(): PostComposerPresenter = CapturePostPresenter()

    override fun configSwipeBack() {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        mLoading.dismissDialog()
        SendBindHelper.unbind(this)
        super.onDestroy()
    }

    override fun onPause() {
        KeyboardUtils.helper.hideKeyboardFromActivity(this)
        super.onPause()
    }

    /**
     * An empty list hides the grid. Otherwise each call sets a new 3-column GridLayoutManager,
     * adds a divider decoration, registers a new component and commits the items.
     */
    override fun showImageContent(items: List<ImageAttachment.Item>) {
        if (ListUtils.isEmpty(items)) {
            imageRecyclerView.visibility = View.GONE
        } else {
            imageRecyclerView.visibility = View.VISIBLE
            imageRecyclerView.layoutManager = GridLayoutManager(this, 3)
            imageRecyclerView.addItemDecoration(DividerGridItemDecoration(ResourceUtils.getDrawable(R.drawable.z6)))
            val componentImage = CapturePostImageComponent()
            // On click, the non-null imagePaths of all items are collected and opened in
            // PostPreviewImageActivity at the clicked position.
            componentImage.listener = (object : CapturePostImageComponent.ItemClickListener {
                override fun onItemClick(position: Int) {
                    if (items != null) {
                        val paths = ArrayList<String>()
                        items.forEach {
                            it.imagePath?.run {
                                paths.add(it.imagePath ?: return)
                            }
                        }
                        PostPreviewImageActivity.start(this@CapturePostActivity, paths, position)
                    }
                }
            })
            mImageAdapter.register(componentImage)
            imageRecyclerView.adapter = mImageAdapter

            mImageAdapter.commitData(items)
        }
    }

    override fun showVideoContent(item: VideoAttachment.Item) {
        if (item == null) {
            lytOuter.visibility = View.GONE
        } else {
            lytOuter.visibility = View.VISIBLE
            // Without a cover, Glide decodes the frame at time 0 of the video file. Memory and
            // disk caches are skipped for that frame, so it is decoded again on every bind.
            if (item.coverPath.isNullOrEmpty()) {
                GlideApp.with(ivVideo)
                    .load(item.videoPath)
                    .apply(RequestOptions().frame(0L))
                    .placeholder(R.drawable.a_i)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivVideo)
            } else {
                bindVideoCover(item.coverPath)
            }
            // Tapping the preview reopens the capture editor with the presenter's current
            // CaptureInfo.
            lytOuter.setOnClickListener {
                CaptureFacade.openEditor(this, presenter().getCaptureInfo())
            }
        }
    }

    override fun updateVideoCover(cover: String) {
        bindVideoCover(cover)
    }

    override fun insertTopic(topicName: String) {
        RichEditorHelper.insertTopic(richEditText, topicName)
    }

    override fun showLocation(location: LocationModel) {
        // A location missing either latitude or longitude counts as no location: the label is
        // cleared and the other icon is shown.
        if (location == null || location.latitude == null || location.longitude == null) {
            tvLocation.text = null
            ivLocation.setImageResource(R.drawable.b62)
        } else {
            tvLocation.text = ResourceUtils.safeText(location.name)
            ivLocation.setImageResource(R.drawable.b63)
        }
    }

    override fun showTextContent(text: CharSequence) {
        if (text != null && text.isNotEmpty()) {
            // Each emission moves the cursor to the end of the text, so the caret follows the
            // restored hashtag text. Errors and completion are ignored.
            val observer = object : DisposableObserver<CharSequence>() {
                override fun onNext(t: CharSequence) {
                    richEditText.moveCursorToEnd()
                }

                override fun onComplete() {}

                override fun onError(e: Throwable) {}
            }
            HashTagTextUtils.observeText(text, richEditText).subscribe(observer)
            // Registered with addDispose so the subscription is disposed with the activity's other
            // subscriptions.
            addDispose(observer)
        }
    }

    override fun showTextHint(text: CharSequence) {
        if (text != null && text.isNotEmpty()) {
            richEditText.hint = text
        }
    }

    override fun getTextContent(): Editable? = richEditText.editableText

    /**
     * Setting isChecked fires the listener registered in initViews whenever the state changes, so
     * the presenter gets the value back through setBosChecked.
     */
    override fun checkBosCheck(checked: Boolean) {
        cbSaveToAlbum.isChecked = checked
    }

    override fun jumpToMainTab(publishType: Int, tweetId: Long) {
        PublishLauncher.startPublish(this, PostTweetEvent(publishType, tweetId))
    }

    /**
     * Finishes the capture screens through CaptureActivityFinisher before finishing this activity.
     */
    override fun close() {
        CaptureActivityFinisher.finishCaptureActivities()
        finish()
    }

    override fun showLoading() {
        // Skipped when the activity is no longer alive, so the dialog is not shown or dismissed on
        // a dead window.
        if (ActivityUtils.isActivityAlive(this))
            mLoading.showDialogWithTouchOutside(false)
    }

    override fun hideLoading() {
        if (ActivityUtils.isActivityAlive(this))
            mLoading.dismissDialog()
    }

    private fun handleTheme() {
        mTheme = (intent.getStringExtra(THEME_KEY) ?: THEME_DARK)
        if (THEME_LIGHT == mTheme) {
            setTheme(R.style.a5)
        } else {
            setTheme(R.style.a4)
        }
    }

    private fun initViews() {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        llContent.setOnClickListener {
            KeyboardUtils.helper.showKeyboard(richEditText)
        }
        // Only onTextChanged has work to do; the other two callbacks are empty.
        richEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // before == 0 && count == 1 means exactly one character was inserted, for example
                // one typed key. Pasting "#abc" gives count 4 and does not open the search. The
                // typed '#' stays in the text.
                if (before == 0 && count == 1) {
                    val string = charSequence.subSequence(start, start + count).toString()
                    when (string) {
                        "#" -> jumpToTopicSearch()
                    }
                }
            }
        })
        richEditText.addFilter(MaxLengthFilter)
        // Unlike '#', a typed '@' is removed by returning "" before the at-user search opens. Only
        // a source that is exactly "@" matches, so pasted "@name" passes through unchanged.
        richEditText.addFilter(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                if (source?.isEmpty() == false) {
                    if ("@" == source?.toString()) {
                        jumpToAtUserSearch()
                        return ""
                    }
                }
                return null
            }
        })
        atUser.setOnClickListener {
            jumpToAtUserSearch()
        }
        topicParent.setOnClickListener {
            jumpToTopicSearch()
        }
        locationParent.setOnClickListener {
            // A granted permission opens the location picker, passing the light-theme flag. A
            // denial with shouldShowRequestPermissionRationale false, such as "don't ask again",
            // opens the app's permission settings. Any other denial does nothing.
            val rxPermissions = RxPermissions(this)
            addDispose(rxPermissions
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe({
                    if (it.granted) {
                        presenter().openLocationPicker(this, REQUEST_CODE_LOCATION, (THEME_LIGHT == mTheme))
                    } else if (!it.shouldShowRequestPermissionRationale) {
                        LocationPermissionHelper.openPermissionSettingsForActivity(this, 0)
                    }
                }))
        }
        tvDraft.setOnClickListener {
            // Runs only after RxTempUserHelper reports a logged-in user, and then passes the
            // current editor text to presenter().setTextHint.
            addDispose(RxTempUserHelper(this@CapturePostActivity).requestLoginStatus(false)
                .subscribe({ login ->
                    if (login) {
                        presenter().setTextHint(richEditText.text)
                    }
                }))
        }
        tvPost.setOnClickListener {
            // Also gated on login. The "post" click is logged before the text goes to
            // presenter().setTextContent.
            addDispose(RxTempUserHelper(this@CapturePostActivity).requestLoginStatus(false)
                .subscribe({ login ->
                    if (login) {
                        logNextRecord("post")
                        presenter().setTextContent(richEditText.text)
                    }
                }))
        }
        // Deferred with post so focus and the keyboard are requested once the view is attached and
        // laid out.
        richEditText.post {
            richEditText.isFocusable = true
            richEditText.isFocusableInTouchMode = true
            KeyboardUtils.helper.showKeyboard(richEditText)
        }
        // The whole row toggles the checkbox, and the checkbox listener below forwards every
        // change to the presenter.
        llSaveToAlbum.setOnClickListener {
            cbSaveToAlbum.isChecked = !cbSaveToAlbum.isChecked
        }
        cbSaveToAlbum.setOnCheckedChangeListener { _, isChecked ->
            presenter().setBosChecked(isChecked)
        }
    }

    private fun jumpToTopicSearch() {
        // Any theme other than THEME_LIGHT is passed on as THEME_DARK.
        val destTheme = if (mTheme == THEME_LIGHT) {
            THEME_LIGHT
        } else {
            THEME_DARK
        }

        TopicSearchActivity.openForResult(this, REQUEST_CODE_SEARCH_TOPIC, destTheme)
    }

    private fun jumpToAtUserSearch() {
        val destTheme = if (mTheme != THEME_LIGHT) {
            THEME_DARK
        } else {
            THEME_LIGHT
        }

        AtUserActivity.openForResult(this, REQUEST_CODE_SEARCH_AT_USER, destTheme)
    }

    private fun bindVideoCover(cover: String?) {
        GlideApp.with(ivVideo).load(cover).placeholder(R.drawable.a_i)
            .into(ivVideo)
    }

    private fun logNextRecord(type: String?) {
        val map = LinkedHashMap<String, Any?>()
        map["type"] = type
        // Reads CaptureInfo back from the launch Intent. A missing extra or another Parcelable
        // type logs "" as capture_source.
        map["capture_source"] = (intent.getParcelableExtra<Parcelable>(CAPTURE_INFO) as? CaptureInfo)?.captureSource ?: ""
        AppEventLogger
            .getInstance()
            .trackClick(
                currentPageName,
                null,
                sourceName,
                map
            )
    }

    override fun getCurrentPageName(): String = "post_video"

    override fun pageOpenRecordParams(): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        map["capture_source"] = (intent.getParcelableExtra<Parcelable>(CAPTURE_INFO) as? CaptureInfo)?.captureSource ?: ""
        return map
    }

    /**
     * Close events carry the same capture_source map as open events.
     */
    override fun pageCloseRecordParams(): Map<String, Any> = pageOpenRecordParams()

    override fun onBackPressed() {
        // With content, leaving needs confirmation in a dialog. Without content, the screen leaves
        // at once. Either way checkAndSavePostData runs before super.onBackPressed finishes the
        // activity.
        val hasContent = presenter().hasContent()
        if (hasContent) {
            val simpleDialog = DialogUtils.createMessageDialog(
                this, null,
                ResourceUtils.getString(R.string.hx),
                ResourceUtils.getString(R.string.hw),
                DialogInterface.OnClickListener { _, _ ->
                    logNextRecord("back")
                    checkAndSavePostData()
                    super.onBackPressed()
                }, ResourceUtils.getString(R.string.feed_d), DismissClickListener
            )
            simpleDialog?.show()
        } else {
            checkAndSavePostData()
            logNextRecord("back")
            super.onBackPressed()
        }
    }

    private fun checkAndSavePostData() {
        // IS_FROM_DRAFT defaults to false, so only screens opened by openDraft skip
        // presenter().publish() when leaving.
        val isFromDraft = intent.getBooleanExtra(IS_FROM_DRAFT, false)
        if (!isFromDraft) {
            presenter().publish()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK, such as a cancelled search, are ignored for every request
        // code.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_SEARCH_TOPIC -> {
                    if (RESULT_OK == resultCode) {
                        // A missing is_official leaves isOfficial null, which is treated as false.
                        val topic = data?.getStringExtra("choose_topic")
                        val isOfficial = data?.getBooleanExtra("is_official", false)
                        if (topic != null) {
                            RichEditorHelper.insertTopic(richEditText, topic, isOfficial == true)
                        }
                    }
                }
                REQUEST_CODE_SEARCH_AT_USER -> {
                    // Nothing is inserted unless the result carries an AtUserRecordModel with a
                    // non-null id. The stageName is passed as given.
                    if (data == null) return
                    val userInfoBean = data.getParcelableExtra<AtUserRecordModel>("choose_at_user")
                        ?: return
                    val userId = userInfoBean.id ?: return
                    val userName = userInfoBean.stageName
                    RichEditorHelper.insertAtUser(richEditText, userName, userId)
                }
                REQUEST_CODE_LOCATION -> {
                    // The parcelable may be null here, and it is passed to setLocation unchanged.
                    val locationModel = data?.getParcelableExtra<LocationModel>("selected_location")
                    presenter().setLocation(locationModel)
                }
                999 -> {
                    // Result for request code 999 carries an EditVideoCoverModel under
                    // key_cover_info, which goes to presenter().setVideoCover only when present.
                    val editVideoCoverModel = data?.getParcelableExtra<EditVideoCoverModel>("key_cover_info")
                    editVideoCoverModel?.run {
                        presenter().setVideoCover(editVideoCoverModel)
                    }
                }
                else -> {

                }
            }
        }
    }
}
