/*
 * Shows a drawer with share, gift and quick-send-gift buttons that pass actions on to the room
 * presenter. The quick-send button follows the live scene's hot gift: refreshQuickSendGift either
 * loads its icon or hides the button, and it runs at construction and again on each GiftItemHelper
 * bus event. Gift and quick-send clicks go through a login check first, while share tracking adds
 * song and follow details plus whatever the room's bypass logger fills in.
 */
package com.lorrenia.livelib.room.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.find
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.GiftManager
import com.lorrenia.live.module.gift.e.GiftItemHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.call.LiveRoomBasePresenter
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.online.download.RoomSongManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

@SuppressLint("ViewConstructor")
class LiveGiftShareView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    delegate: LiveRoomBasePresenter?
) : LiveRoomDrawerView(context, attrs, defStyleAttr, delegate) {

    constructor(context: Context, delegate: LiveRoomBasePresenter?) : this(context, null, 0, delegate)

    private val btnShare: View by find(R.id.I1)
    private val btnGift: View by find(R.id.x1)
    private val btnQuickSendGift: ImageView by find(R.id.b8)

    init {
        // Runs before the listeners are attached, so the button's first state comes from the hot
        // gift known at construction.
        refreshQuickSendGift()
        btnShare.setOnClickListener(this)
        btnGift.setOnClickListener(this)
        btnQuickSendGift.setOnClickListener(this)

        addDisposable(RxEventBus.getInstance().observe(GiftItemHelper::class.java)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe {
                refreshQuickSendGift()
            })
    }

    /**
     * Placeholder and error use the same drawable, so a failed icon load still shows that fallback
     * image; with no hot gift the button is removed with GONE.
     */
    override fun refreshQuickSendGift() {
        val hotGift = GiftManager.getHotGiftByScene("live")
        if (hotGift != null) {
            GlideHelper.withContext(context)
                .load(hotGift.hotGiftIcon)
                .withoutAnimation()
                .withErrorResource(R.drawable.F)
                .withPlaceholderResource(R.drawable.F)
                .into(btnQuickSendGift)
            btnQuickSendGift.visibility = View.VISIBLE
        } else {
            btnQuickSendGift.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.livelib_a2

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The gift panel message is sent only after a positive login result. PK tracking also
            // needs an active PK and uses gift_pick_punish when pkState equals pk_status_punish,
            // or gift_pick_pking for any other state, including null, since TextUtils.equals
            // accepts null.
            R.id.x1 -> RxTempUserHelper(context).requestLoginStatus(true, null).subscribe { t ->
                if (t) {
                    delegate?.sendMessage(2001)
                    val pkManager = PkManager.instance
                    if (pkManager.isPkActive()) {
                        val pkStageTrack = if (TextUtils.equals(pkManager.pkState, "pk_status_punish")) {
                            "gift_pick_punish"
                        } else {
                            "gift_pick_pking"
                        }
                        val valueMap = pkManager.buildPkValueMap()
                        delegate?.trackClick("live_entertainment", pkStageTrack, valueMap)
                    }
                }
            }
            R.id.b8 -> {
                // Message 2009 is sent only when the login check returns true.
                RxTempUserHelper(context).requestLoginStatus(true, null).subscribe { t ->
                    if (t) {
                        delegate?.sendMessage(2009)
                    }
                }
                // This tracking runs at once, outside the login subscription, so it is recorded
                // even if login is declined; it is skipped only when there is no hot gift at click
                // time.
                val hotGift = GiftManager.getHotGiftByScene("live")
                if (hotGift != null) {
                    val hashMutableMapOf = mutableMapOf<String, Any>()
                    hashMutableMapOf["gift_id"] = hotGift.gift_id
                    delegate?.trackClick("live_entertainment", "fast_gift_btn", hashMutableMapOf)
                }
            }
            R.id.I1 -> if (delegate != null) {
                // The share message goes out whenever a delegate exists, but tracking also needs a
                // live model.
                delegate.sendMessage(5002)
                val liveModel = delegate.liveModel
                liveModel?.let {
                    val extras = mutableMapOf<String, Any>()
                    // song_id falls back to 0, so with no current song and an unfollowed room the
                    // map is {song_id=0, follow_state=unfollow} before fillMap receives it.
                    extras["song_id"] = if (RoomSongManager.getCurrentSong() != null) RoomSongManager.getCurrentSong()!!.id else 0
                    extras["follow_state"] = if (liveModel.isFollow) "followed" else "unfollow"
                    // The cast only widens the value type to suit fillMap's parameter, so the same
                    // map object, with whatever fillMap writes, is what gets tracked.
                    @Suppress("UNCHECKED_CAST")
                    LiveRoomState.logBypass?.fillMap(extras as MutableMap<String, Any?>)
                    delegate.trackClick("live_room", "share", extras)
                }
            }
        }
    }
}
