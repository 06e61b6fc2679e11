/*
 * Lets the user pick family tags, then either hands the selection back or saves it. onCreate reads
 * tags already chosen from the host activity's intent. onViewCreated sets up the title bar and a
 * list with a tip header and a tag group component, which reports each selection change, and then
 * asks the presenter to load. The presenter answers through the FamilyModifyView callbacks, which
 * switch the content container between its loading, warning, empty and content states.
 */
package com.lorrenia.quasato.familylib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.model.FamilyTagList
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyTagGroupComponent
import com.lorrenia.quasato.familylib.component.FamilyTagHeadComponent
import com.lorrenia.quasato.familylib.presenter.CreateFamilyPresenter
import com.lorrenia.quasato.familylib.view2.FamilyModifyView

class FamilyTagFragment : MVPFragment<CreateFamilyPresenter, FamilyModifyView>(), FamilyModifyView {

    /**
     * A single lazy instance, so the components registered in initList render the rows committed
     * in showFamilyTag.
     */
    val legoAdapter: LegoAdapter  by lazy { LegoAdapter() }
    /**
     * Holds the current selection, where null or empty means nothing is chosen. It is replaced on
     * each selection change and read on submit.
     */
    var lastSetTagLists: ArrayList<CreateFamilyInfo.FamilyTag>? = null
    private val rvList: RecyclerView by bindView(R.id.y4)
    private val contentContainer: ContentContainer by bindView(R.id.f0)
    private val mImgBackward: ImageView by bindView(R.id.r)
    private val mImgSearch: ImageView by bindView(R.id.A4)
    private val mTxtTitle: TextView by bindView(R.id.c5)
    private val nRightTv: TextView by bindView(R.id.s4)
    private var currentTagLists:ArrayList<CreateFamilyInfo.FamilyTag>?= null
    private var mSTLoading: LoadingDialog2? = null

    /**
     * A null list and an empty list both dim the done button to half opacity and make it
     * unclickable. Any non-empty list restores full opacity.
     */
    private fun checkDoneStatus(tagLists: ArrayList<CreateFamilyInfo.FamilyTag>?) {
        if (tagLists.isNullOrEmpty()) {
            nRightTv.alpha = 0.5f
            nRightTv.isClickable = false
        } else {
            nRightTv.alpha = 1f
            nRightTv.isClickable = true
        }
    }

    private fun initList() {
        mTxtTitle.setText(ResourceUtils.getString(R.string.family_m0))
        mImgSearch.visibility = View.GONE
        nRightTv.visibility = View.VISIBLE
        nRightTv.setText(ResourceUtils.getString(R.string.family_b))
        nRightTv.textSize = 15F
        nRightTv.setTextColor(ResourceUtils.getColor(R.color.d))
        checkDoneStatus(lastSetTagLists)
        nRightTv.setOnClickListener(SubmitClickListener(this))
        mImgBackward.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) { activity?.finish() }
        })

        legoAdapter.register(FamilyTagHeadComponent())
        // The component starts from the tags read in onCreate. Each change replaces
        // lastSetTagLists with the list it reports and updates the done button.
        legoAdapter.register(FamilyTagGroupComponent(lastSetTagLists
                , object : FamilyTagGroupComponent.OnSelectionChangedListener{
            override fun onSelectionChanged(list: ArrayList<CreateFamilyInfo.FamilyTag>) {
                lastSetTagLists = list
                checkDoneStatus(list)
            }
        }
        ))
        rvList.adapter = legoAdapter
        rvList.layoutManager = LinearLayoutManager(rvList.context)
    }

    class SubmitClickListener(val fragment:FamilyTagFragment) :View.OnClickListener{
        override fun onClick(v: View?) {
            // With nothing selected, the screen closes without posting or saving.
            if(fragment.lastSetTagLists.isNullOrEmpty()){
                fragment.activity?.finish()
            }else{
                // Without a family id the selection is handed back through the event bus, otherwise it is saved
                if(fragment.presenter().familyId.isNullOrEmpty()){
                    RxEventBus.getInstance().post(FamilyTagList(fragment.lastSetTagLists))
                    fragment.activity?.finish()
                }else{
                    // The fallback only satisfies the non-null parameter, because a mutable
                    // property of another object cannot be smart-cast. The list was already
                    // checked to be non-empty above.
                    fragment.presenter().saveTags(fragment.lastSetTagLists ?: ArrayList()
                            , FinishActivityAction(this))
                }
            }
        }
        /**
         * Passed to saveTags as a plain function. Invoking it finishes the host activity, or does
         * nothing if the fragment has no activity.
         */
        class FinishActivityAction(private val listener: SubmitClickListener):()->Unit{
            override fun invoke() = finishActivity()
            fun finishActivity(){listener.fragment.activity?.finish()}
        }
    }
    override fun createPresenter(): CreateFamilyPresenter {
        return CreateFamilyPresenter().apply { this.setIntent(activity?.intent) }
    }

    override fun hideModifyLoading() {
        mSTLoading?.dismiss()
        mSTLoading = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = activity?.intent
        if (intent != null) {
            // A missing extra leaves the list null, so no tags start selected and the done button
            // starts dimmed.
            lastSetTagLists = intent.getParcelableArrayListExtra("familytag_list")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.family_W, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initList must run after the view exists, because the bound views are looked up in it. It
        // also registers the components before loading begins.
        initList()
        presenter().loadConfirmString()
    }

    override fun showApiError(errorMsg: String) {
        contentContainer.showWarning(errorMsg)
    }

    override fun showFamilyTag(tagLists: List<CreateFamilyInfo.FamilyTag>?) {
        // For a non-empty list of, for example, five tags, the adapter gets exactly two rows: the
        // tip header and one group model holding all five tags.
        if (tagLists.isNullOrEmpty()) {
            contentContainer.showEmpty()
        } else {
            contentContainer.showContent()
            val list = ArrayList<Any>()
            val tip = ResourceUtils.getString(R.string.W0)
            list.add(FamilyTagHeadComponent.TipModel(tip))
            list.add(FamilyTagGroupComponent.TagListModel(tagLists))
            legoAdapter.commitData(list)
        }
    }

    override fun showLoadingView() {
        contentContainer.showLoading()
    }

    override fun showModifyLoading() {
        mSTLoading = LoadingDialog2(activity)
        // Not cancelable, so it stays on screen until hideModifyLoading dismisses it.
        mSTLoading?.setCancelable(false)
        mSTLoading?.show()
    }

    /**
     * Unlike showApiError, a network failure shows a warning that offers a retry.
     */
    override fun showNetworkError(errorMsg: String) {
        contentContainer.showWarningWithRetry(errorMsg)
    }

}
