/*
 * Shows one ranking list for a rank type, a time period and a user. It reads those three values
 * from its arguments and passes them to the presenter it creates. It also derives a join-room
 * source and a logging prefix from the type and period. It can show a tip dialog whose text comes
 * from the presenter.
 */
package com.lorrenia.livelib.rank

import android.content.DialogInterface
import android.os.Bundle
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.quasato.general.action.DialogUtils

class LiveRankTotalFragment : BaseLiveRankFragment(), LiveRankView2 {

    companion object {
        const val KEY_RANK_TYPE = "rank_type"
        const val KEY_RANK_TIME = "rank_time"

        @JvmStatic
        fun newInstance(type: String, time: String, userId: String): LiveRankTotalFragment {
            val fragment = LiveRankTotalFragment()
            val bundle = Bundle()
            bundle.putString(KEY_RANK_TYPE, type)
            bundle.putString(KEY_RANK_TIME, time)
            bundle.putString("uid", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mRankType = ""
    private var mRankTime = ""
    private var mUserId = ""
    /**
     * The presenter receives the current field values, so it sees the arguments only if this runs
     * after onCreate has filled them; before that all three are empty strings.
     */
    override fun createPresenter(): LiveRankPresenter = LiveRankPresenterImpl(mRankType, mRankTime, mUserId)

    override fun getJoinRoomSource() = if (mRankType == "diamonds_got") "native_ranking-diamond" else "native_ranking-gold"

    /**
     * Example: type diamonds_got with time weekly gives dweek_. Any other type with daily gives
     * gdaily_. A period other than daily or weekly falls to the month prefix.
     */
    override fun getLogObjPrefix() = if (mRankType == "diamonds_got") {
        when (mRankTime) {
            "daily" -> "ddaily_"
            "weekly" -> "dweek_"
            else -> "dmonth_"
        }
    } else {
        when (mRankTime) {
            "daily" -> "gdaily_"
            "weekly" -> "gweek_"
            else -> "gmonth_"
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        mRankType = arguments?.getString(KEY_RANK_TYPE) ?: ""
        mRankTime = arguments?.getString(KEY_RANK_TIME) ?: ""
        mUserId = arguments?.getString("uid") ?: ""
    }

    fun showTipDialog() {
        // Skips the dialog when the presenter has no attached view or when the context is no
        // longer alive.
        if ((presenter() as LiveRankPresenter).isViewAttached()) {
            if (!ActivityStateUtils.isContextAlive(context)) {
                return
            }
            DialogUtils.createTextDialog(context, ResourceUtils.getString(R.string.live_rank_tip_title),
                    (presenter() as LiveRankPresenter).getTipsText(),
                    ResourceUtils.getString(R.string.confirm), DismissClickListener)
                    ?.show()
        }
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
