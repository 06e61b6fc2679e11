/*
 * Plays a video animation from the given path in a centered live dialog: setupWindowViews binds
 * the view and sets its source, and onShow, which the base show() calls afterwards, prepares it.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Activity
import android.view.Window
import com.lorrenia.livelib.R
import com.lorrenia.quasato.online.view.VideoAnimationView

/**
 * 播放视频动画的对话框
 */
class MovieAnimDialog(
    activity: Activity,
    private var animPath: String
) : CenteredLiveDialog(activity) {

    private lateinit var movieAnimView: VideoAnimationView

    override fun getLayoutRes(): Int = R.layout.dialog_movie_anim

    override fun setupWindowViews(window: Window) {
        movieAnimView = window.findViewById(R.id.mav_task_box_anim)
        movieAnimView.setVideoSource(animPath)
    }

    override fun onShow() {
        super.onShow()
        movieAnimView.prepare()
    }
}
