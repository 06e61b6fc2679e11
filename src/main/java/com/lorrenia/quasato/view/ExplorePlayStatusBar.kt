/*
 * Extends PlayStatusBar with an explore button that trades places with the music wave bar. On top
 * of the parent's subscriptions, it listens for sticky PlayFlag events on the main thread. Each
 * event shows the explore button when PlayFloatingController.isFloatingEnabled() returns true, and
 * the wave bar otherwise.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.playmanager.ui.control.PlayFlag
import io.reactivex.android.schedulers.AndroidSchedulers

class ExplorePlayStatusBar(context: Context, attrs: AttributeSet?, defStyle: Int) : PlayStatusBar(context, attrs, defStyle) {
    private val mExploreBtn: ImageView by bindView(R.id.a79)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        AppMethodBeat.i(47228)
        AppMethodBeat.o(47228)
    }

    override fun subscribeEvents() {
        AppMethodBeat.i(47224)
        // The parent's subscriptions are kept, and this one joins the same mCompositeDisposable,
        // so it is disposed together with them.
        super.subscribeEvents()
        mCompositeDisposable.add(
            RxEventBus.getInstance().observeSticky(PlayFlag::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AppMethodBeat.i(47218)
                    setShowExplore(PlayFloatingController.isFloatingEnabled())
                    AppMethodBeat.o(47218)
                }
        )
        AppMethodBeat.o(47224)
    }

    fun setExploreDrawable(drawable: Drawable) {
        AppMethodBeat.i(47221)
        mExploreBtn.setImageDrawable(drawable)
        AppMethodBeat.o(47221)
    }

    /**
     * The button and the wave bar always get opposite visibility. GONE also frees the hidden
     * view's layout space.
     */
    fun setShowExplore(show: Boolean) {
        AppMethodBeat.i(47217)
        mExploreBtn.visibility = if (show) View.VISIBLE else View.GONE
        mMusicWaveBar.visibility = if (show) View.GONE else View.VISIBLE
        AppMethodBeat.o(47217)
    }
}
