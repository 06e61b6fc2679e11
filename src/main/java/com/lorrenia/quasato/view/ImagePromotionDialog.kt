/*
 * Shows the promotion image, sized to the screen width less 70dp at a 312:416 width-to-height
 * ratio. Tapping the image opens the trimmed actionUrl, logs an open event and dismisses. The
 * close icon only dismisses. Both paths go through the dismiss override, so the base close log and
 * unblock run only when the dismissal really happens.
 */
package com.lorrenia.quasato.view

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.bean.RequestBean.OpenPromotionDialogBean

/**
 * 只有一张大图的促销 Dialog
 */
class ImagePromotionDialog(bean: OpenPromotionDialogBean, mContext: Activity) : BasePromotionDialog(bean, mContext) {

    private val ivImage: ImageView by bindView(R.id.c6v)
    private val ivClose: ImageView by bindView(R.id.c6u)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(47326)
        super.onCreate(savedInstanceState)

        applyWindowStyle()
        setContentView(R.layout.q5)

        // Multiplying before dividing keeps the integer math from losing precision. Example: a
        // 1080 px screen at 3x density gives (1080-210)*416/312 = 1160 px of height.
        ivImage.layoutParams.run { height = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(70)) * 416 / 312 }
        GlideHelper.withContext(context).load(promotionBean.imgUrl).into(ivImage)

        ivImage.setOnClickListener {
            LinkRouter.openUrl(context, promotionBean.actionUrl.trim())
            logOpen()
            dismiss()
        }

        ivClose.setOnClickListener {
            dismiss()
        }

        AppMethodBeat.o(47326)
    }

    override fun dismiss() {
        AppMethodBeat.i(47330)
        // Returning early while the activity is not alive means the dismiss listener, and with it
        // the close log and unblock, does not run. Any exception from Dialog.dismiss is swallowed.
        if (!this.activity.isContextAlive) {
            AppMethodBeat.o(47330)
            return
        }
        try {
            super.dismiss()
        } catch (ignore: java.lang.Exception) {
        }
        AppMethodBeat.o(47330)
    }
}
