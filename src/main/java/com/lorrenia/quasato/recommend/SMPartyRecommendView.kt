/*
 * A vertical card that stays hidden until a song party recommendation request returns a non-empty
 * party list. requestRecommend sends the request and keeps its disposable, and a non-null result
 * is passed to bindRecommend. bindRecommend fills the card from the first party item only, shows
 * the card and logs a show event. Clicks on the card open that item's url and log a click event,
 * or open the "solo" route from the see-all view. The page name logged for both events comes from
 * the scene type stored at bind time, and the pending subscription is disposed when the view is
 * detached.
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
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.SongPartyRecommendBean
import com.lorrenia.quasato.trend.bean.LivePartyItem
import io.reactivex.disposables.CompositeDisposable
class SMPartyRecommendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val mTitleTxv: TextView by ViewFinder.bindView(this, R.id.bd_)
    private val mTipTxv: TextView by ViewFinder.bindView(this, R.id.bd9)
    private val mSingerImg: ImageView by ViewFinder.bindView(this, R.id.bd7)
    private val mSingerNickNameTxv: TextView by ViewFinder.bindView(this, R.id.bd8)
    private val mSingerMusicTxv: TextView by ViewFinder.bindView(this, R.id.bd6)
    private val mRecommendContentView: View by ViewFinder.bindView(this, R.id.bd5)
    private val mPartySeeAll: View by ViewFinder.bindView(this, R.id.brb)
    private val mTvJoin: TextView by ViewFinder.bindView(this, R.id.da7)
    /**
     * Holds the subscription from each requestRecommend call so that detaching the view cancels
     * it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only by a bind with a non-empty list; while null, clicks pass a null url and log room id
     * 0.
     */
    private var currentPartyItem: LivePartyItem? = null
    /**
     * Scene type from the last successful bind; onClick reads it to choose the logged page name.
     */
    private var currentSceneType: String? = null


    init {

        orientation = LinearLayout.VERTICAL

        // Starts hidden so the card appears only after a bind succeeds.
        visibility = View.GONE

        // With attachToRoot set to true, the layout's children are added directly into this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.aig, this, true)

    }


    /**
     * Logs a click under "ktv_recommend" with the room id, using the page name the caller chose.
     */
    private fun trackRecommendClick(page: String, roomId: Long) {
        AppEventLogger.getInstance().trackClick(
                page,
                "ktv_recommend", null, mutableMapOf<String, Any>(
                "room_id" to roomId
        )
        )
    }

    private fun trackRecommendShow(page: String, roomId: Long) {
        AppEventLogger.getInstance().trackShow(
                page,
                "ktv_recommend", null, mutableMapOf<String, Any>(
                "room_id" to roomId
        )
        )
    }

    /**
     * Only the first party item is shown, and an empty list hides the card without clearing any
     * earlier item.
     */
    private fun bindRecommend(singerAndSongInfo: SongPartyRecommendBean, songName: String, sceneType: String) {

        val partyItemList = singerAndSongInfo.partyItemList

        if (CollectionUtils.isCollectionEmpty(partyItemList)) {
            visibility = View.GONE
        } else {
            currentPartyItem = partyItemList[0]
            currentSceneType = sceneType
            GlideHelper.withView(this)
                    .loadString(currentPartyItem?.ktvImage)
                    .placeholder(R.drawable.bfq)
                    .error(R.drawable.bfq)
                    .transform(RoundedCorners(DensityUtils.dpToPx(4f)))
                    .into(mSingerImg)
            // A null description falls back to the string resource.
            mTipTxv.text = currentPartyItem?.desc ?: ResourceUtils.getString(R.string.c40)
            mSingerNickNameTxv.text = currentPartyItem?.roomName
            mSingerMusicTxv.text = songName
            // Click listeners are registered only when there is an item to open.
            mPartySeeAll.setOnClickListener(this)
            mTvJoin.setOnClickListener(this)
            mSingerImg.setOnClickListener(this)
            mRecommendContentView.setOnClickListener(this)

            visibility = View.VISIBLE

            // Scene type "4" maps to the succeed page and any other value to the failure page; for
            // example, "2" gives "recording_result_failure".
            val resultPage = if (sceneType == "4") {
                "recording_result_succeed"
            } else {
                "recording_result_failure"
            }

            // A missing room id is logged as 0.
            trackRecommendShow(resultPage, currentPartyItem?.roomId ?: 0)
        }
    }

    fun requestRecommend(songId: String, sceneType: String, songName: String) {
        val songPartyRecommendSubscriber =
                object : DisposableCacheObserver<SongPartyRecommendBean>() {
                    override fun onComplete() {
                    }

                    // Any error hides the card.
                    override fun onError(e: Throwable) {
                        visibility = View.GONE
                    }

                    // A null result hides the card; a non-null result is bound only while the
                    // context is alive and is otherwise ignored.
                    override fun onResult(t: SongPartyRecommendBean?) {
                        if (t == null) {
                            visibility = View.GONE
                        } else if (context.isContextAlive) {
                            bindRecommend(t, songName, sceneType)
                        }
                    }

                }
        QuasaToApplication.getApplicationComponent().apiClient.loadSongLivePeople(songId, sceneType, songPartyRecommendSubscriber)
        // The disposable is added after the call; once the composite is disposed, RxJava disposes
        // anything added later right away.
        disposables.add(songPartyRecommendSubscriber.disposable)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The content area, image and join button open the item's url and log a click, using
            // the same scene-to-page mapping as bindRecommend.
            R.id.bd5, R.id.bd7, R.id.da7 -> {
                LinkRouter.openUrl(context, currentPartyItem?.url)

                val resultPage = if (currentSceneType == "4") {
                    "recording_result_succeed"
                } else {
                    "recording_result_failure"
                }

                trackRecommendClick(resultPage, currentPartyItem?.roomId ?: 0)
            }
            // The see-all view opens the "solo" route and logs no event.
            R.id.brb -> {
                LinkRouter.openUrl(context, DeepLinkUtils.RouteUrls.buildUrl("solo"))
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Disposal happens before the superclass handling, so a result arriving after detach is
        // not delivered.
        disposables.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Text set here is replaced by the next successful bind, which writes the tip view.
     */
    fun setTip(resId: Int) {
        mTipTxv.setText(resId)
    }

    fun setTitle(resId: Int) {
        mTitleTxv.setText(resId)
    }
}
