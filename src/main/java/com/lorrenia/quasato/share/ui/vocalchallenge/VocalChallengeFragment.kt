package com.lorrenia.quasato.share.ui.vocalchallenge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RequestHelper
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.R
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.share.FriendListAdapter
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.api.ShareApi
import com.lorrenia.quasato.share.component.CheckableFriendComponent
import com.lorrenia.quasato.share.model.CheckFriendEvent
import com.lorrenia.quasato.share.model.FriendModel
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.vocalchallengeinterface.bean.VocalChallengeInviteData
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedList

/**
 * Picks friends to invite to a vocal challenge: the friend list with a tick on each row, a search
 * entry that opens InviteVocalChallengeSearchFragment with the current picks, and the invite
 * button, which sends the challenge to each picked friend as a chat share.
 */
class VocalChallengeFragment : BaseFragment() {

    private lateinit var rvFriends: RecyclerView
    private lateinit var emptyView: View

    private val adapter by lazy { FriendListAdapter(requireContext()) }
    private val friends = mutableListOf<FriendModel>()
    private val selectedIds = LinkedList<String>()
    private var inviteData: VocalChallengeInviteData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vocal_challenge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inviteData = arguments?.getParcelable(KEY_INVITE_DATA)
        rvFriends = view.findViewById(R.id.rv_friends)
        emptyView = view.findViewById(R.id.tv_empty)
        rvFriends.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvFriends.adapter = adapter
        view.findViewById<View>(R.id.search_entry).setOnClickListener { openSearch() }
        view.findViewById<TextView>(R.id.btn_invite).setOnClickListener { invite() }
        addDispose(RxEventBus.getInstance().observe(CheckFriendEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.checked) {
                        if (!selectedIds.contains(event.id)) selectedIds.add(event.id)
                    } else {
                        selectedIds.remove(event.id)
                    }
                })
        loadFriends()
    }

    private fun loadFriends() {
        addDispose(RequestHelper.convert<List<FriendModel>>(ShareApi.getFriends(), object : TypeToken<List<FriendModel>>() {}.type)
                .compose(RequestHelper.applySchedulers())
                .subscribe({ list ->
                    friends.clear()
                    friends.addAll(list)
                    adapter.data = friends.map { friend ->
                        CheckableFriendComponent.CheckableFriendItem().apply {
                            id = friend.id
                            name = friend.stageName
                            avatarUrl = friend.profileImage
                            checked = selectedIds.contains(friend.id)
                        }
                    }
                    emptyView.visibility = if (friends.isEmpty()) View.VISIBLE else View.GONE
                }, {
                    emptyView.visibility = View.VISIBLE
                }))
    }

    private fun openSearch() {
        parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, InviteVocalChallengeSearchFragment.newInstance(LinkedList(selectedIds)))
                .addToBackStack(null)
                .commit()
    }

    private fun invite() {
        val picked = friends.filter { selectedIds.contains(it.id) }
        if (picked.isEmpty()) {
            ToastUtils.showShortRes(R.string.vc_pick_friends)
            return
        }
        val data = inviteData
        val me = UserManager.instance.currentUser
        val share = ChatShareBean(UserManager.instance.currentUserId, me?.avatar, UserManager.instance.currentUserName,
                me?.isVerified ?: false, me?.verifiedInfo, data?.challengeId, data?.title,
                ResourceUtils.getString(R.string.vc_invite_desc), data?.coverUrl, true,
                ResourceUtils.getString(R.string.vc_join), data?.link, "none")
        ShareLauncher.sendShareToUsers(share, picked)
        ToastUtils.showShortRes(R.string.vc_invited)
        activity?.finish()
    }

    companion object {
        private const val KEY_INVITE_DATA = "key_vocal_challenge_invite_data"

        @JvmStatic
        fun newInstance(inviteData: VocalChallengeInviteData?) = VocalChallengeFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_INVITE_DATA, inviteData) }
        }
    }
}
