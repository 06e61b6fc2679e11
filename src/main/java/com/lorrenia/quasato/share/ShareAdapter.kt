/*
 * Lists share targets, labelling each with its type name or, for the in-app type, the app name,
 * and sends clicks to callback. updateContent replaces the items and redraws. setRecording
 * supplies the recording and a ShareUploadController. Once the controller is set, each bind dims
 * items whose share is not ready. setRecording triggers no redraw, so rows bound before it keep
 * full alpha until they are bound again.
 */
package com.lorrenia.quasato.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.share.ui.ShareRecordGridLayout

class ShareAdapter : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {

    /**
     * The adapter's own copy: updateContent clears and refills it, so later changes to the
     * caller's list are not seen.
     */
    private val mItemModels : ArrayList<ShareItemModel> = ArrayList()

    var callback: ShareRecordGridLayout.ShareItemListener? = null

    private var mRecording : MyRecordings? = null
    private var uploadHelper : ShareUploadController? = null

    override fun getItemCount(): Int {
        return mItemModels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mItemModels[position]
        // Compares the string type name, whereas PlayDetailShareComponent compares numeric ids.
        if(model.shareTypeName == ShareType.TYPE_IN_APP.type){
            holder.shareNameTxt.text = ResourceUtils.getString(R.string.app_name)
        }else {
            holder.shareNameTxt.text = model.shareTypeName
        }
        holder.iconImg.setImageResource(model.icon)

        // The handler captures this position's model, so each rebind replaces it.
        holder.shareLayout.setOnClickListener {
            callback?.let {
                it.onShareItemClicked(model)
            }
        }

        // With no controller the alpha is not set here, so a recycled view keeps the alpha from
        // its previous bind.
        uploadHelper?.let {
            // 根据分享状态设置透明度，表示分享是否可用
            if (it.isShareReady(model)) {
                holder.itemView.alpha = 1.0f
            } else {
                holder.itemView.alpha = 0.5f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a_3, parent, false)
        return ViewHolder(view)
    }

    fun setRecording(recording: MyRecordings, uploadHelper: ShareUploadController){
        mRecording = recording
        this.uploadHelper = uploadHelper
    }

    fun updateContent(shareItemModels : List<ShareItemModel>){
        mItemModels.clear()
        mItemModels.addAll(shareItemModels)
        notifyDataSetChanged()
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImg: ImageView by bindView(R.id.avs)

        val shareLayout: LinearLayout by bindView(R.id.avt)

        val shareNameTxt: TextView by bindView(R.id.avu)
    }

}
