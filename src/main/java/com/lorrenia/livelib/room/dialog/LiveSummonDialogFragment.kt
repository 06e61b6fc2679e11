/*
 * Shows a bottom-anchored dialog where the user writes a summon message, picks a gifters or fans
 * audience and sends it through the presenter. onViewCreated binds the views, restores the saved
 * draft and asks the presenter for the remaining send count and the help tips. The presenter
 * answers through showSummonTimes and loadHelpComplete. showSummonTimes turns each type's wait
 * into a deadline in milliseconds and preselects gifters, and onTypeSelected then sets the send
 * button to disabled, counting down or enabled. A send goes through checks and a confirm dialog,
 * and the dialog closes on success or when a LiveSessionHolder event arrives.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveSummonTimes
import com.lorrenia.livelib.bean.LiveSummonTips
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.event.LiveSessionHolder
import com.lorrenia.livelib.room.anchortask.SummonTipPresenter
import com.lorrenia.livelib.room.contract.LiveSummonPresenter
import com.lorrenia.livelib.room.contract.LiveSummonView
import com.lorrenia.quasato.general.action.DialogUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class LiveSummonDialogFragment : MVPDialogFragment<LiveSummonPresenter, LiveSummonView>(),
    LiveSummonView {

    /**
     * Holds one of the SUMMON_TYPE_* constants; it stays SUMMON_TYPE_NONE until showSummonTimes
     * selects a type, and it is the type passed to sendSummon.
     */
    private var type = SUMMON_TYPE_NONE

    /**
     * Stays null until the presenter delivers times; the type click listeners ignore taps while it
     * is null.
     */
    private var summonData: LiveSummonTimes? = null

    private var summonTips: LiveSummonTips? = null

    private var countdownDisposable: Disposable? = null
    /**
     * These are absolute wall-clock deadlines in epoch milliseconds. The default 0 is always in
     * the past, so a type with no loaded wait counts as ready.
     */
    private var gifterTypeLimitTime: Long = 0L
    private var fansTypeLimitTime: Long = 0L

    private lateinit var ivHelp: ImageView
    private lateinit var edtContent: EditText
    private lateinit var tvContentLimit: TextView
    private lateinit var tvCountTip: TextView
    private lateinit var llytTypeGifers: LinearLayout
    private lateinit var llytTypeFans: LinearLayout
    private lateinit var btnSend: Button

    override fun createPresenter(): LiveSummonPresenter {
        return SummonTipPresenter()
    }

    override fun loadHelpComplete(data: LiveSummonTips?) {
        summonTips = data
    }

    /**
     * Makes the window full width with wrap-content height, pins it to the bottom with a
     * transparent background, and resizes it when the soft keyboard opens so the input stays
     * visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (null != dialog) {

            dialog.window?.let {
                it.attributes = it.attributes.let {
                    it.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.gravity = Gravity.BOTTOM
                    it
                }
                it.setWindowAnimations(R.style.BottomDialogAnimation)
                it.setBackgroundDrawableResource(android.R.color.transparent)
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_live_summon, container, false)
    }

    override fun onDestroyView() {
        // Stops a running countdown so its ticks no longer write to the send button after the view
        // is gone.
        countdownDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        LivePrefs.lastSummonContent = edtContent.text?.toString()?.trim() ?: ""
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.attributes = window?.attributes?.apply {
                // Removes the dim behind the dialog and sets its width to the screen width on each
                // start.
                dimAmount = 0.0f
            }
            val width = DisplayUtils.getScreenWidth()
            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun initBusEvent() {
        // Close the dialog once the event is posted on the bus
        val disposable = RxEventBus.getInstance().observe(LiveSessionHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<LiveSessionHolder> {
                    override fun accept(it: LiveSessionHolder) {
                        // Guards against dismissing a fragment that is no longer attached;
                        // dismissAllowingStateLoss still works after state has been saved.
                        if (isAdded) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
        addDispose(disposable)
    }

    private fun onTypeSelected(type: Int) {
        if (type == SUMMON_TYPE_GIFTERS){
            llytTypeGifers.isSelected = true
            llytTypeFans.isSelected = false
        }else{
            llytTypeGifers.isSelected = false
            llytTypeFans.isSelected = true
        }
        this.type = type
        val selectTypeLimitTime = if (type == SUMMON_TYPE_GIFTERS) {
            gifterTypeLimitTime
        } else {
            fansTypeLimitTime
        }
        // Gives the milliseconds left until the selected type may send again; zero or less means
        // it is ready now.
        val countTotal = selectTypeLimitTime - System.currentTimeMillis()

        // Cancels the previous countdown so a timer for the other type cannot keep overwriting the
        // button text.
        countdownDisposable?.dispose()
        // No sends left takes priority over any wait. When summonData is null, the comparison is
        // false.
        if (summonData?.times == 0) {
            setSendButtonState(false)
        } else if (countTotal > 0) {
            // Integer division drops the remainder: 2500 ms gives a 2 s countdown, and 400 ms
            // gives 0, which shows one tick and then enables the button.
            startCountdown((countTotal / 1000).toInt())
        } else {
            setSendButtonState(true)
        }
    }

    /**
     * An enabled button always shows the default send label. A disabled button shows the given
     * tip, such as a remaining time, or falls back to the default label.
     */
    private fun setSendButtonState(isNormal: Boolean, tip: String? = null) {
        if (isNormal) {
            btnSend.isEnabled = true
            btnSend.text = ResourceUtils.getString(R.string.live_summon_send)
        } else {
            btnSend.isEnabled = false
            btnSend.text = if (tip.isNullOrEmpty()) {
                ResourceUtils.getString(R.string.live_summon_send)
            } else {
                tip
            }
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        ivHelp = view.findViewById(R.id.iv_live_summon_help)
        edtContent = view.findViewById(R.id.edt_live_summon_content)
        tvContentLimit = view.findViewById(R.id.tv_live_summon_content_limit)
        tvCountTip = view.findViewById(R.id.tv_live_summon_count_tip)
        llytTypeGifers = view.findViewById(R.id.llyt_live_summon_type_givers)
        llytTypeFans = view.findViewById(R.id.llyt_live_summon_type_fans)
        btnSend = view.findViewById(R.id.btn_live_summon_send)
        // Type taps are ignored until the send data has loaded, so the deadlines used by
        // onTypeSelected are already set.
        llytTypeGifers.setOnClickListener { v ->
            if (summonData == null) return@setOnClickListener
            onTypeSelected(SUMMON_TYPE_GIFTERS)
        }
        llytTypeFans.setOnClickListener { v ->
            if (summonData == null) return@setOnClickListener
            onTypeSelected(SUMMON_TYPE_FANS)
        }
        // The checks run in a fixed order: type chosen, content not empty, then length. The empty
        // check does not trim, so text made only of spaces passes it.
        btnSend.setOnClickListener { v ->
            if (type == SUMMON_TYPE_NONE) {
                ToastUtils.showShortRes(R.string.live_summon_select_type)
                return@setOnClickListener
            }
            if (edtContent.text.isNullOrEmpty()) {
                ToastUtils.showShortRes(R.string.live_summon_content_empty)
                return@setOnClickListener
            }
            // Uses the same codePointLength measure as the counter label, so the toast and the red
            // counter agree at 100.
            if (codePointLength(edtContent.text.toString()) > MAX_EDIT_CONTENT_LENGTH) {
                ToastUtils.showShortRes(R.string.live_summon_content_too_long)
                return@setOnClickListener
            }
            showSendConfirmDialog()
        }
        // The button starts disabled until showSummonTimes decides its state.
        setSendButtonState(false)
        edtContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val count = codePointLength(s.toString())
                // The label shows the current count against 100. The color switches to the
                // over-limit color once the count exceeds 100.
                tvContentLimit.text = getString(R.string.live_summon_content_count, count, MAX_EDIT_CONTENT_LENGTH)
                if (count > MAX_EDIT_CONTENT_LENGTH) {
                    tvContentLimit.setTextColorID(R.color.live_summon_content_over_limit)
                } else {
                    tvContentLimit.setTextColorID(R.color.live_summon_content_normal)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The watcher is registered before this line, so restoring the draft also fills in the
        // counter label.
        edtContent.setText(LivePrefs.lastSummonContent)
        // Puts the cursor at the end of the restored text.
        edtContent.setSelection(edtContent.text?.length ?: 0)
        ivHelp.setOnClickListener { v ->
            showSummonTipDialog()
        }
        presenter().loadSummonTimes()
        presenter().loadSummonTips()
        initBusEvent()
    }

    private fun showSendConfirmDialog() {
        DialogUtils.createMessageDialog(
            context, null, ResourceUtils.getStringFormat(R.string.live_summon_send_confirm, (summonData?.times ?: 0) - 1),
            ResourceUtils.getString(R.string.confirm),
            DialogInterface.OnClickListener { dialog, which ->
                presenter().sendSummon(edtContent.text.toString(), type)
            }, ResourceUtils.getString(R.string.cancel), DialogInterface.OnClickListener { _, _ -> }
        ).also {
            // The dialog is only shown while the context is alive. The builder may return null, so
            // the show call is null-safe.
            if (ActivityStateUtils.isContextAlive(context)) {
                it?.show()
            }
        }
    }

    private fun showSummonTipDialog() {
        // The help icon does nothing until tips with non-empty text have loaded.
        if (summonTips?.tips.isNullOrEmpty()) return
        DialogUtils.createTipDialog(
            context, summonTips?.title, summonTips?.tips,
            ResourceUtils.getString(R.string.confirm),
            DialogInterface.OnClickListener { _, _ -> }
        ).also {
            if (ActivityStateUtils.isContextAlive(context)) {
                it?.show()
            }
        }
    }

    override fun sendSuccess() {
        ToastUtils.showShortRes(R.string.live_summon_send_success)
        // Clears the field before dismissing so onDismiss saves an empty draft instead of the sent
        // text.
        edtContent.setText("")
        dismissAllowingStateLoss()
    }

    override fun sendFail(message: String?, code: Int?) {
        // The server message is shown while the dialog stays open, so the text can be sent again.
        ToastUtils.showShort(message)
    }

    override fun showSummonTimes(data: LiveSummonTimes?) {
        if (data != null) {
            summonData = data
            // Waits arrive in seconds and become deadlines from now: a gifterTime of 30 gives a
            // deadline 30000 ms ahead. They are fixed at load time, so switching types later shows
            // the time that remains.
            gifterTypeLimitTime = System.currentTimeMillis() + data.gifterTime * 1000
            fansTypeLimitTime = System.currentTimeMillis() + data.fansTime * 1000

            val countTipText = ResourceUtils.getStringFormat(R.string.live_summon_times_left, data.times)
            val countTipBuilder = SpannableStringBuilder(countTipText)
            val color = ForegroundColorSpan(ResourceUtils.getColor(R.color.live_summon_times_highlight))
            // Highlights the first place the count appears in the formatted text; with 5 sends
            // left, the first "5" is colored.
            val spanIndex = countTipText.indexOf(data.times.toString())
            countTipBuilder.setSpan(
                color,
                spanIndex,
                spanIndex + data.times.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvCountTip.text = countTipBuilder
            if (data.times == 0) {
                setSendButtonState(false)
            }
            // Gifters is the default selection, and selecting it sets the button state for that
            // type.
            onTypeSelected(SUMMON_TYPE_GIFTERS)
        }
    }

    private fun startCountdown(countdownSeconds: Int) {
        // Emits 0..countdownSeconds, so countdownSeconds + 1 ticks with the first at once; for countdownSeconds = 3 the label shows 3, 2, 1, 0
        // seconds, then completion re-enables the button.
        val disposable = Flowable.intervalRange(0, countdownSeconds.toLong() + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Passes the remaining time in milliseconds: with countdownSeconds 3, tick 1
                // formats 2000 ms.
                val lessTime = DateUtils2.formatDuration((countdownSeconds - it) * 1000)
                setSendButtonState(false, lessTime)
            }
            .doOnComplete {
                setSendButtonState(true)
            }
            .subscribe()
        // Keeps the countdown handle so onTypeSelected and onDestroyView can cancel this countdown
        // on its own.
        countdownDisposable = disposable
        disposable?.let { addDispose(it) }
    }

    companion object {

        const val MAX_EDIT_CONTENT_LENGTH = 100
        /**
         * SUMMON_TYPE_NONE means no type is selected yet and blocks sending. The values 1 and 2
         * are the type codes given to sendSummon.
         */
        const val SUMMON_TYPE_NONE = 0
        const val SUMMON_TYPE_GIFTERS = 1
        const val SUMMON_TYPE_FANS = 2

        @JvmStatic
        fun newInstance(): LiveSummonDialogFragment {
            return LiveSummonDialogFragment()
        }
    }
}
