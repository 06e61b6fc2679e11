package com.lorrenia.quasato.growth.purse

import com.lorrenia.common.device.SafetyVerifier
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.growth.purse.PurseTaskType.*
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

/**
 * accept only forwards to dispatchTaskEvent, so every event passes the same registration check
 * below.
 */
object PurseTaskEventHandler : i.b.c0.d<PurseTaskEvent> {
    fun dispatchTaskEvent(event: PurseTaskEvent) {
        // Unregistered users get no purse task handling. The sticky event is also left in place,
        // because its removal comes after this return.
        if (!UserManager2.instance.isRegistered()) return
        // Dropping the sticky copy before dispatch keeps this event from being handled again by a
        // later sticky read.
        RxEventBus.instance.removeSticky(PurseTaskEvent::class.java)
        Logger.v(TAG, "PurseTaskEvent ${event.task}")
        when (event.task) {
            LEAVE_LOGIN -> {
                // The login-exit guide is requested only while the guide state is still 0. Any
                // other state ends handling here.
                if (UserPrefs.purseGuideState() != 0) return
                // 离开登录页面
                RewardTaskManager.requestAwardGuide(true)
            }
            // Passes false here and true on LEAVE_LOGIN. The branch is skipped while
            // RewardTaskManager.running is set or the guide state is nonzero.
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
                // Every mission branch below has the same shape: verify with the application
                // context and false, then a mission-specific mapper, a result mapper built from
                // this event, and a branch-specific listener. Only those three differ between
                // branches.
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionListenMapper60
                    )
                    .i0(ListenResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(ListenTimeListener())
            }
            // Same as LISTEN_MISSION, but with the 180 mapper and the long-listen result mapper
            // and listener.
            LISTEN_MISSION_LONG -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionListenMapper180
                    )
                    .i0(ListenLongResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(ListenLongTimeListener())
            }
            SING_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionSingMapper
                    )
                    .i0(SingResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(ShareTimeListener())
            }
            SHARE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionShareMapper
                    )
                    .i0(ShareResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(ShareCountListener())
            }
            LEVEL_TEN -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionLevelUpTenMapper
                    )
                    .i0(LevelUpTenResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(LevelUpCountListener())
            }
            LEVEL_TWENTY -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionLevelUpTwentyMapper
                    )
                    .i0(LevelUpTwentyResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(LevelUpCountListenerTwenty())
            }
            PROFILE -> {
                // 进入个人页面
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionViewFunction
                    )
                    .i0(MissionResultMapperB(event))
                    .m0(i.b.a0.c.a.a()).c(CounterPurseCallbackA())
            }
            KTV_VIEW -> {
                // 进入 ktv
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionKtvFunction
                    )
                    .i0(MissionResultMapperC(event))
                    .m0(i.b.a0.c.a.a()).c(CounterPurseCallbackB())
            }
            FOLLOW_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionFollowFunction
                    )
                    .i0(FollowProfileResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(FollowProfileCallback())
            }
            COMMENT_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionCommentFunction
                    )
                    .i0(MissionResultMapperD(event))
                    .m0(i.b.a0.c.a.a()).c(CounterPurseCallbackC())
            }
            LISTEN_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionListenFunction
                    )
                    .i0(MissionResultMapperE(event))
                    .m0(i.b.a0.c.a.a()).c(TimestampPurseCallbackB())
            }
            SHARE_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionShareProfileFunction
                    )
                    .i0(ShareProfileResultMapper(event))
                    .m0(i.b.a0.c.a.a()).c(ShareProfileCallback())
            }
            LEVEL_UP_PROFILE_MISSION -> {
                SafetyVerifier.verify(App.INSTANCE, false).F0(i.b.a0.c.a.a())
                    .m0(i.b.g0.a.b()).Q(
                        MissionLevelUpFunction
                    )
                    .i0(MissionResultMapperG(event))
                    .m0(i.b.a0.c.a.a()).c(CounterPurseCallbackD())
            }
            else -> Unit
        }
    }

    /**
     * Tag for the Logger.v line in dispatchTaskEvent.
     */
    const val TAG = "RewordsTask"

    override fun accept(t: PurseTaskEvent) {
        dispatchTaskEvent(t)
    }
}
