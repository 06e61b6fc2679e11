/*
 * Merges three feeds (followed, family and recommended lives) into one list with section titles.
 * getRequestObservable zips the three requests and turns each failure into an empty LiveData, so
 * one failed call does not fail the zip. filterData removes duplicates by live_id with priority
 * follow > family > hotRec and concatenates the lists, recording where the family and hotRec
 * sections start in familyTitlePos and hotRecTitlePos. dispatchData inserts title and tip rows at
 * positions derived from those fields, so filterData must run before each dispatchData. Paging is
 * switched off and every load replaces the whole list.
 */
package com.lorrenia.livelib.presenter

import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveCommentTitleBean
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.bean.LiveListEmptyBean
import com.lorrenia.livelib.contract.LiveListView
import com.lorrenia.livelib.event.LiveModelPosition
import com.lorrenia.livelib.network.HttpClient
import com.lorrenia.quasato.live.model.LiveModel
import io.reactivex.Observable

/**
 * Live大厅tab關注的Presenter类
 *
 */
class LiveHallFollowPresenter(categoryID: String, view: LiveListView, source: String) : LiveHallBasePresenter(categoryID, view, source) {

    /**
     * The three lists keep the last deduplicated result, so handlerFreshEvent can rebuild the view
     * without a new request.
     */
    private var followListData: List<LiveModel>? = null
    private var familyListData: List<LiveModel>? = null
    private var hotRecListData: List<LiveModel>? = null
    /**
     * 关注的Family直播的标题的位置
     */
    private var familyTitlePos = -1

    /**
     * 真人推荐标题的位置
     */
    private var hotRecTitlePos = -1

    override fun getRequestObservable(page: Int): Observable<LiveDataBean.LiveData> {
        // The zip emits only after all three sources emit; the onErrorReturn on each source keeps
        // one failing feed from cancelling the others.
        return Observable.zip(HttpClient.getFollowLives().onErrorReturn { LiveDataBean.LiveData() }, HttpClient.getFamilyLives().onErrorReturn { LiveDataBean.LiveData() }, HttpClient.getHotRecUserLives().onErrorReturn { LiveDataBean.LiveData() }) { followData, familyData, hotRecData ->
            filterData(followData.lives, familyData.lives, hotRecData.lives)
        }.compose(CacheTransformers.applyNetworkSchedulers())
    }


    /**
     * 网络数据处理方法
     */
    private fun filterData(followData: List<LiveModel>?, familyData: List<LiveModel>?, hotRecData: List<LiveModel>?): LiveDataBean.LiveData {
        val models = ArrayList<LiveModel>()
        this.followListData = followData
        this.familyListData = familyData
        this.hotRecListData = hotRecData
        // Positions are reset on every call, so a section that ends up empty keeps -1 and gets no
        // title.
        familyTitlePos = -1
        hotRecTitlePos = -1
        if (!CollectionUtils.isCollectionEmpty(followListData)) {
            //关注是优先级最高的，需要删除下方信息中的相关信息
            this.familyListData = familyListData?.filter { !isContainByLiveId(followListData, it.live_id) }
            this.hotRecListData = hotRecListData?.filter { !isContainByLiveId(followListData, it.live_id) }
        }
        if (!CollectionUtils.isCollectionEmpty(familyListData)) {
            //Family的信息优先级居次，删除推荐中的相关信息
            this.hotRecListData = hotRecListData?.filter { !isContainByLiveId(familyListData, it.live_id) }
        }

        //依次添加
        this.followListData?.let {
            // filterEndLive works on the stored list in place, before the emptiness check. A list
            // it empties therefore adds nothing, and its title position stays -1, matching the
            // stored list that dispatchData later checks.
            filterEndLive(it as ArrayList<LiveModel>)
            if (!it.isEmpty()) models.addAll(it)
        }
        this.familyListData?.let {
            filterEndLive(it as ArrayList<LiveModel>)
            if (!it.isEmpty()) {
                // The position is the section's start index in models, before any title rows
                // exist; dispatchData shifts it to account for the rows it inserts.
                familyTitlePos = models.size
                models.addAll(it)
            }
        }
        this.hotRecListData?.let {
            filterEndLive(it as ArrayList<LiveModel>)
            if (!it.isEmpty()) {
                hotRecTitlePos = models.size
                models.addAll(it)
            }
        }

        val liveData = LiveDataBean.LiveData()
        liveData.lives = models
        return liveData
    }

    /**
     * 通过liveId判断指定的数据是否包含在给定的列表中
     */
    private fun isContainByLiveId(data: List<LiveModel>?, id: Long): Boolean {

        data?.let {
            for (item in it) {
                if (item.live_id == id) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * 关注列表是否为空
     */
    private fun isEmptyFollowList() = CollectionUtils.isCollectionEmpty(followListData)

    /**
     * 获取的三个列表（follow，family，hotRec）是否同时为空
     */
    private fun isEmptyList(): Boolean {
        return (CollectionUtils.isCollectionEmpty(followListData)
                && CollectionUtils.isCollectionEmpty(familyListData)
                && CollectionUtils.isCollectionEmpty(hotRecListData))
    }

    /**
     * A non-null response always returns true; when all three lists are empty, the view is
     * refreshed with a cleared list.
     */
    override fun dispatchData(liveData: LiveDataBean.LiveData?): Boolean {
        if (liveData == null) return false

        mMultiList.clear()

        //处理标题
        if (!isEmptyList()) {
            //有数据才需要添加顶部数据
            mMultiList.add(LiveCommentTitleBean(ResourceUtils.getString(R.string.live_follow_my_follow_new)))
            if (isEmptyFollowList()) {
                //关注为空，添加提示行
                mMultiList.add(LiveListEmptyBean(ResourceUtils.getString(R.string.live_follow_not_follow_tip_new, "")))
                // The tip row pushes every later section down one more row. Only set positions
                // shift, so -1 still means no section.
                familyTitlePos += if (familyTitlePos == -1) 0 else 1
                hotRecTitlePos += if (hotRecTitlePos == -1) 0 else 1
            }
            //添加内容
            mMultiList.addAll(liveData.lives)

            //有Family的数据，添加家族推荐的标题
            var offset = 0
            if (familyTitlePos != -1 && !CollectionUtils.isCollectionEmpty(familyListData)) {
                // The +1 skips the follow title at index 0. Example: with 2 follow, 3 family and 1
                // hotRec item, familyTitlePos=2 and the family title lands at index 3 after the
                // follow title and the two follow items.
                mMultiList.add(familyTitlePos + 1, LiveCommentTitleBean(ResourceUtils.getString(R.string.live_follow_my_family_new)))
                if (!CollectionUtils.isCollectionEmpty(hotRecListData)) {
                    // 跳过关注标题和家族标题
                    offset += 2
                }
            } else if (!CollectionUtils.isCollectionEmpty(hotRecListData)) {
                // Without a family section only the follow title precedes it. For example, 2
                // follow and 1 hotRec item give a hotRec title at 2+1=3.
                offset += 1
            }
            // When hotRecTitlePos is -1, hotRecListData is empty, so the offset is 0 and the -1
            // stays.
            hotRecTitlePos += offset
            //有热门推荐的数据，添加对应标题
            if (hotRecTitlePos != -1) {
                mMultiList.add(hotRecTitlePos, LiveCommentTitleBean(ResourceUtils.getString(R.string.live_follow_hot_rec_new)))
            }
        }

        refreshView(mMultiList)
        return true
    }

    /**
     * 关注大厅处理Freshevent逻辑特殊，因此需要把相应的逻辑写在这个里面
     */
    override fun handlerFreshEvent(event: LiveModelPosition) {
        val liveData = event.liveModel
        if (liveData != null) {
            // filterData is run again on the already-filtered stored lists, which recomputes the
            // title positions before dispatchData rebuilds mMultiList.
            dispatchData(filterData(followListData, familyListData, hotRecListData))
            updateStaticLiveModel(liveData, event.position)
        }
    }

    override fun getRequestType(): Short = 4

    /** 不开放分页加载功能  */
    override fun isNeedLoadMore() = false

    override fun loadMore() {
        // do nothing
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            loadData()
        } else if (isNeedReStartLoad) {
            mView.showRecyRefViewAndLoadData()
        }
    }
}
