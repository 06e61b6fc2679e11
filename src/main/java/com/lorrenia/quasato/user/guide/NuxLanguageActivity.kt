/*
 * Runs the language step of the guide. The presenter supplies rows and default selections through
 * onDataChanged, and NuxLanguageComponent reports taps back to this activity. Chosen codes collect
 * in selectCodeLists, which drives the component highlight, the sliding save area and the upload.
 * Either the save button or a single-select tap starts presenter().uploadContacts. onUploadFinish
 * then stores the content language, routes on the next_step extra and closes the activity. Back
 * press and swipe-back are both disabled.
 */
package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.animation.CodeLists
import com.lorrenia.quasato.user.animation.ViewSlideAnimator
import com.lorrenia.quasato.user.component.NuxLanguageComponent
import com.lorrenia.quasato.user.model.NuxStep
import java.util.LinkedHashMap

class NuxLanguageActivity : MVPActivity<LanguageGuidePresenter, LanguageGuideView>(),
    LanguageGuideView,
    NuxLanguageComponent.SelectionListener{

    private val rccRecycler: RecyclerView by bindView(R.id.rcc_recycler)
    private val title: TextView by bindView(R.id.title)
    private val buttonContainer: FrameLayout by bindView(R.id.button_container)
    private val adapter: LegoAdapter = LegoAdapter()
    /**
     * Selected codes in the order they were picked. Multi-select keeps duplicates out, but
     * onSingleClick and onDataChanged append without checking.
     */
    private var selectCodeLists = ArrayList<String>()
    /**
     * Comes from the next_step extra in onCreate. A null value, or any unmatched value, sends
     * onUploadFinish to the main screen.
     */
    private var nextStep: String? = null
    private var component: NuxLanguageComponent? = null
    private lateinit var saveButton: View

    /**
     * Joins the codes with CodeLists.joinCodes and stores the result as the content language
     * preference. It is called only from onUploadFinish.
     */
    private fun setContentLanguage(codeLists: ArrayList<String>) {
        val language = CodeLists.joinCodes(codeLists)
        AppPreferences.setContentLanguageCodes(language)
    }


    override fun createPresenter(): LanguageGuidePresenter = LanguageGuidePresenter()

    /**
     * The framework calls this once setContentView has installed the layout, so the recycler is
     * attached to the adapter as soon as the view exists.
     */
    override fun onContentChanged() {
        rccRecycler.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nux_language)
        saveButton = findViewById(R.id.save_button)
        // 低版本系统改用另一个保存按钮
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            saveButton.visibility = View.GONE
            saveButton = findViewById(R.id.save_button_low)
            saveButton.visibility = View.VISIBLE
        }
        // The component is built with this activity, which implements its SelectionListener, so
        // row taps come back to onMutilSelect or onSingleClick.
        component = NuxLanguageComponent(this)
        adapter.register(component)
        nextStep = intent?.getStringExtra(REGIST_NEXT_STEP)
        // saveButton may have been swapped above, so this listener attaches to whichever button is
        // visible.
        saveButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // With nothing selected, the tap does nothing. Otherwise it logs the mode and the
                // joined codes, starts the upload, and saves the named selection at once, before
                // the upload result arrives.
                if (selectCodeLists.isNotEmpty()) {
                    val params = LinkedHashMap<String, Any?>()
                    params["type"] = if (AppPreferences.isNuxLanguageMultiSelect())
                        "multiple"
                    else
                        "single"
                    params["language"] = CodeLists.joinCodes(selectCodeLists)
                    AppEventLogger.getInstance().trackClick("nux_language_activity", "nux_language_apply", null, params)
                    presenter().uploadContacts(selectCodeLists)

                    //保存选中的语言
                    AppPreferences.setNuxSelectedLanguages(CodeLists.joinNamedCodes(presenter().filterContacts(selectCodeLists)))
                }
            }

        })
        // window.statusBarColor exists only from API 21, hence the same version check as the
        // button swap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = (ResourceUtils.getColor(R.color.nux_status_bar))
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Matches the empty onBackPressed below, so the step cannot be left by a gesture either.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    /**
     * Non-empty defaults join the current selection, are highlighted and make the save area slide
     * in. The rows are committed in every case, after that step.
     */
    override fun onDataChanged(data: List<Any>, defaultSelectedList: ArrayList<String>) {
        //根据返回结果更新数据
        if (!ListUtils.isEmpty(defaultSelectedList)) {
            selectCodeLists.addAll(defaultSelectedList)
            component?.setSelectedCodes(selectCodeLists)
            ViewSlideAnimator.slideIn(buttonContainer)
        }
        adapter.commitData(data)
    }

    /**
     * success is not read: the language is saved and navigation happens either way. Age
     * verification opens the age screen, PYML opens NuxGuideFriendsActivity, and anything else
     * goes to main. finish() then removes this step from the back stack.
     */
    override fun onUploadFinish(success: Boolean) {
        setContentLanguage(selectCodeLists)
        when (nextStep) {
            NuxStep.SupportSteps.AGE_VERIFICATION -> AppRouter.jumpToAge(this, true, 3)
            NuxStep.SupportSteps.PYML -> startActivity(Intent(this@NuxLanguageActivity, NuxGuideFriendsActivity::class.java))
            else -> AppRouter.jumpToMain(this)
        }
        finish()
    }

    // 禁止返回
    override fun onBackPressed() {
    }

    /**
     * A null or empty code skips the list update but still refreshes the component and the button.
     * For example, picking A then B gives [A, B], and clearing both empties the list and slides
     * the button out. The slide-in runs only at exactly one code with the container not visible,
     * so it animates on the first pick only.
     */
    override fun onMutilSelect(itemIsSelected: Boolean, code: String?, name: String?) {
        if (!code.isNullOrEmpty()) {
            if (itemIsSelected && !selectCodeLists.contains(code)) {
                selectCodeLists.add(code)
            }
            if (!itemIsSelected && selectCodeLists.contains(code)) {
                selectCodeLists.remove(code)
            }
        }
        component?.setSelectedCodes(selectCodeLists)
        if (selectCodeLists.isEmpty()) {
            ViewSlideAnimator.slideOut(buttonContainer)
        } else if (!selectCodeLists.isEmpty() && selectCodeLists.size == 1 && buttonContainer.visibility != View.VISIBLE) {
            ViewSlideAnimator.slideIn(buttonContainer)
        }
    }

    /**
     * Logs the tapped code and uploads straight away, with no save button. The code is appended to
     * the existing list, so any earlier entries are uploaded too.
     */
    override fun onSingleClick(code: String?) {
        if (!code.isNullOrEmpty()) {
            val params = LinkedHashMap<String, Any?>()
            params["type"] = if (AppPreferences.isNuxLanguageMultiSelect())
                "multiple"
            else
                "single"
            params["language"] = code
            AppEventLogger.getInstance().trackClick("nux_language_activity", "nux_language_apply", null, params)

            selectCodeLists.add(code)
            presenter().uploadContacts(selectCodeLists)
        }
    }

    override fun getCurrentPageName() = "nux_language"

    companion object {
        /**
         * Intent extra key that onCreate reads into nextStep.
         */
        private const val REGIST_NEXT_STEP = "next_step"
    }
}
