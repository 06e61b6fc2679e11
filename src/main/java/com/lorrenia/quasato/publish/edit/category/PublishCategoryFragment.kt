/*
 * Shows a two-level category picker for a post being published and reports the chosen secondary
 * ids to the hosting activity. onAttach takes the host as a CategoryListener, and onCreate reads
 * the tag id passed to newInstance. onViewCreated then wires the picker and the warning container,
 * and either rebinds cached lists or asks the presenter to load them. The presenter answers
 * through the ClassifyListView callbacks: showClassifyData on success, or one of the error
 * methods, which show a warning state. A retry counter on the warning button turns a second failed
 * retry into a skip.
 */
package com.lorrenia.quasato.publish.edit.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.classify.mvp.ClassifyListPresenter
import com.lorrenia.quasato.classify.mvp.ClassifyListView
import com.lorrenia.quasato.classify.ClassifyPresenter
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyView
import com.lorrenia.quasato.general.view.classifylist.ui.component.PrimaryClassifyComponent
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyParentComponent

class PublishCategoryFragment : MVPFragment<ClassifyListPresenter, ClassifyListView>(), ClassifyListView {

    private lateinit var lytTitle: View
    private lateinit var classifyView: ClassifyView
    private lateinit var contentContainer: ContentContainer

    private var listener: CategoryListener? = null
    /**
     * Stays -1 when no tag id was given. It is matched against secondary ids only when fresh data
     * arrives.
     */
    private var postWithTagId: Long = -1
    /**
     * Counts taps on the warning button and is reset to 0 at the end of onViewCreated. Any value
     * above 0 switches the button label in both error states.
     */
    private var mRetryCount: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement CategoryListener, the selection and skip callbacks are
        // silently dropped.
        if (context is CategoryListener) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 both when the key is missing and when there are no arguments at all.
        postWithTagId = arguments?.getLong(POST_WITH_TAG_ID, -1) ?: -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.wx, container, false)

    override fun onDetach() {
        // Cleared before super.onDetach so that no callback reaches a host that is no longer
        // attached.
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lytTitle = view.findViewById(R.id.byr)
        classifyView = view.findViewById(R.id.y7)
        classifyView.setClassifyNestedScrollingEnabled(false)
        // Caps secondary selections at 3.
        classifyView.maxSelectedCount = 3
        classifyView.listener = (object : ClassifyView.Listener {
            override fun onPrimarySelected(id: Long) {
                AppEventLogger.getInstance().trackClick("post_category", "category", null, ArrayMap<String, Any>().also {
                    it["category_id"] = id
                })
            }

            override fun onSecondarySelected(primaryId: Long, id: Long, exceptionIsMax: Boolean) {
                // Snapshots the current selection as a list before handing it to the host.
                val selectedIds = classifyView.getSelectedIds().toList()
                listener?.onSelectedIdsChanged(selectedIds)
                // The ids are forwarded even when the selection limit was hit; the toast only adds
                // a notice.
                if (exceptionIsMax) {
                    ToastUtils.showShortRes(R.string.c61)
                }

                AppEventLogger.getInstance().trackClick("post_category", "tag", null, ArrayMap<String, Any>().also {
                    it["tag_id"] = id
                })
            }
        })
        contentContainer = view.findViewById(R.id.xs)
        contentContainer.hideWarningIcon()
        contentContainer.setWarmingBackground(ResourceUtils.getColor(R.color.a2k))
        contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.ac))
        contentContainer.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // After one failed retry, let the user skip choosing a category
                mRetryCount++
                if (mRetryCount > MAX_RETRY_COUNT) {
                    // Example: the first tap raises the count to 1, which is not above 1, so the
                    // data reloads. The second tap raises it to 2, which is above 1, so the host
                    // is told to skip.
                    listener?.onSkip()
                    AppEventLogger.getInstance().trackClick("post_category_error", "skip", null, null)
                } else {
                    contentContainer.showLoading()
                    presenter().loadClassifyData()
                    AppEventLogger.getInstance().trackClick("post_category_error", "retry", null, null)
                }
            }
        })

        // The lists are kept in fields, so a recreated view rebinds them with isCache true. That
        // skips the preselection step, which would otherwise raise selectSecondCount a second
        // time.
        if (mPrimaryData != null && mSecondData != null) {
            showClassifyData(mPrimaryData!!, mSecondData!!, true)
        } else {
            contentContainer.showLoading()
            presenter().loadClassifyData()
        }
        mRetryCount = 0
    }

    private var mPrimaryData: List<PrimaryClassifyComponent.PrimaryModel>? = null
    private var mSecondData: List<SecondClassifyParentComponent.ParentModel>? = null
    override fun showClassifyData(primaryData: List<PrimaryClassifyComponent.PrimaryModel>?, secondData: List<SecondClassifyParentComponent.ParentModel>?) {
        // A null primary list becomes empty here. A null secondary list is kept as null and is
        // only emptied at binding.
        showClassifyData(primaryData.orEmpty(), secondData, false)
    }

    private fun showClassifyData(primaryData: List<PrimaryClassifyComponent.PrimaryModel>, secondData: List<SecondClassifyParentComponent.ParentModel>?, isCache: Boolean) {
        this.mPrimaryData = primaryData
        this.mSecondData = secondData
        // mPrimaryData already holds primaryData at this point. Example: if tag 42 sits under
        // parent 7, item 42 is marked selected and primary 7's count goes from 0 to 1.
        if (!isCache) {
            // Preselect the tag the post was opened with and count it on its primary category
            secondData?.forEach { parent ->
                parent.secondClassifyList
                        .firstOrNull { it.id == postWithTagId }
                        ?.also {
                            it.isSelected = true
                            mPrimaryData?.firstOrNull { item -> parent.parentId == item.id }?.also { primary ->
                                primary.selectSecondCount++
                            }
                        }
            }
        }
        contentContainer.showContent()
        classifyView.bindData(primaryData, secondData.orEmpty())
        // The title is shown only next to content. Both error methods hide it again.
        lytTitle.visibility = View.VISIBLE
        AppEventLogger.getInstance().trackShow("post_category", null, null, null)
    }

    override fun showNoContent() {
        showNoContent(null)
    }

    override fun showApiError(code: Int, message: String) {
        showNoContent(message)
        AppEventLogger.getInstance().trackShow("post_category_error", null, null, null)
    }

    override fun showNetWorkError() {
        // Once a retry has happened, the label changes to the same text that showNoContent uses.
        // That matches the click handler, where the next tap skips instead of retrying.
        if (mRetryCount > 0) {
            contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.cr8))
        } else {
            contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.ye))
        }
        contentContainer.setWarningMessage(ResourceUtils.getString(R.string.bh2))
        contentContainer.showWarningState()
        lytTitle.visibility = View.GONE
    }

    private fun showNoContent(message: String?) {
        if (mRetryCount > 0) {
            contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.cr8))
        } else {
            contentContainer.setWarningButtonText(ResourceUtils.getString(R.string.cim))
        }
        // An API message takes priority; a null message falls back to a fixed string.
        contentContainer.setWarningMessage(message ?: ResourceUtils.getString(R.string.y9))
        contentContainer.showWarningState()
        lytTitle.visibility = View.GONE
    }

    /**
     * Left empty because the container is already switched to loading before each loadClassifyData
     * call.
     */
    override fun onLoading() {
    }

    override fun createPresenter(): ClassifyListPresenter {
        return ClassifyPresenter()
    }

    /**
     * Must be implemented by the host activity for onAttach to pick it up.
     */
    interface CategoryListener {

        fun onSelectedIdsChanged(selectedIds: List<Long>)

        fun onSkip()
    }

    companion object {
        private const val MAX_RETRY_COUNT = 1
        private const val POST_WITH_TAG_ID = "post_with_tag_id"

        @JvmStatic
        fun newInstance(tagId: Long): PublishCategoryFragment {
            val fragment = PublishCategoryFragment()
            fragment.arguments = Bundle().apply {
                putLong(POST_WITH_TAG_ID, tagId)
            }
            return fragment
        }
    }
}
