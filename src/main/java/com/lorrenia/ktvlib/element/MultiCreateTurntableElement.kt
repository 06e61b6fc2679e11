/*
 * A slide-up panel where the user picks an entry gold amount and a player limit, chooses whether
 * to join, and submits a request to create a turntable. show() needs a current room; it animates
 * the panel in, resets the selectors and loads the config. The config fills both selectors and the
 * rule text, then enables OK. OK builds a CreateTurntableRequest from the selector values, sends
 * it through KtvRoomManager and logs a click event. A response hides the panel and a
 * RequestException goes to the listener. Every subscription goes into one CompositeDisposable,
 * which is cleared on detach.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewAnimator
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.request.PartyBaseModel
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.TurntableConfig
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse
import com.lorrenia.quasato.online.smgateway.bean.turntable.CreateTurntableRequest
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 收入转盘设置界面
 */
class MultiCreateTurntableElement @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    // Child 0 is the settings page and child 1 the description page; the description button
    // toggles by checking which child is shown.
    private val contentContainer: ViewAnimator by bindView(R.id.s1) // 描述界面和设置界面切换的布局
    private val goldSelector: TurntableSettingsSelectorElement by bindView(R.id.K2) // 代入金币选择器
    private val peopleNumberSelector: TurntableSettingsSelectorElement by bindView(R.id.rc) // 参与人数选择器
    private val ivDesc: ImageView by bindView(R.id.rf) // 描述按钮
    private val ok: View by bindView(R.id.uf) // 确定按钮
    private val vSettingsContainer: View by bindView(R.id.se) // 设置界面
    private val vDescContainer: ScrollView by bindView(R.id.N1) // 描述界面
    private val tvDesc: TextView by bindView(R.id.M1)
    private val cbTurntableJoin: CheckBox by bindView(R.id.tf) // 我的收入转盘复选框
    private val ivClose: ImageView by bindView(R.id.j1) // 关闭按钮

    // Holds both the creation and the config subscriptions so they are dropped together in
    // onDetachedFromWindow.
    private val disposables = CompositeDisposable()
    // Receives failure and cancel callbacks; while null, those callbacks are skipped.
    private var listener: CreateTurntableListener? = null

    init {
        // Inflates the layout that holds every id bound above, so it runs before any bound view is
        // used.
        View.inflate(context, R.layout.ktv_s3, this)

        goldSelector.setName(ResourceUtils.getString(R.string.h4))
        peopleNumberSelector.setName(ResourceUtils.getString(R.string.i4))

        // Each selector closes the other's list when its own list opens, so the two dropdowns are
        // not left open together.
        goldSelector.setSelectorListener(object : TurntableSettingsSelectorElement.SelectorListener {
            override fun onListShown() {
                peopleNumberSelector.hideList()
            }
        })
        peopleNumberSelector.setSelectorListener(object : TurntableSettingsSelectorElement.SelectorListener {
            override fun onListShown() {
                goldSelector.hideList()
            }
        })
        // Stays disabled until setTurntableConfig has supplied the lists and defaults.
        setOkEnabled(false)
        ok.setChangeAlphaWhenPressed()
        ok.setOnClickListener {
            val selectedGold = goldSelector.value
            val selectedPeopleNumber = peopleNumberSelector.value
            // An empty value ends the click silently, with no request and no message.
            if (selectedGold.isEmpty() || selectedPeopleNumber.isEmpty()) {
                return@setOnClickListener
            }
            // For example, gold "100", people "6" and a checked box give gold=100, countLimit=6,
            // isWithMe=true.
            val request = CreateTurntableRequest()
            request.gold = goldSelector.value.toInt()
            request.countLimit = peopleNumberSelector.value.toInt()
            request.isWithMe = cbTurntableJoin.isChecked
            createTurntable(request)
            // The event is logged as soon as the request is sent, not when it succeeds.
            logCreateTurntable(request)
        }

        ivDesc.setOnClickListener {
            if (contentContainer.displayedChild == 0) {
                showDescription()
            } else {
                hideDescription()
            }
        }

        ivClose.setChangeAlphaWhenPressed()
        ivClose.setOnClickListener {
            cancel()
        }
    }

    /**
     * 上传创建收入转盘
     */
    private fun createTurntable(request: CreateTurntableRequest) {
        // OK is disabled while the request is in flight so repeated taps do not send duplicates;
        // onComplete or onError enable it again.
        setOkEnabled(false)
        val disposable = object : PartyBaseModel<SMGatewayResponse<*>>() {
            override fun onNext(it: SMGatewayResponse<*>) {
                handleResponse(it)
            }

            override fun onComplete() {
                setOkEnabled(true)
            }

            override fun onError(e: Throwable) {
                // Only a RequestException reaches the listener; any other error just enables OK
                // again.
                if (e is RequestException) {
                    listener?.onCreateTurntableFailed(e)
                }
                setOkEnabled(true)
            }

            private fun handleResponse(response: SMGatewayResponse<*>) {
                // Any emitted response hides the panel; its content is not inspected.
                hide()
            }
        }
        KtvRoomManager.createTurntable(request).subscribe(disposable)
        // The subscription is tracked so that detaching the view drops a pending creation call.
        disposables.add(disposable.getDisposable())
    }

    /**
     * 启动初始化设置项
     */
    private fun loadTurntableConfig(roomId: Long) {
        // Uses a cache-first read under CACHE_KEY_TURNTABLE_CONFIG; the Gson TypeToken carries the
        // full generic type BaseResponseBean<TurntableConfig> needed to rebuild the cached value.
        ApiServiceProvider.getService()
                .getTurntableConfig(roomId)
                .compose(CacheTransformers.cacheFirst(CACHE_KEY_TURNTABLE_CONFIG, object : TypeToken<BaseResponseBean<TurntableConfig>>() {}.type))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<BaseResponseBean<TurntableConfig>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Tracks the config subscription alongside the creation ones so it is
                        // cleared on detach.
                        disposables.add(d)
                    }

                    // A server or network failure leaves OK disabled, so nothing can be submitted
                    // without a config.
                    override fun onServerError(code: Int, message: String) {
                        setOkEnabled(false)
                    }

                    override fun onNetworkError(e: Throwable) {
                        setOkEnabled(false)
                    }

                    override fun onData(data: BaseResponseBean<TurntableConfig>) {
                        handleConfig(data)
                    }

                    private fun handleConfig(bean: BaseResponseBean<TurntableConfig>?) {
                        // A null bean or null data leaves the panel as it was.
                        bean?.data?.let {
                            this@MultiCreateTurntableElement.setTurntableConfig(it)
                        }
                    }

                    override fun onFinished() {
                    }
                })

    }

    /**
     * 开启收入转盘，打点
     */
    private fun logCreateTurntable(request: CreateTurntableRequest) {
        try {
            // Without log extras on the room state, the event is skipped entirely.
            val logRecord = KtvRoomManager.roomState.getLogExtras()?.record
                    ?: return
            // An empty id is sent when no current user id is available.
            val userId = UserManager2.getCurrentUserId() ?: ""
            val map: Map<String, Any?> = mapOf(
                    "user_id" to userId,
                    "admission_fee" to request.gold,
                    "max_players" to request.countLimit,
                    "join" to if (request.isWithMe) 1 else 0
            )
            AppEventLogger.getInstance()
                    .trackClick(logRecord.page, "super_winner_set", logRecord.source, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭列表并切换回设置界面
     */
    private fun resetSelectors() {
        // Closes both dropdowns and returns to the settings page, so a reopened panel starts in a
        // known state.
        goldSelector.hideList()
        peopleNumberSelector.hideList()
        hideDescription()
    }

    /**
     * 展示描述界面
     */
    private fun showDescription() {
        // Scrolls back to the top so the description always opens at its start.
        contentContainer.displayedChild = 1
        ivDesc.setImageResource(R.drawable.ktv_H0)
        vDescContainer.scrollTo(0, 0)
    }

    /**
     * 设置确定按钮是否可用
     */
    private fun setOkEnabled(enable: Boolean) {
        // The disabled state is shown at half opacity.
        if (enable) {
            ok.isEnabled = true
            ok.alpha = 1f
        } else {
            ok.isEnabled = false
            ok.alpha = 0.5f
        }
    }

    /**
     * 隐藏描述界面
     */
    private fun hideDescription() {
        contentContainer.displayedChild = 0
        ivDesc.setImageResource(R.drawable.ktv_I0)
    }

    /**
     * 点击关闭按钮
     */
    fun cancel() {
        hide()
        listener?.onCancel()
    }

    /**
     * 隐藏自己
     */
    fun hide() {
        // A hidden panel ignores further hide calls, which also makes cancel safe to repeat.
        if (visibility != View.VISIBLE) {
            return
        }
        // The view turns INVISIBLE at once, and the 300 ms animation below plays the slide and
        // fade on it.
        visibility = View.INVISIBLE
        val set = AnimationSet(false)
        set.duration = 300
        // Moves from no offset down by one full parent height, so the panel slides out of the
        // bottom while fading.
        val translate = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f)
        set.addAnimation(translate)
        val alpha = AlphaAnimation(1f, 0f)
        set.addAnimation(alpha)
        startAnimation(set)
        goldSelector.hideList()
        peopleNumberSelector.hideList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes pending requests but leaves the container usable if the view is attached
        // again.
        disposables.clear()
    }

    fun show() {
        // Without a current room there is no id to load a config for, so the panel does not open.
        val id = KtvRoomManager.roomState.getRoom()?.id ?: return
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        val set = AnimationSet(false)
        set.duration = 300
        // Mirrors hide: starts one parent height down and slides up to its place while fading in.
        val translate = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f)
        set.addAnimation(translate)
        val alpha = AlphaAnimation(0f, 1f)
        set.addAnimation(alpha)
        startAnimation(set)
        resetSelectors()

        // 启动初始化设置项
        loadTurntableConfig(id)
    }

    fun setCreateTurntableListener(listener: CreateTurntableListener?) {
        this.listener = listener
    }

    // Public, so a caller can also push a config in directly, not only through
    // loadTurntableConfig.
    fun setTurntableConfig(config: TurntableConfig) {
        // 默认金币和人数由后端传过来
        config.goldList?.run { goldSelector.setList(this) }
        config.peopleNumList?.run { peopleNumberSelector.setList(this) }
        goldSelector.value = config.defaultGold.toString()
        peopleNumberSelector.value = config.defaultPeopleNum.toString()
        tvDesc.text = config.rule
        setOkEnabled(true)
        // The join box is unchecked on every config load.
        cbTurntableJoin.isChecked = false
    }

    // Implemented by the host to react when creation fails with a RequestException or the panel is
    // closed.
    interface CreateTurntableListener {
        fun onCreateTurntableFailed(exception: RequestException)

        fun onCancel()
    }

}

/**
 * The same key is used for every room id passed to loadTurntableConfig.
 */
private const val CACHE_KEY_TURNTABLE_CONFIG = "cache_key_turntable_config"
