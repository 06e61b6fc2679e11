/*
 * Shows a post-recording panel that recommends up to two families, lists reason texts about other
 * users, and lets the user join the ticked families in one request. newInstance packs the model
 * and a flag into the arguments, and onCreate reads them back. onViewCreated then runs initView,
 * which fills the reason list and family rows and wires the checkboxes and buttons. After a
 * successful join, the joined boxes are locked so later taps only send the rest. Each show and
 * click event is logged under subPageName, which the flag selects, with a click code taken from
 * the tapped view's id.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.PatchJoinFamilyRequest
import com.lorrenia.quasato.share.model.ShareRecordRecommendFamilyModel
import com.lorrenia.quasato.view.ScrollTextView
import java.text.NumberFormat
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.LinkedHashMap

class SoloRecordingRecommendFamilyFragment : BaseFragment() {

    companion object {
        private const val RECOMMEND_FAMILY = "recommend_family"
        private const val IS_SHARED_RECOMMEND_FAMILY = "is_shared_recommend"
        /**
         * Values go through the arguments Bundle so the fragment can be recreated by the framework
         * with the same data; a null model is allowed and simply leaves every family row unfilled.
         */
        fun newInstance(
            recommendFamily: ShareRecordRecommendFamilyModel?,
            isSharedRecommend: Boolean
        ): Fragment {
            val fragment = SoloRecordingRecommendFamilyFragment()
            val bundle = Bundle()
            bundle.putParcelable(RECOMMEND_FAMILY, recommendFamily)
            bundle.putBoolean(IS_SHARED_RECOMMEND_FAMILY, isSharedRecommend)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val tvRecordDesc: ScrollTextView by bindView(R.id.dwc)
    private val lytFamily: View by bindView(R.id.bux)
    private val btnApply: TextView by bindView(R.id.m0)
    private val btnSeeMore: View by bindView(R.id.o3)
    private val family1 by bindView<View>(R.id.buv)
    private val family2 by bindView<View>(R.id.buw)
    /**
     * Both rows use the same checkbox id, so each box is looked up inside its own row view on
     * first access, which must happen after the view is created.
     */
    private val checkBox1 by lazy { family1.findViewById<CheckBox>(R.id.tu) }
    private val checkBox2 by lazy { family2.findViewById<CheckBox>(R.id.tu) }

    private var recommendFamily: ShareRecordRecommendFamilyModel? = null
    private var isSharedRecommend = false

    override fun getSubPageName(): String {
        // Every trackShow and trackClick call in this class uses this name.
        return if (isSharedRecommend) "recording_result" else "recording_cancel"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recommendFamily = arguments?.getParcelable(RECOMMEND_FAMILY)
        // The elvis covers a null arguments Bundle; getBoolean already yields false for a missing
        // key.
        isSharedRecommend = arguments?.getBoolean(IS_SHARED_RECOMMEND_FAMILY) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.xi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        AppEventLogger.getInstance().trackShow(subPageName, "family_recommend", null, null)
    }

    private fun initView() {
        showNextReason()
        // Only the first two families are shown; later entries are ignored, and rows without a
        // family keep their layout visibility.
        recommendFamily?.families?.forEachIndexed { index, familyInfoBean ->
            when (index) {
                0 -> initFamilyItem(familyInfoBean, family1)
                1 -> initFamilyItem(familyInfoBean, family2)
            }
        }
        // A box counts only when it is both checked and enabled, so families already joined
        // (disabled) never re-enable the button. The listener is attached after initFamilyItem
        // checks the boxes, so those initial checks do not run it.
        val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            btnApply.isEnabled =
                (checkBox1.isChecked && checkBox1.isEnabled) || (checkBox2.isChecked && checkBox2.isEnabled)
        }
        checkBox1.setOnCheckedChangeListener(checkListener)
        checkBox2.setOnCheckedChangeListener(checkListener)

        btnApply.setOnClickListener { applyView ->
            if ((!checkBox1.isChecked || !checkBox1.isEnabled) && (!checkBox2.isChecked || !checkBox2.isEnabled))
                return@setOnClickListener
            val request = PatchJoinFamilyRequest()
            request.familyIds = ArrayList()
            val checkedBoxList = ArrayList<CheckBox>()
            // The list index pairs each family with its box. Ids are parsed to Int and a null or
            // non-numeric id is sent as 0, e.g. checked ids "12" and "x" give [12, 0]. Each
            // addition builds a new list with plus.
            recommendFamily?.families?.forEachIndexed { index, familyInfoBean: FamilyInfoBean ->
                when {
                    index == 0 && checkBox1.isChecked && checkBox1.isEnabled -> {
                        checkedBoxList.add(checkBox1)
                        request.familyIds = (request.familyIds ?: emptyList()) + (familyInfoBean.id?.toIntOrNull() ?: 0)
                    }
                    index == 1 && checkBox2.isChecked && checkBox2.isEnabled -> {
                        checkedBoxList.add(checkBox2)
                        request.familyIds = (request.familyIds ?: emptyList()) + (familyInfoBean.id?.toIntOrNull() ?: 0)
                    }
                }
            }
            (FamilyServiceLocator.patchJoinFamily(
                request,
                true,
                Runnable {
                    recordFamilyRecommend(applyView.id)
                    ToastUtils.showShortRes(R.string.ama)
                    // Boxes sent in this request stay checked but become disabled and unclickable,
                    // so the enable test above no longer counts them.
                    checkedBoxList.forEach {
                        it.isChecked = true
                        it.isEnabled = false
                        it.isClickable = false
                    }
                    // Every visible family is checked: mark the button as done
                    if ((checkBox1.isChecked || family1.visibility != View.VISIBLE)
                        && (checkBox2.isChecked || family2.visibility != View.VISIBLE)
                    ) {
                        btnApply.isEnabled = false
                        btnApply.text = ResourceUtils.getText(R.string.aaf)
                    }
                    // Recomputed from the boxes still checked and enabled after locking, so the
                    // button stays usable only for families not yet joined.
                    btnApply.isEnabled =
                        (checkBox1.isChecked && checkBox1.isEnabled) || (checkBox2.isChecked && checkBox2.isEnabled)
                },
                null
            ) as? Disposable)?.let { addDispose(it) }
        }
        // The click is logged with this button's id, which recordFamilyRecommend maps to code 3.
        btnSeeMore.setOnClickListener {
            context?.let { context: Context ->
                FamilyServiceLocator.openFamilyEntry(context)
            }
            recordFamilyRecommend(it.id)
        }
    }

    private fun initFamilyItem(familyInfo: FamilyInfoBean?, item: View) {
        // A null family leaves the row untouched and therefore not made visible here.
        if (familyInfo == null) return
        item.visibility = View.VISIBLE
        val tvFamilyDesc = item.findViewById<TextView>(R.id.dg4)
        val tvFamilyName = item.findViewById<TextView>(R.id.dg6)
        val ivFamilyCover = item.findViewById<ImageView>(R.id.b1c)
        val ivFamilyLevel = item.findViewById<ImageView>(R.id.b1d)
        val checkBox = item.findViewById<CheckBox>(R.id.tu)
        tvFamilyName.text = familyInfo.name
        tvFamilyDesc.text = familyInfo.reason?.text
        tvFamilyName.text = familyInfo.name
        // Rows start checked, so by default a join request targets every shown family.
        checkBox.isChecked = true
        // The cover is loaded only when a URL is present; otherwise the image view keeps its
        // layout content.
        if (!familyInfo.coverUrl.isNullOrEmpty()) {
            GlideApp.with(ivFamilyCover).load(familyInfo.coverUrl).transform(
                RoundedCorners(
                    ResourceUtils.dp(2)
                )
            ).into(ivFamilyCover)
        }
        // The level icon is hidden when absent, and shown with a placeholder while it loads
        // otherwise.
        if (TextUtils.isEmpty(familyInfo.level?.icon)) {
            ivFamilyLevel.visibility = View.GONE
        } else {
            ivFamilyLevel.visibility = View.VISIBLE
            GlideApp.with(ivFamilyLevel).load(familyInfo.level?.icon).placeholder(
                R.drawable.a6g
            ).into(ivFamilyLevel)
        }
        item.setOnClickListener {
            LinkRouter.openWithDefault(
                context,
                DeepLinkUtils.getFamilyHomeUrl(familyInfo.id.toString())
            )
            // item.id is one of the two row ids, logged as click code 4.
            recordFamilyRecommend(item.id)
        }
    }

    /**
     * Maps the tapped view's id to a click code: apply button 2, see-more 3, either family row 4,
     * anything else 1.
     */
    private fun recordFamilyRecommend(id: Int) {
        val extraParams = LinkedHashMap<String, Any>()
        when (id) {
            R.id.m0 -> {
                extraParams["click"] = 2
            }
            R.id.o3 -> {
                extraParams["click"] = 3
            }
            R.id.buv, R.id.buw -> {
                extraParams["click"] = 4
            }
            else -> {
                extraParams["click"] = 1
            }
        }
        AppEventLogger.getInstance()
            .trackClick(subPageName, "family_recommend", null, extraParams)
    }

    /**
     * Builds one styled line per user item and passes the whole list to the scrolling text view.
     */
    private fun showNextReason() {
        val reasonList = recommendFamily?.userItems?.map {
            // Fill the placeholders and bold the user name and the count
            val template = ResourceUtils.getString(R.string.c8b, "{**name**}", "{**num**}")
            val firstIndex = template.indexOf("{**name**}", 0)
            // The name's end offset is its start plus the name length, valid after the marker is
            // replaced. For example, if the template read "{**name**} sang {**num**}" with name
            // "Ana", the span covers 0 to 3.
            val lastIndex = firstIndex + it.username.orEmpty().length
            val repString = template.replace("{**name**}", it.username.orEmpty())
            // The count's start is searched in the string with the name already substituted, so
            // its offset accounts for the name's length.
            val numFirst = repString.indexOf("{**num**}", 0)
            // NumberFormat uses the default locale, so 1234 may become "1,234" (length 5), and the
            // bold span follows that formatted length. A null count is shown as 0.
            val numText = NumberFormat.getInstance().format(it.num ?: 0)?.toString() ?: "0"
            val numLast = numFirst + numText.length
            val finalString = repString.replace(
                "{**num**}", numText
            )
            val span = SpannableString(finalString)
            span.setSpan(StyleSpan(Typeface.BOLD), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD), numFirst, numLast, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return@map span
        }
        // With no user items the text view keeps whatever it showed before.
        if (reasonList != null) {
            tvRecordDesc.setList(reasonList)
        }
    }
}
