/*
 * Shows the titles a family member can hold, lets the user pick one and broadcasts the choice.
 * newInstance puts familyId, userId and the current title id into the arguments, and
 * createPresenter copies them into the presenter's Intent. onViewCreated wires the views and asks
 * the presenter to load, which then calls showLoading, showError or showTitles. A row click
 * updates selectedModel and the isSelect flags in the adapter data. OK posts a FamilyTitleItem on
 * RxEventBus and then dismisses.
 */
package com.lorrenia.quasato.familylib.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyTitleSetComponent
import com.lorrenia.quasato.familylib.component.FamilyTitleSetComponent.Model as TitleModel
import com.lorrenia.quasato.familylib.presenter.FamilyTitleSetPresenter
import com.lorrenia.quasato.familylib.title.FamilyTitleItem
import com.lorrenia.quasato.familylib.view2.TitleListPresenter
import com.lorrenia.quasato.familylib.view2.TitleListView
import com.lorrenia.quasato.user.model.FamilyTitle

class FamilyTitleSetDialogFragment : MVPDialogFragment<FamilyTitleSetPresenter, TitleListView>(), TitleListView, FamilyTitleSetComponent.ItemClickListener {

    private var rvContent: RecyclerView? = null
    private var txtError: TextView? = null
    private var vLoading: STLoadingView? = null
    private var ivClose: View? = null
    private var txtCancel: TextView? = null
    private var txtOK: TextView? = null

    private val adapter by lazy {
        LegoAdapter()
    }

    /**
     * Only onItemClick sets this, and only for rows without error text; while it is null, OK
     * behaves like Cancel.
     */
    private var selectedModel: TitleModel? = null

    /**
     * Must run after onCreateView has assigned the views: every reference is used through a safe
     * call, so an unassigned view just gets no listener.
     */
    private fun initView() {
        ivClose?.setOnClickListener { dismiss() }
        txtCancel?.setOnClickListener { dismiss() }
        txtOK?.setOnClickListener {
            selectTitle()
        }
        rvContent?.layoutManager = LinearLayoutManager(context)
        adapter.setDiffUtilEnabled(true)
        adapter.setDiffModelChanged(true)
        adapter.register(FamilyTitleSetComponent(this))
        rvContent?.adapter = adapter
        ivClose?.setOnClickListener { dismiss() }
    }

    /**
     * The event carries the userId argument, which may be null, plus the chosen id and name.
     * Dismissal is posted 20 ms later on rvContent, so if rvContent were null the dialog would
     * stay open.
     */
    private fun selectTitle() {
        val model = selectedModel ?: kotlin.run {
            dismiss()
            return
        }
        val titleModel = adapter.data?.find {
            it is TitleModel && it.titleId == model.titleId
        }
        titleModel?.let {
            (it as TitleModel).isSelect = model.titleId == model.titleId
            adapter.notifyModelChanged(it)
        }
        RxEventBus.getInstance().post(FamilyTitleItem(arguments?.getString("userId"), FamilyTitle(model.titleId, model.titleName)))
        rvContent?.postDelayed({ dismiss() }, 20)
    }

    /**
     * The presenter reads these extras by the same keys; USER_TITLE_ID is the "title_id" key the
     * presenter looks up.
     */
    override fun createPresenter(): FamilyTitleSetPresenter {
        val presenter = FamilyTitleSetPresenter()
        presenter.intent = Intent().putExtra("familyId", arguments?.getString("familyId"))
                .putExtra("userId", arguments?.getString("userId"))
                .putExtra(USER_TITLE_ID, arguments?.getInt(USER_TITLE_ID))
        return presenter
    }

    override fun dismiss() {
        vLoading?.visibility = View.GONE
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.family_b0, container, false)
        rvContent = contentView.findViewById(R.id.l4)
        txtError = contentView.findViewById(R.id.o6)
        vLoading = contentView.findViewById(R.id.R6)
        ivClose = contentView.findViewById(R.id.P1)
        txtCancel = contentView.findViewById(R.id.j5)
        txtOK = contentView.findViewById(R.id.M5)
        // requestWindowFeature must come before the dialog window gets its content, which
        // DialogFragment sets only after onCreateView returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        return contentView
    }

    /**
     * Rows with error text only show a toast and cannot be selected. Otherwise selection is
     * single: clicking id 3 among ids 1, 3 and 5 leaves only 3 flagged, so up to two rows change
     * and the whole list is refreshed.
     */
    override fun onItemClick(titleModel: TitleModel) {
        if (!titleModel.errorText.isNullOrEmpty()) {
            ToastUtils.showShort(titleModel.errorText)
            return
        }
        selectedModel = titleModel
        adapter.data.forEach {
            if (it is TitleModel) {
                it.isSelect = it.titleId == titleModel.titleId
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Fixes the dialog width at 280 dp and lets the height follow the content.
        dialog?.window?.setLayout(ResourceUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        (presenter() as TitleListPresenter).loadTitles()
    }

    override fun showError(errorText: String) {
        txtError?.visibility = View.VISIBLE
        txtError?.text = errorText
    }

    override fun showLoading(isShow: Boolean) {
        vLoading?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Hides any earlier error, so a reload that succeeds replaces the error text with the list.
     */
    override fun showTitles(models: List<Any>) {
        txtError?.visibility = View.GONE
        adapter.commitData(models)
    }

    companion object {

        const val USER_TITLE_ID = "title_id"

        @JvmStatic
        fun newInstance(familyId: String?, userId: String?, userTitleId: Int?): FamilyTitleSetDialogFragment {
            val fragment = FamilyTitleSetDialogFragment()
            val bundle = Bundle()
            bundle.putString("familyId", familyId)
            bundle.putString("userId", userId)
            bundle.putInt(USER_TITLE_ID, userTitleId ?: 0)
            fragment.arguments = bundle
            return fragment
        }

    }
}
