/*
 * Shows a country list with a letter side bar and returns the chosen entry to the caller, either
 * as an area code or as a family location. onCreate reads the "from" and "familyId" extras, gets
 * the vibrator, then calls initView, which wires the side bar, and then setCountryData, which
 * attaches the adapter. The adapter's onCountryClick callback sends each tapped entry to
 * onCountryItemClick. That method stores values in UserPrefs or sends a modifyFamily request, and
 * it ends the activity with RESULT_OK. The floating letter view follows the finger through
 * relayoutLetterView.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.country.CountryInfo
import com.lorrenia.quasato.country.LetterSideBar
import com.lorrenia.quasato.familyinterface.model.FamilyNoteHolder
import com.lorrenia.quasato.general.bean.FamilyCreateBean
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.familyCountry
import com.lorrenia.quasato.user.familyProvince
import com.lorrenia.quasato.user.areaCode
import com.lorrenia.quasato.country.CountryAdapter

/**
 * 选择国家列表页面
 * */
class SelectAreaActivity : SMBaseActivity() {

    /**
     * Last letter that caused a vibration, so dragging within one letter vibrates only once; it is
     * not reset on release.
     */
    private var lastLetter = ""

    /**是否是家族国籍页*/
    private var isFromFamilySetting: Boolean = false
    private var familyId: String? = null
    private var adapter: CountryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    var hasSetCountry: Boolean = false

    private var mVibrator: Vibrator? = null //添加振动
    private var mTvLetterY = 88
    private var topY = 44

    /**
     * Computed once at construction: (88 + 44) * 2 = 264, used as a fallback height and for the
     * upper clamp of the letter view.
     */
    private var mTvLetterOffsetY = (mTvLetterY + topY) * 2 // mtLetter的偏移量

    private fun onCountryItemClick(entity: CountryInfo) {
        if (isFromFamilySetting) {
            // Exact, case-sensitive match against a resource string marks the entry that stands
            // for "any" location, which clears the location instead of setting one.
            val isAny = entity.countryName.equals(ResourceUtils.getString(R.string.cgd), ignoreCase = false)
            val fid = familyId
            // Without a family id the choice is only saved in UserPrefs and handed back under
            // "family_location"; with one, it must first be accepted by the server.
            if (fid.isNullOrEmpty()) {
                if (isAny) {
                    UserPrefs.familyCountry = ""
                    UserPrefs.familyProvince = ""
                } else {
                    UserPrefs.familyCountry = entity.countryName ?: ""
                }
                val returnIntent = Intent()
                returnIntent.putExtra("family_location", if (isAny) ResourceUtils.getString(R.string.al9) else entity.countryName)
                setResult(RESULT_OK, returnIntent)
                finish()
            } else {
                // The loading view stays visible until onFinished hides it.
                mLoadingView.visibility = View.VISIBLE
                val subscriber = object : ApiSubscriber<EmptyResponse>() {
                    override fun onData(data: EmptyResponse) {
                        handleData(data)
                    }

                    private fun handleData(data: EmptyResponse) {
                        setResult(RESULT_OK)
                        // Posts the family id on the event bus after the server accepts the
                        // change, before the activity finishes.
                        RxEventBus.getInstance().post(FamilyNoteHolder(familyId))
                        finish()
                    }

                    override fun onFinished() {
                        mLoadingView.visibility = View.GONE
                    }

                    override fun onNetworkError(throwable: Throwable) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4))
                    }

                    override fun onServerError(code: Int, message: String?) {
                        ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.feed_yi))
                    }
                }
                // The "any" entry sends hiddenLocation = true; any other entry sends its country
                // name as province.
                QuasaToApplication.getApplicationComponent()
                    .apiClient.modifyFamily(if (isAny) FamilyCreateBean(
                        hiddenLocation = true
                    ) else FamilyCreateBean(
                        province = entity?.countryName
                    )
                    )
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(subscriber)
                // Hands the subscription to the base activity's addDispose, so a pending request
                // is tied to the activity.
                addDispose(subscriber.disposable)
            }
        } else {
            // Outside family mode only the country code is stored, as an empty string when it is
            // null.
            UserPrefs.areaCode = entity?.countryCode ?: ""
            setResult(RESULT_OK)
            finish()
        }
    }

    fun initView() {
        mLoadingView.visibility = View.GONE
        titleTv.text = getString(R.string.feed_v1)
        searchIv.visibility = View.GONE
        // Must run before setCountryData, which assigns this manager to the RecyclerView; in the
        // other order the list would get null.
        layoutManager = LinearLayoutManager(this)
        // While touching, the floating letter moves to the finger, and the phone vibrates for 50
        // ms when the letter changes. The list scrolls so the letter's first row sits at the top.
        // Releasing the touch hides the letter.
        mLetterView.setOnTouchLetterListener { letter, isTouch, pointY ->
            if (isTouch) {
                if (!TextUtils.isEmpty(letter)) {
                    relayoutLetterView(pointY)
                    mTvLetter.text = letter
                    mTvLetter.visibility = View.VISIBLE
                    if (lastLetter != letter) {
                        lastLetter = letter
                        mVibrator?.apply {
                            if (hasVibrator()) {
                                // API 26 and above use a one-shot VibrationEffect; older versions
                                // use the plain duration call.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mVibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                                } else {
                                    mVibrator?.vibrate(50)
                                }
                            }
                        }
                    }
                }
                // Runs even when the letter is empty; -1, from a missing adapter or from the
                // adapter, means no scroll.
                val position = adapter?.getScrollPosition(letter) ?: -1
                if (position != -1) {
                    layoutManager?.scrollToPositionWithOffset(position, 0)
                }
            } else {
                mTvLetter.visibility = View.GONE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.az)
        backIv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                AppMethodBeat.i(31820)

                finish()

                AppMethodBeat.o(31820)
            }

        })

        // Family mode is off unless the caller passes "from" = true.
        isFromFamilySetting = intent.getBooleanExtra("from", false)
        familyId = intent.getStringExtra("familyId")
        mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        initView()
        setCountryData()
    }

    /**
     * letterView的跟随移动
     * */
    fun relayoutLetterView(pointY: Int) {
        // Uses the measured height once laid out, else the 264 fallback; pointY 100 with height 0
        // gives y = -164.
        var y =
            (pointY - (if (mTvLetter.height > 0) mTvLetter.height else mTvLetterOffsetY)).toFloat()
        Logger.debug("$y")
        // Clamps y to at least -(264 - 44) = -220, so pointY 10 with height 0 (y = -254) becomes
        // -220.
        if (y > -(mTvLetterOffsetY - topY)) {
        } else y = -(mTvLetterOffsetY - topY).toFloat()
        mTvLetter.translationY = y
    }

    fun setCountryData() {
        adapter = CountryAdapter(this, isFromFamilySetting)
        mCountryList.layoutManager = layoutManager
        mCountryList.adapter = adapter
        // Only onCountryClick acts; the code/name callback is left empty.
        adapter?.onCountryItemClicked = object : CountryAdapter.OnCountryItemClickListener {
            override fun onCountryItemClick(countryCode: String?, countryName: String?) {
            }

            override fun onCountryClick(countryInfo: CountryInfo?) {
                countryInfo?.let { this@SelectAreaActivity.onCountryItemClick(it) }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Each view getter calls findViewById on every access rather than caching the view.
     */
    val titleTv: TextView
        get() = findViewById(R.id.d83)

    val mTvLetter: TextView
        get() = findViewById(R.id.dlc)

    val backIv: ImageView
        get() = findViewById(R.id.ik)

    val searchIv: ImageView
        get() = findViewById(R.id.ctu)

    val mCountryList: RecyclerView
        get() = findViewById(R.id.cgd)

    val mLetterView: LetterSideBar
        get() = findViewById(R.id.beh)

    val mLoadingView: STLoadingView
        get() = findViewById(R.id.ean)
}
