/*
 * Implements KtvFragmentProvider by handing each factory call straight to a KtvRouter getter, so
 * each method returns whatever fragment the router supplies. The playlist and song methods are not
 * in the interface, so they can only be called on this concrete type.
 */
package com.lorrenia.quasato.ktvseat.impl

import androidx.fragment.app.Fragment
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter
import com.lorrenia.quasato.ktvseat.page.api.KtvFragmentProvider

class KtvFragmentFactory : KtvFragmentProvider {
    override fun createMainFragment(): Fragment {
        return KtvRouter.getPartyFeedMultiVoiceFragment()
    }

    override fun createSeatsFragment(): Fragment {
        return KtvRouter.getPartyFeedSoloFragment()

    }

    override fun createChatFragment(): Fragment {
        return KtvRouter.getKtvHomeFragment()
    }

    fun createPlaylistFragment(): Fragment {
        return KtvRouter.getKtvRoomHonorFragment()
    }

    fun createSongFragment(): Fragment {
        return KtvRouter.getKtvRoomRankFragment()
    }
}
