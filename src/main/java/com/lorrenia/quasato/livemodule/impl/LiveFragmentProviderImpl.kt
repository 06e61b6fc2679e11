/*
 * Implements LiveFragmentProvider by handing each liveFragment call to LiveRouter2 and returning
 * its live hall Fragment.
 */
package com.lorrenia.quasato.livemodule.impl

import androidx.fragment.app.Fragment
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2
import com.lorrenia.quasato.livemodule.api.provider.LiveFragmentProvider

class LiveFragmentProviderImpl : LiveFragmentProvider {

    override fun liveFragment(): Fragment {
        return LiveRouter2.getLiveHallFragment()
    }
}
