package com.lorrenia.quasato.online.view.redpacket

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.online.adapter.RPSelectUserAdapter
import com.lorrenia.quasato.online.bean.RpEnvelopConfigResponse
import com.lorrenia.quasato.online.fragment.redpacket.RPBaseFragment
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R

/**
 * 专属红包界面: the room's users to pick the one the packet is for, and the amount of gold.
 */
class RPUserSelectView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), TextWatcher, RPSelectUserAdapter.OnUserSelectedListener {

    /**
     * Told of every change of the amount; tabType is 0 for this (exclusive) tab.
     */
    interface TextChangeListener {
        fun onTextChanged(s: CharSequence?, et: EditText?, tabType: Int)
    }

    var RPLayoutListener: TextChangeListener? = null

    var mAmountNum: EditText? = null
        private set

    // 当前选中的用户, null until one is picked.
    var mSendUser: UserInfo? = null
        private set

    var mConfig: RpEnvelopConfigResponse? = null
        set(value) {
            field = value
            setHint()
        }

    private val selectedUserView: TextView
    private val adapter: RPSelectUserAdapter

    init {
        orientation = VERTICAL
        val padding = DensityUtils.dpToPx(16f)
        setPadding(padding, 0, padding, 0)
        val userList = RecyclerView(getContext())
        userList.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = RPSelectUserAdapter(getContext(), ArrayList(), this)
        userList.adapter = adapter
        addView(userList, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        selectedUserView = TextView(getContext())
        selectedUserView.textSize = 14f
        addView(selectedUserView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val amount = EditText(getContext())
        amount.inputType = InputType.TYPE_CLASS_NUMBER
        amount.addTextChangedListener(this)
        addView(amount, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        mAmountNum = amount
        setHint()
    }

    /**
     * The users the packet can go to; the first one is preselected.
     */
    fun setData(users: List<UserInfo>) {
        adapter.data = users
        adapter.notifyDataSetChanged()
        onUserSelected(users.firstOrNull())
    }

    override fun onUserSelected(userInfo: UserInfo?) {
        mSendUser = userInfo
        selectedUserView.text = userInfo?.nickName ?: ""
    }

    private fun setHint() {
        val hint = SpannableString(ResourceUtils.getFormatString(R.string.rp_amount_hint, RPBaseFragment.getMin100()))
        hint.setSpan(AbsoluteSizeSpan(12, true), 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        hint.setSpan(StyleSpan(Typeface.NORMAL), 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mAmountNum?.hint = SpannedString(hint)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        RPLayoutListener?.onTextChanged(s, mAmountNum, 0)
    }
}
