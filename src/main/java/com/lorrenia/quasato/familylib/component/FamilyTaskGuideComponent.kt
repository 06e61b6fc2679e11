/*
 * Renders family task guide rows in a list: d inflates a row through createViewHolder and g fills
 * it through bind. bind copies a task entry's title, button label and click handling onto the row,
 * and shows a reward tip when the user has not joined a family. Button clicks go to
 * TaskClickListener. It logs the click with the page name, then either claims a reward or opens a
 * deep link through exchangeInteraction.
 */
package com.lorrenia.quasato.familylib.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean

/**
 * page is used here only as the page name in click logs, and exchangeInteraction receives the
 * reward claims and deep link requests made by row clicks.
 */
class FamilyTaskGuideComponent(val page: String, val exchangeInteraction: ExchangeInteraction) : LegoComponent<FamilyTaskGuideComponent.ViewHolder, FamilyTaskGuideComponent.TaskItem>() {

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: ViewHolder, item: TaskItem) {
        bind(holder, item)
    }

    //////////////////////////////////////////////
    /// 数据实体
    //////////////////////////////////////////////
    class TaskItem(task: FamilyTaskBean) : FamilyTaskBean(task)

    //////////////////////////////////////////////
    /// ViewHolder
    //////////////////////////////////////////////
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindView(R.id.Z5)

        val btnGo: TextView by bindView(R.id.J)

        val tvMsg: TextView by bindView(R.id.I5)

        /**
         * Sends a click event for page and type, carrying key under task_id in the parameter map,
         * with the third argument left null.
         */
        fun logClick(page: String, type: String?, key: String?) {
            val params = HashMap<String, Any?>()
            params["task_id"] = key
            AppEventLogger.getInstance().trackClick(page, type, null, params)
        }

        fun logShow(page: String, type: String?, key: String?) {
            val params = HashMap<String, Any?>()
            params["task_id"] = key
            AppEventLogger.getInstance().trackShow(page, type, null, params)
        }

    }


    //////////////////////////////////////////////
    /// 绑定事件和数据
    //////////////////////////////////////////////
    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val itemView: View
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is passed so
        // the layout's params are resolved against it.
        itemView = inflater.inflate(R.layout.family_Q0, viewGroup, false)
        return ViewHolder(itemView)
    }

    fun bind(holder: ViewHolder, item: TaskItem) {
        // Every entry writes to the same holder views, so the values that stay shown come from the
        // last entry in list; a null list leaves the row unchanged.
        item?.list?.map {
            holder.tvTitle.text = it.value
            holder.btnGo.text = it.statusDes
            holder.btnGo.setOnClickListener(TaskClickListener(it, this, holder, item))

            holder.btnGo.setBackgroundResource(R.drawable.v)
            holder.btnGo.setTextColorID(R.color.A)

            // A tip amount exists only with exactly one reward: one reward with num 50 gives 50,
            // while zero or two rewards give an empty string, which hides the tip below.
            val num = if (it?.reward?.size == 1) {
                it.reward!![0].num
            } else {
                ""
            }

            // 未加入家族，显示tips
            item.isJoinFamily?.let { joinFamily ->
                if (joinFamily.toInt() == 0 && !TextUtils.isEmpty(num)) {
                    // Reached only when isJoinFamily is present, converts to 0 and num is not
                    // empty; when isJoinFamily is null the tip keeps whatever visibility it had
                    // before.
                    holder.tvMsg.text = ResourceUtils.getString(R.string.family_l1, num)
                    holder.tvMsg.visibility = View.VISIBLE
                } else {
                    holder.tvMsg.visibility = View.GONE
                }
            }


        }
    }


    /**
     * Holds the task entry, the owning component, the holder and the row item, so a click can log
     * and call exchangeInteraction without looking anything up.
     */
    private class TaskClickListener(val bean: FamilyTaskListBean, val component: FamilyTaskGuideComponent, val holder: ViewHolder, val item: TaskItem) : View.OnClickListener {
        override fun onClick(v: View) {
            if (bean?.status == 1) {// 领取奖励
                // The Runnable is built and then run right after logClick, so the click is logged
                // before receiveReward is called with false.
                Runnable {
                    component.exchangeInteraction.receiveReward(item.type, bean, false, item)
                }.let {
                    holder.logClick(component.page, item.type, bean.key)
                    it.run()
                }
            } else {//跳转深链接
                // A null or empty deep link does nothing on click, not even logging.
                bean.deepLinkUrl?.let { deepLink ->
                    if (deepLink.length > 0) {
                        holder.logClick(component.page, item.type, bean.key)
                        component.exchangeInteraction.openDeepLink(deepLink)
                    }
                }
            }
        }
    }
}
