/*
 * Shows a single horizontal row of microphone choices and reports the one the user taps. At
 * construction the view first inflates its layout and wires up the adapter. It then loads
 * microphone items from JSON held by SMRecordDataUtils through an Observable, marks which item is
 * selected and hands the list to the adapter. Taps come back from the adapter through onItemClick
 * and are passed on to microphoneSelectListener; the view does not change the selection itself.
 */
package com.lorrenia.quasato.general.recorder.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.recorder.ui.adapter.MicrophoneHorizontalAdapter
import com.lorrenia.quasato.general.recorder.ui.component.MicrophoneHorizontalItemComponent
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.observers.DisposableObserver
import io.reactivex.Observable
import java.util.concurrent.Callable

/**
 * 麦克风选择tray
 */
class MicrophoneChooseTrayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MicrophoneHorizontalItemComponent.ItemClickListener {

    /**
     * 麦克风选择的监听接口
     */
    interface MicrophoneSelectListener {
        /**
         * 当麦克风选择的回调
         *
         * @param microphoneKey 最新的麦克风key
         */
        fun onMicrophoneSelected(microphoneKey: String)
    }

    private val rvContent: RecyclerView by ViewFinder.bindView(this, R.id.rv_content)
    /**
     * Created on first access, which happens in initViews when the click listener is set.
     */
    private val adapter by lazy {
        MicrophoneHorizontalAdapter()
    }

    var microphoneSelectListener: MicrophoneSelectListener? = null

    /**
     * initViews must run before loadMicrophones so that the adapter is attached to the
     * RecyclerView before any data reaches updateData.
     */
    init {
        initViews()
        loadMicrophones()
    }

    /**
     * 加载麦克风列表
     */
    private fun loadMicrophones() {
        val recordParams = SMRecordDataUtils.get()
        // The selected id is read once here, before the Observable runs, and the callable below
        // captures it.
        val selectedId = recordParams.getSelectMicrophoneId()
        val observer = object : DisposableObserver<List<MicrophoneHorizontalItemComponent.MicrophoneItem>>() {
            override fun onNext(t: List<MicrophoneHorizontalItemComponent.MicrophoneItem>) {
                // An empty result leaves the adapter's current data untouched, and so does the
                // empty list that markSelected returns for null JSON data. Errors are likewise
                // dropped in onError.
                if (t.isNotEmpty()) {
                    updateData(t)
                }
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }
        }
        Observable.fromCallable(Callable {
            val recordParamsCall = SMRecordDataUtils.get()
            return@Callable JsonUtils.fromJsonList(recordParamsCall.getMicrophoneItemComponentData(), MicrophoneHorizontalItemComponent.MicrophoneItem::class.java).markSelected(selectedId)
        }).compose(CacheTransformers.defaultTransformer()).subscribe(observer)
        // The observer is registered through PopupStateManager.addDisposable rather than held by
        // this view.
        PopupStateManager.addDisposable(observer)
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_microphone_choose_tray, this)
        adapter.listener = this
        rvContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvContent.adapter = adapter
    }

    /**
     * 标记选中的麦克风；未指定选中id时默认选中第一个
     */
    private fun List<MicrophoneHorizontalItemComponent.MicrophoneItem>?.markSelected(selectMicrophoneId: String?): List<MicrophoneHorizontalItemComponent.MicrophoneItem> {
        // Items are changed in place and the same list is returned; mapIndexed is used only for
        // its index. With no id, in [a, b, c] only a is selected. With id "b", only b is selected.
        // With an id that matches nothing, no item is selected.
        return this?.apply {
            mapIndexed { index, item ->
                val defaultSelected = (selectMicrophoneId.isNullOrEmpty() && index == 0)
                item.isSelected = defaultSelected || (item.id == selectMicrophoneId)
            }
        } ?: emptyList()
    }

    /**
     * Only reports the id. The shown selection stays as it was until updateData is called with new
     * items.
     */
    override fun onItemClick(id: String) {
        microphoneSelectListener?.onMicrophoneSelected(id)
    }

    /**
     * Called from loadMicrophones and also usable from outside to replace the list. The adapter
     * receives the items with whatever selection flags they carry.
     */
    fun updateData(microphoneList: List<MicrophoneHorizontalItemComponent.MicrophoneItem>) {
        adapter.commitData(microphoneList)
    }
}
