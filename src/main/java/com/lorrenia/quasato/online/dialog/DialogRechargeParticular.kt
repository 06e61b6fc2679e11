/*
 * Shows a first-purchase gift offer dialog built from a parcelled RechargeParticularData plus
 * module and work-id strings that newInstance puts in the arguments. onViewCreated fills the
 * image, texts and reward slots, logs the show event and asks the server whether the user has
 * already recharged. The buy button then starts either a direct purchase or a channel purchase
 * through PurchaseFlow. One layout is switched between the offer, already-recharged, confirm,
 * result-delay and success states by toggling view visibility. The flag isRechargeSuccess is
 * shared by the click listener, onStop and dismiss: once set, the button only closes the dialog,
 * onStop stops showing the confirm prompt, and dismissal notifies mRechargeCallBack.
 */
package com.lorrenia.quasato.online.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.filelog.FileLog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.online.bean.FirstRechargeStatus
import com.lorrenia.quasato.online.bean.RechargeParticularCheckResponse
import com.lorrenia.quasato.online.bean.RechargeParticularData
import com.lorrenia.quasato.online.bean.Reward
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.recharge.PurchaseFlow
import com.lorrenia.quasato.online.recharge.RechargeLogger
import com.lorrenia.quasato.online.view.RechargeParticularGiftItemView
import com.lorrenia.quasato.onlinelib.R
import io.reactivex.disposables.Disposable
import io.reactivex.Observer

/**
 * 首充特惠礼包弹窗
 */
class DialogRechargeParticular : BaseDialogFragment() {

    /**
     * Read from the arguments in onCreateView. When it is null, onViewCreated skips all setup and
     * only the close icon gets a listener.
     */
    private var mRechargeData: RechargeParticularData? = null
    /**
     * Created lazily with the host activity on first access and released in onDestroy.
     */
    private val mRechargeHelper by lazy { PurchaseFlow(activity) }
    private val mProgressDialog by lazy { OptionDialogController(activity) }
    /**
     * Set by the caller. dismissBefore invokes it only when isRechargeSuccess is true, so a closed
     * dialog with no purchase never notifies it.
     */
    var mRechargeCallBack: RechargeCallback? = null

    private var mRechargeModule: String? = null
    private var mWorkId: String? = null
    private var mActivityId: String? = null
    /**
     * True only when data.channel == 1. It selects the channel purchase path, shows the
     * limited-purchase label and is passed to the show, click and complete log calls.
     */
    private var isPurchaseChannel: Boolean = false
    /**
     * Set to true by showSuccessView and showAlreadyRechargeView and never reset to false in this
     * class. It decides what the buy button, onStop and dismissBefore do.
     */
    private var isRechargeSuccess: Boolean = false

    interface RechargeCallback {
        fun onRechargeSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called here and not
        // in onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.online_g)
    }

    /**
     * Built with the theme set in onCreate. Touches outside the dialog do not close it, so the
     * close icon and buttons, which go through dismiss, are the ways out shown here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(activity!!, theme).apply {
        setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(R.color.l)
        // Arguments are read here and not in onCreate; onViewCreated runs after this and relies on
        // these fields being set.
        mRechargeData = arguments?.getParcelable(KEY_RECHARGE_DATA)
        mRechargeModule = arguments?.getString(KEY_RECHARGE_MODULE)
        mWorkId = arguments?.getString(KEY_RECHARGE_WORK_ID)
        return inflater.inflate(R.layout.online_g, container, false)
    }

    override fun onDestroy() {
        mRechargeHelper.release()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        val data = mRechargeData
        // For example, channel 0 never brings up the confirm prompt, while channel 1 or a missing
        // data object does, as long as no success has been recorded.
        if ((data == null || data.channel != 0) && !isRechargeSuccess) {
            showConfirmView()
        }
    }

    /**
     * Both dismiss variants run dismissBefore, so the success callback and progress cleanup happen
     * whichever one the caller uses.
     */
    override fun dismiss() {
        dismissBefore()
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        dismissBefore()
        super.dismissAllowingStateLoss()
    }

    /**
     * Fires the success callback before the dialog goes away and hides any progress dialog still
     * open from a pending network check.
     */
    private fun dismissBefore() {
        if (isRechargeSuccess) {
            mRechargeCallBack?.onRechargeSuccess()
        }
        dismissProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity id and channel flag are cached first because the logging and view helpers
        // called below read them from the fields.
        mRechargeData?.let { data ->
            mActivityId = data.activityId
            isPurchaseChannel = data.channel == 1
            GlideHelper.withFragment(this).load(data.frame).into(requireView().findViewById<ImageView>(R.id.l1))
            // The listener holds both the data and this fragment so it can read private state and
            // switch views after a purchase.
            requireView().findViewById<Button>(R.id.M).let { button ->
                button.setOnClickListener(RechargeButtonClickListener(data, this))
            }
            RechargeLogger.logFirstPurchaseShow(mRechargeModule, mWorkId, mActivityId, isPurchaseChannel)
            appendTxvData(data)
            appendReward(data.rewards)
            // Runs after the texts and rewards are filled, so an already-recharged reply can
            // replace the offer layout that was just built.
            checkIsFirstRecharge()
        }
        requireView().findViewById<ImageView>(R.id.A).let {
            it.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * 检查渠道充值状态
     */
    private fun checkChannelRechargeStatus() {
        // Requires mRechargeData and its activityId to be non-null; the !! throws otherwise. The
        // progress dialog is hidden on completion or error.
        showProgress()
        val activityId = mRechargeData?.activityId!!
        OnlineApi.checkParticularRecharge(activityId).subscribe(object : Observer<RechargeParticularCheckResponse> {
            override fun onComplete() {
                dismissProgress()
            }

            override fun onSubscribe(d: Disposable) {
                if (d != null) {
                    // Registering the subscription through addDispose ties it to the base
                    // fragment's disposal handling.
                    addDispose(d)
                }
            }

            override fun onNext(t: RechargeParticularCheckResponse) {
                FileLog.info(DIALOG_RECHARGE_FRAGMENT_TAG, "checkChannelRechargeStatus，module：$mRechargeModule,workId:$mWorkId,activityId:$mActivityId,isAlreadyRecharge:${t.status}")
                // A confirmed recharge moves to the success view. Otherwise a toast appears and
                // the confirm layout becomes the result-delay view.
                if (t.isRechargeSuccess) {
                    showSuccessView()
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.online_p))
                    showResultDelayView()
                }
            }

            override fun onError(e: Throwable) {
                dismissProgress()
                // A failed check also ends in the result-delay view, the same outcome as a
                // negative reply.
                showResultDelayView()
            }

        })

    }

    /**
     * 检查是否首充
     */
    private fun checkIsFirstRecharge() {
        // Shows progress while the server reports whether this user has already recharged.
        showProgress()
        OnlineApi.checkIsFirstRecharge().subscribe(object : Observer<FirstRechargeStatus> {
            override fun onComplete() {
                dismissProgress()
            }

            override fun onSubscribe(d: Disposable) {
                if (d != null) {
                    addDispose(d)
                }
            }

            override fun onNext(t: FirstRechargeStatus) {
                t?.let { status ->
                    FileLog.info(DIALOG_RECHARGE_FRAGMENT_TAG, "checkIsFirstRecharge，module：$mRechargeModule,workId:$mWorkId,activityId:$mActivityId,isAlreadyRecharge:${status.isAlreadyRecharge}")
                    // An already-recharged user sees the server's message, and the dialog is then
                    // treated as a success.
                    if (status.isAlreadyRecharge) {
                        showAlreadyRechargeView(status.error_msg)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // On error only the progress is hidden, and the dialog stays in the offer state.
                dismissProgress()
            }

        })
    }

    private fun appendTxvData(data: RechargeParticularData) {
        // Does nothing when data.text is null. The limited-purchase label is set and shown only
        // for the channel path; otherwise it keeps its layout default.
        data.text?.apply {
            if (isPurchaseChannel) {
                requireView().findViewById<TextView>(R.id.k1).apply {
                    text = purchaseLimited
                    visibility = View.VISIBLE
                }
            }
            requireView().findViewById<Button>(R.id.M).apply {
                text = purchaseButton
            }
            requireView().findViewById<TextView>(R.id.m1).apply {
                text = event
            }
        }
    }

    /**
     * The number of slots is fixed by the children of R.id.N, and rewards fill them in order. With
     * 4 slots and 3 rewards, slots 0–2 are bound and slot 3 turns INVISIBLE, keeping its space. A
     * fifth reward with only 4 slots is ignored.
     */
    private fun appendReward(rewards: List<Reward?>?) {
        rewards ?: return
        requireView().findViewById<LinearLayout>(R.id.N).let { giftLayout ->
            val count = giftLayout.childCount
            for (index in 0 until count) {
                // Every child must be a RechargeParticularGiftItemView or the cast throws, and
                // each reward that lands in a slot must be non-null because of the !! below.
                val view = requireView().findViewById<LinearLayout>(R.id.N).getChildAt(index) as RechargeParticularGiftItemView
                if (index < rewards.size) {
                    val reward = rewards[index]!!
                    view.bindData(reward)
                } else {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun showProgress() {
        // Posted to the UI thread so it can be called from the Observer callbacks. Nothing happens
        // if the fragment has no activity.
        activity?.runOnUiThread {
            mProgressDialog.showDialog()
        }
    }

    private fun dismissProgress() {
        activity?.runOnUiThread {
            mProgressDialog.dismissDialog()
        }
    }

    /**
     * Restores the offer layout after the confirm view's "no" button. A value of -2 is
     * LayoutParams.WRAP_CONTENT for both dimensions, and the texts are reapplied so the channel
     * label comes back.
     */
    private fun showInitView() {
        setDialogContentSize(-2, -2)
        requireView().findViewById<ImageView>(R.id.A).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.N).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.O).visibility = View.GONE
        requireView().findViewById<Button>(R.id.M).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.j).visibility = View.GONE
        mRechargeData?.let { appendTxvData(it) }
    }

    /**
     * 设置弹窗内容尺寸
     */
    private fun setDialogContentSize(width: Int, height: Int) {
        // Resizes the root content container. Callers pass pixel values or LayoutParams constants.
        requireView().findViewById<LinearLayout>(R.id.B).apply {
            val params = layoutParams
            params.height = height
            params.width = width
            layoutParams = params
        }
    }

    /**
     * 显示已经首充界面
     */
    private fun showAlreadyRechargeView(tipText: String) {
        // Hides the offer views and shows the message container, with the server message placed in
        // the event text view.
        requireView().findViewById<ImageView>(R.id.A).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.N).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.O).visibility = View.GONE
        requireView().findViewById<Button>(R.id.M).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.k1).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.O0).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.j).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.m1).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.m1).text = tipText
        setDialogContentSize(DensityUtils.dpToPx(312f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // 按成功处理
        isRechargeSuccess = true
        requireView().findViewById<TextView>(R.id.x).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 显示充值确认界面
     */
    private fun showConfirmView() {
        // Replaces the offer with a prompt that asks whether payment went through. It shows both
        // the "no" (O0) and "yes" (x) actions and fixes the width at 312dp.
        requireView().findViewById<ImageView>(R.id.A).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.N).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.O).visibility = View.GONE
        requireView().findViewById<Button>(R.id.M).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.k1).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.j).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.O0).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.m1).text = getString(R.string.w)
        setDialogContentSize(DensityUtils.dpToPx(312f), ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<TextView>(R.id.O0).setOnClickListener {
            RechargeLogger.logFirstPurchaseConfirmNotClick(mRechargeModule, mWorkId, mActivityId)
            // "No" goes back to the offer so the user can try the purchase again.
            showInitView()
        }
        requireView().findViewById<TextView>(R.id.x).setOnClickListener {
            // restore runs before the server check, and the check's reply chooses between the
            // success and result-delay views.
            mRechargeHelper.restore()
            checkChannelRechargeStatus()
            RechargeLogger.logFirstPurchaseConfirmYesClick(mRechargeModule, mWorkId, mActivityId)
        }
        RechargeLogger.logFirstPurchaseConfirmShow(mRechargeModule, mWorkId, mActivityId)
    }

    /**
     * Changes only the text, hides "no" as INVISIBLE so it keeps its space, and rewires "yes" to
     * close. The rest of the confirm layout stays as it was.
     */
    private fun showResultDelayView() {
        requireView().findViewById<TextView>(R.id.m1).text = getString(R.string.online_N0, ResourceUtils.getString(R.string.online_c))
        requireView().findViewById<TextView>(R.id.O0).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.x).setOnClickListener {
            dismiss()
        }
        RechargeLogger.logFirstPurchaseDependShow(mRechargeModule, mWorkId, mActivityId)
    }

    /**
     * Public, and reached from onPurchased and from a positive channel check. The button stays
     * visible but, with the flag set, it now closes the dialog.
     */
    fun showSuccessView() {
        isRechargeSuccess = true
        requireView().findViewById<ImageView>(R.id.A).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.N).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.O).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.k1).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.j).visibility = View.GONE
        requireView().findViewById<Button>(R.id.M).visibility = View.VISIBLE

        mRechargeData?.let { data ->
            data.text?.let {
                // Falls back to a string resource when the server text has no button label.
                requireView().findViewById<Button>(R.id.M).text = it.button ?: ResourceUtils.getString(R.string.online_b)
                requireView().findViewById<TextView>(R.id.m1).text = it.purchaseFinished
            }
        }
        RechargeLogger.logFirstPurchaseCompleteShow(mRechargeModule, mWorkId, mActivityId, isPurchaseChannel)
    }

    /**
     * A nested class, so it can reach the fragment's private fields and PurchaseFlow.
     */
    private class RechargeButtonClickListener(private val data: RechargeParticularData, private val particular: DialogRechargeParticular) : View.OnClickListener {
        override fun onClick(v: View?) {
            when {
                particular.isRechargeSuccess -> {
                    particular.dismiss()
                }
                else -> {
                    RechargeLogger.logFirstPurchaseClick(particular.mRechargeModule, particular.mWorkId, particular.mActivityId, particular.isPurchaseChannel)
                    if (particular.isPurchaseChannel) {
                        // The channel path requires channelUrl to be non-null. No purchase
                        // listener is set here; in this class the outcome comes through onStop,
                        // the confirm view and checkChannelRechargeStatus.
                        particular.mRechargeHelper.startPurchaseWithChannel(data.productId, particular.mRechargeModule, particular.mWorkId, data.activityId, data.channel, data.channelUrl!!)
                    } else {
                        particular.mRechargeHelper.startPurchase(data.productId, particular.mRechargeModule, particular.mWorkId, data.activityId)
                        // The listener is assigned on every non-channel click, replacing any
                        // earlier one, and onPurchased switches to the success view.
                        particular.mRechargeHelper.listener = object : PurchaseFlow.PurchaseListener {
                            override fun onPurchased() {
                                FileLog.info(DIALOG_RECHARGE_FRAGMENT_TAG, "onRechargeSuccess，module：${particular.mRechargeModule},workId:${particular.mWorkId},activityId:${particular.mActivityId},")
                                particular.showSuccessView()
                            }
                        }
                    }
                }
            }
        }

    }

    fun isShow(): Boolean {
        // Returns false when no dialog exists yet.
        return dialog?.isShowing ?: false
    }

    /**
     * Forwards to the base onActivityResult, logs the request and result codes, and always returns
     * false.
     */
    fun onActyResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        super.onActivityResult(requestCode, resultCode, data)
        FileLog.info(DIALOG_RECHARGE_FRAGMENT_TAG, "onActivityResult;requestCode：$requestCode,resultCode:$resultCode,data:{${data?.toString()}}")
        return false
    }

    companion object {

        const val DIALOG_RECHARGE_FRAGMENT_TAG = "dialog_recharge_fragment_tag"
        const val KEY_RECHARGE_DATA = "key_recharge_data"
        const val KEY_RECHARGE_MODULE = "key_recharge_module"
        const val KEY_RECHARGE_WORK_ID = "key_recharge_work_id"

        /**
         * Packs the data, module and work id into the arguments bundle that onCreateView reads
         * back under the same keys.
         */
        fun newInstance(data: RechargeParticularData, module: String?, workId: String?): DialogRechargeParticular {
            val arguments = Bundle().apply {
                putParcelable(KEY_RECHARGE_DATA, data)
                putString(KEY_RECHARGE_MODULE, module)
                putString(KEY_RECHARGE_WORK_ID, workId)
            }
            return DialogRechargeParticular().apply {
                setArguments(arguments)
            }
        }
    }
}
