/*
 * Shows the pictures of a CaptureInfo passed in the fragment's arguments as swipeable pages with a
 * position indicator, and relays the user's back and next actions to a host callback.
 * onViewCreated reads the arguments and hands the CaptureInfo to the presenter, then iniView
 * builds one page fragment per picture and keeps the presenter's currentIndex matched to the
 * selected page. Next asks the presenter to cancel or to publish, depending on the
 * start-for-result flag. The presenter answers through showLoading, showPublish and returnResult,
 * which are passed on to listener; every relay is skipped while listener is null.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.editor.EditorCallback
import com.quasato.lorrenia.capturelib.playback.PublishPresenter
import com.quasato.lorrenia.capturelib.playback.PublishView
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.common.view.kit.ExFragmentPagerAdapter
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.photoalbum.internal.ui.widget.PreviewViewPager

class PictureEditFragment : MVPFragment<PublishPresenter, PublishView>(), PublishView,
    View.OnClickListener {

    private val ivBack: ImageView by ViewFinder.bindView(this, R.id.N)
    private val tvNext: TextView by ViewFinder.bindView(this, R.id.L2)
    private val tvIndicator: TextView by ViewFinder.bindView(this, R.id.B2)
    private val vpPreview: PreviewViewPager by ViewFinder.bindView(this, R.id.F3)

    /**
     * Built lazily on first use in iniView; childFragmentManager nests the page fragments inside
     * this fragment.
     */
    private val adapter by lazy {
        ExFragmentPagerAdapter(childFragmentManager)
    }

    private var loadingDialog: LoadingDialog2? = null

    /**
     * Set by the host; while null, back, publish and result events are dropped.
     */
    var listener: EditorCallback? = null

    /**
     * Read from the arguments in onViewCreated; onClick uses it to choose cancel over publish.
     */
    private var isStartForResult = false

    override fun createPresenter(): PublishPresenter {
        return com.quasato.lorrenia.capturelib.impl.PublishPresenter()
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun iniView() {
        ivBack.setOnClickListener(this)
        tvNext.setOnClickListener(this)

        // A missing list counts as 0, so the indicator shows only for two or more pictures; with 3
        // pictures and currentIndex 0, capture_R0 is filled with 1 and 3.
        if ((presenter().getCaptureInfo()?.pictureInfo?.pictureList?.size ?: 0) > 1) {
            tvIndicator.visibility = View.VISIBLE
            tvIndicator.text =
                ResourceUtils.getString(
                    R.string.capture_R0,
                    (presenter().getCaptureInfo()?.pictureInfo?.currentIndex?.toInt()
                        ?: 0) + 1,
                    presenter().getCaptureInfo()?.pictureInfo?.pictureList?.size
                )
        } else {
            tvIndicator.visibility = View.GONE
        }

        // Each picture gets its own page fragment, tagged with the item's hashCode as a string.
        presenter().getCaptureInfo()?.pictureInfo?.pictureList?.forEach {
            adapter.addFragment(
                PicturePreviewItemFragment.newInstance(it), it.hashCode().toString()
            )
        }
        vpPreview.adapter = adapter
        // Runs after the adapter is attached so the pager opens on the stored currentIndex (page 0
        // when it is null), with no scroll animation.
        vpPreview.setCurrentItem(
            presenter().getCaptureInfo()?.pictureInfo?.currentIndex?.toInt() ?: 0, false
        )

        // Keep the presenter's current index and the indicator in step with the visible page.
        vpPreview.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Writes the selected page back into the presenter's CaptureInfo, then shows the
                // 1-based position: position 2 of 4 pictures fills in 3 and 4.
                presenter().getCaptureInfo()?.pictureInfo?.currentIndex = position
                tvIndicator.text =
                    ResourceUtils.getString(
                        R.string.capture_R0,
                        position + 1,
                        presenter().getCaptureInfo()?.pictureInfo?.pictureList?.size
                    )
            }

        })
    }

    private fun showLoadingDialog() {
        // Without a context nothing is shown; the dialog is built once, reused on later calls and
        // cannot be dismissed by the user.
        context?.let {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog2(it)
                loadingDialog?.setCancelable(false)
            }
            loadingDialog?.show()
        }
    }

    override fun getSubPageName(): String {
        return "capture_edit_picture"
    }

    fun onBackPressed() {
        listener?.onCloseEditPage()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.N -> onBackPressed()
            R.id.L2 -> {
                // In start-for-result mode, next calls cancel instead of publish.
                if (isStartForResult) {
                    presenter().cancel()
                } else {
                    presenter().publish()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.capture_D, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave the flag false; it must be set before the user can tap next.
        isStartForResult = arguments?.getBoolean(KEY_IS_START_FOR_RESULT, false) ?: false
        // Must run before iniView, which reads the CaptureInfo back from the presenter; if the
        // parcel is absent, no pages are added.
        presenter().setCaptureInfo(
            arguments?.getParcelable<CaptureInfo>("extra_capture_info"))
        iniView()
    }

    override fun returnResult(draftInfo: CaptureInfo?) {
        val intent = Intent()
        // The host receives the CaptureInfo under "key_result_picture_item" inside an otherwise
        // empty Intent.
        intent.putExtra("key_result_picture_item", draftInfo)
        listener?.onReturnResult(intent)
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }

    }

    override fun showPublish(captureInfo: CaptureInfo?) {
        // Once detached from its activity, the fragment no longer forwards the publish result.
        if (activity == null) {
            return
        }
        listener?.onNextComplete(captureInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val KEY_IS_START_FOR_RESULT = "key_is_start_for_result"

        /**
         * The argument keys written here must match the ones read in onViewCreated.
         */
        @JvmStatic
        fun newInstance(captureInfo: CaptureInfo, isStartForResult: Boolean) =
            PictureEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_capture_info", captureInfo)
                    putBoolean(KEY_IS_START_FOR_RESULT, isStartForResult)
                }
            }
    }
}
