/*
 * Base screen for picking a country: it reads a RegionsBean and an optional title from the intent,
 * sets up the list, and asks the presenter to load the country data. onCreate runs initView and
 * then initLocationInfo, which shows the loading view. Subclasses fill and finish the list through
 * the CountryView callbacks complete and setCountryData. The letter side bar scrolls the list to
 * the tapped letter's section and shows a floating letter bubble that follows the finger, with a
 * short vibration each time the letter changes.
 */
package com.lorrenia.quasato.activity

import android.content.Context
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
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.bean.RegionsBean
import com.lorrenia.quasato.country.AbstractCountryPresenter
import com.lorrenia.quasato.country.CountryAdapter
import com.lorrenia.quasato.country.CountryView
import com.lorrenia.quasato.country.LetterSideBar

/**
 * 国家选择页面的基本功能
 */
abstract class BaseCountrySettingActivity : MVPActivity<AbstractCountryPresenter, CountryView>(), CountryView {

    protected var regionsBean: RegionsBean? = null
    private var mVibrator: Vibrator? = null

    private val mLetterView: LetterSideBar by bindView(R.id.beh)
    protected val loadingView: STLoadingView by bindView(R.id.ean)
    val backIv: ImageView by bindView(R.id.ik)
    val searchIv: ImageView by bindView(R.id.ctu)
    val titleTv: TextView by bindView(R.id.d83)
    val mCountryList: RecyclerView by bindView(R.id.cgd)
    protected var adapter: CountryAdapter? = null

    protected var layoutManager: LinearLayoutManager? = null
    val mTvLetter: TextView by bindView(R.id.dlc)
    private var mTvLetterY: Int = 88
    private var topY: Int = 44
    /**
     * Starts at (88 + 44) * 2 = 264. It is the fallback bubble height while mTvLetter is not yet
     * measured, and relayoutLetterView also uses it to clamp the bubble.
     */
    private var mTvLetterOffsetY: Int = (mTvLetterY + topY) * 2
    /**
     * Holds the last letter that caused a vibration. It is not reset on release, so touching that
     * same letter again later does not vibrate.
     */
    private var lastLetter = ""
    var hasSetCountry = false

    private fun initLocationInfo() {
        loadingView.visibility = View.VISIBLE
        presenter().loadCountryInfo()
    }

    private fun setLetterSlider() {
        mLetterView.setOnTouchLetterListener { letter, touching, doneY ->
            if (touching) {
                // The value is -1 when there is no adapter yet; in that case no scroll happens.
                val position = adapter?.getScrollPosition(letter) ?: -1
                if (!TextUtils.isEmpty(letter)) {
                    relayoutLetterView(doneY)
                    mTvLetter.text = letter
                    mTvLetter.visibility = View.VISIBLE
                    if (lastLetter != letter) {
                        lastLetter = letter
                        mVibrator?.apply {
                            if (hasVibrator()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // A 50 ms one-shot; an amplitude of -1 is
                                    // VibrationEffect.DEFAULT_AMPLITUDE.
                                    mVibrator?.vibrate(VibrationEffect.createOneShot(50, -1))
                                } else {
                                    @Suppress("DEPRECATION")
                                    mVibrator?.vibrate(50)
                                }
                            }
                        }
                    }
                }
                if (position != -1) {
                    // An offset of 0 puts the letter's first item at the top of the list.
                    layoutManager?.scrollToPositionWithOffset(position, 0)
                }
            } else {
                mTvLetter.visibility = View.GONE
            }
        }
    }

    open fun initView() {
        val title = intent.getStringExtra(KEY_TITLE)
        (if (TextUtils.isEmpty(title)) ResourceUtils.getString(R.string.clb) else title).let {
            titleTv.text = it
        }
        searchIv.visibility = View.GONE
        // Overrides must call super, because layoutManager and the letter slider listener are
        // created only here.
        layoutManager = LinearLayoutManager(this)

        setLetterSlider()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.az)
        backIv.setOnClickListener { finish() }
        mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        regionsBean = intent.getParcelableExtra(KEY_REGION_BEAN)
        initView()
        initLocationInfo()
    }


    abstract override fun complete()

    fun relayoutLetterView(doneY: Int) {
        // Example with an unmeasured bubble: doneY 100 gives 100 - 264 = -164, which is above the
        // limit -(264 - 44) = -220 and is kept. doneY 0 gives -264, which is clamped to -220.
        var y = doneY - (if (mTvLetter.height > 0) mTvLetter.height else mTvLetterOffsetY).toFloat()
        if (y <= -(mTvLetterOffsetY - topY)) {
            y = -(mTvLetterOffsetY - topY).toFloat()
        }
        Logger.warning(y.toString())
        mTvLetter.translationY = y
    }

    abstract override fun setCountryData()

    companion object {
        // These are the intent extra keys; onCreate reads KEY_REGION_BEAN and initView reads
        // KEY_TITLE.
        const val COUNNTRY_SOURCE_KEY = "from_country"
        @JvmField
        var KEY_REGION_BEAN = "region_bean"
        @JvmField
        var KEY_TITLE = "title"
    }

}
