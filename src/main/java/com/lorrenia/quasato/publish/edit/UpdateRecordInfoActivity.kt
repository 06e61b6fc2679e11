/*
 * Edits the description, location and cover of a recording before publishing, with a presenter
 * making the decisions and this activity carrying them out as its PublishEditView. onCreate gives
 * the launch intent to the presenter and stops early if canExit returns false. Otherwise it
 * inflates the layout, routes every click to a presenter method and installs a cover fragment,
 * which it then registers with the presenter as the cover selector. The presenter calls back to
 * show hashtag-styled text with a count out of 280, update the location row, show or hide a
 * loading dialog, start a cover upload or open the share and invite screens.
 */
package com.lorrenia.quasato.publish.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.location.LocationModel
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxUtils
import com.lorrenia.framework.utils.view.ActivityUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.invite.PromoteIntentParams
import com.lorrenia.quasato.lofter.composer.converter.TextLengthCounter
import com.lorrenia.quasato.publish.edit.cover.UpdateRecordCoverFragment
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

class UpdateRecordInfoActivity : MVPActivity<PublishEditPresenter, PublishEditView>(), PublishEditView {


    companion object {

        /**
         * The description length counted by TextLengthCounter may go up to this value; anything
         * above it gets the count highlighted.
         */
        const val TEXT_MAX_COUNT = 280

        /**
         * Extra keys written by open; onCreate hands the whole intent to the presenter, and
         * setupCoverFragment reads KEY_BEAN itself.
         */
        const val KEY_IS_CHORUS_INVITE = "isChorusInvite"
        const val KEY_RECORDING_ID = "recordingId"
        const val KEY_BEAN = "bean"

        /**
         * Request codes; onActivityResult forwards every result to the presenter whatever its
         * code.
         */
        const val REQUEST_CODE_EDIT = 998
        const val REQUEST_CODE_LOCATION = 999

        @JvmStatic
        fun open(context: Context, isChorusInvite: Boolean, recordingId: String, bean: PublishRecordBean) {
            val intent = Intent(context, UpdateRecordInfoActivity::class.java).apply {
                putExtra(KEY_IS_CHORUS_INVITE, isChorusInvite)
                putExtra(KEY_RECORDING_ID, recordingId)
                putExtra(KEY_BEAN, bean)
            }
            context.startActivity(intent)
        }
    }

    /**
     * These views are bound through ViewFinder.bindView delegates and are read only after
     * setContentView has run in onCreate.
     */
    private val mTvContent: TextView by ViewFinder.bindView(this, R.id.dcp)
    private val mTvLocation: TextView by ViewFinder.bindView(this, R.id.dkx)
    private val mIvAt: ImageView by ViewFinder.bindView(this, R.id.dac)
    private val mIvHashTag: ImageView by ViewFinder.bindView(this, R.id.dad)
    private val mTvWordCount: TextView by ViewFinder.bindView(this, R.id.dzg)
    private val mRlDesc: RelativeLayout by ViewFinder.bindView(this, R.id.ckn)
    private val mTvDone: TextView by ViewFinder.bindView(this, R.id.df4)


    /**
     * Stays null until setupCoverFragment runs, and stays null for good if onCreate finishes
     * early.
     */
    private var mCoverFragment: UpdateRecordCoverFragment? = null

    /**
     * Built on first use, so onDestroy's hideLoadingDialog creates it even if no dialog was ever
     * shown.
     */
    private val mSTProgress: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    /**
     * Each click handler passes this activity or the finish action to a presenter method, using
     * the method names as they stand.
     */
    private fun initView() {
        mTvLocation.setOnClickListener {
            presenter().handleActivityDestroy(this)
        }
        mIvAt.setOnClickListener {
            presenter().handleActivityCreate(this)
        }
        mIvHashTag.setOnClickListener {
            presenter().handleActivityPause(this)
        }
        mTvDone.setOnClickListener {
            presenter().handleFinish()
        }
        mRlDesc.setOnClickListener {
            presenter().handleActivityResume(this)
        }
        // Until a description arrives, the counter shows 0 against the 280 limit.
        updateDescLength(0)
    }

    private fun setupCoverFragment(intent: Intent?) {
        // If the extra is missing, bean is null and is still passed to newInstance.
        val bean = intent?.getParcelableExtra<PublishRecordBean>(KEY_BEAN)
        val fragment = UpdateRecordCoverFragment.newInstance(bean)
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved, so
        // a fragment added that late may be missing after a restore.
        supportFragmentManager.beginTransaction().replace(R.id.e90, fragment).commitAllowingStateLoss()
        mCoverFragment = fragment
    }

    override fun createPresenter(): PublishEditPresenter = PublishEditPresenter2()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter().onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent is set before canExit and before the cover selector is handed over.
        presenter().intent = intent;
        // When this returns false, the activity finishes before setContentView, so no views are
        // bound and no fragment is added; onDestroy still runs.
        if (!presenter().canExit()) {
            finish()
            return
        }
        setContentView(R.layout.fk)
        initView()
        setupCoverFragment(intent)
        // This runs after setupCoverFragment, so the presenter receives the fragment that was just
        // created rather than null.
        presenter().setCoverSelector(mCoverFragment)
    }

    override fun onDestroy() {
        hideLoadingDialog()
        // Resets the shared defaultHashtag on PromoteIntentParams so its value does not carry over
        // to a later screen.
        PromoteIntentParams.defaultHashtag = ""
        super.onDestroy()
    }

    /**
     * 更新字数显示，超出上限时高亮
     */
    private fun updateDescLength(length: Int) {
        // The span runs from 0 to the first '/' in the formatted text; for example, if the text is
        // "300/280", then end is 3 and only "300" is coloured.
        val format = ResourceUtils.getString(R.string.cl9, length, TEXT_MAX_COUNT)
        val spannableString = SpannableString(format)
        // The test is strictly greater, so exactly 280 shows plain text.
        if (length > TEXT_MAX_COUNT) {
            val colorExceed = ForegroundColorSpan(ResourceUtils.getColor(R.color.jj))
            val end = format.indexOf('/')
            spannableString.setSpan(colorExceed, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mTvWordCount.text = spannableString
        } else {
            mTvWordCount.text = format
        }
    }

    override fun onBackPressed() {
        // super is not called, so leaving the screen is up to the presenter, for example through
        // close().
        presenter().handleBack()
    }

    override fun showLoadingDialog() {
        // The dialog is shown only while ActivityUtils reports the activity as alive.
        if (ActivityUtils.isActivityAlive(this)) {
            mSTProgress.showDialog()
        }
    }

    override fun hideLoadingDialog() {
        mSTProgress.dismissDialog()
    }

    override fun updateDesc(desc: CharSequence?) {
        // onNext sets the styled text and the count together; errors are ignored and leave the
        // previous description on screen.
        val observer = object : DisposableObserver<Pair<SpannableStringBuilder, Int>>() {
            override fun onNext(t: Pair<SpannableStringBuilder, Int>) {
                mTvContent.text = t.first
                updateDescLength(t.second)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        }
        // The spans and the length are built inside the callable, and RxUtils.applySchedulers
        // chooses the threads; the result arrives as a single Pair.
        Observable.fromCallable {
            val spannableStringBuilder = HashTagTextUtils.buildSpannable(desc, this)
            // The count comes from TextLengthCounter rather than String.length, so it can differ
            // from the plain character count.
            val eplLength = TextLengthCounter.count(spannableStringBuilder)
            spannableStringBuilder to eplLength
        }.compose(RxUtils.applySchedulers())
            .subscribe(observer)
        // The observer is registered through addDispose together with this activity's other
        // subscriptions.
        addDispose(observer)
    }

    override fun updateLocationInfo(selectedLocationModel: LocationModel?) {
        // A null model clears the label and selects the other icon drawable.
        mTvLocation.text = selectedLocationModel?.name ?: ""
        mTvLocation.setCompoundDrawablesWithIntrinsicBounds(if (selectedLocationModel == null) R.drawable.buw else R.drawable.buv,
            0, 0, 0)
    }

    override fun close() {
        finish()
    }

    override fun startUploadRecordingCoverService(
        recordingId: String?,
        coverPath: String?,
        sourceName: String?,
        songId: String?,
        changeCoverType: Int,
        isChangeCover: Boolean,
        needAddToMv: Boolean
    ) {
        // Every argument is passed to the upload service unchanged, with this activity as the
        // context.
        UploadRecordingCoverService.start(
            this,
            recordingId,
            coverPath,
            sourceName,
            songId,
            changeCoverType,
            isChangeCover,
            needAddToMv
        )
    }

    override fun jumpToShareRecord(recordingId: String?, publishRecordBean: PublishRecordBean?, recordingActivityBean: RecordingActivityBean?) {
        ActivityJumpUtil.openShareRecord(this, recordingId, publishRecordBean, recordingActivityBean)
    }

    override fun jumpToInviteCollab(recordingId: String?, publishRecordBean: PublishRecordBean?) {
        ActivityJumpUtil.openInviteCollab(this, recordingId, publishRecordBean)
    }

    override fun getCurrentPageName(): String {
        // A fixed name that identifies this screen as "edit".
        return "edit"
    }
}
