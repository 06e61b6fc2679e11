/*
 * Both methods send a publish request through MainActivity instead of opening a publish screen
 * directly. Each builds an intent with the same action, puts its event under its own extra key and
 * starts the intent from the caller. Because of CLEAR_TOP, any activities above an existing
 * MainActivity in the task are closed.
 */
package com.lorrenia.quasato.helpers

import android.app.Activity
import android.content.Intent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.general.event.FamilyPostTweetEvent
import com.lorrenia.quasato.general.event.PostTweetEvent

/**
 * 发布启动器
 * 需要先启动主页后才会启动发布
 */
object PublishLauncher {

    /**
     * 启动发布
     */
    fun startPublish(activity: Activity, event: PostTweetEvent) {
        AppMethodBeat.i(46625)
        val intent = Intent(activity, MainActivity::class.java)
        intent.action = "publish_tweet"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("publish_event", event)
        activity.startActivity(intent)
        AppMethodBeat.o(46625)
    }

    fun startFamilyPublish(activity: Activity, event: FamilyPostTweetEvent, tab: Int) {
        AppMethodBeat.i(46627)
        val intent = Intent(activity, MainActivity::class.java)
        intent.action = "publish_tweet"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // This method uses a different extra key and also adds publish_tab, so the receiver can
        // tell the two kinds of request apart.
        intent.putExtra("family_publish_event", event)
        intent.putExtra("publish_tab", tab)
        activity.startActivity(intent)
        AppMethodBeat.o(46627)
    }

}
