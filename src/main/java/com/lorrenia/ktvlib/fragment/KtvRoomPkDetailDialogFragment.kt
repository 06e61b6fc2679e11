/*
 * Shows a bottom-sheet dialog with the live state of a PK between the own room and an opposing
 * room: both scores, a split bar, a tiered score bar, the top-three avatars on each side and an
 * optional cancel button. Callers push state through setData, which merges non-null values into
 * fields and calls refreshLayout. refreshLayout redraws the players element, avatars and button,
 * then calls updateAllStarCount. That method drives one ValueAnimator, whose updates go through
 * onAnimationUpdate into setSelfDuelRatio and setSelfStarCount, while the old* fields keep the
 * values last drawn as the start of the next animation.
 */
package com.lorrenia.ktvlib.fragment

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.core.math.MathUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.appbar.ScrollBottomSheetBehavior
import com.google.gson.reflect.TypeToken
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.element.KtvRoomPkPlayersElement
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.dialog.OnlineBottomSheetDialog
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRoomInfo
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkStatus
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Avatar taps and a confirmed cancel leave this class only through roomPkDetailActionListener, so
 * nothing is reported while it is null.
 */
class KtvRoomPkDetailDialogFragment : CommonBaseDialogFragment(), View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    companion object {
        /**
         * 日志标签
         */
        const val TAG = "KtvRoomPkDetailDialogFragment"

        /**
         * 房间ID
         */
        const val ROOM_ID = "room_id"

        /**
         * 房间类型
         */
        const val ROOM_MODE = "room_mode"

        /**
         * Key read from the room text map fetched in onViewCreated; its value fills the summary
         * text.
         */
        const val ROOM_PK_BOX_REWARD_EXPLAIN = "room_pk_box_reward_explain";

        /**
         * 以一个房间为PK房间
         * @param roomId 用作PK房间的房间ID
         */
        fun newInstance(roomId: Long, roomMode: Int) = KtvRoomPkDetailDialogFragment().apply {
            // The lazy room id and mode providers read these arguments with arguments!!, so an
            // instance must carry them, as this factory sets them, before either is first read.
            arguments = bundleOf(ROOM_ID to roomId, ROOM_MODE to roomMode)
        }

        /**
         * PK双方头像数量
         */
        const val AVATAR_COUNT_MAX = 3
    }

    /**
     * 房间PK详情操作接口
     */
    interface RoomPkDetailActionListener {
        /**
         * 取消房间PK
         */
        fun onCancelRoomPk()

        /**
         * 查看用户资料
         */
        fun onCheckUserInfo(userInfo: UserInfo?, isDuel: Boolean)
    }

    /**
     * 房间ID内部取回器
     */
    private inner class SelfRoomIdProvider : Function0<Long> {
        /**
         * Read once on first access of selfRoomId and cached by lazy after that.
         */
        override fun invoke() = arguments!!.getLong(ROOM_ID)
    }

    /**
     * 房间类型内部取回器
     */
    private inner class SelfRoomModeProvider : Function0<Int> {
        override fun invoke() = arguments!!.getInt(ROOM_MODE)
    }

    /**
     * 得分位置取回器
     */
    private inner class ScorePlacesProvider : Function0<Array<List<View>>> {
        /**
         * The array order sets the segment index that setSelfStarCount compares with its tier.
         * Each entry is a list of views that fade together.
         */
        override fun invoke() = arrayOf(vewRoomPkDetailScorePlace1, vewRoomPkDetailScorePlace2, vewRoomPkDetailScorePlace3, vewRoomPkDetailScorePlace4)
    }

    /**
     * 用作PK房间的房间ID
     */
    private val selfRoomId by lazy(SelfRoomIdProvider())

    /**
     * 房间类型
     */
    private val selfRoomMode by lazy(SelfRoomModeProvider())

    /**
     * 点击头像监听器
     */
    class SelfAvatarClickListener(private val index: Int, private val fragment: KtvRoomPkDetailDialogFragment) : View.OnClickListener {
        // Index is the avatar's position. getOrNull passes null to the listener when the own room
        // has fewer top users than avatars.
        override fun onClick(view: View) {
            fragment.roomPkDetailActionListener?.onCheckUserInfo(fragment.selfTopUsers?.getOrNull(index), false)
        }
    }

    /**
     * 点击头像监听器
     */
    class DuelAvatarClickListener(private val index: Int, private val fragment: KtvRoomPkDetailDialogFragment) : View.OnClickListener {
        /**
         * Same as the own-side listener, but reads duelTopUsers and flags the user as from the
         * opposing room.
         */
        override fun onClick(view: View) {
            fragment.roomPkDetailActionListener?.onCheckUserInfo(fragment.duelTopUsers?.getOrNull(index), true)
        }
    }

    /**
     * 房间PK详情操作监听器
     */
    var roomPkDetailActionListener: RoomPkDetailActionListener? = null

    /**
     * 取消PK确认弹窗
     */
    private var endPkDialog: Dialog? = null

    /**
     * 结束时间流逝时间
     */
    private var expiredElapsedTime: Long? = null

    /**
     * 己方房间信息
     */
    private var selfRoomInfo: KtvRoomPkRoomInfo? = null

    /**
     * 己方房间星光值
     */
    private var selfStarCount: Int = 0

    /**
     * 己方房间前三位用户
     */
    internal var selfTopUsers: List<UserInfo>? = null

    /**
     * 对方房间信息
     */
    private var duelRoomInfo: KtvRoomPkRoomInfo? = null

    /**
     * 对方房间星光值
     */
    private var duelStarCount: Int = 0

    /**
     * 对方房间前三位用户
     */
    internal var duelTopUsers: List<UserInfo>? = null

    /**
     * 动画当前的己方得分占比
     */
    private var oldSelfDuelRatio = -1f

    /**
     * 动画当前的己方房间得分
     */
    private var oldSelfStarCount = 0

    /**
     * 动画当前的对方房间得分
     */
    private var oldDuelStarCount = 0

    /**
     * 得分进度动画器
     */
    private val progressAnimator = ValueAnimator()

    /**
     * 取消PK
     */
    private val btnRoomPkDetailCancel: Button? by ViewDelegateUtils.bindView(this, R.id.j7)

    /**
     * PK双方信息
     */
    private val eleRoomPkDetailPlayers: KtvRoomPkPlayersElement? by ViewDelegateUtils.bindView(this, R.id.a2)

    /**
     * 己方头像
     */
    private val avtRoomPkDetailSelfAvatars: List<@JvmSuppressWildcards AvatarView> by ViewDelegateUtils.bindViews(this, R.id.H, R.id.I, R.id.J)

    /**
     * 对方头像
     */
    private val avtRoomPkDetailDuelAvatars: List<@JvmSuppressWildcards AvatarView> by ViewDelegateUtils.bindViews(this, R.id.E, R.id.F, R.id.G)

    /**
     * PK进度条
     */
    private val pgbRoomPkDetailRatio: ProgressBar? by ViewDelegateUtils.bindView(this, R.id.tc)

    /**
     * 己方得分
     */
    private val txtRoomPkDetailSelfScore: TextView? by ViewDelegateUtils.bindView(this, R.id.wi)

    /**
     * 对方得分
     */
    private val txtRoomPkDetailDuelScore: TextView? by ViewDelegateUtils.bindView(this, R.id.ni)

    /**
     * 己方得分进度条
     */
    private val pgbRoomPkDetailScore: ProgressBar? by ViewDelegateUtils.bindView(this, R.id.uc)

    /**
     * 进度1区
     */
    private val vewRoomPkDetailScorePlace1: List<@JvmSuppressWildcards View> by ViewDelegateUtils.bindViews(this, R.id.n5, R.id.oi, R.id.si)

    /**
     * 进度2区
     */
    private val vewRoomPkDetailScorePlace2: List<@JvmSuppressWildcards View> by ViewDelegateUtils.bindViews(this, R.id.o5, R.id.pi, R.id.ti)

    /**
     * 进度3区
     */
    private val vewRoomPkDetailScorePlace3: List<@JvmSuppressWildcards View> by ViewDelegateUtils.bindViews(this, R.id.p5, R.id.qi, R.id.ui)

    /**
     * 进度4区
     */
    private val vewRoomPkDetailScorePlace4: List<@JvmSuppressWildcards View> by ViewDelegateUtils.bindViews(this, R.id.q5, R.id.ri, R.id.vi)

    /**
     * 得分展示位置
     */
    private val vewRoomPkDetailScorePlaces by lazy(ScorePlacesProvider())

    /**
     * PK说明
     */
    private val txtRoomPkDetailSummary: TextView? by ViewDelegateUtils.bindView(this, R.id.xi)

    /**
     * 是否能结束PK
     */
    private fun enableEndThePk(): Boolean = (selfRoomMode == 0 && KtvRoomManager.canEndRoomPkInMode0()) || (selfRoomMode == 1 && KtvRoomManager.canEndRoomPkInMode1())

    /**
     * 刷新布局
     */
    private fun refreshLayout() {
        // setData may run before the view exists. Stored fields are still kept and drawn later by
        // the refreshLayout call in onViewCreated.
        if (!isAdded) return
        // Only this element receives the end time and both room infos.
        eleRoomPkDetailPlayers?.bind(expiredElapsedTime, selfRoomInfo = selfRoomInfo, duelRoomInfo = duelRoomInfo)
        // Avatars and the cancel button are set directly, while scores are set through the
        // animator in updateAllStarCount.
        updateSelfTopUsers()
        updateDuelTopUsers()
        updateAllStarCount()
        updateBtnRoomPkCancel()
    }

    /**
     * 设置己方占比
     */
    private fun setSelfDuelRatio(selfStarCount: Int, duelStarCount: Int, @FloatRange(from = 0.0, to = 1.0) selfDuelRatio: Float) {
        // Values arrive mid-animation from onAnimationUpdate, so the numbers count up or down with
        // the bars.
        txtRoomPkDetailSelfScore?.text = selfStarCount.toString()
        txtRoomPkDetailDuelScore?.text = duelStarCount.toString()

        // A side with zero points gets no bar. NaN comes from updateAllStarCount when both scores
        // are zero, and it empties both parts.
        if (selfDuelRatio.isNaN() || selfStarCount == 0) {
            pgbRoomPkDetailRatio?.progress = 0
        } else {
            // The ratio is scaled by 10000, with the rest filling secondaryProgress. For example,
            // 0.659 gives progress 6590 and secondary 3410.
            pgbRoomPkDetailRatio?.progress = (10000 * selfDuelRatio).roundToInt()
        }
        if (selfDuelRatio.isNaN() || duelStarCount == 0) {
            pgbRoomPkDetailRatio?.secondaryProgress = 0
        } else {
            pgbRoomPkDetailRatio?.secondaryProgress = (10000 * (1 - selfDuelRatio)).roundToInt()
        }
    }

    /**
     * 设置己方星光值
     * */
    private fun setSelfStarCount(selfStarCount: Int) {
        //进度条分段
        val indexMap = arrayOf(
                arrayOf(0f, 0),
                arrayOf(0.08f, 200),//1
                arrayOf(0.28f, 1000),//2
                arrayOf(0.56f, 5000),//3
                arrayOf(0.90f, 10000),//4
                arrayOf(1.0f, 20000)//5
        )
        //游标
        val minIndex = when {
            // Picks the highest tier whose lower bound the score reaches, which is the row in
            // indexMap that starts the active segment.
            selfStarCount >= 20000 -> 5
            selfStarCount >= 10000 -> 4
            selfStarCount >= 5000 -> 3
            selfStarCount >= 1000 -> 2
            selfStarCount >= 200 -> 1
            else -> 0
        }
        // The active segment runs from row minIndex to the next row. Past the last row, the
        // fallbacks are bar end 1 and value 20000.
        val minP = indexMap[minIndex][0].toFloat()
        val maxP = indexMap.getOrNull(minIndex + 1)?.get(0)?.toFloat() ?: 1f

        val minV = indexMap[minIndex][1].toFloat()
        val maxV = indexMap.getOrNull(minIndex + 1)?.get(1)?.toFloat() ?: 20000f

        // The fraction of the way through the segment. The 1e-10 keeps the divisor non-zero at the
        // top tier, where minV and maxV are both 20000. For 3000: tier 2, (3000−1000)/(5000−1000)
        // = 0.5.
        val selfStarCountWeight = (selfStarCount - minV + 0.0) / (maxV + 1e-10 - minV)

        //设置进度
        pgbRoomPkDetailScore?.progress = (10000 * minP).roundToInt() + (10000 * (maxP - minP) * selfStarCountWeight).roundToInt()
        //设置段
        vewRoomPkDetailScorePlaces.fold(0) { index, component ->
            component.forEach {
                // Segments below the current tier are fully opaque and the rest are half-faded.
                // For tier 2, segments 0 and 1 show at alpha 1, and 2 and 3 at 0.5.
                if (index < minIndex)
                    it.alpha = 1f
                else
                    it.alpha = 0.5f
            }
            index + 1
        }
    }

    /**
     * 显示取消PK确认弹窗
     */
    private fun showCancelConfirmDialog() {
        // The dialog is built once and reused on later taps.
        if (endPkDialog == null) {
            endPkDialog = DialogUtils.createMessageDialog(
                    context,
                    null,
                    ResourceUtils.getString(R.string.ktv_d2),
                    ResourceUtils.getString(R.string.ktv_n0),
                    { _, _ ->
                        roomPkDetailActionListener?.onCancelRoomPk()
                        // The listener is told first, and the sheet then closes itself, which also
                        // closes this confirm dialog through the override.
                        dismissAllowingStateLoss()
                    },
                    ResourceUtils.getString(R.string.ktv_P1),
                    null
            )
        }
        // Shows the cached dialog, whether it was just built or reused.
        endPkDialog?.show()
    }

    /**
     * 更新得分动画
     */
    private fun updateAllStarCount() {
        // end() on a running animator jumps it to its final values, so the old* fields hold the
        // last target before they become the new start values.
        if (progressAnimator.isRunning) {
            progressAnimator.end()
        }

        val selfDuelRatioValues = when {
            // A single NaN value marks the no-score state that setSelfDuelRatio draws as an empty
            // bar.
            selfStarCount == 0 && duelStarCount == 0 -> PropertyValuesHolder.ofFloat("selfDuelRatio", Float.NaN)
            // With one side at zero, the ratio runs fully toward the other side: 1→0 here, 0→1
            // below.
            selfStarCount == 0 -> PropertyValuesHolder.ofFloat("selfDuelRatio", 1f, 0f)
            duelStarCount == 0 -> PropertyValuesHolder.ofFloat("selfDuelRatio", 0f, 1f)
            else -> {
                // The +1.0 keeps the divisor above zero.
                val valueSum = selfStarCount + 1.0 + duelStarCount
                val selfRatio = MathUtils.clamp(selfStarCount / valueSum, 0.01, 0.99).pow(0.6)
                val duelRatio = MathUtils.clamp(duelStarCount / valueSum, 0.01, 0.99).pow(0.6)
                // Each side's share is clamped to 0.01–0.99 and raised to 0.6 before normalising,
                // which pulls the bar toward the middle. For 300 vs 100: sum 401, shares 0.748 and
                // 0.249, powered 0.840 and 0.435, so self gets 0.659 instead of 0.75. The
                // animation starts from the ratio currently shown, or at the target when none is shown.
                val targetRatio = (selfRatio / (duelRatio + selfRatio)).toFloat()
                // oldSelfDuelRatio becomes NaN after a both-zero update. In that case the
                // animation starts at the target, so nothing is interpolated from NaN.
                PropertyValuesHolder.ofFloat("selfDuelRatio", if (oldSelfDuelRatio.isNaN()) targetRatio else oldSelfDuelRatio, targetRatio)
            }
        }

        // The count starts at least at 1 when the target is positive, so a first count of 50 runs
        // 1→50. If the score fell, it starts from the larger old value and counts down.
        val selfStarCountValues = PropertyValuesHolder.ofInt("selfStarCount", max(oldSelfStarCount, if (selfStarCount > 0) 1 else 0), selfStarCount)

        val duelStarCountValues = PropertyValuesHolder.ofInt("duelStarCount", max(oldDuelStarCount, if (duelStarCount > 0) 1 else 0), duelStarCount)

        progressAnimator.setValues(selfDuelRatioValues, selfStarCountValues, duelStarCountValues)
        // On the first call, oldSelfDuelRatio still holds its initial -1f. The animator is ended
        // at once, so the first data shows without animation and fills the old* fields.
        if (oldSelfDuelRatio == -1f) {
            progressAnimator.end()
        } else {
            progressAnimator.start()
        }
    }

    /**
     * 更新取消PK按钮状态
     */
    private fun updateBtnRoomPkCancel() {
        // Visibility is rechecked on each refresh because the end-PK permission comes from
        // KtvRoomManager and the room mode, not from PK data.
        btnRoomPkDetailCancel?.isVisible = enableEndThePk()
    }

    /**
     * 更新对方前三位用户头像
     */
    private fun updateDuelTopUsers() {
        for (i in 0 until AVATAR_COUNT_MAX) {
            // Slots with no user show the placeholder drawable.
            avtRoomPkDetailDuelAvatars[i].setAvatarUrlWithPlaceholder(duelTopUsers?.getOrNull(i)?.userAvatar, R.drawable.r1)
        }
    }

    /**
     * 更新己方前三位用户头像
     */
    private fun updateSelfTopUsers() {
        for (i in 0 until AVATAR_COUNT_MAX) {
            avtRoomPkDetailSelfAvatars[i].setAvatarUrlWithPlaceholder(selfTopUsers?.getOrNull(i)?.userAvatar, R.drawable.r1)
        }
    }

    override fun dismissAllowingStateLoss() {
        // Closes the confirm dialog first so it does not stay on screen after the sheet is gone.
        if (endPkDialog?.isShowing == true) {
            endPkDialog?.dismiss()
        }
        super.dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The container found by this id is made transparent so only the inflated layout's own
        // background shows.
        val bottomSheet = dialog?.findViewById<View>(R.id.O1)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        // bottomSheet!! throws if the dialog has no view with that id.
        val behavior = ScrollBottomSheetBehavior.from(bottomSheet!!)
        // A peek height equal to the screen height makes the sheet open at its full content
        // height, not partly collapsed.
        behavior.peekHeight = DisplayUtils.getScreenHeight()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The names must match the PropertyValuesHolder names set in updateAllStarCount, or these
        // casts fail.
        oldSelfStarCount = animation.getAnimatedValue("selfStarCount") as Int
        oldDuelStarCount = animation.getAnimatedValue("duelStarCount") as Int
        oldSelfDuelRatio = animation.getAnimatedValue("selfDuelRatio") as Float

        // Storing before drawing lets the next updateAllStarCount start from what is on screen.
        setSelfDuelRatio(oldSelfStarCount, oldDuelStarCount, oldSelfDuelRatio)
        setSelfStarCount(oldSelfStarCount)

    }

    override fun onClick(view: View) {
        when (view) {
            // The permission is checked again at tap time. If ending is no longer allowed, the tap
            // just closes the sheet.
            btnRoomPkDetailCancel -> {
                if (enableEndThePk()) {
                    showCancelConfirmDialog()
                } else {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment, since the animator is a field that lives as long as the
        // fragment.
        progressAnimator.addUpdateListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = OnlineBottomSheetDialog(requireActivity(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.ktv_D, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnRoomPkDetailCancel?.setOnClickListener(this)
        // Each avatar keeps its own index, read against the current top-user list at tap time.
        avtRoomPkDetailSelfAvatars.forEachIndexed { index, avatarView -> avatarView.setOnClickListener(SelfAvatarClickListener(index, this)) }
        avtRoomPkDetailDuelAvatars.forEachIndexed { index, avatarView -> avatarView.setOnClickListener(DuelAvatarClickListener(index, this)) }

        // The cacheFirst transformer is keyed per room id with a TypeToken for the response type.
        // Errors are only logged, and the summary text is left unchanged.
        ApiServiceProvider.getService().getKtvRoomText(selfRoomId)
                .compose(CacheTransformers.cacheFirst("ktv_room_text_$selfRoomId", object : TypeToken<BaseResponseBean<Map<String, String>>>() {}.type))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<BaseResponseBean<Map<String, String>>>() {
                    override fun onNetworkError(e: Throwable) {
                        Logger.debugTagged(TAG, e.toString())
                    }

                    override fun onServerError(code: Int, message: String?) {
                        Logger.debugTagged(TAG, message)
                    }

                    override fun onFinished() {

                    }

                    override fun onData(bean: BaseResponseBean<Map<String, String>>) {
                        // Reads the summary from the map under ROOM_PK_BOX_REWARD_EXPLAIN. A
                        // missing map or key sets the text to null.
                        txtRoomPkDetailSummary?.let { it.text = bean.data?.get(ROOM_PK_BOX_REWARD_EXPLAIN)}
                    }
                })

        // Draws whatever setData stored before the view was created.
        refreshLayout()
    }

    /**
     * 设置数据
     */
    fun setData(roomPkStatus: KtvRoomPkStatus) {
        // The "from" side counts as own only when its room id matches this dialog's room. In any
        // other case, the "to" side is taken as own and the sides are swapped.
        if (roomPkStatus.fromRoomInfo?.roomId == selfRoomId) {
            setData(roomPkStatus.expiredElapsedTime, roomPkStatus.fromRoomInfo, roomPkStatus.fromStarLight, roomPkStatus.fromTopUserList, roomPkStatus.toRoomInfo, roomPkStatus.toStarLight, roomPkStatus.toTopUserList)
        } else {
            setData(roomPkStatus.expiredElapsedTime, roomPkStatus.toRoomInfo, roomPkStatus.toStarLight, roomPkStatus.toTopUserList, roomPkStatus.fromRoomInfo, roomPkStatus.fromStarLight, roomPkStatus.fromTopUserList)
        }
    }

    /**
     * 设置数据
     */
    fun setData(
            expiredElapsedTime: Long? = null,
            selfRoomInfo: KtvRoomPkRoomInfo? = null,
            selfStarCount: Int? = null,
            selfTopUsers: List<UserInfo>? = null,
            duelRoomInfo: KtvRoomPkRoomInfo? = null,
            duelStarCount: Int? = null,
            duelTopUsers: List<UserInfo>? = null
    ) {
        // A null argument keeps the value already stored, so callers can send partial updates. A
        // value can never be reset to null through this method.
        if (expiredElapsedTime != null) {
            this.expiredElapsedTime = expiredElapsedTime

        }
        if (selfRoomInfo != null) {
            this.selfRoomInfo = selfRoomInfo
        }
        if (selfStarCount != null) {
            this.selfStarCount = selfStarCount
        }
        if (selfTopUsers != null) {
            this.selfTopUsers = selfTopUsers
        }
        if (duelRoomInfo != null) {
            this.duelRoomInfo = duelRoomInfo
        }
        if (duelStarCount != null) {
            this.duelStarCount = duelStarCount
        }
        if (duelTopUsers != null) {
            this.duelTopUsers = duelTopUsers
        }
        // Runs after every call, even if nothing changed, which restarts the score animation
        // toward the same targets.
        refreshLayout()
    }

    /**
     * Only calls through. The animator and its listener stay on the fragment after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
