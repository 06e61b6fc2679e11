/*
 * Shows a room's new users in a list with its own header: a back button, a fixed title and an icon
 * that starts hidden. create stores the room id in the arguments, and createPresenter reads it
 * back to build a RoomFeedLoader that also gets this fragment. When onReceiveData gets non-empty
 * text, the hidden icon turns into an about button that opens that text in a dialog. Tapping a
 * user opens a room by that user's id, logged with this page.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PartyControlCenterUserComponent
import com.lorrenia.ktvlib.contract.KtvSheetView
import com.lorrenia.ktvlib.party2.NewUserListLoader
import com.lorrenia.ktvlib.presenter.RoomFeedLoader
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.PartyUserBean
import org.jetbrains.anko.imageResource

class PartyNewUsersFragment : BasePageFragment<Any, KtvSheetView, RoomFeedLoader>(), KtvSheetView, NewUserListLoader.UserNoteCallback, ItemClickListener {

    companion object {
        fun create(roomId: Long): PartyNewUsersFragment {
            val fragment = PartyNewUsersFragment()
            // Stored under "roomId", the same key createPresenter reads.
            fragment.arguments = bundleOf("roomId" to roomId)
            return fragment
        }
    }

    private val imgBackward: ImageView by bindView(R.id.img_backward)
    private val txtTitle: TextView by bindView(R.id.txt_title)
    private val imgSearch: ImageView by bindView(R.id.img_search)


    /**
     * Does nothing when the content is null or the context is no longer alive. The dialog's single
     * button just dismisses it.
     */
    private fun showAboutDialog(context: Context?, content: String?) {
        if (content == null) {
            return
        }
        if (!ActivityStateUtils.isContextAlive(context)) {
            return
        }
        val dialog = DialogUtils.createTextDialog(context,
                ResourceUtils.getString(R.string.about_title), content, ResourceUtils.getString(R.string.ktv_ok)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        dialog?.show()
    }

    override fun createAdapter(): LegoAdapter {
        val legoAdapter = LegoAdapter()
        legoAdapter.register(PartyControlCenterUserComponent(this))
        return legoAdapter
    }

    override fun createPresenter(): RoomFeedLoader {
        // With no arguments or no "roomId" entry, the loader gets room id 0.
        return RoomFeedLoader(arguments?.getLong("roomId")
                ?: 0, this)
    }

    override fun getDividerRes(): Int? {
        return super.getDividerRes()
    }

    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        // Each click logs this page with type "other" and 0.
        val login = LogRecordBean(page, "other", 0)
        // The cast assumes a PartyUserBean, matching the only registered component. A null user
        // yields a null id through the safe call.
        KtvActivityJumper.openRoomByIdWithLog(context, (item as PartyUserBean).user?.userID, login)
    }

    // Shows the about icon once there is text for the about dialog
    override fun onReceiveData(content: String?) {
        // Once the icon is visible, later content is ignored, so the dialog keeps the first
        // non-empty text captured by the click listener.
        if (imgSearch.visibility == View.VISIBLE) {
            return
        }
        if (!TextUtils.isEmpty(content)) {
            // Posting defers the icon change to the view's message queue instead of touching the
            // view inside this callback.
            imgSearch.post(object : Runnable {
                override fun run() {
                    imgSearch.visibility = View.VISIBLE
                    imgSearch.imageResource = R.drawable.ic_about
                    imgSearch.setOnClickListener { showAboutDialog(context, content) }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imgBackward.setOnClickListener {
            activity?.finish()
        }

        // Starts hidden, so the visibility check in onReceiveData lets the first non-empty content
        // through.
        imgSearch.visibility = View.GONE
        txtTitle.text = ResourceUtils.getString(R.string.new_users_title)
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_party_new_users
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
