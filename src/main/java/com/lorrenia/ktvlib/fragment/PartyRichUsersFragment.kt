/*
 * Shows a list of party users, with a back button that closes the host activity and a title taken
 * from resources. The presenter is built from the "roomId" argument that newInstance stores. Text
 * that arrives through onReceiveData can turn the hidden right-hand image into an info button that
 * shows that text in a dialog. Tapping a list row opens that user's room and passes along a log
 * record for this page.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Context
import android.content.DialogInterface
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
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PartyControlCenterUserComponent
import com.lorrenia.ktvlib.contract.ContentSheetView
import com.lorrenia.ktvlib.party2.NewUserListLoader
import com.lorrenia.ktvlib.presenter.KtvRoomLoader
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.PartyUserBean

class PartyRichUsersFragment : BasePageFragment<Any, ContentSheetView, KtvRoomLoader>(), ContentSheetView, NewUserListLoader.UserNoteCallback, ItemClickListener {

    private val imgBackward: ImageView by bindView(R.id.L)
    private val imgSearch: ImageView by bindView(R.id.ge)
    private val txtTitle: TextView by bindView(R.id.jf)

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            // Rows are drawn by this single registered component, which is given this fragment.
            register(PartyControlCenterUserComponent(this@PartyRichUsersFragment))
        }
    }

    override fun createPresenter(): KtvRoomLoader {
        // A missing arguments bundle gives 0L, and so does a bundle without the key, because
        // getLong defaults to 0.
        return KtvRoomLoader(arguments?.getLong("roomId") ?: 0L, this)
    }

    override fun setLayoutResId(): Int {
        return R.layout.a1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgBackward.setOnClickListener {
            activity?.finish()
        }
        // The image stays hidden until onReceiveData gets non-empty text, and that method's
        // visibility check depends on this starting state.
        imgSearch.visibility = View.GONE
        txtTitle.text = ResourceUtils.getString(R.string.ktv_r0)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows the info button once, opening a dialog with the received text.
    override fun onReceiveData(content: String?) {
        // Once the button is visible, later calls do nothing, and null or empty text never reveals
        // it.
        if (imgSearch.visibility != View.VISIBLE && !TextUtils.isEmpty(content)) {
            // Posting defers the change to the view's message queue, so the view is changed on the
            // UI thread even if the callback arrives on another thread.
            imgSearch.post {
                imgSearch.visibility = View.VISIBLE
                imgSearch.setImageResource(R.drawable.ktv_p0)
                imgSearch.setOnClickListener {
                    // The click keeps this call's content but reads context only when clicked.
                    showAboutDialog(context, content)
                }
            }
        }
    }

    private fun showAboutDialog(context: Context?, content: String?) {
        // The dialog opens only when the text is non-null and the context is still alive, so a
        // click while the activity is gone does nothing.
        if (content != null && ActivityStateUtils.isContextAlive(context)) {
            DialogUtils.createTextDialog(context, ResourceUtils.getString(R.string.ktv_T), content, ResourceUtils.getString(R.string.ab), DismissClickListener.instance)?.show()
        }
    }

    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        val bean = LogRecordBean(page, "other", 0)
        // The cast throws if the item is not a PartyUserBean, and a null user passes a null id on.
        KtvActivityJumper.openRoomByIdWithLog(context, (item as PartyUserBean).user?.userID, bean)
    }

    internal class DismissClickListener : DialogInterface.OnClickListener {

        companion object {
            /**
             * One shared, stateless listener that dismisses whichever dialog calls it.
             */
            val instance = DismissClickListener()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    companion object {

        fun newInstance(roomId: Long): PartyRichUsersFragment {
            return PartyRichUsersFragment().apply {
                // Stores the id under the same key that createPresenter reads.
                arguments = bundleOf("roomId" to roomId)
            }
        }
    }
}
