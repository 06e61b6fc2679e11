/*
 * Builds the history section of the live hall: each fetched page is merged into one list of
 * still-live rooms followed by closed rooms, with section titles inserted at computed positions.
 * getRequestObservable maps every response through filterData, which rebuilds the merged list and
 * records the two title indexes in fields. dispatchData later reads those fields to place the
 * titles, so it must handle the same response that filterData last processed. Closed entries are
 * turned into LiveModel objects flagged as closed, so one list can hold both kinds.
 */
package com.lorrenia.livelib.presenter

import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveCommentTitleBean
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.contract.LiveListView
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.user.model.AnchorLevelModel
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Desc: 直播大厅的历史 Presenter
 */
class LiveHallHistoryPresenter(categoryID: String, view: LiveListView, source: String) : LiveHallBasePresenter(categoryID, view, source) {

    /**
     * 当前正在直播的分区标题索引
     */
    private var currentLivingTitlePos = -1

    /**
     * 已关闭的直播分区标题索引
     */
    private var closedLiveTitlePos = -1

    /**
     * 正在直播的数据
     */
    private var livingListData: List<LiveModel>? = null

    /**
     * 已关闭的数据
     */
    private var closeListData: List<LiveModel>? = null

    private fun filterData(liveData: LiveDataBean.LiveData): LiveDataBean.LiveData {
        val liveList: MutableList<LiveModel> = mutableListOf()
        var lives: MutableList<LiveModel> = mutableListOf()

        // Both indexes are reset on every response; -1 means that title is left out.
        currentLivingTitlePos = -1
        closedLiveTitlePos = -1

        if (liveData.livingList != null) {
            // Any non-null living list, even an empty one, puts the living title at index 0;
            // dispatchData also checks that the list is non-empty.
            currentLivingTitlePos++
            livingListData = liveData.livingList
            liveList.addAll(livingListData!!)
        }

        liveData.closedList?.let {
            for (closedLiveBean in liveData.closedList) {
                // Each closed entry becomes a LiveModel with isCloseModel set, carrying its name,
                // owner uid, level icon and cover image.
                val closeLiveModel = LiveModel()
                closeLiveModel.name = closedLiveBean.name
                closeLiveModel.isCloseModel = true
                closeLiveModel.creator = LiveUserModel().apply {
                    anchorLevelModel = AnchorLevelModel().apply {
                        levelIconUrl = closedLiveBean.coverLevel
                        isOpenAnchorLevel = true
                    }
                    uid = closedLiveBean.roomOwnerId
                    // Sets the cover on the outer model, not on the user being built.
                    closeLiveModel.live_photo = closedLiveBean.coverImg
                }

                lives.add(closeLiveModel)
            }
            closeListData = lives
            liveList.addAll(closeListData!!)
        }

        if (!lives.isEmpty()) {
            // 当前正在直播的数量为0
            if (currentLivingTitlePos == -1 || isEmptyLivingList()) {
                // With no living rows no living title is added, so the closed title goes to index
                // 0.
                closedLiveTitlePos++
            } else {
                // Example: 3 living and 2 closed give a liveList size of 5, so 5 - 2 + 1 = 4; once
                // the living title is inserted at 0, index 4 falls right after the third living
                // room. The + 1 counts that title.
                closedLiveTitlePos = liveList.size - lives.size + 1 // 已关闭的视频标题索引加到正在直播末尾
            }
        }
        // The returned object holds the merged list as lives plus the original living list;
        // closedList is not carried over.
        lives = liveList

        val liveDataCache = LiveDataBean.LiveData().apply {
            this.lives = lives
            this.livingList = liveData.livingList
        }
        return liveDataCache
    }

    /**
     * 返回正在直播的数据是否为空
     */
    private fun isEmptyLivingList(): Boolean {
        return CollectionUtils.isCollectionEmpty(livingListData)
    }

    /**
     * 返回已关闭的数据是否为空
     */
    private fun isEmptyClosedList(): Boolean {
        return CollectionUtils.isCollectionEmpty(closeListData)
    }

    override fun dispatchData(liveData: LiveDataBean.LiveData?): Boolean {
        if (liveData == null) {
            return false
        }
        // mMultiList is rebuilt from scratch for each response.
        mMultiList.clear()
        if (liveData.lives != null && !liveData.lives.isEmpty()) {
            mMultiList.addAll(liveData.lives)

            /*******   添加标题  */
            // 有正在直播的内容
            if (!isEmptyLivingList() && currentLivingTitlePos != -1) {
                // The living title must be inserted first, because closedLiveTitlePos already
                // counts it.
                mMultiList.add(currentLivingTitlePos, LiveCommentTitleBean(ResourceUtils.getString(R.string.live_history_living)))
            }
            // 有已经关闭的内容
            if (!isEmptyClosedList() && closedLiveTitlePos != -1) { // 已关闭的标题存在
                mMultiList.add(closedLiveTitlePos, LiveCommentTitleBean(ResourceUtils.getString(R.string.live_history_closed)))
            }
        }
        // refreshView is called even when lives is null or empty, so the view then gets an empty
        // list.
        refreshView(mMultiList)
        return true
    }

    override fun getRequestObservable(page: Int): Observable<LiveDataBean.LiveData> {
        // filterData runs inside map on each response before the cache transformer is applied, so
        // the title fields reflect the latest fetched page.
        return LiveApiRepository.fetchLiveHistoryCategoryData(page)
                .map(Function { liveData: LiveDataBean.LiveData ->
                    filterData(liveData)
                })
                .compose(CacheTransformers.defaultTransformer())
    }

    override fun getRequestType(): Short = 18

    /**
     * On the first call this presenter loads data itself; later calls reload through the view only
     * when isNeedReStartLoad is set.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            // 初次加载
            loadData()
        } else {
            // 再次加载
            if (isNeedReStartLoad) {
                mView.showRecyRefViewAndLoadData()
            }
        }
    }
}
