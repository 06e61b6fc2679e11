/*
 * A bottom-sheet dialog for choosing content languages, then saving or broadcasting the choice. A
 * single tap applies at once through dealSingleClick, and several picks are confirmed with the
 * save button through onSaveMultiSelect; both paths go through changeApply to showConfirmDialog,
 * which acts on mEventType. The rows shown are mLanguageList itself, shared with the
 * MultiTypeAdapter, so updates edit that list in place. mLastSelectedCodeList holds the codes
 * active before opening, and mSelectedCodeList holds the working selection. The secondary
 * constructor relies on init having built the adapter, binder and save button, and row pre-marking
 * only happens once the previous codes are set.
 */
package com.lorrenia.quasato.general.contentlanguage

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.user.animation.CodeLists

/**
 * mLanguageList stays the same list object for the dialog's whole lifetime, because the adapter is
 * built on it; code that changes the rows edits it in place rather than reassigning it.
 */
class SwitchContentLangDialog(
    context: Context,
    private val mLanguageList: MutableList<LanguageItem>
) : BottomSheetDialog(context), ContentLanguageView, DialogInterface.OnShowListener {
    /**
     * The working selection of codes, in the order they were picked. It holds no nulls and no
     * duplicates, because only non-null codes are added and dealMutilSelect checks for a code
     * before adding it.
     */
    private val mSelectedCodeList: ArrayList<String> = arrayListOf()
    /**
     * The ContentLanguageStore is created on first access through mPresenter. That happens in
     * initLanguageData once both lists hold data, or when a selection is made.
     */
    private val mPresenterDelegate: Lazy<ContentLanguageStore> = lazy {
        ContentLanguageStore(this)
    }
    private val mPresenter: ContentLanguageStore
        get() = mPresenterDelegate.value
    /**
     * Callers of the primary constructor get COMMON_EVENT; only the secondary constructor changes
     * it. The value picks the branch in showConfirmDialog and decides whether the save button
     * shows.
     */
    private var mEventType = COMMON_EVENT
    private lateinit var mSaveButton: TextView
    private lateinit var noContentView: NoContentView
    private lateinit var loadingView: STLoadingView
    private lateinit var mRecycleView: TypeRecyclerView
    private var multRecyAdapter: MultiTypeAdapter? = null
    private var contentLanguageBinder: ContentLanguageAdapter? = null
    /**
     * The codes active before the dialog opened, copied from the caller. It stays empty when only
     * the primary constructor is used, and then both the pre-marking in initLanguageData and the
     * unchanged-selection check in changeApply are skipped.
     */
    private var mLastSelectedCodeList: ArrayList<String> = arrayListOf()
    /** The type the list was last loaded with; the retry on the empty view loads the same one. */
    internal var loadType: String? = ""

    init {
        // Every AppMethodBeat.i in this class is matched by an AppMethodBeat.o before each return,
        // including the early ones, so traced entries and exits stay paired.
        AppMethodBeat.i(83733)
        val view = LayoutInflater.from(context).inflate(R.layout.general_f, null)
        setContentView(view)

        setOnShowListener(this)

        mSaveButton = view.findViewById<TextView>(R.id.I1)
        noContentView = view.findViewById<NoContentView>(R.id.j1)
        loadingView = view.findViewById<STLoadingView>(R.id.Q0)
        mRecycleView = view.findViewById<TypeRecyclerView>(R.id.u1)

        noContentView.hideImageLogo()
        // Retry on the empty view: with no network it only shows a toast and the empty view stays.
        // Otherwise it swaps to the loading view and reloads with the last loadType.
        noContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(83677)
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortRes(R.string.P)
                    AppMethodBeat.o(83677)
                    return
                }
                noContentView.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                loadContentLanguages(this@SwitchContentLangDialog, loadType)
                AppMethodBeat.o(83677)
            }

        })

        mSaveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(83676)
                onSaveMultiSelect()
                AppMethodBeat.o(83676)
            }
        })

        // This runs while mLastSelectedCodeList is still empty, so the initLanguageData call
        // inside it marks nothing. It wires up the list and shows the dialog with the loading view
        // on.
        setLanguageData()
        AppMethodBeat.o(83733)
    }

    /**
     * This runs after the primary constructor's init, so the adapter, binder and save button
     * already exist here; it then applies the previous codes and the event type to them.
     */
    @JvmOverloads
    constructor(
        context: Context, mLanguageList: MutableList<LanguageItem>, eventType: Int,
        languageCodeList: ArrayList<String>
    ) : this(context, mLanguageList) {
        AppMethodBeat.i(83736)
        mEventType = eventType

        // Taken as a copy, so the caller's list and later edits to the working selection stay
        // separate.
        mLastSelectedCodeList = getSubStringCodeList(languageCodeList)
        // A second pass now that the previous codes are known; it marks the matching rows and
        // fills mSelectedCodeList.
        initLanguageData()
        contentLanguageBinder?.setLayoutType(mEventType)
        // The save button is the only path to onSaveMultiSelect. It shows only when the
        // multiple-selection preference is on and mEventType is COMMON_EVENT.
        mSaveButton.visibility = if (AppPreferences.isContentLanguageMultiple() && mEventType == COMMON_EVENT) View.VISIBLE else View.GONE
        AppMethodBeat.o(83736)
    }

    /**
     * The dialog keeps its own ContentLanguageStore, so the presenter handed in here is not
     * stored.
     */
    override fun setPresenter(presenter: ContentLanguagePresenter) {

    }

    /**
     * Receives a loaded list. A null or empty list leaves the current rows as they are. A
     * non-empty list replaces them in place so the adapter sees the change, and the previous codes
     * are marked again.
     */
    override fun updateLanguageDate(languageList: List<LanguageItem>?) {
        AppMethodBeat.i(83727)
        loadingView.visibility = View.GONE
        languageList?.let {
            if (!ListUtils.isEmpty(it)) {
                mLanguageList.clear()
                mLanguageList.addAll(it)
                initLanguageData()
            }
        }
        contentLanguageBinder?.setSelectedCodes(mSelectedCodeList)
        mSaveButton.visibility = if (AppPreferences.isContentLanguageMultiple() && mEventType == COMMON_EVENT) View.VISIBLE else View.GONE
        multRecyAdapter?.notifyDataSetChanged()
        // The empty view is shown only when no rows remain after the update; when rows are
        // present, its visibility is left unchanged.
        if (ListUtils.isEmpty(mLanguageList)) {
            noContentView.visibility = View.VISIBLE
        }
        // Shows the dialog if it is not already showing and the context is still alive; an
        // exception from show() is logged and otherwise ignored.
        if (!isShowing && ActivityStateUtils.isContextAlive(context)) {
            try {
                show()
            } catch (e: Exception) {
                Logger.verbose(e.message ?: "window show exception")
            }
        }
        AppMethodBeat.o(83727)
    }

    /**
     * Every branch ends in dismiss(), whatever state the Activity is in.
     */
    fun changeSuccess() {
        AppMethodBeat.i(83713)
        when (context) {
            is Activity -> {
                if (!ActivityStateUtils.isFinishedOrDestroyed(this.context as Activity)) {
                    dismiss()
                } else {
                    dismiss()
                }
            }
            else -> dismiss()
        }
        AppMethodBeat.o(83713)
    }

    /**
     * Delivers the selection according to mEventType; no dialog is shown here. Event types other
     * than the two constants do nothing.
     */
    private fun showConfirmDialog() {
        AppMethodBeat.i(83721);
        when (mEventType) {
            KTV_ROOM_EVENT -> {
                // The KTV room flow uses only the first selected code; with nothing selected, no
                // event is posted.
                if (!ListUtils.isEmpty(mSelectedCodeList)) {
                    val changedCode = mSelectedCodeList[0]
                    RxEventBus.getInstance().post(ContentLanguageChangeKtvEvent(changedCode))
                }
            }
            COMMON_EVENT -> {
                // Both the plain and the named code strings are written to preferences before the
                // store update, the event post and the jump to the main screen.
                val languageCodes = CodeLists.joinCodes(mSelectedCodeList)
                val namedCodes = CodeLists.joinNamedCodes(mPresenter.getSelectedCodes())

                AppPreferences.stringSettingB1 = namedCodes
                AppPreferences.setContentLanguageCodes(languageCodes)
                mPresenter.updateLanguages(mSelectedCodeList)
                RxEventBus.getInstance().post(ContentLanguagePlaceholder())
                AppRouter.jumpToNewMain(context);
            }
        }
        AppMethodBeat.o(83721);
    }


    /**
     * Binds mLanguageList, the same list object, to the adapter, so later in-place edits show
     * after notifyDataSetChanged. The binder reports checkbox changes to dealMutilSelect and row
     * picks to dealSingleClick. The loading view stays on until updateLanguageDate hides it.
     */
    private fun setLanguageData() {
        AppMethodBeat.i(83695)
        initLanguageData()
        mRecycleView.layoutManager = LinearLayoutManager(context)
        multRecyAdapter = MultiTypeAdapter(mLanguageList)
        contentLanguageBinder = ContentLanguageAdapter(object : ContentLanguageAdapter.OnLanguageSelectListener {
            override fun onLanguageChecked(itemIsSelected: Boolean, itemShortCode: String?) {
                AppMethodBeat.i(83680)
                dealMutilSelect(itemIsSelected, itemShortCode)
                AppMethodBeat.o(83680)
            }

            override fun onPositionSelected(itemIndex: Int) {
                AppMethodBeat.i(83681)
                dealSingleClick(itemIndex)
                AppMethodBeat.o(83681)
            }
        })
        // The non-null assertion holds because the binder was assigned just above.
        multRecyAdapter?.register(LanguageItem::class.java, contentLanguageBinder!!)

        mRecycleView.adapter = multRecyAdapter
        mRecycleView.removePullRefreshView()
        mRecycleView.removeLoadingMoreView()
        loadingView.visibility = View.VISIBLE

        if (ActivityStateUtils.isContextAlive(context)) {
            show()
        }
        AppMethodBeat.o(83695)
    }

    /**
     * Does nothing unless both the rows and the previous codes are non-empty; otherwise it
     * rebuilds the working selection from scratch. Example: rows en, hi and ta with previous codes
     * [hi] leave only hi marked, mSelectedCodeList as [hi], and the store holding the hi item.
     */
    private fun initLanguageData() {
        AppMethodBeat.i(83711)
        if (!ListUtils.isEmpty(mLanguageList) && !ListUtils.isEmpty(mLastSelectedCodeList)) {
            val selectLanguageList = arrayListOf<LanguageItem>()
            mSelectedCodeList.clear()
            for (languageItem in mLanguageList) {
                val itemShortCode = languageItem.code ?: ""
                languageItem.isSelected = mLastSelectedCodeList.contains(itemShortCode)
                if (languageItem.isSelected) {
                    selectLanguageList.add(languageItem)
                    // An item with a null code is never added to mSelectedCodeList.
                    languageItem.code?.let { itemCode ->
                        mSelectedCodeList.add(itemCode)
                    }
                }
            }
            mPresenter.items = selectLanguageList
        }
        AppMethodBeat.o(83711)
    }

    /**
     * Returns a new list with the same codes in the same order; an empty or null-free input simply
     * gives an equal copy. Comparisons and later edits then leave the source list untouched.
     */
    private fun getSubStringCodeList(codeList: ArrayList<String>): ArrayList<String> {
        AppMethodBeat.i(83709)
        val subCodeList = arrayListOf<String>()
        if (!ListUtils.isEmpty(codeList)) {
            for (code in codeList) {
                subCodeList.add(code)
            }
        }
        AppMethodBeat.o(83709)
        return subCodeList
    }

    /**
     * Multi-select toggle: a null code is ignored. A code is added only if absent and removed only
     * if present, so repeated reports do not create duplicates or errors.
     */
    private fun dealMutilSelect(itemIsSelected: Boolean, itemShortCode: String?) {
        AppMethodBeat.i(83706)
        if (itemShortCode == null) {
            AppMethodBeat.o(83706)
            return
        }
        if (itemIsSelected && !mSelectedCodeList.contains(itemShortCode)) {
            mSelectedCodeList.add(itemShortCode)
        } else if (!itemIsSelected && mSelectedCodeList.contains(itemShortCode)) {
            mSelectedCodeList.remove(itemShortCode)
        }
        contentLanguageBinder?.setSelectedCodes(mSelectedCodeList)

        // With nothing selected, the save button stops taking clicks and is dimmed to half
        // opacity. Any selection restores clicks, full opacity and the enabled text color.
        if (mSelectedCodeList.isEmpty()) {
            mSaveButton.apply {
                isClickable = false
                alpha = 0.5f
            }
        } else {
            mSaveButton.apply {
                isClickable = true
                setTextColor(ResourceUtils.getColor(R.color.g))
                alpha = 1.0f
            }
        }
        AppMethodBeat.o(83706)
    }

    /**
     * Single select: the working selection is cleared first, then exactly the tapped row is marked
     * and its code becomes the only one, and the change is applied at once. An index outside the
     * list returns before the refresh and apply steps. An empty list goes straight to them with an
     * empty selection.
     */
    private fun dealSingleClick(itemIndex: Int) {
        AppMethodBeat.i(83698);
        val listData = arrayListOf<LanguageItem>()
        mSelectedCodeList.clear()
        if (!ListUtils.isEmpty(mLanguageList)) {
            if (itemIndex in 0 until mLanguageList.size) {
                for (i in mLanguageList.indices) {
                    if (i == itemIndex) {
                        mLanguageList[itemIndex].isSelected = true
                    } else {
                        mLanguageList[i].isSelected = false
                    }
                }
                listData.apply {
                    add(mLanguageList[itemIndex])
                }
                mLanguageList[itemIndex].code?.let {
                    mSelectedCodeList.add(it)
                }
                mPresenter.items = listData
            } else {
                AppMethodBeat.o(83698)
                return
            }
        }
        multRecyAdapter?.notifyDataSetChanged()
        changeApply()
        AppMethodBeat.o(83698);
    }

    /**
     * With no network, only a toast is shown and the dialog stays open. In the common flow, when
     * both selections hold codes and the new one equals the previous one, the dialog just closes.
     * The comparison depends on order: [hi, en] against [en, hi] is not equal, so the save path
     * runs.
     */
    private fun changeApply() {
        AppMethodBeat.i(83691);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortRes(R.string.P)
            AppMethodBeat.o(83691)
            return
        }

        if (mEventType == COMMON_EVENT && !mSelectedCodeList.isEmpty() && mLastSelectedCodeList.isNotEmpty()) {
            val selectedCodeList = getSubStringCodeList(mSelectedCodeList)
            if (selectedCodeList == mLastSelectedCodeList) {
                dismiss()
                AppMethodBeat.o(83691)
                return
            }
        }
        // Logs the save click with the selection mode and the joined codes before the choice is
        // delivered and the dialog is closed.
        val map = LinkedHashMap<String, Any>()
        map["type"] = if (AppPreferences.isContentLanguageMultiple()) "multiple" else "single"
        map["language"] = CodeLists.joinCodes(mSelectedCodeList)
        AppEventLogger.getInstance()
            .trackClick("changelanguage", "save", null, map)
        showConfirmDialog()
        dismiss()
        AppMethodBeat.o(83691);
    }

    /**
     * Does nothing when the selection is empty. The store receives the chosen items in row order,
     * not pick order, while mSelectedCodeList keeps pick order, and that list is what changeApply
     * compares and saves.
     */
    private fun onSaveMultiSelect() {
        AppMethodBeat.i(83702);
        val multiContentList = arrayListOf<LanguageItem>()
        if (!ListUtils.isEmpty(mSelectedCodeList)) {
            for (languageItem in mLanguageList) {
                // Rows with a null code never match, because the working selection holds only
                // non-null codes.
                if (mSelectedCodeList.contains(languageItem.code)) {
                    multiContentList.add(languageItem)
                }
            }
            mPresenter.items = multiContentList
            multRecyAdapter?.notifyDataSetChanged()
            changeApply()
        }
        AppMethodBeat.o(83702);
    }

    /**
     * Values for mEventType: COMMON_EVENT saves the choice to preferences and reopens the main
     * screen, and KTV_ROOM_EVENT posts the first selected code as an event.
     */
    companion object {
        const val COMMON_EVENT = 1
        const val KTV_ROOM_EVENT = 2
    }

    /**
     * Logs a visit each time the dialog is shown, tagged single or multiple according to the
     * preference.
     */
    override fun onShow(dialog: DialogInterface?) {
        AppMethodBeat.i(83728);
        val map = ArrayMap<String, Any>()
        map["type"] = if (AppPreferences.isContentLanguageMultiple()) "multiple" else "single"
        AppEventLogger.getInstance().trackVisit("changelanguage", null, null, map)
        AppMethodBeat.o(83728);
    }
}
