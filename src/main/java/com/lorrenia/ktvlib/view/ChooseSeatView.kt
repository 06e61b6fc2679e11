/*
 * Seat picker that inflates a layout with a seat grid and a close icon, and forwards seat taps to
 * clickListener. The grid uses a 4-column GridLayoutManager. Assigning seatItem hands the list to
 * MultiVoiceChooseSeatAdapter and rebinds every cell. The RecyclerView and close icon are looked
 * up lazily and cached. Each AppMethodBeat.i/o pair brackets a body with one matching id for
 * method tracing.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.MultiVoiceChooseSeatAdapter
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem

class ChooseSeatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    interface SeatClickListener {
        fun onSeatClick(position: Int, seatInfo: SeatInfo?)
    }

    var clickListener: SeatClickListener? = null

    private var layoutManager: GridLayoutManager? = null
    private var adapter: MultiVoiceChooseSeatAdapter? = null

    private val layoutResId: Int
        get() = R.layout.view_choose_seat

    /**
     * The view is looked up once on first access and cached. setupViews inflates the layout before
     * touching recyclerView, and this lookup depends on that order.
     */
    private val recyclerViewLazy = lazy {
        AppMethodBeat.i(156228)
        val view = findViewById<RecyclerView>(R.id.rv_choose_seat)
        AppMethodBeat.o(156228)
        view
    }
    private val recyclerView: RecyclerView
        get() {
            AppMethodBeat.i(157359)
            val value = recyclerViewLazy.value
            AppMethodBeat.o(157359)
            return value
        }

    private val closeIconLazy = lazy {
        AppMethodBeat.i(156206)
        val view = findViewById<CircleImageView>(R.id.iv_close)
        AppMethodBeat.o(156206)
        view
    }
    val closeIV: CircleImageView
        get() {
            AppMethodBeat.i(157362)
            val value = closeIconLazy.value
            AppMethodBeat.o(157362)
            return value
        }

    /**
     * The adapter exists from construction onward because init runs setupViews. Each assignment
     * therefore replaces the adapter's data and triggers a full notifyDataSetChanged, and
     * assigning null passes null through to the adapter.
     */
    var seatItem: ArrayList<SeatItem>? = null
        set(value) {
            AppMethodBeat.i(157381)
            field = value
            adapter?.updateSeatInfos(value)
            adapter?.notifyDataSetChanged()
            AppMethodBeat.o(157381)
        }

    /**
     * setupViews runs during construction, so the layout, grid and adapter exist before any caller
     * can set seatItem or clickListener.
     */
    init {
        AppMethodBeat.i(157389)
        setupViews()
        visibility = View.VISIBLE
        AppMethodBeat.o(157389)
    }

    fun setupViews() {
        AppMethodBeat.i(157384)
        inflate(context, layoutResId, this)
        layoutManager = GridLayoutManager(context, 4)

        // clickListener is read at tap time, so a listener assigned after construction still
        // receives clicks. The adapter's ViewGroup argument is dropped.
        adapter = MultiVoiceChooseSeatAdapter(context, object : MultiVoiceChooseSeatAdapter.OnSeatClickListener {
            override fun onSeatClick(position: Int, group: ViewGroup?, seatInfo: SeatInfo) {
                AppMethodBeat.i(156208)
                clickListener?.onSeatClick(position, seatInfo)
                AppMethodBeat.o(156208)
            }

        }
        )
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        AppMethodBeat.o(157384)
    }

    override fun onClick(v: View?) {
    }
}
