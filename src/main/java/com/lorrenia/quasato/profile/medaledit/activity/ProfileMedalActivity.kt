/*
 * Lets a user arrange the medals shown on a profile. The worn medals are shown in an embedded
 * OverviewFragment, and a three-column grid lists every medal. requestDataNetwork loads a
 * ProfileMedalBean and stores a copy of the worn list in originalUserMedalList. It then fills the
 * fragment and builds the grid adapter. Tapping a lit medal animates a copy of its image toward
 * the fragment's target slot, and the slot is filled when the animation ends. The fragment
 * adapter's data is the live edited list. finish() compares it with the stored copy and, while
 * checkModify is true, asks whether to save before closing.
 */
package com.lorrenia.quasato.profile.medaledit.activity

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network.model.MedalResponseBean
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.general.bean.MedalEditRequest
import com.lorrenia.quasato.general.bean.ProfileMedalBean
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.profile.OverviewFragment
import com.lorrenia.quasato.profile.edit.ProfileMedalPresenter
import com.lorrenia.quasato.profile.edit.ProfileMedalView
import com.lorrenia.quasato.profile.editprofile.presenter.ProfileMedalPresenterImpl
import com.lorrenia.quasato.profile.medaledit.adapter.MedalAllListAdapter
import com.lorrenia.quasato.profile.medaledit.adapter.MedalAllListCommonent
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel
import org.jetbrains.anko.toast
import com.lorrenia.quasato.profile.listener.MedalAnimationCallback

/**
 * 勋章编辑界面
 */
class ProfileMedalActivity : MVPActivity<ProfileMedalPresenter, MvpView>(), MvpView, ProfileMedalView, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, MedalAnimationCallback {

    private var lytError: View? = null
    private var spcError: View? = null
    private var toolBar: Toolbar? = null
    private var lytHeader: AppBarLayout? = null
    private var lytTopbar: CollapsingToolbarLayout? = null
    private var translateAnimationImage: AppCompatImageView? = null
    private var animationLayout: FrameLayout? = null
    /**
     * Holds the worn-medal list that is being edited. isMedalModified, saveMedalEdit and
     * setMedalEnquipData all read it through mMedalShowListAdapter.data.
     */
    private var overviewFragment: OverviewFragment = OverviewFragment.newInstance(false)
    /**
     * Null until a load with a user succeeds. The error handlers use null to decide whether to
     * replace the page with the error view.
     */
    private var userInfo: UserModel? = null
    /**
     * Latest server response. Its medalList backs the grid, so grid positions index into it
     * directly.
     */
    private var profileMedalBean: ProfileMedalBean? = null
    /**
     * Cached by createPresenter so repeated calls return the same instance.
     */
    private var mPresenter: ProfileMedalPresenter? = null
    private var mProgressBarUtil: OptionDialogController? = null
    private var userID: String? = null
    private var saveButton: AppCompatTextView? = null
    private var totalMedal: AppCompatTextView? = null
    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().getApiClient()
    /**
     * 当前用户佩戴的所有勋章的数据列表
     */
    var userMedalList: List<MedalDataEntity>? = null

    /**
     * 用户原始佩戴的勋章列表
     */
    var originalUserMedalList = ArrayList<MedalDataEntity>()

    /**
     * 所有勋章列表的RecycleView
     */
    private var medalAllListRecycleView: RecyclerView? = null

    /**
     * 所有勋章列表的适配器
     */
    private var medalAllListAdapter: MedalAllListAdapter? = null

    private var tvErrorContent: TextView? = null

    /**
     * 是否判断用户是否操作后退和返回来进行勋章数据的保存
     */
    private var checkModify = true


    /**
     * 清除profile
     */
    private fun cleanViewModel() {
        // Clearing userInfo makes the userInfo == null check in onServerError show the error view.
        userInfo = null
        // Removes the cache entry keyed "profile_" plus userID and passes the null user on to the
        // fragment.
        CacheManager.getInstance().remove("$KEY_PROFILE$userID")
        overviewFragment.setUserBean(userInfo, null)
    }

    private fun getLastQuery(): Long {
        // getPreferences is private to this activity, so the timestamp is stored per activity and
        // per userID. It reads 0 when setLastQuery has never run for that user.
        val sp = getPreferences(Context.MODE_PRIVATE)
        return sp.getLong("$KEY_LAST_QUERY$userID", 0)
    }

    /**
     * 隐藏错误界面
     */
    private fun hideErrorView() {
        lytError?.let { it.visibility = View.GONE }
        // Reattaches the app bar behaviour that showErrorView removed, so the header can collapse
        // again.
        setCoordinatorEnabled(true)
    }

    /**
     * 初始化变量
     */
    private fun init() {
        // May be null. The null then flows into the request, the cache keys and the current-user
        // checks.
        this.userID = intent.getStringExtra("user_id")
        overviewFragment.setOnClickListener(this)
        //注册勋章动画监听
        overviewFragment.setMedalAnimationListener(this)
        // The fragment goes into container d21, and this activity is registered both as its click
        // listener and as its animation listener.
        supportFragmentManager.beginTransaction().add(R.id.d21, overviewFragment).commitAllowingStateLoss()

        lytHeader = findViewById(R.id.bvm)
        // The header's scroll changes the window position of the fragment's target slot, so
        // onOffsetChanged recomputes that position.
        lytHeader?.addOnOffsetChangedListener(this)

        lytTopbar = findViewById(R.id.byw)
        medalAllListRecycleView = findViewById(R.id.cbx)
        totalMedal = findViewById(R.id.dpa)
        lytError = findViewById(R.id.bup)
        spcError = findViewById(R.id.czu)
        tvErrorContent = findViewById(R.id.c52)
        toolBar = findViewById(R.id.d8_)
        toolBar?.let {
            it.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
        }

        saveButton = findViewById(R.id.dr_)
        animationLayout = findViewById(R.id.gc)
        translateAnimationImage = findViewById(R.id.b9k)
        saveButton?.let { it.setOnClickListener(this) }

        // Only the signed-in user's own page shows the save button. isMedalModified also returns
        // false for anyone else, so other users can never trigger a save.
        if (userID == UserManager.currentUserId) {
            saveButton?.let { it.visibility = View.VISIBLE }
        } else {
            saveButton?.let { it.visibility = View.GONE }
        }
        medalAllListRecycleView?.let { it.layoutManager = GridLayoutManager(this@ProfileMedalActivity, 3) }
        // Always fetches fresh data, and saveToCache stores the result under the medal key.
        requestDataNetwork(false)
        // Created after the request is subscribed. Every use goes through ?.let, so it stays
        // tolerant of being null.
        mProgressBarUtil =  OptionDialogController(this)
    }

    /**
     * 现在用户所佩戴的勋章是否更新
     */
    private fun isMedalModified(): Boolean {
        try {
            // Other users' pages never count as modified, so finish() closes them without a
            // prompt.
            if (!UserManager.isCurrentUser(userID)) {
                return false
            }
            // The live list in the fragment's adapter. It may contain placeholder slots that have
            // no image.
            val modifyMedalUserMedalList = overviewFragment.mMedalShowListAdapter.data as List<MedalDataEntity>

            // Copied into a separate list so that filtering never changes the adapter's data.
            val listHighlight = ArrayList<Any>()
            listHighlight.addAll(modifyMedalUserMedalList)

            val filterData = ArrayList<MedalDataEntity>()
            Logger.v(javaClass.simpleName, "userMedalList:\r\n$userMedalList")
            Logger.v(javaClass.simpleName, "overviewFragment.mMedalShowListAdapter.data:\r\n$listHighlight")
            val originalSize = originalUserMedalList.size
            // Drops slots with an empty imgUrl, matching saveOriginalMedalData, which also skips
            // them. For example, an original [A,B] and an edited [A, empty, B] both end up with
            // size 2.
            for (j in listHighlight.indices) {
                val medalimage = listHighlight[j] as MedalDataEntity?
                if (StringUtils.isEmpty(medalimage?.imgUrl) && medalimage != null) {
                    filterData.add(medalimage)
                }
            }
            listHighlight.removeAll(filterData)
            val size = listHighlight.size
            // A different count of real medals means the list changed. With equal counts,
            // CollectionUtils.listsEqual decides, using MedalDataEntity equality against the
            // copies.
            if (originalSize != size) {
                return true
            } else if (!CollectionUtils.listsEqual(originalUserMedalList.toList<Any>(), listHighlight)) {
                return true
            }
        } catch (e: Exception) {
            // Any failure, such as a bad element cast, is logged and treated as unmodified, so
            // finish() then closes without asking.
            Logger.d(e.message)
        }
        return false
    }

    /**
     * 跳转到勋章详情
     */
    private fun jumpToMedalDetail(it: List<MedalDataEntity>, holder: MedalAllListCommonent.ViewHolder) {
        // The position comes from the tapped holder and indexes the list passed in by
        // setMedalListData. The URL-encoded image, name and description form the detail deep link.
        val url = UrlUtils.encode(it[holder.adapterPosition].imgUrl)
        val name = it[holder.adapterPosition].name
        val desc = it[holder.adapterPosition].desc
        LinkRouter.openUrl(this@ProfileMedalActivity, DeepLinkUtils.getDetailMedalUrl(url, name, desc))
    }

    /**
     * 请求网络数据
     *
     * @param loadCache 是否优先读取缓存
     */
    private fun requestDataNetwork(loadCache: Boolean) {
        val subscriber = object : ApiSubscriber<ProfileMedalBean>() {
            override fun onData(bean: ProfileMedalBean?) {
                // The order matters. The snapshot must be taken before showUserModel hands
                // userMedalList to the fragment, and the grid is built last so that
                // setMedalEnquipData can see the worn medals.
                profileMedalBean = bean
                userMedalList = bean?.userMedalList
                //#第一次进入页面，保存之前用户佩戴的勋章，用来观察是否有勋章的替换
                saveOriginalMedalData()
                hideErrorView()
                setCoordinatorEnabled(true)
                showUserModel(bean)
                setMedalListData()
            }

            override fun onNetworkError(e: Throwable) {
                // Keeps the previously shown content when a load fails after one has already
                // succeeded. The error view appears only when nothing has been shown yet.
                if (userInfo == null) {
                    showErrorView()
                    setCoordinatorEnabled(false)
                }
            }

            override fun onServerError(code: Int, statusMessage: String?) {
                when (code) {
                    // Code 201003 shows the server's own message and calls cleanViewModel. That
                    // clears userInfo, so the error view below is then always shown. Every other
                    // code shows the generic string.
                    201003 -> {
                        tvErrorContent?.let { it.text = statusMessage }
                        cleanViewModel()
                    }
                    else -> tvErrorContent?.let { it.text = ResourceUtils.getString(R.string.bh2) }
                }
                if (userInfo == null) {
                    showErrorView()
                    setCoordinatorEnabled(false)
                }
            }

            override fun onFinished() {

            }
        }

        // Resolves to "profile_medal_" plus userID.
        val key = KEY_PROFILE_MEDAL + userID
        val requestProfile = httpClient.getUserMedalInfo(userID)
        // When true, a cached bean is served first and the TypeToken supplies the generic type
        // used to deserialize it. Otherwise the network result is written to the same key.
        val request = if (loadCache)
            requestProfile.compose(CacheTransformers.cacheFirst(key, object : TypeToken<ProfileMedalBean>() {

            }.type))
        else
            CacheTransformers.saveToCache(key, requestProfile)
        request.compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // Registered with the activity so the subscription can be disposed together with it.
        addDispose(subscriber.disposable)
    }

    /**
     * 保存勋章到服务器
     */
    private fun saveMedalEdit() {
        mProgressBarUtil?.let { it.showDialog() }
        // Cleared before the request so that the finish() called after a successful save goes
        // straight through instead of showing the unsaved-changes dialog again. It is set back to
        // true when the save fails.
        checkModify = false
        val apiObserver = object : ApiSubscriber<MedalResponseBean>() {
            override fun onData(bean: MedalResponseBean?) {
                mProgressBarUtil?.let { it.dismissDialog() }
                // Success requires a non-null bean with error 0. The current user is then
                // broadcast so other screens can refresh, and finish() passes straight through
                // because checkModify is false.
                if (bean != null&&bean.error == 0) {
                    this@ProfileMedalActivity.toast(ResourceUtils.getString(R.string.bb8))
                    RxEventBus.getInstance().post(UserModelEvent(UserManager.currentUser))
                    finish()
                } else {
                    // On a rejected save, onData reloads from the server. This takes a new
                    // snapshot and resets the fragment to the server's list, so the local edits
                    // shown are replaced.
                    checkModify = true
                    bean?.errorMsg?.let { this@ProfileMedalActivity.toast(it) }
                    requestDataNetwork(false)
                }
            }

            override fun onNetworkError(e: Throwable) {
                // Restores the exit prompt, and the user's edits stay on screen.
                checkModify = true
                mProgressBarUtil?.let { it.dismissDialog() }
            }

            override fun onServerError(code: Int, statusMessage: String?) {
                checkModify = true
                mProgressBarUtil?.let { it.dismissDialog() }
                if (statusMessage != null) {
                    this@ProfileMedalActivity.toast(statusMessage)
                }    }

            override fun onFinished() {
                // Runs as well as the per-outcome dismissals, so dismissDialog can be called more
                // than once for the same request.
                mProgressBarUtil?.let { it.dismissDialog() }
            }
        }

        // Sends only filled slots, in the adapter's order, as pairs of userMedalId and sort. For
        // example, slots [A, empty, B] produce two requests.
        val modifyMedalUserMedalList = ArrayList<MedalEditRequest>()
        var medalAdapter = overviewFragment.mMedalShowListAdapter.data as List<MedalDataEntity>


        for (i in medalAdapter.indices) {
            if (!StringUtils.isEmpty(medalAdapter[i].imgUrl)) {
                var medalEditRequest = MedalEditRequest()
                medalEditRequest.id = medalAdapter[i].userMedalId
                medalEditRequest.sort = medalAdapter[i].sort
                modifyMedalUserMedalList.add(medalEditRequest)
            }

        }
        httpClient.saveMedalEdit(modifyMedalUserMedalList).compose(CacheTransformers.defaultTransformer()).subscribe(apiObserver)
        addDispose(apiObserver.disposable)
    }

    /**
     * 设置禁用ghost头部
     */
    private fun setCoordinatorEnabled(value: Boolean) {
        // The cast is evaluated before the branch, so it runs on every call.
        val params = lytHeader?.layoutParams as CoordinatorLayout.LayoutParams
        if (value) {
            // Installing a new behaviour lets the app bar collapse with scrolling, and setting
            // null detaches it so the header stays fixed behind the error view.
            params.behavior = FixAppBarLayoutBounceBehavior()
        } else {
            params.behavior = null
        }
    }

    private fun setLastQuery(value: Long) {
        val sp = getPreferences(Context.MODE_PRIVATE)
        // Written by showUserModel after each successful load, and read back by getLastQuery.
        sp.edit().putLong("$KEY_LAST_QUERY$userID", value).apply()
    }

    /**
     * 根据当前用户佩戴勋章的图片地址将所有勋章列表中对应的勋章置灰
     */
    private fun setMedalEnquipData() {
        try {
            // Marks as equipped every lit grid medal whose imgUrl matches a worn medal. This
            // version only ever sets hasEquip to true, and the overload below can also clear it.
            val userMedalList = overviewFragment.mMedalShowListAdapter.data as List<MedalDataEntity>
            val allMedalList = medalAllListAdapter?.data as List<MedalDataEntity>?
            //循环所有勋章列表
            if (allMedalList != null) {
                for (i in allMedalList.indices) {
                    for (j in userMedalList.indices) {
                        //先判断勋章是否点亮，点亮的勋章就需要置灰
                        if (allMedalList[i].imgUrl == userMedalList[j].imgUrl && allMedalList[i].isHight == true) {
                            allMedalList[i].hasEquip = true
                        }
                    }
                }
            }
            // The whole grid is redrawn even if nothing changed.
            medalAllListAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.d(e.message)
        }

    }

    /**
     * 展示所有勋章列表
     */
    private fun setMedalListData() {
        //上次点击的位置，-1表示还没有点击过
        var lastClickedPosition = -1
        val it = profileMedalBean?.medalList
        if (it != null) {
            // A new adapter is created on every successful load, which replaces the old listener
            // and its lastClickedPosition.
            medalAllListAdapter = MedalAllListAdapter(userID)
            medalAllListAdapter?.setData(it)
            medalAllListRecycleView?.let { it.adapter = medalAllListAdapter }
            setMedalEnquipData()
            updateTotalMedal(it)

            medalAllListAdapter?.onItemClickListener = (object : MedalAllListAdapter.OnItemClickListener {
                override fun onItemClick(holder: MedalAllListCommonent.ViewHolder, isDeal: Boolean) {
                    val medal = medalAllListAdapter?.data?.getOrNull(holder.adapterPosition) as? MedalDataEntity
                    // With isDeal set, a medal that is not lit, or not found at that position,
                    // only shows a toast.
                    if (medal?.isHight != true && isDeal) {
                        this@ProfileMedalActivity.toast(App.INSTANCE.getString(R.string.bb2))
                        return
                    }
                    // A zero coordinate means the target slot has not been measured yet, so it is
                    // measured once more. If it is still zero, the tap is ignored because there is
                    // no place to fly to.
                    if (isDeal && (overviewFragment.getMedalItemLocationInWindow()[0] == 0 || overviewFragment.getMedalItemLocationInWindow()[1] == 0)) {
                        overviewFragment.updateMedalItemLocationInWindow()
                    }
                    if (isDeal && (overviewFragment.getMedalItemLocationInWindow()[0] == 0 || overviewFragment.getMedalItemLocationInWindow()[1] == 0)) {
                        return
                    }
                    // After the check above, isDeal alone decides the branch. Taps with isDeal
                    // animate the medal and refresh the previously tapped cell, and taps without
                    // it open the detail page.
                    if (isDeal && (overviewFragment.getMedalItemLocationInWindow()[0] != 0)) {
                        startMedalTranslateAnimation(holder)
                        //刷新上次点击的位置
                        if (medalAllListAdapter != null) {
                            if (medalAllListAdapter?.data != null && lastClickedPosition in 0..(medalAllListAdapter?.data!!.size - 1)) {
                                medalAllListAdapter?.notifyItemChanged(lastClickedPosition)
                            }
                        }
                        lastClickedPosition = holder.adapterPosition
                    } else {
                        jumpToMedalDetail(it, holder)
                    }
                }
            })
        }
    }

    /**
     * 修改上一页面没有保存的dialog
     */
    private fun showConfirmExitDialog() {
        // The first button saves, which finishes the activity on success. The second only
        // dismisses the dialog, so the user stays on the page.
        val dialog = DialogUtils.createMessageDialogWithCancel(this, null, resources.getString(R.string.bb9),
                resources.getString(R.string.bb7), DialogInterface.OnClickListener { di, button -> saveMedalEdit() },

                resources.getString(R.string.baz), DialogInterface.OnClickListener { di, button -> di.dismiss() }, null)

        // Skipped when the helper returns null or the activity is no longer alive.
        if (dialog != null && ActivityStateUtils.isAlive(this)) {
            dialog.show()
        }
    }

    /**
     * 显示error View
     */
    private fun showErrorView() {
        lytError?.let { it.visibility = View.VISIBLE }
        setCoordinatorEnabled(false)
    }

    /**
     * 用户信息展示
     */
    private fun showUserModel(model: ProfileMedalBean?) {
        if (model != null) {
            // Records the time of each non-null response, keyed by user.
            setLastQuery(System.currentTimeMillis())
            userInfo = model.user
            // The fragment receives userMedalList, which was set in onData just before. Both
            // fragment calls are skipped when the bean has no user.
            model.user?.let {
                overviewFragment.setUserBean(it, null)
                overviewFragment.setMedalBean(userMedalList)
            }
        }
    }

    /**
     * 点击勋章列表执行的动画
     *
     * @param holder 点击位置
     */
    private fun startMedalTranslateAnimation(holder: MedalAllListCommonent.ViewHolder) {
        // Valid because the grid adapter was filled from this same medalList, so adapter positions
        // line up with it.
        val userMedalDataByImageUrl = profileMedalBean?.medalList?.get(holder.adapterPosition) as MedalDataEntity
        val imageUrl = userMedalDataByImageUrl.imgUrl
        animationLayout?.let { it.visibility = View.VISIBLE }
        //获取勋章位置
        val originalPosition = IntArray(2)
        // Window coordinates of the tapped image, used both as the overlay's start margins and as
        // the reference for the travel distance.
        holder.medalImage.getLocationInWindow(originalPosition)

        // Fills the overlay image, which is shown inside animationLayout at 72dp square.
        GlideHelper.with(holder.itemView.context)
                .load(imageUrl)
                .placeholder(0)
                .into(translateAnimationImage!!)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        layoutParams.setMargins(originalPosition[0], originalPosition[1], 0, 0)
        layoutParams.height = ResourceUtils.dpToPx(72)
        layoutParams.width = ResourceUtils.dpToPx(72)
        translateAnimationImage?.let { it.layoutParams = layoutParams }

        //从点击的勋章位置移动到佩戴勋章的位置
        val translateAnimation: TranslateAnimation
        // Right-to-left layouts measure from the right edge, offset by 64dp. If the screen is
        // 1080, dpToPx(64) is 160 and the tapped x is 100, the start x is -(1080-100-160) = -820.
        if (ResourceUtils.isRtl()) {
            translateAnimation = TranslateAnimation(
                    -(DisplayUtils.getScreenWidth()
                            .toFloat() - originalPosition[0] - ResourceUtils.dpToPx(64)),
                    -(DisplayUtils.getScreenWidth()
                            .toFloat() - overviewFragment.getMedalItemLocationInWindow()[0] - ResourceUtils.dpToPx(64)),
                    0f, (overviewFragment.getMedalItemLocationInWindow()[1] - originalPosition[1]).toFloat())
        } else {
            // Left-to-right layouts move by the plain difference. Tapped at (100,900) with the
            // target at (300,400), the image moves by (200,-500).
            translateAnimation = TranslateAnimation(
                    0f,
                    overviewFragment.getMedalItemLocationInWindow()[0].toFloat() - originalPosition[0].toFloat(),
                    0f,
                    overviewFragment.getMedalItemLocationInWindow()[1].toFloat() - originalPosition[1].toFloat())
        }
        Logger.v(javaClass.simpleName, "onItemClick originalPosition : x = " + originalPosition[0] + ",y = " + originalPosition[1] + " \r\n"
                + "targetPosition: x = " + overviewFragment.getMedalItemLocationInWindow()[0] + ",y = " + overviewFragment.getMedalItemLocationInWindow()[1] + " \r\n")
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Only after the flight does the worn list get the medal, the grid get greyed, and the
            // shaking stop.
            override fun onAnimationEnd(animation: Animation) {
                translateAnimationImage?.let { it.clearAnimation() }
                animationLayout?.let { it.visibility = View.GONE }
                Logger.v(javaClass.simpleName, "onItemClick imageUrl :" + imageUrl)
                updateUserMedalData(userMedalDataByImageUrl)
                //移动完成后勋章置灰展示
                setMedalEnquipData()
                medalAllListAdapter?.startItemShakeAnimation(false)
            }


            override fun onAnimationRepeat(animation: Animation) {

            }

        })
        // The duration set after this line is 500 ms.
        translateAnimation.restrictDuration(1000)
        translateAnimation.duration = 500
        translateAnimationImage?.let { it.startAnimation(translateAnimation) }
    }

    /**
     * 更新已点亮勋章的总数
     *
     * @param it 所有勋章列表
     */
    private fun updateTotalMedal(it: List<MedalDataEntity>) {
        val allMedalDataList = ArrayList<MedalDataEntity>()
        for (i in 0 until it.size) {
            // Counts only medals lit with true, so a null flag counts as unlit. For example, 5
            // medals with 3 lit pass 3 to the string.
            if (it[i].isHight == true) {
                allMedalDataList.add(it[i])
            }
        }
        totalMedal?.let { it.text = ResourceUtils.getString(R.string.bb6, allMedalDataList.size) }
    }

    private fun updateUserMedalData(userMedalDataByImageUrl: MedalDataEntity) {
        // Copies only imgUrl, medalId, userMedalId, hasEquip and sort into a new entity. That
        // entity is what the fragment's adapter places in its current slot.
        var medalDataEntity = MedalDataEntity()
        medalDataEntity.imgUrl = userMedalDataByImageUrl.imgUrl
        medalDataEntity.medalId = userMedalDataByImageUrl.medalId
        medalDataEntity.userMedalId = userMedalDataByImageUrl.userMedalId
        medalDataEntity.hasEquip = userMedalDataByImageUrl.hasEquip
        medalDataEntity.sort = userMedalDataByImageUrl.sort
        overviewFragment.mMedalShowListAdapter?.updateCurrentItemState(medalDataEntity, false)
    }

    override fun createPresenter(): ProfileMedalPresenterImpl {
        if (mPresenter == null) {
            mPresenter = ProfileMedalPresenterImpl()
        }
        return mPresenter as ProfileMedalPresenterImpl
    }

    override fun finish() {
        //如果修改过位置就要提示对用户保存
        if (isMedalModified() && checkModify) {
            showConfirmExitDialog()
        } else {
            super.finish()
        }
    }

    /**
     * 判断两个勋章列表包含的勋章是否相同（不考虑顺序）
     */
    fun isListEqual(listA: List<MedalDataEntity>?, list: List<MedalDataEntity>?): Boolean {
        // Ignores order and compares items with contains. Duplicates are not counted, so [A,A,B]
        // and [A,B,B] are reported equal.
        if (listA === list) {
            return true
        }
        if (listA == null && list == null) {
            return true
        }
        if (listA != null && list != null) {
            if (listA.size != list.size) {
                return false
            }
            for (medalDataEntity in listA) {
                if (!list.contains(medalDataEntity)) {
                    return false
                }
            }
            for (medalDataEntity in list) {
                if (!listA.contains(medalDataEntity)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        v?.let {
            // The save button finishes directly when nothing changed, and saves otherwise. A
            // successful save then finishes without the prompt.
            if (v.id == R.id.ik) {
                finish()
            } else if (v.id == R.id.dr_) {
                //未有更新点击保存，直接finish
                if (!isMedalModified()) {
                    finish()
                } else {
                    saveMedalEdit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init looks views up with findViewById, so it must run after setContentView.
        setContentView(R.layout.e8)
        init()
    }

    fun onError(error: String) {
        CommonUtils.showToast(this@ProfileMedalActivity, error)
    }

    fun onFinish(msg: String) {
    }

    fun onMedalAnimationFinish(isAnimationStart: Boolean) {
        // Both callbacks pass the flag straight to the grid, which starts or stops its shaking.
        medalAllListAdapter?.startItemShakeAnimation(isAnimationStart)
    }

    override fun onMedalAnimationStart(isAnimationStart: Boolean) {
        medalAllListAdapter?.startItemShakeAnimation(isAnimationStart)
    }


    /**
     * AppBarLayout的偏移量发生变化时调用
     */
    override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
        // Keeps the fragment's stored target position current as the header scrolls, which the
        // flight animation depends on.
        overviewFragment.updateMedalItemLocationInWindow()
    }

    fun onSuccess(msg: String) {
    }

    /**
     *保存用户原始的勋章列表数据
     */
    fun saveOriginalMedalData() {
        // Builds new entities field by field, so later edits to the adapter's items do not change
        // this copy. Empty slots are skipped, and hasEquip is not copied.
        originalUserMedalList.clear()
        userMedalList?.let {
            for (j in 0 until it.size) {
                if (!StringUtils.isEmpty(userMedalList?.get(j)?.imgUrl)) {
                    val medalDataEntity = MedalDataEntity()
                    medalDataEntity.desc = userMedalList?.get(j)?.desc
                    medalDataEntity.endTime = userMedalList?.get(j)?.endTime
                    medalDataEntity.imgUrl = userMedalList?.get(j)?.imgUrl
                    medalDataEntity.isHight = userMedalList?.get(j)?.isHight
                    medalDataEntity.medalDetailImage = userMedalList?.get(j)?.medalDetailImage
                    medalDataEntity.medalId = userMedalList?.get(j)?.medalId
                    medalDataEntity.name = userMedalList?.get(j)?.name
                    medalDataEntity.sort = userMedalList?.get(j)?.sort
                    medalDataEntity.userMedalId = userMedalList?.get(j)?.userMedalId

                    originalUserMedalList.add(medalDataEntity)
                }
            }
        }
    }

    fun showToast(msg: String) {
        CommonUtils.showToast(this@ProfileMedalActivity, msg)
    }

    /**
     * Called with a changed worn medal, and passes its equipped state on to the grid.
     */
    override fun updateMedalEnquipState(medalDataEntity: MedalDataEntity) {
        setMedalEnquipData(medalDataEntity)
    }

    private fun setMedalEnquipData(medalDataEntity: MedalDataEntity) {
        try {
            val allMedalList = medalAllListAdapter?.data as List<MedalDataEntity>?
            //循环所有勋章列表
            if (allMedalList != null) {
                for (i in allMedalList.indices) {
                    // Matches on medalId and copies hasEquip either way, so this overload can also
                    // clear the grey state.
                    if (medalDataEntity.medalId == allMedalList[i].medalId) {
                        allMedalList[i].hasEquip = medalDataEntity.hasEquip
                    }
                }
            }
            medalAllListAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.d(e.message)
        }

    }

    companion object {

        /**
         * Prefix for the per-user timestamp in this activity's preferences.
         */
        private const val KEY_LAST_QUERY = "last_query_"

        private const val KEY_PROFILE = "profile_"
        /**
         * Expands to "profile_medal_", and requestDataNetwork appends userID to form the response
         * cache key.
         */
        private const val KEY_PROFILE_MEDAL = KEY_PROFILE + "medal_"
    }
}
