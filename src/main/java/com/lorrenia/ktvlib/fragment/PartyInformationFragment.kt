/*
 * Shows the current singer's state in a party room: a solo "ready to sing" banner, chorus avatars
 * with SVGA highlights that follow the lyric line, a PK score layout, and a gift-challenge
 * progress bar. The presenter reports through the PartyInformationView callbacks, while
 * QueueHolder bus events and party notify commands go through tryShowPKorGiftChallenge. That
 * method posts a delayed message to ChallengeHandler, which reveals the progress bar.
 * mGiftChallengeMs is shared state: it is set when a challenge is chosen, and both onLyricChanged
 * and showGiftChallengeProgress read it to compute the remaining time. mWeakHandler is created in
 * onViewCreated before the bus subscription, because the challenge path dereferences it with !!.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.math.MathUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.common.view.svga.SvgaParseCallback
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.HeadPagerAdapter
import com.lorrenia.ktvlib.contract.PartyInformationPresenter
import com.lorrenia.ktvlib.contract.PartyInformationView
import com.lorrenia.ktvlib.element.PartyGiftChallengeProgressElement
import com.lorrenia.ktvlib.event.QueueHolder
import com.lorrenia.ktvlib.presenter.PartyPresenterImpl
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.view.SingerPKLayout
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 派对歌手信息
 */
class PartyInformationFragment : BaseViewerFragment(), PageSourceProvider, PartyInformationView {

    /**
     * Created on first access through presenter, which onViewCreated and onDestroyView both reach.
     */
    private val mPresenter: PartyPresenterImpl by lazy { PartyPresenterImpl(this) }

    private var showSingingUserInfoWhenEnd = false

    // solo 准备中
    private val layoutPartySingerReadySing: View by bindView(id = R.id.dc)
    private val viewSingerReadyBackground: View by bindView(id = R.id.Ee)
    private val viewSingerReadyAvatar: View by bindView(id = R.id.De)
    private val singerAvatar: ImageView by bindView(id = R.id.Ce)
    private val singerReadySingView: TextView by bindView(id = R.id.Fe)

    // chorus
    private val svgaChorusLeftPlayer: SVGAImageView by bindView(id = R.id.kb) //唱左边的虚线显示动画
    private val svgaChorusRightPlayer: SVGAImageView by bindView(id = R.id.lb) //唱右边的虚线显示动画

    // 挑战模式担件
    private val lytGiftChallengeProgress: PartyGiftChallengeProgressElement by bindView(id = R.id.Ib)

    private val mPartyChorus: View by bindView(id = R.id.jb) //合唱的容器布局
    private val chorusSingImg: ImageView by bindView(id = R.id.A4) //合唱布局的Logo iv
    private val mPartyChorusSinger0: ImageView by bindView(id = R.id.mb)
    private val mPartyChorusSinger1: ImageView by bindView(id = R.id.nb)


    private val singerPKLayout: SingerPKLayout by bindView(id = R.id.c1)


    /**
     * Set while the solo entry animations run, so repeated showSoloInitView calls don't restart
     * them; a timer clears it on the main thread.
     */
    @Volatile
    private var mIsSingerReadyAnimIn = false


    /**
     * 挑战总时长，毫秒
     */
    private var mGiftChallengeMs: Long = 0

    /**
     * Delegates to the host activity when it implements PageSourceProvider, and returns null
     * otherwise.
     */
    override fun getCurrentPageName(): String? {
        return (activity as? PageSourceProvider)?.getCurrentPageName()
    }

    override fun getSourceName(): String? {
        return (activity as? PageSourceProvider)?.getSourceName()
    }

    /**
     * Null until onViewCreated; tryShowPKorGiftChallenge uses it with !!, so it must not run
     * before the view is created.
     */
    private var mWeakHandler: ChallengeHandler? = null

    override fun setPresenter(roomPresenter: Any?) {

    }


    override val presenter: PartyInformationPresenter
        get() = mPresenter

    companion object {
        @JvmStatic
        fun newInstance(mHeadPagerAdapter: HeadPagerAdapter): PartyInformationFragment {
            // Hands the adapter to setHeadPagerAdapter before the fragment is returned.
            return PartyInformationFragment().apply {
                setHeadPagerAdapter(mHeadPagerAdapter)
            }
        }

        private val TAG = PartyInformationFragment::class.java.simpleName

        private const val SINGER_IDLE = 0
        private const val SINGER_SOLO = 1
        private const val SINGER_CHORUS = 2

        //显示时长
        private const val DURATION = 300L
        //当唱完停止演唱时，10s内查看这个歌手的信息

        private const val SHOW_FOLLOW_DURATION_WHEN_SINGING_END = 10000L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.V0, container, false)
    }

    /**
     * Stops the presenter before the base class tears down the view, so presenter callbacks stop
     * hitting the view bindings.
     */
    override fun onDestroyView() {
        mPresenter.stop()
        super.onDestroyView()
    }

    /*********   solo 开始前准备动画   ************/

    override fun showSoloInitView(singer: Singer) {
        // Nothing changes unless userInfo and a non-empty nickname are present; the banner then
        // keeps its previous visibility.
        if (singer.userInfo != null) {
            if (!TextUtils.isEmpty(singer.userInfo!!.nickName)) {
                val content = ResourceUtils.getString(R.string.ua, singer.userInfo!!.nickName)
                GlideHelper.withFragment(this).loadString(singer.userInfo!!.profile_image)
                        .withErrorResource(R.drawable.ktv_h0)
                        .withoutAnimation()
                        .into(singerAvatar)
                singerReadySingView.text = content
                layoutPartySingerReadySing.visibility = View.VISIBLE


                if (!mIsSingerReadyAnimIn) {
                    mIsSingerReadyAnimIn = true
                    viewSingerReadyBackground.startAnimation(AnimationUtils.loadAnimation(context, R.anim.v))
                    viewSingerReadyAvatar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.u))
                    singerReadySingView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.w))

                    // Clears the guard after the duration held in R.integer.a. The timer runs on
                    // the computation scheduler and the reset runs on the main thread; the
                    // subscription is passed to addDispose.
                    addDispose(Observable.timer(resources.getInteger(R.integer.a).toLong(), TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {
                        mIsSingerReadyAnimIn = false
                    }))
                }

            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the banner keeps its layout space.
     */
    override fun hideSoloInitView() {
        layoutPartySingerReadySing.visibility = View.INVISIBLE
    }


    /**
     * 监听队列事件，刷新PK或挑战的展示
     */
    private fun initRxBus() {
        // Each queue event re-evaluates the PK or challenge display for the queued singer, with no
        // delay.
        addDispose(RxEventBus.getInstance()
                .observe(QueueHolder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    val singer = event.queueRes.singer
                    val giftChallengeItem = singer.giftChallengeItem
                    tryShowPKorGiftChallenge(singer, giftChallengeItem, 0)
                }))
    }

    private fun initListener() {
        // Taps on the PK layout's two sides open the same profiles as taps on the chorus avatars.
        singerPKLayout.listener = object : SingerPKLayout.OnPKClickListener {
            override fun clickLeft(v: View) {
                clickLeftChorusSinger()
            }

            override fun clickRight(v: View) {
                clickRightChorusSinger()
            }

        }
    }

    /**********************    合唱    ********************************/

    /**
     * @param singer   演唱者
     */
    override fun showChorusSingerMV(singer: Singer) {
        mPartyChorus.visibility = View.VISIBLE
        chorusSingImg.visibility = View.VISIBLE
        val userInfo = singer.userInfo
        if (userInfo != null && activity != null) {
            GlideHelper.withFragmentActivity(activity!!).loadString(userInfo.profile_image)
                    .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f)))
                    .withPlaceholderResource(R.drawable.B2)
                    .withErrorResource(R.drawable.B2)
                    .withoutAnimation()
                    .into(mPartyChorusSinger0)

        }
        // The partner profile is built from the uid and name in queueExtra; if it comes back null,
        // the right avatar keeps its old image.
        val chorusUserInfo = UserInfoCache.getInstance().getOrCreateUserInfo(singer.queueExtra.chorus_uid, singer.queueExtra.chorusName)
        if (chorusUserInfo != null && activity != null) {
            GlideHelper.withFragmentActivity(activity!!).loadString(chorusUserInfo.profile_image)
                    .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f)))
                    .withPlaceholderResource(R.drawable.B2)
                    .withErrorResource(R.drawable.B2)
                    .withoutAnimation()
                    .into(mPartyChorusSinger1)

        }
        // Passes an empty string for any side whose profile is missing.
        singerPKLayout.setAvatarNames(if (userInfo != null) userInfo.profile_image else "", if (chorusUserInfo != null) chorusUserInfo.profile_image else "")
        singerPKLayout.setSingingInfo(singer.singing_id, singer.queueExtra.sing_part)
    }

    /**
     * Also hides the PK layout, which tryShowPKorGiftChallenge shows for chorus songs.
     */
    override fun hideChorusSingerMV() {
        mPartyChorus.visibility = View.GONE
        singerPKLayout.visibility = View.GONE
        chorusSingImg.visibility = View.GONE
    }

    private fun clickLeftChorusSinger() {
        val singer = getSinger()
        // Does nothing when there is no current singer or the singer has no userInfo.
        singer?.userInfo?.let { showUserInfoFragment(it, "singing_user") }
    }

    private fun clickRightChorusSinger() {
        val singer = getSinger()
        // Needs queueExtra to find the chorus partner; the profile page only opens when the cache
        // returns a profile.
        if (singer != null && singer.queueExtra != null) {
            val chorusName = singer.queueExtra.chorusName
            val chorusUid = singer.queueExtra.chorus_uid
            val chorusInfo = UserInfoCache.getInstance().getOrCreateUserInfo(chorusUid, chorusName)
            if (chorusInfo != null) {
                showUserInfoFragment(chorusInfo, "singing_user")
            }
        }
    }

    private fun endPlayLeftSvga() {
        svgaChorusLeftPlayer.visibility = View.GONE
    }

    private fun endPlayRightSvga() {
        svgaChorusRightPlayer.visibility = View.GONE
    }

    /**
     * playerList[line] gives the player id for the current lyric line. A negative line hides both
     * highlights. My side turns on the left highlight and turns off the right. A third player
     * turns on both. Anyone else turns on the right and turns off the left. A line past the list
     * end leaves them unchanged.
     */
    override fun onLyricChanged(line: Int, curTimeMs: Long, playerList: List<Int>) {
        if (isAdded && playerList != null && playerList.isNotEmpty()) {
            // 非演唱歌词.
            if (line < 0) {
                endPlayRightSvga()
                endPlayLeftSvga()
            } else {
                playerList.getOrNull(line)?.let { currentPlayerId ->
                    if (singerPKLayout.isMySide(currentPlayerId)) {
                        playLeftPlayerSvga()
                        endPlayRightSvga()
                    } else if (singerPKLayout.isThirdPlayer(currentPlayerId)) {
                        playRightPlayerSvga()
                        playLeftPlayerSvga()
                    } else {
                        playRightPlayerSvga()
                        endPlayLeftSvga()
                    }
                }
            }

        }

        // Runs even when the fragment is not added. With 60000 ms total, curTimeMs 45000 gives
        // 15000, and curTimeMs 70000 clamps to 0.
        if (mGiftChallengeMs > 0) {
            val remainTime = MathUtils.clamp(mGiftChallengeMs - curTimeMs * 1f, 0f, mGiftChallengeMs * 1f).toLong()
            lytGiftChallengeProgress.setTimer(remainTime)
        }
    }

    private fun playLeftPlayerSvga() {
        // The "hasVideoItem" tag marks a player whose drawable is already parsed, so later calls
        // only make it visible again. Otherwise the animation is downloaded, and the view changes
        // only inside the parse callback.
        if (svgaChorusLeftPlayer.tag == null || !(svgaChorusLeftPlayer.tag is String) || !TextUtils.equals("hasVideoItem", svgaChorusLeftPlayer.tag as String)) {
            try {
                val onParsed: (SVGAVideoEntity) -> Unit = { videoItem ->
                    val drawable = SVGADrawable(videoItem)
                    svgaChorusLeftPlayer.tag = "hasVideoItem"
                    svgaChorusLeftPlayer.setImageDrawable(drawable)
                    svgaChorusLeftPlayer.startAnimation()
                    svgaChorusLeftPlayer.visibility = View.VISIBLE
                }
                SvgaDownloader.loadFromUrl("party_chorus_cur_player.svga", SvgaParseCallback(onParsed))

            } catch (ex: Exception) {
                // Only exceptions thrown synchronously by loadFromUrl reach this; failures inside
                // the download or parse are not caught here.
                Logger.debugTagged("UserHorseView", ex.toString())
            }

        } else {
            svgaChorusLeftPlayer.visibility = View.VISIBLE
        }
    }

    private fun playRightPlayerSvga() {
        // Same tag-based caching as the left player, applied to the right highlight.
        if (svgaChorusRightPlayer.tag == null || !(svgaChorusRightPlayer.tag is String) || !TextUtils.equals("hasVideoItem", svgaChorusRightPlayer.tag as String)) {
            try {
                val onParsed: (SVGAVideoEntity) -> Unit = { videoItem ->
                    val drawable = SVGADrawable(videoItem)
                    svgaChorusRightPlayer.tag = "hasVideoItem"
                    svgaChorusRightPlayer.setImageDrawable(drawable)
                    svgaChorusRightPlayer.startAnimation()
                    svgaChorusRightPlayer.visibility = View.VISIBLE
                }
                SvgaDownloader.loadFromUrl("party_chorus_cur_player.svga", SvgaParseCallback(onParsed))

            } catch (ex: Exception) {
                Logger.debugTagged("UserHorseView", ex.toString())
            }

        } else {
            svgaChorusRightPlayer.visibility = View.VISIBLE
        }
    }

    /**
     * scaleLeft is the width lost when the screen is scaled by the default factor, for example
     * 1080 − 0.9 × 1080 = 108 px. Both the chorus container and its logo move up by that much.
     */
    private fun resetPartyChorusSize(view: View) {
        val screenWidth = DeviceInfoUtils.getScreenWidth()
        val scaleLeft = (screenWidth - KtvRoomUtils.getDefaultScale(view.context, screenWidth) * screenWidth).toInt()
        val partyLayoutParams = mPartyChorus.layoutParams as RelativeLayout.LayoutParams
        partyLayoutParams.topMargin -= scaleLeft
        mPartyChorus.layoutParams = partyLayoutParams
        val partyLayoutParams2 = chorusSingImg.layoutParams as RelativeLayout.LayoutParams
        partyLayoutParams2.topMargin -= scaleLeft
        chorusSingImg.layoutParams = partyLayoutParams2
    }


    /**************** 挑战PK  *****************************/


    override fun addGiftChallengeProgress(coin: Int) {
        // Counts coins only while the bar is visible, adding to the bar's current value and
        // passing null in the max-score slot.
        if (lytGiftChallengeProgress.visibility == View.VISIBLE) {
            lytGiftChallengeProgress.updateProgress(null, lytGiftChallengeProgress.actual + coin)
        }
    }

    /**
     * Forwards the score straight to the PK layout.
     */
    override fun addSingerCoin(singerTypeNow: Int, singerCoinNow: Int, isInit: Boolean) {
        singerPKLayout.updateScore(singerTypeNow, singerCoinNow, isInit)
    }

    /**
     * 是否展示我们的擂台PK
     */
    private fun tryShowPKorGiftChallenge(singer: Singer?, giftChallengeItem: GiftChallengeItem?, delay: Long) {
        // Runs only for a non-null singer when the current user is neither the lead singer nor the
        // chorus partner. A missing queueExtra or chorus_uid is compared as "0".
        if (singer != null && !(UserManager2.isCurrentUser("" + singer.uid) || UserManager2.isCurrentUser((singer.queueExtra?.chorus_uid
                        ?: 0L).toString() + ""))) {
            if (giftChallengeItem?.info != null) { //我们的挑战模式
                singerPKLayout.visibility = View.GONE
                // Treats both values as seconds and takes the larger: duration 180 and
                // challengeTime 120 give 180000 ms.
                this@PartyInformationFragment.mGiftChallengeMs = 1000L * singer.duration.coerceAtLeast(giftChallengeItem.info!!.challengeTime)
                //结算中不显示MV
                if (giftChallengeItem.challengeResult == 0) {
                    // what = 1 carries the item to ChallengeHandler. The delay is 0 from bus
                    // events and 3000 from notify type 2.
                    val message = mWeakHandler!!.obtainMessage(1, giftChallengeItem)
                    mWeakHandler!!.sendMessageDelayed(message, delay)
                }
            } else {
                // Without a challenge, the PK layout shows only for a chorus that is singing.
                // Zeroing mGiftChallengeMs stops onLyricChanged from updating the timer.
                if (Singer.isSingerSinging(singer) && singer.isChorus) {
                    singerPKLayout.visibility = View.VISIBLE
                } else {
                    singerPKLayout.visibility = View.GONE
                }
                mGiftChallengeMs = 0
                hideGiftChallengeProgress(giftChallengeItem)
            }
        }
    }

    //显示挑战进度
    private fun showGiftChallengeProgress(giftChallengeItem: GiftChallengeItem?) {
        if (giftChallengeItem != null) {
            lytGiftChallengeProgress.visibility = View.VISIBLE
            // Falls back to a max score of 1 without challenge info; the timer uses
            // partyPresenter's singProgress, or 0 when that is null.
            val maxScore = giftChallengeItem.info?.challengeScore ?: 1
            val curTime = partyPresenter?.singProgress ?: 0L
            val remainTime = MathUtils.clamp(mGiftChallengeMs - curTime * 1f, 0f, mGiftChallengeMs * 1f).toLong()
            lytGiftChallengeProgress.setTimer(remainTime)
            lytGiftChallengeProgress.updateProgress(maxScore, giftChallengeItem.currentScore)
        }


    }

    //更新挑战进度
    private fun updateGiftChallengeProgress(giftChallengeItem: GiftChallengeItem?) {
        // Changes the values only, so an update can land while the bar is hidden.
        if (giftChallengeItem != null) {
            val maxScore = giftChallengeItem.info?.challengeScore ?: 1
            lytGiftChallengeProgress.updateProgress(maxScore, giftChallengeItem.currentScore)
        }
    }

    //隐藏挑战进度
    private fun hideGiftChallengeProgress(giftChallengeItem: GiftChallengeItem?) {
        // Hides the bar; the item argument is not read.
        lytGiftChallengeProgress.visibility = View.GONE

    }

    /**
     * Delayed challenge messages reach the fragment here.
     */
    class ChallengeHandler(fragment: PartyInformationFragment) : com.lorrenia.quasato.general.action.WeakHandler<PartyInformationFragment>(fragment) {

        override fun onMessage(msg: Message, fragment: PartyInformationFragment) {
            // Skips the message if the fragment is no longer added or its view is gone, since
            // delivery can come up to 3 s after posting.
            if (fragment.isAdded && fragment.view != null) {
                when (msg.what) {
                    1 -> {
                        fragment.showGiftChallengeProgress(msg.obj as GiftChallengeItem)
                    }
                }
            }
        }

    }


    override fun onPartyNotifyCommand(command: RoomMessageCommand) {
        val singer = command.singer
        // Prefers the singer's challenge item and falls back to the one carried on the command.
        val giftChallengeItem = singer?.giftChallengeItem ?: command.giftChallengeItem
        // Type 2 re-evaluates after 3000 ms, types 3 and 15 hide the bar, 13 shows it and 14
        // updates it; any other type is ignored.
        when (command.notifyType) {
            2 -> {
                //非主播且观众才显示
                tryShowPKorGiftChallenge(singer, giftChallengeItem, 3000)
            }
            3 -> {
                hideGiftChallengeProgress(giftChallengeItem)
            }
            13 -> {
                showGiftChallengeProgress(giftChallengeItem)
            }
            14 -> {
                updateGiftChallengeProgress(giftChallengeItem)
            }
            15 -> {
                hideGiftChallengeProgress(giftChallengeItem)
            }
        }
    }



    /**
     * The handler must exist before initRxBus and presenter.start. The two click listeners sit on
     * the same views bound as mPartyChorusSinger0 and mPartyChorusSinger1.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mb).setOnClickListener {
            clickLeftChorusSinger()
        }
        view.findViewById<View>(R.id.nb).setOnClickListener {
            clickRightChorusSinger()
        }
        mWeakHandler = ChallengeHandler(this)
        initRxBus()
        initListener()
        resetPartyChorusSize(view)
        presenter.start()
    }
}
