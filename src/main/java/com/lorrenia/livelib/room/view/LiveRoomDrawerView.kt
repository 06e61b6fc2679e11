package com.lorrenia.livelib.room.view

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.livelib.room.call.LiveRoomBasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The panel under the live room's input bar (gift and share buttons before the live starts,
 * entertainment and PK entries once it runs). Subclasses name their layout and handle their
 * clicks; room messages reach them through handleMessage.
 */
abstract class LiveRoomDrawerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    protected val delegate: LiveRoomBasePresenter?
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val disposables = CompositeDisposable()

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    abstract fun getLayoutId(): Int

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** A room message; the base ignores it. */
    open fun handleMessage(msg: Message) {}

    override fun onClick(v: View?) {}

    /** Shows the hot gift of the moment where the panel has a quick-send button. */
    open fun refreshQuickSendGift() {}

    /** Ends the panel's subscriptions when the room goes away. */
    open fun release() {
        disposables.clear()
    }
}
