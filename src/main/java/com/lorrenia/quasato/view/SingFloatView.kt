/*
 * Floating entry view that opens a configured link when tapped and can be dismissed with its close
 * button. It starts invisible. Dismissal records the current time in FloatCloseStore, hides the
 * view entirely, and logs a close event, while a tap anywhere else opens config's link if there is
 * one.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.sing.data.local.FloatCloseStore
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import com.lorrenia.quasato.user.TouchAreaExpander

class SingFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var config: SingFloatConfigEntity? = null

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.azf, this, true)
        val ivImage = findViewById<View>(R.id.cwf) as ImageView
        val ivClose = findViewById<View>(R.id.cwe)
        ivClose.setOnClickListener {
            // The close time is saved before hiding, so the dismissal is recorded whatever happens
            // next in this handler.
            FloatCloseStore.saveCloseTime(System.currentTimeMillis())
            setVisibility(View.GONE)
            AppEventLogger.getInstance().trackShow("floating_entrance", "close", null, null)
        }
        // Enlarges the close button's touch target by 15 on each side, so it is easier to hit.
        TouchAreaExpander.expandTouchArea(ivClose, 15, 15, 15, 15)
        setOnClickListener {
            // When config or its link is null, no link opens, but the open event is still logged.
            config?.link?.let { LinkRouter.openWithDefault(context, it) }
            AppEventLogger.getInstance().trackShow("floating_entrance", "open", null, null)
        }
        setVisibility(View.INVISIBLE)
    }
}
