/*
 * Shows a screen of family invites held by a FamilyInviteListFragment that comes from the layout,
 * with a toolbar and an inbox button that opens a one-item popup menu. launch passes an optional
 * days string as an intent extra, and onCreate puts it into the fragment's no-more text. Choosing
 * the menu item sends a read request with invite_id -1, clears the fragment's unread markers and
 * posts a NoOpChatEvent on the bus. onDestroy dismisses the latest popup and the progress dialog.
 */
package com.lorrenia.chatlib.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.event.NoOpChatEvent
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.popmenu.ItemPopupWindow
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietlyForDisposable

class FamilyInviteListActivity : SMBaseActivity() {

    private val mToolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    /**
     * Both views are looked up on first access, so they must not be touched before setContentView
     * runs in onCreate.
     */
    private val mInboxMenu: AppCompatImageButton by lazy { findViewById<AppCompatImageButton>(R.id.inbox_menu) }

    private var mPopMenu: ItemPopupMenu? = null

    /**
     * Assigned in onCreate after initView; the menu click reads it only when clicked, so the order
     * causes no problem.
     */
    private var fragment: FamilyInviteListFragment? = null
    private val mProgress: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    companion object {
        const val FAMILY_INVITE_LIST_DAYS = "familyInviteListDays"

        /**
         * The days value may be null; it is stored as the extra that onCreate formats into the
         * no-more text.
         */
        @JvmStatic
        fun launch(context: Context, days: String?) {
            context.startActivity(Intent(context, FamilyInviteListActivity::class.java).apply {
                putExtra(FAMILY_INVITE_LIST_DAYS, days)
            })
        }
    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mInboxMenu.setOnClickListener {
            // Each click builds a new popup. The reference is then replaced, so onDestroy can only
            // dismiss the most recent one.
            val popupMenu = ItemPopupMenu(this@FamilyInviteListActivity)
            mPopMenu = popupMenu
            popupMenu.addItem(ItemPopupMenu.MenuItem(getString(R.string.mark_all_read)))
            popupMenu.setOnItemClickListener { parent, itemView, position, id ->
                popupMenu.dismiss()
                // The request is not awaited: the unread markers are cleared and the event posted
                // at once, whatever the server replies.
                addDispose(ChatApiHolder.getApi().markFamilyInviteRead(hashMapOf("invite_id" to -1)).compose(CacheTransformers.defaultTransformer()).subscribeQuietlyForDisposable())
                // The safe call skips this when the layout gave no fragment.
                fragment?.clearUnread()
                RxEventBus.getInstance().post(NoOpChatEvent())
            }
            popupMenu.showAsDropDown(mInboxMenu)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_invite_list)
        initView()
        // The layout must be inflated first, because the fragment is created from it; the nullable
        // cast yields null if the fragment is missing.
        fragment =
            supportFragmentManager.findFragmentById(R.id.family_invite_list_fragment) as FamilyInviteListFragment?
        fragment?.run {
            // The days extra is the format argument; getStringExtra returns null when launch was
            // given null.
            this.setNoMoreText(ResourceUtils.getString(R.string.family_invite_list_no_more, intent.getStringExtra(FAMILY_INVITE_LIST_DAYS)))
        }
    }

    override fun onDestroy() {
        // Popup and dialog are dismissed before super.onDestroy so no window stays attached to the
        // destroyed activity.
        mPopMenu?.dismiss()
        mProgress.dismissDialog()
        super.onDestroy()
    }

    override fun getCurrentPageName(): String {
        return "chat_list_request"
    }
}
