/*
 * An abstract screen that lists background music tracks and tracks each row's playback state. Each
 * row's state lives in mutable flags on its BgmItem: prepared, preparing, playing, spinning and
 * canUse. Row clicks and playback callbacks rewrite these flags in the adapter data in place, and
 * then the whole list is redrawn. A click asks the presenter to play or stop and updates the flags
 * at once. onBgmPreparing, onBgmPlaying, onBgmPause and onBgmPlayCompleted then adjust the same
 * flags. Choosing "use" downloads the audio and lyric files in a dialog, records history, builds a
 * CaptureAudioModel and passes it to trimDownLoadBgm for subclasses to handle.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.BgmHistoryRecorder
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmListPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmListView
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.base.BasePageFragment

abstract class BaseBgmRecordingFragment :
        BasePageFragment<Any, BgmListView, BgmListPresenter>(), BgmListView,
        BgmComponent.ItemListener {
    /**
     * Gathers every non-null item passed to logItemShow, duplicates included, and is emptied
     * whenever the fragment is hidden.
     */
    protected val allShowItems = arrayListOf<BgmComponent.BgmItem>()

    // Toggles the clicked item and resets every other item
    private fun onBgmClickPlay(item: BgmComponent.BgmItem?) {
        mAdapter.data.forEach { any ->
            (any as? BgmComponent.BgmItem)?.apply {
                // Matching is by itemKey, so a null item matches rows whose itemKey is null. For
                // the match, preparing is the inverse of spinning: a row that is neither playing
                // nor spinning ends up playing, usable, prepared and preparing.
                if (itemKey == item?.itemKey) {
                    this.prepared = true
                    this.playing = !playing
                    canUse = this.playing
                    this.preparing = !this.spinning
                } else {
                    this.prepared = false
                    this.preparing = false
                    this.playing = false
                    this.canUse = false
                }
            }
        }
        // Items are changed in place rather than replaced, so the whole list is redrawn to show
        // the new flags.
        mAdapter.notifyDataSetChanged()
    }

    private fun pauseTheRecording(item: BgmComponent.BgmItem?) {
        // Unlike onBgmClickPlay, only the matching row is reset and spinning is left as it was;
        // other rows keep their state.
        mAdapter.data.forEach { any ->
            (any as? BgmComponent.BgmItem)?.apply {
                if (itemKey == item?.itemKey) {
                    this.prepared = false
                    this.playing = false
                    this.preparing = false
                    canUse = false
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun setLayoutResId(): Int {
        return R.layout.capture_Q
    }

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            setDiffUtilEnabled(true)
            setDiffModelChanged(true)
            // Passing this fragment as the ItemListener routes row events back to onItemClick,
            // onBgmUseClick, showVideosPage and the log hooks here.
            register(BgmComponent(this@BaseBgmRecordingFragment))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Clearing on hide lets the shown items be gathered again the next time the page
            // appears.
            allShowItems.clear()
        }
    }

    override fun onItemClick(item: BgmComponent.BgmItem?) {
        // When offline, the toast is the only effect: no presenter call, no flag change, no click
        // log.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShort(ResourceUtils.res2String(R.string.capture_l))
            return
        }
        // Only a row whose playing flag is true is stopped; a null item or a stopped row goes to
        // playBgm, and the flags are updated right away.
        if (item?.playing == true) {
            presenter().stopBgm()
            onBgmPause(item)
        } else {
            presenter().playBgm(item)
            onBgmClickPlay(item)
        }
        logItemClick(item)
    }

    override fun onBgmPreparing(item: BgmComponent.BgmItem?) {
        // Only the matching row is marked preparing, and spinning is cleared on every row.
        mAdapter.data?.forEach { if (it is BgmComponent.BgmItem) { it.preparing = it.itemKey == item?.itemKey; it.spinning = false } }
        mAdapter.notifyDataSetChanged()
    }

    override fun onBgmPlaying(item: BgmComponent.BgmItem?) {
        mAdapter.data?.forEach {
            if (it !is BgmComponent.BgmItem) return@forEach
            // The matching row becomes spinning and prepared, and preparing is cleared on all
            // rows.
            it.spinning = it.itemKey == item?.itemKey
            it.preparing = false
            it.prepared = it.itemKey == item?.itemKey
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onBgmPause(item: BgmComponent.BgmItem?) {
        pauseTheRecording(item)
    }

    /**
     * Open so subclasses can react to the end of a track; by default it resets the row the same
     * way as a pause.
     */
    open fun onBgmPlayCompleted(item: BgmComponent.BgmItem?) {
        pauseTheRecording(item)
    }

    override fun onBgmTrimClick(item: BgmComponent.BgmItem?) {

    }

    override fun onBgmUseClick(item: BgmComponent.BgmItem?) {
        logClickUse(item)
        // The use click is logged even for a null item, but a download starts only for a non-null
        // one.
        item?.let { startDownloadBgm(it) }
    }

    override fun showVideosPage(item: BgmComponent.BgmItem?) {
        logClickCheckVideo(item)
        LinkRouter.openWithDefault(context, DeepLinkUtils.getBgmVideoUrl(item?.itemKey))
    }

    override fun logItemShow(item: BgmComponent.BgmItem?) {
        item?.let { allShowItems.add(it) }
    }

    override fun logCheckVideoShow(item: BgmComponent.BgmItem?) {

    }

    override fun logUseShootShow(item: BgmComponent.BgmItem?) {

    }

    override fun logBgmLoad(item: BgmComponent.BgmItem?, loadTime: Long) {
    }

    open fun logItemClick(item: BgmComponent.BgmItem?) {

    }

    open fun logClickCheckVideo(item: BgmComponent.BgmItem?) {

    }

    open fun logClickUse(item: BgmComponent.BgmItem?) {
    }

    open fun startDownloadBgm(item: BgmComponent.BgmItem) {
        val list =
                mutableListOf(item.bgmUrl ?: "", item.song?.lyric_url ?: "")
        // Without a fragment manager no dialog is shown and neither callback runs.
        fragmentManager?.let {
            DownloadBgmAudioFragment.newInstance(item.itemKey.toString(), list,
                                        object : CaptureUrlsListener {
                                            override fun onFailed(msg: String?) {
                                                ToastUtils.showShort(ResourceUtils.res2String(R.string.capture_m))
                                            }

                                            override fun onSuccess(paths: List<String?>?) {
                                                // History is recorded before the result is turned
                                                // into a model.
                                                BgmHistoryRecorder.recordBgmHistory(item.itemKey)
                                                // A null path list becomes empty, and null entries
                                                // become empty strings to fit the non-null list
                                                // type.
                                                dealBgmDownloadResult(paths.orEmpty().map { it ?: "" }.toMutableList(), item)
                                            }
                                        })?.let {
                fragment ->
                fragment.showAllowingStateLoss(it, DownloadBgmAudioFragment::class.java.simpleName)
            }


        }
    }

    open fun logDownLoadBgmResult(item: BgmComponent.BgmItem, isSuccess: Boolean) {

    }

    open fun dealBgmDownloadResult(paths: MutableList<String>, item: BgmComponent.BgmItem) {

        // The first path is the audio file; the lyric path at index 1 may be missing, and
        // getOrNull then yields null.
        val singleCaptureAudioModel = CaptureAudioModel(paths[0])
        // Falls back to id 0 when the item has no itemKey.
        singleCaptureAudioModel.id = item.itemKey?.toLong() ?: 0
        singleCaptureAudioModel.name = item.song?.title
        singleCaptureAudioModel.author = item.singerName
        singleCaptureAudioModel.duration = item.durationMs
        item.song?.id?.let {
            singleCaptureAudioModel.subId = it.toLong()
        }
        singleCaptureAudioModel.lyricPath = paths.getOrNull(1)
        singleCaptureAudioModel.coverUrl = item.coverImage
        // A null isVideo counts as false.
        singleCaptureAudioModel.isVideoFile = item.isVideo == true
        singleCaptureAudioModel.trimStartTime = item.lyricStartOffset
        singleCaptureAudioModel.lyricEndTime = item.lyricEndOffset
        singleCaptureAudioModel.idBusinessType = 0
        trimDownLoadBgm(singleCaptureAudioModel)
    }

    open fun trimDownLoadBgm(captureAudioModel: CaptureAudioModel) {

    }

    override fun loadData(first: Boolean) {
        // Playback stops only on the first load, so later loads of the same list leave the current
        // track playing.
        if (first) {
            presenter().stopBgm()
        }
        super.loadData(first)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Playback stops as soon as the page stops being visible, before the base class handles
        // the change.
        if (!isVisibleToUser) {
            presenter().stopBgm()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

}
