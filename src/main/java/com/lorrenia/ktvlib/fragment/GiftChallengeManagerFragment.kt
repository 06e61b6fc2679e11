/*
 * Shows a room's gift-challenge settings panel, where the user edits a target score and a
 * duration, toggles the challenge on or off, and saves changes. onViewCreated reads the room id
 * and asks the presenter to load it with seekPosition. The presenter calls back showData to fill
 * the views and attach the checkbox listeners. Each later edit runs saveViewToggle, which asks
 * tryStartPlayback whether the save control should be visible. Starting, stopping or saving goes
 * through updateProgress with a trigger of 0, 1 or 2, and onPushConfigSuccess closes the activity.
 * The score label's text and mCurSelectTimeIndex serve as the current form values for every path.
 */
package com.lorrenia.ktvlib.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.GiftChallengeView
import com.lorrenia.ktvlib.contract.PlayerControlPresenter
import com.lorrenia.ktvlib.presenter.GiftChallengeConfigPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.DurationOptions
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.ktv.bean.GiftChallengeConfigBean

/**
 * 送礼挑战玩法管理面板
 */
class GiftChallengeManagerFragment : MVPFragment<PlayerControlPresenter, GiftChallengeView>(),
    GiftChallengeView,
    View.OnClickListener {

    /**
     * 挑战时长 index
     */
    var mCurSelectTimeIndex = 0

    /**
     * Stays 0 until onViewCreated copies it from the arguments, so presenter calls made earlier
     * would get 0.
     */
    private var mRoomId = 0L

    companion object {
        const val KEY_ROOM_ID = "key_room_id"

        /**
         * 默认的挑战时长 index
         */
        const val DEFAULT_TIME_INDEX = 2

        /**
         * A null roomID is stored as 0.
         */
        fun newInstance(roomID: String?): GiftChallengeManagerFragment {
            val args = Bundle()
            val fragment = GiftChallengeManagerFragment()
            args.putLong(KEY_ROOM_ID, roomID?.toLong() ?: 0L)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These views come from the inflated layout, so they are read only from onViewCreated onward.
     */
    private val mChallengeTimeLay by ViewFinder.bindView<View>(this, R.id.L0)
    private val mChallengeTimeTxv by ViewFinder.bindView<TextView>(this, R.id.K0)
    private val mChallengeScoreLay by ViewFinder.bindView<View>(this, R.id.F0)
    private val mChallengeScoreTxv by ViewFinder.bindView<TextView>(this, R.id.E0)
    private val mChallengeAutoLeaveLay by ViewFinder.bindView<View>(this, R.id.y0)
    private val mChallengeAutoRepeatLay by ViewFinder.bindView<View>(this, R.id.A0)
    private val mChallengeAutoLeaveCbv by ViewFinder.bindView<CheckBox>(this, R.id.z0)
    private val mChallengeAutoRepeatCbv by ViewFinder.bindView<CheckBox>(this, R.id.B0)
    private val mChallengeRuleContentTxv by ViewFinder.bindView<TextView>(this, R.id.D0)
    private val mChallengeStartBtn by ViewFinder.bindView<Button>(this, R.id.H0)

    private val mTitleTxv by ViewFinder.bindView<TextView>(this, R.id.jf)
    private val mSearchIv by ViewFinder.bindView<ImageView>(this, R.id.ge)
    private val mSaveTxv by ViewFinder.bindView<TextView>(this, R.id.Bd)
    private val mBackIv by ViewFinder.bindView<ImageView>(this, R.id.L)
    private val mContentContainer by ViewFinder.bindView<ContentContainer>(this, R.id.s1)

    /**
     * 送礼挑战的最大积分数 示例 10w
     */
    private val maxChallengeScore = 100000

    /**
     * 默认提示积分文案
     */
    private val defaultScoreTip = ResourceUtils.getString(R.string.ktv_R0)

    override fun createPresenter(): PlayerControlPresenter = GiftChallengeConfigPresenter()

    /**
     * These views are dimmed and disabled together by changeConfigViewEnableStatus. The array is
     * lazy so that it is first built in onViewCreated, once the views exist.
     */
    private val mManagerViews by lazy {
        arrayOf(
            mChallengeTimeLay, mChallengeScoreLay, mChallengeAutoLeaveLay,
            mChallengeAutoRepeatLay, mChallengeAutoLeaveCbv, mChallengeAutoRepeatCbv,
            mChallengeStartBtn
        )
    }

    /**
     * Lazy, so the dialog is built against the host activity on first use, not when the fragment
     * is constructed.
     */
    private val mLoading by lazy {
        LoadingDialog2(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ktv_k0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, mRoomId keeps its default of 0.
        arguments?.run {
            mRoomId = getLong(KEY_ROOM_ID)
        }
        mSearchIv.visibility = View.INVISIBLE
        mTitleTxv.setText(R.string.ktv_G0)
        mSaveTxv.setText(R.string.Ea)
        mSaveTxv.setTextColorID(R.color.K)
        mBackIv.setOnClickListener(this)
        mChallengeScoreLay.setOnClickListener(this)
        mChallengeTimeLay.setOnClickListener(this)
        mChallengeStartBtn.setOnClickListener(this)
        mSaveTxv.setOnClickListener(this)
        // Lets the user retry the load from the warning state that showErrorView shows.
        mContentContainer.setWarningClickListener(View.OnClickListener {
            presenter().seekPosition(mRoomId)
        })
        // Before any data arrives, the controls are dimmed and disabled whenever the presenter
        // reports it is not playing.
        changeConfigViewEnableStatus(presenter().isPlaying())
        presenter().seekPosition(mRoomId)
    }

    /**
     * 保存配置并启动挑战/关闭挑战
     */
    private fun pushConfigAndToggleChallenge(innerTrigger: Int) {
        // Without playback there is nothing to configure, so the screen shows a toast and closes
        // instead of pushing.
        if (!presenter().isPlaying()) {
            ToastUtils.showShortRes(R.string.ktv_W0)
            finish()
            return
        }
        // The score is read back from the label that the score dialog or showData wrote, so it may
        // still hold the default tip text, which checkScore rejects.
        val score = mChallengeScoreTxv.getText().toString()
        if (!checkScore(score)) {
            return
        }
        if (!checkTime(mCurSelectTimeIndex)) {
            return
        }
        val enableLeave = mChallengeAutoLeaveCbv.isChecked()
        val enableRepeat = mChallengeAutoRepeatCbv.isChecked()
        // innerTrigger passes through unchanged: 0 starts the challenge, 1 stops it after
        // confirmation, and 2 is the save from tryUpdateConfig.
        presenter().updateProgress(
            mRoomId,
            DurationOptions.getDurationAt(mCurSelectTimeIndex),
            score.toInt(),
            enableLeave,
            enableRepeat,
            innerTrigger
        )
    }

    /**
     * Attached only after showData has set the checkboxes, so setting them from loaded data does
     * not itself call saveViewToggle.
     */
    private fun registerCheckedListener() {
        mChallengeAutoLeaveCbv.setOnCheckedChangeListener { _, _ -> saveViewToggle() }
        mChallengeAutoRepeatCbv.setOnCheckedChangeListener { _, _ -> saveViewToggle() }
    }

    /**
     * Recomputes whether the save control is shown from the current form state. An empty score or
     * the default tip counts as 0, so it never calls checkScore and never shows a toast.
     */
    private fun saveViewToggle() {
        val score = mChallengeScoreTxv.getText().toString()
        val scoreValue =
            if (score.isNotEmpty() && score != defaultScoreTip) score.toInt() else 0
        val time = DurationOptions.getDurationAt(mCurSelectTimeIndex)
        val autoLeave = mChallengeAutoLeaveCbv.isChecked()
        val autoRepeat = mChallengeAutoRepeatCbv.isChecked()
        val tryResult =
            presenter().tryStartPlayback(scoreValue, time, autoLeave, autoRepeat)
        // Shown only when the presenter accepts the values and playback is running.
        mSaveTxv.visibility =
            if (tryResult && presenter().isPlaying()) View.VISIBLE else View.INVISIBLE
    }

    @SuppressLint("InflateParams")
    private fun showChallengeScoreDialog() {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.u, null)
        val scoreDialog =
            DialogUtils.createViewDialogWithCancel(activity, contentView, true, null)
        if (scoreDialog != null) {
            val scoreEt: EditText = contentView.findViewById(R.id.P1)
            val sure: View = contentView.findViewById(R.id.p1)
            sure.setOnClickListener {
                val score = scoreEt.editableText.toString()
                // The label changes and the dialog closes only if both checks pass; otherwise the
                // dialog stays open with its toast or time dialog on top.
                if (checkScore(score) && checkTime(mCurSelectTimeIndex)) {
                    mChallengeScoreTxv.setText(score)
                    scoreDialog.dismiss()
                    saveViewToggle()
                }
            }
            // Asks for the keyboard when the window appears.
            scoreDialog
                .window
                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            scoreDialog.show()
            // Cleared after show() so the dialog window can take focus and bring up the input
            // method for the EditText.
            scoreDialog.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }
    }

    /**
     * "timeIndex" 选择的配置时长在走进房间之前时间已大于挑战时间
     */
    private fun checkTime(timeIndex: Int = mCurSelectTimeIndex): Boolean {
        // The option is treated as seconds and the room limit as milliseconds. For example, a 120
        // s option against a 90500 ms limit gives 120000 > 90500, so it is refused, and the limit
        // is shown as 90 s, "01:30".
        val selectTime = DurationOptions.getDurationAt(timeIndex)
        val limitStartTime =
            KtvRoomManager.roomState.getCutsingMillis()
        val start = 1000L
        // A limit below 1 ms means no limit, so every duration passes.
        if (1L <= limitStartTime && selectTime * start > limitStartTime) {
            val limit = limitStartTime / start
            val showLimitStartTime = String.format(
                "%02d:%02d",
                limit / 60 % 60,
                limit % 60
            )
            val dialog = DialogUtils.createTextDialog(
                context,
                "",
                ResourceUtils.getFormattedString(R.string.ktv_c1, showLimitStartTime),
                ResourceUtils.getString(R.string.R5),
                DismissListener
            )
            // Both refusal paths report to the user before returning false: this one with a
            // dialog, checkScore with a toast.
            dialog?.show()
            return false
        }
        return true
    }

    /**
     * check是否符合积分规则
     */
    private fun checkScore(score: String, checkEmpty: Boolean = true): Boolean {
        // The default tip text is treated like an empty field.
        if (score.isEmpty() || score == defaultScoreTip) {
            ToastUtils.showShortRes(R.string.ktv_V0)
            return false
        }
        // The length check comes before toInt so a very long digit string cannot overflow Int.
        // With 100000 the limit is 6 characters, so "1000000" is refused here, and "999999" passes
        // it only to be refused by the range check below.
        if (score.length > maxChallengeScore.toString().length) {
            ToastUtils.showShortRes(R.string.ktv_b1)
            return false
        }
        val current = if (score.isEmpty()) {
            0
        } else {
            score.toInt()
        }
        // A value of 0, such as "0" or "000", is refused unless checkEmpty is false. Every caller
        // in this class uses the default of true.
        if (current == 0 && checkEmpty) {
            ToastUtils.showShortRes(R.string.ktv_V0)
            return false
        }
        if (current > maxChallengeScore) {
            ToastUtils.showShortRes(R.string.ktv_b1)
            return false
        }
        return true
    }

    @SuppressLint("InflateParams")
    private fun showChallengeTimeDialog() {
        // Without an attached activity there is no dialog to build, so the method does nothing.
        val activity = activity ?: return
        val contentView = LayoutInflater.from(activity).inflate(R.layout.ktv_v, null)
        val timeDialog =
            AlertDialog.Builder(activity).setView(contentView).create()
        timeDialog.setCanceledOnTouchOutside(true)
        val timePickerView: NumberPicker = contentView.findViewById(R.id.G0)
        val timeSureTxv: View = contentView.findViewById(R.id.p1)
        val cancelTxv: View = contentView.findViewById(R.id.p0)
        timePickerView.displayedValues = DurationOptions.getLabels()
        timePickerView.minValue = 0
        // The picker range is 0..labels-1. mCurSelectTimeIndex must already be in that range,
        // which showData ensures by falling back to the default index.
        timePickerView.maxValue = DurationOptions.getLabels().size - 1
        timePickerView.value = mCurSelectTimeIndex
        // Stops the picker's inner text field from taking focus, so values can only be scrolled,
        // not typed.
        timePickerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        cancelTxv.setOnClickListener {
            timeDialog.dismiss()
        }
        timeSureTxv.setOnClickListener {
            val timeset = timePickerView.value
            // The candidate is checked before it is committed, so a refused choice leaves
            // mCurSelectTimeIndex and the label unchanged.
            if (!checkTime(timeset)) {
                return@setOnClickListener
            }
            mCurSelectTimeIndex = timePickerView.value
            mChallengeTimeTxv.setText(
                DurationOptions.getLabelAt(mCurSelectTimeIndex))
            timeDialog.dismiss()
            saveViewToggle()
        }
        // Shows the dialog as a full-width sheet at the bottom with no decor padding.
        timeDialog.window?.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.h)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
            setBackgroundDrawableResource(R.drawable.ktv_i0)
        }
        timeDialog.show()
    }

    /**
     * One stateless listener shared by every time-limit dialog; it only dismisses the dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Used as the negative action when cancelling needs nothing beyond closing the dialog.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    private fun showConfirmDialog(
        title: String,
        msg: String,
        buttonTextPositive: String,
        buttonTextNegative: String,
        positive: () -> Unit,
        negative: () -> Unit
    ) {
        // Each button runs its action first and then dismisses. An early return inside an action
        // still closes the dialog but skips any steps after that return.
        val dialog = DialogUtils.createMessageDialog(context,
            title,
            msg, buttonTextPositive,
            { dialog, _ ->
                positive()
                dialog.dismiss()
            },
            buttonTextNegative,
            { dialog, _ ->
                negative()
                dialog.dismiss()
            })
        dialog?.show()
    }

    private fun finish() = activity?.finish()

    /**
     * 开启或关闭挑战
     */
    private fun toggleGiftChallenge(toggle: Boolean) {
        // Starting needs no confirmation; stopping asks first and then pushes with trigger 1.
        if (toggle) {
            pushConfigAndToggleChallenge(0)
        } else {
            val title = ""
            val msg = ResourceUtils.getString(R.string.ktv_P0)
            val btnPositive = ResourceUtils.getString(R.string.cb)
            val btnNegative = ResourceUtils.getString(R.string.ktv_p)
            showConfirmDialog(title, msg, btnPositive, btnNegative, {
                pushConfigAndToggleChallenge(1)
            }, NoOpAction)
        }
    }

    /**
     * Back goes through the same unsaved-change check as the back icon and the save control.
     */
    fun onBackPressed() {
        tryUpdateConfig()
    }

    private fun tryUpdateConfig() {
        // A pending save is offered only while playing and while isReady is false; otherwise the
        // screen simply closes.
        if (presenter().isPlaying() && !presenter().isReady()) {
            val scoreString = mChallengeScoreTxv.getText()
            val score = if (scoreString.isNullOrEmpty()
                || scoreString == defaultScoreTip
            ) {
                0
            } else {
                // An over-long score cancels leaving entirely: only a toast appears and the screen
                // stays open.
                if ((scoreString?.length
                        ?: 0) > maxChallengeScore.toString().length
                ) {
                    ToastUtils.showShortRes(R.string.ktv_b1)
                    return
                }
                scoreString.toString().toInt()
            }
            val time = DurationOptions.getDurationAt(mCurSelectTimeIndex)
            val autoLeave = mChallengeAutoLeaveCbv.isChecked()
            val autoRepeat = mChallengeAutoRepeatCbv.isChecked()
            val tryResult =
                presenter().tryStartPlayback(score, time, autoLeave, autoRepeat)
            // A false result means nothing needs saving, so the screen closes without asking.
            if (tryResult) {
                val title = ""
                val msg = ResourceUtils.getString(R.string.ktv_O0)
                val btnPositive = ResourceUtils.getString(R.string.cb)
                val btnNegative = ResourceUtils.getString(R.string.ktv_p)
                showConfirmDialog(title, msg, btnPositive, btnNegative,
                    {
                        // Confirming with no score, or with a duration the room can no longer fit,
                        // keeps the screen open.
                        if (score == 0) {
                            ToastUtils.showShortRes(R.string.ktv_V0)
                            return@showConfirmDialog
                        }
                        if (!checkTime(mCurSelectTimeIndex)) {
                            return@showConfirmDialog
                        }
                        presenter().updateProgress(mRoomId, time, score, autoLeave, autoRepeat, 2)
                        finish()
                    },
                    {
                        // Declining discards the edits and closes.
                        finish()
                    })
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onClick(view: View?) {
        // A null view maps to -1, which matches no branch.
        when (view?.id ?: -1) {
            R.id.L -> {
                tryUpdateConfig()
            }
            R.id.F0 -> {
                showChallengeScoreDialog()
            }
            R.id.L0 -> {
                showChallengeTimeDialog()
            }
            R.id.H0 -> {
                // showData stores the next action as the tag while playing. With no tag, the
                // button counts as "start".
                val tag = view?.tag ?: true
                toggleGiftChallenge(tag as Boolean)
            }
            R.id.Bd -> {
                tryUpdateConfig()
            }
        }
    }

    override fun showData(data: GiftChallengeConfigBean?) {
        val config = data?.config
        // A null data or config leaves the score, duration, button and checkbox views unchanged;
        // registerCheckedListener still runs at the end.
        config?.run {
            mChallengeScoreTxv.setText(
                if (challengeScore == 0) defaultScoreTip else challengeScore.toString())
            // An out-of-range index from indexOfDuration falls back to DEFAULT_TIME_INDEX (2), and
            // the matching duration is written back into config so the label below agrees with the
            // picker.
            mCurSelectTimeIndex = DurationOptions.indexOfDuration(config.challengeTime)
            if (mCurSelectTimeIndex >= DurationOptions.LABELS_BY_DURATION.size()
                || mCurSelectTimeIndex < 0
            ) {
                // 时长不在可选项中时回退到默认时长
                mCurSelectTimeIndex =
                    DEFAULT_TIME_INDEX
                config.challengeTime = DurationOptions.getDurationAt(DEFAULT_TIME_INDEX)
            }
            mChallengeTimeTxv.setText(IdUtils.formatDuration(config.challengeTime))
            // While playing, the button text and its tag both follow the open state. While not
            // playing, only the text is set, and the view stays disabled by
            // changeConfigViewEnableStatus.
            if (presenter().isPlaying()) {
                mChallengeStartBtn.setText(
                    if (config.isOpenChallenge()) ResourceUtils.getString(R.string.ktv_M0)
                    else ResourceUtils.getString(R.string.ktv_Y0))
                mChallengeStartBtn.setTag(!config.isOpenChallenge())
            } else {
                mChallengeStartBtn.setText(
                    if (config.isOpenChallenge()) ResourceUtils.getString(R.string.ktv_X0)
                    else ResourceUtils.getString(R.string.ktv_N0))
            }
            mChallengeAutoLeaveCbv.isChecked = config.isOpenAutoLeave()
            mChallengeAutoRepeatCbv.isChecked = config.isOpenRepeat()
        }
        // Each rule is followed by a newline, so the text ends with one trailing newline.
        data?.rules?.run {
            val sb = StringBuilder()
            forEach {
                sb.append(it).append("\n")
            }
            mChallengeRuleContentTxv.setText(sb.toString())
        }
        // Runs on every delivery; each call replaces the previous listeners rather than adding
        // more.
        registerCheckedListener()
    }

    /**
     * A successful push closes the hosting activity, not just this fragment.
     */
    override fun onPushConfigSuccess() {
        finish()
    }

    override fun showErrorView() {
        mContentContainer.showWarningState()
    }

    override fun hideErrorView() {
        mContentContainer.showContent()
    }

    override fun showGlobalLoading() {
        // Made non-cancelable so the user cannot dismiss it while the request is running.
        mLoading.setCancelable(false)
        mLoading.show()
    }

    override fun hideGlobalLoading() {
        if (mLoading.isShowing) {
            mLoading.dismiss()
        }
    }

    private fun changeConfigViewEnableStatus(enable: Boolean) {
        for (v in mManagerViews) {
            // Disabled controls are drawn at half opacity as well as being disabled.
            v.alpha = if (enable) 1f else 0.5f
            v.isEnabled = enable
        }
    }
}
