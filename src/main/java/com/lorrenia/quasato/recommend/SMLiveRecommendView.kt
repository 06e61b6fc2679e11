/*
 * Card that loads one recommended live room from the API and shows it, or stays hidden. The view
 * starts GONE. requestRecommend subscribes an observer whose result either binds the data, which
 * makes the view visible, or hides the view again. Binding fills the text, images and click
 * actions and logs a show event. Clicks log click events under the page name from setPage.
 * Subscriptions are collected in one CompositeDisposable that is disposed when the view leaves the
 * window.
 */
package com.lorrenia.quasato.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.SongLiveRecommendBean
import com.lorrenia.quasato.bean.SongLiveRecommendResponse
import io.reactivex.disposables.CompositeDisposable

class SMLiveRecommendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val seeAllLayout: LinearLayout by ViewDelegateUtils.bindView(this, R.id.br8)

    private val mTvRecommendContent: TextView by ViewDelegateUtils.bindView(this, R.id.dq3)
    private val mIvCover: ImageView by ViewDelegateUtils.bindView(this, R.id.b3y)
    private val mIvAnchorLevel: ImageView by ViewDelegateUtils.bindView(this, R.id.awo)
    private val mTvLiveTitle: TextView by ViewDelegateUtils.bindView(this, R.id.dkq)
    private val mTvLiveTag: TextView by ViewDelegateUtils.bindView(this, R.id.dkp)
    private val mTvApply: TextView by ViewDelegateUtils.bindView(this, R.id.da7)
    private val mOnlineCountsLayout: LinearLayout by ViewDelegateUtils.bindView(this, R.id.br3)
    private val mTvOnlineCounts: TextView by ViewDelegateUtils.bindView(this, R.id.dkj)
    private val mUserAvatar1: AvatarView by ViewDelegateUtils.bindView(this, R.id.c6j)
    private val mUserAvatar2: AvatarView by ViewDelegateUtils.bindView(this, R.id.c6k)
    private val mUserAvatar3: AvatarView by ViewDelegateUtils.bindView(this, R.id.c6l)

    private val disposables = CompositeDisposable()
    /**
     * Page name passed to the show and click events; it stays null until setPage is called.
     */
    private var page: String? = null

    init {
        orientation = VERTICAL
        // Stays hidden until a valid recommendation is bound, so a failed request leaves no empty
        // card.
        visibility = GONE
        LayoutInflater.from(context).inflate(R.layout.agt, this, true)
    }

    /**
     * Each call starts a new request, and its disposable is kept so detaching from the window
     * cancels it.
     */
    fun requestRecommend() {
        val response = object :
            DisposableCacheObserver<SongLiveRecommendResponse>() {

            override fun onResult(response: SongLiveRecommendResponse?) {
                // Both the data and its liveId must be present; a response without a live id is
                // treated like no recommendation.
                if (response?.data != null && response.data?.liveId != null) {
                    bindData(response.data!!)
                } else {
                    visibility = View.GONE
                }
            }

            override fun onError(e: Throwable) {
                visibility = View.GONE
            }

            override fun onComplete() {}
        }
        QuasaToApplication.getApplicationComponent()
            .apiClient
            .loadRecordRecommendLive(response)

        disposables.add(response.disposable)
    }

    private fun bindData(bean: SongLiveRecommendBean) {
        visibility = View.VISIBLE
        mTvRecommendContent.text = bean.recommend
        mTvLiveTitle.text = bean.liveName
        mTvLiveTitle.text = bean.liveName
        // A positive online count shows the count and up to three avatars; otherwise the live tag
        // is shown instead.
        if (bean.onlineCount > 0) {
            mOnlineCountsLayout.visibility = VISIBLE
            mTvLiveTag.visibility = GONE
            mTvOnlineCounts.text = bean.onlineCount.toString()
            // getOrNull hands null for missing users, so with two users the third avatar receives
            // a null url.
            loadAvatar(mUserAvatar1, bean.users?.getOrNull(0)?.avator)
            loadAvatar(mUserAvatar2, bean.users?.getOrNull(1)?.avator)
            loadAvatar(mUserAvatar3, bean.users?.getOrNull(2)?.avator)
        } else {
            mOnlineCountsLayout.visibility = GONE
            mTvLiveTag.visibility = VISIBLE
            mTvLiveTag.text = bean.liveTag
        }
        GlideHelper.with(context).load(bean.liveCover)
            .transform(RoundedCorners(DensityUtils.dpToPx(4.0f))).into(mIvCover)
        GlideHelper.with(context).load(bean.anchorLevelIcon).into(mIvAnchorLevel)

        // Both the apply button and the see-all row log the same click event, so the two taps
        // cannot be told apart in tracking.
        mTvApply.setOnClickListener {
            LinkRouter.openUrl(context, bean.deeplink)
            trackClick()
        }
        seeAllLayout.setOnClickListener {
            LinkRouter.openUrl(context, DeepLinkUtils.getLiveUrl())
            trackClick()
        }
        // Logs a show event each time data is bound, so repeated requests log repeated shows.
        trackShow()
    }

    private fun loadAvatar(avatarView: AvatarView, url: String?) {
        avatarView.setBorder(R.color.a5w, 1f)
        avatarView.setAvatarUrl(url)
    }

    private fun trackClick() {
        AppEventLogger.getInstance().trackClick(page, "live_recommend", null, LinkedHashMap<String, Any>())
    }

    private fun trackShow() {
        AppEventLogger.getInstance().trackShow(page, "live_recommend", null, LinkedHashMap<String, Any>())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

    /**
     * Call this before the data is bound so that the show event carries the page name.
     */
    fun setPage(page: String) {
        this.page = page
    }
}
