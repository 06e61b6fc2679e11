/*
 * Bottom-sheet dialog for picking tags from a two-level category list. The presenter loads the
 * categories once the view exists, and it reports back through the ClassifyListView callbacks,
 * which switch between the progress bar and the no-content view. showClassifyData first marks the
 * tags passed in the arguments as selected, on a background thread, and then binds the models on
 * the main thread. The selection is read back from the models' isSelected flags, both to highlight
 * the post button and to build the id list. That list goes to the hosting context's Listener on
 * confirm and again on dismiss.
 */
package com.lorrenia.quasato.lofter.post.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.classify.ClassifyPresenter
import com.lorrenia.quasato.classify.mvp.ClassifyListPresenter
import com.lorrenia.quasato.classify.mvp.ClassifyListView
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyView
import com.lorrenia.quasato.general.view.classifylist.ui.component.PrimaryClassifyComponent
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyParentComponent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TagDialogFragment : MVPDialogFragment<ClassifyListPresenter, ClassifyListView>(), ClassifyListView, View.OnClickListener {

    companion object {
        private const val EXTRA_TAG_IDS = "extra_tag_ids"
        @JvmStatic
        fun newInstance(tags: ArrayList<Int>?): TagDialogFragment {
            AppMethodBeat.i(38652)
            val fragment = TagDialogFragment()
            val bundle = Bundle()
            bundle.putIntegerArrayList(EXTRA_TAG_IDS, tags)
            fragment.arguments = bundle
            AppMethodBeat.o(38652)
            return fragment
        }
    }

    /**
     * onConfirm gets a non-empty list only; onDismissed fires on every dismissal, including the
     * one that follows a confirm, so a confirming host receives both calls.
     */
    interface Listener {
        fun onConfirm(tagList: java.util.ArrayList<Int>)
        fun onDismissed(tagList: java.util.ArrayList<Int>)
    }

    private var listener: Listener? = null
    private var tagIdList: ArrayList<Int>? = null

    private fun initData() {
        AppMethodBeat.i(38626)
        presenter().loadClassifyData()
        AppMethodBeat.o(38626)
    }

    private var classifyView: ClassifyView? = null
    private var ivClose: ImageView? = null
    private var tvPost: TextView? = null
    private var noContent: NoContentView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Stays null until showClassifyData delivers a result, so the selection checks and id
     * collection see no tags before the first successful bind.
     */
    private var data: List<SecondClassifyParentComponent.ParentModel>? = null

    private val mOnClassifySelectListener = object : ClassifyView.Listener {
        override fun onScrollOffset(offset: Int) {
            AppMethodBeat.i(38653)
            super.onScrollOffset(offset)
            AppMethodBeat.o(38653)
        }

        override fun onPrimarySelected(primaryId: Long) {
            AppMethodBeat.i(38656)
            super.onPrimarySelected(primaryId)
            AppMethodBeat.o(38656)
        }

        // The post button state is recomputed over every category group on each secondary change;
        // with no bound data it is switched off.
        override fun onSecondarySelected(parentId: Long, secondaryId: Long, showToast: Boolean) {
            AppMethodBeat.i(38651)
            if (showToast) {
                ToastUtils.showShortRes(R.string.bay)
            }

            // The post button is highlighted while at least one tag is selected
            if (data?.any { it.secondClassifyList.any { it.isSelected } } == true) {
                tvPost?.isSelected = true
            } else {
                tvPost?.isSelected = false
            }
            AppMethodBeat.o(38651)
        }
    }

    override fun createPresenter(): ClassifyListPresenter {
        AppMethodBeat.i(38605)
        val presenter = ClassifyPresenter()
        AppMethodBeat.o(38605)
        return presenter
    }

    override fun onAttach(context: Context) {
        AppMethodBeat.i(38648)
        super.onAttach(context)
        // Only a hosting context that implements Listener is wired in; otherwise confirm and
        // dismiss results are dropped.
        if (context is Listener) {
            listener = context
        }
        AppMethodBeat.o(38648)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(38645)
        when {
            v?.id == R.id.ayl -> {
                dismissAllowingStateLoss()
            }
            // Selected tag ids are Long and are narrowed with toInt, and a null id becomes 0; for
            // example, selected ids 12 and null give [12, 0]. An empty selection shows a toast and
            // leaves the dialog open.
            v?.id == R.id.cb3 -> {
                val selectedTag = ArrayList<Int>()
                data?.forEach { parent ->
                    selectedTag.addAll(parent.secondClassifyList.filter { it.isSelected }.map { child -> child.id?.toInt() ?: 0 })
                }
                if (selectedTag.isNotEmpty()) {
                    listener?.onConfirm(selectedTag)
                    dismissAllowingStateLoss()
                } else {
                    ToastUtils.showShortRes(R.string.cxs)
                }
            }
        }
        AppMethodBeat.o(38645)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(38608)
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            tagIdList = arguments!!.getIntegerArrayList(EXTRA_TAG_IDS)
        }
        AppMethodBeat.o(38608)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(38620)
        // Not cancelable by back press or outside touch, so the dialog closes only through the
        // close button, a confirm with tags, or a load error.
        val dialog = BottomSheetDialog(context!!, theme).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window?.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnShowListener(BottomSheetShowListener)
        }
        AppMethodBeat.o(38620)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(38616)
        val view = inflater.inflate(R.layout.xt, container, false)

        classifyView = view.findViewById(R.id.a0h)
        // Passes a selection limit of 3 to the category view, which owns how selections are
        // counted.
        classifyView?.maxSelectedCount = 3
        classifyView?.listener = mOnClassifySelectListener

        ivClose = view.findViewById(R.id.ayl)
        ivClose?.setOnClickListener(this)

        tvPost = view.findViewById(R.id.cb3)
        tvPost?.setOnClickListener(this)

        noContent = view.findViewById(R.id.edq)
        // Retry from the empty/error state re-runs the same load as the first one.
        noContent?.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(38628)
                presenter().loadClassifyData()
                AppMethodBeat.o(38628)
            }
        })

        progressBar = view.findViewById(R.id.cc3)
        AppMethodBeat.o(38616)
        return view
    }

    override fun onDetach() {
        AppMethodBeat.i(38657)
        listener = null
        super.onDetach()
        AppMethodBeat.o(38657)
    }

    /**
     * Reports the current selection on every dismissal; if data never loaded, the list is empty.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(38654)
        super.onDismiss(dialog)
        val temp = ArrayList<Int>()
        data?.forEach { parent ->
            temp.addAll(parent.secondClassifyList.filter { it.isSelected }.map { child -> child.id?.toInt() ?: 0 })
        }
        listener?.onDismissed(temp)
        AppMethodBeat.o(38654)
    }

    /**
     * The progress bar and the no-content view are kept mutually exclusive across all the state
     * callbacks.
     */
    override fun onLoading() {
        AppMethodBeat.i(38630)
        progressBar?.visibility = VISIBLE
        noContent?.visibility = GONE
        AppMethodBeat.o(38630)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(38623)
        super.onViewCreated(view, savedInstanceState)
        initData()
        AppMethodBeat.o(38623)
    }

    override fun showApiError(ret: Int, message: String) {
        AppMethodBeat.i(38659)
        progressBar?.visibility = GONE
        noContent?.visibility = VISIBLE
        AppMethodBeat.o(38659)
    }

    /**
     * Worked example: tags [5, 9], where 5 sits under parent 1 and 9 under parent 2, raise
     * selectSecondCount to 1 on both primaries. currentParent ends as the parent of the last
     * match, so only primary 2 gets isSelected, and the stream emits true.
     */
    override fun showClassifyData(primary: List<PrimaryClassifyComponent.PrimaryModel>?, secondary: List<SecondClassifyParentComponent.ParentModel>?) {
        AppMethodBeat.i(38638)
        // Marks the tags passed in the arguments as selected and updates the primary categories
        // they belong to; emits whether any tag was pre-selected.
        Observable.fromCallable {
            AppMethodBeat.i(38655)
            // With no requested tags, nothing is touched and false is emitted, so the post button
            // starts unhighlighted.
            if (!tagIdList.isNullOrEmpty()) {
                var currentParent: Long? = null
                secondary?.forEach { parentModel ->
                    parentModel.secondClassifyList.forEach { model ->
                        if (model.id != null && tagIdList?.contains(model.id!!.toInt()) == true) {
                            // This is overwritten on each match, which is why only the last
                            // matched tag's primary is flagged below.
                            currentParent = parentModel.parentId
                            model.isSelected = true
                            primary?.forEach { parent ->
                                if (parent.id == currentParent) {
                                    parent.selectSecondCount++
                                }
                            }
                        }
                    }
                }
                currentParent?.let {
                    primary?.forEach { parent ->
                        if (parent.id == it) {
                            parent.isSelected = true
                        }
                    }
                }
                AppMethodBeat.o(38655)
                // True exactly when at least one requested id matched a secondary model.
                return@fromCallable currentParent != null
            }
            AppMethodBeat.o(38655)
            false
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppMethodBeat.i(38649)
                    // The result arrives asynchronously and may come after the fragment has been
                    // removed; the views are touched only while it is still added.
                    if (isAdded) {
                        tvPost?.isSelected = it
                        progressBar?.visibility = GONE
                        noContent?.visibility = GONE
                        // Assigned before bindData, so listener callbacks raised during binding
                        // already see the new models.
                        this.data = secondary
                        classifyView?.bindData(primary ?: emptyList(), secondary ?: emptyList())
                    }
                    AppMethodBeat.o(38649)
                }, {
                    AppMethodBeat.i(38650)
                    // Any failure while marking selections closes the dialog instead of showing
                    // the error view.
                    dismissAllowingStateLoss()
                    AppMethodBeat.o(38650)
                })
        AppMethodBeat.o(38638)
    }

    /**
     * Shows the same empty/error state as an API error, with the retry button.
     */
    override fun showNetWorkError() {
        AppMethodBeat.i(38662)
        progressBar?.visibility = GONE
        noContent?.visibility = VISIBLE
        AppMethodBeat.o(38662)
    }

    override fun showNoContent() {
        AppMethodBeat.i(38632)
        progressBar?.visibility = GONE
        noContent?.visibility = VISIBLE
        AppMethodBeat.o(38632)
    }
}
