/*
 * Shows a check-in reward dialog built from a FamilyTaskCheckInDialogDataBean, given either as an
 * object through show or as JSON through showFromJson. onViewCreated binds the title, an
 * experience section and one inflated reward item per reward in llMoney. Experience gained from
 * type-4 rewards goes to TaskExpProgressView, and AddAnimRunnable is registered as its add-end
 * listener. That runnable calls startAddAnim, which floats a "+N" label upward and then updates
 * the count text. The bean must be set before the view is created, or the dialog dismisses itself.
 */
package com.lorrenia.quasato.familylib.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogDataBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogExpInfoBean
import com.lorrenia.quasato.familylib.presenter.FamilyBasePresenterHost
import com.lorrenia.quasato.familylib.view.TaskExpProgressView
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskRewardHolder

/**
 * Acts as its own MvpView, and its presenter comes from createFamilyPresenter.
 */
class FamilyTaskDialogCollectFragment : MVPDialogFragment<FamilyBasePresenterHost, MvpView>(), MvpView {
    private var ivGiftImg: ImageView? = null

    private lateinit var tvTitle: TextView
    private lateinit var rlGuideBtn: TextView
    private lateinit var llMoney: LinearLayout
    private lateinit var tvTodayExp: TextView
    private lateinit var tvExpNum: TextView
    private lateinit var tvAddExp: TextView
    internal lateinit var epvProgress: TaskExpProgressView
    private lateinit var rlExp: View
    private var anim: ObjectAnimator? = null

    var bean: FamilyTaskCheckInDialogDataBean? = null
    private var dialogListener: ActionCallback? = null

    private fun logShow() {
        AppEventLogger.getInstance().trackVisit("check_in_popup", null, null, null)
    }

    @SuppressLint("SetTextI18n")
    internal fun startAddAnim(addExp: Int, expInfo: FamilyTaskCheckInDialogExpInfoBean) {
        // Moves the label from its resting place to 30dp above it.
        anim = ObjectAnimator.ofFloat(tvAddExp, View.TRANSLATION_Y, 0f, -ResourceUtils.dp2px(30).toFloat())
        val params = tvAddExp.layoutParams as ViewGroup.MarginLayoutParams
        val allWidth = epvProgress.width
        // Puts the label's start margin at the progress bar's secondary fill: a 600px bar with
        // secondaryProgress 30 and max 100 gives 600*30/100 = 180px. Multiplying before dividing
        // keeps the integer result from truncating to 0.
        val freeWidth = allWidth * epvProgress.pbProgress.secondaryProgress
        params.marginStart = freeWidth / epvProgress.pbProgress.max
        tvAddExp.text = "+$addExp"
        anim?.repeatCount = 0
        tvAddExp.visibility = View.VISIBLE
        anim?.duration = 1200
        anim?.start()
        // The listener is added right after start, so it is in place before the 1200ms run ends.
        anim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                tvAddExp.visibility = View.GONE
                // Shows the total including the gain: free 10, cost 5, add 20 and limits 50+50
                // give "35/100".
                tvExpNum.text = "${expInfo.freeExp + expInfo.costExp + addExp}/${expInfo.costExpLimit + expInfo.freeExpLimit}"
                // Clearing the reference leaves onDestroy nothing to cancel once the animation has
                // finished.
                anim = null
            }
        })
    }

    override fun createPresenter(): FamilyBasePresenterHost {
        return createFamilyPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logShow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.run {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setWindowAnimations(R.style.DialogWindowAnimation)
        }
        return inflater.inflate(R.layout.fragment_family_task_dialog_collect, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed first because cancel() also fires onAnimationEnd, which would
        // otherwise write to views of a destroyed fragment.
        anim?.removeAllListeners()
        anim?.cancel()
    }

    override fun onStart() {
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Sizes the window before super.onStart shows it: the screen width minus 84dp of side
        // gaps, at full screen height.
        dialog?.window?.setLayout(dm.widthPixels - ResourceUtils.dp2px(84), dm.heightPixels)
        super.onStart()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.tvTitle = view.findViewById(R.id.tv_title)
        this.rlGuideBtn = view.findViewById(R.id.rl_guide_btn)
        this.llMoney = view.findViewById(R.id.ll_money)
        this.tvTodayExp = view.findViewById(R.id.tv_today_exp)
        this.tvExpNum = view.findViewById(R.id.tv_exp_num)
        this.tvAddExp = view.findViewById(R.id.tv_add_exp)
        this.epvProgress = view.findViewById(R.id.epv_progress)
        this.ivGiftImg = view.findViewById(R.id.iv_gift_img)
        this.rlExp = view.findViewById(R.id.rl_exp)
        // The bean is a plain field and is not kept in arguments, so it is null both when no
        // caller set it and after the fragment is recreated; in either case the dialog closes.
        if (bean == null) {
            dismissAllowingStateLoss()
            return
        }

        // Missing limits count as 0, so the bar is hidden when there is no capacity to show.
        if (((bean?.todayExpInfo?.costExpLimit ?: 0) + (bean?.todayExpInfo?.freeExpLimit ?: 0)) <= 0) {
            epvProgress.visibility = View.GONE
        }

        bean?.run {
            tvTitle.text = this.title
            val expInfo = this.todayExpInfo

            if (expInfo == null) {
                rlExp.visibility = View.GONE
            } else {
                rlExp.visibility = View.VISIBLE
                var addExp = 0

                this.reward?.forEach {
                    // Copies the dialog-wide ratio onto every reward, which both the exp math
                    // below and the reward holders read.
                    it.ratio = this.ratio
                    if (it.type == 4) {
                        try {
                            // An empty ratio or "0" means a multiplier of 1. For num "5" and ratio
                            // "2", addExp is 10. If a type-4 reward appears twice, the last one
                            // wins. A parse error is swallowed and keeps the earlier addExp.
                            val ratio = if (it.ratio.isNullOrEmpty()) 1 else it.ratio.toInt()
                            addExp = it.num.toInt() * (if (ratio == 0) 1 else ratio)
                        } catch (e: Exception) {
                        }
                    }
                }
                if (expInfo.type == 1) {
                    tvAddExp.setTextColorID(R.color.task_add_exp_type_one)
                } else {
                    tvAddExp.setTextColorID(R.color.task_add_exp_default)
                }
                epvProgress.setProgressData(expInfo.freeExp, expInfo.costExp, expInfo.freeExpLimit, expInfo.costExpLimit, addExp, expInfo.type)
                // The animation hook is attached only when there is a gain to animate.
                if (addExp != 0) {
                    epvProgress.setOnAddEndListener(AddAnimRunnable(expInfo, this@FamilyTaskDialogCollectFragment))
                }

                if (expInfo.expDesc.isEmpty()) {
                    tvTodayExp.setText(R.string.family_task_today_exp_default)
                } else {
                    tvTodayExp.text = expInfo.expDesc
                }
                // Shows the count before the gain; startAddAnim rewrites it with the gain once the
                // float ends.
                tvExpNum.text = "${expInfo.freeExp + expInfo.costExp}/${expInfo.costExpLimit + expInfo.freeExpLimit}"
            }
            val rewardListSize = this.reward?.size ?: 0
            this.reward?.forEachIndexed { index, it ->
                it.icon = this.baseUrl + it.icon
                LayoutInflater.from(context).inflate(R.layout.item_family_task_reward, llMoney, false).run {
                    val rlInfo = this.findViewById<LinearLayout>(R.id.reward_root)
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    rlInfo.orientation = LinearLayout.HORIZONTAL
                    lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    // With three or more rewards, items use the compact size and explicit margins.
                    // A ratio other than empty, "0" or "1" narrows the gap from 19dp to 6dp. For
                    // three items: the first gets 12dp left plus the gap, the middle gets the gap,
                    // and the last gets 12dp right.
                    if (rewardListSize > 2) {
                        val isDoubleOrTriple = it.ratio.isNotEmpty() && it.ratio != "0" && it.ratio != "1"

                        val space = if (isDoubleOrTriple) {
                            ResourceUtils.dp2px(6)
                        } else {
                            ResourceUtils.dp2px(19)
                        }

                        if (index == 0) {
                            lp.setMargins(ResourceUtils.dp2px(12), 0, space, 0)
                        } else if (index == rewardListSize - 1) {
                            lp.setMargins(0, 0, ResourceUtils.dp2px(12), 0)
                        } else {
                            lp.setMargins(0, 0, space, 0)
                        }
                        rlInfo.layoutParams = lp
                        FamilyTaskRewardHolder(this).setSecondBigSize().bindData(it, true)
                    } else {
                        // One or two rewards use the big size and keep their inflated layout
                        // params.
                        FamilyTaskRewardHolder(this).setBigSize().bindData(it, true)
                    }
                    this@FamilyTaskDialogCollectFragment.llMoney.addView(this)
                }
            }
        }

        // Outside touches are ignored, so the guide button is the only way out besides back.
        dialog?.setCanceledOnTouchOutside(false)
        rlGuideBtn.setOnClickListener {
            // The callback runs before dismissal and is null when the dialog came from
            // showFromJson.
            dialogListener?.invoke()
            dismissAllowingStateLoss()
        }
        rlGuideBtn.setChangeAlphaWhenPressed()
    }

    /**
     * Presenter factory that createPresenter delegates to.
     */
    open fun createFamilyPresenter(): FamilyBasePresenterHost {
        return FamilyBasePresenterHost()
    }

    /**
     * Keeps a strong reference to the fragment. The gain comes from the progress view's addExp,
     * not from the value computed in onViewCreated.
     */
    private class AddAnimRunnable(private var expInfo: FamilyTaskCheckInDialogExpInfoBean, private var fragment: FamilyTaskDialogCollectFragment) : Runnable {
        override fun run() {
            val array = IntArray(2)
            fragment.epvProgress.getLocationInWindow(array)
            fragment.startAddAnim(fragment.epvProgress.addExp, expInfo)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FamilyTaskDialogCollectFragment {
            return FamilyTaskDialogCollectFragment()
        }

        /**
         * 显示对话框
         */
        @SuppressLint("CheckResult")
        internal fun show(activity: FragmentActivity?, data: FamilyTaskCheckInDialogDataBean, dialogListener: ActionCallback?) {
            // Without an activity nothing is shown and the listener is dropped.
            activity ?: return
            val dialog = newInstance()
            dialog.bean = data
            dialog.dialogListener = dialogListener
            // The class's simple name is used as the fragment tag.
            dialog.showAllowingStateLoss(activity.supportFragmentManager, FamilyTaskDialogCollectFragment::class.java.simpleName)
        }

        /**
         * 显示对话框 JSON
         */
        @SuppressLint("CheckResult")
        fun showFromJson(activity: FragmentActivity?, beanJson: String?) {
            activity ?: return
            // Null, empty or unparseable JSON all return silently without showing anything.
            if (beanJson.isNullOrEmpty()) {
                return
            }
            val bean = try {
                Gsons.gson().fromJson<FamilyTaskCheckInDialogDataBean>(beanJson, object : TypeToken<FamilyTaskCheckInDialogDataBean>() {}.type)
            } catch (e: Exception) {
                null
            }
            bean ?: return
            val dialog = newInstance()
            dialog.bean = bean
            dialog.showAllowingStateLoss(activity.supportFragmentManager, FamilyTaskDialogCollectFragment::class.java.simpleName)
        }
    }

}
