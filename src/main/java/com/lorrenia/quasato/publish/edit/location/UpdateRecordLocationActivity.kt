/*
 * Screen for picking a recording location: it asks for fine-location permission, lets the
 * presenter locate or search by keyword, and shows results, a loading spinner or a retry panel.
 * The activity implements LocationView, so the LocationSelectPresenter made in createPresenter
 * pushes list data and states back through these overrides. onCreate hands the launch intent to
 * the presenter before views and listeners are wired, then starts locating at once. When the
 * presenter calls returnSelectResult, the chosen location goes back to the caller under
 * SELECTED_LOCATION with RESULT_OK.
 */
package com.lorrenia.quasato.publish.edit.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.location.LocationModel
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class UpdateRecordLocationActivity: MVPActivity<LocationPresenter, LocationView>(),
    LocationView {

    companion object {
        /**
         * The same key carries the preselected location into this screen and the chosen location
         * back out of it.
         */
        const val SELECTED_LOCATION = "selected_location"
        const val SELECTED_THEME = "selected_theme"

        /**
         * The extra is added only when a preselection exists, so with a null preSelectedModel the
         * launched screen sees no SELECTED_LOCATION at all.
         */
        @JvmStatic
        fun openForResult(activity: Activity, requestCode: Int, preSelectedModel: LocationModel?) {
            Intent(activity, UpdateRecordLocationActivity::class.java).apply {
                preSelectedModel?.let { putExtra(SELECTED_LOCATION, preSelectedModel) }
            }.also {
                activity.startActivityForResult(it, requestCode)
            }
        }

        /**
         * Same as the Activity variant, except the result is delivered to this fragment's
         * onActivityResult rather than its host activity's.
         */
        @JvmStatic
        fun openForResult(fragment: Fragment, requestCode: Int, preSelectedModel: LocationModel?) {
            Intent(fragment.activity, UpdateRecordLocationActivity::class.java).apply {
                preSelectedModel?.let { putExtra(SELECTED_LOCATION, preSelectedModel) }
            }.also {
                fragment.startActivityForResult(it, requestCode)
            }
        }
    }

    private val mCancel: TextView by bindView(R.id.cancel_action)
    private val mIvLocate: ImageView by bindView(R.id.b45)
    val mEtSearch: EditText by bindView(R.id.a6_)
    val mRecyclerView: RecyclerView by bindView(R.id.ci4)
    private val mNoContentView: RelativeLayout by bindView(R.id.c4z)
    private val mTvNoContentText: TextView by bindView(R.id.dn7)
    private val mTvNoContentButton: TextView by bindView(R.id.db0)
    private val mLoadView: STLoadingView by bindView(R.id.bwc)
    /**
     * The presenter is the click listener, so item taps go straight to it. The adapter is first
     * touched in initViews, which runs after super.onCreate.
     */
    private val mAdapter: UpdateRecordLocationAdapter by lazy {
        UpdateRecordLocationAdapter(presenter())
    }

    private val mRxPermission by lazy {
        RxPermissions(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.ot)
        setContentView(R.layout.fl)
        // Done before requestLocation so the presenter already holds the launch extras, including
        // any preselected location, when locate first runs.
        presenter().setIntent(intent)
        initViews()
        initEvents()
        requestLocation()
    }

    private fun initViews() {
        mCancel.setOnClickListener {
            onBackPressed()
        }
        mIvLocate.setOnClickListener {
            requestLocation()
        }
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView?.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        mCancel.setTextColor(ResourceUtils.getColor(R.color.a_))
    }

    private fun initEvents() {
        // editor action events of the search box
        addDispose(RxTextView.editorActionEvents(mEtSearch)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: TextViewEditorActionEvent ->
                if (event.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden first, then the search reads the text of the view
                    // that fired the action, which is the search box.
                    run {
                        KeyboardUtils.helper.hideKeyboardFromActivity(this@UpdateRecordLocationActivity)
                        searchKeyword(event.view())
                    }
                }
            })
    }

    /**
     * Clearing the box first keeps the list tied to the location rather than a stale keyword. With
     * permission held, locate runs at once. Otherwise a grant triggers locate, a denial with
     * "don't ask again" (no rationale to show) opens the app's permission settings, and a plain
     * denial does nothing.
     */
    private fun requestLocation() {
        mEtSearch.setText("")
        if (mRxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            presenter().locate()
        } else {
            // requestEach emits one result per requested permission; only one is requested here,
            // so the subscriber runs once per request.
            addDispose(mRxPermission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe {
                    if (it.granted) {
                        presenter().locate()
                    } else if (!it.shouldShowRequestPermissionRationale) {
                        LocationPermissionHelper.openPermissionSettingsForActivity(this, 0)
                    }
                })
        }
    }

    private fun searchKeyword(view: TextView) {
        val keyword = view.text?.toString()
        // Null or empty text is ignored, so searching on a blank box leaves the list and panels
        // unchanged.
        if (!keyword.isNullOrEmpty()) {
            presenter().search(keyword)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN outside the focused EditText hides the keyboard; the event is still
        // dispatched normally, so the tap itself proceeds.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            run {
                if (SystemUtils.isTouchOutsideEditText(currentFocus, ev)) {
                    KeyboardUtils.helper.hideKeyboardFromActivity(this@UpdateRecordLocationActivity)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The list is made INVISIBLE rather than GONE while loading, so it keeps its layout space and
     * does not jump when shown again.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            mRecyclerView.visibility = View.INVISIBLE
            mLoadView.visibility = View.VISIBLE
        } else {
            mRecyclerView.visibility = View.VISIBLE
            mLoadView.visibility = View.GONE
        }
    }

    override fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    override fun hideNoContentView() {
        mNoContentView.visibility = View.GONE
    }

    /**
     * Each retry panel replaces the button's listener, so the button only runs the action of the
     * latest panel. This retry re-reads the box, so if it was cleared the retry does nothing.
     */
    override fun showSearchRetry() {
        mNoContentView.visibility = View.VISIBLE
        mTvNoContentText.text = ResourceUtils.getString(R.string.cga)
        mTvNoContentButton.text = ResourceUtils.getString(R.string.cim)
        mTvNoContentButton.setOnClickListener {
            searchKeyword(mEtSearch)
        }
    }

    override fun showLocateRetry() {
        mNoContentView.visibility = View.VISIBLE
        mTvNoContentText.text = ResourceUtils.getString(R.string.cga)
        mTvNoContentButton.text = ResourceUtils.getString(R.string.cim)
        mTvNoContentButton.setOnClickListener {
            presenter().locate()
        }
    }

    /**
     * Uses different texts from the retry panels, and its button opens the device location
     * settings instead of retrying.
     */
    override fun showLocationSettingSuggest() {
        mNoContentView.visibility = View.VISIBLE
        mTvNoContentText.text = ResourceUtils.getString(R.string.cgc)
        mTvNoContentButton.text = ResourceUtils.getString(R.string.cgb)
        mTvNoContentButton.setOnClickListener {
            LocationPermissionHelper.openLocationSettings(this)
        }
    }

    /**
     * The adapter has DiffUtil enabled, so committing a new list updates only the rows that
     * changed.
     */
    override fun showModel(models: List<Any?>) {
        mAdapter.commitData(models)
    }

    /**
     * The result is always RESULT_OK. When getSelectedLocation returns null, the intent has no
     * SELECTED_LOCATION, and the caller must handle the missing extra.
     */
    override fun returnSelectResult() {
        Intent().apply {
            presenter().getSelectedLocation()?.also {
                putExtra(SELECTED_LOCATION, it)
            }
        }.also {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    override fun createPresenter(): LocationPresenter {
        return LocationSelectPresenter()
    }

    override fun context(): Context = this
}
