/*
 * Shows a centered dialog of verification info. The presenter from createPresenter is asked to
 * load data in onCreate, and results come back through onDataChanged, which sets the title and
 * hands the item list to a LegoAdapter. The adapter's components are registered once in onCreate,
 * before onViewCreated attaches the adapter to the RecyclerView. Taps on the close icon or either
 * spacer dismiss the dialog.
 */
package com.lorrenia.livelib.room.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.anchortask.LiveVerifiedPresenter
import com.lorrenia.livelib.room.component.LiveVerifiedDialogActionComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogDescComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogLinkComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogSubTitleComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTaskComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTipsComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTitleComponent
import com.lorrenia.livelib.room.contract.BasePresenter
import com.lorrenia.livelib.room.contract.LiveVerifiedView

class LiveVerifiedDialogFragment : MVPDialogFragment<BasePresenter, LiveVerifiedView>(), LiveVerifiedView, View.OnClickListener {
    /**
     * Each lookup dereferences view!! on first read, so these properties work only once
     * onCreateView has returned the inflated layout; after that the found view is cached.
     */
    private val txtTitle: TextView by lazy { view!!.findViewById<TextView>(R.id.txt_title) }
    private val imgClose: ImageView by lazy { view!!.findViewById<ImageView>(R.id.img_close) }
    private val rcyContent: RecyclerView by lazy { view!!.findViewById<RecyclerView>(R.id.rcy_content) }
    private val spaceTop: View by lazy { view!!.findViewById<View>(R.id.space_top) }
    private val spaceBottom: View by lazy { view!!.findViewById<View>(R.id.space_bottom) }
    private val legoAdapter = LegoAdapter()

    override fun createPresenter(): BasePresenter {
        return LiveVerifiedPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before any view exists, and its result arrives later through
        // onDataChanged from the LiveVerifiedView interface rather than as a return value.
        presenter().loadVerifiedInfo()
        legoAdapter.register(LiveVerifiedDialogTitleComponent())
        legoAdapter.register(LiveVerifiedDialogSubTitleComponent())
        legoAdapter.register(LiveVerifiedDialogTaskComponent())
        legoAdapter.register(LiveVerifiedDialogDescComponent())
        legoAdapter.register(LiveVerifiedDialogTipsComponent())
        // The action and link components both open their item's value through LinkRouter with this
        // fragment's context.
        legoAdapter.register(LiveVerifiedDialogActionComponent {
            LinkRouter.openWithDefault(
                    context, it)
        })
        legoAdapter.register(LiveVerifiedDialogLinkComponent { LinkRouter.openWithDefault(context, it) })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A transparent window background leaves only the inflated layout visible; the window is
        // centered and animated with the DialogAnimation style.
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                setWindowAnimations(R.style.DialogAnimation)
                setBackgroundDrawableResource(android.R.color.transparent)
                setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog takes 80% of the screen width.
        dialog?.window?.apply {
            // On a 1080 px wide screen this gives 864 px; toInt drops any fraction, and the height
            // wraps the content.
            setLayout((resources.displayMetrics.widthPixels * 0.8f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_live_verified, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon and both spacers share this one listener.
        imgClose.setOnClickListener(this)
        spaceTop.setOnClickListener(this)
        spaceBottom.setOnClickListener(this)
        rcyContent.layoutManager = LinearLayoutManager(requireContext())
        rcyContent.adapter = legoAdapter
    }

    /**
     * The clicked view is not checked, so a tap on any of the three views dismisses.
     */
    override fun onClick(v: View?) {
        dismiss()
    }

    companion object {
        const val TAG = "LiveAuthorCertificationDialogFragment"

        /**
         * TAG is the tag under which the fragment manager adds the dialog.
         */
        fun show(fragmentManager: FragmentManager) {
            LiveVerifiedDialogFragment()
                    .show(fragmentManager, TAG)
        }
    }

    /**
     * The first value is the title, hidden when it is an empty string; the second is the full item
     * list passed to the adapter's commitData.
     */
    override fun onDataChanged(data: Pair<String, List<Any>>) {
        txtTitle.text = data.first
        txtTitle.isVisible = data.first.isNotEmpty()
        legoAdapter.commitData(data.second)
    }

}
