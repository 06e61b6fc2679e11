/*
 * Shows the user's songs in a two-page pager with a tab strip: page 0 is a subpage list set up
 * with a single tab entry, and page 1 is the downloads page. initView picks the starting page from
 * the hosting activity's intent and from the network state. It passes that index to the adapter as
 * its first primary load position, binds the strip to the pager, and then selects the page.
 */
package com.lorrenia.quasato.sing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.mvvm.base.BaseFragment
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.FragmentPagerAdapterEx
import com.lorrenia.quasato.databinding.FragmentSingMySongsBinding
import com.lorrenia.quasato.fragment.SingDownloadFragment
import com.lorrenia.quasato.sing.bean.TabBean
import java.util.concurrent.CopyOnWriteArrayList

class SingMySongsFragment : BaseFragment<FragmentSingMySongsBinding>() {
    override fun getLayout(inflater: LayoutInflater, group: ViewGroup?) = createBinding(
        inflater, group
    )

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val activity = requireActivity()
        // Starts at TAB_NO_ALL (0); both branches below can only move it to 1, the
        // TAB_NO_DOWNLOADED position.
        var curTab = 0
        val bundle = activity.intent.extras
        // Open the downloaded tab when it is requested or when there is no network
        if (bundle != null && "downloaded" == bundle.getString("tab")) {
            curTab = 1
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                curTab = 1
            }
        }
        // The same index goes to the adapter and to currentItem, so the page the adapter treats as
        // the first to load is the page that is shown.
        binding.vpgPager.adapter = PagerAdapter(childFragmentManager, curTab)
        binding.vtbPager.setViewPager(binding.vpgPager)
        binding.vpgPager.currentItem = curTab
    }

    protected fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSingMySongsBinding {
        return FragmentSingMySongsBinding.inflate(inflater, container, false)
    }

    /**
     * Builds the page fragment for a position when getItem is called, while the titles are read
     * once when the adapter is built.
     */
    class PagerAdapter(fm: FragmentManager, firstPrimaryLoadPos: Int) :
        FragmentPagerAdapterEx(fm, firstPrimaryLoadPos) {
        private val titles: Array<String>

        override fun getItem(position: Int): Fragment {
            return when (position) {
                TAB_NO_ALL -> {
                    val fragment: SingSubpageFragment = SingSubpageFragment.newInstance()
                    // The list page gets exactly one tab, wrapped in a copy-on-write list, and is
                    // told that its own position is TAB_NO_ALL.
                    val tabBean = TabBean(
                        ResourceUtils.getString(R.string.bfz),
                        "my_songs",
                        0,
                        false,
                        "my_songs"
                    )
                    fragment.prepare(
                        CopyOnWriteArrayList(arrayOf(tabBean)),
                        TAB_NO_ALL
                    )
                    return fragment
                }
                TAB_NO_DOWNLOADED -> SingDownloadFragment.newInstance()
                else -> SingSubpageFragment.newInstance()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Positions past the end of the title array get an empty title instead of throwing;
            // e.g. if the array held one entry, position 1 would get "".
            return titles.getOrElse(position) { "" }
        }

        override fun getCount(): Int {
            // Fixed at two pages, matching TAB_NO_ALL and TAB_NO_DOWNLOADED, so the pager only
            // asks for positions 0 and 1.
            return 2
        }

        init {
            titles = ResourceUtils.getStringArray(R.array.bl)
        }
    }

    companion object {
        private const val TAG = "SingMySongsFragment"

        const val TAB_NO_ALL = 0

        const val TAB_NO_DOWNLOADED = 1

        fun newInstance(): SingMySongsFragment {
            return SingMySongsFragment()
        }
    }
}
