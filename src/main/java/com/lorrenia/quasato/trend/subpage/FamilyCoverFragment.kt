/*
 * Shows a family's cover feed as a trend sub-page, built on TrendSubFragment with a
 * FamilyCoverPage presenter that gets the membership flag from the fragment arguments. onCreate
 * subscribes to three event-bus streams on the main thread. Tweet deletions lower the post count
 * and the header total. FamilyTagInfo events whose url matches this page open the pin dialog, and
 * pin events update the pinned state of the matching tweet in the adapter. showModels puts a count
 * header at the top of a non-empty list when the presenter reports a positive post count, and the
 * dialog callbacks pass pin and removal actions back to the presenter.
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
import com.lorrenia.quasato.family.page.FamilyCoverPage
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.trend.base.BaseTrendPresenter
import com.lorrenia.quasato.trend.base.TrendListPresenter
import com.lorrenia.quasato.trend.bean.MomentsHeaderCountViewModel
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.dial.FamilyTopingSetDialog
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import com.lorrenia.framework.utils.view.isContextAlive

/**
 * @Desc: 家族－封面页
 */
class FamilyCoverFragment : TrendSubFragment(), FamilyTopingSetDialog.OnItemClickListener {

    /**
     * The event handlers compare this name with FamilyTagInfo.url and
     * FamilyMomentTopEvent.pageName, so only events aimed at this page act here; it also tags the
     * visit log and the pin dialog.
     */
    override fun getSubPageName(): String = "family_main_cover"


    var isInFamily = false

    /**
     * One header instance is created on first use with a count of 0 and reused across loads;
     * showModels sets its total and delete events lower it.
     */
    private val headerModel by lazy {
        MomentsHeaderCountViewModel(0)
    }

    var hasLoadData = false


    companion object {
        // 记录是否是在我的家族中的标识
        private const val IS_IN_FAMILY = "is_in_family"

        fun getInFamilyKey(): String {
            return IS_IN_FAMILY
        }

        // 获取指定Tag的
        fun newInstance(tag: String?, isInFamily: Boolean?): FamilyCoverFragment {
            val fragment = FamilyCoverFragment()
            val args = Bundle()
            // The tag is stored as the key of a TrendDiyCategory under "trend_tabs"; a null
            // isInFamily leaves the flag out, which onCreate then reads as false.
            val trendCategory = TrendDiyCategory().apply {
                this.key = tag
            }
            args.putParcelable("trend_tabs", trendCategory)
            if (isInFamily != null) {
                args.putBoolean(IS_IN_FAMILY, isInFamily)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the value is in place if the presenter is built there,
        // since createPresenter passes it to FamilyCoverPage. A missing key gives false.
        isInFamily = arguments?.getBoolean(IS_IN_FAMILY) ?: false
        super.onCreate(savedInstanceState)
        // 监听有时候通过删除动态导致动态数量变化
        addDispose(RxEventBus.getInstance().observe(DeleteTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The post count is nullable: a null count stays null, otherwise each deleted
                    // tweet lowers it by one, for example from 5 to 4.
                    val postNum = (presenter() as TrendListPresenter).postNum
                    (presenter() as TrendListPresenter).postNum = if (postNum == null) postNum else postNum - 1
                    headerModel.totalCount = headerModel.totalCount - 1
                    notifyDataSetChanged()
                }
        )

        addDispose(RxEventBus.getInstance().observe(FamilyTagInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { tagInfo ->
                    if (tagInfo.url == subPageName) {
                        // A null selected value is treated as not pinned.
                        showTopSetDialog(tagInfo.label, tagInfo.selected == true)
                    }
                }
        )
        // The stream is sticky, so a pin event posted before this subscription is still delivered
        // here.
        addDispose(RxEventBus.getInstance().observeSticky(FamilyMomentTopEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.pageName == subPageName) {
                        // 如果当前面板没有数据，延迟1秒后再刷新
                        if (mAdapter.data.isNullOrEmpty()) {
                            // With an empty adapter the update is tried once more after 1000 ms;
                            // if the tweet is still not in the data by then, notifyDataPinChanged
                            // finds nothing and changes nothing.
                            MainHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    notifyDataPinChanged(it.smId, it.isTop)
                                }
                            }, 1000)
                        } else {// 刷新数据
                            notifyDataPinChanged(it.smId, it.isTop)
                        }
                    }
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ws, container, false)
    }

    override fun onPrimary(isFirst: Boolean) {
        super.onPrimary(isFirst)
        AppEventLogger.getInstance().trackVisit(subPageName, null, null, null)
    }

    /**
     * Every load error ends in the no-data state; the message, action and retry flag are not used.
     */
    override fun showError(message: String, action: String?, canRetry: Boolean?) {
        showNoData()
    }

    override fun showLoading() {
        mContentContainer.showLoading()
    }

    override fun showModels(list: List<Any>, isRefresh: Boolean) {
        // A null count counts as 0. For example, a count of 12 and 8 items gives 9 rows with the
        // header at index 0 showing 12; a count of 0 or an empty list adds no header.
        val postNum = (presenter() as TrendListPresenter).postNum ?: 0
        if (list.isNotEmpty() && postNum > 0) {//不为空并且postNum>0的时候才加上header
            headerModel.totalCount = postNum
            (list as ArrayList<Any>).add(0, headerModel)
        }
        hasLoadData = true
        super.showModels(list, isRefresh)
    }

    override fun createPresenter(): BaseTrendPresenter {
        return FamilyCoverPage(isInFamily)
    }

    override fun getInteractionPageName(): String {
        return "family_main_cover"
    }

    override fun isForProfile(): Boolean = false


    private fun showTopSetDialog(smid: String?, isSelected: Boolean = false) {
        // The dialog opens only while userVisibleHint is true, so a tag event reaching a hidden
        // page is dropped.
        if (userVisibleHint) {
            (FamilyTopingSetDialog(smid, isSelected, this, 2)).showAllowingStateLoss(childFragmentManager, subPageName)
        }
    }

    /**
     * 清除某一个cover
     */
    override fun clickShieldItem(smId: String?, shieldTipStr: String) {
        // Nothing happens without a live context or with an empty tip text.
        if (ActivityStateUtils.isContextAlive(context) && !TextUtils.isEmpty(shieldTipStr)) {
            val dialog = DialogUtils.createMessageDialog(context!!, "", shieldTipStr, ResourceUtils.getString(R.string.feed_b), DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            }, ResourceUtils.getString(R.string.d22)) { _, _ ->
                if (context != null) {
                    // The first button only dismisses the dialog; this second one logs the click
                    // and asks the presenter to remove the cover, and a null smId returns from the
                    // lambda before that call.
                    AppEventLogger.getInstance().trackClick("family_main", "del_cover_btn", null, null)
                    (presenter() as FamilyCoverPage).shieldFamilyMoment(smId ?: return@createMessageDialog)
                }
            }
            dialog?.show()
        }
    }

    /**
     * 置顶动态的弹窗操作
     */
    override fun clickTopingItem(smid: String?, isSelected: Boolean, topIndex: Int) {
        (presenter() as FamilyCoverPage).setTop(smid, isSelected, topIndex)
    }


    /**
     * 对通过RxBus获取的到事件，进行相应的View数据修改
     */
    fun notifyDataPinChanged(smId: String?, isSelected: Boolean) {
        // The first tweet model whose id equals smId is taken; a null smId matches a tweet whose
        // tweetBean or tweetId is null.
        val tweetModel = mAdapter.data.find {
            it is TrendBaseTweetViewModel && it.tweetBean?.tweetId == smId
        }
        if (tweetModel != null) {
            (tweetModel as TrendBaseTweetViewModel).isTop = isSelected//切换状态
            // Only the changed model is redrawn, not the whole list.
            mAdapter.notifyModelChanged(tweetModel)
        }
    }
}
