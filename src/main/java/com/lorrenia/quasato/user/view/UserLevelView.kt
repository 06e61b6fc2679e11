/*
 * Bold, centred text badge that shows a user level number with a bracket-specific icon, background
 * and text colour. Assigning userLevel runs initLevel, which maps the value to those three
 * resources and then calls drawView to apply them. The init block only sets first-bracket defaults
 * without drawing, so the badge shows no level until a positive value is assigned. Tapping the
 * badge checks login status through RxTempUserHelper and opens the level page only when the result
 * is true.
 */
package com.lorrenia.quasato.user.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

class UserLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * Text colours for the brackets: white up to level 80, gray for 81 to 90, and gold above 90.
     */
    private val mTextColorWhite = "#FAFAFA"
    private val mTextColorGray = "#C8CDE9"
    private val mTextColorGold = "#EFC15E"
    private var mBackgroundRes = 0
    private var mLevelIcon = 0
    private var mTextColor = 0

    /**
     * Zero or negative values are stored but change nothing on screen, so the last drawn level
     * stays visible.
     */
    var userLevel: Int = 0
        set(value) {
            field = value
            initLevel(value)
        }

    init {
        mBackgroundRes = R.drawable.y0
        mLevelIcon = R.drawable.T
        mTextColor = Color.parseColor("#FAFAFA")
        init()
    }

    private fun drawView() {
        this.setTextColor(mTextColor)
        val drawable = ResourceUtils.getDrawable(mLevelIcon)
        this.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        // The bounds are set after the compound-drawable call because that call resets them to the
        // intrinsic size. This makes the icon 14dp wide and 14dp tall, shifted down by 1dp.
        drawable.setBounds(0, ResourceUtils.dp2px(1f), ResourceUtils.dp2px(14f), ResourceUtils.dp2px(15f))

        this.text = "$userLevel"
        this.background = ResourceUtils.getDrawable(mBackgroundRes)
    }

    private fun init() {
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
        setPaddingRelative(0, 0, ResourceUtils.dp2px(3f), 0)
        // One shared listener object serves every instance; it holds no view reference and looks
        // up the activity only when clicked.
        setOnClickListener(TouristClickListener)
    }

    private object TouristClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // No navigation happens when the state manager reports no top activity.
            val activity = StateManager.getInstance().topActivity
            activity?.also {
                RxTempUserHelper(it).requestLoginStatus()
                    .subscribe(TouristLoginConsumer(it))
            }
        }

        private class TouristLoginConsumer(private val activity: Activity) : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                // Only a true login result opens the my-level deep link; false is ignored.
                if (t) {
                    LinkRouter.openUrl(activity, DeepLinkUtils.getMyLevelUrl())
                }
            }
        }
    }

    private fun initLevel(value: Int) {
        // Example: 85 falls in 81..90 and gets background z0, icon U and gray text, while 95 or
        // 200 reach the else branch and get the gold set.
        if (value <= 0) return
        when (value) {
            in 1..30 -> {
                mBackgroundRes = R.drawable.y0
                mLevelIcon = R.drawable.T
                mTextColor = Color.parseColor(mTextColorWhite)
            }
            in 31..40 -> {
                mBackgroundRes = R.drawable.C0
                mLevelIcon = R.drawable.X
                mTextColor = Color.parseColor(mTextColorWhite)
            }
            in 41..50 -> {
                mBackgroundRes = R.drawable.B0
                mLevelIcon = R.drawable.W
                mTextColor = Color.parseColor(mTextColorWhite)
            }
            in 51..60 -> {
                mBackgroundRes = R.drawable.x0
                mLevelIcon = R.drawable.S
                mTextColor = Color.parseColor(mTextColorWhite)
            }
            in 61..70 -> {
                mBackgroundRes = R.drawable.w0
                mLevelIcon = R.drawable.R
                mTextColor = Color.parseColor(mTextColorWhite)
            }
            in 71..80 -> {
                mBackgroundRes = R.drawable.A0
                mLevelIcon = R.drawable.V
                mTextColor = Color.parseColor(mTextColorWhite)
            }
            in 81..90 -> {
                mBackgroundRes = R.drawable.z0
                mLevelIcon = R.drawable.U
                mTextColor = Color.parseColor(mTextColorGray)
            }
            else -> {
                mBackgroundRes = R.drawable.v0
                mLevelIcon = R.drawable.Q
                mTextColor = Color.parseColor(mTextColorGold)
            }
        }
        drawView()
    }
}
