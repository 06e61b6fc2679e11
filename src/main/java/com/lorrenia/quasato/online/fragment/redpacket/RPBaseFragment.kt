/*
 * Builds a dialog for sending red packets. It has two tabs, a one-recipient "exclusive" packet and
 * a multi-recipient "lottery" packet, and a rule panel that can replace the active tab's panel.
 * onCreate reads the arguments written by createAndShow. onCreateDialogView then builds the views,
 * and initData applies the config, selects the exclusive tab and loads the user list. Tab buttons,
 * the rule icon and text edits all go through showLayoutByType and setSendBtnClickable, which
 * share mCurrentTab and mRuleIsShowing to decide which panel shows and whether Send looks enabled.
 * A Send tap checks the amount against the minimum and the gem balance, fills the shared
 * RpSendRequest, posts it through OnlineApi and closes the dialog; server error codes become
 * toasts.
 */
package com.lorrenia.quasato.online.fragment.redpacket

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.setAlphaDefault
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.giftanim.AnimationUtils2
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse
import com.lorrenia.quasato.online.bean.RpResponseBean
import com.lorrenia.quasato.online.bean.RpSendRequest
import com.lorrenia.quasato.online.network.OnlineApi
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.view.redpacket.RPUserSelectView
import com.lorrenia.quasato.online.view.redpacket.RedPacketSendView
import com.lorrenia.quasato.onlinelib.R

/**
 * Serves as the click listener for every tappable view and as the text-change listener for both
 * tab panels, so one onClick and one onTextChanged handle the whole dialog.
 */
class RPBaseFragment : RedPacketAbstractDialogFragment(), View.OnClickListener, RPUserSelectView.TextChangeListener {
    private var mHeadRL: RelativeLayout? = null
    private var mRuleTitleView: TextView? = null
    private var mLotteryBtn: Button? = null
    private var mReplaceRL: RelativeLayout? = null
    private var mExclusiveBtn: Button? = null
    private var mRuleIV: ImageView? = null
    private var mCloseIV: ImageView? = null
    private var mSend: TextView? = null
    /**
     * Active tab; starts on the exclusive tab and is changed only in exclusiveTabIsSelected.
     */
    private var mCurrentTab = EXCLUSIVE_TAB
    /**
     * Server config from the arguments; when it is null, the fallbacks in initData apply.
     */
    private var mConfig: RpEnvelopConfigResponse? = null

    private var mRuleInfoTextView: TextView? = null
    private var mDeductCoins: TextView? = null

    /**
     * The lazy views below are built from the fragment context on first use, which happens in
     * onCreateDialogView, so they must not be touched before the fragment is attached.
     */
    private val mRuleInfoRootView: View by lazy { getRuleTextView() }
    private val mExclusiveLayout: RPUserSelectView by lazy {
        RPUserSelectView(context)
    }

    private val mLotteryLayout: RedPacketSendView by lazy {
        RedPacketSendView(context)
    }

    private var mUserList: ArrayList<UserInfo>? = null
    /**
     * One request object serves both tabs: onCreate fills work_id and work_type, and each send
     * adds its tab-specific fields before posting.
     */
    private val mRpSendRequest: RpSendRequest by lazy {
        RpSendRequest()
    }
    /**
     * Set from the arguments; when true it blocks lottery sends in onClick and onTextChanged but
     * leaves exclusive sends alone.
     */
    private var mIsGrabbing = false

    /**
     * Builds the lottery tab button in code. It sits after the exclusive button with a -22dp start
     * margin so the two overlap, and the wider 26dp start padding keeps its text clear of the
     * overlap.
     */
    private fun getLotteryBtn(): Button {
        val sView = Button(context);
        sView.id = R.id.red_lottery_btn;
        val mLayoutparams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            DensityUtils.dpToPx(40f)
        );
        sView.setPadding(
            DensityUtils.dpToPx(26f),
            DensityUtils.dpToPx(0f),
            DensityUtils.dpToPx(16f),
            DensityUtils.dpToPx(0f)
        );
        mLayoutparams.addRule(RelativeLayout.END_OF, R.id.red_exclusive_btn)
        mLayoutparams.marginStart = DensityUtils.dpToPx(-22f)
        sView.text = ResourceUtils.getString(R.string.red_lottery);
        // This background and text colour are replaced when initData selects the exclusive tab.
        sView.background = ResourceUtils.getDrawable(R.drawable.red_tab_lottery_selected);
        sView.setTextColor(ResourceUtils.getColor(R.color.red_tab_text_normal));
        // Removing the default state list animator drops the press elevation change, which leaves
        // the drawing order of the overlapping buttons to the child order set in layoutHeadBtn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sView.stateListAnimator = null
        }
        sView.setTextSize(14f);
        sView.typeface = Typeface.DEFAULT_BOLD;
        sView.layoutParams = mLayoutparams;

        return sView;
    }

    /**
     * Builds the exclusive tab button; it has no position rule, so it sits at the start of the
     * header, and the lottery button is placed relative to its id.
     */
    private fun getExclusiveBtn(): Button {
        val eView = Button(context);
        eView.id = R.id.red_exclusive_btn;
        val eLayoutparams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            DensityUtils.dpToPx(40f)
        );
        eView.setPadding(
            DensityUtils.dpToPx(16f),
            DensityUtils.dpToPx(0f),
            DensityUtils.dpToPx(26f),
            DensityUtils.dpToPx(0f)
        );
        eView.text = ResourceUtils.getString(R.string.red_exclusive);
        eView.background = ResourceUtils.getDrawable(R.drawable.red_tab_exclusive_normal);
        eView.setTextColor(ResourceUtils.getColor(R.color.red_tab_text_selected));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            eView.stateListAnimator = null
        }
        eView.setTextSize(14f);
        eView.typeface = Typeface.DEFAULT_BOLD;
        eView.layoutParams = eLayoutparams;

        return eView;
    }

    /**
     * Inflates the rule panel with no parent; onCreateDialogView attaches it to mReplaceRL.
     */
    private fun getRuleTextView(): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(R.layout.red_rule_info_layout, null)
    }


    /**
     * Reads the arguments written by createAndShow. With no arguments every value stays null and
     * mIsGrabbing is false; with arguments but no work type, Bundle.getInt gives 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        mRpSendRequest.work_id = args?.getString(WORK_ID)
        mRpSendRequest.work_type = args?.getInt(WORK_TYPE)
        mUserList = args?.getParcelableArrayList(USERLIST)
        mConfig = args?.getParcelable(RP_CONFIG)
        mIsGrabbing = args?.getBoolean(IS_GRABBING) ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inflates the dialog layout, creates the header buttons, stacks the three panels inside
     * mReplaceRL and wires the listeners. initData must run last because it writes into the views
     * looked up here.
     */
    override fun onCreateDialogView(): View {
        val inflaterContext = LayoutInflater.from(context)
        val view = inflaterContext.inflate(R.layout.red_base_fragment_layout, null)
        mExclusiveBtn = getExclusiveBtn()
        mRuleTitleView = view.findViewById(R.id.red_rule_title)
        mHeadRL = view.findViewById(R.id.red_head_layout)
        mLotteryBtn = getLotteryBtn()
        mRuleIV = view.findViewById(R.id.red_rule_icon)
        mReplaceRL = view.findViewById(R.id.red_replace_layout)
        mSend = view.findViewById(R.id.red_send)
        mDeductCoins = view.findViewById(R.id.red_deduct_coins)
        mCloseIV = view.findViewById(R.id.red_close)
        // The exclusive, lottery and rule panels overlap in one container; only their visibility
        // decides which one is seen.
        mReplaceRL?.addView(mExclusiveLayout)
        mReplaceRL?.addView(mLotteryLayout)
        mReplaceRL?.addView(mRuleInfoRootView)
        mRuleInfoTextView = mRuleInfoRootView.findViewById(R.id.red_rule_info)
        mExclusiveBtn?.setOnClickListener(this)
        mLotteryBtn?.setOnClickListener(this)
        mRuleIV?.setOnClickListener(this)
        mSend?.setOnClickListener(this)
        mCloseIV?.setOnClickListener(this)
        mExclusiveLayout.RPLayoutListener = this
        mLotteryLayout.RPLayoutListener = this

        // onClick matches none of its branches for this view, so a tap on the content area only
        // hides the soft keyboard.
        view.findViewById<LinearLayout>(R.id.red_content_layout)
            .setOnClickListener(this) // 阻止点击穿透
        initData()
        return view
    }

    /**
     * Applies the config, using "20%" as the shown charge and 100 and 1000 as the minimums when
     * the config or a field is null.
     */
    private fun initData() {
        mDeductCoins?.text =
            ResourceUtils.getFormattedString(R.string.red_deduct_coins, mConfig?.charge ?: "20%")
        // init=true skips the already-selected check, so the header and panels get laid out even
        // though mCurrentTab already equals EXCLUSIVE_TAB.
        exclusiveTabIsSelected(true, true)
        setUserList(users = mUserList)

        // These write companion fields, so the minimums from the latest dialog are shared by every
        // instance and returned by getMin100 and getMin1000.
        MIN_1000 = mConfig?.all_min_gold?.toInt() ?: 1000
        MIN_100 = mConfig?.owner_min_gold?.toInt() ?: 100
        mLotteryLayout.mConfig = mConfig
        mExclusiveLayout.mConfig = mConfig
    }

    /**
     * A null list becomes an empty one, so the exclusive panel always receives a list.
     */
    private fun setUserList(users: ArrayList<UserInfo>?) {
        mExclusiveLayout.setData(users ?: ArrayList())
    }

    /**
     * Whether the rule panel is up; each tap on the rule icon flips it, and switching tabs resets
     * it to false.
     */
    private var mRuleIsShowing = false
    private fun showRuleInfo() {
        mRuleIsShowing = !mRuleIsShowing
        if (mRuleIsShowing) {
            showLayoutByType(LAYOUT_TYPE_SHOW_RULE)
        } else {
            showLayoutByType(LAYOUT_TYPE_HIDDEN_RULE)
        }

    }

    /**
     * Switches tabs and restyles the header. Without init, tapping the active tab returns at once,
     * e.g. tapping the exclusive button while mCurrentTab is EXCLUSIVE_TAB changes nothing. After
     * a switch, Send is enabled only if the new tab's amount field has text.
     */
    private fun exclusiveTabIsSelected(
        isSelected: Boolean,
        init: Boolean = false
    ) {
        if (init) {
            // 初始化时总是刷新
        } else if (isSelected && mCurrentTab == EXCLUSIVE_TAB) {
            return
        } else if (!isSelected && mCurrentTab == LOTTERY_TAB) {
            return
        }
        layoutHeadBtn(isSelected)
        if (isSelected) {
            mCurrentTab = EXCLUSIVE_TAB
            mRuleTitleView?.text = ResourceUtils.getString(R.string.red_exclusive_rule_title)
            mExclusiveBtn?.setBackground(ResourceUtils.getDrawable(R.drawable.red_tab_exclusive_selected));
            mLotteryBtn?.setBackground(ResourceUtils.getDrawable(R.drawable.red_tab_lottery_normal));
            mExclusiveBtn?.let {
                it.setTextColor(ResourceUtils.getColor(R.color.red_tab_text_selected));
            }
            mLotteryBtn?.let {
                it.setTextColor(ResourceUtils.getColor(R.color.red_tab_text_normal));
            }
            mExclusiveBtn?.typeface = Typeface.DEFAULT_BOLD;
            mLotteryBtn?.typeface = Typeface.DEFAULT;
            showLayoutByType(LAYOUT_TYPE_SHOW_EXCLUSIVE);
            // A null amount field counts as empty and leaves Send disabled.
            val num = mExclusiveLayout.mAmountNum
            if (TextUtils.isEmpty(num?.text)) {
                setSendBtnClickable(false)
            } else {
                setSendBtnClickable(true)
            }
        } else {
            mCurrentTab = LOTTERY_TAB
            mRuleTitleView?.text = ResourceUtils.getString(R.string.red_lottery_rule_title)
            mExclusiveBtn?.setBackground(ResourceUtils.getDrawable(R.drawable.red_tab_exclusive_normal));
            mLotteryBtn?.setBackground(ResourceUtils.getDrawable(R.drawable.red_tab_lottery_selected));
            mExclusiveBtn?.let {
                it.setTextColor(ResourceUtils.getColor(R.color.red_tab_text_normal));
            }
            mLotteryBtn?.let {
                it.setTextColor(ResourceUtils.getColor(R.color.red_tab_text_selected));
            }
            mExclusiveBtn?.typeface = Typeface.DEFAULT;
            mLotteryBtn?.typeface = Typeface.DEFAULT_BOLD;
            showLayoutByType(LAYOUT_TYPE_SHOW_LOTTERY);

            val num = mLotteryLayout.mAmountNum
            if (TextUtils.isEmpty(num?.text)) {
                setSendBtnClickable(false)
            } else {
                setSendBtnClickable(true)
            }
        }
    }

    /**
     * Re-adds both buttons so the selected one is added last; overlapping children are drawn in
     * order, so the selected tab appears on top.
     */
    private fun layoutHeadBtn(exclusiveSelected: Boolean) {
        mHeadRL?.removeAllViews()
        if (exclusiveSelected) {
            mHeadRL?.addView(mLotteryBtn)
            mHeadRL?.addView(mExclusiveBtn)
        } else {
            mHeadRL?.addView(mExclusiveBtn)
            mHeadRL?.addView(mLotteryBtn)
        }
    }

    /**
     * Central panel switcher. SHOW_EXCLUSIVE and SHOW_LOTTERY clear the rule flag and recurse into
     * HIDDEN_RULE without animation. SHOW_RULE slides the active panel out and shows the rules;
     * HIDDEN_RULE hides the rules and shows the panel for mCurrentTab.
     */
    private fun showLayoutByType(layoutType: Int, showAnim: Boolean = true) {
        if (layoutType == LAYOUT_TYPE_SHOW_RULE) {
            // Send stays disabled while the rules are shown, since that panel has no amount to
            // send.
            setSendBtnClickable(false)
            try {

                mRuleInfoTextView?.let {
                    // The description is parsed as HTML; if parsing throws, the catch shows the
                    // raw string instead.
                    val spanned = Html.fromHtml(mConfig?.des)
                    it.text = spanned.trim()
                }
            } catch (e: Exception) {
                mRuleInfoTextView?.text = mConfig?.des
            }
            // The inactive panel is hidden at once; only the active one is animated.
            val layout = if (mCurrentTab == EXCLUSIVE_TAB) {
                mLotteryLayout.setVisibility(View.GONE)
                mExclusiveLayout
            } else {
                mExclusiveLayout.setVisibility(View.GONE)
                mLotteryLayout
            }

            if (showAnim) {
                // Slides the active panel down over 100 ms. The panels and the rule view swap only
                // when the animation ends, so the rules do not appear beneath the moving panel.
                AnimationUtils2.hideToBottom(
                    layout,
                    100,
                    object : AnimationUtils2.AnimationCallback {
                        override fun onFinished(view: View) {
                            mExclusiveLayout.setVisibility(View.GONE);
                            mLotteryLayout.setVisibility(View.GONE);
                            mRuleInfoRootView.setVisibility(
                                View.VISIBLE
                            );
                            // The rule panel is shown with no top padding in the container.
                            mReplaceRL?.let { it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom) }

                        }
                    })
            } else {
                mExclusiveLayout.setVisibility(View.GONE)
                mLotteryLayout.setVisibility(View.GONE)
                mRuleInfoRootView.setVisibility(View.VISIBLE)
                mReplaceRL?.let { it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom) }
            }
        } else if (layoutType == LAYOUT_TYPE_HIDDEN_RULE) {
            // The exclusive panel gets 20dp of top padding in the container; the lottery and rule
            // panels get none.
            if (mCurrentTab == EXCLUSIVE_TAB) {
                mReplaceRL?.let { it.setPadding(it.paddingLeft, DensityUtils.dpToPx(20f), it.paddingRight, it.paddingBottom) }
                val num = mExclusiveLayout.mAmountNum
                if (TextUtils.isEmpty(num?.text)) {
                    setSendBtnClickable(false)
                } else {
                    setSendBtnClickable(true)
                }
            } else {
                mReplaceRL?.let { it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom) }
                mExclusiveLayout.setVisibility(View.GONE)
                mLotteryLayout.setVisibility(View.VISIBLE)
                val num = mLotteryLayout.mAmountNum
                if (TextUtils.isEmpty(num?.text)) {
                    setSendBtnClickable(false)
                } else {
                    setSendBtnClickable(true)
                }
            }
            mRuleInfoRootView.setVisibility(View.GONE)
            // Same choice as in the rule branch: hide the inactive panel, then make the active one
            // visible before it is animated in.
            val layout = if (mCurrentTab == EXCLUSIVE_TAB) {
                mLotteryLayout.setVisibility(View.GONE)
                mExclusiveLayout
            } else {
                mExclusiveLayout.setVisibility(View.GONE)
                mLotteryLayout
            }
            layout.setVisibility(View.VISIBLE)
            if (showAnim) {
                AnimationUtils2.showFromBottom(
                    layout,
                    100,
                    ShowAnimEndCallback
                )
            } else {
                // Tab switches reach this path through the SHOW_EXCLUSIVE and SHOW_LOTTERY cases,
                // which pass showAnim=false.
                AnimationUtils2.showFromBottom(
                    layout,
                    0,
                    ShowNoAnimEndCallback
                )
            }

        } else if (layoutType == LAYOUT_TYPE_SHOW_EXCLUSIVE) {
            // Leaving the rules by switching tabs resets the flag, so the next tap on the rule
            // icon opens the rules rather than closing them.
            mRuleIsShowing = false
            showLayoutByType(LAYOUT_TYPE_HIDDEN_RULE, false)
        } else if (layoutType == LAYOUT_TYPE_SHOW_LOTTERY) {
            mRuleIsShowing = false
            showLayoutByType(LAYOUT_TYPE_HIDDEN_RULE, false)
        }

    }


    /**
     * Hides the soft keyboard on each tap, then dispatches by the identity of the tapped view.
     */
    override fun onClick(v: View?) {
        if (context is Activity) {
            hideSoftKeyboard(v)
        }
        when {
            v === mCloseIV -> dismiss()
            v === mExclusiveBtn -> exclusiveTabIsSelected(true)
            v === mLotteryBtn -> exclusiveTabIsSelected(false)
            v === mRuleIV -> showRuleInfo()
            v === mSend -> {
                when (mCurrentTab) {
                    EXCLUSIVE_TAB -> exclusiveSend()
                    // When mIsGrabbing is set, a lottery Send keeps the disabled look and shows
                    // the exists toast instead of sending; exclusive sends are not affected.
                    LOTTERY_TAB -> if (mIsGrabbing) {
                        mSend?.background = ResourceUtils.getDrawable(R.drawable.red_send_disabled);
                        ToastUtils.showShort(ResourceUtils.getString(R.string.red_packet_exists))

                        return
                    } else lotterySend()
                }

            }
        }
    }

    /**
     * Gets the input method service from the application instance and uses the tapped view's
     * window token; a null view gives a null token.
     */
    private fun hideSoftKeyboard(view: View?) {
        val imm =
            App.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            view?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Checks and sends the exclusive packet. With MIN_100 at 100: "50" falls in 0 until 100 and
     * shows the minimum toast; 999999999 or more shows the too-large toast; "500" with 300 gems
     * opens the not-enough dialog; "500" with 1000 gems sends to the selected user and closes the
     * dialog.
     */
    private fun exclusiveSend() {
        val amount = mExclusiveLayout.mAmountNum?.text.toString()
        val needGold = StringUtils.parseLong(amount)
        val minAmount = MIN_100
        if (needGold !in 0 until minAmount) {
            if (needGold >= 999999999) ToastUtils.showShort(
                ResourceUtils.getString(
                    R.string.red_amount_too_large
                )
            ) else if (needGold >= minAmount) {
                // The balance is checked locally against GiftBackpackState.gems before any
                // request; the server can still reply RED_ERROR_TYPE_NOT_ENOUGH.
                if (GiftBackpackState.gems < needGold) {
                    showGoldNotEnoughDialog()
                } else if (needGold <= 999999999) {
                    mRpSendRequest.need_gold = needGold
                    mRpSendRequest.to_uid = mExclusiveLayout.mSendUser?.uid
                    sendRedPacket(mRpSendRequest)
                    // The dialog closes without waiting for the reply; the response handler uses
                    // ToastUtils and ResourceUtils, not this fragment's views.
                    this.dismiss()

                } else {
                    ToastUtils.showShort(
                        ResourceUtils.getString(
                            R.string.red_amount_too_large
                        )
                    );
                }
            }
        } else {
            ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.red_amount_min, minAmount))
        }

    }

    /**
     * Same checks as exclusiveSend with MIN_1000 as the floor, e.g. "999" shows the minimum toast
     * and "2000" with enough gems sends. The request also carries the recipient count, the fans
     * flag and the delay type from the lottery panel.
     */
    private fun lotterySend() {
        val amount = mLotteryLayout.mAmountNum?.text.toString()
        val needGold = StringUtils.parseLong(amount)
        val minAmount = MIN_1000
        if (needGold !in 0 until minAmount) {
            if (needGold >= 999999999) ToastUtils.showShort(
                ResourceUtils.getString(
                    R.string.red_amount_too_large
                )
            ) else if (needGold >= minAmount) {
                if (GiftBackpackState.gems < needGold) {
                    showGoldNotEnoughDialog()
                } else if (needGold <= 999999999) {
                    mRpSendRequest.num = mLotteryLayout.currentUserNumber
                    mRpSendRequest.need_gold = needGold
                    mRpSendRequest.red_type = 2 // 群组红包
                    mRpSendRequest.fans = mLotteryLayout.mSendToFans
                    mRpSendRequest.delay_type = mLotteryLayout.mNeedDelay
                    sendRedPacket(mRpSendRequest)
                    this.dismiss();
                } else {
                    ToastUtils.showShort(
                        ResourceUtils.getString(
                            R.string.red_amount_too_large
                        )
                    );
                }
            }
        } else {
            ToastUtils.showShort(ResourceUtils.getFormattedString(R.string.red_amount_min, minAmount))
        }
    }

    /**
     * Posts the request. Server errors and network failures both show the generic send-failed
     * toast; a delivered response is handled by its error code.
     */
    private fun sendRedPacket(rpSendRequest: RpSendRequest) {
        OnlineApi.sendRedPacket2(
            rpSendRequest,
            object : ApiSubscriber<RpResponseBean>() {
                override fun onServerError(code: Int, message: String?) {
                    Logger.verbose("sendRedPacket onApiError  $code   $message ")
                    ToastUtils.showShort(ResourceUtils.getString(R.string.red_send_failed))
                }

                override fun onNetworkError(e: Throwable) {
                    Logger.verbose("sendRedPacket onNetError")
                    ToastUtils.showShort(ResourceUtils.getString(R.string.red_send_failed))
                }

                override fun onFinished() {
                }

                override fun onData(info: RpResponseBean?) {
                    // The backpack snapshot is saved for every delivered response, before the
                    // error code is read, so responses that carry an error save it too.
                    GiftBackpackState.saveSnapshot()
                    Logger.verbose("sendRedPacket onSuccess $info")

                    // Codes with no branch here, such as RED_ERROR_TYPE_SUCCESS,
                    // RED_ERROR_TYPE_NO_FOLLOW and RED_ERROR_TYPE_RED_NOT_EXIST, show nothing; so
                    // does a null response.
                    val errorNo = info?.getDm_error()
                    when (errorNo) {
                        RED_ERROR_TYPE_RED_EXIST -> ToastUtils.showShort(
                            (ResourceUtils.getString(R.string.red_packet_exists))
                        )
                        // The minimum in this toast is the companion field, so it is the value
                        // loaded by the latest initData.
                        RED_ERROR_TYPE_ILLEGAL_100 -> ToastUtils.showShort(
                            ResourceUtils.getFormattedString(
                                R.string.red_amount_min,
                                MIN_100
                            )
                        )
                        RED_ERROR_TYPE_ILLEGAL_99999 -> ToastUtils.showShort(
                            ResourceUtils.getString(
                                R.string.red_amount_too_large
                            )
                        )
                        RED_ERROR_TYPE_NOT_ENOUGH -> showGoldNotEnoughDialog()
                        RED_ERROR_TYPE_TYPE_NOT_EXIST, RED_ERROR_TYPE_ACCOUNT_FAILED, RED_ERROR_TYPE_GET_RED_FAILED -> ToastUtils.showShort(
                            ResourceUtils.getString(
                                R.string.red_send_failed
                            )
                        )
                        RED_ERROR_TYPE_ILLEGAL_1000 -> ToastUtils.showShort(
                            ResourceUtils.getFormattedString(
                                R.string.red_amount_min,
                                MIN_1000
                            )
                        )
                    }


                }
            }); // 调用 rp 发红包接口
    }


    /**
     * Enabled means default alpha plus the enabled background; disabled clears the touch listener
     * and sets the disabled background.
     */
    private fun setSendBtnClickable(canClick: Boolean) {
        mSend?.isClickable = canClick
        if (canClick) {
            mSend?.let { it.setAlphaDefault() }
            mSend?.background = ResourceUtils.getDrawable(R.drawable.red_send_enabled);
        } else {
            mSend?.setOnTouchListener(null)
            mSend?.background = ResourceUtils.getDrawable(R.drawable.red_send_disabled)
        }
    }

    /**
     * Called by either panel when its amount text changes. tabType 1 matches LOTTERY_TAB, so when
     * mIsGrabbing is set the lottery Send stays tappable but looks disabled, which lets onClick
     * show the exists toast.
     */
    override fun onTextChanged(s: CharSequence?, et: EditText?, tabType: Int) {

        if (mIsGrabbing && tabType == 1) {
            mSend?.isClickable = true;
            mSend?.background = ResourceUtils.getDrawable(R.drawable.red_send_disabled);

            return
        }
        // The field is single-line and bold only while it holds text; an empty field also disables
        // Send.
        et?.setSingleLine(!TextUtils.isEmpty(s))

        if (TextUtils.isEmpty(s)) {
            et?.typeface = Typeface.DEFAULT
            setSendBtnClickable(false)
        } else {
            et?.typeface = Typeface.DEFAULT_BOLD
            setSendBtnClickable(true)
        }
    }

    /**
     * Holds the argument keys, tab ids, layout modes and the server error codes matched in
     * sendRedPacket.
     */
    companion object {

        private var MIN_100: Int = 100 // 发送个人的最小金额
        private var MIN_1000: Int = 1000 // 抽奖红包发送的最小金额
        private const val MAX_COUNT = 999999999;

        const val EXCLUSIVE_TAB = 0
        const val LOTTERY_TAB = 1
        const val RED_ERROR_TYPE_SUCCESS = 0 // 发送红包成功
        private const val WORK_ID = "workId"
        private const val WORK_TYPE = "work_type"
        private const val IS_GRABBING = "isGrabbing"
        const val RED_ERROR_TYPE_RED_EXIST = 101 // 有未抢完的红包（已经有红包了）
        private const val RP_CONFIG = "config"
        private const val USERLIST = "userList"
        const val RED_ERROR_TYPE_ILLEGAL_100 = 102 // 非法金额 小于100
        const val RED_ERROR_TYPE_ILLEGAL_99999 = 111 // 非法金额 大于999999999
        const val RED_ERROR_TYPE_NO_FOLLOW = 103 // 未关注主播
        const val RED_ERROR_TYPE_NOT_ENOUGH = 104 // 金币不足
        const val RED_ERROR_TYPE_TYPE_NOT_EXIST = 109 // 红包类型不存在（1个人红包类型， 2，群组广播）
        const val RED_ERROR_TYPE_ACCOUNT_FAILED = 106 // 账户信息获取失败
        const val RED_ERROR_TYPE_GET_RED_FAILED = 107 // 拆红包失败
        const val RED_ERROR_TYPE_RED_NOT_EXIST = 108 // 红包不存在
        const val RED_ERROR_TYPE_ILLEGAL_1000 = 110 // 非法金额 小于1000

        private const val LAYOUT_TYPE_SHOW_RULE = 0x0 // 显示规则
        private const val LAYOUT_TYPE_HIDDEN_RULE = 0x1 // 隐藏规则
        private const val LAYOUT_TYPE_SHOW_LOTTERY = 0x2
        private const val LAYOUT_TYPE_SHOW_EXCLUSIVE = 0x3
        /**
         * Expose the minimums, including any values loaded from config by initData, to other
         * classes.
         */
        fun getMin100() = MIN_100
        fun getMin1000() = MIN_1000


        /**
         * Builds the bundle that onCreate reads back, then shows the dialog under a fixed tag.
         * Defaults are no config, not grabbing, an empty work id and work type 2. The arguments
         * are set before showing because onCreate reads them.
         */
        fun createAndShow(
            manager: FragmentManager,
            config: RpEnvelopConfigResponse? = null,
            isGrabbing: Boolean = false,
            userList: java.util.ArrayList<UserInfo>?,
            workId: String = "",
            workType: Int = 2
        ): RPBaseFragment {
            val fragment = RPBaseFragment()
            val bundle = Bundle()
            bundle.putString(WORK_ID, workId)
            bundle.putInt(WORK_TYPE, workType)
            bundle.putParcelable(RP_CONFIG, config)
            bundle.putParcelableArrayList(USERLIST, userList)
            bundle.putBoolean(IS_GRABBING, isGrabbing)
            fragment.arguments = bundle

            fragment.showNow(manager, "javaClass")
            return fragment
        }

        /**
         * Returns null when the context is not a FragmentActivity, since showing the dialog needs
         * its support FragmentManager.
         */
        fun showFromActivity(
            context: Activity?,
            config: RpEnvelopConfigResponse?,
            isGrabbing: Boolean,
            userList: java.util.ArrayList<UserInfo>?,
            workId: String,
            workType: Int
        ): RPBaseFragment? {
            return if (context is FragmentActivity) {
                 createAndShow(
                    context.supportFragmentManager,
                    config,
                    isGrabbing,
                    userList,
                    workId,
                    workType
                )
            } else {
                null
            }
        }
    }

    /**
     * No-op callback for the instant path of AnimationUtils2.showFromBottom, which takes a
     * callback on both the animated and instant paths.
     */
    private object ShowNoAnimEndCallback : AnimationUtils2.AnimationCallback {
        override fun onFinished(view: View) {

        }
    }

    /**
     * No-op callback for the animated path; the visible state is already set before showFromBottom
     * is called.
     */
    private object ShowAnimEndCallback : AnimationUtils2.AnimationCallback {
        override fun onFinished(view: View) {

        }
    }

}
