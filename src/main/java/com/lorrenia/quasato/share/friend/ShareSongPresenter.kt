/*
 * Shares a recording, tagged with a song id, to the selected friends in single-share mode.
 * setIntent stores the song id. submit gathers the FriendModel entries whose id is selected, locks
 * multiSelectEnabled and hands them to shareSongToFriends. That method sends the request and
 * tracks success or failure together with recordingId and songId.
 */
package com.lorrenia.quasato.share.friend

import android.content.Intent
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.FriendModel

/**
 * 分享歌曲到好友页面的presenter
 */
class ShareSongPresenter : FriendPickerPresenter() {

    /** 歌曲id */
    var songId: String? = null
        /**
         * Set only from the key_song_id extra in setIntent, and stays null when the extra is
         * absent.
         */
        private set

    private fun shareSongToFriends(users: List<FriendModel>) {
        AppMethodBeat.i(30960)
        // Without a recording id there is nothing to share. The lock taken in submit is released
        // here, and the same toast string as onNetworkError is shown.
        if (recordingId.isNullOrEmpty()) {
            multiSelectEnabled = false
            view?.showToast(ResourceUtils.getString(R.string.profile_bg4))
            AppMethodBeat.o(30960)
            return
        }
        val observer: DisposableCacheObserver<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(30964)
                ShareTracker.trackSongShareResult(recordingId, songId, false)
                view?.showToast(message)
                AppMethodBeat.o(30964)
            }

            override fun onFinished() {
                AppMethodBeat.i(30961)
                // Releases the lock taken in submit.
                multiSelectEnabled = false
                AppMethodBeat.o(30961)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(30968)
                ShareTracker.trackSongShareResult(recordingId, songId, false)
                view?.showToast(ResourceUtils.getString(R.string.profile_bg4))
                AppMethodBeat.o(30968)
            }

            override fun onData(model: EmptyResponse) {
                AppMethodBeat.i(30956)
                ShareTracker.trackSongShareResult(recordingId, songId, true)
                view?.showToast(ResourceUtils.getString(R.string.cok))
                view?.closeSelf()
                AppMethodBeat.o(30956)
            }
        }
        // The !! relies on the emptiness check at the top of this method.
        ShareLauncher.shareRecordingToFriends(recordingId!!, ShareConstants.SHARE_MODE_SINGLE, users).subscribe(observer)
        addDisposable(observer.disposable)
        AppMethodBeat.o(30960)
    }

    override fun setIntent(intent: Intent) {
        AppMethodBeat.i(30950)
        super.setIntent(intent)
        songId = intent.getStringExtra("key_song_id")
        AppMethodBeat.o(30950)
    }

    override fun submit() {
        AppMethodBeat.i(30954)
        if (selectedIds.isEmpty()) {
            AppMethodBeat.o(30954)
            return
        }
        // Repeat taps while a share is pending return here without sending.
        if (multiSelectEnabled) {
            AppMethodBeat.o(30954)
            return
        }
        multiSelectEnabled = true
        val selectedUsers = arrayListOf<FriendModel>()
        // Keeps the order of friends and any duplicate entries. For example, friends a, b, c with
        // selected {c, a} give [a, c].
        friends.forEach {
            if (selectedIds.contains(it.id)) {
                selectedUsers.add(it)
            }
        }
        shareSongToFriends(selectedUsers)
        AppMethodBeat.o(30954)
    }

}
