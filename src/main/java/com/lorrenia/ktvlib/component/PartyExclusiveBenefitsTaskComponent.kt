/*
 * Binds one exclusive-benefit task row: title, a strip of reward views, progress text and an
 * action button whose look and click depend on the task status. g passes the TaskModel to
 * bindTaskItem, which logs a show event once per bean, reuses reward child views and then picks a
 * click handler. A click either opens the bean's deep link through ActionHandler, logging a click
 * first, or runs an exchange for the bean's type and key. The page string is sent with every show
 * and click event.
 */
package com.lorrenia.ktvlib.component

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.binder.PartyExclusiveBenefitsTaskRewardHolder
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsBean

class PartyExclusiveBenefitsTaskComponent(
        private val page: String,
        private val exchangeInteraction: ActionHandler
) : LegoComponent<PartyExclusiveBenefitsTaskComponent.ViewHolder, PartyExclusiveBenefitsTaskComponent.TaskModel>() {

    class TaskModel(
            @JvmField var benefits: PartyExclusiveBenefitsBean?
    )

    /**
     * Holds the bean, component and holder from the bind that created it. A null or empty
     * deepLinkUrl makes the click a no-op and logs nothing.
     */
    private class DeepLinkClickListener(
            private val benefits: PartyExclusiveBenefitsBean,
            private val component: PartyExclusiveBenefitsTaskComponent,
            private val holder: ViewHolder
    ) :View.OnClickListener{
        override fun onClick(v: View) {
            benefits.deepLinkUrl?.let {
                if (it.isNotEmpty()) {
                    holder.logClick(component.page, benefits.type, benefits.key)
                    component.exchangeInteraction.openDeepLink(it)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvItemTitle: TextView by bindView(R.id.kg)
        val llMoney: LinearLayout by bindView(R.id.g8)
        val btnGo: TextView by bindView(R.id.b0)
        val tvDesc: TextView by bindView(R.id.Sf)
        val line: View by bindView(R.id.W7)

        /**
         * Both log methods send the bean key as task_id and pass null as the third tracking
         * argument.
         */
        fun logShow(page: String, type: String?, key: String?) {
            val params = HashMap<String, Any?>()
            params["task_id"] = key
            AppEventLogger.getInstance().trackShow(
                    page,
                    type,
                    null,
                    params
            )
        }

        fun logClick(page: String, type: String?, key: String?) {
            val params = HashMap<String, Any?>()
            params["task_id"] = key
            AppEventLogger.getInstance().trackClick(
                    page,
                    type,
                    null,
                    params
            )
        }
    }

    /**
     * Wraps the exchange call so that it runs only when the button is clicked while the status is
     * 1.
     */
    private class ExchangeRunnable(
            private val benefits: PartyExclusiveBenefitsBean,
            private val component: PartyExclusiveBenefitsTaskComponent
    ) : Runnable {

        override fun run() {
            component.exchangeInteraction.exchange(benefits.type, benefits.key)
        }
    }

    override fun d(group: ViewGroup): ViewHolder {
        return inflateViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: TaskModel) {
        bindTaskItem(holder, model)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        return LayoutInflater.from(group.context).inflate(R.layout.k2, group, false)
                .let {
                    ViewHolder(it)
                }
    }

    @SuppressLint("SetTextI18n")
    fun bindTaskItem(holder: ViewHolder, model: TaskModel) {
        // When benefits is null nothing is written, so a recycled row keeps whatever the previous
        // model set.
        model.benefits?.let {
            val runnable = ExchangeRunnable(it, this)


            // The flag lives on the bean. Rebinding the same bean after scrolling does not log
            // again, while a newly loaded bean logs once more.
            if (!it.hasLogShow) {
                it.hasLogShow = true
                holder.logShow(page, it.type, it.key)
            }

            holder.tvItemTitle.text = it.value

            holder.llMoney.apply {
                var llMoneyHolder : PartyExclusiveBenefitsTaskRewardHolder
                // Called with the reward count, or 0 for a null list. As with the user tags,
                // existing children are rebound by index and only missing ones are inflated, each
                // tagged with its holder under R.id.H2.
                trimChildTo(it.reward?.size ?: 0)
                // Reuse existing reward views by index and inflate missing ones
                it.reward?.forEachIndexed { index, reward ->
                    if (holder.llMoney.childCount <= index) {
                        llMoneyHolder = LayoutInflater.from(holder.itemView.context).inflate(R.layout.H3, holder.llMoney, false).also {
                            it.setTag(R.id.H2, PartyExclusiveBenefitsTaskRewardHolder(it))
                            holder.llMoney.addView(it)
                        }.getTag(R.id.H2) as PartyExclusiveBenefitsTaskRewardHolder
                    } else {
                        llMoneyHolder = holder.llMoney.getChildAt(index).getTag(R.id.H2) as PartyExclusiveBenefitsTaskRewardHolder
                    }
                    llMoneyHolder.bindData(reward)
                }
            }
            // Shows progress as num over total; for example, num 3 and total 5 show 3/5.
            holder.tvDesc.text = "${it.num}/${it.total}"
            holder.btnGo.text = it.statusDes
            // The default color and deep-link click are set first so the status branches below can
            // override them.
            holder.btnGo.setTextColorID(R.color.K)
            holder.btnGo.setOnClickListener(DeepLinkClickListener(it, this, holder))

            // Status 0 keeps the deep-link click, and 1 replaces it with the exchange. Status 2
            // removes the click and uses the other background and color. Any other value keeps
            // color K and the deep link, and leaves the background from the last binding.
            when (it.status) {
                0 -> {
                    holder.btnGo.setBackgroundResource(R.drawable.ktv_a0)
                    holder.btnGo.setTextColorID(R.color.P)
                }
                1 -> {
                    holder.btnGo.setBackgroundResource(R.drawable.ktv_a0)
                    holder.btnGo.setTextColorID(R.color.P)
                    holder.btnGo.setOnClickListener(RunnableClickListener(runnable))
                }
                2 -> {
                    holder.btnGo.setOnClickListener(null)
                    holder.btnGo.setBackgroundResource(R.drawable.ktv_Z)
                    holder.btnGo.setTextColorID(R.color.G)
                }
            }


        }
    }

    private class RunnableClickListener (
            private val runnable: Runnable
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            runnable.run()
        }
    }
}
