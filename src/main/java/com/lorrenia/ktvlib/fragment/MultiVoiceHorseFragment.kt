package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs
import com.lorrenia.quasato.online.download.HorseDanmuController
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.notify.EntryEffectNotify
import com.lorrenia.quasato.online.view.UserHorseView
import com.lorrenia.quasato.user.UserManager

/**
 * Plays the room-entry horse and guardian ("angel") animations of a multi-voice room. The showy
 * fragment shows the plain entry danmu; this one takes the entries of guardians and horse riders
 * that the shielding switch does not turn into plain danmu (same rule as PartyFragment.addEnterAnimation).
 */
class MultiVoiceHorseFragment : PartyBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = MultiVoiceHorseFragment()
    }

    private var horseView: UserHorseView? = null
    private var horseController: HorseDanmuController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ktv_multi_voice_horse_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        horseView = view.findViewById(R.id.user_horse_view)
        if (horseController == null) {
            horseController = HorseDanmuController().apply {
                attachHorseView(horseView)
                bindGiftPlayer(KtvRoomManager.getGiftHelper())
            }
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // users entered the room
            700101 -> {
                val users = msg.obj as? List<*> ?: return
                for (item in users) {
                    val userInfo = item as? UserInfo ?: continue
                    if (userInfo.hasEntryMark()) {
                        continue
                    }
                    playEnter(userInfo)
                }
            }
            // server-wide entry effect (intimacy entry)
            900408 -> {
                val notify = msg.obj as? EntryEffectNotify ?: return
                if (notify.notifyType != 0) {
                    return
                }
                val entryUser = notify.entryUser ?: return
                if (isShielded(entryUser)) {
                    return
                }
                val horse = notify.intimacyInfo?.horseBean
                if (mPartyDataManager.isGuardian(entryUser.uid.toString())) {
                    horseController?.addGuardian(entryUser)
                } else if (horse != null) {
                    horseController?.showUserHorseWithIntimacy(horse, entryUser, notify.targetUser,
                            notify.intimacyInfo?.intimacyType ?: 0)
                }
            }
        }
    }

    private fun playEnter(userInfo: UserInfo) {
        if (isShielded(userInfo)) {
            return
        }
        val horse = userInfo.extraBean?.horse
        if (mPartyDataManager.isGuardian(userInfo.uid.toString())) {
            horseController?.addGuardian(userInfo)
        } else if (horse != null) {
            horseController?.showUserHorse(horse, userInfo)
        }
    }

    /** With the shielding switch on, other users' entries only get the plain danmu of the showy fragment. */
    private fun isShielded(userInfo: UserInfo): Boolean =
            LiveGuidePrefs.isShieldKtvEnterAnimation && !UserManager.isCurrentUser(userInfo.uid.toString())

    override fun onDestroyView() {
        horseController?.release()
        horseController = null
        horseView = null
        super.onDestroyView()
    }
}
