/*
 * Family moment list page within the trend tabs, with a post-count header row kept above the
 * moments. The factory stores the tab key and an optional in-family flag in the arguments.
 * onCreate subscribes to three bus events. A tweet deletion lowers both the count and the header.
 * Tag info for this page opens the top-setting dialog. A sticky top event updates one moment's pin
 * flag. Shield and top actions from list items go through the FamilySingPage presenter; shielding
 * first asks for confirmation in a dialog.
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
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.base.TrendListPresenter
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.component.TrendFamilySingComponent
import com.lorrenia.quasato.trend.dial.FamilyTopingSetDialog
import com.lorrenia.quasato.family.page.FamilySingPage
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import com.lorrenia.quasato.view.common.CommonLegoAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

class FamilySingFragment : TrendSubFragment(), FamilyTopingSetDialog.OnItemClickListener {

    /**
     * set to true each time showModels runs.
     */
    var hasLoadData = false
    /**
     * filled from the arguments in onCreate; false when the flag or the arguments are absent.
     */
    var isInFamily: Boolean = false

    /**
     * built once with a zero count, then reused, so its totalCount carries over between list loads
     * and deletion events.
     */
    private val headerModel: MomentsHeaderCountViewModel by lazy(HeaderModelFactory)

    override fun getSubPageName(): String = "family_main_sing"

    override fun getInteractionPageName(): String = "family_main_cover"

    override fun isForProfile(): Boolean = false


    companion object {
        private const val IS_IN_FAMILY = "is_in_family"

        /**
         * the flag is only written when non-null, so a null isInFamily reads back as false in
         * onCreate.
         */
        fun newInstance(key: String?, isInFamily:Boolean?): FamilySingFragment {
            val dynamicFragment = FamilySingFragment()
            val bundle = Bundle()
            val trendTabCategory: TrendTabCategory = TrendDiyCategory()
            trendTabCategory.key = key
            bundle.putParcelable("trend_tabs", trendTabCategory)
            isInFamily?.let {
                bundle.putBoolean(getIsInFamilyKey(), it)
            }
            dynamicFragment.arguments = bundle
            return dynamicFragment
        }

        fun getIsInFamilyKey() = IS_IN_FAMILY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isInFamily = arguments?.getBoolean(IS_IN_FAMILY) ?: false
        super.onCreate(savedInstanceState)
        // on each deleted tweet the presenter count drops by one (null stays null) and so does the
        // header, e.g. 5 becomes 4, then the list is redrawn.
        addDispose(
            RxEventBus.getInstance().observe(DeleteTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    (presenter() as TrendListPresenter).postNum =
                        (presenter() as TrendListPresenter).postNum.let { it?.minus(1) }
                    headerModel.totalCount = headerModel.totalCount - 1
                    notifyDataSetChanged()
                }
        )
        addDispose(
                RxEventBus.getInstance().observe(FamilyTagInfo::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // only tags whose url equals this page's sub page name open the
                            // dialog; a null selected counts as not topped.
                            if (it.url == subPageName) {
                                showTopSetDialog(it.label, it.selected == true)
                            }
                        }
        )
        addDispose(RxEventBus.getInstance().observeSticky(FamilyMomentTopEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // sticky top events meant for other pages are ignored.
                    if (it.pageName != subPageName) return@subscribe
                    // the list may not be loaded yet, so retry a little later
                    if(mAdapter.data.isNullOrEmpty()) {
                        MainHandler.postDelayed({
                            notifyDataPinChanged(it.smId, it.isTop)
                        }, 1000)
                    } else {
                        notifyDataPinChanged(it.smId, it.isTop)
                    }

                })
    }

    /**
     * changes only the first tweet model with a matching tweetId and redraws just that model; with
     * no match nothing happens.
     */
    fun notifyDataPinChanged(smId: String?, isTop: Boolean) {
        mAdapter.data.firstOrNull {
            it is TrendBaseTweetViewModel && it.tweetBean?.tweetId == smId
        }?.run {
            (this as TrendBaseTweetViewModel).isTop = isTop
            mAdapter.notifyModelChanged(this)
        }
    }

    override fun createPresenter(): BaseTrendPresenter {
        return FamilySingPage()
    }

    override fun setLegoAdapter(): CommonLegoAdapter {
        val adapter = super.setLegoAdapter()
        // adds the family component, given this tab's key, on top of the base registrations.
        adapter.register(TrendFamilySingComponent(mTrendTab?.key))
        return adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ws, container, false)
    }

    override fun showLoading() {
        mContentContainer.showLoading()
    }

    override fun showError(message: String, reloadMessage: String?, haveNoContent: Boolean?) {
        // every error, whatever its message, shows the no-data state.
        showNoData()
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        // a null count counts as 0, so no header is added. With 12 posts and 10 models, a header
        // showing 12 goes in at index 0, giving 11 rows.
        val postNum = (presenter() as TrendListPresenter).postNum ?: 0
        if (models.isNotEmpty() && postNum > 0) {
            headerModel.totalCount = postNum
            (models as ArrayList<Any>).add(0, headerModel)
        }
        hasLoadData = true
        super.showModels(models, anim)
    }

    override fun onPrimary(isFirstTime: Boolean) {
        super.onPrimary(isFirstTime)
        // a visit is logged on every primary call, not only the first.
        AppEventLogger.getInstance().trackVisit(subPageName, null, null, null)
    }

    override fun clickShieldItem(smId: String?, shieldTipStr: String) {
        // no dialog when the context is gone or there is no tip text.
        if (!ActivityStateUtils.isContextAlive(context) || TextUtils.isEmpty(shieldTipStr)) return
        // the first button only closes the dialog. The second asks the presenter to shield the
        // moment and logs the click; it does neither when smId is null.
        DialogUtils.createMessageDialog(context!!, "", shieldTipStr, ResourceUtils.getString(R.string.feed_b), DismissOnClickListener, ResourceUtils.getString(R.string.d22), DialogInterface.OnClickListener { dialog, which ->
            context?.let {
                (presenter() as FamilySingPage).shieldFamilyMoment(smId ?: return@OnClickListener)
                AppEventLogger.getInstance().trackClick("family_main", "del_cover_btn", null, null)
            }
        })?.show()
    }

    override fun clickTopingItem(smId: String?, isTop: Boolean, model: Int) {
        (presenter() as FamilySingPage).setTop(smId, isTop, model)
    }

    private fun showTopSetDialog(id: String?, toping: Boolean = false) {
        // the dialog only opens while the fragment is visible to the user, and uses the sub page
        // name as its tag.
        if (userVisibleHint) {
            FamilyTopingSetDialog(id, toping, this, 3).showAllowingStateLoss(childFragmentManager, subPageName)
        }

    }
}
