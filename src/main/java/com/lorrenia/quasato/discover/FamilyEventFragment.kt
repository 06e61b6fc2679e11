/*
 * Shows a family chat event page on top of BasePageFragment, which owns the list mRvList; the
 * overridden createAdapter and createPresenter give it a LegoAdapter holding one
 * FamilyEventComponent and a DefaultContestPresenter. Once the view exists, onViewCreated logs a
 * page visit, restyles the inherited list and wires a clickable view that broadcasts a DraftEvent
 * on the Rx event bus. The name from getSubPageName is used by both the visit log and the
 * component.
 */
package com.lorrenia.quasato.discover

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.discover.component.FamilyEventComponent
import com.lorrenia.quasato.discover.contract.ContestPresenter
import com.lorrenia.quasato.discover.contract.ContestView
import com.lorrenia.quasato.discover.data.DefaultContestPresenter
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.event.DraftEvent
import com.lorrenia.framework.utils.DensityUtils

class FamilyEventFragment : BasePageFragment<Any, ContestView, ContestPresenter>(), ContestView {

    private val slideToBottom: LinearLayout by bindView(R.id.cxi)

    override fun createAdapter(): LegoAdapter {
        AppMethodBeat.i(50987)
        val adapter = LegoAdapter()
        // The application context is passed, not the activity, and subPageName goes in so the
        // component shares this page's name.
        val component = activity?.applicationContext?.let {
            FamilyEventComponent(it, "", subPageName)
        }
        adapter.register(component)
        AppMethodBeat.o(50987)
        return adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(50979)
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.sw, container,false)
        AppMethodBeat.o(50979)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(50980)
        super.onViewCreated(view, savedInstanceState)
        // Records a visit under "family_chat_event", with the other three arguments left null.
        AppEventLogger.getInstance().trackVisit(subPageName,null,null,null)
        slideToBottom.setOnClickListener(SlideToBottomClickListener)
        mRvList.run {
            // Padding is cleared so items reach the list edges, and all spacing comes from the
            // decoration below.
            setPadding(0, 0, 0, 0)
            setBackgroundColorID(R.color.ag)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    AppMethodBeat.i(50977)
                    // Every item except the one at layout position 0 gets a 10dp top gap,
                    // converted to pixels for the screen density. The first item sits flush with
                    // the top, and items 1 and 2 are 10dp apart.
                    if (parent.getChildLayoutPosition(view) != 0) {
                        outRect.top = DensityUtils.dpToPx(10f)
                    }
                    AppMethodBeat.o(50977)
                }
            })
        }
        AppMethodBeat.o(50980)
    }

    override fun createPresenter(): ContestPresenter {
        AppMethodBeat.i(50983)
        val presenter = DefaultContestPresenter()
        AppMethodBeat.o(50983)
        return presenter
    }


    override fun getSubPageName(): String {
        return "family_chat_event"
    }


    override fun onDestroyView() {
        AppMethodBeat.i(50997)
        super.onDestroyView()
        AppMethodBeat.o(50997)
    }

    /**
     * This is a singleton object that holds no fragment reference, so one instance serves every
     * fragment. A tap only posts a new DraftEvent to whatever subscribes on the bus.
     */
    private object SlideToBottomClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            AppMethodBeat.i(50975)
            RxEventBus.getInstance().post(DraftEvent())
            AppMethodBeat.o(50975)
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(): FamilyEventFragment {
            AppMethodBeat.i(50981)
            val fragment = FamilyEventFragment()
            AppMethodBeat.o(50981)
            return fragment
        }
    }
}
