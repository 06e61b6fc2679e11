/*
 * Shows and edits the room's PK settings: a duration picker and three checkboxes for accepting
 * invites. Every value is read from KtvRoomManager.roomState.getPkConfig(), on view creation and
 * again in onUpdateSuccess. User changes go to the RoomPkConfigPresenter2 presenter only when they
 * differ from that config. If the config is null, nothing is shown and no input is sent.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.SwitchPresenter
import com.lorrenia.ktvlib.contract.SwitchView
import com.lorrenia.ktvlib.presenter.RoomPkConfigPresenter2
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.general.action.DialogUtils

/**
 * PK 参数设置
 */
class KtvRoomPkSettingsFragment : MVPFragment<SwitchPresenter, SwitchView>(), SwitchView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val imgBack: ImageView by bindView(R.id.img_back)
    private val tvPkTime: TextView by bindView(R.id.tv_pk_time)
    private val ckbAcceptInvite: CheckBox by bindView(R.id.ckb_accept_invite)
    private val ckbAcceptFriendInvite: CheckBox by bindView(R.id.ckb_accept_friend_invite)
    private val ckbAcceptStrangerInvite: CheckBox by bindView(R.id.ckb_accept_stranger_invite)

    override fun createPresenter(): SwitchPresenter {
        return RoomPkConfigPresenter2()
    }

    /**
     * Each checkbox is compared with its config field before the presenter is called. This keeps
     * the programmatic isChecked writes in refreshLayout from sending values the config already
     * holds. A null field never equals isChecked, so any change to that box is sent.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val config = KtvRoomManager.roomState.getPkConfig() ?: return
        if (buttonView == ckbAcceptInvite) {
            if (config.acceptPk != isChecked) {
                presenter().setMicEnabled(isChecked)
            }
        } else if (buttonView == ckbAcceptFriendInvite) {
            if (config.acceptFriendPk != isChecked) {
                presenter().setFeatureEnabled(isChecked)
            }
        } else if (buttonView == ckbAcceptStrangerInvite) {
            if (config.acceptStrangerPk != isChecked) {
                presenter().setLyricEnabled(isChecked)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            imgBack -> {
                fragmentManager?.popBackStackImmediate()
            }
            tvPkTime -> {
                val config = KtvRoomManager.roomState.getPkConfig() ?: return
                // The labels and the click handler both read inviterPkDurationOptions, so the
                // index which points back to the raw value the label was formatted from.
                DialogUtils.createListDialog(
                        this.activity,
                        null,
                        config.inviterPkDurationOptions?.map {
                            IdUtils.formatDuration(it.toLong())
                        }?.toTypedArray(),
                        DialogInterface.OnClickListener { dialog, which ->
                            config.inviterPkDurationOptions?.get(which)?.let {
                                // A picked duration is applied when it differs from the current
                                // one; with a null current value any choice is applied.
                                if (config.inviterPkDuration != it) {
                                    // The label is updated right away. refreshLayout rewrites it
                                    // from the config once the presenter reports success.
                                    tvPkTime.text = IdUtils.formatDuration(it.toLong())
                                    presenter().setVolumeLevel(it)
                                }
                            }

                        },
                        null)?.takeIf {
                    // The dialog is shown only while the activity is alive, because showing it
                    // over a finishing activity can fail.
                    ActivityStateUtils.isAlive(this.activity)
                }?.show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ktv_room_pk_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgBack.setOnClickListener(this)
        tvPkTime.setOnClickListener(this)
        ckbAcceptInvite.setOnCheckedChangeListener(this)
        ckbAcceptFriendInvite.setOnCheckedChangeListener(this)
        ckbAcceptStrangerInvite.setOnCheckedChangeListener(this)
        // This runs after the listeners are attached, so its isChecked writes reach
        // onCheckedChanged. The equality guard there makes them no-ops.
        refreshLayout()
    }

    /**
     * Called by the presenter after an update, so the view shows whatever config the room state
     * now holds.
     */
    override fun onUpdateSuccess() {
        refreshLayout()
    }

    private fun refreshLayout() {
        val config = KtvRoomManager.roomState.getPkConfig() ?: return
        // A null duration is shown as the formatted form of 0, and null flags show as unchecked.
        tvPkTime.text = IdUtils.formatDuration(config.inviterPkDuration?.toLong() ?: 0L)
        ckbAcceptInvite.isChecked = config.acceptPk ?: false
        ckbAcceptFriendInvite.isChecked = config.acceptFriendPk ?: false
        ckbAcceptStrangerInvite.isChecked = config.acceptStrangerPk ?: false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The TAG text differs from the class name ("Setting" rather than "Settings"), so use this
         * constant rather than the class name when looking the fragment up.
         */
        const val TAG = "KtvRoomPkSettingFragment"
    }
}
