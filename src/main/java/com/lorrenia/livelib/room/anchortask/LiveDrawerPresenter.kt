/*
 * Fills a drawer panel of grouped entries and pushes it to the view through
 * `IimListener.onDataShow`. `onShow` first shows any groups cached in `LiveCache`, then requests
 * fresh drawer data for the current live id. A `doOnNext` checker compares the response with the
 * cache as JSON, and only a changed response is cached, shown and broadcast as a
 * `LiveSignalEvent`. If the request fails, a single local group is built instead: fixed entries
 * for audio rooms, otherwise a noble entry plus a shop entry that loads asynchronously. Every path
 * reaches the view through `updateGroups`.
 */
package com.lorrenia.livelib.room.anchortask

import android.text.TextUtils
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.model.response.GiftShopInfoResponse
import com.lorrenia.live.network.LiveApi
import com.lorrenia.live.network.callback.ResponseCallback
import com.lorrenia.live.network.callback.ResponseSubscriber
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity
import com.lorrenia.livelib.bean.LiveDrawerItemBean
import com.lorrenia.livelib.bean.LiveDrawerListResponse
import com.lorrenia.livelib.config.LiveCache
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.event.LiveSignalEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.contract.LiveDrawerPresenterBase
import com.lorrenia.livelib.room.contract.IimListener
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LiveDrawerPresenter : LiveDrawerPresenterBase() {
    /**
     * Locally built entries for the fallback group. `buildGroups` passes this same list object
     * into the group it creates.
     */
    private val items = ArrayList<LiveDrawerItemBean>()
    /**
     * True while `loadDrawerInfos` has a request pending. Each result callback resets it before
     * doing anything else.
     */
    private var loading = false

    companion object {
        private object NeedRefreshChecker : Consumer<LiveDrawerListResponse> {

            /**
             * Sets the flag only when the cache is non-empty, comparing the new `data` and the
             * cached groups as JSON strings. With an empty cache the flag keeps whatever value the
             * response already carries.
             */
            private fun markNeedRefresh(response: LiveDrawerListResponse) {
                if (!CollectionUtils.isCollectionEmpty(LiveCache.drawerGroups)) {
                    val curResp = JsonUtils.toJson(response.data)
                    val oldResp = JsonUtils.toJson(LiveCache.drawerGroups)
                    response.isNeedRefresh = !TextUtils.equals(curResp, oldResp)
                }

            }

            override fun accept(t: LiveDrawerListResponse) {
                markNeedRefresh(t)
            }
        }
    }

    init {
        // This instance posts its own event in `onData` only after clearing `loading`, so the
        // event only refreshes instances whose request is still pending. Those instances show the
        // groups another instance just cached.
        addDisposable(RxEventBus.getInstance().observe(LiveSignalEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<LiveSignalEvent> {
                override fun accept(t: LiveSignalEvent) {
                    if (loading && !CollectionUtils.isCollectionEmpty(LiveCache.drawerGroups)) {
                        updateGroups(LiveCache.drawerGroups)
                    }
                }

            }))
    }

    /**
     * Clearing first keeps repeated failures from piling duplicate entries onto the list.
     */
    private fun rebuildItems() {
        items.clear()
        buildItems()
    }

    private fun buildItems() {
        // Audio rooms get four fixed entries in this order, with no network call.
        if (LiveRoomState.isAudioRoom()) { //音频直播间
            addItemAt(LiveDrawerItemBean.buildDefaultItem(
                ResourceUtils.getString(R.string.livelib_M3),
                R.drawable.F0,
                "sounds"))
            addItemAt(LiveDrawerItemBean.buildDefaultItem(
                ResourceUtils.getString(R.string.livelib_D0),
                R.drawable.C0,
                "effects"
            ))
            addItemAt(LiveDrawerItemBean.buildDefaultItem(
                ResourceUtils.getString(R.string.livelib_S5),
                R.drawable.E0,
                "beauty_magic"
            ))
            addItemAt(LiveDrawerItemBean.buildDefaultItem(
                ResourceUtils.getString(R.string.livelib_T5),
                R.drawable.D0,
                "filter"
            ))
        } else {
            // A null noble entry is silently skipped by `addItemAt`.
            addItemAt(buildNobleItem())
            loadShopItem()
        }
        // Shows the group right away. In non-audio rooms the shop entry is added later and
        // `buildGroups` runs again.
        buildGroups()
    }

    /**
     * A negative index appends. A non-negative one inserts there. For example, index 0 on a list
     * holding [noble] gives [new, noble].
     */
    private fun addItemAt(bean: LiveDrawerItemBean?, index: Int = -1) {
        bean?.let {
            if (index >= 0) {
                items.add(index, it)
            } else {
                items.add(it)
            }
        }
    }

    private fun buildNobleItem(): LiveDrawerItemBean? {
        val nobleUserModel = UserManager2.getCurrentUser()?.nobleUserModel
        // The entry appears only when noble is open and an icon URL exists, which makes the `!!`
        // below hold.
        if (nobleUserModel != null && nobleUserModel.isOpenNoble && !TextUtils.isEmpty(nobleUserModel.iconUrl)) {
            return LiveDrawerItemBean(
                -1,
                ResourceUtils.getString(R.string.livelib_r1),
                nobleUserModel.iconUrl!!,
                nobleUserModel.nobleUrl ?: "",
                "noble",
                0
            )
        }
        return null
    }

    private fun loadShopItem() {
        val subscriber = ResponseSubscriber(object : ResponseCallback<GiftShopInfoResponse>() {
            override fun onSuccess(response: GiftShopInfoResponse?) {
                // The shop entry goes to the front when other entries exist and is appended
                // otherwise. Either way it ends up first.
                response?.let { res ->
                    res.shop_info?.let { shopInfo ->
                        addItemAt(
                            LiveDrawerItemBean(
                                -1,
                                ResourceUtils.getString(R.string.S3),
                                shopInfo.icon_url,
                                shopInfo.shop_url,
                                "shop",
                                0
                            ),
                            if (items.size > 0) 0 else -1
                        )
                        // Rebuilds the group so the view receives the list that now includes the
                        // shop entry.
                        buildGroups()
                    }
                }
            }

            // On failure the drawer simply stays without a shop entry.
            override fun onFailure(code: Int, message: String) {
            }
        })
        LiveApi.getService().getGiftShopInfo()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    private fun loadDrawerInfos() {
        loading = true
        val subscriber = object : ApiSubscriber<LiveDrawerListResponse>() {
            override fun onServerError(errorCode: Int, errorMessage: String?) {
                // On a server error the drawer falls back to the locally built group.
                loading = false
                rebuildItems()
            }

            override fun onNetworkError(tr: Throwable) {
                // A network error takes the same fallback path as a server error.
                loading = false
                rebuildItems()
            }

            override fun onFinished() {
            }

            override fun onData(response: LiveDrawerListResponse?) {
                loading = false
                response?.let {
                    val data = it.data
                    if (data != null) {
                        // The flag was set by `NeedRefreshChecker` before this callback runs. An
                        // unchanged response leaves the view and cache as they are.
                        if (it.isNeedRefresh) {
                            LiveCache.drawerGroups = data
                            updateGroups(data)
                            RxEventBus.getInstance().post(LiveSignalEvent())
                        }
                    }
                }
            }
        }
        // `doOnNext` comes before `compose`, so the comparison sees each response as the service
        // emits it.
        LiveApiRepository.getApiService()
            .getDrawerInfos(LiveRoomState.liveId)
            .doOnNext(NeedRefreshChecker)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Edits entries in place, so when given `LiveCache.drawerGroups` the cached objects themselves
     * change. The `lyric` entry's name and icon follow `LivePrefs.isLyricShow`.
     */
    private fun updateGroups(datas: List<LiveDrawerGroupEntity>?) {
        //歌词展开状态 动态修改
        datas?.map {
            it.items?.let { items ->
                items.find { it.type == "lyric" }?.let { item ->
                    if (LivePrefs.isLyricShow) {
                        item.name = ResourceUtils.getString(R.string.livelib_z0)
                        item.iconResId = R.drawable.n
                    } else {
                        item.name = ResourceUtils.getString(R.string.livelib_A0)
                        item.iconResId = R.drawable.o
                    }
                }
            }
        }
        //直播防护入口是否有数据
        val items = ArrayList<LiveDrawerItemBean>()
        // Flattens all groups' entries so the shield entry can be found in any group.
        datas?.map { item ->
            item.items?.let { items.addAll(it) }
        }
        val shild = items.find { it.type == "shield_ani" }
        // Records whether a `shield_ani` entry exists in any group.
        LiveGuidePrefs.hasShowLiveShiedAnimEntry = shild != null

        // A null list never reaches the view. Groups with null or empty entry lists are dropped
        // before display.
        datas?.let {
            val list = ArrayList<LiveDrawerGroupEntity>()
            datas.forEach { item ->
                item.items?.let { items ->
                    if (items.isNotEmpty()) {
                        list.add(item)
                    }
                }
            }
            (this.getView() as IimListener?)?.onDataShow(list)
        }
    }

    private fun buildGroups() {
        val groups = ArrayList<LiveDrawerGroupEntity>()
        // The group title depends on the room type, chosen the same way as the entries.
        val name =
            if (LiveRoomState.isAudioRoom()) ResourceUtils.getString(R.string.livelib_B0) else ResourceUtils.getString(
                R.string.livelib_C0
            )
        groups.add(LiveDrawerGroupEntity(name, items))
        updateGroups(groups)
    }

    /**
     * Shows the cache immediately, so the panel is not empty while the request runs.
     */
    override fun onShow() {
        if (!CollectionUtils.isCollectionEmpty(LiveCache.drawerGroups)) {
            updateGroups(LiveCache.drawerGroups)
        }
        loadDrawerInfos()
    }
}
