/*
 * Receives PurseTaskEvent values as an RxJava Consumer and routes each task type to its own
 * handling. Nothing happens unless the user is registered. Otherwise the sticky event is cleared
 * before branching. The two guide tasks call RewardTaskManager.requestAwardGuide only while
 * UserPrefs.purseGuideState() is 0. Every other listed task runs the same chain:
 * SafetyVerifier.verify is subscribed on the main thread, and its result goes on an IO thread to a
 * task-specific flatMap function. It is then mapped by a result mapper built from the event and
 * delivered to a task-specific subscriber on the main thread. Unlisted task types do nothing.
 */
package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.SafetyVerifier
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.growth.purse.PurseTaskType.*
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

/**
 * A single shared instance, so the same object can be registered as the bus Consumer and also
 * called directly through dispatchTaskEvent.
 */
object PurseTaskEventHandler : io.reactivex.functions.Consumer<PurseTaskEvent> {
    fun dispatchTaskEvent(event: PurseTaskEvent) {
        // This check runs before removeSticky, so for an unregistered user the sticky
        // PurseTaskEvent stays on the bus untouched.
        if (!UserManager2.isRegistered) return
        // The stored sticky event is removed before any branch runs, so it is removed even when a
        // branch later returns early.
        RxEventBus.getInstance().removeSticky(PurseTaskEvent::class.java)
        Logger.v(TAG, "PurseTaskEvent ${event.task}")
        when (event.task) {
            LEAVE_LOGIN -> {
                // Only a guide state of exactly 0 allows the request; any other value returns.
                // This branch passes true, and STAY_HOME_10 passes false.
                if (UserPrefs.purseGuideState() != 0) return
                // 离开登录页面
                RewardTaskManager.requestAwardGuide(true)
            }
            // Both conditions must hold: RewardTaskManager is not running and the guide state is
            // 0. The else return ends the call, as falling out of the when would.
            STAY_HOME_10 -> {
                // 处于首页 10 秒
                if (!RewardTaskManager.running
                    && UserPrefs.purseGuideState() == 0
                ) {
                    RewardTaskManager.requestAwardGuide(false)
                } else {
                    return
                }
            }
            LISTEN_MISSION -> {
                // Thread hops in this chain: verify is subscribed on the main thread,
                // MissionListenMapper60 runs after observeOn(io), and ListenTimeListener gets the
                // mapped value back on the main thread.
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionListenMapper60
                    )
                    .map(ListenResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ListenTimeListener())
            }
            LISTEN_MISSION_LONG -> {
                // Same chain as LISTEN_MISSION, with the 180 mapper, ListenLongResultMapper and
                // ListenLongTimeListener in place of the shorter variants.
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionListenMapper180
                    )
                    .map(ListenLongResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ListenLongTimeListener())
            }
            SING_MISSION -> {
                // This task uses MissionSingMapper and SingResultMapper, and its results go to a
                // ShareTimeListener subscriber.
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionSingMapper
                    )
                    .map(SingResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ShareTimeListener())
            }
            SHARE_MISSION -> {
                // The event is passed into ShareResultMapper's constructor, so the map step can
                // use the originating event alongside the flatMap result.
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionShareMapper
                    )
                    .map(ShareResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ShareCountListener())
            }
            LEVEL_TEN -> {
                // Level ten and level twenty use separate mapper, result mapper and subscriber
                // classes, though the chain is otherwise the same.
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionLevelUpTenMapper
                    )
                    .map(LevelUpTenResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LevelUpCountListener())
            }
            LEVEL_TWENTY -> {
                // A new subscriber instance is created on each dispatch, so no listener state
                // carries over between events.
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionLevelUpTwentyMapper
                    )
                    .map(LevelUpTwentyResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LevelUpCountListenerTwenty())
            }
            // Profile visits use MissionViewFunction and MissionResultMapperB, and the result goes
            // to CounterPurseCallbackA.
            PROFILE -> {
                // 进入个人页面
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionViewFunction
                    )
                    .map(MissionResultMapperB(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CounterPurseCallbackA())
            }
            // KTV entry uses MissionKtvFunction with MissionResultMapperC, and the result goes to
            // CounterPurseCallbackB.
            KTV_VIEW -> {
                // 进入 ktv
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionKtvFunction
                    )
                    .map(MissionResultMapperC(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CounterPurseCallbackB())
            }
            // Following uses its own FollowProfileResultMapper and FollowProfileCallback rather
            // than the lettered mapper and callback classes.
            FOLLOW_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionFollowFunction
                    )
                    .map(FollowProfileResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FollowProfileCallback())
            }
            // Comment tasks pair MissionResultMapperD with CounterPurseCallbackC.
            COMMENT_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionCommentFunction
                    )
                    .map(MissionResultMapperD(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CounterPurseCallbackC())
            }
            // Listen-profile results go to TimestampPurseCallbackB rather than a counter callback.
            LISTEN_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionListenFunction
                    )
                    .map(MissionResultMapperE(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(TimestampPurseCallbackB())
            }
            // Sharing a profile uses MissionShareProfileFunction, which is distinct from
            // MissionShareMapper used by SHARE_MISSION.
            SHARE_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionShareProfileFunction
                    )
                    .map(ShareProfileResultMapper(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ShareProfileCallback())
            }
            // Level-up profile tasks pair MissionResultMapperG with CounterPurseCallbackD.
            LEVEL_UP_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(
                        MissionLevelUpFunction
                    )
                    .map(MissionResultMapperG(event))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CounterPurseCallbackD())
            }
            else -> Unit
        }
    }

    /**
     * Log tag for the Logger.v call that records each dispatched task.
     */
    const val TAG = "RewordsTask"

    /**
     * Bus entry point; all handling goes through dispatchTaskEvent.
     */
    override fun accept(t: PurseTaskEvent) {
        dispatchTaskEvent(t)
    }
}
