/*
 * Shows a bottom-sheet menu for one play list item, with its song and user names and buttons to
 * sing, view details, share, delete or cancel. The dialog, its views and the click handlers are
 * set up in the usual fragment order: onCreateDialog, then onCreateView binds the text views, then
 * onViewCreated fills and wires them. Each action button first dismisses the sheet and then passes
 * the stored item to the listener. Cancel only dismisses.
 */
package com.lorrenia.quasato.playmanager.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.quasato.playmanager.ui.model.PlayListItemViewModel

class PlayManagerActionMoreDialogFragment : BaseDialogFragment() {

    private lateinit var tvSongName: TextView
    private lateinit var tvUserName: TextView
    private lateinit var tvSing: TextView
    private lateinit var tvDetail: TextView
    private lateinit var tvShare: TextView
    private lateinit var tvDelete: TextView
    private lateinit var tvCancel: TextView

    /**
     * Receives the chosen action. Every call goes through ?., so with no listener a button click
     * only closes the sheet.
     */
    private var listener: ActionListener? = null

    /**
     * Supplies the names shown in the header and is handed, unchanged and possibly null, to every
     * listener callback.
     */
    private var playListItem: PlayListItemViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(52648)
        // The cast fails when no activity is attached, so the dialog must be created while
        // attached. The fragment's own context is used first, and the activity only when that is
        // null.
        val activityContext = activity as Context
        return BottomSheetDialog(context ?: activityContext, theme)
            .apply { AppMethodBeat.o(52648) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(52653)
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        var view = inflater.inflate(R.layout.wd, container, false)
        // These lateinit fields must be bound here before initView reads them in onViewCreated;
        // touching them earlier throws.
        tvSongName = view.findViewById(R.id.dug)
        tvUserName = view.findViewById(R.id.dy8)
        tvSing = view.findViewById(R.id.dtr)
        tvDetail = view.findViewById(R.id.deg)
        tvShare = view.findViewById(R.id.dt9)
        tvDelete = view.findViewById(R.id.de2)
        tvCancel = view.findViewById(R.id.db2)

        AppMethodBeat.o(52653)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(52657)
        super.onViewCreated(view, savedInstanceState)
        initView()
        AppMethodBeat.o(52657)
    }

    private fun initView() {
        AppMethodBeat.i(52662)
        // If the item or its media entity is null, both labels get null text and show empty.
        tvSongName.text = playListItem?.mediaSrcEntity?.songName
        tvUserName.text = playListItem?.mediaSrcEntity?.userName

        tvSing.setOnClickListener {
            AppMethodBeat.i(52644)
            // The sheet is dismissed before the callback runs, and state loss is allowed, so a
            // click that arrives after the state is saved does not throw.
            dismissAllowingStateLoss()
            listener?.onSing(playListItem)
            AppMethodBeat.o(52644)
        }
        tvDetail.setOnClickListener {
            AppMethodBeat.i(52650)
            dismissAllowingStateLoss()
            listener?.onDetail(playListItem)
            AppMethodBeat.o(52650)
        }

        tvShare.setOnClickListener {
            AppMethodBeat.i(52647)
            dismissAllowingStateLoss()
            listener?.onShare(playListItem)
            AppMethodBeat.o(52647)
        }
        tvDelete.setOnClickListener {
            AppMethodBeat.i(52654)
            dismissAllowingStateLoss()
            listener?.onDelete(playListItem)
            AppMethodBeat.o(52654)
        }
        tvCancel.setOnClickListener {
            AppMethodBeat.i(52651)
            dismissAllowingStateLoss()
            AppMethodBeat.o(52651)
        }
        AppMethodBeat.o(52662)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(52702)
        super.onDestroyView()
        AppMethodBeat.o(52702)
    }

    /**
     * Each callback gets the same nullable item the sheet displayed, so implementations must
     * handle null.
     */
    interface ActionListener {

        fun onSing(item: PlayListItemViewModel?)

        fun onDelete(item: PlayListItemViewModel?)

        fun onShare(item: PlayListItemViewModel?)

        fun onDetail(item: PlayListItemViewModel?)
    }

    companion object {

    }
}
