/*
 * Loads a family's intimacy tabs and shows each tab as a swipeable page. The family id comes from
 * the hosting activity's intent extras. The presenter gets that intent and then loads the data.
 * Its callbacks switch the content container between loading, content, empty and warning states.
 * When data arrives, showData builds one sub-fragment per tab, binds the tab strip to the pager
 * and selects the tab named by the data's location. An info button, shown only when the data has a
 * tip, opens that tip in a dialog.
 */
package com.lorrenia.quasato.familylib.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyIntimacyTab
import com.lorrenia.quasato.familylib.presenter.IntimacyTabsPresenter
import com.lorrenia.quasato.familylib.view2.IntimacyPresenter
import com.lorrenia.quasato.familylib.view2.IntimacyView
import com.lorrenia.quasato.general.action.DialogUtils
import java.util.Locale

class FamilyIntimacyFragment : MVPFragment<IntimacyPresenter, IntimacyView>(), IntimacyView {

    private val mToolbar: Toolbar by bindView(R.id.d5)

    private val mTabLayout: SlidingTabLayout by bindView(R.id.b7)

    private val mViewPager: CompatibleRtlViewPager by bindView(R.id.Z6)

    private val mContentContainer
            : ContentContainer by bindView(R.id.W)

    /**
     * Stays null when the activity has no extras or no "familyId" entry. It is passed as-is to
     * every page, and each page turns null into "".
     */
    private var familyId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the activity's intent, not this fragment's arguments, so the id is found only when
        // the hosting activity was started with it.
        var bundle: Bundle? = null
        activity?.intent?.let { intent ->
            bundle = intent.extras
        }
        bundle?.let { b ->
            familyId = b.getString("familyId")
        }
    }

    override fun createPresenter(): IntimacyPresenter {
        return IntimacyTabsPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.family_N, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before loadIntimacy below, so the presenter has the intent when it loads.
        presenter().setIntent(activity?.intent)

        mToolbar.title = ResourceUtils.getString(R.string.family_r0)

        mToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        presenter().loadIntimacy()
        // Tapping the warning repeats the full load of the tab list.
        mContentContainer.setWarningClickListener {
            presenter().loadIntimacy()
        }
    }

    /**
     * Nothing is shown if the fragment has no context, if createTextDialog returns null, or if the
     * context is no longer alive.
     */
    private fun showInfoDialog(tip: String) {
        context?.let { context ->
            DialogUtils.createTextDialog(
                context,
                ResourceUtils.getString(R.string.family_q0),
                tip,
                ResourceUtils.getString(R.string.family_i).uppercase(Locale.getDefault()),
                DialogDismissListener
            )?.let { dialog ->
                if (ActivityStateUtils.isContextAlive(context)) {
                    dialog.show()
                }
            }
        }
    }

    override fun showLoading(isVisible: Boolean) {
        mContentContainer.setLoadingVisible(isVisible)
    }

    override fun showData(data: FamilyIntimacyTab) {
        mContentContainer.showContent()
        // The info button is made visible only when a tip exists. The listener captures this tip.
        data.tip?.let { tip ->
            btnInfo.visibility = View.VISIBLE
            btnInfo.setOnClickListener(InfoClickListener(tip, this))
        }

        val tabStrings = ArrayList<String>()
        val subFragments = ArrayList<Fragment>()
        val adapterData = ArrayList<String>()
        // With no tab list, the content state and tip are already applied but no pages are set up.
        val tabList = data.tabList ?: return
        tabList.forEach { tab ->
            subFragments.add(
                FamilyIntimacySubFragment.newInstance(
                    familyId,
                    tab.key,
                    tab.name
                )
            )
            // Keys are stored in page order, so a key's index here is also its page index.
            adapterData.add(tab.key)
            tabStrings.add(tab.name)
        }
        mTabLayout.setViewPager(
            mViewPager,
            tabStrings.toTypedArray(),
            childFragmentManager,
            subFragments
        )
        // Example: keys ["a","b","c"] with location "b" give index 1, so the second tab is
        // selected. A location not in the list gives -1, and the pager keeps its default page.
        data.location?.let {
            val index = adapterData.indexOf(it)
            if (index >= 0) {
                mTabLayout.currentTab = index
            }
        }
    }

    override fun showEmpty() {
        mContentContainer.showEmpty()
    }

    override fun onNetError(message: String) {
        mContentContainer.showWarningWithRetry(message)
    }

    override fun onApiError(message: String) {
        mContentContainer.showWarning(message)
    }

    /**
     * Declared here but first used in showData.
     */
    private val btnInfo: ImageView by bindView(R.id.K)

    /**
     * Holds the fragment, so clicks run showInfoDialog on the fragment that set the listener.
     */
    class InfoClickListener(private val tip: String, private val fragment: FamilyIntimacyFragment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            fragment.showInfoDialog(tip = tip)
        }
    }

    /**
     * A single shared instance, since it keeps no state. Pressing the dialog button only dismisses
     * the dialog.
     */
    private object DialogDismissListener :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
}
