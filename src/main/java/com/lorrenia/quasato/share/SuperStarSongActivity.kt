/*
 * Shows the result page after a recording is saved, with its grade, a blurred cover, activity
 * details, award slots and a grid of share targets. onCreate reads the activity bean and publish
 * bean from the intent and loads the recording from RecordingRepository by id; if either is
 * missing, the page finishes before initView. A tap on a share target passes through
 * ShareUploadController's readiness check, then goes to ShareLauncher and ShareTracker. A
 * successful share can be reported three ways: the Facebook callback, a ShareCounter bus event
 * matching this instance, or hangupShare being set when the page starts again; all three call
 * onShareSuccess, which posts to the server. Every finish also relaunches MainActivity.
 */
package com.lorrenia.quasato.share

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.RoundProgressBar
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.share.model.ShareCallbackReq
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout
import com.lorrenia.quasato.share.ui.ShareRewardDialog
import java.util.Random

/**
 * 超级明星歌曲录制成功分享页面
 */
class SuperStarSongActivity : SMBaseActivity(), ShareCallbackProvider, ShareClickListener {
    /**
     * View fields are bound through ViewDelegateUtils delegates; they are read only from init
     * onwards, which runs after setContentView in onCreate.
     */
    private val mBackgroundImg by ViewDelegateUtils.bindView<ImageView>(this, R.id.cvc)
    private val mIvClose by ViewDelegateUtils.bindView<ImageView>(this, R.id.ayi)
    private val mTvDone by ViewDelegateUtils.bindView<TextView>(this, R.id.df3)
    private val mTvNoGrade by ViewDelegateUtils.bindView<TextView>(this, R.id.dn8)
    private val mIvGrade by ViewDelegateUtils.bindView<ImageView>(this, R.id.b2b)
    private val mAutoPlaylistTip by ViewDelegateUtils.bindView<TextView>(this, R.id.dag)
    private val mTvBetterThan by ViewDelegateUtils.bindView<TextView>(this, R.id.das)
    private val mIvProfile by ViewDelegateUtils.bindView<ImageView>(this, R.id.b6a)
    private val mTvTitle by ViewDelegateUtils.bindView<TextView>(this, R.id.dwc)
    private val mTvMessage by ViewDelegateUtils.bindView<TextView>(this, R.id.dlh)

    private val mTvUploadVideo by ViewDelegateUtils.bindView<TextView>(this, R.id.dxy)
    private val mTvPlayShare by ViewDelegateUtils.bindView<TextView>(this, R.id.ca0)
    private val mTvPlayShareInfo by ViewDelegateUtils.bindView<TextView>(this, R.id.c_z)
    private val mPbUploadVideo by ViewDelegateUtils.bindView<RoundProgressBar>(this, R.id.c8e)
    private val mTvUploadTip by ViewDelegateUtils.bindView<TextView>(this, R.id.dy2)
    private val mTvUploadSuccessBtn by ViewDelegateUtils.bindView<TextView>(this, R.id.dy3)

    private val mIvShareArrow by ViewDelegateUtils.bindView<View>(this, R.id.awt)
    private val mLlTipGift by ViewDelegateUtils.bindView<LinearLayout>(this, R.id.bq6)
    private val rlStarCollabLine by ViewDelegateUtils.bindView<RelativeLayout>(this, R.id.cnj)
    private val mShareAppContainer by ViewDelegateUtils.bindView<ShareRecordGridLayout>(
        this, R.id
            .cs_
    )

    /**
     * Grade text copied from the loaded recording; showGrade recognises only "A", "A+" and "A++"
     * and treats anything else, including null and this initial empty string, as no grade.
     */
    private var mGrade: String? = ""
    /**
     * Returned by getCallbackManager and fed from onActivityResult, so Facebook share results
     * reach shareCallback.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Only a successful result reports the share to the server; cancel and error are ignored.
     * setShareCallback can swap this object out.
     */
    private var shareCallback: FacebookCallback<Sharer.Result> = object :
        FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            onShareSuccess()
        }

        override fun onCancel() {
        }

        override fun onError(error: FacebookException) {
        }
    }

    private var mMyRecordings: MyRecordings? = null
    private var mPublishRecordBean: PublishRecordBean? = null
    /**
     * Created in initView only once a recording is loaded, and released and nulled in onDestroy;
     * while it is null, share clicks skip the readiness check.
     */
    private var mShareUploadHelper: ShareUploadController? = null

    private var recordingActivityBean: RecordingActivityBean? = null

    /**
     * Set when a share to Instagram, WhatsApp, YouTube, Message or Twitter is launched. onStart
     * counts the next start with this flag set as a successful share and clears the flag, so each
     * launch is reported at most once.
     */
    var hangupShare = false

    /**
     * Intent extra keys: "id" holds the recording id as a string that must parse to Long, "bean"
     * the PublishRecordBean, and "activity_infor" the RecordingActivityBean.
     */
    companion object {
        const val SHARE_RECORD_KEY_ID = "id"
        const val SHARE_RECORD_KEY_BEAN = "bean"
        const val ACTIVITY_INFOR = "activity_infor"
    }

    override fun getCurrentPageName(): String {
        return "activity_share"
    }


    /**
     * init may finish early, but initListener still subscribes afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.f2)
        init()
        initListener()
    }

    /**
     * Hides every child slot of mLlTipGift, then fills the first min(awards, slots) with an award
     * image and text and makes them visible. With 5 awards and 3 slots, only the first 3 awards
     * show; with 2 awards and 3 slots, the third slot stays hidden. Null awards leave all slots
     * hidden without changing the container's visibility.
     */
    private fun addGiftData() {
        val childCount = mLlTipGift.childCount

        for (index in 0 until childCount) {
            val slot = mLlTipGift.getChildAt(index)
            slot.visibility = View.INVISIBLE
        }
        recordingActivityBean?.activityRecord?.awards?.let { awards ->
            val endCount = if (awards.size > mLlTipGift.childCount) mLlTipGift.childCount else awards.size

            awards.subList(0, endCount).forEachIndexed { index, giftDescBean ->
                val slot = mLlTipGift.getChildAt(index)

                val ivtGift = slot.findViewById<ImageView>(R.id.b21)
                GlideHelper.with(this)
                        .load(giftDescBean.imgUrl)
                        .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                        .error(R.drawable.cn3)
                        .placeholder(R.drawable.cn3)
                        .circleCrop()
                        .into(ivtGift)

                val tvtGiftNum = slot.findViewById<View>(R.id.dh_) as TextView
                tvtGiftNum.text = giftDescBean.text
                slot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * If the activity bean is absent or the recording cannot be loaded, finish() runs (which
     * through the override also opens MainActivity) and initView is skipped.
     */
    private fun init() {

        recordingActivityBean = intent.getParcelableExtra<RecordingActivityBean>(ACTIVITY_INFOR)
        mPublishRecordBean = intent.getParcelableExtra(SHARE_RECORD_KEY_BEAN)

        if (recordingActivityBean == null) {
            finish()
            return
        }

        val id = intent.getStringExtra(SHARE_RECORD_KEY_ID)
        // A missing id fails the !! check and a non-numeric id fails toLong; both are caught like
        // repository errors, and the null result leads to finish.
        mMyRecordings = try {
            RecordingRepository.getInstance().findRecordingById(id!!.toLong())
        } catch (e: Exception) {
            null
        }
        if (mMyRecordings == null) {
            finish()
            return
        }
        mGrade = mMyRecordings?.grade
        // The share-info load starts only for a non-empty recording id.
        mMyRecordings?.recordingId?.takeIf { it.isNotEmpty() }?.let { rid ->
            ShareParamsBuilder.loadShareInfo(rid)
        }
        // A null publish bean counts as not supporting the playlist, so the tip is hidden.
        if (mPublishRecordBean?.isSupportAddPlayList ?: false) {
            mAutoPlaylistTip.visibility = View.VISIBLE
        } else {
            mAutoPlaylistTip.visibility = View.GONE
        }
        initView()
    }

    private fun initListener() {
        // Events carry a count; only one equal to this instance's hashCode (the value onStart
        // stores in ShareTweetResultReceiver.uploadSuccessCount) triggers a report, so other
        // instances' events are ignored. The subscription is handed to addDispose.
        val event = RxEventBus.getInstance().observe(ShareCounter::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
                    if (it.count == hashCode()) {
                        onShareSuccess()
                    }
                }
        addDispose(event)
    }

    private fun initView() {
        mTvDone.setOnClickListener {
            finish()
        }
        mIvClose.setOnClickListener { finish() }
        showGrade()
        GlideHelper.with(this).load(mMyRecordings?.coverPath)
                .placeholder(R.drawable.cn3)
                .transform(BlurTransformation(this, 50, 4))
                .into(mBackgroundImg)

        GlideHelper.with(this)
                .load(recordingActivityBean?.activityRecord?.imgUrl)
                .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .error(R.drawable.cn3)
                .placeholder(R.drawable.cn3)
                .circleCrop()
                .into(mIvProfile)
        mTvTitle.text = recordingActivityBean?.activityRecord?.title
        mTvMessage.text = recordingActivityBean?.activityRecord?.desc

        mIvShareArrow.visibility = View.GONE

        // Share targets come from ShareParamsBuilder.shareItems, filtered by ShareHelper2 using
        // the video flag and a false second argument.
        val shareFillList = ShareHelper2.filterOutInAppAndFriends(
                mMyRecordings?.isVideoRecording ?: false,
                false,
                ShareParamsBuilder.shareItems)

        // Two layouts: activityType 1 with awards shows the collab line and the gift row, puts the
        // info HTML into mTvPlayShare and reorders the targets. Otherwise the info goes into
        // mTvPlayShareInfo, the gift row shows only when there are awards, and the filtered list
        // is used unchanged.
        if (recordingActivityBean?.activityRecord?.activityType == 1 && !recordingActivityBean?.activityRecord?.awards.isNullOrEmpty()) {
            rlStarCollabLine.visibility = View.VISIBLE
            mLlTipGift.visibility = View.VISIBLE

            mTvPlayShareInfo.visibility = View.GONE
            val strFromHtml = recordingActivityBean?.activityRecord?.info
            if (!strFromHtml.isNullOrEmpty()) {
                mTvPlayShare.text = Html.fromHtml(strFromHtml)
            }



            // Facebook and Instagram are pulled out and each is inserted at index 0, Facebook
            // first, so Instagram ends up first and Facebook second. For example [WhatsApp,
            // Facebook, Twitter, Instagram] becomes [Instagram, Facebook, WhatsApp, Twitter]. If a
            // type appears twice, only its last item is kept.
            val rearrangeShareItemList = ArrayList<ShareItemModel>()
            var instagramShareItemModel: ShareItemModel? = null
            var facebookShareItemModel: ShareItemModel? = null
            shareFillList.forEach {
                when (it.typeId) {
                    ShareType.TYPE_INSTAGRAM.typeId -> {
                        instagramShareItemModel = it
                    }
                    ShareType.TYPE_FACEBOOK.typeId -> {
                        facebookShareItemModel = it
                    }
                    else -> {
                        rearrangeShareItemList.add(it)
                    }
                }
            }
            facebookShareItemModel?.let {
                rearrangeShareItemList.add(0, it)
            }

            instagramShareItemModel?.let {
                rearrangeShareItemList.add(0, it)
            }


            addGiftData()
            mShareAppContainer.fillShareItems(rearrangeShareItemList)
        } else {
            val strFromHtml = recordingActivityBean?.activityRecord?.info
            if (!strFromHtml.isNullOrEmpty()) {
                mTvPlayShareInfo.text = Html.fromHtml(strFromHtml)
                mTvPlayShareInfo.visibility = View.VISIBLE
            } else {
                mTvPlayShareInfo.visibility = View.GONE
            }
            if (!recordingActivityBean?.activityRecord?.awards.isNullOrEmpty()) {
                addGiftData()
            } else {
                mLlTipGift.visibility = View.GONE
            }
            rlStarCollabLine.visibility = View.GONE


            mShareAppContainer.fillShareItems(shareFillList)
        }

        // Clicks are ignored without a recording id. If an upload controller exists and reports
        // the item not ready, the leave dialog is shown instead of sharing.
        mShareAppContainer.mShareItemListener = object : ShareRecordGridLayout.ShareItemListener {
            override fun onShareItemClicked(clickItem: ShareItemModel) {
                if (mMyRecordings != null && !TextUtils.isEmpty(mMyRecordings?.recordingId)) {
                    if (mShareUploadHelper == null || mShareUploadHelper?.isShareReady(clickItem) == true) {
                        // These five types set hangupShare through onShareClick, so returning to
                        // onStart reports success. Other types are not flagged here; their success
                        // can only arrive through shareCallback or a ShareCounter event.
                        if (clickItem.typeId == ShareType.TYPE_INSTAGRAM.typeId ||
                                clickItem.typeId == ShareType.TYPE_WHATSAPP.typeId ||
                                clickItem.typeId == ShareType.TYPE_YOUTUBE.typeId ||
                                clickItem.typeId == ShareType.TYPE_MESSAGE.typeId ||
                                clickItem.typeId == ShareType.TYPE_TWITTER.typeId) {
                            onShareClick(mMyRecordings?.recordingId?.toLongOrNull())
                        }

                        val shareParams = ShareParamsBuilder.buildRecordingShareParams(mMyRecordings!!, recordingActivityBean)
                        // The hashtag is replaced by the activity's share title, which may be
                        // null.
                        shareParams.hashTag = recordingActivityBean?.activityRecord?.shareInfo?.shareTitle
                        ShareLauncher.shareRecording(this@SuperStarSongActivity, mMyRecordings?.recordingId!!, clickItem.typeId, shareParams, this@SuperStarSongActivity)
                        ShareTracker.trackShareClick(mMyRecordings?.recordingId, clickItem.resolveTag(), mMyRecordings?.typeName)
                    } else {
                        mShareUploadHelper?.showLeaveDialog(clickItem, this@SuperStarSongActivity)
                    }
                }
            }
        }
        if (mMyRecordings != null) {
            // The controller receives the upload views, the share grid, the recording and the page
            // name "activity_share".
            mShareUploadHelper = ShareUploadController(mTvUploadVideo, mTvUploadTip, mTvUploadSuccessBtn, mPbUploadVideo, mShareAppContainer, mMyRecordings!!, getCurrentPageName())
            mShareUploadHelper?.setUploadShareListener(object :
                    ShareUploadController.UploadShareListener {
                // Upload success needs no extra action here.
                override fun onUploadSucceeded(recordingId: Long, publishedRecording: PublishState?) {}

                override fun onUploadFailed() {
                    mShareUploadHelper?.showCancelUploadDialog(this@SuperStarSongActivity)
                }
            })
            mShareUploadHelper?.setCancelOnExit(true)
            // finish runs first and then the playback deep link opens; because finish also starts
            // MainActivity, both launches are issued.
            mTvUploadSuccessBtn.setOnClickListener {
                finish()
                LinkRouter.openUrl(this, DeepLinkUtils.getPlayRecordingUrl(mMyRecordings?.recordingId))
            }
        }
        // Title and message are aligned to the reading direction.
        if (ResourceUtils.isRtl()) {
            mTvTitle.gravity = Gravity.RIGHT
            mTvMessage.gravity = Gravity.RIGHT
        } else {
            mTvTitle.gravity = Gravity.LEFT
            mTvMessage.gravity = Gravity.LEFT
        }
    }

    /**
     * Each known grade maps to a badge drawable and a threshold string from ShareConstants. The
     * badge and the "better than" text appear only when the threshold string is non-empty; unknown
     * grades go to showNoGradeContent instead.
     */
    private fun showGrade() {
        var gradeRes = -1
        var betterThan: String = ""
        when (mGrade) {
            "A" -> {
                gradeRes = R.drawable.cj5
                betterThan = ShareConstants.getThresholdLow()
            }
            "A+" -> {
                gradeRes = R.drawable.bst
                betterThan = ShareConstants.getThresholdMid()
            }
            "A++" -> {
                gradeRes = R.drawable.bsu
                betterThan = ShareConstants.getThresholdHigh()
            }
            else -> showNoGradeContent()
        }

        if (gradeRes != -1 && !TextUtils.isEmpty(betterThan)) {
            mIvGrade.visibility = View.VISIBLE
            mTvBetterThan.visibility = View.VISIBLE
            mTvNoGrade.visibility = View.GONE
            mIvGrade.setImageResource(gradeRes)
            // The text is formatted with the threshold value and the app name.
            mTvBetterThan.text = ResourceUtils.getFormattedString(
                R.string.cnu,
                betterThan,
                ResourceUtils.getString(R.string.app_name)
            )
        }
    }

    /**
     * nextInt(3) returns 0, 1 or 2, so only the first three entries of the string array are ever
     * shown, and the array needs at least three entries.
     */
    private fun showNoGradeContent() {
        mIvGrade.visibility = View.GONE
        mTvBetterThan.visibility = View.GONE
        mTvNoGrade.visibility = View.VISIBLE

        val random = Random()
        val gotte_tips = ResourceUtils.getStringArray(R.array.bj)
        mTvNoGrade.text = gotte_tips[random.nextInt(3)]

    }

    /**
     * A non-empty redirectUrl opens that link and shows the toast text; otherwise the reward
     * dialog shows the response.
     */
    private fun showSuccessDialog(resp: ShareCallbackResp) {
        if (!resp.redirectUrl.isNullOrEmpty()) {
            LinkRouter.openUrl(this, resp.redirectUrl)
            ToastUtils.showShort(resp.toastContent)
        } else {
            ShareRewardDialog(this).showShareData(resp)
        }
    }

    /**
     * Every exit passes through here, including back, close, done and the early exits in init.
     * Each one starts MainActivity with CLEAR_TOP, action "publish_record" and the publish bean,
     * possibly null, under "publish_event".
     */
    override fun finish() {
        super.finish()
        val intent = Intent(this, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.action = "publish_record"
        intent.putExtra("publish_event", mPublishRecordBean)
        startActivity(intent)
    }

    override fun getCallbackManager(): CallbackManager {
        return callbackManager
    }


    override fun getShareCallback(): FacebookCallback<Sharer.Result> {
        return shareCallback
    }

    fun setShareCallback(shareCallback: FacebookCallback<Sharer.Result>) {
        this.shareCallback = shareCallback
    }

    /**
     * Forwards results to the Facebook callback manager so shareCallback receives share outcomes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is routed through the finish override, so MainActivity is relaunched instead of simply
     * popping.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Releasing and nulling the controller prevents later use after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mShareUploadHelper != null) {
            mShareUploadHelper?.release()
            mShareUploadHelper = null
        }
    }

    /**
     * Only records that a share left the app; onStart turns it into a report.
     */
    override fun onShareClick(recordingId: Long?) {
        hangupShare = true
    }


    /**
     * Posts ShareCallbackReq with the recording id as Long, which is null if the id is not
     * numeric. Data shows the success dialog, and server or network errors show a toast. Each call
     * sends a new request, and its disposable is tracked with addDispose.
     */
    fun onShareSuccess() {
        val callback = object : ApiSubscriber<ShareCallbackResp>() {
            override fun onData(t: ShareCallbackResp) {
                showSuccessDialog(t)
            }

            override fun onFinished() {}

            override fun onServerError(code: Int, msg: String) {
                ToastUtils.showShortRes(R.string.co4)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShortRes(R.string.co4)
            }
        }
        QuasaToApplication
                .getApplicationComponent()
                .apiClient
                .apiService
                .shareSuccess(ShareCallbackReq(mMyRecordings?.recordingId?.toLongOrNull()))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)
        addDispose(callback.disposable)


    }

    /**
     * This also runs on the first start, when hangupShare is still false. It stores this
     * instance's hashCode for result matching, then reports a pending share once.
     */
    override fun onStart() {
        super.onStart()
        ShareTweetResultReceiver.uploadSuccessCount = hashCode()
        if (hangupShare) {
            hangupShare = false
            onShareSuccess()
        }
    }
}
