package com.lorrenia.quasato.share

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.share.invite.ShareRecordPresenter
import com.lorrenia.quasato.share.invite.ShareRecordView
import com.lorrenia.quasato.share.invitesend.ShareRecordPresenterImpl
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout
import com.lorrenia.quasato.share.ui.ShareRecordShareHolder
import com.lorrenia.quasato.share.ui.ShareRewardDialog
import com.lorrenia.quasato.share.ui.SoloRecordingRecommendFamilyFragment
import com.lorrenia.quasato.user.model.UserModel
import java.util.Random

/**
 * Shown after a recording is published (ActivityJumpUtil.openShareRecord): the grade, the share
 * targets and, when the server has some, families recommended for the recording. A share to an app
 * that gives no result is counted when the user comes back (onStart); a Facebook share through its
 * callback. Extras: "id" (recording id), "bean" (PublishRecordBean), "activity_infor".
 */
class ShareRecordActivity : MVPActivity<ShareRecordPresenter, ShareRecordView>(), ShareRecordView,
    ShareCallbackProvider, ShareClickListener {

    companion object {
        const val SHARE_RECORD_KEY_ID = "id"
        const val SHARE_RECORD_KEY_BEAN = "bean"
        const val ACTIVITY_INFOR = "activity_infor"
    }

    private val mBackgroundImg by ViewDelegateUtils.bindView<ImageView>(this, R.id.cvc)
    private val mIvGrade by ViewDelegateUtils.bindView<ImageView>(this, R.id.b2b)
    private val mTvBetterThan by ViewDelegateUtils.bindView<TextView>(this, R.id.das)
    private val mTvNoGrade by ViewDelegateUtils.bindView<TextView>(this, R.id.dn8)
    private val mAutoPlaylistTip by ViewDelegateUtils.bindView<TextView>(this, R.id.dag)
    private val mShareHolder by ViewDelegateUtils.bindView<ShareRecordShareHolder>(this, R.id.cnf)
    private val mFamilyContainer by ViewDelegateUtils.bindView<FrameLayout>(this, R.id.bx7)

    private var mRecordingId: String? = null
    private var mMyRecordings: MyRecordings? = null
    private var mPublishRecordBean: PublishRecordBean? = null
    private var recordingActivityBean: RecordingActivityBean? = null

    /** Set when a share is launched to an app that reports no result; consumed in onStart. */
    private var hangupShare = false

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val shareCallback = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            presenter().reportShareSuccess()
        }

        override fun onCancel() {}

        override fun onError(error: FacebookException) {}
    }

    override fun createPresenter(): ShareRecordPresenter = ShareRecordPresenterImpl()

    override fun getCurrentPageName(): String = "strongshare"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.em)
        presenter().setIntent(intent)
        mRecordingId = intent.getStringExtra(SHARE_RECORD_KEY_ID)
        mPublishRecordBean = intent.getParcelableExtra(SHARE_RECORD_KEY_BEAN)
        recordingActivityBean = intent.getParcelableExtra(ACTIVITY_INFOR)
        mMyRecordings = RecordingRepository.getInstance().findRecordingByRecordingId(mRecordingId)
        // Without the local recording there is nothing to share; finish() also brings the home
        // screen back.
        if (mMyRecordings == null) {
            finish()
            return
        }
        mRecordingId?.takeIf { it.isNotEmpty() }?.let { ShareParamsBuilder.loadShareInfo(it) }
        mAutoPlaylistTip.visibility =
            if (mPublishRecordBean?.isSupportAddPlayList == true) View.VISIBLE else View.GONE
        GlideHelper.with(this).load(mMyRecordings?.coverPath)
            .placeholder(R.drawable.cn3)
            .transform(BlurTransformation(this, 50, 4))
            .into(mBackgroundImg)
        showGrade(mMyRecordings?.grade)
        initShareItems()
        presenter().loadRecommendFamily(mRecordingId)
    }

    private fun initShareItems() {
        val recording = mMyRecordings ?: return
        val container: ShareRecordGridLayout = mShareHolder.mShareAppContainer
        container.fillShareItems(
            ShareHelper2.filterOutInAppAndFriends(recording.isVideoRecording, false, ShareParamsBuilder.shareItems)
        )
        container.mShareItemListener = object : ShareRecordGridLayout.ShareItemListener {
            override fun onShareItemClicked(model: ShareItemModel) {
                val recordingId = recording.recordingId
                if (TextUtils.isEmpty(recordingId)) return
                // These apps give no result back, so coming back to this page counts as a share.
                if (model.typeId == ShareType.TYPE_INSTAGRAM.typeId ||
                    model.typeId == ShareType.TYPE_WHATSAPP.typeId ||
                    model.typeId == ShareType.TYPE_YOUTUBE.typeId ||
                    model.typeId == ShareType.TYPE_MESSAGE.typeId ||
                    model.typeId == ShareType.TYPE_TWITTER.typeId) {
                    onShareClick(recordingId?.toLongOrNull())
                }
                val shareParams = ShareParamsBuilder.buildRecordingShareParams(recording, recordingActivityBean)
                ShareLauncher.shareRecording(this@ShareRecordActivity, recordingId!!, model.typeId, shareParams, this@ShareRecordActivity)
                ShareTracker.trackShareClick(recordingId, model.resolveTag(), recording.typeName)
            }
        }
    }

    /** "A", "A+" and "A++" show the grade badge; anything else shows one of the tips. */
    private fun showGrade(grade: String?) {
        val (gradeRes, betterThan) = when (grade) {
            "A" -> R.drawable.cj5 to ShareConstants.getThresholdLow()
            "A+" -> R.drawable.bst to ShareConstants.getThresholdMid()
            "A++" -> R.drawable.bsu to ShareConstants.getThresholdHigh()
            else -> -1 to ""
        }
        if (gradeRes != -1) {
            mIvGrade.visibility = View.VISIBLE
            mTvBetterThan.visibility = View.VISIBLE
            mTvNoGrade.visibility = View.GONE
            mIvGrade.setImageResource(gradeRes)
            mTvBetterThan.text = ResourceUtils.getFormattedString(R.string.cnu, betterThan, ResourceUtils.getString(R.string.app_name))
        } else {
            mIvGrade.visibility = View.GONE
            mTvBetterThan.visibility = View.GONE
            mTvNoGrade.visibility = View.VISIBLE
            val tips = ResourceUtils.getStringArray(R.array.bj)
            mTvNoGrade.text = tips[Random().nextInt(tips.size)]
        }
    }

    override fun showRecommendFamily(model: ShareRecordRecommendFamilyModel?) {
        mFamilyContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.bx7, SoloRecordingRecommendFamilyFragment.newInstance(model, false))
            .commitAllowingStateLoss()
    }

    /** No family to recommend: the share targets take the family card's place. */
    fun updateCardViewsIndex(model: ShareRecordRecommendFamilyModel?) {
        mFamilyContainer.visibility = View.GONE
    }

    /** The layout has no starter card of its own; the family slot is left to the share card. */
    override fun showStartRecordingUserInfo(user: UserModel?) {
        mFamilyContainer.visibility = View.GONE
    }

    /** Ads are not served in this build; the page keeps its share card. */
    override fun showAd() {
    }

    override fun showSuccessDialog(resp: ShareCallbackResp) {
        if (!resp.redirectUrl.isNullOrEmpty()) {
            LinkRouter.openUrl(this, resp.redirectUrl)
            ToastUtils.showShort(resp.toastContent)
        } else {
            ShareRewardDialog(this).showShareData(resp)
        }
    }

    override fun onShareClick(recordingId: Long?) {
        hangupShare = true
    }

    override fun onStart() {
        super.onStart()
        if (hangupShare) {
            hangupShare = false
            presenter().reportShareSuccess()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun getCallbackManager(): CallbackManager = callbackManager

    override fun getShareCallback(): FacebookCallback<Sharer.Result> = shareCallback

    /** Every exit brings the home screen back with the published recording. */
    override fun finish() {
        super.finish()
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = "publish_record"
        intent.putExtra("publish_event", mPublishRecordBean)
        startActivity(intent)
    }
}
