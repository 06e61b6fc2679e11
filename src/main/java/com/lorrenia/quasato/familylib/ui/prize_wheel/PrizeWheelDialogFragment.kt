/*
 * Shows a prize wheel dialog with eight reward slots, a spin button, a remaining-chances label and
 * an auto-scrolling list of recent winners. Data comes in through the data property or is restored
 * from saved state as JSON. showModel binds it once the view exists. A spin disables the button
 * and starts the wheel, then asks the presenter to draw. The presenter answers through
 * showDrawPrizeWheelGiftResult or showDrawPrizeWheelError, which move the wheel to the won slot,
 * update the counters, and use delayed Rx timers to show a result dialog and re-enable the button.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.R as CommonR
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.SectorLayout
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class PrizeWheelDialogFragment : MVPDialogFragment<BasePrizeWheelPresenter, PrizeWheelView>(),
    PrizeWheelView, DialogInterface.OnKeyListener {
    // 动画图片
    private lateinit var imgFlash: ImageView

    // 转盘
    private lateinit var lytSector: SectorLayout

    // 抽奖按钮
    private lateinit var imgDing: ImageView

    // 剩余机会
    private lateinit var tvLastTimes: TextView

    // 标题
    private lateinit var tvTitle: TextView

    // 喜中用户列表
    private lateinit var rlWinUsers: RecyclerView

    // 关闭按钮
    private lateinit var ivClose: ImageView

    // 中奖名单滚动
    private var listScrollDisposable: Disposable? = null

    /**
     * Wheel content; assigning it rebinds the UI through showModel, which does nothing while the
     * view is null, so onViewCreated binds it again.
     */
    var data: PrizeWheelInfo? = null
        set(value) {
            AppMethodBeat.i(147336)
            field = value
            // Icons are prefixed once and baseUrl is then cleared, so assigning the same object
            // again or restoring it from JSON does not prefix twice; for example base "p/" and
            // icon "a.png" become "p/a.png" with baseUrl null.
            if (value != null && value.baseUrl != null) {
                value.reward?.forEach {
                    it.icon = value.baseUrl + it.icon
                }
                value.baseUrl = null
            }
            showModel(data, view)
            AppMethodBeat.o(147336)
        }

    /**
     * Assigned in showModel, so it is only initialized after data and the view are both present.
     */
    private lateinit var adapter: PrizeWheelAdapter

    /**
     * Told about the updated user bank as soon as a successful draw returns, before the wheel
     * animation finishes.
     */
    var onPrizeChangedListener: PrizeChangedListener? = null

    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(147365)
        // Restoring data here runs its setter while no view exists, so only the field and the icon
        // prefixing take effect; the UI is bound later in onViewCreated.
        savedInstanceState?.apply {
            getString("info")?.let {
                try {
                    data = Gsons.gson().fromJson(it, PrizeWheelInfo::class.java)
                } catch (e: Exception) {
                }
            }
        }
        super.onCreate(savedInstanceState)
        val theme = CommonR.style.FullScreenDialog
        setStyle(STYLE_NORMAL, theme)
        AppEventLogger.getInstance().trackShow(
            "daily_task",
            "wheel_window",
            null,
            mapOf("is_anonymous_user" to (if (!UserManager2.isRegistered) 1 else 0))
        )
        AppMethodBeat.o(147365)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AppMethodBeat.i(147342)
        try {
            // Saved as JSON because onCreate reads it back under the same "info" key; a
            // serialization failure just skips saving.
            outState.putString("info", Gsons.gson().toJson(data))
        } catch (e: Exception) {
        }
        super.onSaveInstanceState(outState)
        AppMethodBeat.o(147342)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(147366)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Makes the window full screen with a transparent status bar so the dialog draws behind
        // it.
        dialog.window?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Routes key events to onKey so the back key is handled by this class.
        dialog.setOnKeyListener(this)
        AppMethodBeat.o(147366)
        return dialog
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        AppMethodBeat.i(147369)
        var handled = false
        // Only the key release is handled; consuming it stops the dialog's default back handling
        // and sends back through the close button, so unregistered users get the same quit
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            handled = true
            ivClose.performClick()
        }
        AppMethodBeat.o(147369)
        return handled
    }

    override fun onDestroyView() {
        AppMethodBeat.i(147389)
        super.onDestroyView()
        AppMethodBeat.o(147389)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(147337)
        val view = inflater.inflate(R.layout.fragment_prize_wheel, container, false)
        AppMethodBeat.o(147337)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(147340)
        super.onViewCreated(view, savedInstanceState)
        lytSector = view.findViewById(R.id.lyt_sector)
        tvLastTimes = view.findViewById(R.id.tv_last_times)
        tvTitle = view.findViewById(R.id.tv_title)
        imgFlash = view.findViewById(R.id.img_flash)
        imgDing = view.findViewById(R.id.img_ding)
        rlWinUsers = view.findViewById(R.id.rl_win_users)
        ivClose = view.findViewById(R.id.iv_close)
        // Binds data that was set or restored before the view existed.
        data?.let {
            showModel(it, view)
        }
        AppMethodBeat.o(147340)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showModel(data: PrizeWheelInfo?, view: View?) {
        AppMethodBeat.i(147346)
        // AppMethodBeat.o is called before each early return so every i call has a matching o.
        if (data == null || view == null) {
            AppMethodBeat.o(147346)
            return
        }
        // A new adapter is built on every bind; a null winner list shows as empty.
        adapter = PrizeWheelAdapter(data.winList ?: arrayListOf())
        tvLastTimes.text = ResourceUtils.getFormatString(R.string.prize_wheel_last_times, data.remainingTimes)
        tvTitle.text = data.title
        rlWinUsers.adapter = adapter
        rlWinUsers.layoutManager = LinearLayoutManager(rlWinUsers.context)
        // Slot view ids are matched to rewards by position, so reward i fills the i-th wheel slot.
        prizeWheelGifts.forEachIndexed { index, i ->
            val item = view.findViewById<View>(i)
            item.findViewById<TextView>(R.id.tv_number).text = data.reward?.get(index)?.num
            val url = data.reward?.get(index)?.icon
            GlideHelper
                .withView(item)
                .loadString(url)
                .into(item.findViewById<ImageView>(R.id.iv_gift))
        }
        // 转转转按钮
        if (data.remainingTimes ?: 0 > 0) {
            imgDing.isEnabled = true
            imgDing.setImageResource(R.drawable.ic_prize_wheel_go)
            // The listener consumes touches to draw its own pressed state, so the click has to be
            // fired by hand on release.
            imgDing.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    AppMethodBeat.i(147315)
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Returning false on a press during a spin means the rest of that
                            // gesture is not delivered here, so no click can start a second draw.
                            if (lytSector.isAnimating()) {
                                resetGoBtn()
                                AppMethodBeat.o(147315)
                                return false
                            }
                            imgDing.scaleX = .95f
                            imgDing.scaleY = .95f
                            imgDing.alpha = .6f
                        }
                        MotionEvent.ACTION_UP -> {
                            resetGoBtn()
                            // A release outside the button's bounds cancels the click and only
                            // restores the pressed look.
                            if (!isOutterUp(event, v)) {
                                v.performClick()
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            resetGoBtn()
                        }
                    }
                    AppMethodBeat.o(147315)
                    return true
                }

            })
            imgDing.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppMethodBeat.i(147320)
                    // The wheel starts moving before the draw request is sent, so the user sees
                    // feedback while waiting for the server.
                    onGettingGift()
                    presenter().drawPrize()

                    AppEventLogger.getInstance().trackClick(
                        "daily_task",
                        "draw_wheel",
                        null,
                        mapOf("is_anonymous_user" to (if (!UserManager2.isRegistered) 1 else 0))
                    )
                    AppMethodBeat.o(147320)
                }

            })
        } else {
            imgDing.isEnabled = false
            imgDing.setImageResource(R.drawable.ic_prize_wheel_go_disabled)
        }
        // 关闭按钮
        ivClose.apply {
            setOnClickListener {
                AppMethodBeat.i(147324)
                // Registered users close at once; others first get a confirmation where continuing
                // closes only the prompt and quitting closes both dialogs.
                if (UserManager2.isRegistered) {
                    dismissAllowingStateLoss()
                } else {
                    DialogUtils.createMessageDialog(context, null,
                            ResourceUtils.getString(R.string.prize_wheel_quit_tip),
                        ResourceUtils.getString(R.string.prize_wheel_continue),
                        DialogInterface.OnClickListener { dialog, _ ->
                            AppMethodBeat.i(147322)
                            dialog.dismiss()
                            AppMethodBeat.o(147322)
                        },
                        ResourceUtils.getString(R.string.prize_wheel_quit),
                        DialogInterface.OnClickListener { dialog, _ ->
                            AppMethodBeat.i(147321)
                            dialog.dismiss()
                            dismissAllowingStateLoss()
                            AppMethodBeat.o(147321)
                        }
                    )?.show()
                }
                AppMethodBeat.o(147324)
            }
        }
        AppMethodBeat.o(147346)
    }

    override fun onResume() {
        AppMethodBeat.i(147338)
        super.onResume()
        (imgFlash.drawable as? Animatable)?.start()
        // 滚动中奖名单
        listScrollDisposable?.let {
            if (it.isDisposed) {
                return@let
            }
            it.dispose()
            listScrollDisposable = null
        }
        // The first tick is after 1000 ms, then one every 80 ms, each scrolling the winner list 7
        // px, about 87 px per second.
        listScrollDisposable = Observable.interval(1000, 80, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    AppMethodBeat.i(147290)
                    rlWinUsers.smoothScrollBy(0, 7)
                    AppMethodBeat.o(147290)
                }
            })
        AppMethodBeat.o(147338)
    }

    /**
     * Stops the flash animation and the list scroller while hidden; onResume restarts both.
     */
    override fun onPause() {
        AppMethodBeat.i(147339)
        super.onPause()
        (imgFlash.drawable as? Animatable)?.stop()
        listScrollDisposable?.let {
            if (it.isDisposed) {
                return@let
            }
            it.dispose()
            listScrollDisposable = null
        }
        AppMethodBeat.o(147339)
    }

    override fun createPresenter(): PrizeWheelDrawPresenter {
        AppMethodBeat.i(147334)
        val presenter = PrizeWheelDrawPresenter()
        AppMethodBeat.o(147334)
        return presenter
    }

    // 抬起位置是否在控件范围外
    private fun isOutterUp(event: MotionEvent, v: View): Boolean {
        AppMethodBeat.i(147347)
        val x = event.x
        val y = event.y
        val width = v.width.toFloat()
        val height = v.height.toFloat()
        val outside = x < 0 || x > width || y < 0 || y > height
        AppMethodBeat.o(147347)
        return outside
    }

    // 单击抽奖
    private fun onGettingGift() {
        AppMethodBeat.i(147348)
        // Clears any earlier wheel position first; the button stays disabled until the result
        // handler or the error handler re-enables it.
        lytSector.stopAndReset()
        imgDing.isEnabled = false
        imgDing.setImageResource(R.drawable.ic_prize_wheel_going)
        lytSector.animateToSector(2000000, 2000, 3)
        AppMethodBeat.o(147348)
    }

    private fun resetGoBtn() {
        AppMethodBeat.i(147352)
        imgDing.scaleX = 1f
        imgDing.scaleY = 1f
        imgDing.alpha = 1f
        AppMethodBeat.o(147352)
    }

    /**
     * A result counts as a win only when errorCode is 0 and data is present; a null code or null
     * data falls through to the failure path below.
     */
    override fun showDrawPrizeWheelGiftResult(resp: ApiResponse<PrizeWheelDetail>) {
        AppMethodBeat.i(147358)
        // 服务器返回时
        val detail = resp.data
        resp.errorCode?.also { code ->
            if (code == 0 && detail != null) {
                detail.userBank?.also {
                    onPrizeChangedListener?.onPrizeChanged(it)
                }
                // 确定停止位置
                val rewards = data?.reward
                var targetIndex = -1
                // Finds the wheel slot whose reward id equals the won reward id; a null id on
                // either side never matches, and if ids repeat the last match wins.
                rewards?.forEachIndexed { index, bean ->
                    val id = bean.id ?: -1
                    if (detail.reward?.id != null && id == detail.reward?.id) {
                        targetIndex = index
                    }
                }
                // An unknown reward still stops the wheel, on slot 0, shows a failure toast, and
                // after 2400 ms resets the wheel and sets the button from the new remainingTimes.
                if (targetIndex < 0) { // 找不到奖励
                    lytSector.animateToSector(2000, 1, 0)
                    ToastUtils.showShortRes(R.string.prize_wheel_draw_failed)
                    val resetDisposable = Observable.timer(2400, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Long> {
                            override fun accept(t: Long) {
                                lytSector.stopAndReset()
                                if (detail.remainingTimes ?: 0 > 0) {
                                    imgDing.isEnabled = true
                                    imgDing.setImageResource(R.drawable.ic_prize_wheel_go)
                                } else {
                                    imgDing.isEnabled = false
                                    imgDing.setImageResource(R.drawable.ic_prize_wheel_go_disabled)
                                }
                            }
                        })
                    addDispose(resetDisposable)
                    AppMethodBeat.o(147358)
                    return
                }
                // A known reward moves the wheel to its slot, and the saved data is updated too,
                // so a later save or rebind shows the new title and count.
                lytSector.animateToSector(2000, 1, targetIndex)
                data?.title = detail.title
                data?.remainingTimes = detail.remainingTimes
                tvLastTimes.text =
                    ResourceUtils.getFormatString(R.string.prize_wheel_last_times, detail.remainingTimes)
                tvTitle.text = detail.title
                // At 2400 ms the wheel is reset and the button is enabled only if chances remain.
                val pageDisposable = Observable.timer(2400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long) {
                            AppMethodBeat.i(147294)
                            lytSector.stopAndReset()
                            if (detail.remainingTimes ?: 0 > 0) {
                                imgDing.isEnabled = true
                                imgDing.setImageResource(R.drawable.ic_prize_wheel_go)
                            } else {
                                imgDing.isEnabled = false
                                imgDing.setImageResource(R.drawable.ic_prize_wheel_go_disabled)
                            }
                            AppMethodBeat.o(147294)
                        }
                    })
                addDispose(pageDisposable)
                // 延时显示结果弹窗
                val dialogDisposable = Observable.timer(2300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        override fun accept(t: Long) {
                            AppMethodBeat.i(147316)
                            val prizeResultWinDialog = DrawPrizeWheelResultFragment()
                            prizeResultWinDialog.model = detail
                            // Spinning again from the result dialog resets the wheel, then clicks
                            // the spin button after 100 ms, which runs the normal click path of
                            // onGettingGift and drawPrize.
                            prizeResultWinDialog.onClickPrizeWheelListener = object : Runnable {
                                override fun run() {
                                    AppMethodBeat.i(147306)
                                    imgDing.setImageResource(R.drawable.ic_prize_wheel_going)
                                    lytSector.stopAndReset()
                                    val clickDisposable =
                                        Observable.timer(100, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object : Consumer<Long> {
                                                override fun accept(t: Long) {
                                                    AppMethodBeat.i(147303)
                                                    imgDing.performClick()
                                                    AppMethodBeat.o(147303)
                                                }

                                            })
                                    addDispose(clickDisposable)
                                    AppMethodBeat.o(147306)
                                }

                            }
                            prizeResultWinDialog.show(
                                childFragmentManager,
                                DrawPrizeWheelResultFragment::class.java.simpleName
                            )
                            AppMethodBeat.o(147316)
                        }

                    })
                addDispose(dialogDisposable)
                AppMethodBeat.o(147358)
                return
            }
        }
        // 抽奖失败
        ToastUtils.showShort(resp.errorMessage ?: ResourceUtils.getString(R.string.prize_wheel_draw_failed))
        lytSector.stopAndReset()
        // Code -1 means no chances are left, so the count is forced to 0 in both the data and the
        // label and the button stays disabled; any other failure re-enables the button.
        if (resp.errorCode == -1) { // 抽奖次数用完
            data?.remainingTimes = 0
            imgDing.isEnabled = false
            imgDing.setImageResource(R.drawable.ic_prize_wheel_go_disabled)
            tvLastTimes.text = ResourceUtils.getFormatString(
                R.string.prize_wheel_last_times, 0)
        } else {
            showDrawPrizeWheelError()
        }
        AppMethodBeat.o(147358)
    }

    /**
     * Also called by the presenter; lets the user try again by enabling the button and resetting
     * the wheel.
     */
    override fun showDrawPrizeWheelError() {
        AppMethodBeat.i(147363)
        imgDing.isEnabled = true
        imgDing.setImageResource(R.drawable.ic_prize_wheel_go)
        lytSector.stopAndReset()
        AppMethodBeat.o(147363)
    }

    override fun dismissDialog() {
        AppMethodBeat.i(147359)
        dismissAllowingStateLoss()
        AppMethodBeat.o(147359)
    }

    interface PrizeChangedListener {
        fun onPrizeChanged(bean: FamilyUserBankBean)
    }

    /**
     * The external listener is called after the fragment's own dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(147361)
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
        AppMethodBeat.o(147361)
    }

    // 转盘定位用
    private val prizeWheelGifts =
        arrayListOf(
            R.id.prize_wheel_gift_1, R.id.prize_wheel_gift_2, R.id.prize_wheel_gift_3, R.id.prize_wheel_gift_4,
            R.id.prize_wheel_gift_5, R.id.prize_wheel_gift_6, R.id.prize_wheel_gift_7, R.id.prize_wheel_gift_8
        )
}
