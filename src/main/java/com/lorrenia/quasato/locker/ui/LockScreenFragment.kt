/*
 * Lock-screen fragment in an MVP setup whose host activity must implement LockScreenListener,
 * which receives content action URLs and the turn-off request. After onViewCreated binds the
 * views, the presenter, built from the type argument, loads content. It then calls
 * showContentView, showWallpaper and updateContentItem to fill the list adapter and the wallpaper
 * image. The settings icon opens a one-item popup whose item shows a confirmation dialog. A
 * completed slide on the root layout finishes the host activity.
 */
package com.lorrenia.quasato.locker.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.SliderLayout
import com.lorrenia.quasato.locker.LockScreenPresenter
import com.lorrenia.quasato.locker.LockScreenView
import com.lorrenia.quasato.locker.adapter.LockeContentAdapter
import com.lorrenia.quasato.locker.presenter.LockerContentPresenter

class LockScreenFragment : MVPFragment<LockScreenPresenter, LockScreenView>(), LockScreenView, SliderLayout.OnSliderListener, PageSourceProvider {

    /**
     * Read from the arguments in onCreate and stays 0 when there are none; createPresenter passes
     * it on, so the presenter only sees the argument if it is created after onCreate.
     */
    private var mType = 0
    /**
     * Set in onAttach and cleared in onDetach; the safe calls make callbacks after detach do
     * nothing.
     */
    private var mListener: LockScreenListener? = null

    private val mLytRoot: SliderLayout by bindView(R.id.bxw)
    private val mImgWallpaper: ImageView by bindView(R.id.b_i)
    private val mImgSetting: ImageView by bindView(R.id.b7z)
    private val mRecycleView: RecyclerView by bindView(R.id.bs2)

    private var mLockContentAdapter: LockeContentAdapter? = null

    /**
     * Built by setUpPopMenu during initView, which runs right after initSetting in onViewCreated,
     * so it exists by the time the icon can be tapped.
     */
    private var mPopup: ItemPopupMenu? = null

    private fun initSetting() {
        mImgSetting.setOnClickListener {
            // Item 0's label is set on every tap, just before the popup opens below the icon.
            mPopup?.setItemText(0, getString(R.string.b_y))
            mPopup?.showAsDropDown(mImgSetting)

            AppEventLogger.getInstance().trackClick("lockscreen", "setting", "", null)
        }
    }

    private fun initView() {
        mLockContentAdapter = LockeContentAdapter(requireContext(), getCurrentPageName(), getSourceName())
        mLockContentAdapter?.setCallback(object : LockeContentAdapter.ContentCallback {
            // Primary actions are only forwarded; secondary actions are forwarded and also logged
            // as a recommend click.
            override fun onPrimaryAction(url: String?) {
                mListener?.goAction(url)
            }

            override fun onSecondaryAction(url: String?) {
                mListener?.goAction(url)
                val params = hashMapOf<String, Any>()
                // A null URL is still forwarded but logged without the action_url key.
                if (url != null) {
                    params["action_url"] = url
                }
                AppEventLogger.getInstance().trackClick("lockscreen", "recommend", "", params)
            }

        })
        with(mRecycleView) {
            layoutManager = LinearLayoutManager(this@LockScreenFragment.context)
            itemAnimator = DefaultItemAnimator()
            adapter = mLockContentAdapter
        }
        setUpPopMenu()
    }

    private fun setUpPopMenu() {
        mPopup = ItemPopupMenu(context).also {
            // One blank item; its label is filled in later by the settings icon's click handler.
            it.addItem(ItemPopupMenu.MenuItem())
            it.setOnItemClickListener { parent, view, position, id ->
                mPopup?.dismiss()
                // Position 0 is the only item, the screen-setting entry; other positions do
                // nothing.
                when (position) {
                    0 -> {
                        showScreenSettingDialog()
                    }
                }
            }

        }
    }

    private fun showScreenSettingDialog() {
        SMAlertDialog.Builder(requireContext()).apply {
            setTitleRes(R.string.b_x)
            setMessageFromRes(R.string.b_w)
            setCancelableAndTouch(true)
            // The positive button only dismisses and logs a cancel; the negative button asks the
            // host to turn the locker off.
            setPositiveButtonWithListener(R.string.app_d, CancelClickListener)
            setNegativeButtonWithListener(R.string.a3) { dialog, _ ->
                mListener?.turnOffLocker()
                dialog.dismiss()
                AppEventLogger.getInstance().trackClick("lockscreen", "window:apply", "", null)
            }
        }.show2().setCanceledOnTouchOutside(true)

        // Logged once each time the dialog is shown, whichever button is pressed later.
        AppEventLogger.getInstance().trackShow("lockscreen", "window", "", null)
    }

    override fun createPresenter(): LockScreenPresenter = LockerContentPresenter(mType)

    override fun getCurrentPageName(): String {
        return "lockscreen"
    }

    override fun getSourceName(): String {
        return "lockscreen"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement LockScreenListener throws at attach time.
        if (context is LockScreenListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getInt(START_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.apw, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onSlider(view: SliderLayout?, dir: Int, finished: Boolean) {
        // Direction and in-progress slides are ignored; only a finished slide closes the host
        // activity.
        if (finished) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created before loadContent, so a presenter that calls back at once finds
        // it in place instead of its data being dropped.
        mLytRoot.onSliderListener = this
        initSetting()
        initView()

        presenter().loadContent()
    }

    private fun startJumpActivity() {
        Intent(App.INSTANCE, LockScreenActivity2::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(it)
        }
    }

    override fun showContentView(data: List<Any>) {
        // The whole list is handed to the adapter; before initView runs, the call does nothing.
        mLockContentAdapter?.commitData(data)
    }

    override fun showWallpaper(wallpaper: Bitmap) {
        mImgWallpaper.setImageBitmap(wallpaper)
    }

    override fun updateContentItem(index: Int) {
        // Refreshes one row by position, so index must match the list last committed.
        mLockContentAdapter?.notifyItemChanged(index)
    }

    companion object {
        private const val START_TYPE = "type"

        /**
         * Storing the type in arguments lets it survive fragment recreation, unlike a constructor
         * parameter.
         */
        fun newInstance(type: Int): LockScreenFragment {
            val fragment = LockScreenFragment()
            val args = Bundle()
            args.putInt(START_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Callbacks the host activity must provide; onAttach enforces this.
     */
    interface LockScreenListener {
        fun goAction(url: String?)
        fun turnOffLocker()
    }
}
