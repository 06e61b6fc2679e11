package com.lorrenia.quasato.reported

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.dialog.ReportReason
import com.lorrenia.common.view.dialog.ReportReasonAdapter
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.bean.ChatSelectBean
import java.io.File

/**
 * Report screen started by ReportHelper.startReport: reasons (several may be ticked), a
 * description, up to four screenshots and, for chat reports (type 4), chat messages picked from
 * the conversation as evidence. ReportPresenter2 reads the public fields below when submitting.
 */
class ReportActivity : MVPActivity<ReportPresenter, ReportView>(), ReportView {

    companion object {
        /** Chat reports carry the picked messages as evidence. */
        private const val TYPE_CHAT = 4
        /** ChatMessageSelectActivity answers under this code with "select_history_result_key". */
        private const val REQUEST_CHAT_HISTORY = 10000
        /** MediaFileUtils: gallery pick (1) and camera shot (2). */
        private const val REQUEST_PICK_IMAGE = 1
        private const val REQUEST_CAPTURE_IMAGE = 2
        private const val MAX_SHOTS = 4
    }

    private val mToolbar by ViewDelegateUtils.bindView<Toolbar>(this, R.id.report_toolbar)
    private val mRvReasons by ViewDelegateUtils.bindView<RecyclerView>(this, R.id.report_reason_list)
    private val mRvShots by ViewDelegateUtils.bindView<RecyclerView>(this, R.id.report_shot_list)
    private val mTvDescCount by ViewDelegateUtils.bindView<TextView>(this, R.id.report_desc_count)
    private val mChatEvidence by ViewDelegateUtils.bindView<View>(this, R.id.report_chat_evidence)
    private val mTvChatEvidence by ViewDelegateUtils.bindView<TextView>(this, R.id.report_chat_evidence_text)
    private val mBtnSubmit by ViewDelegateUtils.bindView<TextView>(this, R.id.report_submit)
    val mEtDesc by ViewDelegateUtils.bindView<EditText>(this, R.id.report_desc)
    val mBrowseFragmentContain by ViewDelegateUtils.bindView<View>(this, R.id.l3)

    val reportType: Int by lazy { intent.getIntExtra("report_type", 0) }
    val reportSource: String by lazy { intent.getStringExtra("id") ?: "" }
    val smId: String by lazy { intent.getStringExtra("tweet_id") ?: "" }
    val recordingId: String by lazy { intent.getStringExtra("recording_id") ?: "" }
    val smType: String by lazy { intent.getStringExtra("sm_type") ?: "" }
    val reportSourceGrade: Int by lazy { intent.getIntExtra("report_content_grade", 0) }
    private val isGroup: Boolean by lazy { intent.getBooleanExtra("report_is_group", false) }
    val isSupportChatHistoryEvidences: Boolean by lazy { reportType == TYPE_CHAT }

    /** Local paths of the cropped screenshots, in the order they were added. */
    val mShotList: MutableList<String> = ArrayList()
    /** Ids of the ticked reasons; sent as "reason_ids" without the brackets of toString. */
    val mSelectReasons: MutableList<Int> = ArrayList()

    private val mReasons = ArrayList<ReportReason>()
    private val mReasonChecked = ArrayList<Boolean>()
    private val mReasonAdapter by lazy {
        ReportReasonAdapter(mReasons, ReportReasonAdapter.MODE_MULTI_CHOICE, mReasonChecked)
    }
    private val mShotAdapter by lazy { ReportShotAdapter(this, presenter(), mShotList) }
    private val mProgress by lazy { OptionDialogController(this) }

    override fun createPresenter(): ReportPresenter = ReportPresenter2(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity)
        mToolbar.setNavigationOnClickListener { onBackPressed() }

        mRvReasons.layoutManager = LinearLayoutManager(this)
        mRvReasons.adapter = mReasonAdapter
        mReasonAdapter.setOnItemListener { position, isChecked ->
            val reasonId = mReasons[position].id
            mReasonChecked[position] = isChecked
            if (isChecked) {
                if (!mSelectReasons.contains(reasonId)) mSelectReasons.add(reasonId)
            } else {
                mSelectReasons.remove(reasonId)
            }
        }

        mRvShots.layoutManager = GridLayoutManager(this, MAX_SHOTS)
        mRvShots.adapter = mShotAdapter

        mEtDesc.addTextChangedListener(DescriptionWatcher(mTvDescCount))
        mTvDescCount.text = ResourceUtils.getStringFormat(R.string.chv, "0")

        mChatEvidence.visibility = if (isSupportChatHistoryEvidences) View.VISIBLE else View.GONE
        mChatEvidence.setOnClickListener {
            ChatServiceProxy.openConversation(this, reportSource, isGroup)
        }
        mBtnSubmit.setOnClickListener { presenter().setupWithActivity(this) }

        presenter().selectReason(reportType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_PICK_IMAGE -> data?.data?.let { cropShot(it) }
            REQUEST_CAPTURE_IMAGE -> presenter().reportText?.let { path ->
                if (File(path).exists()) cropShot(Uri.fromFile(File(path)))
            }
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> data?.let { result ->
                val path = presenter().getSourceIdFromIntent(result)
                if (!path.isNullOrEmpty() && mShotList.size < MAX_SHOTS) {
                    mShotList.add(path)
                    mShotAdapter.notifyDataSetChanged()
                }
            }
            REQUEST_CHAT_HISTORY -> {
                @Suppress("UNCHECKED_CAST")
                val picked = data?.getSerializableExtra("select_history_result_key") as? ArrayList<ChatSelectBean>
                presenter().shareToChats(picked ?: mutableListOf())
                mTvChatEvidence.text = if (picked.isNullOrEmpty()) {
                    ResourceUtils.getString(R.string.report_chat_evidence)
                } else {
                    ResourceUtils.getStringFormat(R.string.report_chat_evidence_count, picked.size.toString())
                }
            }
        }
    }

    private fun cropShot(uri: Uri) {
        CropImage.activity(uri).start(this)
    }

    override fun onBackPressed() {
        // The screenshot browser sits on the back stack above the form.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            mBrowseFragmentContain.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    /** Every picked chat file is uploaded: submit the report now. */
    override fun completeUploadFile() {
        presenter().setupWithActivity(this)
    }

    override fun showLoading() {
        mProgress.showDialogWithCancel(false, false)
    }

    override fun hideLoading() {
        mProgress.dismissDialog()
    }

    override fun updateReason(selectIndex: ArrayList<ReportReasons.ReportReason>) {
        mReasons.clear()
        mReasonChecked.clear()
        mSelectReasons.clear()
        selectIndex.forEach { reason ->
            mReasons += ReportReason().apply {
                id = reason.reasonId ?: -1
                text = reason.reasonText
            }
            mReasonChecked += false
        }
        mReasonAdapter.notifyDataSetChanged()
    }

    /** The add slot of the screenshot row: camera or gallery. */
    override fun selectPicture() {
        presenter().loadData()
    }

    override fun deleteShot(position: Int) {
        if (position in mShotList.indices) {
            mShotList.removeAt(position)
            mShotAdapter.notifyDataSetChanged()
        }
    }
}
