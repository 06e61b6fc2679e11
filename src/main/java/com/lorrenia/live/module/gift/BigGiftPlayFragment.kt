/*
 * Hosts a big-gift animation view and routes play requests to it by URL, local file path, gift id
 * or play model. URL and id requests both resolve to a local file path and go through
 * playGiftByFilePath, which checks the file exists and picks SVGA or movie playback by file
 * ending. Model requests go straight to the view's offerGift. The view is looked up in
 * onViewCreated, so play calls made while it is null do nothing.
 */
package com.lorrenia.live.module.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.live.GiftManager
import com.lorrenia.live.R
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.download.GiftCacheManager
import com.lorrenia.live.module.gift.view.GiftBigPlayView

class BigGiftPlayFragment : BaseFragment() {
    /**
     * Null until onViewCreated finds it; every play path reaches it through a safe call, so
     * nothing plays while it is null.
     */
    private var giftBigPlayView: GiftBigPlayView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(71088)
        val rootView = inflater.inflate(R.layout.live_h, container, false)
        AppMethodBeat.o(71088)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(71089)
        super.onViewCreated(view, savedInstanceState)
        giftBigPlayView = view.findViewById(R.id.l1)
        AppMethodBeat.o(71089)
    }


    fun playGiftByUrl(giftUrl: String?) {
        AppMethodBeat.i(71097)
        if (giftUrl == null || giftUrl.isEmpty()) {
            AppMethodBeat.o(71097)
            return
        }
        // Only the last path segment is kept and appended to the cache folder, e.g.
        // ".../gifts/rose.svga" becomes folderPath + "rose.svga"; with no slash, lastIndexOf gives
        // -1 and the whole string is used.
        val lastIndexUrl = giftUrl.lastIndexOf("/")
        val folderPath = GiftCacheManager.getInstance().folderPath
        val giftPath = giftUrl.substring(lastIndexUrl + 1)
        val path = folderPath + giftPath
        playGiftByFilePath(path)
        AppMethodBeat.o(71097)
    }

    /**
     * Passes firstPlaySelfGift through to offerGift unchanged, true by default.
     */
    fun playGiftByGiftPlayModel(giftPlayModel: GiftPlayModel, firstPlaySelfGift: Boolean = true) {
        AppMethodBeat.i(71093)
        giftBigPlayView?.offerGift(giftPlayModel, firstPlaySelfGift)
        AppMethodBeat.o(71093)
    }

    fun playGiftByFilePath(giftFilePath: String?) {
        AppMethodBeat.i(71100)
        // Null or empty paths return silently, a path that is not an existing file shows a toast,
        // a name ending in "svga" goes to the SVGA player and anything else to the movie player.
        if (giftFilePath == null || giftFilePath.isEmpty()) {
            AppMethodBeat.o(71100)
            return
        } else if (!FileUtils.isFile(giftFilePath)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.live_b))
        } else if (giftFilePath.endsWith("svga")) {
            giftBigPlayView?.playSvgaAnim(giftFilePath)
        } else {
            giftBigPlayView?.playMovieAnim(giftFilePath)
        }
        AppMethodBeat.o(71100)
    }

    fun playGiftById(giftId: Int) {
        AppMethodBeat.i(71102)

        // A missing gift, or one with a null localFilePath, reaches playGiftByFilePath as null and
        // is ignored there.
        val info = GiftManager.getGiftById(giftId)
        playGiftByFilePath(info?.localFilePath)
        AppMethodBeat.o(71102)
    }


    override fun onDestroyView() {
        AppMethodBeat.i(71116)
        super.onDestroyView()
        AppMethodBeat.o(71116)
    }
}
