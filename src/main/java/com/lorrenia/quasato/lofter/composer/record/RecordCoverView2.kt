/*
 * Shows a recorded attachment as a cover card inside the composer, with a song line, an optional
 * score, a duration line and an optional pair of collaboration avatars. Each bind picks a
 * CoverView implementation from the attachment's artistName string, swaps it into rlImage and
 * hands it the attachment's record. Taps on the card, and cover-selection requests from the cover
 * view, both go to the same OnCoverClickListener. Later calls to update, reset, query or fetch the
 * cover are passed to whichever cover view the last bind installed.
 */
package com.lorrenia.quasato.lofter.composer.record

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView
import com.lorrenia.quasato.publish.edit.cover.CoverInteraction
import com.lorrenia.quasato.publish.edit.cover.CoverView
import com.lorrenia.quasato.publish.edit.cover.InviteAudioCollabCoverView
import com.lorrenia.quasato.publish.edit.cover.JoinAudioCollabCoverView
import com.lorrenia.quasato.publish.edit.cover.SoloCoverView
import com.lorrenia.quasato.publish.edit.cover.VideoCoverView
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable

class RecordCoverView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): RelativeLayout(context, attrs, defStyle), ComposerView<ComposerAttachment> {
    val rlImage by ViewFinder.bindView<RelativeLayout>(this, R.id.ckk)
    val tvSongName by ViewFinder.bindView<TextView>(this, R.id.dug)
    val tvScore by ViewFinder.bindView<TextView>(this, R.id.drc)
    val tvDuration by ViewFinder.bindView<TextView>(this, R.id.dfc)

    val llAvatar by ViewFinder.bindView<LinearLayout>(this, R.id.bm8)
    val inviteAvatar by ViewFinder.bindView<AvatarView>(this, R.id.auu)
    val joinAvatar by ViewFinder.bindView<AvatarView>(this, R.id.auv)

    var coverClickListener: OnCoverClickListener? = null

    /**
     * Holds the cover view currently added to rlImage; it stays null until the first non-null
     * bind, and until then the cover methods below do nothing or report no cover.
     */
    var mICoverView: CoverView? = null

    init {
        // Inflating with attachToRoot true places the layout's children under this view, which is
        // where the ViewFinder fields above look up their ids.
        LayoutInflater.from(context).inflate(R.layout.aj7, this, true)
    }

    fun getType(): Int = 6

    override fun onCreate() {
    }

    override fun bind(data: ComposerAttachment) {
        // A null attachment passes through and hides the view, while a non-null attachment of any
        // other type throws ClassCastException.
        bindRecord(data as RecordAttachment?)
    }

    fun bindRecord(recordAttachment: RecordAttachment?) {
        if (recordAttachment == null) {
            // Hiding leaves the previous cover view and click listener in place, so they are
            // reused if a later bind shows the view again.
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            tvSongName.text = recordAttachment.title
            // The score is shown only for a non-empty coverUrl containing an uppercase "A"; null,
            // "" or a value without "A" hides it.
            if (!recordAttachment.coverUrl.isNullOrEmpty() && recordAttachment.coverUrl!!.contains("A")) {
                tvScore.text = recordAttachment.coverUrl
                tvScore.visibility = View.VISIBLE
            } else {
                tvScore.visibility = View.GONE
            }
            tvDuration.text = recordAttachment.songName

            rlImage.setOnClickListener {
                coverClickListener?.onCoverClick()
            }
            // The publish type decides which cover view is shown
            val type = recordAttachment.artistName
            (mICoverView as? View)?.let { rlImage.removeView(it) }
            // For example "hook" gives a VideoCoverView, while null or any unlisted string falls
            // through to SoloCoverView.
            when (type) {
                "video_collab_invite",
                "hook",
                "video_native",
                "video_freestyle",
                "video_collab_join" -> {
                    mICoverView = VideoCoverView(context)
                }
                "audio_collab_invite" -> {
                    mICoverView = InviteAudioCollabCoverView(context)
                }
                "audio_collab_join" -> {
                    mICoverView = JoinAudioCollabCoverView(context)
                }
                else -> {
                    mICoverView = SoloCoverView(context)
                }
            }

            // For invite types the current user is shown first with a placeholder drawable beside
            // it, and for join types the recording starter is shown first with the current user
            // second; all other types, including "hook", hide the avatars.
            when (type) {
                "audio_collab_invite",
                "video_collab_invite" -> {
                    llAvatar.visibility = View.VISIBLE
                    inviteAvatar.setAvatarUrl(UserManager2.getCurrentUser()?.avatar)
                    joinAvatar.setAvatarResource(R.drawable.cmm)
                }
                "video_collab_join",
                "audio_collab_join" -> {
                    llAvatar.visibility = View.VISIBLE
                    inviteAvatar.setAvatarUrl(recordAttachment.record?.startRecordingUserAvatar)
                    joinAvatar.setAvatarUrl(UserManager2.getCurrentUser()?.avatar)
                }
                else -> {
                    llAvatar.visibility = View.GONE
                }
            }

            mICoverView?.setData(recordAttachment.record)
            // The cover's own request to pick a cover is sent to the same listener as a tap on
            // rlImage, and isUploadDirectlyOnly is ignored.
            mICoverView?.setInteraction(object : CoverInteraction {
                override fun showSelectCoverDialog(isUploadDirectlyOnly: Boolean) {
                    coverClickListener?.onCoverClick()
                }
            })

            // Every branch above creates a new cover view, so the cast always has an instance, and
            // MATCH_PARENT makes it fill rlImage.
            rlImage.addView(mICoverView as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun updateCover(path: String) {
        mICoverView?.changeCover(path)
    }

    fun resetCover() {
        mICoverView?.resetToOldCover()
    }

    /**
     * Reports false when no cover view has been bound.
     */
    fun hasCoverChanged() = mICoverView?.isCoverChanged() ?: false

    /**
     * Before any non-null bind, subscribers get an IllegalStateException instead of a path.
     */
    fun getCoverPath(): Observable<String> = mICoverView?.getCoverPath() ?: Observable.error(IllegalStateException(" mICoverView is null"))

    /**
     * Called both when rlImage is tapped and when the cover view asks for the select-cover dialog.
     */
    interface OnCoverClickListener {
        fun onCoverClick()
    }

}
