/*
 * Full-screen pager for browsing report screenshots. newInstance packs the URL list and starting
 * index into arguments, onCreate reads them back, and onViewCreated builds the pager, jumps to the
 * start page and shows a position/total indicator. PhotoPagerAdapter creates one ImageView per
 * page, loads its URL through GlideHelper and hands back the view itself as the page key.
 * initAdapter must run before updateIndicator, because the indicator reads its count from the
 * adapter that initAdapter creates.
 */
package com.lorrenia.quasato.reported

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import java.util.Locale

class ShotBrowseFragment : BaseFragment() {
    private val mPhotoPager: ViewPager by ViewFinder.bindFragmentView(this, R.id.fh)
    private val mTxtIndicator: TextView by ViewFinder.bindFragmentView(this, R.id.fg)
    private val mArguments: Bundle? by lazy { getArguments() }
    private var mTotalPhotos: ArrayList<String>? = null
    private var mCurrentPosition: Int? = 0
    private var mPhotoPagerAdapter: PagerAdapter? = null
    private val mChooseTv: TextView by ViewFinder.bindFragmentView(this, R.id.ff)

    init {
        AppMethodBeat.i(54607)
        AppMethodBeat.o(54607)
    }

    private fun initAdapter() {
        AppMethodBeat.i(54605)
        // The choose label from the layout is not used in this browser.
        mChooseTv.visibility = View.GONE
        mPhotoPagerAdapter = PhotoPagerAdapter()
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded while swiping.
        mPhotoPager.offscreenPageLimit = 3
        mPhotoPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                AppMethodBeat.i(54601)
                updateIndicator(position)
                AppMethodBeat.o(54601)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        AppMethodBeat.o(54605)
    }

    private fun updateIndicator(curPos: Int) {
        AppMethodBeat.i(54606)
        // Locale.ENGLISH keeps the digits ASCII. For example, page index 1 of 3 photos shows 2/3.
        mTxtIndicator.text = java.lang.String.format(Locale.ENGLISH, "%1\$d/%2\$d", curPos + 1, mPhotoPagerAdapter!!.count)
        AppMethodBeat.o(54606)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(54600)
        super.onCreate(savedInstanceState)
        // Without arguments the list stays null and the adapter reports zero pages.
        mTotalPhotos = if (mArguments != null) mArguments!!.getStringArrayList("photos") else null
        // getInt returns 0 when the key is missing, so the start page falls back to the first.
        mCurrentPosition = if (mArguments != null) mArguments!!.getInt("current") else null
        AppMethodBeat.o(54600)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(54602)
        val view: View? = inflater.inflate(R.layout.rh, container, false)
        AppMethodBeat.o(54602)
        return view
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(54603)
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        mPhotoPager.adapter = mPhotoPagerAdapter
        // Jumps without animation. setCurrentItem fires onPageSelected only when the page actually
        // changes, so the next line sets the indicator for the initial page.
        mPhotoPager.setCurrentItem(if (mCurrentPosition != null) mCurrentPosition!! else 0, false)
        updateIndicator(mPhotoPager.currentItem)
        AppMethodBeat.o(54603)
    }

    public override fun onDestroyView() {
        AppMethodBeat.i(54613)
        super.onDestroyView()
        AppMethodBeat.o(54613)
    }

    private inner class PhotoPagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            AppMethodBeat.i(54590)
            // A null list counts as zero pages.
            val count: Int = if (this@ShotBrowseFragment!!.mTotalPhotos != null) this@ShotBrowseFragment!!.mTotalPhotos!!.size else 0
            AppMethodBeat.o(54590)
            return count
        }

        public override fun isViewFromObject(view: View, `object`: Any): Boolean {
            AppMethodBeat.i(54592)
            // instantiateItem returns the ImageView itself as the key, so an identity check
            // matches a page to its view.
            val isFrom: Boolean = view === `object`
            AppMethodBeat.o(54592)
            return isFrom
        }

        public override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            AppMethodBeat.i(54599)
            // The key is the page's ImageView, so it can be removed directly; pages that move
            // beyond the offscreen limit go through here.
            container.removeView(`object` as View)
            AppMethodBeat.o(54599)
        }

        public override fun instantiateItem(container: ViewGroup, position: Int): Any {
            AppMethodBeat.i(54596)
            val iv = ImageView(container.context)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            val url: String = this@ShotBrowseFragment!!.mTotalPhotos!!.get(position)
            // Added to the container here, because PagerAdapter expects instantiateItem to attach
            // the page view it returns.
            container.addView(iv)
            GlideHelper.withContext(container.context)
                    .loadUrl(url)
                    .into(iv)
            AppMethodBeat.o(54596)
            return iv
        }
    }

    companion object {
        /**
         * position is the index shown first; onCreate reads the list and index back under "photos"
         * and "current".
         */
        fun newInstance(mPhotos: ArrayList<String>, position: Int): ShotBrowseFragment {
            AppMethodBeat.i(54604)
            val fragment: com.lorrenia.quasato.reported.ShotBrowseFragment = ShotBrowseFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("photos", mPhotos)
            bundle.putInt("current", position)
            fragment.setArguments(bundle)
            AppMethodBeat.o(54604)
            return fragment
        }
    }

}
