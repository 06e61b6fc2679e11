/*
 * Shows a modal confirmation dialog with a title, one action button and one cancel button,
 * configured through chained setters before show is called. The title and action text are kept in
 * fields and written to the views only inside show, so changing them later takes effect on the
 * next show. Each button runs its optional listener and then dismisses the dialog.
 */
package com.lorrenia.quasato.user.level.reward

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorrenia.quasato.user.R

class ActivateDecorationDialog(context: Context) : AlertDialog(context) {
    private var mTitle: CharSequence? = ""
    private var mActionText: CharSequence? = ""
    private var mActionListener: View.OnClickListener? = null
    private var mCancelListener: View.OnClickListener? = null
    /**
     * These lookups are lazy and nullable because the views exist only after onCreate sets the
     * layout, so they must not be read before that.
     */
    private val mTvTitle by lazy { findViewById<TextView?>(R.id.n3) }
    private val mTvAction by lazy { findViewById<TextView?>(R.id.c2) }
    private val mTvCancel by lazy { findViewById<TextView?>(R.id.f2) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.i0)
        setCanceledOnTouchOutside(false)
        mTvAction?.setOnClickListener {
            mActionListener?.onClick(it)
            dismiss()
        }
        mTvCancel?.setOnClickListener {
            mCancelListener?.onClick(it)
            dismiss()
        }
    }

    fun setCancelClickListener(listener: View.OnClickListener?) = apply {
        this.mCancelListener = listener
    }

    fun setActionClickListener(listener: View.OnClickListener?) = apply {
        this.mActionListener = listener
    }

    fun setTitleContent(title: CharSequence?) = apply {
        this.mTitle = title
    }

    fun setActionText(content: CharSequence?) = apply {
        this.mActionText = content
    }

    /**
     * On the first show, super.show runs onCreate, so the views exist before the text is applied;
     * null text is shown as empty.
     */
    override fun show() {
        super.show()
        mTvTitle?.text = mTitle ?: ""
        mTvAction?.text = mActionText ?: ""
    }

}
