/*
 * Shows and edits a KTV room's stage mode: the on/off switch, the full-starlight target, and a
 * grid of text and image rules. The activity builds its presenter from the launching intent and
 * calls loadStageMode in onCreate. The presenter reports back through the StageView callbacks. The
 * last config received is cached in ktvRoomStageConfig, which the chooser and explain dialogs
 * read. User actions (toggle, star pick) go to the presenter, and its result callbacks then
 * correct or update the views.
 */
package com.lorrenia.ktvlib

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.ktvlib.component.KtvRoomStageRuleImageComponent
import com.lorrenia.ktvlib.component.KtvRoomStageRuleTextComponent
import com.lorrenia.ktvlib.contract.StagePresenter
import com.lorrenia.ktvlib.contract.StageView
import com.lorrenia.ktvlib.dialog.KtvStageFullStarChooseDialog
import com.lorrenia.ktvlib.presenter.KtvStagePresenter
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.ktv.bean.KtvRoomStageConfig

/**
 * Acts as the StageView for the presenter and as the star chooser's listener, so both server
 * results and dialog picks land in this class.
 */
class KtvStageModeActivity : MVPActivity<StagePresenter, StageView>(), StageView, KtvStageFullStarChooseDialog.OnStarLightSelectListener {

    private val imgBackward: ImageView by bindView(R.id.L)
    private val imgSearch: ImageView by bindView(R.id.ge)
    private val txtTitle: TextView by bindView(R.id.jf)
    private val ivExplain: View by bindView(R.id.e6)
    private val contentContainer: ContentContainer by bindView(R.id.s1)
    private val tvFullStarlight: TextView by bindView(R.id.ah)
    private val cbStageModeState: AppCompatCheckBox by bindView(R.id.v0)
    private val rcyRule: RecyclerView by bindView(R.id.md)

    private val legoAdapter = LegoAdapter()

    private var ktvRoomStageConfig: KtvRoomStageConfig? = null

    companion object {
        /**
         * A null context starts nothing because of the safe call; the room id travels as the
         * "roomId" extra.
         */
        fun start(context: Context?, roomId: Long) {
            val intent = Intent(context, KtvStageModeActivity::class.java)
            intent.putExtra("roomId", roomId)
            context?.startActivity(intent)
        }
    }

    // Image rules take one column of the two-column grid, everything else the full row.
    private fun getItemSpanSize(position:Int):Int {
        // With the two-span grid, two consecutive image models share a row (span 1 each), while a
        // text model takes a whole row (span 2).
        if (legoAdapter.data[position] is KtvRoomStageRuleImageComponent.Model) {
            return 1
        }
        return 2
    }

    private fun showFullStarlightChooseDialog() {
        val starlightLists = ktvRoomStageConfig?.starlightLists
        // The default is the saved target when it is above zero, otherwise the first list entry.
        // For example, target 0 and list [10, 20] give 10.
        val defaultStarlight = if ((ktvRoomStageConfig?.targetStarLight ?: 0) > 0) ktvRoomStageConfig?.targetStarLight else starlightLists?.getOrNull(0)
        // With no list, or an empty one, a toast is shown instead and no dialog opens.
        if (starlightLists.isNullOrEmpty()) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.ktv_A))
            return
        }
        val dialog = KtvStageFullStarChooseDialog.newInstance(starlightLists, defaultStarlight)
        // The pick comes back through onStarLightSelected, which forwards it to the presenter.
        dialog.starLightSelectListener = this
        dialog.showAllowingStateLoss(supportFragmentManager, dialog.tag)
    }

    private fun showFullStarlightExplainDialog() {
        // The dialog opens only when the config has non-empty explain text; otherwise a toast
        // appears.
        if (ktvRoomStageConfig?.fullStarExplain.isNullOrEmpty()) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.Za))
        } else {
            val dialog =
                DialogUtils.createTextDialog(this, "", ktvRoomStageConfig?.fullStarExplain, ResourceUtils.getString(R.string.hb), DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                })
            dialog?.show()
        }
    }

    override fun createPresenter(): StagePresenter {
        return KtvStagePresenter().apply {
            // The presenter receives the intent that start built, including its roomId extra.
            setIntent(this@KtvStageModeActivity.intent)
        }
    }

    /**
     * setContentView in onCreate triggers this callback, so all wiring happens before the
     * components are registered and before loadStageMode runs.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        imgSearch.visibility = View.INVISIBLE
        txtTitle.setText(R.string.ktv_G1)
        // Shows 10 until showStageModeData sees a positive target or updateStageFullStarResult
        // sets a new one.
        tvFullStarlight.text =10.toString()

        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return getItemSpanSize(position)
            }
        }
        rcyRule.layoutManager = gridLayoutManager
        rcyRule.adapter = legoAdapter
        rcyRule.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildLayoutPosition(view)
                // getOrNull returns null for a position outside the data, such as the -1 a
                // detached child can report, so that child falls to the zero-offset branch.
                if (legoAdapter.data.getOrNull(position) is KtvRoomStageRuleImageComponent.Model) {
                    // Odd-numbered images sit in the left column, even-numbered ones in the right.
                    val offset = legoAdapter.data.filterIndexed { index, any ->
                        index <= position && any is KtvRoomStageRuleImageComponent.Model
                    }
                    // Counts image models from the start up to and including this one. With data
                    // [text, image, image], position 1 counts 1 (odd), so it gets a 4dp right gap;
                    // position 2 counts 2 (even), so it gets a 4dp left gap.
                    if (offset.size % 2 != 0) {
                        outRect.left = 0
                        outRect.right = DensityUtils.dpToPx(4f)
                    } else {
                        outRect.left = DensityUtils.dpToPx(4f)
                        outRect.right = 0
                    }
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        })
        imgBackward.setOnClickListener {
            finish()
        }
        tvFullStarlight.setOnClickListener {
            showFullStarlightChooseDialog()
        }
        ivExplain.setOnClickListener {
            showFullStarlightExplainDialog()
        }
        cbStageModeState.setOnClickListener {
            // The checkbox has already toggled when the click arrives, so the new checked state is
            // what the presenter is asked to apply.
            presenter().changeStageState(cbStageModeState.isChecked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_l)

        // The components are registered before loading starts, so both model types have a
        // component when commitData is called.
        legoAdapter.register(KtvRoomStageRuleTextComponent())
        legoAdapter.register(KtvRoomStageRuleImageComponent())

        presenter().loadStageMode()
    }

    override fun onOperateStageError(errorCode: Int?, errorMsg: String?) {
        // Error code 1029 shows its message in a dialog, and any other code shows a toast; a null
        // message shows nothing.
        if (errorCode == 1029) {
            if (errorMsg!=null) {
                val dialog = DialogUtils.createTextDialog(this, "", errorMsg, ResourceUtils.getString(R.string.cb), DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                })
                dialog?.show()
            }
        } else {
            if (errorMsg!=null) ToastUtils.showShort(errorMsg)
        }
    }

    override fun onStarLightSelected(starLight: Int) {
        presenter().changeStageStar(starLight)
    }

    override fun showApiError(msg: String?) {
        contentContainer.showWarning(msg)
    }

    fun showContent() {
        contentContainer.showContent()
    }

    fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showNetworkError(msg: String?) {
        contentContainer.showWarningWithRetry(msg)
    }

    override fun showStageModeData(config: KtvRoomStageConfig?) {
        // The config is cached even when it is null, and showContent runs in both cases.
        ktvRoomStageConfig = config
        if (config!=null) {
            if ((config.targetStarLight ?: 0) > 0) {
                tvFullStarlight.text = config.targetStarLight.toString()
            }
            cbStageModeState.isChecked = config.isOpen
            // A rule of type "text" becomes a text model, and every other type becomes an image
            // model. A rule without content maps to null inside the list.
            val items = config.rules?.map {
                if (it.type == "text") {
                    return@map KtvRoomStageRuleTextComponent.Model(it.content ?: return@map null)
                } else {
                    return@map KtvRoomStageRuleImageComponent.Model(it.content ?: return@map null)
                }
            }
            legoAdapter.commitData(items)
        }
        showContent()
    }

    override fun updateStageFullStarResult(starlight: Int?) {
        if (starlight!=null) {
            tvFullStarlight.text = "$starlight"
            // Keeping the cached config in sync makes the next chooser default to the new value.
            ktvRoomStageConfig?.targetStarLight = starlight
        }
    }

    override fun updateStageStateResult(isSuccess: Boolean) {
        if (!isSuccess) {
            // On failure, the checkbox is flipped back, undoing the toggle the click already made.
            cbStageModeState.isChecked = !cbStageModeState.isChecked
        }
    }
}
