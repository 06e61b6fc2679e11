/*
 * Shows a bottom sheet for a timed activity only after its data has been fetched. show() displays
 * a loading dialog and requests the activity state on an IO coroutine, then, on the main thread,
 * either opens the sheet or finishes the host activity when no model was obtained. onCreate fills
 * the countdown, award icons and texts from model, and lists songs from the shared companion list,
 * which addSongData must have filled beforehand. Tapping a song starts a recording that is logged
 * under the sing_temp page.
 */
package com.lorrenia.quasato.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.bean.ActivityActiveBean
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.common.apiComponent
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.newsing.NewSingSongBinder
import com.lorrenia.quasato.sing.binder.SubItemBinder
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.view.ActivityCountDownTimerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 临时页面的弹窗
 */
class ActivityTimeOutDialog(val activity: Activity) : BottomSheetDialog(activity, R.style.app_c) {

    private var timerView: ActivityCountDownTimerView? = null
    /**
     * Holds the coroutine started by show(), so that onDetachedFromWindow can cancel it.
     */
    private var job: Job? = null
    /**
     * Set by show() from the response; onCreate reads it, so if it is null when the sheet is
     * created, none of the views are filled.
     */
    var model: ActivityActiveBean? = null

    companion object {

        /**
         * Shared by every instance of the dialog, it holds either nothing or exactly three songs
         * from the most recent list that had at least three.
         */
        private val singItems = mutableListOf<SongBean>()

        @JvmStatic
        fun addSongData(list: List<Any?>) {
            val tmp = mutableListOf<SongBean>()
            // Keeps only the SongBean entries, in their order; nulls and other types are dropped.
            list.forEach {
                if (it is SongBean) {
                    tmp.add(it)
                }
            }
            // With fewer than three songs, the previous list stays as it was; for example, 5 songs
            // mixed with 2 headers keeps the first three of those 5 songs.
            if (tmp.size < 3) return
            singItems.apply {
                clear()
                // Calling removeAt(0) three times takes the first three songs in their original
                // order.
                add(tmp.removeAt(0))
                add(tmp.removeAt(0))
                add(tmp.removeAt(0))
            }
        }
    }

    init {
        // Set at construction so that the findViewById calls in onCreate find this layout's views.
        setContentView(R.layout.nv)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
        model?.let { model ->

            timerView = findViewById(R.id.d7h)
            // A missing restTime counts as 0.
            timerView?.setTimeRemaining(model.restTime ?: 0)

            model.awardPubIcon?.let { icon ->
                findViewById<ImageView>(R.id.axc)?.let {
                    Glide.with(it)
                        .load(icon)
                        .into(it)
                }
            }
            findViewById<TextView>(R.id.dak)?.text = model.awardPubText ?: ""

            model.awardTransIcon?.let { icon ->
                findViewById<ImageView>(R.id.axd)?.let {
                    Glide.with(it)
                        .load(icon)
                        .into(it)
                }
            }

            findViewById<TextView>(R.id.dal)?.text = model.awardTransText ?: ""

            findViewById<View>(R.id.o0)?.setOnClickListener {
                // Search opens from the current top activity rather than the dialog's own
                // activity; if there is none, the click does nothing and the sheet stays open.
                val activity = StateManager.getInstance().topActivity ?: return@setOnClickListener
                SearchActivity.launchSearchWithPlayDatasource(activity, 2, "sing_search", "")
                dismiss()
            }

            findViewById<View>(R.id.nq)?.setOnClickListener {
                AppEventLogger.getInstance().trackClick("sing_temp", "later_btn", null, null)
                // cancel() is used rather than dismiss(), so any cancel listener runs before the
                // sheet closes.
                cancel()
            }

            findViewById<TypeRecyclerView>(R.id.ci4)?.let { rc ->
                rc.layoutManager = LinearLayoutManager(context)
                val adapter = MultiTypeAdapter()
                adapter.setHavePullHeader(false)
                adapter.setHaveFooterView(false)
                adapter.register(SongBean::class.java, NewSingSongBinder(context, object : SubItemBinder.OnSubItemClickListener {
                    override fun <T : SubItemBinder<*, *>, E : Parcelable> onSubItemClick(view: View, type: Class<T>, item: E?) {
                        val songItem = item as SongBean
                        // The item's position in the shared list, or -1 if it is not there; it is
                        // passed to both the recorder and the log bypass as the index.
                        val index = singItems.indexOf(item)
                        val r = Recordings()
                        r.song = item
                        r.rInfo = songItem.rInfo
                        RecordingDispatcher.startRecordingWithBypass(context, r, -1L, index, SingTempPageInfo(), null, null, false, false, LogBypassBean(songItem.rInfo, "", index.toString()))
                        AppEventLogger.getInstance().trackClick("sing_temp", "sing", null, null)
                    }
                }, "sing_temp", ""))
                // Stays empty unless addSongData collected at least three songs earlier.
                adapter.setItems(singItems)
                rc.setPullRefreshEnabled(false)
                rc.setLoadingMoreEnabled(false)
                rc.adapter = adapter
            }
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        super.onDetachedFromWindow()
    }

    @SuppressLint("CheckResult")
    override fun show() {
        AppEventLogger.getInstance().trackClick("floating_entrance", "sing_temp_enter", null, null)
        val loadingDialog = LoadingDialog2(activity)
        loadingDialog.show()
        // execute() blocks while it waits for the response, so it runs on the IO dispatcher, and
        // the UI steps switch back to Main.
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = apiComponent.apiService.activityActive().execute().body()
                // A null body or null data leaves model as it was.
                result?.data?.let { model = it }
            } catch (e: Exception) {
                // a failed request leaves the model unset, which closes the activity below
            }
            withContext(Dispatchers.Main) {
                loadingDialog.dismiss()
                // On first display, super.show() triggers onCreate, which reads model, so model
                // must be set before this call; with no model, the host activity is closed instead
                // of showing an empty sheet.
                if (model != null) {
                    super.show()
                    AppEventLogger.getInstance().reportEvent("sing_temp", "page_open", null, null, null)
                } else activity.finish()
            }
        }


    }
}
