/*
 * Shows one picture as a single pager page, in a touch-zoomable image view. newInstance stores the
 * picture info in the arguments, and onViewCreated reads it back. The view is set to fit the
 * screen, and the item's originPath is then loaded into it through GlideHelper.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.impl.PublishPresenterStub
import com.quasato.lorrenia.capturelib.playback.ResultPresenter
import com.quasato.lorrenia.capturelib.playback.ResultView
import com.lorrenia.baserecord.model.EditPictureItemInfo
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.photoalbum.internal.view.ImageViewTouch
import com.lorrenia.photoalbum.internal.view.ImageViewTouchBase

class PicturePreviewItemFragment : MVPFragment<ResultPresenter, ResultView>(), ResultView {

    private val ivPicture: ImageViewTouch by ViewFinder.bindView(this, R.id.x0)

    /**
     * Stays null when the arguments carry no item, and the load then gets a null path.
     */
    private var pictureItem: EditPictureItemInfo? = null

    override fun createPresenter(): ResultPresenter {
        return PublishPresenterStub()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.capture_E, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pictureItem = arguments?.getParcelable(EXTRA_PICTURE_ITEM_INFO)
        // Set before the load starts, so the picture is displayed fitted to the screen.
        ivPicture.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        // The picture loads only while a context is available; a detached fragment shows nothing.
        context?.let {
            GlideHelper
                .with(it).load(pictureItem?.originPath).into(ivPicture)
        }

    }

    companion object {
        const val EXTRA_PICTURE_ITEM_INFO = "extra_picture_item_info"

        @JvmStatic
        fun newInstance(pictureItemInfo: EditPictureItemInfo) =
            PicturePreviewItemFragment().apply {
                // The key written here is the one onViewCreated reads back.
                arguments = Bundle().apply {
                    putParcelable(EXTRA_PICTURE_ITEM_INFO, pictureItemInfo)
                }
            }
    }

}
