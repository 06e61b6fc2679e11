/*
 * Shows a drop-down popup listing the user's bound social media accounts, one tappable row per
 * channel, plus an extra link row when a fragment is supplied. The init block builds the content,
 * makes the popup focusable and closable by outside touches, and schedules an automatic dismiss on
 * a Handler. The dismiss listener clears that Handler's queue, so the delayed callback does not
 * fire after the popup is gone. Each row's click opens the account's deep link or the bind dialog,
 * logs the click and dismisses the popup.
 */
package com.lorrenia.quasato.profile

import android.content.Context
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familyinterface.bean.SocialMediaBoundAccount
import com.lorrenia.quasato.familyinterface.bean.SocialMediaInfo
import com.lorrenia.quasato.profile.bean.ReqBindMedia

class BindMediaPopup(private val context: Context, val userFragment: UserFragment?, val mediaInfo: SocialMediaInfo?) : PopupWindow() {
    companion object {
        /**
         * With no fragment the link row is never added. The popup is shifted 38dp left of the
         * anchor.
         */
        fun showAt(anchor: View, mediaInfo: SocialMediaInfo?) {
            BindMediaPopup(anchor.context, null, mediaInfo).showAsDropDown(anchor, -ResourceUtils.dpToPx(38), 0)
        }

        /**
         * With a fragment the link row is shown, and the popup is shifted 48dp left instead of
         * 38dp.
         */
        fun showAtWithFragment(anchor: View, fragment: UserFragment, mediaInfo: SocialMediaInfo?) {
            BindMediaPopup(anchor.context, fragment, mediaInfo).showAsDropDown(anchor, -ResourceUtils.dpToPx(48), 0)
        }
    }

    init {
        // A Handler built without arguments uses the calling thread's Looper, so the popup must be
        // constructed on a thread that has one, such as the main thread.
        val handler = Handler()
        // buildContentView reads userFragment, which is set before this block runs because it is a
        // primary-constructor property.
        contentView = buildContentView(context, mediaInfo)
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true

        // When the popup closes by any route, the listener drops every pending message on this
        // handler, including the delayed dismiss below.
        setOnDismissListener(BindMediaPopupDismissListener(handler))
        // Closes the popup automatically after five seconds
        handler.postDelayed({ dismiss() }, 5000)
    }

    fun buildContentView(context: Context, mediaInfo: SocialMediaInfo?): View {
        // A null mediaInfo or an empty account list gives an empty View and logs nothing. The link
        // row is skipped too, even when a fragment was given.
        val bindChannelArray = mediaInfo?.boundAccounts?.takeIf { it.isNotEmpty() } ?: return View(context)

        val container = LinearLayout(context).also { view ->
            view.orientation = LinearLayout.VERTICAL
            view.setBackgroundResource(R.drawable.b5z)
        }

        // Rows are added in the order of ReqBindMedia.SORT_CHANNEL. An entry for which
        // getBindChannel returns null gets no row.
        val orders = ReqBindMedia.SORT_CHANNEL
        orders.forEach { order ->
            val bindChannel = mediaInfo.getBindChannel(order)
            if (bindChannel != null) {
                // One show event is logged per row actually added, named after the account's
                // channel plus "_btn".
                AppEventLogger.getInstance().trackShow("bind_media_window", "${bindChannel.channel}_btn", null, null)
                container.addView(buildChannelItem(context, bindChannel), ResourceUtils.dpToPx(126), ResourceUtils.dpToPx(44))
            }
        }

        // The link row is built with a null account and appended last. It is added only when a
        // fragment is present, because its click needs the fragment to open the dialog.
        if (this.userFragment != null) {
            AppEventLogger.getInstance().trackShow("bind_media_window", "link_btn", null, null)
            container.addView(buildChannelItem(context, null), ResourceUtils.dpToPx(126), ResourceUtils.dpToPx(44))
        }

        return container
    }

    /**
     * Builds one row: an icon followed by a label. A null bindChannel marks the link row, which
     * uses the generic icon and string resources instead of per-channel ones.
     */
    fun buildChannelItem(context: Context, bindChannel: SocialMediaBoundAccount?): View {
        return LinearLayout(context).also { container ->
            container.orientation = LinearLayout.HORIZONTAL
            container.gravity = Gravity.CENTER_VERTICAL
            container.setPadding(ResourceUtils.dpToPx(6), 0, ResourceUtils.dpToPx(6), 0)
            ImageView(context).also { iconImageView ->
                if (bindChannel != null) {
                    iconImageView.setImageResource(ReqBindMedia.getIconId(bindChannel.channel))
                } else {
                    iconImageView.setImageResource(R.drawable.b5s)
                }
                container.addView(iconImageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            TextView(context).also { label ->
                label.setTextColor(ResourceUtils.getColor(R.color.a2v))
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
                if (bindChannel != null) {
                    label.text = ReqBindMedia.getName(bindChannel.channel)
                } else {
                    label.setText(R.string.c1n)
                }
                container.addView(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            container.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A null account means the link row. It opens BindMediaDialog only when the
                    // popup's fragment is set, which buildContentView already requires before
                    // adding this row.
                    if (bindChannel == null) {
                        if (BindMediaPopup@ userFragment != null) {
                            com.lorrenia.quasato.profile.BindMediaDialog.show(BindMediaPopup@ userFragment, BindMediaPopup@ mediaInfo)
                            AppEventLogger.getInstance().trackClick("bind_media_window", "link_btn", null, null)
                        }
                    } else {
                        bindChannel.deepLink(context)
                        AppEventLogger.getInstance().trackClick("bind_media_window", "${bindChannel.channel}_btn", null, null)
                    }
                    // Every click dismisses the popup, and the dismiss listener then also clears
                    // the pending auto-dismiss.
                    dismiss()
                }

            })
        }
    }
}
