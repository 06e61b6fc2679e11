/*
 * Shows a bottom sheet whose text is built from the media's song name. Back presses and outside
 * taps cannot close it. The close icon just dismisses. The start button asks RxTempUserHelper for
 * the login status, and only when that emits true does it post a sticky MediaLogEvent tagged
 * "queue_tips" and dismiss. The view fields are delegate-bound, and initView sets the content view
 * before any of them is read.
 */
package com.lorrenia.ktvlib.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.event.MediaLogEvent
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

class KtvQueueTipsDialog(
    context: Context,
    val mediaBean: SMMediaBean
) : BottomSheetDialog(context) {

    private val rootContainer: ViewGroup by ViewDelegateUtils.bindView(this, R.id.root_container)
    private val ivClose: ImageView by ViewDelegateUtils.bindView(this, R.id.iv_close)
    private val tvQueueTips: TextView by ViewDelegateUtils.bindView(this, R.id.tv_queue_tips)
    private val tvStart: TextView by ViewDelegateUtils.bindView(this, R.id.tv_start)

    init {
        initView()
        // With both flags off, the sheet closes only through the close icon or a successful start.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        setContentView(
            R.layout.dialog_ktv_queue_tips
        )
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        tvStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                RxTempUserHelper(context)
                    .requestLoginStatus(false, null)
                    .subscribe(object :
                        Consumer<Boolean> {
                        override fun accept(isLogin: Boolean) {
                            // On a false result nothing happens and the sheet stays open.
                            if (isLogin) {
                                // Posted sticky so that a subscriber registering after this moment
                                // still receives the event.
                                RxEventBus.getInstance().postSticky(
                                    MediaLogEvent(
                                        mediaBean,
                                        LogRecordBean("queue_tips", "queue_tips", 0)
                                    )
                                )
                                dismiss()
                            }
                        }
                    })
            }
        })
        // The song name fills the format argument of ktv_queue_tips_content.
        tvQueueTips.setText(
            ResourceUtils.formatString(
                R.string.ktv_queue_tips_content,
                mediaBean.songName
            )
        )
    }

    /**
     * Zero dim keeps the screen behind at full brightness. Clearing the window background and the
     * background of the container the sheet wraps the layout in leaves only the layout's own
     * background visible.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.run {
            setDimAmount(0f)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        (rootContainer?.parent as? ViewGroup)
            ?.setBackgroundResource(android.R.color.transparent)
    }
}
