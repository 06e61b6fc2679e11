/*
 * Shows one video Item on its own page. open puts the Item into an Intent extra under
 * KEY_VIDEO_ITEM, and onCreate reads it back and hosts a PreviewVideoFragment built from it. The
 * close button ends the page, and so does a missing extra. The same pair of transition animations
 * is applied both on entry and in finish.
 */
package com.lorrenia.quasato.lofter.post.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ext.bindActivityView
import com.lorrenia.photoalbum.internal.entity.Item
import com.lorrenia.photoalbum.internal.ui.PreviewVideoFragment

/**
 * Lofter 视频预览页面
 */
class PostPreviewVideoActivity : SMBaseActivity() {
    private val ivClose: ImageView by bindActivityView(R.id.ayi)

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.q, R.anim.r)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set here as well as in finish, so that entering and leaving the page use the same
        // animation pair.
        overridePendingTransition(R.anim.q, R.anim.r)
        super.onCreate(savedInstanceState)
        // Without an Item extra there is nothing to preview, so the page finishes before any
        // layout is set, and return leaves onCreate at once.
        val videoItem = intent.getParcelableExtra<Item>(KEY_VIDEO_ITEM) ?: run {
            finish()
            return
        }
        setContentView(R.layout.e4)
        ivClose.setOnClickListener {
            finish()
        }
        val fragment = PreviewVideoFragment.newInstance(videoItem)
        // The fragment goes into a container inside the layout set above, so setContentView must
        // run before this transaction.
        supportFragmentManager.beginTransaction().run {
            add(R.id.cba, fragment)
            commit()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        const val KEY_VIDEO_ITEM = "key_video_item"

        /**
         * 打开预览页面
         * @param context Context 上下文
         * @param item Item 需要预览的视频对象
         */
        @JvmStatic
        fun open(context: Context, item: Item) {
            Intent(context, PostPreviewVideoActivity::class.java).apply {
                putExtra(KEY_VIDEO_ITEM, item)
                context.startActivity(this)
            }
        }
    }
}
