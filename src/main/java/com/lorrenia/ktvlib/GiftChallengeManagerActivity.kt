package com.lorrenia.ktvlib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.ktvlib.fragment.GiftChallengeManagerFragment

/**
 * Hosts [GiftChallengeManagerFragment], where the room owner sets up or closes the room's gift
 * challenge. The room id comes from the "roomId" extra, or from the "roomId"/"room_id" query
 * parameter when opened through the "/parties/giftchallenge" route; without one the fragment
 * works on room 0.
 */
class GiftChallengeManagerActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_activity_fragment_container)
        // After a recreate the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ktv_fragment_container, GiftChallengeManagerFragment.newInstance(readRoomId()))
                .commitAllowingStateLoss()
        }
    }

    private fun readRoomId(): String? {
        // the route hands its query parameters over as string extras
        (intent.getStringExtra(EXTRA_ROOM_ID) ?: intent.getStringExtra("room_id"))?.let { return it.takeIf { id -> id.toLongOrNull() != null } }
        val uri = intent.data ?: return null
        val fromQuery = uri.getQueryParameter(EXTRA_ROOM_ID) ?: uri.getQueryParameter("room_id")
        return fromQuery?.takeIf { it.toLongOrNull() != null }
    }

    override fun getCurrentPageName(): String = "party_gift_challenge_manager"

    companion object {
        const val EXTRA_ROOM_ID = "roomId"

        @JvmStatic
        fun start(roomId: String, activity: Activity) {
            launch(roomId, activity)
        }

        @JvmStatic
        fun launch(roomId: String, context: Context) {
            val intent = Intent(context, GiftChallengeManagerActivity::class.java)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
