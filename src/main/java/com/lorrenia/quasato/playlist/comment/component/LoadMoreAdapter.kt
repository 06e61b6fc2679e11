/*
 * Renders a "load more" row under a comment list and drives the paged fetch behind it. Binding
 * resets the row to its label state, picks the label and arrow from the model's status and count,
 * and wires a click. A click on a model with no cursor goes to LoadMoreCallback.onOpenMore. With a
 * cursor, the click checks connectivity, swaps the label for a spinner and asks the callback to
 * load the page. It passes along a subscriber that relabels the row from the response and restores
 * the label when the request finishes.
 */
package com.lorrenia.quasato.playlist.comment.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.newdetail.model.UniComment
import com.lorrenia.quasato.playlist.comment.model.PlayListComment

class LoadMoreAdapter<T>(val callback : LoadMoreCallback<T>): LegoComponent<LoadMoreHolder, LoadMoreAdapter.LoadMoreModel>() {

    /**
     * Relabels the row after a page arrives. A null or empty token gets string zi with the arr
     * arrow, and any other token gets zk with arq.
     */
    private fun bindOpenMoreText(holder: LoadMoreHolder, requestId: String?) {
        if (requestId.isNullOrEmpty()) {
            holder.openMore.text = ResourceUtils.getString(R.string.zi)
            holder.openMore.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.arr), null)
        } else {
            holder.openMore.text = ResourceUtils.getString(R.string.zk)
            holder.openMore.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.arq), null)
        }
    }

    /**
     * Inflates layout a81 without attaching it, because the RecyclerView adds the row itself.
     */
    override fun d(parent: ViewGroup): LoadMoreHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a81, parent, false)
        return LoadMoreHolder(view)
    }

    /**
     * Visibility is reset first because holders are recycled and may still show the spinner from
     * an earlier bind.
     */
    override fun g(holder: LoadMoreHolder, model: LoadMoreModel) {
        holder.openMore.visibility = View.VISIBLE
        holder.loading.visibility = View.GONE
        // status 3 shows the remaining count when there is one
        if (model.status != 3) {
            holder.openMore.text = ResourceUtils.getString(R.string.zj)
            holder.openMore.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.arr), null)
        } else {
            // A null count counts as zero, so status 3 with a null count shows zl rather than the
            // numbered zn text.
            if ((model.count ?: 0) > 0) {
                holder.openMore.text =  ResourceUtils.getString(R.string.zn, model.count)
                holder.openMore.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.arq), null)
            } else {
                holder.openMore.text = ResourceUtils.getString(R.string.zl)
                holder.openMore.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawable(R.drawable.arq), null)
            }
        }
        val subscriber = object : ApiSubscriber<CursorResponse<T>>() {
            override fun onData(data: CursorResponse<T>?) {
                bindOpenMoreText(holder, data?.callback)
            }

            override fun onNetworkError(throwable: Throwable) {
            }

            override fun onServerError(code: Int, message: String?) {
            }

            override fun onFinished() {
                holder.loading.visibility = View.GONE
                holder.openMore.visibility = View.VISIBLE
            }
        }
        holder.openMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no cursor nothing is fetched here; the host decides what the tap does, and
                // connectivity is not checked.
                if (model.cursor.isNullOrEmpty()) {
                    callback.onOpenMore(model)
                } else {
                    if (!NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext())) {
                        ToastUtils.showShortRes(R.string.feed_bh4)
                        return
                    }
                    holder.openMore.visibility = View.GONE
                    holder.loading.visibility = View.VISIBLE
                    // The cursor is non-null at this point because the empty check above failed.
                    callback.loadMoreComments(model.cursor!!, model, subscriber)
                }
            }
        })
    }

    class LoadMoreModel(
            @JvmField var count: Int?,
            @JvmField var cursor: String?,
            @JvmField var comment: PlayListComment?,
            @JvmField var uniComment: UniComment?,
            @JvmField var status: Int?) {
        /**
         * Computed once at construction. LoadMoreModel is not a data class, so this is the default
         * object hash and stays fixed when the var fields change.
         */
        @JvmField val identity = hashCode()
    }
}
