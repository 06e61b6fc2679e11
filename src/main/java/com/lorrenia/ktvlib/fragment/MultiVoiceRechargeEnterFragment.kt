/*
 * Shows a recharge entry inside a multi-party room screen. Once the view exists, it binds a
 * RechargeParticularHelper to the entry view and requests recharge data for the current room under
 * the "multi_party" scene. Activity results go to the helper first, and the helper is released and
 * dropped on destroy.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.recharge.RechargeParticularHelper
import com.lorrenia.quasato.online.view.RechargeParticularEnterView

class MultiVoiceRechargeEnterFragment : com.lorrenia.ktvlib.fragment.PartyBaseFragment() {

    private val rechargeParticularEnterView by bindView<RechargeParticularEnterView>(R.id.td)

    private var mRechargeHelper: RechargeParticularHelper? = null

    private fun init() {
        AppMethodBeat.i(152358)
        // With no room at view creation, the helper stays null, so every later result call falls
        // through or returns false.
        if (mPartyDataManager.getRoom() != null && rechargeParticularEnterView != null) {
            mRechargeHelper = RechargeParticularHelper(activity as FragmentActivity, rechargeParticularEnterView)
            // The room is read again, and let skips the request if it became null.
            mPartyDataManager.getRoom()?.let {
                mRechargeHelper?.requestRecharge("multi_party", it.id)
            }
        }
        AppMethodBeat.o(152358)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(152352)
        val rootView = inflater.inflate(R.layout.H0, container, false)
        AppMethodBeat.o(152352)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(152355)
        super.onViewCreated(view, savedInstanceState)
        init()
        AppMethodBeat.o(152355)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(152364)
        // A result the helper consumes skips super; a null helper or false lets the base class
        // handle it.
        if (mRechargeHelper?.onActivityResult(requestCode, resultCode, data) == true) {
            // Each AppMethodBeat.i pairs with an o of the same id, so the early return closes its
            // trace too.
            AppMethodBeat.o(152364)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        AppMethodBeat.o(152364)
    }

    override fun onDestroy() {
        AppMethodBeat.i(152361)
        mRechargeHelper?.release()
        // Nulling the helper makes later result calls fall through instead of reaching a released
        // helper.
        mRechargeHelper = null
        super.onDestroy()
        AppMethodBeat.o(152361)
    }

    fun rechargeResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        AppMethodBeat.i(152367)
        // The && short-circuits, so the helper sees the result only while its dialog is showing;
        // otherwise this returns false.
        val rechargeResult = mRechargeHelper?.isDialogShowing() == true && mRechargeHelper!!.onActivityResult(requestCode, resultCode, data)
        AppMethodBeat.o(152367)
        return rechargeResult
    }

    companion object {
        @JvmStatic
        fun newInstance(): com.lorrenia.ktvlib.fragment.MultiVoiceRechargeEnterFragment {
            AppMethodBeat.i(152327)
            val fragment = com.lorrenia.ktvlib.fragment.MultiVoiceRechargeEnterFragment()
            AppMethodBeat.o(152327)
            return fragment
        }
    }
}
