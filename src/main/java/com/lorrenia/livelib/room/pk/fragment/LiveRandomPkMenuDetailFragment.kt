/*
 * Shows a bottom sheet for random PK matching whose layout is chosen once, in onViewCreated, from
 * RandomPkManager.isPkActive(). When idle, the back view is shown, and clicking it posts
 * RandomPkDetailCloseEvent, plus BackToPkMenuEvent when the source is "source_dialog_menu". When
 * matching, the control button is restyled, the back view is hidden, the title is centred and a
 * Lottie animation plays until onDestroyView cancels it. The caller's source reaches the fragment
 * through the arguments set by createWithSource. The control button shares one listener that
 * starts or cancels matching and then posts RandomPkDetailCloseEvent instead of calling dismiss.
 */
package com.lorrenia.livelib.room.pk.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.pk.RandomPkManager
import com.lorrenia.livelib.room.pk.event.BackToPkMenuEvent
import com.lorrenia.livelib.room.pk.event.RandomPkDetailCloseEvent
import com.lorrenia.quasato.user.UserManager

/**
 * 直播间内的随机 PK 菜单详情弹窗
 */
class LiveRandomPkMenuDetailFragment : BaseDialogFragment() {

    /**
     * Stays empty if the fragment was built without createWithSource or the argument is missing.
     */
    private var fromSource: String = ""
    /**
     * All lateinit views are assigned in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var backIc :View 
    private lateinit var titleTv: TextView
    private lateinit var beInviteAvaterView: AvatarView
    private lateinit var inviteAvaterView: AvatarView
    private lateinit var randomPkControlBtn: TextView
    private lateinit var randomPkMatchAnim: com.airbnb.lottie.LottieAnimationView


    /**
     * Height is fixed by R.dimen.livelib_k rather than wrapping content; onStart applies the same size
     * again.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = ResourceUtils.getDimensionPixelSize(R.dimen.livelib_k)
                gravity = Gravity.BOTTOM
            }
            setWindowAnimations(R.style.g)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    companion object {

        /**
         * Argument key that createWithSource writes and onViewCreated reads back.
         */
        private const val DETAIL_SOURCE_KEY = "detail_form_source"

        /**
         * Keeping the source in arguments instead of a field lets it survive fragment recreation,
         * because the framework restores arguments.
         */
        fun createWithSource(fromWhere: String): DialogFragment {
            return LiveRandomPkMenuDetailFragment().apply {
                arguments = Bundle().apply { putString(DETAIL_SOURCE_KEY, fromWhere) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.m1, container, false)
    }

    override fun onDestroyView() {
        // Cancelled before super while the view still exists; this also runs in the idle state,
        // where the animation was never started.
        randomPkMatchAnim.cancelAnimation()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes.apply {
                dimAmount = 0f
            }
            // Reapplied on each start, so the fixed height holds even if the window was resized in
            // the meantime.
            setLayout(DisplayUtils.getScreenWidth(), ResourceUtils.getDimensionPixelSize(R.dimen.livelib_k))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            fromSource = getString(DETAIL_SOURCE_KEY)?:""
        }
        backIc = view.findViewById(R.id.X4)
        titleTv = view.findViewById(R.id.Y4)
        beInviteAvaterView = view.findViewById(R.id.l)
        inviteAvaterView = view.findViewById(R.id.P1)
        randomPkControlBtn = view.findViewById(R.id.g8)
        randomPkMatchAnim = view.findViewById(R.id.Q7)


        inviteAvaterView.setAvatarUrl(UserManager.currentUser?.avatar)
        beInviteAvaterView.setAvatarResource(R.drawable.q1)
        // The state is read only here, so if matching starts or stops while the sheet is open,
        // this layout is not refreshed.
        if(!RandomPkManager.isPkActive()) {
            // 未在匹配中时显示返回键
            backIc.apply {
                setOnClickListener {
                    RxEventBus.getInstance().post(RandomPkDetailCloseEvent())
                    // Only an exact match returns to the menu; any other source, including the
                    // empty default, just closes.
                    if(fromSource == "source_dialog_menu") {
                        RxEventBus.getInstance().post(BackToPkMenuEvent())
                    }
                }
                visibility = View.VISIBLE
            }
        }else{
            // 匹配中：更新按钮样式，隐藏返回键，标题水平居中并播放匹配动画
            randomPkControlBtn.apply {
                setTextColor(ResourceUtils.getColor(R.color.G))
                setBackgroundResource(R.drawable.n1)
                text = ResourceUtils.getString(R.string.livelib_S2)
            }
            backIc.visibility = View.GONE
            // The centring rule is added only for RelativeLayout params. Assigning the params back
            // triggers a relayout so the rule takes effect; other param types are reassigned
            // unchanged.
            val layoutParams = titleTv.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            titleTv.layoutParams = layoutParams
            randomPkMatchAnim.playAnimation()
        }
        // One listener serves both states, and the action is decided at click time, not from the
        // layout chosen above.
        randomPkControlBtn.setOnClickListener(ControlClickListener)
    }

    /**
     * As a singleton it holds no reference to the fragment or its views, and acts only through
     * RandomPkManager and the event bus.
     */
    private object ControlClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Because the state is rechecked on each click, a button still showing the matching
            // style starts a new match if matching has already ended.
            if(RandomPkManager.isPkActive()) {
                // 匹配中则取消匹配
                RandomPkManager.cancelPk(true)
            }else{
                // 开始匹配并上报
                RandomPkManager.startPk(true)
                // Only starting a match is reported; cancelling reports nothing.
                LiveReporter.instance.reportEvent("live_entertainment", "random_start", null, "live_room")
            }
            // Posted on both branches, so every control click also closes the detail view.
            RxEventBus.getInstance().post(RandomPkDetailCloseEvent())
        }

    }

}
