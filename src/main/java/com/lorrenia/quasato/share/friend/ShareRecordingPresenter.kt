/*
 * Shares a recording with picked friends and groups. setIntent reads a recording bean from the
 * intent and sets the action text. submit gathers the picked ids, takes multiSelectEnabled as a
 * busy lock and calls shareRecordingToFriends. When no bean is held yet, that method fetches the
 * recording by recordingId and builds the bean from the response's user, recording and song. It
 * then calls itself again so the send branch runs. The lock is cleared after a send and on each
 * failure, so a later submit can go through.
 */
package com.lorrenia.quasato.share.friend

import android.content.Intent
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.model.ShareType

class ShareRecordingPresenter : FriendPickerPresenter() {
    /**
     * Null until setIntent supplies it or the fetch in shareRecordingToFriends fills it. A
     * non-null value selects the direct-send branch.
     */
    var chatRecording: ChatRecordingBean? = null

    private fun shareRecordingToFriends(ids: Array<String>) {
        AppMethodBeat.i(30953)
        val bean = this.chatRecording
        if (bean != null) {
            this.multiSelectEnabled = false

            // Duplicate friend ids are dropped before matching, and the first entry wins. For
            // example, friends with ids a, b, a and selectedIds {a} give one entry for a.
            if (!this.selectedIds.isNullOrEmpty()) {
                val solid = HashSet<String>()
                val selectedFriends = friends.filter { solid.add(it.id) }.filter { selectedIds.contains(it.id) }
                ShareLauncher.sendRecordingToFriends(bean, selectedFriends)
            }

            // Group ids go out in a separate call and are made distinct first.
            if (!this.pendingIds.isNullOrEmpty()) {
                ShareLauncher.sendRecordingToGroups(bean, this.pendingIds.distinct().toTypedArray())
            }

            val success = ResourceUtils.getString(R.string.coc)
            view?.showShareSuccessDialog(success)
        } else {
            view?.showLoading()
            val subscriber = object : ApiSubscriber<Recordings>() {
                override fun onData(model: Recordings) {
                    AppMethodBeat.i(30941)
                    val user = model.user
                    val recording = model.recording
                    val song = model.song
                    // If any part of the response is missing, the share is abandoned: a toast is
                    // shown and the busy flag is released.
                    if (user == null || recording == null || song == null) {
                        multiSelectEnabled = false
                        view?.showToast(ResourceUtils.getString(R.string.cn1, ShareType.TYPE_FRIEND.type))
                    } else {
                        chatRecording = ChatRecordingBean().also {
                            it.userId = user.userID
                            it.avatar = user.avatar
                            it.stageName = user.stageName
                            it.isVerified = user.isBlueVerify
                            it.verifiedInfoModel = user.verifiedInfo
                            it.coverUrl = recording.cover_image
                            it.songName = song.title
                            it.shareDesc = recording.recording_desc
                            it.recordingId = recording.id
                            // Collab invites are type 2 and all others type 1. setIntent shows its
                            // first action text only for type 1.
                            it.recordingType = if (recording.isCollabInvite()) 2 else 1
                        }
                        // chatRecording is now non-null, so this re-entry takes the send branch
                        // with the same ids.
                        shareRecordingToFriends(ids)
                    }
                    AppMethodBeat.o(30941)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(30951)
                    multiSelectEnabled = false
                    view?.showToast(ResourceUtils.getString(R.string.feed_bh4))
                    AppMethodBeat.o(30951)
                }

                override fun onServerError(code: Int, message: String) {
                    AppMethodBeat.i(30948)
                    multiSelectEnabled = false
                    view?.showToast(ResourceUtils.getString(R.string.cn1, ShareType.TYPE_FRIEND.type))
                    AppMethodBeat.o(30948)
                }

                override fun onFinished() {
                    AppMethodBeat.i(30945)
                    // Hides the spinner shown before the request was made.
                    view?.hideLoading()
                    AppMethodBeat.o(30945)
                }
            }

            apiComponent.getRecordingRx(recordingId).subscribe(subscriber)
            // Handed to addDisposable so the presenter holds the request's disposable.
            addDisposable(subscriber.disposable)
        }
        AppMethodBeat.o(30953)
    }

    override fun setIntent(intent: Intent) {
        AppMethodBeat.i(30940)
        super.setIntent(intent)
        val chatRecording1 = intent.getParcelableExtra<ChatRecordingBean>("key_share_chat_recording_bean")
        this.chatRecording = chatRecording1
        // A null bean falls to the second text, the same as a recording whose type is not 1.
        if (chatRecording1 != null && chatRecording1.recordingType == 1) {
            view?.showActionContent(ResourceUtils.getString(R.string.al))
        } else {
            view?.showActionContent(ResourceUtils.getString(R.string.coh))
        }
        AppMethodBeat.o(30940)
    }

    override fun submit() {
        AppMethodBeat.i(30947)

        // When nothing is picked in either list, there is nothing to send.
        if (selectedIds.isEmpty() && pendingIds.isEmpty()) {
            AppMethodBeat.o(30947)
            return
        }

        val ids = ArrayList<String>()
                .apply {
                    this.addAll(selectedIds)
                    this.addAll(pendingIds)
                }
                .toTypedArray()

        // The flag stays true while a share is in progress, so repeated taps return here. It is
        // cleared only inside shareRecordingToFriends or its callbacks.
        if (multiSelectEnabled) {
            AppMethodBeat.o(30947)
            return
        }

        multiSelectEnabled = true
        shareRecordingToFriends(ids)

        AppMethodBeat.o(30947)
    }
}
