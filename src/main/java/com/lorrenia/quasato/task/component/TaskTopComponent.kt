/*
 * Renders the header row of a task list inside a RecyclerView: daily and weekly point totals, two
 * weekly milestone icons, and a daily progress bar with a tappable milestone icon placed along it
 * for each entry. d and g hand off to createViewHolder and bindData. Those fill the ViewHolder
 * from a DataBean and route taps to the ItemActionListener by status: 1 goes to onPointsClick and
 * 0 to onAwardClick. The notations and positions arrays belong to the component, are rewritten in
 * place on each bind and are handed to the progress bar. Icons with status 1 wobble while visible,
 * driven by timer tasks that post back to the view and call animateItem again.
 */
package com.lorrenia.quasato.task.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setMargin
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.task.bean.AwardsBean
import com.lorrenia.quasato.task.bean.DataBean
import com.lorrenia.quasato.task.bean.PointsBean
import com.lorrenia.quasato.task.view.TaskProgressBar
import com.lorrenia.quasato.task.view.TaskStateHolder
import com.lorrenia.quasato.view.VisibleDetectionImageView
import java.util.TimerTask

class TaskTopComponent : LegoComponent<RecyclerView.ViewHolder, DataBean>() {

    /**
     * Stays null until setListener is called; every click path calls it through ?., so taps do
     * nothing without one.
     */
    private var listener: ItemActionListener? = null
    // 提示语 和 对应的进度条位置
    private val notations: Array<String?> = ResourceUtils.getStringArray(R.array.bm)
    /**
     * Both arrays are loaded once per component and rewritten in place by bindData, so every
     * holder this component binds shares them; a daily list longer than either array would index
     * past its end.
     */
    private val positions: IntArray = ResourceUtils.getIntArray(R.array.bn)

    fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    fun getListener() = listener

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.aau, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Works top to bottom: text totals, up to two weekly slots, then the daily progress area,
     * which is only rebuilt when the daily list has at least one entry.
     */
    fun bindData(holder: ViewHolder, dataBean: DataBean) {
        val itemData = dataBean.data

        // 日常任务积分
        val dailyPoints = itemData?.dailyPoints
        holder.mDailyPointsNum.text = dailyPoints?.value?.toString()

        // 每周总积分
        val weeklyPoints = itemData?.weeklyPoints
        holder.mWeeklyPointsNum.text = weeklyPoints?.value?.toString()

        // 每周任务积分
        val weeklyList = weeklyPoints?.pointsList
        // Elvis binds tighter than >=, so a null list counts as size 0 and the slot is skipped; a
        // skipped slot keeps whatever an earlier bind put in it.
        if (weeklyList?.size ?: 0 >= 1) {
            val weeklyBean1 = weeklyList?.get(0)
            holder.mWeeklyFirstPointsNum.text = weeklyBean1?.value
            holder.mWeeklyFirstPointsState.text = weeklyBean1?.statusDes
            // Status 2 shows the opened icon, and any other status or a null bean shows the
            // not-opened one; the file name is prefixed with TaskStateHolder.currentTag and a
            // slash.
            val icon1Url = if (weeklyBean1 != null && weeklyBean1.status == 2) {
                "${TaskStateHolder.currentTag}/${weeklyBean1.openedIcon}"
            } else {
                "${TaskStateHolder.currentTag}/${weeklyBean1?.notOpenedIcon}"
            }
            GlideHelper.withContext(holder.itemView.context).load(icon1Url).centerCrop().into(holder.mWeeklyFirstPointsImg)

            // 设置点击领取
            holder.mWeeklyFirstPointsImg.setOnClickListener(null)
            // The listener was cleared just above because holders are recycled; a new one is only
            // installed when the bean has awards, so a bean without awards leaves the icon without
            // a click action.
            if (weeklyBean1 != null) {
                weeklyBean1.awards?.let { awards ->
                    holder.mWeeklyFirstPointsImg.setOnClickListener(WeeklyFirstClickListener(awards, this, holder, weeklyBean1))
                }
            }
        }
        if (weeklyList?.size ?: 0 >= 2) {
            val weeklyBean2 = weeklyList?.get(1)
            holder.mWeeklySecondPointsNum.text = weeklyBean2?.value
            holder.mWeeklySecondPointsState.text = weeklyBean2?.statusDes
            val icon2Url = if (weeklyBean2 != null && weeklyBean2.status == 2) {
                "${TaskStateHolder.currentTag}/${weeklyBean2.openedIcon}"
            } else {
                "${TaskStateHolder.currentTag}/${weeklyBean2?.notOpenedIcon}"
            }
            GlideHelper.withContext(holder.itemView.context).load(icon2Url).centerCrop().into(holder.mWeeklySecondPointsImg)

            // 设置点击领取
            holder.mWeeklySecondPointsImg.setOnClickListener(null)
            // Same rule as the first slot: no awards means no click listener.
            if (weeklyBean2 != null) {
                weeklyBean2.awards?.let { awards ->
                    holder.mWeeklySecondPointsImg.setOnClickListener(WeeklySecondClickListener(awards, this, holder, weeklyBean2))
                }
            }
        }

        // 进行时换算
        val pointsList = dataBean.data?.dailyPoints?.pointsList
        val size = pointsList?.size ?: 0
        // An empty or missing daily list returns here, leaving the icon row and progress bar as a
        // previous bind left them.
        if (pointsList == null || size == 0) {
            return
        }
        // 满格数
        var max: Int = pointsList[size - 1].value?.let { Integer.parseInt(it) } ?: 100
        // 当前量
        val currentValue: Int = dataBean.data?.dailyPoints?.value ?: 0
        // The last entry's value is the bar maximum, or 100 when it is null; values are parsed
        // with Integer.parseInt, so non-numeric text throws NumberFormatException. Old icons are
        // removed first, otherwise every rebind would stack a new set on top.
        holder.mProgressImgLayout.removeAllViews()
        for (index in 0 until size) {
            val pointsBean = pointsList[index]
            notations[index] = pointsBean?.value
            // Entries past size are not touched and still reach the bar, carrying values from the
            // resource arrays or an earlier bind.
            positions[index] = pointsBean?.value?.let { Integer.parseInt(it) } ?: 100
            if (positions[index] > Integer.parseInt(notations[index]!!)) {
                positions[index] = Integer.parseInt(notations[index]!!)
            }

            // Each icon is 40dp square with 1dp margins and a 3dp bottom margin, and is built
            // fresh on each bind, so it never carries a listener from an older row.
            val itemParam = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            itemParam.width = ResourceUtils.dp2px(40)
            itemParam.height = ResourceUtils.dp2px(40)
            val itemImg = VisibleDetectionImageView(holder.itemView.context)
            itemImg.layoutParams = itemParam
            itemImg.setMargin(ResourceUtils.dp2px(1), ResourceUtils.dp2px(1), ResourceUtils.dp2px(1), ResourceUtils.dp2px(3))
            if (pointsBean?.status == 2) {
                GlideHelper.withContext(itemImg.context).load("${TaskStateHolder.currentTag}/${pointsBean.openedIcon}").centerCrop().into(itemImg)
            } else {
                GlideHelper.withContext(itemImg.context).load("${TaskStateHolder.currentTag}/${pointsBean?.notOpenedIcon}").centerCrop().into(itemImg)
            }

            itemImg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The bean is read again from dataBean by index at tap time rather than
                    // captured. Status 1 requests points, status 0 opens the award only when
                    // awards exist, and other statuses, such as 2, do nothing.
                    val pointsBean = dataBean.data?.dailyPoints?.pointsList?.get(index)
                    if (pointsBean != null && pointsBean.status == 1) {
                        getListener()?.onPointsClick(pointsBean)
                    } else if (pointsBean != null && pointsBean.status == 0) {
                        pointsBean.awards?.let {
                            getListener()?.onAwardClick(holder, it)
                        }
                    }
                }

            })
            // 动画仅在可见时才开启
            if (pointsBean?.status == 1) {
                // Only status 1 icons get a visibility listener: becoming visible starts the
                // looping wobble, and going hidden clears the animation and calls cancelTask.
                itemImg.setChangeVisibleListener(object : VisibleDetectionImageView.VisibleStateListener {
                    override fun onVisible() {
                        animateItem(itemImg, true)
                    }

                    override fun onHidden() {
                        itemImg.clearAnimation()
                        itemImg.cancelTask()
                    }
                })
            }

            val imgContainer = LinearLayout(holder.itemView.context)
            val containerLayout = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // The last icon is fixed at screen width minus 88dp, and the others at (screen width
            // minus 48dp) times value/max minus 20dp, mirrored to negative x in RTL. Example at
            // 3px per dp on a 1080px screen: value 50 of max 100 gives 936 * 0.5 - 60 = 408px, and
            // the last icon sits at 816px. RTL gives -408 and -816, and a null value counts as 0,
            // giving -60px in LTR.
            if (ResourceUtils.isRtl()) {
                if (index == size - 1) {
                    imgContainer.x = -(DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(88)).toFloat()
                } else {
                    imgContainer.x = -((DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(48)).toFloat() * ((pointsBean?.value?.toFloat() ?: 0f) / max)) + ResourceUtils.dp2px(20)
                }
            } else {
                if (index == size - 1) {
                    imgContainer.x = (DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(88)).toFloat()
                } else {
                    imgContainer.x = (DisplayUtils.getScreenWidth() - ResourceUtils.dp2px(48)).toFloat() * ((pointsBean?.value?.toFloat() ?: 0f) / max) - ResourceUtils.dp2px(20)
                }
            }

            imgContainer.layoutParams = containerLayout
            imgContainer.addView(itemImg)
            imgContainer.background = ResourceUtils.getDrawable(R.drawable.c3w)
            holder.mProgressImgLayout.addView(imgContainer)
        }

        // The bar is clamped to max, so 130 points against a max of 100 shows a full bar at 100.
        val progressValue = if (currentValue > max) {
            max
        } else {
            currentValue
        }
        holder.mProgressBar.max = max
        holder.mProgressBar.progress = progressValue
        holder.mProgressBar.indicatorPositions = positions
        // Null notations become empty strings before they reach the bar.
        holder.mProgressBar.indicatorNotations = notations.map { it.orEmpty() }.toTypedArray()
    }

    /**
     * With needLoop true, hands RotateTimerTask with 1000ms and ShowEndTimerTask with 4000ms to
     * setTimerTask. The other branch wobbles at once and hands over HideTimerTask with 3000ms;
     * that task's runnable calls this branch again, so each run schedules the next.
     */
    private fun animateItem(imageView: VisibleDetectionImageView, needLoop: Boolean) {
        imageView.clearAnimation()
        if (needLoop) {
            imageView.setTimerTask(RotateTimerTask(this, imageView), 1000L)
            imageView.setTimerTask(ShowEndTimerTask(this, imageView), 4000L)
        } else {
            startRotation(imageView, 10f, 50L)
            imageView.setTimerTask(HideTimerTask(this, imageView), 3000L)
        }
    }

    private fun startRotation(view: View, degree: Float, time: Long) {
        // Swings from -degree to +degree around the view centre. REVERSE with repeatCount 10 plays
        // 11 passes, so 10 degrees at 50ms each gives a wobble of about 550ms.
        val rotateAnimation = RotateAnimation(-degree, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = time
        rotateAnimation.repeatMode = Animation.REVERSE
        rotateAnimation.repeatCount = 10
        view.startAnimation(rotateAnimation)
    }


    class RotateTimerTask(val component: TaskTopComponent, val view: VisibleDetectionImageView) : TimerTask() {
        /**
         * TimerTask.run may be called off the main thread, so the work is posted to the view
         * before its animation is touched.
         */
        override fun run() {
            view.post(RotateRunnable(this))
        }

        class RotateRunnable(private val timer: RotateTimerTask) : Runnable {
            override fun run() {
                timer.component.startRotation(timer.view, 10f, 50L)
            }
        }

    }

    /**
     * Its runnable calls the non-looping branch of animateItem, which starts a wobble and hands
     * over another HideTimerTask.
     */
    class HideTimerTask(val component: TaskTopComponent, val view: VisibleDetectionImageView) : TimerTask() {

        override fun run() {
            view.post(ClearIndicatorRunnable(this))
        }

        class ClearIndicatorRunnable(private val timer: HideTimerTask) : Runnable {
            override fun run() {
                timer.component.animateItem(timer.view, false)
            }
        }
    }

    /**
     * Used only in the looping setup; it switches the view over to the non-looping branch of
     * animateItem.
     */
    class ShowEndTimerTask(val component: TaskTopComponent, val view: VisibleDetectionImageView) : TimerTask() {

        override fun run() {
            view.post(ResetIndicatorRunnable(this))
        }
        class ResetIndicatorRunnable(private val timer: ShowEndTimerTask) : Runnable {

            override fun run() {
                timer.component.animateItem(timer.view, false)
            }
        }
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, data: DataBean) {
        // The cast throws ClassCastException if a holder not made by createViewHolder is passed.
        bindData(holder as ViewHolder, data as DataBean)
    }

    /**
     * Looks up every view once at construction; bindData only writes into these references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 每日和每周积分数
        var mDailyPointsNum: TextView = itemView.findViewById(R.id.e42)
        var mWeeklyPointsNum: TextView = itemView.findViewById(R.id.e82)

        // 每周的任务积分
        var mWeeklyFirstPointsNum: TextView = itemView.findViewById(R.id.e81)
        var mWeeklySecondPointsNum: TextView = itemView.findViewById(R.id.e83)

        // 每周的任务积分描述
        var mWeeklyFirstPointsState: TextView = itemView.findViewById(R.id.e7z)
        var mWeeklySecondPointsState: TextView = itemView.findViewById(R.id.e80)

        // 每周的任务积分图片
        var mWeeklyFirstPointsImg: ImageView = itemView.findViewById(R.id.asb)
        var mWeeklySecondPointsImg: ImageView = itemView.findViewById(R.id.asc)

        // 进度控制
        var mProgressImgLayout: FrameLayout = itemView.findViewById(R.id.d5q)
        var mProgressBar: TaskProgressBar = itemView.findViewById(R.id.d5r)

    }

    /**
     * Reads bean.status at tap time, so a status change on the captured object is seen, while a
     * bean replaced by a later bind is not. Status 1 goes to onPointsClick, 0 goes to
     * onAwardClick, and anything else is ignored.
     */
    class WeeklyFirstClickListener(val awards: AwardsBean, val component: TaskTopComponent, val holder: ViewHolder, val bean: PointsBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (bean.status == 1) {
                component.getListener()?.onPointsClick(bean)
            } else if (bean.status == 0) {
                component.getListener()?.onAwardClick(holder, awards)
            }
        }

    }

    /**
     * Same routing as WeeklyFirstClickListener, for the second weekly slot.
     */
    class WeeklySecondClickListener(val awards: AwardsBean, val component: TaskTopComponent, val holder: ViewHolder, val bean: PointsBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (bean.status == 1) {
                component.getListener()?.onPointsClick(bean)
            } else if (bean.status == 0) {
                component.getListener()?.onAwardClick(holder, awards)
            }
        }

    }

    /**
     * onAwardClick receives the holder together with the awards of a status 0 entry, and
     * onPointsClick receives a status 1 entry.
     */
    interface ItemActionListener {
        fun onAwardClick(holder: ViewHolder, pointsAward: AwardsBean)
        fun onPointsClick(bean: PointsBean)
    }
}
