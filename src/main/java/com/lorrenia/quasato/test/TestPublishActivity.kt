/*
 * Sends a test post from the text field. Each button builds a TweetDraft from the input, saves it,
 * wraps it in a DraftPublishTask and hands that job to SendBindHelper.send. The text button sends
 * the text alone, while the image button also attaches one ImageInfo built from fixed values. When
 * send returns true, MainActivity is opened with action "publish_tweet" and a PostTweetEvent, and
 * this screen finishes. SendBindHelper is bound in onCreate and unbound in onDestroy, and sends
 * only run from clicks between the two.
 */
package com.lorrenia.quasato.test

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.event.PostTweetEvent
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.user.UserManager2
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * TestPublishActivity 测试发布动态
 */
class TestPublishActivity : AppCompatActivity() {

    private val tvInput: EditText by ViewDelegateUtils.bindView(this, R.id.a63)
    private val btSend: Button by ViewDelegateUtils.bindView(this, R.id.lg)
    private val btSendImage: Button by ViewDelegateUtils.bindView(this, R.id.lh)

    private fun setUp() {
        AppMethodBeat.i(55088)
        // The text and image handlers run the same steps and differ only in the content type and
        // the image list.
        btSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(55091)
                val draft = TweetDraft()
                draft.createTime = System.currentTimeMillis()
                draft.title = UserManager2.getCurrentUserId()
                draft.status = 1

                val content = TweetDraft.TweetDraftContent()
                content.type = "text"
                if (tvInput.text != null) {
                    content.text = tvInput.text.toString()
                } else {
                    content.text = "test";
                }
                draft.content = content
                // The draft is saved before it is wrapped in the job and before draft.id is read
                // for the event, so both see it after save() has run.
                draft.save()

                val job: BaseJob = DraftPublishTask(draft)
                // If send returns false, the saved draft is kept and the screen stays open with no
                // message.
                if (SendBindHelper.send(job)) {
                    val intent = Intent(this@TestPublishActivity, MainActivity::class.java)
                    intent.action = "publish_tweet"
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the
                    // front and removes the activities above it, this one included.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The event carries the job id and the draft id under the key "publish_event",
                    // next to the "publish_tweet" action.
                    intent.putExtra("publish_event", PostTweetEvent(job.jobId, draft.id))
                    startActivity(intent)
                    finish()
                }
                AppMethodBeat.o(55091)
            }
        })

        btSendImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(55095)
                val draft = TweetDraft()
                draft.createTime = System.currentTimeMillis()
                draft.title = UserManager2.getCurrentUserId()
                draft.status = 1

                val content = TweetDraft.TweetDraftContent()
                content.type = "image"
                if (tvInput.text != null) {
                    content.text = tvInput.text.toString()
                } else {
                    content.text = "test";
                }
                // The single image uses fixed values and a fixed path on external storage; no file
                // is chosen by the user.
                val image = TweetDraft.TweetDraftContent.ImageInfo(
                    200, 200, "image/jpeg", 2,
                    "/storage/emulated/0/sina/weibo/weibo/1535354535884_9834a44a-4fb4-487e-ad74-f31a97092661_by_weibo_editor.jpg"
                )
                val list = arrayListOf<TweetDraft.TweetDraftContent.ImageInfo>()
                list.add(image)
                content.images = list
                draft.content = content
                draft.save()

                val job: BaseJob = DraftPublishTask(draft)
                if (SendBindHelper.send(job)) {
                    val intent = Intent(this@TestPublishActivity, MainActivity::class.java)
                    intent.action = "publish_tweet"
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("publish_event", PostTweetEvent(job.jobId, draft.id))
                    startActivity(intent)
                    finish()
                }
                AppMethodBeat.o(55095)
            }
        })
        AppMethodBeat.o(55088)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(55087)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fc)
        // Listeners are attached before bind, but no send can run until a click, which can only
        // come after onCreate has bound SendBindHelper.
        setUp()
        SendBindHelper.bind(this)
        // The result and error handlers are both empty, so a denial is ignored and both buttons
        // stay usable.
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe({ }, { })
        AppMethodBeat.o(55087)
    }

    override fun onDestroy() {
        AppMethodBeat.i(55090)
        // Unbinding comes before super.onDestroy and mirrors the bind done in onCreate.
        SendBindHelper.unbind(this)
        super.onDestroy()
        AppMethodBeat.o(55090)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
