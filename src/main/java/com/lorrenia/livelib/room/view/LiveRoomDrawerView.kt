package com.lorrenia.livelib.room.view

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerItemBean
import com.lorrenia.livelib.bean.LiveDrawerItemType
import com.lorrenia.livelib.room.call.LiveRoomBasePresenter
import com.lorrenia.livelib.room.component.LiveDrawerEntryComponent
import com.lorrenia.livelib.room.dialog.LiveAnchorDrawerDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The panel under the live room's input bar (gift and share buttons before the live starts,
 * entertainment and PK entries once it runs). Subclasses name their layout and handle their
 * clicks; room messages reach them through handleMessage. A layout with the drawer button
 * (drawer_more) opens the anchor's drawer, whose entries become room messages.
 */
abstract class LiveRoomDrawerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    protected val delegate: LiveRoomBasePresenter?
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, LiveDrawerEntryComponent.ItemClickListener {

    private val disposables = CompositeDisposable()
    private var drawer: LiveAnchorDrawerDialogFragment? = null

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        findViewById<View>(R.id.drawer_more)?.setOnClickListener(this)
    }

    abstract fun getLayoutId(): Int

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** A room message; the base ignores it. */
    open fun handleMessage(msg: Message) {}

    override fun onClick(v: View?) {
        val fm = delegate?.hostFragmentManager
        if (v?.id == R.id.drawer_more && fm != null) {
            drawer = LiveAnchorDrawerDialogFragment.newInstance().also {
                it.drawerInteraction = this
                it.showAllowingStateLoss(fm, LiveAnchorDrawerDialogFragment::class.java.simpleName)
            }
        }
    }

    /** An entry of the anchor's drawer: the drawer closes and the room opens the entry's panel. */
    override fun onItemClick(item: LiveDrawerItemBean) {
        val code = when (item.type) {
            LiveDrawerItemType.TYPE_MAGIC_BEAUTY -> 3009
            LiveDrawerItemType.TYPE_FILTER -> 3011
            LiveDrawerItemType.TYPE_MAGIC_MASK -> 3016
            LiveDrawerItemType.TYPE_STICKERS -> 7008
            LiveDrawerItemType.TYPE_SOUNDS -> 5011
            else -> return
        }
        drawer?.dismissAllowingStateLoss()
        delegate?.sendMessage(code)
    }

    /** Shows the hot gift of the moment where the panel has a quick-send button. */
    open fun refreshQuickSendGift() {}

    /** Ends the panel's subscriptions when the room goes away. */
    open fun release() {
        disposables.clear()
    }
}
