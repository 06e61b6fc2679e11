/*
 * Empty-state panel with a message, a refresh button and a logo image that starts hidden. One of
 * the show helpers reveals it after filling in the text, the button label and the image. Null or
 * empty strings fall back to string resources. None of the show methods sets the button or the
 * logo back to VISIBLE, so after hideRefreshButton or hideImageLogo they stay hidden for later
 * calls.
 */
package com.lorrenia.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.lorrenia.common.R
import com.lorrenia.framework.utils.ResourceUtils

class NoContentView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {
    private lateinit var mTvNoContent: TextView
    private lateinit var mBtnRefresh: QuasaToButton
    private lateinit var mImageLogo: ImageView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    init {
        initViews()
    }

    private fun initViews() {
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.l, this, true)
        // These casts are unchecked and fail during construction if the layout lacks these ids or
        // uses other view types.
        mTvNoContent = inflatedView.findViewById<View>(R.id.y0) as TextView
        mBtnRefresh = inflatedView.findViewById<View>(R.id.f) as QuasaToButton
        mImageLogo = inflatedView.findViewById<View>(R.id.K) as ImageView
        mBtnRefresh.setStyle(QuasaToButton.ButtonStyle.getSecond())
        // The panel stays GONE until a show method is called.
        visibility = View.GONE
    }

    fun setListener(listener: QuasaToButton.ClickListener) {
        mBtnRefresh.setListener(listener)
    }

    fun setNoContentText(text: String?) {
        mTvNoContent.text = if (text.isNullOrEmpty()) ResourceUtils.getString(R.string.f) else text
    }

    private fun setImgLogo(@DrawableRes ivResId: Int) {
        mImageLogo.setImageResource(ivResId)
    }

    fun hideRefreshButton() {
        mBtnRefresh.visibility = View.GONE
    }

    fun hideImageLogo() {
        mImageLogo.visibility = View.GONE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun showNoContent(title: String?, btnTitle: String?) {
        setNoContentText(title)
        setButtonContent(btnTitle)
        setImgLogo(R.drawable.v)
        show()
    }

    /**
     * The default "" makes setNoContentText fall back to R.string.f, and the button is hidden
     * instead of labelled.
     */
    fun showNoContentText(title: String? = "") {
        setNoContentText(title)
        hideRefreshButton()
        show()
    }

    fun getRefreshButton() = mBtnRefresh

    /**
     * The title fallback here is R.string.n, not R.string.f, so setNoContentText always receives a
     * non-empty string from this path.
     */
    fun showWithDefaults(title: String? = "", btnTitle: String? = "") {
        // title
        setNoContentText(if (title.isNullOrEmpty()) ResourceUtils.getString(R.string.n) else title)
        // button_text
        setButtonContent(if (btnTitle.isNullOrEmpty()) ResourceUtils.getString(R.string.k) else btnTitle)
        // img
        setImgLogo(R.drawable.Y)
        show()
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun setButtonContent(buttonContent: String?) {
        mBtnRefresh.setText(if (buttonContent.isNullOrEmpty()) ResourceUtils.getString(R.string.k) else buttonContent)
    }
}
