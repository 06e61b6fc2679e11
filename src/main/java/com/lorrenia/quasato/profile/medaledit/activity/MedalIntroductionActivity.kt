/*
 * Shows a single medal full screen from three string extras in the launching intent: an image URL,
 * a name and a description. onCreate sets the layout and then calls init, which reads the extras,
 * loads the image circle-cropped, fills the two text views and makes the toolbar's navigation
 * button close the screen.
 */
package com.lorrenia.quasato.profile.medaledit.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper

class MedalIntroductionActivity : SMBaseActivity() {
    private var medalImageUrl: String? = null
    private var medalName: String? = null
    private var medalDescription: String? = null

    private val toolBar: Toolbar by bindView(R.id.d8_)
    private val medalIntroductionImage: AppCompatImageView by bindView(R.id.b4j)
    private val medalIntroductionName: AppCompatTextView by bindView(R.id.dle)
    private val medalIntroductionDescription: AppCompatTextView by bindView(R.id.dld)
    private val medalDetailLayout: FrameLayout by bindView(R.id.bzp)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d7)
        init()
    }

    private fun init() {
        medalImageUrl = intent.getStringExtra("medal_image_url")
        medalName = intent.getStringExtra("medal_name")
        medalDescription = intent.getStringExtra("medal_desc")
        // The image URL is the only extra checked, so a missing name or description just leaves
        // its text view empty.
        if (StringUtils.isEmpty(medalImageUrl)) {
            ToastUtils.showShort("params error!")
            finish()
        }
        GlideHelper.withFragmentActivity(this)
            .load(medalImageUrl)
            .circleCrop()
            .placeholder(0)
            .into(medalIntroductionImage)
        medalIntroductionName.text = medalName
        medalIntroductionDescription.text = medalDescription

        toolBar.setNavigationOnClickListener {
            finish()
        }
        // Tapping anywhere on the detail layout closes the screen, the same as the toolbar's back
        // button.
        medalDetailLayout.setOnClickListener {
            finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
