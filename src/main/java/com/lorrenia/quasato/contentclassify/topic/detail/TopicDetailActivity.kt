/*
 * Shows a topic's detail page: a header with cover, name, description and counts, a tabbed pager
 * of topic content, optional group and room fragments, and floating buttons that start posting
 * with the topic. onCreate subscribes to bus events, builds the views and asks the presenter to
 * load the topic named by the intent's "id" extra. Results come back through the TopicDetailView
 * callbacks showModel, showLoading and showError. showModel fills the header through
 * initTopicBaseInfo, hands tabs to the pager adapter, sets up the buttons and embeds the extra
 * fragments once. App bar scrolling drives changeTitleBarState, and each button click calls
 * sendEvent before routing to its action URL.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.common.view.floatingButtonView.FloatingActionButton
import com.lorrenia.common.view.floatingButtonView.FloatingActionsMenu
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.RxBitmap
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.formatCount
import com.lorrenia.framework.utils.view.setViewHeight
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.nativead.model.PostTweetWithTopicEvent
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.general.bean.TopicButton
import com.lorrenia.quasato.general.bean.TopicModel
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.event.FamilyPostTweetEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.trend.component.TrendRecommendItem2
import com.lorrenia.quasato.user.model.LoginCancelEvent
import io.reactivex.functions.Consumer
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The presenter is built from containerId, which the sticky TrendRecommendItem2 subscription in
 * registerEvent fills in.
 */
class TopicDetailActivity : MVPActivity<TopicDetailBasePresenter, TopicDetailView>(),
    TopicDetailView {
    private val contentContainer: ContentContainer by bindView(R.id.xv)
    private val tvTopic: TextView by bindView(R.id.dxd)
    private val tvDesc: TextView by bindView(R.id.dea)
    private val tabLayout: SlidingTabLayout by bindView(R.id.d2j)
    private val viewPager: ViewPager by bindView(R.id.eds)
    private val lytTitle: TranslucentTopBar by bindView(R.id.byr)
    private val txtTitle: TextView by bindView(R.id.e76)
    private val lytBackButton: AppCompatImageButton by bindView(R.id.am1)
    private val llTitleContainer: View by bindView(R.id.bq_)
    private val ivHelp: ImageView by bindView(R.id.b2j)
    private val topicCover: ImageView by bindView(R.id.d8x)
    private val topicCoverShadow: View by bindView(R.id.jt)
    private val lytCover: View by bindView(R.id.bz0)
    private val tvTopicNum: TextView by bindView(R.id.dxf)
    private val tvRecordingUseNum: TextView by bindView(R.id.dqa)
    private val blackView: View by bindView(R.id.k0)
    private val floatMenu: FloatingActionsMenu by bindView(R.id.awi)
    private val floatBt1: FloatingActionButton by bindView(R.id.aar)
    private val floatBt2: FloatingActionButton by bindView(R.id.aas)
    private val floatBt3: FloatingActionButton by bindView(R.id.aat)
    private val floatBt4: FloatingActionButton by bindView(R.id.aau)
    private val floatSingleBtn: View by bindView(R.id.aax)
    private val vHalfRoundRect: View by bindView(R.id.ea7)
    private val appBarLayout: AppBarLayout by bindView(R.id.gg)
    private val flTopicGroupContainer: ViewGroup by bindView(R.id.aae)
    private val flTopicRoomContainer: ViewGroup by bindView(R.id.aaf)
    /**
     * Filled in initViews with floatBt1 to floatBt4 in that order. showModel maps button i of the
     * topic to entry i, so at most four menu buttons can show.
     */
    private val floatButtonLists: ArrayList<FloatingActionButton> = ArrayList()
    private val floatIvBtn: ImageView by bindView(R.id.aav)
    /**
     * Set in initTopicBaseInfo from the loaded topic. changeTitleBarState reads it to build the
     * collapsed title.
     */
    private var topicName: String? = null
    private var topic: TopicModel? = null
    /**
     * Read from the intent in initData. It is the id reloaded on retry, logged in page and click
     * params, and given to the group fragment.
     */
    var topicId: String? = null
    var targetId: String? = null
    private var topicGroupFragment: Fragment? = null
    private var topicRoomFragment: Fragment? = null
    /**
     * Stays false until showModel reads model.official. Until then changeTitleBarState moves
     * vHalfRoundRect with the scroll.
     */
    private var isOiffical: Boolean = false
    /**
     * Compared with model.type in showModel to pick which string shows the smPostNum count.
     */
    private val TYPE_IMAGE_TEXT = 5
    /**
     * Kept so the FamilyPostTweetEvent handler can look up the tab keys after the model has
     * loaded.
     */
    private var topicDetailResponseModel: TopicDetailResponseModel? = null
    private var containerId: String? = null
    /**
     * Index of the tab whose fragment gets pause and resume calls from onPause, onResume and
     * onPageSelected.
     */
    private var mCurrentTab: Int = 0
    private val mPagerAdapter: TopicDetailPageAdapter by lazy {
        TopicDetailPageAdapter(supportFragmentManager)
    }
    private var mStartTime: Long = 0


    override fun createPresenter(): TopicDetailBasePresenter = TopicDetailPresenter(
        containerId
    )

    override fun getCurrentPageName(): String {
        return "topic_detail"
    }

    /**
     * Open and close records both carry only data_topic_id, and only when the intent supplied one.
     */
    override fun pageOpenRecordParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = mutableMapOf()
        topicId?.let {
            params["data_topic_id"] = it
        }
        return params
    }

    override fun pageCloseRecordParams(): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = mutableMapOf()
        topicId?.let {
            params["data_topic_id"] = it
        }
        return params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // registerEvent runs before the sticky TrendRecommendItem2 is removed. The item can then
        // reach containerId only through this subscription and is not left on the bus for later
        // subscribers.
        registerEvent()
        RxEventBus.getInstance().removeSticky(TrendRecommendItem2::class.java)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fg)
        // initData must run before loadTopicDetail so that topicId holds the intent value, and
        // initViews must run first so the button list and pager adapter exist when showModel
        // arrives.
        initData()
        initViews()
        presenter().loadTopicDetail(topicId)
    }

    /**
     * The returning tab is resumed with false, while a tab chosen by swiping is resumed with true
     * in onPageSelected.
     */
    override fun onResume() {
        super.onResume()
        (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onResumeFragment(
            false
        )
    }

    override fun onPause() {
        super.onPause()
        (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()
    }

    private fun initData() {
        topicId = intent.getStringExtra("id")
        targetId = intent.getStringExtra("targetId")
    }

    // Fades the cover out and the title bar in as the app bar collapses.
    private fun changeTitleBarState(offset: Int) {
        // Only non-official topics get this: the rounded rect's bottom margin follows half the
        // scroll offset, so an offset of -150 gives a margin of 75.
        if (!isOiffical) {
            (vHalfRoundRect.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                abs(offset / 2)
            // Assigning the params back to the view makes it lay out again with the changed
            // margin.
            vHalfRoundRect.layoutParams = vHalfRoundRect.layoutParams
        }
        // verticalOffset is zero or negative, so alpha is positive when distance is negative. For
        // example, a distance of -200 and an offset of -150 give 0.75, and an offset of -200 gives
        // 1.0.
        val distance = ResourceUtils.getDimension(R.dimen.a1g) - topicCover.height
        // Rounding to hundredths keeps the alpha to steps of 0.01.
        val alpha = (offset * 100f / distance).roundToInt().toFloat() / 100
        // While not fully collapsed, the bar fades in with no title and white icons, and the cover
        // fades out.
        if (alpha < 1) {
            txtTitle.text = null
            lytTitle.alpha = alpha
            txtTitle.alpha = alpha
            lytCover.alpha = 1 - alpha
            val white = Color.WHITE
            txtTitle.setTextColor(white)
            ivHelp.setColorFilter(white)
            lytBackButton.setImageResource(R.drawable.b57)
            DeviceInfoUtils.clearLightStatusBar(this)
        } else {
            txtTitle.text = ResourceUtils.getString(R.string.d0j, topicName)
            lytTitle.alpha = 1f
            txtTitle.alpha = 1f
            lytCover.alpha = 0f
            val black = ResourceUtils.getColor(R.color.m4)
            txtTitle.setTextColor(black)
            ivHelp.setColorFilter(black)
            lytBackButton.setImageResource(R.drawable.cew)
            DeviceInfoUtils.setLightStatusBar(this)
        }
    }

    private fun initViews() {
        floatButtonLists.add(floatBt1)
        floatButtonLists.add(floatBt2)
        floatButtonLists.add(floatBt3)
        floatButtonLists.add(floatBt4)
        // The blackView overlay is shown exactly while the menu is expanded. Tapping the overlay
        // collapses the menu, which hides the overlay again.
        floatMenu.setOnFloatingActionsMenuUpdateListener(object :
            FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            override fun onMenuCollapsed() {
                blackView.visibility = View.GONE
            }

            override fun onMenuExpanded() {
                blackView.visibility = View.VISIBLE
            }

        })
        blackView.setOnClickListener {
            floatMenu.collapse()
        }
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            changeTitleBarState(verticalOffset)
        })
        lytBackButton.setOnClickListener {
            finish()
        }
        viewPager.adapter = mPagerAdapter
        tabLayout.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Pauses the fragment of the old tab before resuming the new one, then records the new
            // index for the lifecycle callbacks.
            override fun onPageSelected(position: Int) {
                (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()
                (mPagerAdapter.getFragment(position) as? FragmentVisibilityListener)?.onResumeFragment(
                    true
                )
                mStartTime = System.currentTimeMillis()
                mCurrentTab = position
            }
        })
        // A tap on the warning view reloads the same topicId through the presenter.
        contentContainer.setWarningClickListener {
            presenter().loadTopicDetail(topicId)
        }

    }

    private fun registerEvent() {
        // Captures extraInfo of the sticky TrendRecommendItem2 as containerId, the value
        // createPresenter passes on.
        addDispose(RxEventBus.getInstance().observeSticky(TrendRecommendItem2::class.java)
            .subscribe { t ->
                containerId = t.extraInfo
            })
        // A login cancel event, observed as sticky, runs the shared LoginCancelHandler, which
        // clears the topic stored by sendEvent.
        addDispose(
            RxEventBus.getInstance()
                .observeSticky(LoginCancelEvent::class.java)
                .subscribe(LoginCancelHandler.instance)
        )
        // After a family post, switches the pager to the tab keyed "topic_latest" and refreshes it
        // if its fragment is a TopicDetailSubFragment. Nothing happens before the model has loaded
        // or when no tab has that key.
        addDispose(
            RxEventBus.getInstance().observe(FamilyPostTweetEvent::class.java)
                .subscribe {
                    var curIndex = -1
                    topicDetailResponseModel?.tabs?.forEachIndexed { index, home_list_tab ->
                        if (home_list_tab.key == "topic_latest") {
                            curIndex = index
                            // This return ends only the current lambda call, so if several tabs
                            // share the key, the last one wins.
                            return@forEachIndexed
                        }
                    }
                    if (curIndex != -1) {
                        viewPager.currentItem = curIndex
                        (mPagerAdapter.getFragment(curIndex) as? TopicDetailSubFragment)?.refreshTab()
                    }

                })


    }

    // Hands the topic on to the publishing flow before a button opens it.
    private fun sendEvent() {
        // A sticky PostTweetWithTopicEvent is posted only when the topic has a name. The topic
        // itself is stored whenever it is non-null.
        topic?.let { topic ->
            topic.name?.let {
                val event = PostTweetWithTopicEvent(it, topic.isOfficial)
                RxEventBus.getInstance().postSticky(event)
            }
        }
        topic?.let {
            RecordTopicManager.storeTopic(it)
        }
    }

    override fun showModel(model: TopicDetailResponseModel) {
        this.topicDetailResponseModel = model
        // initTopicBaseInfo must run before the official badge is appended below, because it
        // resets tvTopic's text.
        initTopicBaseInfo(model)
        mPagerAdapter.pageStyle = model.topic?.pageStyle
        mPagerAdapter.tabs = model.tabs?.toMutableList()
        tabLayout.notifyDataSetChanged()
        // The tab is reset to the first one on each load, including reloads after a retry.
        tabLayout.currentTab = 0
        contentContainer.showContent()
        model.topic?.buttons?.also {
            // An empty button list leaves both the single button and the menu untouched.
            if (it.isNotEmpty() && floatButtonLists.isNotEmpty()) {
                val size = it.size
                // One button uses the standalone floatSingleBtn and hides the menu. Two or more
                // use the menu, where extra buttons beyond the four slots are dropped; six buttons
                // show only the first four.
                if (it.size == 1) {
                    floatSingleBtn.visibility = View.VISIBLE
                    floatMenu.visibility = View.GONE
                    setSinlgeBtn(it.get(0))
                } else {
                    floatSingleBtn.visibility = View.GONE
                    floatMenu.visibility = View.VISIBLE
                    for (i in 0 until size) {
                        if (i <= floatButtonLists.size - 1) {
                            setFloatBtn(floatButtonLists.get(i), it.get(i))
                        } else {
                            break
                        }
                    }
                }
            }
        }
        model.topic?.let {
            // The count line is shown only for a positive smPostNum. Its string depends on whether
            // model.type equals TYPE_IMAGE_TEXT, with a null type counting as 0.
            if (it.smPostNum > 0) {
                if ((model.type ?: 0) == TYPE_IMAGE_TEXT) {
                    tvRecordingUseNum.text =
                        ResourceUtils.getString(R.string.d7g, it.smPostNum.formatCount())
                } else {
                    tvRecordingUseNum.text =
                        ResourceUtils.getString(R.string.d7f, it.smPostNum.formatCount())
                }
                tvRecordingUseNum.visibility = View.VISIBLE
            }
        }

        // Official topics get collapse mode 0 (off) and a badge image after the name. Others get
        // mode 2 (parallax).
        if (model.official == true) {
            (llTitleContainer.layoutParams as CollapsingToolbarLayout.LayoutParams).collapseMode = 0
            // The single space is the character the image span replaces, so the badge shows in its
            // place.
            val spannableString = SpannableString(" ")
            val drawable = ResourceUtils.getDrawable(R.drawable.bf4)
            // The badge is drawn as a square with the q7 dimension on both sides.
            drawable.setBounds(
                0,
                0,
                ResourceUtils.getDimension(R.dimen.q7).toInt(),
                ResourceUtils.getDimension(R.dimen.q7).toInt()
            )
            val centerImageSpan = PaddedImageSpan(drawable, 2)
            spannableString.setSpan(
                centerImageSpan,
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvTopic.append(spannableString)
        } else {
            (llTitleContainer.layoutParams as CollapsingToolbarLayout.LayoutParams).collapseMode = 2
        }
        // Set after the first layout pass, so changeTitleBarState uses the official value only
        // from later offset changes.
        isOiffical = model.official ?: false
        ivHelp.setOnClickListener {
            // The help screen gets the raw "id" extra, or an empty string when the intent had
            // none.
            OfficialTopicDescActivity.start(
                this@TopicDetailActivity,
                intent.getStringExtra("id") ?: ""
            )
        }
        // The groups list is serialized to JSON for the chat fragment. A serialization exception
        // sends an empty string instead.
        topicDetailResponseModel?.extra?.groups?.let {
            var groups: String
            try {
                groups = Gsons.get().toJson(it)
            } catch (e: Exception) {
                groups = ""
            }
            // Created at most once per activity, so repeated showModel calls do not add the
            // fragment twice. If openRoomFragment returns null, the field stays null and the next
            // load tries again.
            if (topicGroupFragment == null) {
                // The group fragment gets the room count, and the room fragment gets the group
                // count, so each knows about the other list.
                val newInstance = ChatServiceProxy.openRoomFragment(
                    groups,
                    topicDetailResponseModel?.extra?.rooms?.size ?: 0,
                    topicId,
                    targetId
                )
                newInstance?.let { fragment ->
                    supportFragmentManager.beginTransaction()
                        .replace(flTopicGroupContainer.id, fragment)
                        .commitAllowingStateLoss()
                }
                topicGroupFragment = newInstance
            }

        }
        topicDetailResponseModel?.extra?.rooms?.let {
            if (topicRoomFragment == null) {
                val newInstance = TopicDetailRoomFragment.newInstance(
                    it,
                    topicDetailResponseModel?.extra?.groups?.size ?: 0
                )
                supportFragmentManager.beginTransaction()
                    .replace(flTopicRoomContainer.id, newInstance).commitAllowingStateLoss()
                topicRoomFragment = newInstance
            }
        }
    }

    private fun initTopicBaseInfo(model: TopicDetailResponseModel) {
        topic = model.topic
        // Inside apply, this is the nullable model.topic, so every use is null-safe.
        model.topic.apply {
            topicName = model.topic?.name
            var desc = model.topic?.description
            // Wraps the name in hashes, for example "dance" becomes "#dance#". When the name is
            // null or empty, the view is hidden and its text cleared instead.
            val topicName = "#$topicName#"
            tvTopic.text = if (this?.name.isNullOrEmpty()) {
                tvTopic.visibility = View.GONE
                null
            } else {
                tvTopic.visibility = View.VISIBLE
                topicName
            }
            val lp = tvTopic.layoutParams
            // Both text views take their direction from the app's layout direction rather than
            // from the text itself.
            if (ResourceUtils.isRtl()) {
                tvTopic.textDirection = View.TEXT_DIRECTION_RTL
                tvDesc.textDirection = View.TEXT_DIRECTION_RTL
            } else {
                tvTopic.textDirection = View.TEXT_DIRECTION_LTR
                tvDesc.textDirection = View.TEXT_DIRECTION_LTR
            }
            // An empty description hides tvDesc and gives tvTopic a 35dp top margin. With a
            // description, the margin is 25dp.
            tvDesc.text = if (desc.isNullOrEmpty()) {
                tvDesc.visibility = View.GONE
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.topMargin = ResourceUtils.dp2px(35)
                }
                desc = null
                null
            } else {
                tvDesc.visibility = View.VISIBLE
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.topMargin = ResourceUtils.dp2px(25)
                }
                desc
            }
            // The cover and its shadow are 228dp tall when the topic has posts and 218dp
            // otherwise.
            if ((this?.smPostNum ?: 0L) > 0) {
                topicCover.setViewHeight(ResourceUtils.dp2px(228))
                topicCoverShadow.setViewHeight(ResourceUtils.dp2px(228))
            } else {
                topicCover.setViewHeight(ResourceUtils.dp2px(218))
                topicCoverShadow.setViewHeight(ResourceUtils.dp2px(218))
            }
            val coverUrl = this?.coverUrl
            // The cover is loaded only for a non-empty URL and while the activity is still alive.
            if (!coverUrl.isNullOrEmpty() && ActivityStateUtils.isAlive(this@TopicDetailActivity)) {
                GlideHelper.withActivity(this@TopicDetailActivity).load(coverUrl)
                    .into(topicCover)
            }
            // A hot count of zero or a null count hides the line. Otherwise
            // StringUtils.formatNumber formats it into the topic_hot_num string.
            val topicNum = this?.hotNum ?: 0
            if (topicNum > 0) {
                val topicNumStr = StringUtils.formatNumber(topicNum)
                tvTopicNum.text = ResourceUtils.getString(R.string.topic_hot_num, topicNumStr)
                tvTopicNum.visibility = View.VISIBLE
            } else {
                tvTopicNum.visibility = View.GONE
            }
        }
    }

    private fun setSinlgeBtn(button: TopicButton) {
        // Known types pick a fallback icon. Any other type, or a null type, uses the same icon as
        // "sing".
        val imgResId = when (button.type) {
            "camera" -> {
                R.drawable.bku
            }
            "text" -> {
                R.drawable.bkt
            }
            "album" -> {
                R.drawable.bkn
            }
            "sing" -> {
                R.drawable.bks
            }
            else -> {
                R.drawable.bks
            }
        }
        // The fallback icon is tinted with the a5w color and used as the placeholder until Glide
        // has loaded button.icon into floatIvBtn.
        val originbitmap = RxBitmap.tint(
            ResourceUtils.getBitmap(imgResId),
            ResourceUtils.getColor(R.color.a5w)
        )
        floatSingleBtn.visibility = View.VISIBLE
        GlideHelper.withActivity(this)
            .asBitmap()
            .apply(
                RxBitmap.placeholderOptions(originbitmap)
            )
            .load(button.icon).into(floatIvBtn)
        val actionUrl = button.actionUrl
        floatSingleBtn.setOnClickListener(SingleButtonClickListener(actionUrl, this, button))
    }

    fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showError(msg: String?, isApiError: Boolean?) {
        if (isApiError == true) {
            contentContainer.showWarning(msg)
        } else {
            contentContainer.showWarningWithRetry(msg)
        }
    }

    private fun setFloatBtn(floatButton: FloatingActionButton, button: TopicButton) {
        val imgResId = when (button.type) {
            "camera" -> {
                R.drawable.bku
            }
            "text" -> {
                R.drawable.bkt
            }
            "album" -> {
                R.drawable.bkn
            }
            "sing" -> {
                R.drawable.bks
            }
            else -> {
                R.drawable.bks
            }
        }
        // Unlike the single button, the menu placeholder is used untinted.
        val originbitmap = ResourceUtils.getBitmap(imgResId)
        GlideHelper.withActivity(this)
            .asBitmap()
            .apply(
                RxBitmap.placeholderOptions(originbitmap)
            )
            .load(button.icon)
            .into(IconTarget(floatButton, floatButton))
        floatButton.visibility = View.VISIBLE
        val actionUrl = button.actionUrl
        floatButton.onClickListener = FloatButtonClickListener(actionUrl, this, floatButton, button)
    }

    /**
     * Glide target that wraps each loaded bitmap into the button's iconDrawable. A failed or
     * cleared load leaves the current icon unchanged.
     */
    private class IconTarget(private val button: FloatingActionButton, view: View) :
        CustomViewTarget<View, Bitmap>(view) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            applyBitmap(resource, transition)
        }

        fun applyBitmap(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            button.iconDrawable = BitmapDrawable(bitmap)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {

        }

        override fun onResourceCleared(placeholder: Drawable?) {

        }

    }

    /**
     * Click handler for the lone button: it prepares the topic for publishing, logs the click and
     * opens the button's action URL.
     */
    private class SingleButtonClickListener(
        private val actionUrl: String?,
        private val activity: TopicDetailActivity,
        private val buttonBean: TopicButton?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.sendEvent()
            // Only URLs containing "publish/capture" post the "hashtag" duet source and an
            // IndexEvent before routing.
            if (actionUrl != null && actionUrl.contains("publish/capture")) {
                DuetSourceEvent.post("hashtag")
                RxEventBus.getInstance().post(IndexEvent(10))
            }
            val param: MutableMap<String, Any> = mutableMapOf()
            activity.topicId?.let {
                param["data_topic_id"] = it
            }
            buttonBean?.type?.let {
                param["type"] = it
            }
            // The click record carries data_topic_id and the button type, each only when present.
            AppEventLogger.getInstance().trackClick(
                activity.getCurrentPageName(),
                "topic_add_button",
                activity.getSourceName(),
                param
            )
            LinkRouter.openRoute(activity, buttonBean?.actionUrl)
        }
    }

    /**
     * Same steps as SingleButtonClickListener, attached to a menu button through its
     * onClickListener property.
     */
    private class FloatButtonClickListener(
        private val actionUrl: String?,
        private val activity: TopicDetailActivity,
        floatButton: FloatingActionButton?,
        private val buttonBean: TopicButton?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.sendEvent()
            if (actionUrl != null && actionUrl.contains("publish/capture")) {
                DuetSourceEvent.post("hashtag")
                RxEventBus.getInstance().post(IndexEvent(10))
            }
            val param: MutableMap<String, Any> = mutableMapOf()
            activity.topicId?.let {
                param["data_topic_id"] = it
            }
            buttonBean?.type?.let {
                param["type"] = it
            }
            AppEventLogger.getInstance().trackClick(
                activity.getCurrentPageName(),
                "topic_add_button",
                activity.getSourceName(),
                param
            )
            LinkRouter.openRoute(activity, buttonBean?.actionUrl)
        }

    }

    /**
     * A single shared instance serves every subscription. Each cancel clears the topic that a
     * button click stored through RecordTopicManager.
     */
    private class LoginCancelHandler : Consumer<LoginCancelEvent> {
        companion object {
            val instance = LoginCancelHandler()
        }

        override fun accept(t: LoginCancelEvent) {
            RecordTopicManager.storeTopic(null)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Forwards each focus change to AppMethodBeat along with this activity.
        AppMethodBeat.at(this, hasFocus)
    }
    companion object {
        /**
         * Starts the page with only the "id" extra, so targetId stays null on this path.
         */
        @JvmStatic
        fun open(context: Context, id: String) {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

}
