/*
 * Turns the panel base into a post composer. It builds a PicassoContentPanel and a
 * PicassoFunctionPanel from the same CompositeAttachment extra and acts as listener for both.
 * Panel callbacks pass through here. Text length goes to the function panel and sets a flag that
 * blocks the next button. The @ and topic buttons open search screens whose results return through
 * onActivityResult and are inserted into the content panel. Location needs the fine-location
 * permission first. Subclasses supply the right-button action, the location navigation and the
 * panel-created hooks, and set the limit through setMaxLength.
 */
package com.lorrenia.quasato.lofter.post.activity

import com.tbruyelle.rxpermissions2.RxPermissions
import com.tbruyelle.rxpermissions2.Permission
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.quasato.contentclassify.atuser.ui.AtUserActivity
import com.lorrenia.quasato.contentclassify.topic.search.ui.TopicSearchActivity
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.fragment.PicassoContentPanel
import com.lorrenia.quasato.lofter.post.fragment.PicassoFunctionPanel
import com.lorrenia.quasato.v0.capturepost.CaptureTracker
import com.horadrim.android.sargam.R
import io.reactivex.functions.Consumer

abstract class BaseTweetActivity : BasePanelActivity(), PicassoContentPanel.InteractionListener, PicassoFunctionPanel.InteractionListener {

    /**
     * Written by onTextLengthChanged and read only by the next button's click handler.
     */
    private var isContentLengthExceed: Boolean = false
    /**
     * Stays 0 until setMaxLength runs, so until then any text longer than zero counts as exceeded:
     * length 5 against 0 gives true.
     */
    private var mMaxLength: Int = 0

    /**
     * Assigned by initContentPanel, which runs inside the base onCreate, so it is set before this
     * class's own onCreate body continues.
     */
    override var picassoContentPanel: PicassoContentPanel? = null
    protected var picassoFunctionPanel: PicassoFunctionPanel? = null

    /**
     * Holds the latest text reported by the content panel through onTextChanged.
     */
    protected var inputStr: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each AppMethodBeat.i is paired with an AppMethodBeat.o carrying the same number
                // around the handler body.
                AppMethodBeat.i(38131)
                onNavigationClicked()
                AppMethodBeat.o(38131)
            }
        })
        mBtnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(38134)
                // With a limit of 140 and 141 characters the toast shows the limit and returns
                // before onRightButtonClicked, calling AppMethodBeat.o first so the pair stays
                // matched.
                if (isContentLengthExceed) {
                    ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.bz0, mMaxLength.toString()))
                    AppMethodBeat.o(38134)
                    return
                }
                onRightButtonClicked()
                AppMethodBeat.o(38134)
            }
        })
    }

    /**
     * The empty override means the base class's swipe-back setup does not run for these screens.
     */
    override fun configSwipeBack() {}

    /**
     * Read once in initFunctionPanel and passed to the function panel when it is created.
     */
    open fun isNeedRecommendTopic(): Boolean {
        return false
    }

    abstract override fun onContentPanelCreated()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    abstract override fun onFunctionPanelCreated()
    abstract fun onRightButtonClicked()
    abstract fun jumpToLocation()

    override fun onLocationClicked() {
        // requestEach emits one Permission result for the single requested permission, and the
        // subscription is handed to addDispose.
        addDispose(RxPermissions(this@BaseTweetActivity)
            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Consumer<Permission> {
                fun handlePermissionResult(permission: Permission) {
                    AppMethodBeat.i(38140)
                    // If granted, the keyboard is hidden and then jumpToLocation runs. If denied
                    // without a rationale to show, the app settings screen opens with request code
                    // 0. A denial that still allows a rationale does nothing.
                    if (permission.granted) {
                        KeyboardUtils.hideKeyboardFromActivity(this@BaseTweetActivity)
                        jumpToLocation()
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        LocationPermissionHelper.openPermissionSettingsForActivity(this@BaseTweetActivity, 0)
                    }
                    AppMethodBeat.o(38140)
                }

                override fun accept(value: Permission) {
                    AppMethodBeat.i(38137)
                    handlePermissionResult(value)
                    AppMethodBeat.o(38137)
                }
            }))
    }

    /**
     * Jump to at user
     *
     */
    override fun jumpToAtUserSearch() {
        // The chosen user comes back in onActivityResult under REQUEST_CODE_SEARCH_ATUSER as the
        // "choose_at_user" extra.
        AtUserActivity.start(this, REQUEST_CODE_SEARCH_ATUSER, THEME_LIGHT)
    }

    /**
     * Jump to search topic
     *
     */
    override fun jumpToTopicSearch() {
        // The chosen topic returns under REQUEST_CODE_SEARCH_TOPIC with the "choose_topic" and
        // "is_official" extras.
        TopicSearchActivity.openForResult(this,
            REQUEST_CODE_SEARCH_TOPIC,
            THEME_LIGHT,
            "from_picasso")

    }

    override fun onPostSingClick() {
        LinkRouter.openUrl(this, DeepLinkUtils.getPublishLibraryUrl())
    }

    override fun onPostVideoClick() {
        LinkRouter.openUrl(this, DeepLinkUtils.getCameraVideoUrl())
    }

    override fun onImageButtonClicked() {

    }


    override fun onTextLengthChanged(number: Int) {
        picassoFunctionPanel?.setTextLength(number)
        // Strictly greater: with a limit of 100, length 100 is allowed and 101 sets the flag.
        isContentLengthExceed = number > mMaxLength
    }

    override fun onAtButtonClicked() {
        jumpToAtUserSearch()
    }

    override fun onTopicButtonClicked() {
        jumpToTopicSearch()
    }

    override fun onTextChanged(inputStr: String) {
        this.inputStr = inputStr
    }

    override fun onRecommendTopicClicked(topicModel: TopicModel) {
        // The tap is logged even when the topic has no name. Only a named topic is inserted, and a
        // null isOfficial counts as not official.
        CaptureTracker.logRecommendTopic(getCurrentPageName(), getSourceName(), topicModel?.topicId, topicModel?.name)
        topicModel?.name?.let { value ->
            picassoContentPanel?.insertTopic(value, topicModel.isOfficial == true)
        }
    }

    override fun onHotTopics(topicList: List<TopicModel>?) {
    }

    override fun onBackgroundChanged(model: PicassoStickerComponent.Model, defaultText: String) {
        picassoContentPanel?.setEditBackground(model, defaultText)
    }

    override fun initContentPanel(@IdRes containerViewId: Int) {
        // Both panels read this same extra, which may be null when the intent carries none.
        val compositeAttachment = intent.extras?.getParcelable<CompositeAttachment>(COMPOSITE_ATTACHMENT)
        val contentPanel = PicassoContentPanel.newInstance(compositeAttachment)
        // The transaction commits synchronously, so the fragment is attached before the field
        // below is assigned and the base onCreate continues.
        supportFragmentManager.beginTransaction().replace(containerViewId,
            contentPanel)
            .commitNowAllowingStateLoss()
        picassoContentPanel = contentPanel
    }

    override fun initFunctionPanel(@IdRes containerViewId: Int) {
        val compositeAttachment = intent.extras?.getParcelable<CompositeAttachment>(COMPOSITE_ATTACHMENT)
        val functionPanel = PicassoFunctionPanel.newInstance(compositeAttachment, isNeedRecommendTopic())
        supportFragmentManager.beginTransaction().replace(containerViewId, functionPanel)
            .commitNowAllowingStateLoss()
        picassoFunctionPanel = functionPanel
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SEARCH_ATUSER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val model = data.getParcelableExtra<AtUserRecordModel>("choose_at_user")
                    model?.let {
                        // Both the id and the stage name must be present. Otherwise the result is
                        // dropped without inserting anything.
                        if (it.id != null && it.stageName != null) {
                            picassoContentPanel?.insertAt(it.id!!, it.stageName!!)
                        }
                    }
                }
            }
            REQUEST_CODE_SEARCH_TOPIC -> {
                if (resultCode == Activity.RESULT_OK) {
                    val topicStr = data?.getStringExtra("choose_topic")
                    // isOfficial is null only when data is null, and then topicStr is null too, so
                    // nothing is inserted.
                    val isOfficial = data?.getBooleanExtra("is_official", false)
                    topicStr?.let {
                        picassoContentPanel?.insertTopic(it, isOfficial
                            ?: false)
                    }
                }
            }
            // Request code 999 is routed to the location handler whatever the resultCode is.
            999 -> processLocationResult(data)
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun onNavigationClicked() {
        onBackPressed()
    }

    private fun processLocationResult(data: Intent?) {
        // Without data the location is left as it was. Data without the "selected_location" extra
        // passes null to setLocation.
        if (data == null) return
        val location: LocationModel? = data.getParcelableExtra("selected_location")
        picassoFunctionPanel?.setLocation(location)
    }

    /**
     * 设置内容最大长度
     *
     * @param maxLength 最大长度
     */
    protected fun setMaxLength(maxLength: Int) {
        // The limit is kept here for the next button check and forwarded to the function panel. If
        // that panel does not exist yet, only the local value is updated.
        mMaxLength = maxLength
        picassoFunctionPanel?.setMaxTextLength(maxLength)
    }

    companion object {

        const val REQUEST_CODE_SEARCH_ATUSER = 222
        const val REQUEST_CODE_SEARCH_TOPIC = 111
        const val COMPOSITE_ATTACHMENT = "composite_attachment"
    }
}
