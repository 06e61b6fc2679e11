/*
 * Backs a user's ranking detail list, combining a first-page ranking response with further
 * recording pages fetched by callback URL. getUserRankRecords loads the first page, resets the
 * accumulated recordings and rebuilds the list, and loadNextPage appends later pages to the same
 * recordings. Both end in setUpAdapterData, which posts the whole list to adapterModels. When a
 * response carries a callback, it is posted to checkNeedLoadNext so an observer can call
 * loadNextPage with it.
 */
package com.lorrenia.quasato.profile.rank.user

import androidx.lifecycle.MutableLiveData
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.base.mvvm.base.BaseViewModel
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.profile.bean.UserRankRspBean
import com.lorrenia.quasato.profile.rank.UserRankRecordingComponent
import com.lorrenia.quasato.profile.rank.user.repository.UserRankRepository
import com.lorrenia.quasato.profile.rank.user.repository.UserRankSuffixRepository
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

class UserRankDetailViewModel : BaseViewModel() {

    var userRankRecords: MutableLiveData<UserRankRspBean> = MutableLiveData()
    var userRankRecordsErrorModel: MutableLiveData<Pair<String,String>> = MutableLiveData()
    val userRankRecordsLoading = MutableLiveData<String>()
    var adapterModels: MutableLiveData<List<Any>> = MutableLiveData()
    var checkNeedLoadNext: MutableLiveData<String> = MutableLiveData()

    /**
     * Recordings from every loaded page, in arrival order; only getUserRankRecords clears it, so a
     * first-page reload replaces the list instead of appending to it.
     */
    private val mRankRecordingModels by lazy { ArrayList<UserRankRecordingComponent.Model>() }
    private val getUserRank by lazy { UserRankSuffixRepository() }
    private val getUserRankMore by lazy { UserRankRepository() }
    private val mLoadingMoreModel by lazy { LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.b_e)) }
    private val mNoMoreModel by lazy { NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.bh0)) }


    /**
     * Starts false, so loadNextPage does nothing until a first-page request has run; it is also
     * cleared while a next-page request is in flight, so only one page request runs at a time.
     */
    private var mIsAbleLoadMore: Boolean = false

    /**
     * Latest first-page response; its rankRecords supplies the list header, and loadNextPage keeps
     * its callback in step with the newest page.
     */
    private var mUserRankModel: UserRankRspBean? = null

    /**
     * 设置适配器数据
     */
    private fun setUpAdapterData(mUserId: String, it: UserRankRspBean?) {
        // List order is the optional rankRecords header, then the recordings, then exactly one
        // footer.
        val collection = ArrayList<Any>()
        mUserRankModel?.rankRecords?.apply {
            collection.add(this)
        }

        collection.addAll(mRankRecordingModels)

        // The footer depends on the newest response: a non-empty callback means more pages exist,
        // so a loading row is shown instead of an end marker.
        if (!it?.callback.isNullOrEmpty()) {
            collection.add(mLoadingMoreModel)
        } else if (mRankRecordingModels.isEmpty()) {
            val isCurrentUser = UserManager2.isCurrentUser(mUserId)
            // A null rankRecords or total counts as 0, so notEmpty is false. For example, the
            // current user with rankNumTotal 3 and no recordings gets R.string.d7o.
            val notEmpty = (mUserRankModel?.rankRecords?.rankNumTotal ?: 0) > 0
            val emptyMessage = if (isCurrentUser) {
                if (notEmpty) ResourceUtils.getString(R.string.d7o)
                else ResourceUtils.getString(R.string.d7p)
            } else {
                if (notEmpty) ResourceUtils.getString(R.string.d7q)
                else ResourceUtils.getString(R.string.d7n)
            }
            NoMoreDataComponent.NoMoreDataModel(emptyMessage).apply {
                collection.add(this)
            }
        } else {
            collection.add(mNoMoreModel)
        }

        adapterModels.postValue(collection)
    }

    fun loadNextPage(mUserId: String,url: String) {
        // An empty URL means there is no next page; the flag is cleared at once so repeated calls
        // are ignored until launch runs the lambda that sets it back.
        if (!mIsAbleLoadMore || url.isEmpty()) return
        mIsAbleLoadMore = false
        // The next-page URL replaces the shared request's path, so each call overwrites the
        // previous one.
        getUserRankMore.request.path = url
        launch(getUserRankMore,{
            mIsAbleLoadMore = true
        }, success = {
            mUserRankModel?.callback = it?.callback
            //更新录音排名数据源
            it?.let { data ->
                val collection = ArrayList<UserRankRecordingComponent.Model>()
                data.rankRecordingList?.forEach {
                    val recording = it.recording
                    UserRankRecordingComponent.Model(recording?.id, recording?.cover_image, it.songName, it.rankTags, recording?.publish_time).apply {
                        collection.add(this)
                    }
                }
                mRankRecordingModels.addAll(collection)
                setUpAdapterData(mUserId,data)

                if (!data.callback.isNullOrEmpty()) {
                    checkNeedLoadNext.postValue(data.callback)
                }
            }
        })
    }


    fun getUserRankRecords(mUserId: String) {
        userRankRecordsLoading.postValue("start")
        val request = getUserRank.request
        //非当前用户才传递userId，为空时自动获取当前用户的
        val currentUser = UserManager2.isCurrentUser(mUserId)
        if (!currentUser) {
            // Only another user's id goes into the suffix; an empty suffix asks for the current
            // user's own data.
            request.suffix = mUserId
        } else {
            request.suffix = ""
        }
        launch(getUserRank, {
            userRankRecordsLoading.postValue("complete")
            // Paging is enabled here, not in the success block, so loadNextPage can also work
            // after a failed first load.
            mIsAbleLoadMore = true
        }, { e -> userRankRecordsErrorModel.postValue(e) }, {
            mUserRankModel = it
            userRankRecords.postValue(mUserRankModel)

            // This runs before the null check, so a null response empties the recordings but
            // leaves the posted list unchanged.
            mRankRecordingModels.clear()
            //更新录音排名数据源
            it?.let {
                val collection = ArrayList<UserRankRecordingComponent.Model>()
                it.rankRecordingList?.forEach {
                    val recording = it.recording
                    UserRankRecordingComponent.Model(recording?.id, recording?.cover_image, it.songName, it.rankTags, recording?.publish_time).apply {
                        collection.add(this)
                    }
                }
                mRankRecordingModels.addAll(collection)

                //更新 UserPreference 排名
                if (UserManager2.isCurrentUser(mUserId)) {
                    // Only the current user's total is cached, with a missing value stored as 0.
                    UserPrefs.rankNumTotal = it.rankRecords?.rankNumTotal ?: 0
                }

                setUpAdapterData(mUserId,it)

                //判断是否需要请求下一页
                if (!it.callback.isNullOrEmpty()) {
                    checkNeedLoadNext.postValue(it.callback)
                }
            }
        })
    }
}
