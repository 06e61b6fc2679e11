/*
 * A bottom-sheet dialog fragment that lists report reasons in a two-column grid and passes the
 * chosen one back to its caller. create or newInstance stores an optional LiveReportBean in the
 * arguments, and createPresenter builds a ReportReasonPresenter from it. onViewCreated registers
 * the row component, sets up the grid and its spacing, attaches the adapter, and only then asks
 * the presenter to load reasons. The presenter delivers them through onDataShow. A tap keeps at
 * most one reason marked, writes it into the presenter's report and hands that report to
 * onSelectListener.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Dialog
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveReportBean
import com.lorrenia.livelib.bean.LiveReportReasonBean
import com.lorrenia.livelib.room.anchortask.ReportReasonPresenter
import com.lorrenia.livelib.room.component.LiveReportReasonComponent
import com.lorrenia.livelib.room.contract.ReasonBaseContract
import com.lorrenia.livelib.room.contract.ReasonView

class LiveSelectReportReasonDialogFragment : MVPDialogFragment<ReasonBaseContract, ReasonView>(), ReasonView {

    interface OnSelectListener {
        fun onReasonSelected(bean: LiveReportBean)
    }

    private val ivClose: View by ViewFinder.findView(this, R.id.i1)
    private val vReasonList: RecyclerView by ViewFinder.findView(this, R.id.R1)

    private val dataAdapter = LegoAdapter()
    var onSelectListener: OnSelectListener? = null

    /**
     * The reason most recently tapped that had a new id; it is used to unmark the previous choice.
     * Tapping the current reason again only flips its isSelect to false, and this field, and so
     * the report, still refer to it.
     */
    private var crtSelectReasonData: LiveReportReasonBean? = null

    override fun createPresenter(): ReasonBaseContract {
        AppMethodBeat.i(129082)
        val createReasonPresenter = createReasonPresenter()
        AppMethodBeat.o(129082)
        return createReasonPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(129067)
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog, because that method reads theme, which this call
        // sets, when it builds the BottomSheetDialog.
        setStyle(STYLE_NORMAL, R.style.h)
        AppMethodBeat.o(129067)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(129077)

        // 添加全屏标记
        val bottomSheet = BottomSheetDialog(context!!, theme)
        // The fullscreen flag is added only on phones that DeviceInfoUtils reports as having no
        // notch.
        if (DeviceInfoUtils.isPhoneWithoutNotch()) {
            bottomSheet.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        bottomSheet.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomSheet.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // The attributes are read, changed and assigned back, because changing the returned params
        // alone does not update the window.
        val window: Window? = bottomSheet.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.windowAnimations = R.style.b
        window?.attributes = params

        AppMethodBeat.o(129077)
        return bottomSheet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(129070)
        // The two-argument inflate attaches to container only when container is non-null and then
        // returns the container. With a null container it returns the inflated layout itself.
        val rootView = inflater.inflate(R.layout.C0, container)
        AppMethodBeat.o(129070)
        return rootView
    }

    /**
     * Replaces the adapter's rows with the list the presenter loaded.
     */
    override fun onDataShow(data: MutableList<LiveReportReasonBean>) {
        AppMethodBeat.i(129085)
        dataAdapter.commitData(data)
        AppMethodBeat.o(129085)
    }

    override fun showError(code: Int, error: String?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(129073)
        super.onViewCreated(view, savedInstanceState)

        // dismissAllowingStateLoss closes the dialog even after state was saved, where a plain
        // dismiss would throw.
        ivClose.setOnClickListener {
            AppMethodBeat.i(129045)
            dismissAllowingStateLoss()
            AppMethodBeat.o(129045)
        }

        dataAdapter.register(LiveReportReasonComponent(object : LiveReportReasonComponent.ReasonSelectListener {
            override fun onReasonSelected(bean: LiveReportReasonBean) {
                AppMethodBeat.i(129047)
                // Example: A is marked and B is tapped. B becomes selected, B.id differs from
                // A.id, so A is unmarked and B becomes current. Tapping B again only unmarks B.
                bean.isSelect = !bean.isSelect
                if (bean.id != crtSelectReasonData?.id) {
                    crtSelectReasonData?.isSelect = false
                    crtSelectReasonData = bean
                }
                // A full refresh is used because up to two rows change at once: the new choice and
                // the one it replaced.
                dataAdapter.notifyDataSetChanged()

                (presenter() as ReasonBaseContract).getReport().reasonBean = crtSelectReasonData
                // The report held by the presenter gets the current reason, and then that same
                // report object is passed to the listener.
                onSelectListener?.onReasonSelected((presenter() as ReasonBaseContract).getReport())
                AppMethodBeat.o(129047)
            }
        }))

        // Two columns; SPAN_COUNT is also used by the spacing below, so both stay in step.
        vReasonList.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        vReasonList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                AppMethodBeat.i(129051)
                super.getItemOffsets(outRect, view, parent, state)

                val position = parent.getChildAdapterPosition(view)
                // Example: position 3 gives column 1 and gets no side gap but 10dp on top.
                // Position 0 gives column 0, a 12dp end gap and no top gap. A NO_POSITION of -1
                // gives column -1, so it gets neither.
                val column = position % SPAN_COUNT

                // The 12dp gap between the columns goes on the first column's trailing side, which
                // is its left in RTL layouts and its right otherwise.
                if (ResourceUtils.isRtl()) {
                    outRect.left = if (column == 0) DensityUtils.dpToPx(12f) else 0
                } else {
                    outRect.right = if (column == 0) DensityUtils.dpToPx(12f) else 0
                }
                // Positions 0 and 1 form the first row of two, so only later rows get top spacing.
                outRect.top = if (position > 1) DensityUtils.dpToPx(10f) else 0

                AppMethodBeat.o(129051)
            }
        })

        // The component is registered before the adapter is attached and before loadReasons runs,
        // so rows that arrive through onDataShow can bind.
        vReasonList.adapter = dataAdapter

        (presenter() as ReasonBaseContract).loadReasons()
        AppMethodBeat.o(129073)
    }

    fun createReasonPresenter(): ReasonBaseContract {
        AppMethodBeat.i(129080)

        // The bean is null when create received null, and it is passed to the presenter as is.
        val bean = arguments?.getParcelable<LiveReportBean>(KEY_REPORT_DATA)
        val createReasonPresenter = ReportReasonPresenter(bean)

        AppMethodBeat.o(129080)
        return createReasonPresenter
    }

    override fun onDestroyView() {
        AppMethodBeat.i(129100)
        super.onDestroyView()
        AppMethodBeat.o(129100)
    }

    companion object {
        /**
         * Shared by create, which writes the bundle, and createReasonPresenter, which reads it
         * back.
         */
        private const val KEY_REPORT_DATA = "key_report_data"
        private const val SPAN_COUNT = 2

        /**
         * Arguments are always set, even to an empty bundle when bean is null.
         */
        fun create(bean: LiveReportBean?): LiveSelectReportReasonDialogFragment {
            AppMethodBeat.i(129044)
            val fragment = LiveSelectReportReasonDialogFragment()

            val bundle = Bundle()
            bean?.let { bundle.putParcelable(KEY_REPORT_DATA, it) }
            fragment.arguments = bundle

            AppMethodBeat.o(129044)
            return fragment
        }

        /**
         * Exposes the same result as create as a static method for Java callers.
         */
        @JvmStatic
        fun newInstance(bean: LiveReportBean?): LiveSelectReportReasonDialogFragment {
            AppMethodBeat.i(129101)
            val create = create(bean)
            AppMethodBeat.o(129101)
            return create
        }
    }
}
