/*
 * Holds process-wide gift and asset state for the live module. It keeps gem, level and coin values
 * whose setters post an old/new holder on RxEventBus, a saved snapshot of gems and level, and a
 * backpack response whose gift counts are patched in place. Only the getters and setters of gems,
 * level and coins are synchronized on the object. reset() clears everything without posting
 * events. loadAssets and clearAssets only start network calls and leave the results to their
 * observers.
 */
package com.lorrenia.live.asset

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.live.holder.IntHolder
import com.lorrenia.live.holder.LongHolder
import com.lorrenia.live.holder.LongPairHolder
import com.lorrenia.live.model.response.GiftBackpackResponse
import com.lorrenia.live.model.response.StatisticsAssetsResponse
import com.lorrenia.live.network.LiveApi

object GiftBackpackState {

    // backing values; reset() writes these directly so no change events are posted
    private var _gems: Long = 0
    private var _level: Int = 0
    private var _coins: Long = 0

    /**
     * The setter posts LongHolder(old, value) on every write, even when the value is unchanged.
     * For example, setting 5 over 5 still posts LongHolder(5, 5).
     */
    @get:Synchronized
    @set:Synchronized
    var gems: Long
        get() = _gems
        set(value) {
            AppMethodBeat.i(71658)
            val old = _gems
            _gems = value
            RxEventBus.getInstance().post(LongHolder(old, value))
            AppMethodBeat.o(71658)
        }

    @get:Synchronized
    @set:Synchronized
    var level: Int
        get() = _level
        set(value) {
            AppMethodBeat.i(71664)
            val old = _level
            _level = value
            RxEventBus.getInstance().post(IntHolder(old, value))
            AppMethodBeat.o(71664)
        }

    /**
     * Coin changes post a LongPairHolder, a different type from the gem event's LongHolder, though
     * both carry the old and new Long values.
     */
    @get:Synchronized
    @set:Synchronized
    var coins: Long
        get() = _coins
        set(value) {
            AppMethodBeat.i(71661)
            val old = _coins
            _coins = value
            RxEventBus.getInstance().post(LongPairHolder(old, value))
            AppMethodBeat.o(71661)
        }

    /**
     * These fields are not synchronized. saveSnapshot fills them from the backing fields directly,
     * bypassing the synchronized getters.
     */
    var savedGems: Long = 0
    var savedLevel: Int = 0
    var enabled: Boolean = false

    var backpack: GiftBackpackResponse? = null

    /**
     * Returns gift_num of the first free gift whose gift_id matches. It returns 0 when there is no
     * backpack, no list, an empty list or no match, so a 0 cannot tell a missing gift from one
     * with zero count.
     */
    fun getFreeGiftNum(giftId: Int): Int {
        AppMethodBeat.i(71699)
        val gifts = backpack?.free_gifts
        if (gifts != null && !gifts.isEmpty()) {
            val gift = gifts.firstOrNull { it.gift_id == giftId }
            if (gift != null) {
                val giftNum = gift.gift_num
                AppMethodBeat.o(71699)
                return giftNum
            }
        }
        AppMethodBeat.o(71699)
        return 0
    }

    fun saveSnapshot() {
        savedGems = _gems
        savedLevel = _level
    }

    /**
     * Clears the values, enabled flag, snapshot and backpack. Nothing is refetched here.
     */
    fun reset() {
        AppMethodBeat.i(71656)
        _gems = 0
        _coins = 0
        _level = 0
        enabled = false
        resetSaved()
        backpack = null
        AppMethodBeat.o(71656)
    }

    fun resetSaved() {
        savedGems = 0
        savedLevel = 0
    }

    fun loadAssets(subscriber: ApiSubscriber<StatisticsAssetsResponse>? = null) {
        AppMethodBeat.i(71671)
        // A null subscriber is replaced by a NoOpObserver, so the request still runs.
        LiveApi.fetchGoldAssets().subscribe(subscriber ?: NoOpObserver())
        AppMethodBeat.o(71671)
    }

    fun reloadAssets() {
        AppMethodBeat.i(71677)
        loadAssets()
        AppMethodBeat.o(71677)
    }

    fun clearAssets() {
        AppMethodBeat.i(71680)
        // Starts a starlight fetch with a NoOpObserver; no field of this object is changed here.
        LiveApi.fetchStarlight().subscribe(NoOpObserver())
        AppMethodBeat.o(71680)
    }

    /**
     * Sets the count of the free gift with the given id.
     */
    fun updateFreeGiftNum(giftId: Int, giftNum: Int) {
        AppMethodBeat.i(71687)
        val backpack = this.backpack
        if (backpack != null) {
            val freeGifts = backpack.free_gifts
            if (freeGifts != null) {
                // Only the first entry with this gift_id is changed; later duplicates keep their
                // counts. A missing backpack, list or match leaves everything as it was.
                val bean = freeGifts.firstOrNull { it.gift_id == giftId }
                if (bean != null) bean.gift_num = giftNum
            }
        }

        AppMethodBeat.o(71687)
    }

    /**
     * Sets the count of the backpack prop with the given id and expire time.
     */
    fun updateBackpackPropsNum(giftId: Int, expireTime: Long, giftNum: Int) {
        AppMethodBeat.i(71692)

        val backpack = this.backpack
        if (backpack != null) {
            val userGifts = backpack.user_backpack
            if (userGifts != null) {
                // Matches on both props_id and expire_time. So giftId 7 with expireTime 100 leaves
                // an entry with id 7 expiring at 200 untouched.
                val bean = userGifts.firstOrNull { it.props_id == giftId && it.expire_time == expireTime }
                if (bean != null) bean.props_num = giftNum
            }
        }
        AppMethodBeat.o(71692)
    }

    /**
     * Sets the count of the other gift with the given id and expire time.
     */
    fun updateOtherGiftNum(giftId: Int, expireTime: Long, giftNum: Int) {
        AppMethodBeat.i(71696)
        val backpack = this.backpack
        if (backpack != null) {
            val otherGifts = backpack.other_gifts
            if (otherGifts != null) {
                // Uses the same two-key match as the props update, but on other_gifts by gift_id.
                val bean = otherGifts.firstOrNull { it.gift_id == giftId && it.expire_time == expireTime }
                if (bean != null) bean.gift_num = giftNum
            }
        }
        AppMethodBeat.o(71696)
    }
}
