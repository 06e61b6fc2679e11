/*
 * Shows a centered dialog with a seconds countdown that dismisses itself when the count runs out.
 * onViewCreated wires the close and confirm buttons and starts an RxJava interval. Its ticks run
 * on the main thread, update tvCountDown and decrement currentCountDownTime. onDestroyView
 * disposes the interval and drops the listener, and onCreateDialog sets the window background,
 * gravity and width.
 */
package com.lorrenia.ktvlib.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AutoInviteSeatDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Starting count in seconds; with one tick per second the label runs from 10s down to 0s.
         */
        private const val COUNT_DOWN_TIME = 10

        fun create(): AutoInviteSeatDialogFragment {
            AppMethodBeat.i(150718)
            val bundle = Bundle()
            val fragment = AutoInviteSeatDialogFragment()
            fragment.arguments = bundle
            AppMethodBeat.o(150718)
            return fragment
        }

        /**
         * Static for Java callers; gives the same result as create.
         */
        @JvmStatic
        fun newInstance(): AutoInviteSeatDialogFragment {
            AppMethodBeat.i(150814)
            val fragment = create()
            AppMethodBeat.o(150814)
            return fragment
        }
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    private val ivClose by bindView<ImageView>(R.id.Z5)
    private val tvCountDown by bindView<TextView>(R.id.Kf)
    private val tvContent by bindView<TextView>(R.id.If)
    private val tvConfirm by bindView<TextView>(R.id.Kg)

    /**
     * Set by the caller after creating the fragment and cleared in onDestroyView, so a recreated
     * view has no listener until it is set again.
     */
    var listener: ConfirmListener? = null
    private var countdownDispose: Disposable? = null
    /**
     * Held on the fragment, not the view, so a restarted timer resumes from the remaining count.
     */
    private var currentCountDownTime: Int = COUNT_DOWN_TIME

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(150766)
        val view = inflater.inflate(R.layout.ktv_P, container, false)
        AppMethodBeat.o(150766)
        return view
    }

    override fun onDestroyView() {
        AppMethodBeat.i(150775)
        // Disposing first means no later tick writes to tvCountDown once the view is gone.
        stopTimer()
        listener = null
        super.onDestroyView()
        AppMethodBeat.o(150775)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(150771)
        super.onViewCreated(view, savedInstanceState)
        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Confirm calls the listener before dismissing, while close dismisses without calling it.
        tvConfirm.setOnClickListener {
            listener?.onConfirm()
            dismissAllowingStateLoss()
        }
        startTimer()
        AppMethodBeat.o(150771)
    }

    // Ticks once per second, showing the remaining seconds, and closes the dialog once the count drops below zero.
    @SuppressLint("SetTextI18n")
    private fun startTimer() {
        AppMethodBeat.i(150780)
        // Example: the first tick comes after one second and shows 10s. The eleventh tick shows 0s
        // and leaves the count at -1, and the twelfth, about 12 seconds in, dismisses.
        countdownDispose = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (currentCountDownTime < 0) {
                    stopTimer()
                    dismissAllowingStateLoss()
                    return@subscribe
                }
                tvCountDown.text = "${currentCountDownTime}s"
                currentCountDownTime--
            }
        AppMethodBeat.o(150780)
    }

    private fun stopTimer() {
        AppMethodBeat.i(150782)
        // This is false both when no timer is held and when it is already disposed, and nulling
        // the field turns later calls into no-ops.
        if (countdownDispose?.isDisposed == false) {
            countdownDispose?.dispose()
        }
        countdownDispose = null
        AppMethodBeat.o(150782)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(150788)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(com.lorrenia.common.R.drawable.C)
        dialog.window?.attributes?.gravity = Gravity.CENTER
        // Screen width minus dp2px(80), leaving that total as side margin around the centered
        // dialog.
        dialog.window?.attributes?.width = DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(80)

        AppMethodBeat.o(150788)
        return dialog
    }

}
