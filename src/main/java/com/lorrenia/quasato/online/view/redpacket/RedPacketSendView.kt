/*
 * A RelativeLayout form for sending a red packet. It inflates its layout hidden and builds preset
 * chips for recipient counts and amounts. It keeps the fans and postpone toggles as 0/1 ints. Chip
 * taps and label taps all go through one onClick, and checkbox changes go through
 * onCheckedChanged, which rewrites the label and flag. Count chips set currentUserNumber, while
 * amount chips write into the amount field; that field's watcher toasts past nine characters and
 * forwards each change to RPLayoutListener. Assigning mConfig refreshes the hint and the postpone
 * label.
 */
package com.lorrenia.quasato.online.view.redpacket

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment
import com.lorrenia.quasato.onlinelib.R

/**
 * 红包发送界面
 */
class RedPacketSendView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
    /**
     * Amount input field, readable from outside but assigned only in initViews.
     */
    var mAmountNum: EditText? = null
        private set
    private var userNumberContainer: LinearLayout? = null
    private var moneyNumberContainer: LinearLayout? = null

    /**
     * 1 while the fans checkbox is checked, otherwise 0; written only by setFansSwCheckedState.
     */
    internal var mSendToFans: Int = 0
    /**
     * 1 while the postpone checkbox is checked, otherwise 0; written only by
     * setPostponeSwCheckedState.
     */
    internal var mNeedDelay: Int = 0
    /**
     * Receives every amount text change, together with the amount field and the constant 1.
     */
    var RPLayoutListener: RPUserSelectView.TextChangeListener? = null
    /**
     * These lookups are lazy, so they resolve on first use inside initViews, after the layout has
     * been inflated into this view.
     */
    private val mFansTv: TextView by lazy {
        findViewById<TextView>(R.id.tv_fans)
    }
    private val mFansSw: CheckBox by lazy {
        findViewById<CheckBox>(R.id.cb_fans)
    }
    private val mPostponeTv: TextView by lazy {
        findViewById<TextView>(R.id.tv_postpone)
    }
    private val mPostponeSw: CheckBox by lazy {
        findViewById<CheckBox>(R.id.cb_postpone)
    }
    /**
     * Every count preset lies in 1..100 and every amount preset is 1000 or more; onClick uses
     * these two ranges to tell the chip kinds apart.
     */
    private val userNumbs: IntArray by lazy { intArrayOf(5, 10, 20, 50) }
    private val moneyNumbs: IntArray by lazy { intArrayOf(1000, 2000, 5000) }
    /**
     * Chips are kept in lists so that selecting one can deselect its siblings.
     */
    private val userViews: ArrayList<TextView> by lazy { ArrayList<TextView>() }
    private val moneyViews: ArrayList<TextView> by lazy { ArrayList<TextView>() }
    // 当前设置的人数
    var currentUserNumber = 0
    var mConfig: RpEnvelopConfigResponse? = null
        set(value) {
            // The setter reapplies the hint and the postpone label with the current checkbox
            // state, so the label switches from the default 3 to config_delay_time.
            field = value
            setHintSize(mAmountNum)
            setPostponeSwCheckedState(mPostponeSw.isChecked)
        }


    init {
        initViews()
    }

    private fun createNumberView(num: Int): TextView {
        val numberView = TextView(context)
        numberView.text = num.toString()
        // The number is stored as an Int tag, and onClick reads it back to decide which chip was
        // tapped.
        numberView.tag = num
        numberView.setOnClickListener(this)
        numberView.textSize = 15.0f
        numberView.setTextColor(ResourceUtils.getColor(R.color.rp_number_normal))
        numberView.background = ResourceUtils.getDrawable(R.drawable.bg_rp_number_normal)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = DensityUtils.dpToPx(6f)
        numberView.layoutParams = layoutParams
        return numberView
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_red_packet_send, this, true)
        visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_container)
        mAmountNum = findViewById(R.id.et_amount)
        userNumberContainer = findViewById(R.id.ll_user_numbers)
        moneyNumberContainer = findViewById(R.id.ll_money_numbers)
        // mConfig is still null here, so the postpone label uses the fallback delay of 3.
        setHintSize(mAmountNum)
        setFansSwCheckedState(false)
        setPostponeSwCheckedState(false)
        mFansSw.setOnCheckedChangeListener(this)
        mPostponeSw.setOnCheckedChangeListener(this)
        mAmountNum?.addTextChangedListener(this)
        mPostponeTv.setOnClickListener(this)
        mFansTv.setOnClickListener(this)
        userNumbs.forEach {
            val numberView = createNumberView(it)
            userNumberContainer?.addView(numberView)
            userViews.add(numberView)
        }
        moneyNumbs.forEach {
            val numberView = createNumberView(it)
            moneyNumberContainer?.addView(numberView)
            moneyViews.add(numberView)
        }
        // Simulates a tap on the first count chip (5), which routes through onClick. This
        // highlights it and sets currentUserNumber to 5.
        userViews[0].performClick()
    }

    private fun setButtonSelected(numberView: TextView, selected: Boolean) {
        if (selected) {
            numberView.setTextColor(ResourceUtils.getColor(R.color.rp_number_selected))
            numberView.typeface = Typeface.DEFAULT_BOLD
            numberView.background = ResourceUtils.getDrawable(R.drawable.bg_rp_number_selected)
        } else {
            numberView.setTextColor(ResourceUtils.getColor(R.color.rp_number_normal))
            numberView.typeface = Typeface.DEFAULT
            numberView.background = ResourceUtils.getDrawable(R.drawable.bg_rp_number_normal)
        }
    }

    /**
     * The label text is the same whether or not the box is checked; only mSendToFans changes.
     */
    private fun setFansSwCheckedState(isChecked: Boolean) {
        mFansTv.text = ResourceUtils.getString(R.string.rp_send_to_fans)
        mSendToFans = if (isChecked) {
            1
        } else {
            0
        }
    }

    private fun setHintSize(et: EditText?) {
        // The hint is formatted with RPBaseFragment.getMin1000() and does not use mConfig.
        val colorSpan: SpannableString = SpannableString(ResourceUtils.getFormatString(R.string.rp_amount_hint, RPBaseFragment.getMin1000()))
        et?.setHintTextColor(context.resources.getColor(R.color.rp_amount_hint))
        // A 12 dp size span and a normal style span cover the whole hint, so the hint is sized
        // independently of the typed text.
        val ass = AbsoluteSizeSpan(12, true)
        colorSpan.setSpan(ass, 0, colorSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val sty = StyleSpan(Typeface.NORMAL)
        colorSpan.setSpan(sty, 0, colorSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        et?.hint = SpannedString(colorSpan)
    }

    private fun setPostponeSwCheckedState(isChecked: Boolean) {
        // Falls back to 3 when there is no config or config_delay_time is null.
        val postponeTime = mConfig?.config_delay_time ?: 3L
        mPostponeTv.text = ResourceUtils.getFormatString(R.string.rp_postpone_time, postponeTime)
        mNeedDelay = if (isChecked) {
            1
        } else {
            0
        }
    }

    /**
     * Dispatches on the identity of the checkbox; other buttons are ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            mPostponeSw -> {
                setPostponeSwCheckedState(isChecked)
            }
            mFansSw -> {
                setFansSwCheckedState(isChecked)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // The fans and postpone labels are TextViews too, so these branches must come before
            // the is TextView branch or the label taps would be treated as chips.
            mFansTv -> {
                // Flipping the checkbox fires onCheckedChanged, which updates mSendToFans.
                mFansSw.isChecked = !mFansSw.isChecked
            }
            mPostponeTv -> {
                mPostponeSw.isChecked = !mPostponeSw.isChecked
            }
            is TextView -> {
                val rNumber: Int
                // A tag that is not an Int yields -1, which falls in neither range, so nothing
                // changes.
                rNumber = if (v.tag is Int && v.tag is Int) {
                    v.tag as Int
                } else {
                    -1
                }
                // For example, tapping 20 sets currentUserNumber to 20, highlights that chip and
                // unhighlights 5, 10 and 50.
                if (1 <= rNumber &&
                        100 >= rNumber) {
                    userViews.forEach {
                        // Each chip's tag is an Int set in createNumberView, so the cast matches
                        // the stored type.
                        if (rNumber == it.tag as Int) {
                            currentUserNumber = rNumber
                            setButtonSelected(it, true)
                        } else {
                            setButtonSelected(it, false)
                        }
                    }
                } else if (rNumber >= 1000) {
                    moneyViews.forEach {
                        if (rNumber == it.tag as Int) {
                            setButtonSelected(it, true)
                            mAmountNum?.setText(it.tag.toString())
                        } else {
                            setButtonSelected(it, false)
                        }
                    }


                }
            }
        }
    }


    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Text longer than nine characters only triggers a toast; the text itself is kept, and each
     * further change shows the toast again.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if ((s?.length ?: 0) > 9) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.rp_amount_too_long))
        }
        // The field is single-line while it holds text and multi-line while it is empty.
        mAmountNum?.setSingleLine(!TextUtils.isEmpty(s))
        RPLayoutListener?.onTextChanged(s, mAmountNum, 1)
    }


}
