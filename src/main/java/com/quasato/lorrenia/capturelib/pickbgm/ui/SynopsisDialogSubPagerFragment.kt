/*
 * Shows background-music items in a two-row, sideways-scrolling grid and turns taps into preview
 * playback through BgmPlayerPresenter. It keeps each item's playing, selected and canUse flags in
 * step on the client side. Tapping "use" downloads the audio and lyrics through
 * DownloadBgmAudioFragment, builds a CaptureAudioModel and opens TrimmerRecordingActivity from a
 * fragment higher in the parent chain. setData fills the list, and onPrimary then marks the item
 * whose key matches recordingId. Every method pairs AppMethodBeat.i and AppMethodBeat.o with the
 * same id, and each early return calls o first.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmPlayerPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmPlayerView
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent.BgmItem
import com.quasato.lorrenia.capturelib.pickbgm.component.BlackStyleBgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmPlayerPresenter as BgmPlayerPresenterImpl
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.find
import com.lorrenia.framework.utils.view.showAllowingStateLoss

class SynopsisDialogSubPagerFragment : MVPFragment<BgmPlayerPresenter, BgmPlayerView>(), BgmPlayerView,
    BlackStyleBgmComponent.BgmActionListener {

    /**
     * Item key of the current recording; the item with this key is the one that can show as
     * selected.
     */
    private var recordingId: String? = null

    /**
     * Resolved by id on first access, so it can only be read once the view exists, as in
     * onViewCreated.
     */
    private val rccList by find<RecyclerView>(R.id.w1)
    private val adapter = LegoAdapter()

    companion object {
        fun newInstance(recordingId: String?): SynopsisDialogSubPagerFragment {
            AppMethodBeat.i(125042)
            val instance = SynopsisDialogSubPagerFragment()
            instance.recordingId = recordingId
            AppMethodBeat.o(125042)
            return instance
        }
    }

    override fun createPresenter(): BgmPlayerPresenter {
        AppMethodBeat.i(125085)
        val presenter = BgmPlayerPresenterImpl()
        AppMethodBeat.o(125085)
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(125077)
        val inflate = inflater.inflate(R.layout.capture_b, container, false)
        AppMethodBeat.o(125077)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(125081)
        super.onViewCreated(view, savedInstanceState)
        // Diffing lets commitData compute item-level changes instead of rebinding the whole list.
        adapter.setDiffUtilEnabled(true)
        adapter.setDiffModelChanged(true)
        adapter.register(BlackStyleBgmComponent(this))
        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways.
        rccList.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        rccList.adapter = adapter

        AppMethodBeat.o(125081)
    }

    override fun onItemClick(bgm: BgmItem?) {
        AppMethodBeat.i(125101)
        // With no connection it shows a toast and returns before any playback or flag change.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.capture_l))
            AppMethodBeat.o(125101)
            return
        }
        presenter().let {
            // Tapping a playing item only stops it; the flags are reset later by the pause or
            // completion callbacks.
            if (bgm?.playing == true) {
                it.stopBgm()
                AppMethodBeat.o(125101)
                return
            }
            it.playBgm(bgm)
            // The flags change here right after playback starts, without waiting for a player
            // callback.
            onBgmPlaying(bgm)
        }
        AppMethodBeat.o(125101)
    }

    override fun onBgmUseClick(bgm: BgmItem?) {
        AppMethodBeat.i(125105)
        bgm?.let {
            startDownloadBgm(it)
        }
        AppMethodBeat.o(125105)
    }

    fun onBgmPlaying(playingBgm: BgmItem?) {
        AppMethodBeat.i(125099)
        adapter.data.forEach { bgmBaseModel ->
            (bgmBaseModel as? BgmItem)?.run {
                // This toggles the tapped item and clears all others. With recordingId "7",
                // tapping idle item 7 gives playing=true, selected=true and canUse=false. Tapping
                // item 9 then gives item 9 playing=true, canUse=true and selected=false, while
                // item 7 is cleared on all three flags.
                playing = if (itemKey == playingBgm?.itemKey) {
                    !playing
                } else {
                    false
                }
                if (itemKey == recordingId && itemKey == playingBgm?.itemKey) {
                    selected = playing
                    canUse = false
                } else {
                    canUse = playing
                    selected = false
                }
            }
        }
        // A full refresh is used because the flags of several items can change at once.
        adapter.notifyDataSetChanged()
        AppMethodBeat.o(125099)
    }

    /**
     * Ignores which item finished and clears the flags of every item.
     */
    fun onBgmPlayCompleted(bgm: BgmItem?) {
        AppMethodBeat.i(125093)
        pauseTheRecording(bgm)
        AppMethodBeat.o(125093)
    }

    /**
     * Resets the flags the same way as completion does.
     */
    override fun onBgmPause(bgm: BgmItem?) {
        AppMethodBeat.i(125095)
        pauseTheRecording(bgm)
        AppMethodBeat.o(125095)
    }

    override fun showVideosPage(bgm: BgmItem?) {

    }

    override fun onPrimary(isFirstPrime: Boolean) {
        AppMethodBeat.i(125115)
        super.onPrimary(isFirstPrime)
        // This runs only on the first time the page becomes primary. It selects the first item
        // matching recordingId, refreshes just that model and stops. If setData has not run yet,
        // nothing is selected.
        if (isFirstPrime) {
            adapter.data.forEach {
                (it as? BgmItem)?.run {
                    if (itemKey == recordingId) {
                        selected = true
                        adapter.notifyModelChanged(it)
                        AppMethodBeat.o(125115)
                        return
                    }
                }
            }
        }
        AppMethodBeat.o(125115)
    }

    /**
     * Replaces the whole list; the diffing set in onViewCreated decides what rebinds.
     */
    fun setData(data: List<BgmItem>) {
        AppMethodBeat.i(125117)
        adapter.commitData(data)
        AppMethodBeat.o(125117)
    }

    /**
     * Clears playing, canUse and selected on every item, whatever the argument is.
     */
    private fun pauseTheRecording(data: BgmItem?) {
        AppMethodBeat.i(125108)
        adapter.data.forEach {
            (it as? BgmItem)?.run {
                playing = false
                canUse = false
                selected = false
            }
        }
        adapter.notifyDataSetChanged()
        AppMethodBeat.o(125108)
    }

    private fun startDownloadBgm(it: BgmItem) {
        AppMethodBeat.i(125113)
        // The order matters: index 0 is the audio URL and index 1 is the lyric URL, and onSuccess
        // reads the results in that same order. Missing values become empty strings, so the list
        // always has two entries.
        val list = listOf(
            it.bgmUrl ?: "",
            it.song?.lyric_url ?: ""
        )
        // Without a fragment manager, when detached, no download starts and nothing happens.
        val fragmentManager = fragmentManager
        if (null != fragmentManager) {
            DownloadBgmAudioFragment.newInstance(
                "${it.itemKey}",
                list,
                object :
                    CaptureUrlsListener {
                    override fun onSuccess(lists: List<String?>?) {
                        AppMethodBeat.i(125052)
                        // Expects a non-null result list whose first entry is the downloaded audio
                        // path.
                        val model = CaptureAudioModel(lists!![0])
                        // A null item key gives id 0.
                        model.id = it.itemKey?.toLong() ?: 0L
                        model.name = it.song?.title
                        model.duration = it.durationMs
                        it.song?.id?.let { id ->
                            model.subId = id.toLong()
                        }
                        // Absent when the result has only one entry.
                        model.lyricPath = lists.getOrNull(1)
                        model.trimStartTime = it.lyricStartOffset
                        model.coverUrl = it.coverImage
                        model.isVideoFile = it.isVideo == true
                        model.idBusinessType = 1
                        model.trimStartTime = it.lyricStartOffset
                        model.lyricEndTime = it.lyricEndOffset
                        val context = context
                        if (null != context) {
                            // The activity is started from three levels up, so the result with
                            // request code 102 goes to that fragment. The grandparent is what gets
                            // dismissed.
                            val parent = parentFragment?.parentFragment
                            val intent = Intent(context, TrimmerRecordingActivity::class.java)
                            intent.putExtra("key_bgm_model", model)
                            intent.putExtra("open_capture_page", false)

                            parent?.parentFragment?.startActivityForResult(intent, 102)
                            // If the grandparent is a dialog, it closes after the trimmer is
                            // launched.
                            if (parent is DialogFragment) {
                                parent.dismiss()
                                AppMethodBeat.o(125052)
                                return
                            }
                        }
                        AppMethodBeat.o(125052)
                    }

                    // On failure it only shows a toast; item flags and the dialog stay as they
                    // are.
                    override fun onFailed(message: String?) {
                        AppMethodBeat.i(125056)
                        ToastUtils.showShort(ResourceUtils.getString(R.string.capture_m))
                        AppMethodBeat.o(125056)
                    }

                }
            )?.showAllowingStateLoss(fragmentManager, DownloadBgmAudioFragment::class.java.simpleName)
        }
        AppMethodBeat.o(125113)
    }
}
