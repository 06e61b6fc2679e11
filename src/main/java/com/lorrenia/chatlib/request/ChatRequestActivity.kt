/*
 * Shows a list of chat requests, lets the user refresh it from an inbox menu, and lets them delete
 * a request from a long-press popup. onCreate inflates the layout and wires the toolbar, inbox
 * button and recycler view, then hands the launch intent to the presenter before asking it to
 * load. showModel and hideProgress implement ChatRequestView. The touch point recorded in
 * dispatchTouchEvent is shared with the long-press handler, so the delete popup opens where the
 * finger landed. While multi-login is shown the inbox button is hidden, and a successful
 * multi-login reloads the list.
 */
package com.lorrenia.chatlib.request

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.connect.MultiLoginBaseActivity
import com.lorrenia.common.view.ItemPopupMenu
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.popmenu.ItemPopupWindow
import com.lorrenia.common.view.popmenu.PopupItem
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils

class ChatRequestActivity : MultiLoginBaseActivity<ChatRequestPresenter, ChatRequestView>(), ChatRequestView, ItemLongClickListener {

    private val mToolbar: Toolbar by lazy {
        findViewById<Toolbar>(R.id.toolbarChatRequest)
    }
    private val mRecyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerViewRequests)
    }
    private val mInboxMenu: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(R.id.btnRequestInbox)
    }

    private val mAdapter: ChatRequestAdapter by lazy {
        ChatRequestAdapter(this)
    }
    private val mProgress: OptionDialogController by lazy {
        OptionDialogController(this)
    }
    private val mFingerDownPoint: Point by lazy {
        Point()
    }
    private var mPopMenu: ItemPopupWindow? = null

    override fun getCurrentPageName(): String {
        return "chat_list_request"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layoutChatRequest)
        initView()
        // setIntent runs before loadRequests, so the presenter already holds the intent when
        // loading starts.
        presenter().setIntent(intent)
        presenter().loadRequests()
    }

    override fun onStart() {
        super.onStart()
        ChatAnalytics.logDefaultEvent(getCurrentPageName())
    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        mInboxMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A fresh popup is built on every click; picking its single item closes it and
                // asks the presenter to refresh.
                val popupMenu = ItemPopupMenu(this@ChatRequestActivity)
                popupMenu.addItem(ItemPopupMenu.MenuItem(getString(R.string.inboxMenuItem)))
                popupMenu.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        popupMenu.dismiss()
                        presenter().refreshRequests()
                    }
                })
                popupMenu.showAsDropDown(mInboxMenu)
            }
        })

        if (AppPreferences.isGroupTimeTipShown()) setTitle(R.string.titleGroupRequest)
        else setTitle(R.string.titleRequests)

        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun createPresenter(): ChatRequestPresenter {
        return ChatRequestPresenter2()
    }

    /**
     * Items are typed Any because the adapter's registered components decide how each one renders.
     */
    override fun showModel(model: List<Any>) {
        mAdapter.commitData(model)
    }

    fun showProgress() {
        mProgress.showDialog()
    }

    override fun hideProgress() {
        mProgress.dismissDialog()
    }

    override fun onMultiLoginShow() {
        super.onMultiLoginShow()
        mInboxMenu.visibility = View.GONE
    }

    override fun onMultiLoginHide() {
        super.onMultiLoginHide()
        mInboxMenu.visibility = View.VISIBLE
    }

    override fun onMultiLoginSuccess() {
        // This reloads without calling super, unlike the show and hide callbacks above.
        presenter().loadRequests()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Remember where the finger went down so the long-press menu opens there.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // rawX and rawY are screen coordinates, not view-relative, and are truncated to whole
            // pixels; for example, 240.7 becomes 240.
            mFingerDownPoint.x = ev.rawX.toInt()
            mFingerDownPoint.y = ev.rawY.toInt()
        }
        // Always forwards the event, so recording the point never consumes a touch.
        return super.dispatchTouchEvent(ev)
    }

    override fun onItemLongClick(entityIdInDB: Long?) {
        // A null id has no stored entity to act on, so no menu is shown.
        if (entityIdInDB == null) return
        showLongPressMenu(entityIdInDB)
    }

    private fun showLongPressMenu(requestId: Long) {
        // Closing any earlier popup first keeps at most one long-press menu open.
        mPopMenu?.dismiss()
        mPopMenu = ItemPopupWindow(this)
        val items = ArrayList<PopupItem>()
        items.add(PopupItem(MENU_DELETE, ResourceUtils.getString(R.string.deleteAction)))
        mPopMenu?.setOnItemClickListener(object : ItemPopupWindow.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // The click position equals MENU_DELETE (0) only because delete is the first and
                // only item added.
                if (position == MENU_DELETE) {
                    // requestId was captured when this menu was built, so the delete targets the
                    // row that was long-pressed.
                    presenter().deleteRequest(requestId)
                }
            }
        })
        mPopMenu?.showItems(items)
        mPopMenu?.showAt(mFingerDownPoint)
    }

    override fun onDestroy() {
        // Both windows belong to this activity, so they are closed before it is destroyed.
        mPopMenu?.dismiss()
        mProgress.dismissDialog()
        super.onDestroy()
    }

    companion object {
        /**
         * Used both as the item id passed to PopupItem and as the click position checked in the
         * listener.
         */
        private const val MENU_DELETE = 0

        @JvmStatic
        fun launch(context: Context) {
            // The intent carries no extras, so this is what the presenter receives through
            // setIntent.
            context.startActivity(Intent(context, ChatRequestActivity::class.java))
        }
    }
}
