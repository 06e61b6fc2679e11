/*
 * Runs the bottom function bar of a post editor and passes most button taps to the host activity
 * through InteractionListener, while keeping the chosen location and the allow-comments checkbox.
 * The presenter loads topics when the view is created, and loads stickers only after the host
 * calls initBottomChoseView. Its results come back through setData, setDefaultText,
 * setDefaultSticker, showTopicData and showHotTopicData. A background picked from the strip, from
 * AllStickerFragment or as the default goes through onStickerChose, which tells the host and then
 * the presenter. A window layout listener added in onStart lifts the bar above the soft keyboard
 * and is removed in onDestroy.
 */
package com.lorrenia.quasato.lofter.post.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.location.LocationModel
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.keyboard.KeyboardUtils.KeyboardListener
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isNullOrEmptyCollection
import com.lorrenia.framework.utils.view.setBottomMargin
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.lofter.composer.ComposerFunctionView
import com.lorrenia.quasato.lofter.composer.base.CompositeAttachment
import com.lorrenia.quasato.lofter.composer.comment.CommentAttachment
import com.lorrenia.quasato.lofter.composer.location.LocationAttachment
import com.lorrenia.quasato.lofter.post.adapter.PicassoStickerAdapter
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.view.CreationSelectView
import com.lorrenia.quasato.post.sticker.TopicStickerPresenter
import com.lorrenia.quasato.post.sticker.TopicStickerView
import com.lorrenia.quasato.capturepost.StickerPresenter
import java.util.Random

/**
 * Serves as its own TopicStickerView, so presenter results land in the overrides below, and as the
 * listener that receives picks from AllStickerFragment.
 */
class PicassoFunctionPanel : MVPFragment<TopicStickerPresenter, TopicStickerView>(), TopicStickerView, AllStickerFragment.StickerChoiceListener {

    /**
     * The host activity must implement this, because onAttach throws otherwise.
     */
    interface InteractionListener {
        /**
         * defaultText is an empty string when the presenter has supplied no default texts.
         */
        fun onBackgroundChanged(model: PicassoStickerComponent.Model, defaultText: String)

        /**
         * 点击了位置
         */
        fun onLocationClicked()

        /**
         * 选择了推荐话题
         */
        fun onRecommendTopicClicked(model: TopicModel)

        /**
         * 热门话题
         */
        fun onHotTopics(topics: List<TopicModel>?)

        /**
         * 图片按钮点击事件回调
         */
        fun onImageButtonClicked()

        /**
         * at按钮点击事件回调
         */
        fun onAtButtonClicked()

        /**
         * topic按钮点击事件回调
         */
        fun onTopicButtonClicked()

        fun onPostVideoClick()

        fun onPostSingClick()

        fun onFunctionPanelCreated()
    }

    companion object {
        @JvmStatic
        fun newInstance(attachment: CompositeAttachment?, needRecommendTopic: Boolean = false, imageFunctionEnable: Boolean = true): PicassoFunctionPanel {
            val fragment = PicassoFunctionPanel()
            val args = Bundle()
            args.putParcelable(ARG_COMPOSITE_ATTACHMENT, attachment)
            args.putBoolean(ARG_NEED_RECOMMEND_TOPIC, needRecommendTopic)
            args.putBoolean(ARG_IMAGEFUNCTION_ENABLE, imageFunctionEnable)
            fragment.arguments = args
            return fragment
        }

        private const val ARG_COMPOSITE_ATTACHMENT = "composite_attachment"
        private const val ARG_NEED_RECOMMEND_TOPIC = "need_recommend_topic"
        private const val ARG_IMAGEFUNCTION_ENABLE = "arg_imagefunction_enable"
    }

    private val commentView: LinearLayout by bindView(R.id.bmp)
    private val commentCheckBox: CheckBox by bindView(R.id.qp)
    private val ivLocationIc: ImageView by bindView(R.id.b49)
    private val tvLocationText: TextView by bindView(R.id.b4a)
    private val ivLocationDelete: ImageView by bindView(R.id.b48)

    private val creationSelectView: CreationSelectView by bindView(R.id.zd)
    private val composerFunctionView: ComposerFunctionView by bindView(R.id.ke)
    /**
     * Stays null unless needRecommendTopic is true, and in that case showTopicData does nothing.
     */
    private var picassoTopicPanel: PicassoTopicPanel? = null

    /**
     * Backs the public location property, where null means no place is chosen.
     */
    private var selectedLocationModel: LocationModel? = null
    private var compositeAttachment: CompositeAttachment? = null
    private var mInteractionListener: InteractionListener? = null
    private var mPicassoStickerList: List<Any>? = null
    /**
     * Set by the presenter through setDefaultText, and randomDefaultText picks one entry from it.
     */
    private var defalutText: List<String>? = null
    /**
     * Holds the handle returned by addWindowListener so that onStart and onDestroy can unregister
     * the same listener.
     */
    private var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val mKeyboardListener = object : KeyboardListener {
        override fun onKeyboardShown(height: Int) {
            // Below KITKAT the bar is not raised, but hiding the keyboard still resets its margin
            // to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                composerFunctionView.setBottomMargin(height)
            }
        }

        override fun onKeyboardHidden(height: Int) {
            composerFunctionView.setBottomMargin(0)
        }
    }
    /**
     * 是否需要请求推荐话题数据
     */
    private var needRecommendTopic: Boolean = false

    /**
     * 是否开启图片功能
     */
    private var mImageFunctionEnable: Boolean = true

    override fun createPresenter(): TopicStickerPresenter {
        return StickerPresenter(mPicassoStickerList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeAttachment = arguments?.getParcelable(ARG_COMPOSITE_ATTACHMENT)
        // Both flags fall back to false and true only when no arguments are present.
        needRecommendTopic = arguments?.getBoolean(ARG_NEED_RECOMMEND_TOPIC) ?: false
        mImageFunctionEnable = arguments?.getBoolean(ARG_IMAGEFUNCTION_ENABLE) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.w3, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InteractionListener) {
            mInteractionListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Removing before adding keeps one listener when onStart runs again after onStop. On the first
     * start, the removed value is still null.
     */
    override fun onStart() {
        super.onStart()
        activity?.let {
            KeyboardUtils.removeWindowListener(it, mOnGlobalLayoutListener)
            mOnGlobalLayoutListener = KeyboardUtils.addWindowListener(it, mKeyboardListener)
        }
    }

    /**
     * initViews runs first so that the topic panel exists before loadTopics can deliver data to
     * showTopicData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        mInteractionListener?.onFunctionPanelCreated()
        presenter().loadTopics()
    }

    /**
     * 删除位置
     */
    private fun deleteLocation() {
        // The cast selects the LocationModel overload, which clears the location and the UI. The
        // LocationAttachment overload ignores null.
        setLocation(null as LocationModel?)
    }

    private fun initTopicPanel() {
        picassoTopicPanel = PicassoTopicPanel.newInstance()
        picassoTopicPanel?.setTopicClickListener {
            it?.let { topic -> mInteractionListener?.onRecommendTopicClicked(topic) }
        }
        picassoTopicPanel?.let {
            // commitNow attaches the panel at once, before any topic results arrive.
            childFragmentManager.beginTransaction()
                    .replace(R.id.d93, it)
                    .commitNowAllowingStateLoss()
        }
    }

    private fun initViews() {
        creationSelectView.showAllClickListener = View.OnClickListener { showAllStickerFragment() }
        composerFunctionView.setBgTextClickListener(View.OnClickListener { showAllStickerFragment() })
        composerFunctionView.setImageButtonClickListener(View.OnClickListener {
            mInteractionListener?.onImageButtonClicked()
        })
        composerFunctionView.setAtButtonClickListener(View.OnClickListener {
            mInteractionListener?.onAtButtonClicked()
        })
        composerFunctionView.setTopicButtonClickListener(View.OnClickListener {
            mInteractionListener?.onTopicButtonClicked()
        })
        composerFunctionView.setLocationClickListener(View.OnClickListener {
            mInteractionListener?.onLocationClicked()
        })
        composerFunctionView.setPostVideoClickListener(View.OnClickListener {
            mInteractionListener?.onPostVideoClick()
        })
        composerFunctionView.setPostSingClickListener(View.OnClickListener {
            mInteractionListener?.onPostSingClick()
        })
        ivLocationIc.setOnClickListener {
            mInteractionListener?.onLocationClicked()
        }
        tvLocationText.setOnClickListener {
            mInteractionListener?.onLocationClicked()
        }
        ivLocationDelete.setOnClickListener {
            deleteLocation()
        }
        // 7: location attachment, 8: comment attachment
        val location = compositeAttachment?.getAttachment(7) as LocationAttachment?
        setLocation(location)
        // A missing comment attachment leaves the checkbox checked.
        val comment = compositeAttachment?.getAttachment(8) as CommentAttachment?
        setComment(comment)

        if (needRecommendTopic) {
            initTopicPanel()
        }
        // Applies the flag taken from the arguments in onCreate.
        setImageFunctionEnable(mImageFunctionEnable)
    }


    /**
     * 显示所有贴纸Fragment
     */
    private fun showAllStickerFragment() {
        // Hides the keyboard first so the sheet does not open behind it.
        KeyboardUtils.hideKeyboardFromActivity(activity)
        activity?.apply {
            // Drops placeholder models whose index is "empty_model_index". For example, [A,
            // placeholder, B] becomes [A, B]. A null list stays null.
            val list = mPicassoStickerList?.filterNotTo(ArrayList()) { it is PicassoStickerComponent.Model && "empty_model_index" == it.index }
            val fragment = AllStickerFragment.newInstance(list)
            fragment.setListener(this@PicassoFunctionPanel)
            fragment.showAllowingStateLoss(supportFragmentManager, AllStickerFragment::class.java.simpleName)
        }
    }

    override fun setData(data: List<Any>?) {
        mPicassoStickerList = data
        // A null or empty list hides the background text button, but a later non-empty list does
        // not show it again.
        if (data.isNullOrEmptyCollection()) {
            composerFunctionView.setBgTextFunctionVisible(View.GONE)
        }
    }

    /**
     * The presenter's default sticker takes the same path as a user pick.
     */
    override fun setDefaultSticker(model: PicassoStickerComponent.Model) {
        onStickerChose(model)
    }

    override fun onStickerChose(model: PicassoStickerComponent.Model) {
        // The host receives the background with a random default text, and then the presenter
        // records the selection.
        mInteractionListener?.onBackgroundChanged(model, randomDefaultText())
        presenter().selectSticker(model)
    }

    override fun showTopicData(models: List<TopicModel>) {
        // Passes a mutable copy because the panel takes a MutableList.
        picassoTopicPanel?.showTopicData(models.toMutableList())
    }

    override fun showHotTopicData(hotTopics: List<TopicModel>) {
        mInteractionListener?.onHotTopics(hotTopics)
    }

    /**
     * Forwards the limit to the function bar, and setTextLength updates the shown count against
     * it.
     */
    fun setMaxTextLength(maxLength: Int) {
        composerFunctionView.maxTextLength = maxLength
    }

    fun setTextLength(number: Int) {
        composerFunctionView.updateDescCount(number)
    }

    /**
     * 随机选择一个默认字符串
     */
    private fun randomDefaultText(): String {
        defalutText?.apply {
            if (isNotEmpty()) {
                // With three texts, nextInt(3) returns 0, 1 or 2. A null or empty list falls
                // through to return an empty string.
                return get(Random().nextInt(size))
            }
        }
        return ""
    }

    override fun setDefaultText(texts: MutableList<String>?) {
        defalutText = texts
    }

    private fun setComment(commentAttachment: CommentAttachment?) {
        if (commentAttachment != null) {
            // Only a source of 1 checks the box, and any other value unchecks it.
            commentCheckBox.isChecked = commentAttachment.source == 1
        } else {
            commentCheckBox.isChecked = true
        }
    }

    private fun setLocation(locationAttachment: LocationAttachment?) {
        if (locationAttachment != null) {
            val model = LocationModel(null, locationAttachment.placeName, null, locationAttachment.latitude?.toDouble(), locationAttachment.longitude?.toDouble(), null)
            setLocation(model)
        }
    }

    /**
     * The host calls this after a place is picked, and it updates both the function bar and the
     * inline location row.
     */
    fun setLocation(locationModel: LocationModel?) {
        selectedLocationModel = locationModel
        composerFunctionView.setLocationName(locationModel?.name)
        updateLocationName()
    }

    /**
     * 位置
     */
    val location: LocationModel?
        get() = selectedLocationModel

    /**
     * 是否勾选可以评论
     */
    fun isNeedComment(): Boolean {
        // Reads the checkbox directly, so it reflects the attachment default until the user
        // toggles it.
        return commentCheckBox.isChecked
    }

    /**
     * 设置图片功能是否可用
     */
    fun setImageFunctionEnable(isEnable: Boolean) {
        composerFunctionView.setImageFunctionEnable(isEnable)
    }

    /**
     * 设置图片功能可见性
     */
    fun setImageFunctionVisible(visible: Int) {
        composerFunctionView.setImageFunctionVisible(visible)
    }


    /**
     * 设置背景文字功能的可见性
     */
    fun setBottomChoseViewVisible(visible: Int) {
        // Despite its name, this sets the visibility of the background text button in the function
        // bar.
        composerFunctionView.setBgTextFunctionVisible(visible)
    }


    /**
     * 初始化底部图片背景
     */
    fun initBottomChoseView() {
        // Stickers load only when the host calls this, and strip selections reach onStickerChose.
        creationSelectView.setItemListener(object : PicassoStickerAdapter.StickerSelectListener {
            override fun onStickerSelected(model: PicassoStickerComponent.Model) {
                onStickerChose(model)
            }
        })
        presenter().loadStickers()
    }

    /**
     * 初始化 Comment
     */
    fun initCommentView() {
        // The comment row stays hidden until this is called. A tap anywhere on the row goes
        // through performClick so that the checkbox's own click handling runs.
        commentView.visibility = View.VISIBLE
        commentView.setOnClickListener { commentCheckBox.performClick() }
    }


    /**
     * 更新 LocationName
     */
    private fun updateLocationName() {
        // A null model or a blank name shows the placeholder text and icon and hides the delete
        // button.
        if (selectedLocationModel == null || selectedLocationModel?.name.isNullOrEmpty()) {
            tvLocationText.setText(R.string.b_i)
            ivLocationIc.setImageResource(R.drawable.buu)
            tvLocationText.setTextColor(tvLocationText.resources.getColor(R.color.ki))
            ivLocationDelete.visibility = View.GONE
        } else {
            tvLocationText.text = selectedLocationModel?.name
            tvLocationText.setTextColor(tvLocationText.resources.getColor(R.color.e7))
            ivLocationIc.setImageResource(R.drawable.buv)
            ivLocationDelete.visibility = View.VISIBLE
        }
    }

    /**
     * Unregisters the keyboard listener before super.onDestroy runs, while the activity is still
     * reachable.
     */
    override fun onDestroy() {
        activity?.let {
            KeyboardUtils.removeWindowListener(it, mOnGlobalLayoutListener)
        }
        super.onDestroy()
    }
}
