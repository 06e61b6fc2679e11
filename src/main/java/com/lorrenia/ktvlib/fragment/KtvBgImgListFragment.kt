/*
 * Shows the room's background images in a grid-like RecyclerView and keeps their selection flags
 * in step with background changes. The room id and image list come from the fragment arguments and
 * are parsed lazily once, so every later update changes the same bean objects. A tap on an item is
 * passed to the presenter with the room id. The visible selection only changes when a
 * KtvBgImgEvent arrives on the event bus, which clears the other beans' flags and recommits the
 * list. The presenter drives the loading overlay through showLoading and hideLoading.
 */
package com.lorrenia.ktvlib.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvBgImgComponent
import com.lorrenia.ktvlib.contract.RoomBgPresenter
import com.lorrenia.ktvlib.contract.RoomBgView
import com.lorrenia.ktvlib.event.KtvBgImgEvent
import com.lorrenia.ktvlib.presenter.SetBgImagePresenter
import com.lorrenia.quasato.ktv.bean.KtvBgImgBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class KtvBgImgListFragment() : MVPFragment<RoomBgPresenter, RoomBgView>(), RoomBgView, KtvBgImgComponent.BgImgClickListener {
    // Room id and list are kept in the arguments, so a fragment recreated by its host still has them.
    constructor(roomId: Long, list: List<KtvBgImgBean>) : this() {
        arguments = Bundle().apply { putLong(KEY_ROOM_ID, roomId); putString(KEY_LIST, Gsons.getGson().toJson(list)) }
    }
    /**
     * Falls back to 0 when the fragment has no arguments, for instance when only the no-argument
     * constructor was used.
     */
    val roomId: Long by lazy { arguments?.getLong(KEY_ROOM_ID) ?: 0L }
    /**
     * Parsed once from the JSON written by the secondary constructor. A missing string or a null
     * parse result gives an empty list.
     */
    val list: List<KtvBgImgBean> by lazy { Gsons.getGson().fromJson(arguments?.getString(KEY_LIST), Array<KtvBgImgBean>::class.java)?.toList() ?: emptyList() }
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val loadingContainer by bindView<View>(R.id.loading_container)
    private val loadingView by bindView<View>(R.id.loading_view)
    private val legoAdapter: LegoAdapter = LegoAdapter()

    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(KtvBgImgEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<KtvBgImgEvent> {
            override fun accept(event: KtvBgImgEvent) {
                onBgImgChanged(event.bgImgBean)
            }
        }))
    }

    private fun initView() {
        // The component gets this fragment as its click listener, which routes taps to
        // onBgImgClick.
        legoAdapter.register(KtvBgImgComponent(this))
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            var marginOutside = DensityUtils.dpToPx(4f)
            var marginTop = 0
            var marginBottom = DensityUtils.dpToPx(8f)
            // Each item gets 4dp on both sides, none above and 8dp below. Two neighbouring items
            // therefore sit 8dp apart horizontally, and rows are also separated by 8dp.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = marginTop
                outRect.left = marginOutside
                outRect.right = outRect.left
                outRect.bottom = marginBottom
            }
        })
        recyclerView.adapter = legoAdapter
        legoAdapter.commitData(list)
    }

    // Deselects every item except the newly chosen background
    private fun onBgImgChanged(bgImgBean: KtvBgImgBean) {
        for (bean in list) {
            // The chosen bean's own flag is left untouched here; only the other beans are cleared.
            // Recommitting the same list afterwards redraws the change.
            if (bean.id != bgImgBean.id) {
                bean.isSelected = false
            }
        }
        legoAdapter.commitData(list)
    }

    override fun createPresenter(): SetBgImagePresenter {
        return SetBgImagePresenter()
    }

    override fun hideLoading() {
        loadingContainer.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    override fun onBgImgClick(bean: KtvBgImgBean) {
        // Passes the fragment's room id with the tapped bean. The list itself is not changed here.
        presenter().selectBgImage(roomId, bean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ktv_bg_img_list, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        initView()
        // The subscription is made after the list is first committed, so a change event recommits
        // a list that is already shown.
        initEvent()
    }

    override fun showLoading() {
        loadingContainer.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val SPAN_COUNT = 3
        private const val KEY_ROOM_ID = "key_room_id"
        private const val KEY_LIST = "key_list"
    }
}
