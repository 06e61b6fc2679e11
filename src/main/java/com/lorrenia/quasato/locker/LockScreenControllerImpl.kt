/*
 * Puts the lock-screen contract into effect by delegating the on/off switch to a LockerSwitch and
 * picking a lock-screen type from current playback state. showLockerIfNeeded first checks the
 * switch, then asks the top-level state functions in a fixed priority, starting LockScreenActivity
 * with the first matching type.
 */
package com.lorrenia.quasato.locker

import android.content.Context
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.locker.source.LockerSwitch
import com.lorrenia.quasato.locker.service.LockScreenService
import com.lorrenia.quasato.locker.ui.LockScreenActivity

class LockScreenControllerImpl(private var mLockerConfig: LockerSwitch) : LockScreenController {

    override fun startLockScreenService() {
        // Starts the service with the application instance, not a caller-supplied context.
        LockScreenService.startService(App.INSTANCE)
    }

    override fun setLockerEnabled(enabled: Boolean) {
        mLockerConfig.setEnabled(enabled)
    }

    override fun isLockerEnabled(): Boolean {
        return mLockerConfig.isEnabled()
    }

    override fun showLockerIfNeeded(context: Context) {
        if (mLockerConfig.isEnabled()) {
            // Branch order sets the priority. For example, if the player is playing while a party
            // room is joined, PLAY_TYPE wins over KTV_TYPE. RECOMMEND_TYPE is used only when
            // nothing is playing.
            when {
                isPlayerPlaying() -> {
                    Logger.warning("show play locker")
                    LockScreenActivity.start(context, LockScreenConstants.PLAY_TYPE)
                }
                isKtvPlaying() -> {
                    Logger.warning("show ktv locker")
                    LockScreenActivity.start(context, LockScreenConstants.KTV_TYPE)
                }
                isLivePlaying() -> {
                    Logger.warning("show live locker")
                    LockScreenActivity.start(context, LockScreenConstants.LIVE_TYPE)
                }
                isRecommendAvailable() -> {
                    Logger.warning("show recommend locker")
                    LockScreenActivity.start(context, LockScreenConstants.RECOMMEND_TYPE)
                }
                else -> {
                    // Nothing is started here. When the switch is off, not even this is logged.
                    Logger.warning("don't show locker")
                }
            }
        }
    }
}
