/*
 * Fragment that registers as a GoogleApiClient connection-failure listener but takes no action
 * when a connection fails.
 */
package com.lorrenia.quasato.fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment

class SettingCommonFragment : BaseFragment(), GoogleApiClient.OnConnectionFailedListener {
    /**
     * The failure result is ignored, and only the method trace runs.
     */
    override fun onConnectionFailed(p0: ConnectionResult) {
        AppMethodBeat.i(46288)
        AppMethodBeat.o(46288)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(46299)
        super.onDestroyView()
        AppMethodBeat.o(46299)
    }
}
