/*
 * Shows stickers in a five-column grid and reports the one the user picks to a
 * StickerChoiceListener. createFragment stores list, and createPresenter hands it to
 * AllStickerPresenter, so list must be assigned before the presenter is created. onViewCreated
 * wires the adapter, grid and spacing, then asks the presenter to load, and loaded data comes back
 * through setData into the adapter. A pick goes through the presenter, redraws the grid and then
 * reaches the host listener. The fragment removes itself on pause, so it lasts only while its host
 * is resumed.
 */
package com.lorrenia.quasato.lofter.post.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.quasato.lofter.post.adapter.PicassoStickerAdapter
import com.lorrenia.quasato.lofter.post.component.PicassoStickerComponent
import com.lorrenia.quasato.lofter.post.component.TemplateTitleComponent
import com.lorrenia.quasato.capturepost.AllStickerPresenter
import com.lorrenia.quasato.post.sticker.StickerPresenter
import com.lorrenia.quasato.post.sticker.StickerView
import com.lorrenia.framework.utils.DensityUtils

class AllStickerFragment : MVPFragment<StickerPresenter, StickerView>(), StickerView {
    private lateinit var recyclerView: RecyclerView
    /**
     * Built on first access and then reused, so data committed in setData and the listener set in
     * onViewCreated stay on the same adapter.
     */
    private val adapter: PicassoStickerAdapter by lazy { PicassoStickerAdapter(2) }
    private var defalutTexts: List<String>? = null

    /**
     * Cleared in onDetach, and every call goes through ?. so a pick after detach reaches no one.
     */
    private var mListener: StickerChoiceListener? = null

    /**
     * Read only in createPresenter; may be null.
     */
    var list: List<Any>? = null

    fun setListener(listener: StickerChoiceListener) {
        AppMethodBeat.i(38389)
        mListener = listener
        AppMethodBeat.o(38389)
    }

    override fun createPresenter(): StickerPresenter {
        AppMethodBeat.i(38400)
        return AllStickerPresenter(list).also {
            AppMethodBeat.o(38400)
        }
    }

    /**
     * A null list is ignored and the adapter keeps its previous rows; a non-null list is passed to
     * commitData.
     */
    override fun setData(list: List<Any>?) {
        AppMethodBeat.i(38404)
        if (list != null) {
            adapter.commitData(list)
        }
        AppMethodBeat.o(38404)
    }

    /**
     * fragmentManager!! throws if the fragment is not attached to a manager.
     * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once the host
     * state is saved.
     */
    fun dismissAllowingStateLoss() {
        AppMethodBeat.i(38394)
        val transaction = fragmentManager!!.beginTransaction()
        transaction.remove(this)
        transaction.commitAllowingStateLoss()
        AppMethodBeat.o(38394)
    }

    override fun setDefaultText(texts: MutableList<String>?) {
        this.defalutTexts = texts
    }

    /**
     * Does nothing besides tracing, so a default sticker from the presenter is not shown.
     */
    override fun setDefaultSticker(model: PicassoStickerComponent.Model) {
        AppMethodBeat.i(38405)
        AppMethodBeat.o(38405)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(38390)
        // recyclerView is lateinit and must be assigned here, before onViewCreated reads it.
        val view = inflater.inflate(R.layout.ri, container, false).also {
            recyclerView = it.findViewById(R.id.d29)
        }
        return view.also {
            AppMethodBeat.o(38390)
        }
    }

    override fun onDetach() {
        AppMethodBeat.i(38408)
        super.onDetach()
        mListener = null
        AppMethodBeat.o(38408)
    }

    override fun onPause() {
        AppMethodBeat.i(38395)
        super.onPause()
        // Leaving and returning to the host closes the sticker panel, because it is removed rather
        // than kept.
        dismissAllowingStateLoss()
        AppMethodBeat.o(38395)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(38393)
        super.onViewCreated(view, savedInstanceState)
        adapter.listener = object : PicassoStickerAdapter.StickerSelectListener {
            override fun onStickerSelected(model: PicassoStickerComponent.Model) {
                AppMethodBeat.i(38392)
                // The presenter records the choice first, then every row is redrawn, and only then
                // is the host notified.
                presenter().selectSticker(model)
                adapter.notifyDataSetChanged()
                mListener?.onStickerChose(model)
                AppMethodBeat.o(38392)
            }

        }
        recyclerView.setAdapter(adapter)
        // The 5 here must match the 5 returned for title rows, or titles would no longer fill a
        // row.
        val layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        val itemPadding = DensityUtils.dpToPx(1f)

        // Title rows span the full width of the grid
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                AppMethodBeat.i(38397)
                // For example, data [title, s1, s2] gives spans 5, 1, 1, so the title takes a
                // whole row and stickers fill up to five per row.
                return if (adapter.data[position] is TemplateTitleComponent.TitleModel) {
                    5
                } else {
                    1
                }.also {
                    AppMethodBeat.o(38397)
                }
            }

        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                AppMethodBeat.i(38391)
                super.getItemOffsets(outRect, view, parent, state)
                // Every side is inset by itemPadding, so neighbouring stickers sit two itemPadding
                // apart.
                outRect.set(itemPadding, itemPadding, itemPadding, itemPadding)
                AppMethodBeat.o(38391)
            }
        })
        recyclerView.setLayoutManager(layoutManager)

        // Called after the adapter and layout manager are set, so setData has a configured grid to
        // fill.
        presenter().loadStickers()
        AppMethodBeat.o(38393)
    }

    /**
     * A null fragmentManager makes this a no-op; otherwise the fragment is added into container
     * R.id.a8c under tag.
     */
    fun showAllowingStateLoss(fragmentManager: FragmentManager?, tag: String) {
        AppMethodBeat.i(38411)
        fragmentManager?.let {
            it.beginTransaction()?.let {
                it.add(R.id.a8c, this@AllStickerFragment, tag)?.commitAllowingStateLoss()
            }
        }
        AppMethodBeat.o(38411)
    }

    interface StickerChoiceListener {

        fun onStickerChose(sticker: PicassoStickerComponent.Model)
    }

    companion object {
        @JvmStatic
        fun newInstance(list: List<Any>?) = createFragment(list)

        /**
         * list is set on the new instance before it is returned, so createPresenter later sees it.
         */
        fun createFragment(list: List<Any>?): AllStickerFragment {
            AppMethodBeat.i(38403)
            return AllStickerFragment().apply {
                this.list = list
            }.also {
                AppMethodBeat.o(38403)
            }
        }
    }
}
