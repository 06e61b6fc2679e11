/*
 * A full-screen dialog that explains stranger messages. Taps on the background or on the close
 * view dismiss it, while taps inside the content frame are swallowed. The texts come from one
 * AppPreferences flag. The extended variant fills two titles and two contents. Otherwise shorter
 * strings are used and the second content view is hidden.
 */
package com.lorrenia.chatlib.chat

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lorrenia.chatlib.R
import com.lorrenia.common.view.dialog.BaseFullScreenDialog
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils

//会话陌生人说明弹窗
class StrangerMessageDescDialog(context: Context) : BaseFullScreenDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_stranger_message_desc)
        // Each lookup is null-safe, so a view absent from the layout is simply skipped.
        findViewById<View>(R.id.dialog_frame_bg)?.setOnClickListener {
            dismiss()
        }
        // 拦截内容区域的点击，避免触发背景的关闭
        findViewById<View>(R.id.content_frame)?.setOnClickListener { }
        findViewById<View>(R.id.close_view)?.setOnClickListener {
            dismiss()
        }
        val title1Text = findViewById<TextView>(R.id.title_1_text)
        val content1Text = findViewById<TextView>(R.id.content_1_text)
        val title2Text = findViewById<TextView>(R.id.title_2_text)
        val content2Text = findViewById<TextView>(R.id.content_2_text)
        // The flag is read on every onCreate, so each new dialog reflects the preference's current
        // value.
        if (AppPreferences.isStrangerMessageDescExtended()) {
            content2Text?.visibility = View.VISIBLE
            title1Text?.text = ResourceUtils.getString(R.string.chat_stranger_dialog_content_more_title_1)
            content1Text?.text = ResourceUtils.getString(R.string.chat_stranger_dialog_content_more_1)
            title2Text?.text = ResourceUtils.getString(R.string.chat_stranger_dialog_content_more_title_2)
            content2Text?.text = ResourceUtils.getString(R.string.chat_stranger_dialog_content_more_2)
        } else {
            // In the short variant the second content is hidden and left without text, while the
            // second title still receives a string.
            content2Text?.visibility = View.GONE
            title1Text?.text = ResourceUtils.getString(R.string.chat_stranger_dialog_content_title_1)
            content1Text?.text = ResourceUtils.getString(R.string.chat_stranger_dialog_content_1)
            title2Text?.text = ResourceUtils.getString(R.string.chat_stranger_dialog_content_title_2)
        }
    }
}
