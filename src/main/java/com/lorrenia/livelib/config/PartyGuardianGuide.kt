/*
 * Stores a per-user flag for showing the party guardian guide, which defaults to true, and runs a
 * once-per-second countdown for a subscriber.
 */
package com.lorrenia.livelib.config

import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Subscriber
import java.util.concurrent.TimeUnit

object PartyGuardianGuide {
    var isNeedShowPartyGuardianGuide: Boolean by UserPrefs.PrefProperty(guardianGuideKey, true)

    private const val guardianGuideKey = "key_show_live_guardian_guide"

    // Emits the remaining seconds (time, time - 1, ...) once per second on the main thread.
    fun subscribeCountdown(time: Long, subscriber: Subscriber<Any>) {
        // For time 3, ticks 0, 1 and 2 map to 3, 2 and 1, so 0 is never emitted; time 0 completes
        // at once.
        Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureDrop().take(time).map { time - it }
            .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }
}
