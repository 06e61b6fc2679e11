/*
 * An error panel inflated from common_error_view, with an icon, a title, a message, a refresh
 * button with its own text and a loading indicator. Callers switch the refresh button and the
 * loading indicator on or off, set the texts and attach the refresh click listener. The title
 * hides itself when it is empty.
 */
package com.lorrenia.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.bindView

class CommonErrorView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val errorIcon by bindView<View>(R.id.error_icon)
    private val errorTipTitile by bindView<TextView>(R.id.error_tip_title)
    private val errorTipContent by bindView<TextView>(R.id.error_tip_content)
    private val tvRefresh by bindView<TextView>(R.id.tv_refresh)
    private val errorRefresh by bindView<View>(R.id.error_refresh)
    private val errorLyt by bindView<View>(R.id.error_lyt)
    private val errorLoading by bindView<STLoadingView>(R.id.error_loading)

    /**
     * The init block inflates the layout during construction, so the views bound above are present
     * before any public method can be called.
     */
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.common_error_view, this, true)
    }


    fun showRefresh(isVisible: Boolean) {
        errorRefresh.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showLoading(isShow: Boolean) {
        errorLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The listener goes on the whole refresh container, not only on its text view.
     */
    fun setOnRefreshClickListener(onClickListener: View.OnClickListener) {
        errorRefresh.setOnClickListener(onClickListener)
    }

    fun setRefreshText(msg: String) {
        tvRefresh.text = msg
    }

    fun setTipContent(msg: String) {
        errorTipContent.text = msg
    }

    fun setTipTitle(msg: String?) {
        errorTipTitile.text = msg
        errorTipTitile.visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE
    }
}
