/*
 * Shows a family's song-list feed as a sub-tab, driven by the FamilySongListPage presenter built
 * in createPresenter. In onCreate it subscribes to bus events on the main thread: tweet deletions
 * lower the post count and header, pin events flip an item's top flag, and tag events open the
 * pin/shield dialog. showModels puts a shared count header at the top when the presenter reports
 * posts. The dialog's choices come back through clickTopingItem and clickShieldItem and go to the
 * presenter; shielding asks for confirmation first. Events are matched to this page by comparing
 * their fields with getSubPageName.
 */
package com.lorrenia.quasato.trend.subpage

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.family.model.FamilyMomentTopEvent
import com.lorrenia.quasato.family.model.FamilyTagInfo
import com.lorrenia.quasato.family.page.FamilySongListPage
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.base.TrendListPresenter
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.dial.FamilyTopingSetDialog
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory
import io.reactivex.android.schedulers.AndroidSchedulers

class FamilySongListFragment : TrendSubFragment(), FamilyTopingSetDialog.OnItemClickListener {

    /**
     * One header instance is created on first use and reused across loads; only its totalCount
     * changes.
     */
    private val headerModel: MomentsHeaderCountViewModel by lazy(HeaderModelProvider)

    /**
     * Set only in showModels and never reset here.
     */
    var hasLoadData = false

    override fun getInteractionPageName(): String {
        return "family_main_cover"
    }

    /**
     * Incoming pin and tag events are compared against this name, and it also keys visit logging
     * and the dialog tag.
     */
    override fun getSubPageName(): String {
        return "family_main_song_list"
    }

    override fun isForProfile(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every deletion event lowers the presenter's postNum by one (a null stays null) and the
        // header count by one, then refreshes the list.
        addDispose(RxEventBus.getInstance().observe(DeleteTweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                (this.presenter() as TrendListPresenter).postNum = (presenter() as TrendListPresenter).postNum?.minus(1)
                headerModel.totalCount = headerModel.totalCount - 1
                notifyDataSetChanged()
            })

        addDispose(RxEventBus.getInstance().observeSticky(FamilyMomentTopEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val isCurrentPinPage = event.pageName == subPageName
                if (!isCurrentPinPage) return@subscribe
                // Pin updates need the item to be in the adapter; with no data the update is
                // deferred once instead of dropped.
                val isAdapterDataReady = mAdapter.data?.isNotEmpty() == true
                if (isAdapterDataReady) {
                    notifyDataPinChanged(event.smId, event.isTop)
                } else {
                    // the list may not be loaded yet, so retry a bit later
                    MainHandler.postDelayed(Runnable {
                        // Runs only once; if the item is still missing, notifyDataPinChanged finds
                        // no match and does nothing.
                        notifyDataPinChanged(event.smId, event.isTop)
                    }, 1000L)
                }
            })

        addDispose(RxEventBus.getInstance().observe(FamilyTagInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t ->
                if (t.url == subPageName) {
                    // The tag's label is passed as the moment id; a null selected counts as not
                    // pinned.
                    showTopSetDialog(t.label, t.selected == true)
                }
            })
    }


    /**
     * The casts to FamilySongListPage and TrendListPresenter elsewhere depend on this presenter
     * type.
     */
    override fun createPresenter(): BaseTrendPresenter {
        return FamilySongListPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ws, container, false)
    }


    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Logged each time the tab becomes primary, not only the first time.
        AppEventLogger.getInstance().trackVisit(subPageName, null, null, null)
    }

    override fun showError(message: String, reloadMessage: String?, haveNoContent: Boolean?) {
        // Any error is shown as the empty state; the message arguments are ignored.
        showNoData()
    }

    override fun showLoading() {
        mContentContainer.showLoading()
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        // A null postNum counts as 0, so no header is added. Example: postNum 12 with 5 models
        // inserts the header (totalCount 12) at index 0 and passes 6 items on.
        val count = ((presenter() as TrendListPresenter).postNum ?: 0)
        if (models.isNotEmpty() && count > 0) {
            headerModel.totalCount = count
            (models as ArrayList<Any>).add(0, headerModel)
        }
        hasLoadData = true
        super.showModels(models, anim)
    }

    override fun showNoData() {
        super.showNoData()
        // Replaces the empty-view message set by the base class.
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.a_t))
    }

    private fun showTopSetDialog(smId: String?, isTop: Boolean = false) {
        // Only the fragment currently marked visible shows the dialog; it is added to the child
        // fragment manager under subPageName.
        if (userVisibleHint) {
            FamilyTopingSetDialog(smId, isTop, this, 4)
                .showAllowingStateLoss(childFragmentManager, subPageName)
        }
    }

    /**
     * The dialog's model value is forwarded as topSerialNo.
     */
    override fun clickTopingItem(smId: String?, isTop: Boolean, model: Int) {
        (presenter() as FamilySongListPage).setTop(smId = smId, isTop = isTop, topSerialNo = model)
    }

    override fun clickShieldItem(smId: String?, shieldTipStr: String) {
        // Returns early when the context is not alive or there is no tip text to show.
        if (!ActivityStateUtils.isContextAlive(context) || TextUtils.isEmpty(shieldTipStr)) return
        // The first button only dismisses; the second logs a click and asks the presenter to
        // shield the moment.
        DialogUtils.createMessageDialog(context!!, "", shieldTipStr, ResourceUtils.getString(R.string.feed_b), DismissClickListener, ResourceUtils.getString(R.string.d22), DialogInterface.OnClickListener { _, _ ->
            context?.let {
                AppEventLogger.getInstance().trackClick("family_main", "del_duet_btn", null, null)
                (presenter() as FamilySongListPage).shieldFamilyMoment(smId ?: return@let)
            }
        })?.show()
    }

    fun notifyDataPinChanged(smId: String?, isTop: Boolean) {
        // Takes the first tweet model whose tweetId equals smId; a null smId also matches a model
        // whose tweetBean or tweetId is null.
        val preModel: TrendBaseTweetViewModel? = mAdapter.data.firstOrNull { it is TrendBaseTweetViewModel && (it.tweetBean?.let { tweetBean -> tweetBean.tweetId } == smId) } as? TrendBaseTweetViewModel
        preModel?.let {
            // Only that one model is redrawn, not the whole list.
            preModel.isTop = isTop
            mAdapter.notifyModelChanged(preModel)
        }
    }

    companion object {
        fun newInstance(diyKey: String): FamilySongListFragment {
            val page = FamilySongListFragment()
            // The diyKey is stored as a TrendDiyCategory under "trend_tabs" in the fragment
            // arguments.
            val category = TrendDiyCategory().apply { key = diyKey }
            page.arguments = Bundle().apply {
                putParcelable("trend_tabs", category)
            }
            return page
        }
    }

}
