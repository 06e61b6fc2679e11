package com.lorrenia.quasato.user.level

import android.view.View
import com.lorrenia.framework.recorder.AppRouter

/**
 * 等级页面权限列表点击事件
 */
internal class LevelLinkClickListener(private val link: String,
                                      private val activity: UserLevelActivity) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View?) {
        // The link is passed on unchanged, with the activity as the launch context.
        AppRouter.launchWeb(activity, link)
    }

}
