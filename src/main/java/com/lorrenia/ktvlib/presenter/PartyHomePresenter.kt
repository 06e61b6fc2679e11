/*
 * Drives the party home screen: setEnabled loads the home data and setSeatIndex loads a quick room
 * for a seat. With enable true, setEnabled hands the network observable to saveToCache under
 * cacheKey; with false, it shows loading and reads through fetchTransformer using the same key. A
 * response carrying data sets isCacheLoaded and goes to the view together with the enable flag. If
 * no data has been shown by the time loading finishes, a locally built default with fixed menus is
 * shown instead. Both requests are registered with addDisposable.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.ChatPresenter
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedMenuBean
import com.lorrenia.quasato.ktv.bean.feed.PartyHomeEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyHomeResponse
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickMenuEntity
import com.lorrenia.quasato.ktv.bean.feed.PartyQuickRoomEntity
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.announcement.PartyPrefs
import com.lorrenia.quasato.online.bean.BaseResponseBean

class PartyHomePresenter : ChatPresenter() {

    /**
     * Tag used only for the verbose log in createDefaultHomeData.
     */
    private val tag = "PartyHomePresenterImpl"
    /**
     * The same key is used for both saving and fetching, so changing it in one place breaks the
     * link between them.
     */
    private val cacheKey = "party_home_cache"

    /**
     * Passed unchanged into the contests deep link of the default menu.
     */
    private val sourceType = 2

    // Set once a response with data was shown; otherwise default data is shown when loading finishes
    private var isCacheLoaded: Boolean = false

    /**
     * Resolves the display name from resources when the bean is built, so the text follows the
     * current resource configuration.
     */
    private fun createMenuBean(nameRes: Int, iconRes: Int, type: Int, deepLink: String): PartyFeedMenuBean.MenuBean {
        val menu = PartyFeedMenuBean.MenuBean()
        menu.menuName = ResourceUtils.getString(nameRes)
        menu.menuIconRes = iconRes
        menu.menuType = type
        menu.deepLink = deepLink
        return menu
    }

    private fun createQuickMenu(nameRes: Int, iconRes: Int, type: Int): PartyQuickMenuEntity {
        val quickMenu = PartyQuickMenuEntity()
        quickMenu.menuName = ResourceUtils.getString(nameRes)
        quickMenu.menuIconRes = iconRes
        quickMenu.menuType = type
        return quickMenu
    }

    /**
     * Builds the fallback screen from four fixed menus with types 6, 2, 3 and 4, plus three or
     * four quick menus.
     */
    private fun createDefaultHomeData(): PartyHomeEntity {
        Logger.verboseTagged(tag, "create PartyHomeDefaultData")
        val defaultData = PartyHomeEntity()

        val menuList = ArrayList<PartyFeedMenuBean.MenuBean>()
        menuList.add(createMenuBean(R.string.j6, R.drawable.W0, 6, DeepLinkUtils.getContestsUrl("party_home", sourceType)))
        menuList.add(createMenuBean(R.string.ktv_d6, R.drawable.U0, 2, DeepLinkUtils.getFrequentIndexZeroUrl()))
        menuList.add(createMenuBean(R.string.e6, R.drawable.V0, 3, DeepLinkUtils.getFrequentIndexTwoUrl()))
        menuList.add(createMenuBean(R.string.f6, R.drawable.X0, 4, DeepLinkUtils.getMyRoomUrl()))
        defaultData.menuList = menuList

        val quickMenuList = ArrayList<PartyQuickMenuEntity>()

        // Quick menu 1001 is added first only when allowed, so the list holds either 1001 to 1004
        // or just 1002 to 1004.
        if (shouldShowQuickMenu()) {
            quickMenuList.add(createQuickMenu(R.string.h6, R.drawable.a1, 1001))
        }
        quickMenuList.add(createQuickMenu(R.string.ktv_g6, R.drawable.Y0, 1002))
        quickMenuList.add(createQuickMenu(R.string.k6, R.drawable.Z0, 1003))
        quickMenuList.add(createQuickMenu(R.string.ktv_i6, R.drawable.b1, 1004))
        defaultData.quickMenuList = quickMenuList
        return defaultData
    }

    /**
     * The main flavor always shows the menu; other flavors hide it only when the prefs flag is
     * set, for example flag true on a non-main flavor gives false.
     */
    private fun shouldShowQuickMenu(): Boolean = !PartyPrefs.isHideKtvSoloTab || AppConfig.isMainFlavor()

    override fun setEnabled(enable: Boolean) {
        // Declared as var so the else branch can replace it with the cache-reading chain before it
        // is subscribed.
        var observable = ApiServiceProvider.getService().getPartyHomeData()
        if (enable) {
            CacheTransformers.saveToCache(cacheKey, observable)
        } else {
            view?.showLoading()
            // Network connectivity is checked once, here, when the chain is built, and not again
            // when the request runs.
            observable = observable.compose(CacheTransformers.fetchTransformer(cacheKey, PartyHomeResponse::class.java, NetworkUtils2.isNetworkConnected(App.INSTANCE), ResourceUtils.getString(R.string.j5)))
        }
        // The default transformer is applied after either branch, so both paths share it.
        addDisposable(observable.compose(CacheTransformers.defaultTransformer()).subscribeWith(object : ApiSubscriber<PartyHomeResponse>() {
            override fun onData(data: PartyHomeResponse?) {
                handleResponse(data)
            }

            private fun handleResponse(response: PartyHomeResponse?) {
                // A null response and a response without data are treated the same and both report
                // the same error string.
                if (response?.data != null) {
                    // No shown code resets this to false, so after one successful load later
                    // failed loads no longer fall back to the default data.
                    isCacheLoaded = true
                    view?.showData(response.data!!, enable)
                } else {
                    view?.onError(ResourceUtils.getString(R.string.j5))
                }
            }

            override fun onFinished() {
                // A failed load still shows the defaults if nothing was shown before, in addition
                // to the error reported by the other callbacks.
                if (!isCacheLoaded) {
                    val defaultData = createDefaultHomeData()
                    view?.showData(defaultData, enable)
                }
            }


            // The server's own message is passed on, possibly null, and the empty let turns the
            // expression result into Unit for the override.
            override fun onServerError(errorCode: Int, errorMessage: String?) = view?.onError(errorMessage).let { }

            override fun onNetworkError(e: Throwable) {
                view?.onError(ResourceUtils.getString(R.string.j5))
            }
        }).disposable)
    }

    /**
     * Runs independently of setEnabled and uses the quick-room view states only.
     */
    override fun setSeatIndex(seatIndex: Int) {
        view?.showQuickRoomLoading()
        addDisposable(ApiServiceProvider.getService().getPartyQuickRoom(seatIndex)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<BaseResponseBean<PartyQuickRoomEntity>>() {
                    override fun onData(data: BaseResponseBean<PartyQuickRoomEntity>?) {
                        handleQuickRoom(data)
                    }

                    // A null bean shows nothing, while both a failed result and a successful one
                    // without data show the bean's errorMsg.
                    private fun handleQuickRoom(bean: BaseResponseBean<PartyQuickRoomEntity>?) {
                        if (bean != null) {
                            if (bean.isSuccess) {
                                if (bean.data != null) {
                                    view?.showQuickRoom(bean.data!!)
                                } else {
                                    view?.showQuickRoomError(bean.errorMsg)
                                }
                            } else {
                                view?.showQuickRoomError(bean.errorMsg)
                            }
                        }
                    }

                    override fun onFinished() {

                    }

                    override fun onServerError(errorCode: Int, errorMessage: String?) {
                        view?.showQuickRoomError(errorMessage)
                    }

                    override fun onNetworkError(e: Throwable) {
                        // Network failures here use the same fixed string resource as the home
                        // data request.
                        view?.showQuickRoomError(ResourceUtils.getString(R.string.j5))
                    }
                }).disposable)

    }
}
