/*
 * Shows a level-up dialog whose level, tip, action label, link and avatar are stored by chained
 * setters. onCreate inflates the layout and then initViews copies the stored values into the bound
 * views, so the setters must run before the dialog is first shown. Setter calls made afterwards do
 * not change the views already shown.
 */
package com.lorrenia.quasato.user.level

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R

class PublishLevelUpDialog(context: Context) : AlertDialog(context, R.style.a) {
    private var mCurrentLevel = 0
    private var mTips: String = ""
    private var mActionText: String = ""
    private var mActionUrl: String = ""
    /**
     * Unlike the other fields it stays nullable, and it is handed to Glide unchanged.
     */
    private var mAvatarUrl: String? = ""

    private val levelNumView: TextView by bindView(R.id.H2)
    private val tvDesc: TextView by bindView(R.id.j2)
    private val tvAction: Button by bindView(R.id.b2)
    private val ivAvatar: ImageView by bindView(R.id.t0)
    private val tvClose: ImageView by bindView(R.id.x0)

    private fun initViews() {
        tvClose.setOnClickListener {
            dismiss()
        }
        tvAction.setOnClickListener {
            // Opens the stored link with the dialog's context before closing it; if setActionUrl
            // was never called or got null, an empty string is passed.
            LinkRouter.openRoute(context, mActionUrl)
            dismiss()
        }
        tvAction.text = mActionText
        tvDesc.text = mTips
        // The level number is appended directly after the resource string, so level 3 ends the
        // text with "3".
        levelNumView.text = context.getString(R.string.K0) + mCurrentLevel
        GlideHelper
                .withContext(context)
                .load(mAvatarUrl)
                .placeholder(R.drawable.m0)
                .error(R.drawable.m0)
                .transform(CircleCrop())
                .into(ivAvatar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p)
        initViews()
    }

    /**
     * Null becomes an empty string, so the description view never receives null.
     */
    fun setTips(tip: String?): PublishLevelUpDialog {
        this.mTips = tip ?: ""
        return this
    }

    fun setAvatar(avatarUrl: String?): PublishLevelUpDialog {
        this.mAvatarUrl = avatarUrl
        return this
    }

    fun setActionUrl(actionUrl: String?): PublishLevelUpDialog {
        this.mActionUrl = actionUrl ?: ""
        return this
    }

    fun setActionText(actionText: String?): PublishLevelUpDialog {
        this.mActionText = actionText ?: ""
        return this
    }

    fun setLevelNum(levelNum: Int): PublishLevelUpDialog {
        this.mCurrentLevel = levelNum
        return this
    }
}
