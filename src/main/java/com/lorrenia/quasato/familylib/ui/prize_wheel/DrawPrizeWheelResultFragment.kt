/*
 * Shows the prize-wheel win dialog. Both the `model` setter and `onViewCreated` route into
 * `showModel`, which fills the views only once `viewCreated` is set, so a model assigned before
 * the view exists is drawn later. The button's label and action depend on whether the user is
 * registered and has draws left. The model survives recreation as JSON under "info": it is written
 * in `onSaveInstanceState` and read back in `onCreate`. A `LoginEvent` subscription opened in
 * `onCreate` dismisses the dialog and is disposed in `onDestroy`.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.dialog.BaseFullScreenDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 转盘抽奖-中奖弹窗
 */
class DrawPrizeWheelResultFragment : BaseFullScreenDialogFragment() {
    /**
     * Holds the `LoginEvent` subscription from `onCreate` so that `onDestroy` can release it.
     */
    private var disposable: Disposable? = null
    private lateinit var llContent: View
    private lateinit var flContainer: View
    private lateinit var btnOk: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvNum: TextView
    private lateinit var ivGift: ImageView
    private lateinit var ivClose: ImageView

    /**
     * Becomes true in `onViewCreated` and keeps `showModel` from reading lateinit views before
     * they are bound, which would throw.
     */
    private var viewCreated = false

    /**
     * Assigning a model redraws it at once if the view exists; otherwise `onViewCreated` draws it
     * later.
     */
    var model: PrizeWheelDetail? = null
        set(value) {
            field = value
            showModel(value)
        }

    // 拦截内容区域的点击，避免触发外层的关闭
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // no-op
        }
    }

    var onClickPrizeWheelListener: Runnable? = null

    /**
     * A null detail or an unbound view makes this a no-op, so it is safe to call from both the
     * setter and `onViewCreated`.
     */
    private fun showModel(detail: PrizeWheelDetail?) {
        detail ?: return
        if (!viewCreated) return

        if (UserManager2.isRegistered) {
            // A null `remainingTimes` counts as zero, so the button shows OK rather than draw
            // again.
            if ((detail.remainingTimes ?: 0) > 0) {
                btnOk.setText(R.string.prize_wheel_draw_again)
            } else {
                btnOk.setText(R.string.prize_wheel_ok)
            }
        } else {
            btnOk.setText(R.string.prize_wheel_login_to_draw)
        }

        tvDesc.text = detail.note
        tvNum.text = detail.reward?.num
        // The listener captures this `detail`. Each click dismisses first; only a registered user
        // with draws left gets the wheel callback, and a guest is tracked and asked to log in.
        btnOk.setOnClickListener {
            dismiss()
            if (UserManager2.isRegistered) {
                if ((detail.remainingTimes ?: 0) > 0) {
                    onClickPrizeWheelListener?.run()
                }
            } else {
                // 数据埋点：游客触发登录弹窗
                AppEventLogger.getInstance().trackClick("daily_task", "login_to_draw", null, null)
                // Starts the login request and discards its result; the dialog is already
                // dismissed by this point.
                RxTempUserHelper(btnOk.context).requestLoginStatus(false, null).subscribeQuietly()
            }
        }

        // The icon URL is `baseUrl` followed directly by the reward icon path. The default gift
        // drawable shows if the load fails.
        GlideHelper.withView(ivGift).loadString("${detail.baseUrl}${detail.reward?.icon}").withErrorResource(R.drawable.prize_wheel_gift_default).into(ivGift)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The model is restored before `super.onCreate`. Parse errors are swallowed and leave
        // `model` null, and the setter's `showModel` call returns early here because `viewCreated`
        // is still false.
        if (savedInstanceState != null) {
            savedInstanceState.getString("info")?.let {
                try {
                    model = Gsons.defaultGson().fromJson(it, PrizeWheelDetail::class.java)
                } catch (e: Exception) {
                }
            }
        }
        super.onCreate(savedInstanceState)

        // Drops any earlier subscription before subscribing again, so only one stays live.
        disposable?.dispose()
        disposable = null
        // Any `LoginEvent` posted while the dialog exists closes it, and handling runs on the main
        // thread.
        disposable = RxEventBus.getInstance().observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    dismiss()
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_draw_prize_wheel_result, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            // Serialization errors are swallowed, so saving state itself never throws from here.
            outState.putString("info", Gsons.defaultGson().toJson(model))
        } catch (e: Exception) {
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        ivClose = view.findViewById(R.id.iv_close)
        tvNum = view.findViewById(R.id.tv_num)
        tvTitle = view.findViewById(R.id.tv_title)
        ivGift = view.findViewById(R.id.iv_gift)
        btnOk = view.findViewById(R.id.btn_ok)
        tvDesc = view.findViewById(R.id.tv_desc)
        flContainer = view.findViewById(R.id.fl_container)
        llContent = view.findViewById(R.id.ll_content)

        // A tap on the outer container closes the dialog. `llContent` takes its own clicks, so
        // taps on the content do not reach `flContainer`.
        flContainer.setOnClickListener { dismiss() }
        llContent.setOnClickListener(NoOpClickListener)
        ivClose.setOnClickListener { dismiss() }
        // Draws a model that was assigned before the view existed.
        showModel(model)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
