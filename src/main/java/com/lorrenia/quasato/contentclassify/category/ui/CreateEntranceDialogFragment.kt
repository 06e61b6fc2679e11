/*
 * Shows a bottom-sheet dialog with an optional title, a close button and a four-column grid of
 * create-entrance items. newInstance puts the title and items into the arguments bundle and sets
 * the listener on the instance. onCreate reads the bundle back, onCreateView finds the views, and
 * onViewCreated calls initView to bind them. Item taps arrive from the adapter through onItemClick
 * and go to the listener, and so does the dialog's dismissal.
 */
package com.lorrenia.quasato.contentclassify.category.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.quasato.classify.ClassifyPagePresenterImpl
import com.lorrenia.quasato.classify.mvp.ClassifyPagePresenter
import com.lorrenia.quasato.classify.mvp.ClassifyPageView
import com.lorrenia.quasato.contentclassify.category.ui.adapter.CreateEntranceAdapter
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent

class CreateEntranceDialogFragment : MVPDialogFragment<ClassifyPagePresenter, ClassifyPageView>(),
    ClassifyPageView, CreateEntranceComponent.ItemClickListener {

    /**
     * Callback the host supplies to receive a tapped item and to learn when the sheet closes.
     */
    interface EntranceListener {
        fun onItemClick(model: CreateEntranceComponent.Model?)
        fun onDismiss()
    }

    companion object {
        const val KEY_ENTRANCE_TITLE = "key_entrance_title"
        const val KEY_ENTRANCE_DATA = "key_entrance_data"

        @JvmStatic
        fun newInstance(title: String?, data: List<CreateEntranceComponent.Model>, listener: EntranceListener): CreateEntranceDialogFragment {
            AppMethodBeat.i(45124)
            val dialogFragment = CreateEntranceDialogFragment()
            val args = Bundle()
            // Copies the list into an ArrayList, because the bundle stores Parcelable lists only
            // as ArrayList.
            args.putParcelableArrayList(KEY_ENTRANCE_DATA, ArrayList(data))
            args.putString(KEY_ENTRANCE_TITLE, title)
            dialogFragment.arguments = args
            // The listener lives only in this field, not in the bundle, so a fragment the system
            // recreates from its arguments has no listener until the host sets one.
            dialogFragment.listener = listener
            AppMethodBeat.o(45124)
            return dialogFragment
        }
    }

    /**
     * Filled from the arguments in onCreate, and null when the arguments lack the key.
     */
    var title: String? = null

    var data: List<CreateEntranceComponent.Model>? = null

    var listener: EntranceListener? = null


    private var tvTitle: TextView? = null
    private var rvContent: RecyclerView? = null
    private var ivClose: ImageView? = null

    private var adapter: CreateEntranceAdapter? = null

    override fun createPresenter(): ClassifyPagePresenter {
        AppMethodBeat.i(45127)
        val presenter = ClassifyPagePresenterImpl()
        AppMethodBeat.o(45127)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(45133)
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so title and data are ready when initView binds them.
        title = arguments?.getString(KEY_ENTRANCE_TITLE)
        data = arguments?.getParcelableArrayList<CreateEntranceComponent.Model>(KEY_ENTRANCE_DATA)
        AppMethodBeat.o(45133)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(45138)
        val view = inflater.inflate(R.layout.o6, container, false)
        tvTitle = view.findViewById(R.id.dwl)
        rvContent = view.findViewById(R.id.cri)
        ivClose = view.findViewById(R.id.ayi)
        AppMethodBeat.o(45138)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(45141)
        super.onViewCreated(view, savedInstanceState)
        initView()
        AppMethodBeat.o(45141)
    }

    fun initView() {
        AppMethodBeat.i(45146)
        // Hides the title view for both a null and an empty title.
        if (title.isNullOrEmpty()) {
            tvTitle?.visibility = View.GONE
        } else {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = title
        }
        ivClose?.setOnClickListener {
            AppMethodBeat.i(45120)
            // Allows dismissal after the host's state is saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
            AppMethodBeat.o(45120)
        }
        val spanCount = 4
        context?.let { context ->
            rvContent?.let { content ->

                // Measures the list as tall as spanCount rows of the first child
                val manager = object : LinearLayoutManager(context) {
                    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
                        AppMethodBeat.i(45125)
                        // With no laid-out child there is no row height to copy, so it falls back
                        // to default measuring. If the first child is 120 px tall, the list
                        // measures 480 px high and takes the full width from widthSpec.
                        if (childCount > 0) {
                            val view = recycler.getViewForPosition(0)
                            measureChild(view, widthSpec, heightSpec)
                            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), view.measuredHeight * spanCount)
                        } else {
                            super.onMeasure(recycler, state, widthSpec, heightSpec)
                        }
                        AppMethodBeat.o(45125)
                    }
                }
                content.layoutManager = manager
            }
        }
        adapter = CreateEntranceAdapter()
        adapter?.let {
            // Routes item taps from the adapter back to onItemClick below.
            it.listener = this
        }

        rvContent?.adapter = adapter
        // Lays the items out in four columns, filled top to bottom.
        rvContent?.layoutManager = GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false)
        // commitData is called only when the arguments supplied a list.
        data?.let {
            adapter?.commitData(it)
        }
        AppMethodBeat.o(45146)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(45149)
        // Replaces the default dialog with a bottom sheet themed by R.style.w. context!! throws if
        // the fragment is not attached.
        val dialog = BottomSheetDialog(context!!, R.style.w)
        AppMethodBeat.o(45149)
        return dialog
    }

    /**
     * Called by the adapter, which got this fragment as its listener in initView. It does nothing
     * while no listener is set.
     */
    override fun onItemClick(model: CreateEntranceComponent.Model) {
        AppMethodBeat.i(45150)
        listener?.let {
            it.onItemClick(model)
        }
        AppMethodBeat.o(45150)
    }

    /**
     * Calls super first, then tells the listener about every dismissal, whether from the close
     * button or any other way.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(45153)
        super.onDismiss(dialog)
        listener?.let {
            it.onDismiss()
        }
        AppMethodBeat.o(45153)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(45163)
        super.onDestroyView()
        AppMethodBeat.o(45163)
    }
}
