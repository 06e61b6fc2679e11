/*
 * Shows a dialog that lists recommended families, each with a checkbox, and sends one join request
 * for the checked ones. onCreate inflates the layout and then calls initViews, which copies every
 * non-null family from the model into selectedFamilyList, so every row starts checked. The adapter
 * shares that same list and adds or removes beans as checkboxes change. It reports each change
 * back, so the join button's background follows whether anything is selected. joinFamily reads the
 * shared list, converts the ids to ints and hands them to FamilyServiceLocator, while the applying
 * flag blocks repeat taps.
 */
package com.lorrenia.quasato.guide.family

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.framework.utils.view.findViews
import com.lorrenia.framework.utils.view.toIntOrZero
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.PatchJoinFamilyRequest
import com.lorrenia.quasato.guide.family.bean.JoinFamilyGuideModel
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.glidesdk.GlideApp

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class JoinFamilyGuideDialog(context: Context, val model: JoinFamilyGuideModel) : AlertDialog(context) {
    private val tvTitle by findView<TextView>(R.id.title)
    private val tvDesc by findView<TextView>(R.id.a1p)
    private val vClose by findView<View>(R.id.vq)
    private val rcyFamilyList by findView<RecyclerView>(R.id.family_list)
    private val tvJoin by findView<TextView>(R.id.b_t)
    /**
     * Owned by the dialog but mutated in place by the adapter, so both always see the same
     * selection.
     */
    private val selectedFamilyList = ArrayList<FamilyInfoBean>()
    /**
     * Set when a request starts and cleared only by the second callback passed to patchJoinFamily.
     */
    private var applying = false

    private fun initViews() {
        // Cleared first so that calling initViews again cannot leave duplicate entries.
        selectedFamilyList.clear()
        model.familyList?.run {
            selectedFamilyList.addAll(this.filterNotNull())
        }
        tvTitle.text = model.title
        tvDesc.text = model.desc
        rcyFamilyList.layoutManager = LinearLayoutManager(context)
        val drawable = ResourceUtils.getDrawable(R.drawable.a50)
        rcyFamilyList.addItemDecoration(DividerItemDecoration(1, drawable).apply { showLastDevider(false) })
        vClose.setOnClickListener {
            AppEventLogger.getInstance().trackClick("join_family_guide_dialog", "close", StateManager.getInstance().currentSourceName, null)
            dismiss()
        }
        tvJoin.text = model.button
        tvJoin.setOnClickListener {
            joinFamily()
        }
        // The adapter gets its own filtered copy of the list for display, but the selection list
        // it receives is this dialog's instance.
        rcyFamilyList.adapter = RecommendFamilyListAdapter(context, model.familyList?.filterNotNull(), selectedFamilyList).apply {
            listener = object : RecommendFamilyListAdapter.SelectionListener {
                // The list passed in is selectedFamilyList itself. For example, unchecking both of
                // two rows leaves it empty and switches the button to the kr background.
                override fun onSelectionChanged(list: ArrayList<FamilyInfoBean>) {
                    setJoinEnabled(list.isNotEmpty())
                }

            }
        }
    }

    private fun joinFamily() {
        if (selectedFamilyList.isEmpty()) {
            // Falls back to the string resource when joinTips is null or empty.
            ToastUtils.showShort(if (!TextUtils.isEmpty(model.joinTips)) model.joinTips else ResourceUtils.getString(R.string.amd))
            return
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showShortRes(R.string.y_)
            return
        }
        // Placed after the cheap checks, so a tap with no selection or no network still shows its
        // toast even while a request is pending.
        if (applying) {
            return
        }
        applying = true
        // Counts the selected beans, not the ids that survive conversion. With three selected and
        // one null id, it logs 3 while the request carries 2 ids.
        val data = mapOf("family_count" to selectedFamilyList.size)
        AppEventLogger.getInstance().trackClick("join_family_guide_dialog", "join", StateManager.getInstance().currentSourceName, data)
        // Beans with a null id are skipped, and an id whose conversion throws is logged and
        // dropped, so the request can hold fewer ids than the selection.
        val ids = arrayListOf<Int>().also { list ->
            for (familyInfo in selectedFamilyList) {
                familyInfo.id?.let {
                    try {
                        it.toIntOrZero().run {
                            list.add(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        val request = PatchJoinFamilyRequest().also {
            it.familyIds = ids
        }
        // The first callback shows a toast and dismisses without clearing applying. The second
        // only clears applying, which allows another attempt.
        FamilyServiceLocator.patchJoinFamily(request, true, Runnable {
            ToastUtils.showShortRes(R.string.adx)
            dismiss()
        }, Runnable {
            applying = false
        }).also {
            // The returned object is registered with PopupStateManager only when it is a
            // Disposable.
            if (it is Disposable) {
                PopupStateManager.addDisposable(it)
            }
        }
    }

    private fun setJoinEnabled(enable: Boolean) {
        if (enable) {
            tvJoin.setBackgroundResource(R.drawable.ks)
        } else {
            tvJoin.setBackgroundResource(R.drawable.kr)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside does not dismiss the dialog, which leaves the close view as the
        // in-dialog way out.
        setCanceledOnTouchOutside(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.kt)
        setContentView(R.layout.ot)
        // Must run after setContentView, because the findView fields resolve against the inflated
        // layout.
        initViews()
        AppEventLogger.getInstance().trackShow("join_family_guide_dialog", null, StateManager.getInstance().currentSourceName, null)
    }

    /**
     * A null list yields zero rows. Selection tests rely on FamilyInfoBean equality through
     * contains and remove.
     */
    class RecommendFamilyListAdapter(val context: Context, val list: List<FamilyInfoBean>?, private val selectedList: ArrayList<FamilyInfoBean>) : RecyclerView.Adapter<RecommendFamilyListAdapter.ViewHolder>() {
        var listener: SelectionListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.a3l, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A position outside the list leaves the holder untouched.
            list?.getOrNull(position)?.also { familyInfo ->
                GlideApp.with(context).load(familyInfo.coverUrl).placeholder(R.drawable.ku).centerCrop().transforms(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(4f))).into(holder.ivFamilyCover)
                holder.tvFamilyName.text = familyInfo.name
                // a recycled holder still carries the previous item's listener
                holder.cbCheck.setOnCheckedChangeListener(null)
                // Reading the state from the shared list keeps rows correct after recycling, and
                // every row starts checked because the dialog pre-fills the list.
                holder.cbCheck.isChecked = selectedList.contains(familyInfo)
                holder.cbCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // Prevents duplicate entries, so the family count sent in the log stays
                        // accurate.
                        if (!selectedList.contains(familyInfo)) {
                            selectedList.add(familyInfo)
                        }
                    } else {
                        selectedList.remove(familyInfo)
                    }
                    listener?.onSelectionChanged(selectedList)
                }
                // Tapping the row body opens details. Tapping the checkbox toggles the selection.
                holder.itemView.setOnClickListener(FamilyCardClickListener(familyInfo))
                setReason(familyInfo, holder)
            }
        }

        /**
         * Handles three cases: no reason, a reason without relation users, and a reason with
         * relation users.
         */
        private fun setReason(familyInfo: FamilyInfoBean, holder: ViewHolder) {
            val reason = familyInfo.reason
            if (reason == null) {
                holder.avtReasonIcon.isVisible = false
                holder.avtReasonRelation.isVisible = false
                holder.tvRecommendReason.isVisible = false
                return
            }
            val layoutParams = holder.tvRecommendReason.layoutParams as LinearLayout.LayoutParams
            // Reset to 4dp on every bind, because a recycled holder may still carry the 0 margin
            // set below.
            layoutParams.marginStart = DensityUtils.dpToPx(4f)
            holder.tvRecommendReason.isVisible = true
            if (reason.relationUsers.isNullOrEmpty()) {
                holder.avtReasonRelation.isVisible = false
                if (reason.icon.isNullOrEmpty()) {
                    // With no icon and no relation users, the text sits flush at the start. With
                    // an icon, it keeps the 4dp gap.
                    layoutParams.marginStart = 0
                    holder.avtReasonIcon.isVisible = false
                } else {
                    holder.avtReasonIcon.isVisible = true
                    holder.avtReasonIcon.setAvatarUrl(reason.icon)
                }
                holder.tvRecommendReason.text = Html.fromHtml(reason.text ?: "")
            } else {
                // Fills the two avatar slots from up to two relation users. A missing user or an
                // empty avatar URL hides its slot, so one user shows only slot 0.
                for (i in 0..1) {
                    val avatarUrl = reason.relationUsers?.getOrNull(i)?.avatar
                    if (avatarUrl.isNullOrEmpty()) {
                        holder.relationShipAvatars[i].isVisible = false
                    } else {
                        holder.relationShipAvatars[i].isVisible = true
                        holder.relationShipAvatars[i].setAvatarUrl(avatarUrl)
                    }
                }
                val username = reason.relationUsers?.getOrNull(0)?.stageName ?: ""
                //只展示一个
                val name = StringUtils.cutString(username, ResourceUtils.getDimen(R.dimen.a13).toFloat(), ResourceUtils.dip2px(100), 20)
                // Formats the trimmed name and the reason text into R.string.amc, then parses the
                // result as HTML.
                holder.tvRecommendReason.text = ResourceUtils.parseHtml(ResourceUtils.getString(R.string.amc, name, reason.text ?: ""))
            }
            // Reassigning the params applies the margin changed above.
            holder.tvRecommendReason.layoutParams = layoutParams
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvFamilyName by findView<TextView>(R.id.family_name)
            val tvRecommendReason by findView<TextView>(R.id.ch1)
            val avtReasonIcon by findView<AvatarView>(R.id.i7)
            val avtReasonRelation by findView<AvatarView>(R.id.i8)
            /**
             * Holds the same two views as avtReasonIcon and avtReasonRelation, in that order, so
             * the relation branch reuses the icon view for the first user's avatar.
             */
            val relationShipAvatars by findViews<AvatarView>(R.id.i7, R.id.i8)
            val ivFamilyCover by findView<ImageView>(R.id.family_cover)
            val cbCheck by findView<CheckBox>(R.id.b_u)
        }

        interface SelectionListener {
            fun onSelectionChanged(list: ArrayList<FamilyInfoBean>)
        }
    }
}
