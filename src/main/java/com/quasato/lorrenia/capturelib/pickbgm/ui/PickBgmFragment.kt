/*
 * PickBgmFragment hosts background-music picking and acts as the PickBgmNavigator for its child
 * pages. After the view is created, it places a SynopsisFragment in fl_container under the tag
 * "bgm_main". A downloaded track is sent to TrimmerRecordingActivity with request 102. When that
 * activity returns OK, its audio is copied into the host activity's intent and the host finishes
 * with RESULT_OK. A pick from BgmSearchActivity (request 1001) goes through the same trimming
 * path. BgmPickHelper is posted on the event bus when the fragment pauses, hides a page or starts
 * trimming; BgmPickTools is posted when a page is shown.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.contract.PickBgmNavigator
import com.quasato.lorrenia.capturelib.pickbgm.tools.BgmPickHelper
import com.quasato.lorrenia.capturelib.pickbgm.tools.BgmPickTools
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.isContextAlive

/**
 * currentBgmId is copied into arguments in onCreate, and synopsisFragment reads arguments first.
 */
class PickBgmFragment(private val currentBgmId: String? = null) : BaseFragment(),
    PickBgmNavigator {

    companion object {
        const val BGM_SEARCH_INTENT_CODE = 1001
        const val PGM_PAGE_DEFAULT = "bgm_main"
        private const val KEY_CURRENT_BGM_ID = "currentBgmId"
    }

    /**
     * mCurrentPage holds the tag that showSynopsisFragment hides. It is updated on every
     * showFragmentByTag call, even when no fragment is found.
     */
    private var mCurrentPage = PGM_PAGE_DEFAULT
    private var mFragmentManager: FragmentManager? = null

    /**
     * The fragment is created lazily on first use in initFragment. The arguments value takes
     * precedence over the constructor value.
     */
    private val synopsisFragment: SynopsisFragment by lazy {
        SynopsisFragment.newInstance(this, arguments?.getString(KEY_CURRENT_BGM_ID) ?: currentBgmId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments bundle exists, one is created and attached, so the id can be stored.
        if (currentBgmId != null) {
            (arguments ?: Bundle().also { arguments = it }).putString(KEY_CURRENT_BGM_ID, currentBgmId)
        }
    }

    /**
     * The tab key is read from arguments under "tabKey". Nothing in this class writes that key.
     */
    override fun defaultTabKey(): String? {
        return arguments?.getString("tabKey")
    }

    override fun downLoadBgmCompleted(audio: CaptureAudioModel) {

        RxEventBus.getInstance().post(BgmPickHelper())

        // open_capture_page is set to false. The audio travels under "key_bgm_model".
        val intent = Intent(context, TrimmerRecordingActivity::class.java).apply {
            putExtra("key_bgm_model", audio)
            putExtra("open_capture_page", false)
        }

        // Request code 102 is the one matched in the first branch of onActivityResult.
        startActivityForResult(intent, 102)
    }

    override fun finish() {
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {

            // A missing extra, or a canceled trimmer, leaves this screen open.
            val createdAudio =
                data?.getParcelableExtra<CaptureAudioModel>("extra_bgm_result")

            createdAudio?.let { audio ->
                val intent: Intent = activity?.intent ?: Intent()
                intent.putExtra("extra_bgm_result", audio)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        } else if (requestCode == BGM_SEARCH_INTENT_CODE && resultCode == Activity.RESULT_OK) {
            val audio: CaptureAudioModel? =
                data?.getParcelableExtra<CaptureAudioModel>("extra_bgm_result")

            audio?.let {
                downLoadBgmCompleted(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pick_bgm_fragment_layout, container, false)
    }

    override fun onPause() {
        super.onPause()
        RxEventBus.getInstance().post(BgmPickHelper())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragmentManager = childFragmentManager
        // The empty listener consumes taps on the container, so they do not pass through to the
        // views beneath it.
        view.findViewById<View>(R.id.fl_container).setOnClickListener {
            //Intercept click events
        }

        initFragment()

    }

    override fun pickFrom() = activity?.intent?.getStringExtra("pick_from")


    private fun initFragment() {
        mFragmentManager?.beginTransaction()?.let {
            // The tag must match PGM_PAGE_DEFAULT so that showFragmentByTag can find this fragment
            // later. Committing with state loss keeps the transaction from failing after state has
            // been saved.
            it.replace(R.id.fl_container, synopsisFragment, PGM_PAGE_DEFAULT).commitAllowingStateLoss()
        }
    }

    private fun showFragmentByTag(fTag: String) {
        mCurrentPage = fTag
        val currentFragment = mFragmentManager?.findFragmentByTag(fTag)
        // The transaction and the BgmPickTools post both require a living activity and a fragment
        // found under the tag. The commit is synchronous, so the fragment is visible before the
        // event goes out.
        if (activity.isContextAlive && currentFragment != null) {
            childFragmentManager.beginTransaction().show(currentFragment).commitNowAllowingStateLoss()
            RxEventBus.getInstance().post(BgmPickTools())
        }
    }

    private fun hideFragmentByTag(fTag: String) {
        val hideFragment = mFragmentManager?.findFragmentByTag(fTag)
        // BgmPickHelper is posted before the hide is committed.
        if (activity.isContextAlive && hideFragment != null) {
            RxEventBus.getInstance().post(BgmPickHelper())
            childFragmentManager.beginTransaction().hide(hideFragment)
                .commitNowAllowingStateLoss()
        }
    }

    override fun showSearchResultFragment() {
        val intent = Intent(context, BgmSearchActivity::class.java)
        startActivityForResult(intent, BGM_SEARCH_INTENT_CODE)
    }

    override fun showSynopsisFragment() {
        // When the current page is already the default, the same fragment is hidden and then shown
        // again. Both events are posted in that order.
        hideFragmentByTag(mCurrentPage)
        showFragmentByTag(PGM_PAGE_DEFAULT)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
