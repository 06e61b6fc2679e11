/*
 * Bottom bar for stranger chats: it inflates a two-button layout once, then restyles itself each
 * time sendButtonType changes. The setter skips repeated values and otherwise calls
 * refreshSendButtonType. That method hides the whole view for type 1, or shows it and applies the
 * per-type look through processRequestButtonType. Types 2 to 4 show one full-width right button,
 * and types 5 and 6 add the left button at half width each. Callers attach click handlers through
 * setLeftClickListener and setRightClickListener, and some types clear the right handler again.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.percentlayout.widget.PercentRelativeLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.viewById

/**
 * 陌生人聊天时的底部按钮：类型为 1 时整体隐藏，2~6 决定右侧按钮的文案、颜色以及是否显示左侧按钮
 */
class ChatStrangerStateLayout : PercentRelativeLayout {

    /**
     * Both buttons are children of the layout inflated in the constructor, so they can only be
     * used once that inflate call has run.
     */
    val mLeftButton: TextView by viewById(R.id.y)
    val mRightButton: TextView by viewById(R.id.z)

    /**
     * Starts at -1, which matches no type, so the first assignment of any value, even 1, triggers
     * a refresh. Until then the view keeps its inflated default look.
     */
    var sendButtonType: Int = -1  // 聊天底部按钮类型
        set(type) {
            AppMethodBeat.i(140952)
            // A repeated value returns early. For example, setting 3, then calling
            // setRightClickListener, then setting 3 again leaves the new listener in place. The
            // early return calls AppMethodBeat.o first so every i has its matching o.
            if (field == type) {
                AppMethodBeat.o(140952)
                return
            }

            field = type
            refreshSendButtonType()
            AppMethodBeat.o(140952)
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(140982)
        // attachToRoot is true, so the inflated views become children of this layout; this must
        // come before initViews, which looks the buttons up.
        LayoutInflater.from(context).inflate(R.layout.chat_s0, this, true)
        initViews()
        AppMethodBeat.o(140982)
    }

    private fun initViews() {
        AppMethodBeat.i(140956)
        // The left button's text and colours are set only here; the type handling later changes
        // only its visibility.
        mLeftButton.text = ResourceUtils.getString(R.string.chat_J)
        mLeftButton.setBackgroundColor(ResourceUtils.getColor(R.color.k))
        mLeftButton.setTextColor(ResourceUtils.getColor(R.color.e))
        AppMethodBeat.o(140956)
    }

    private fun processRequestButtonType() {
        AppMethodBeat.i(140963)
        // Types 3, 4 and 6 remove the right-button listener, so after moving back to 2 or 5
        // setRightClickListener must be called again. Types 2 and 5 set alpha back to 1. Any type
        // outside 1 to 6 makes the layout visible and leaves the buttons as they were.
        when (sendButtonType) {
            2 -> {
                switchToOneButton()
                mRightButton.alpha = 1f
                mRightButton.setText(R.string.chat_I)
                mRightButton.setBackgroundColor(ResourceUtils.getColor(R.color.e))
                mRightButton.setTextColor(Color.WHITE)
            }
            3 -> {
                switchToOneButton()
                mRightButton.setText(R.string.chat_I)
                mRightButton.setBackgroundColor(ResourceUtils.getColor(R.color.e))
                mRightButton.setTextColor(Color.WHITE)
                mRightButton.setOnClickListener(null)
                mRightButton.alpha = 0.5f
            }
            // Type 4 does not set alpha, so after type 3 or 6 the right button stays at 0.5.
            4 -> {
                switchToOneButton()
                mRightButton.setText(R.string.chat_M)
                mRightButton.setTextColor(ResourceUtils.getColor(R.color.h))
                mRightButton.setBackgroundColor(ResourceUtils.getColor(R.color.a))
                mRightButton.setOnClickListener(null)
            }
            5 -> {
                switchToTwoButton()
                mRightButton.alpha = 1f
                mRightButton.setText(R.string.chat_G)
                mRightButton.setBackgroundColor(ResourceUtils.getColor(R.color.e))
                mRightButton.setTextColor(Color.WHITE)
            }
            6 -> {
                switchToTwoButton()
                mRightButton.setText(R.string.chat_G)
                mRightButton.setBackgroundColor(ResourceUtils.getColor(R.color.e))
                mRightButton.setTextColor(Color.WHITE)
                mRightButton.setOnClickListener(null)
                mRightButton.alpha = 0.5f
            }
        }
        AppMethodBeat.o(140963)
    }

    private fun refreshSendButtonType() {
        AppMethodBeat.i(140959)
        // Type 1 only hides the view and leaves the button styling as it was; any later type
        // restyles the buttons anyway.
        if (sendButtonType == 1) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            processRequestButtonType()
        }
        AppMethodBeat.o(140959)
    }

    private fun switchToOneButton() {
        AppMethodBeat.i(140966)
        mLeftButton.visibility = View.GONE
        // Only PercentRelativeLayout params carry percentLayoutInfo; with any other params the
        // width is left unchanged. 1f gives the right button the full row.
        val mLayoutParams = mRightButton.layoutParams
        if (mLayoutParams is PercentRelativeLayout.LayoutParams) {
            mLayoutParams.percentLayoutInfo.widthPercent = 1f
        }
        AppMethodBeat.o(140966)
    }

    private fun switchToTwoButton() {
        AppMethodBeat.i(140968)
        mLeftButton.visibility = View.VISIBLE
        val mLayoutParams = mRightButton.layoutParams
        // 0.5f makes the right button share the row equally with the now visible left button.
        if (mLayoutParams is PercentRelativeLayout.LayoutParams) {
            mLayoutParams.percentLayoutInfo.widthPercent = 0.5f
        }
        AppMethodBeat.o(140968)
    }

    fun setLeftClickListener(listener: View.OnClickListener?) {
        AppMethodBeat.i(140972)
        mLeftButton.setOnClickListener(listener)
        AppMethodBeat.o(140972)
    }

    /**
     * Types 3, 4 and 6 set this listener to null, so it must be set again after moving back to 2
     * or 5.
     */
    fun setRightClickListener(listener: View.OnClickListener?) {
        AppMethodBeat.i(140974)
        mRightButton.setOnClickListener(listener)
        AppMethodBeat.o(140974)
    }
}
