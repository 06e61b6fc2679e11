/*
 * Promotion dialog with a header image, a title, scrollable body text and a confirm button, all
 * taken from the bean. The image and the confirm button do the same thing: open the trimmed
 * actionUrl, log an open event and dismiss. The close icon only dismisses. The dismiss override
 * skips dismissal while the activity is not alive and swallows exceptions from Dialog.dismiss.
 */
package com.lorrenia.quasato.view

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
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
 * 带文字的促销 弹窗
 */
class PromotionDialog constructor(bean: OpenPromotionDialogBean, mContext: Activity) : BasePromotionDialog(bean, mContext) {

    private val ivImage: ImageView by bindView(R.id.c6v)
    private val tvTitle: TextView by bindView(R.id.c6z)
    private val tvContent: TextView by bindView(R.id.c6y)
    private val tvConfirm: TextView by bindView(R.id.c6x)
    private val ivClose: ImageView by bindView(R.id.c6u)
    private val svContent: ScrollView by bindView(R.id.c6w)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(47315)
        super.onCreate(savedInstanceState)

        applyWindowStyle()

        setContentView(R.layout.q4)
        ivImage.run {
            // The image height follows a 290:192 width-to-height ratio. Example:
            // (1080-210)*192/290 = 576 px on a 1080 px screen at 3x density.
            layoutParams.height = (DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(70)) * 192 / 290
            GlideHelper.withContext(this@PromotionDialog.context).load(promotionBean.imgUrl).into(ivImage)
        }

        tvTitle.text = promotionBean.title
        // Turns each literal backslash-n pair in the text into a real line break.
        tvContent.text = promotionBean.text.replace("\\n", "\n")
        tvConfirm.text = promotionBean.buttonText
        // post waits until the views are laid out, so heights can be read. If the content reaches
        // 130dp, the scroll view is capped at 130dp plus the title height, and the text's max
        // height is lifted so the full body scrolls. Shorter text keeps its layout sizes.
        tvContent.post {
            if (tvContent.height >= ResourceUtils.dpToPx(130)) {
                svContent.layoutParams.height = ResourceUtils.dpToPx(130) + tvTitle.height
                tvContent.maxHeight = Int.MAX_VALUE
            }
        }
        ivImage.setOnClickListener {
            LinkRouter.openUrl(context, promotionBean.actionUrl.trim())
            logOpen()
            dismiss()
        }
        // Has the same effect as tapping the image, so either one counts as opening the promotion.
        tvConfirm.setOnClickListener {
            LinkRouter.openUrl(context, promotionBean.actionUrl.trim())
            logOpen()
            dismiss()
        }
        ivClose.setOnClickListener {
            dismiss()
        }
        AppMethodBeat.o(47315)
    }

    override fun dismiss() {
        AppMethodBeat.i(47316)
        // Returning early here means the base dismiss listener does not fire, so no close event is
        // logged and the popup state is not unblocked.
        if (!this.activity.isContextAlive) {
            AppMethodBeat.o(47316)
            return
        }
        try {
            super.dismiss()
        } catch (ignore: java.lang.Exception) {
        }
        AppMethodBeat.o(47316)
    }
}
