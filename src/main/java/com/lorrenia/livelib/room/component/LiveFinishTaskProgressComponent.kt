/*
 * Renders one task-progress row in a RecyclerView from a LiveTaskInfo.TaskProgress item: a title,
 * a progress bar, a "value/max" text and a difference label. d and g pass creation and binding to
 * createViewHolder and bind. bind reads the item's animStatus to show the before values (0),
 * animate from before to after (1), or show the after values (2). Running animators are kept on
 * the ViewHolder so clearAnimations can end them before each rebind or fallback. Once an animation
 * is started, animStatus becomes 2, so the animation plays once; any failure while starting an
 * animation falls back to resetToFinalProgress.
 */
package com.lorrenia.livelib.room.component

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveTaskInfo

internal class LiveFinishTaskProgressComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    /**
     * Besides the bound views, holds the animators currently driving this row, so a later bind of
     * the recycled holder can end them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTaskName by ViewFinder.bindView<TextView>(this, R.id.bb)
        val tvTaskProgress by ViewFinder.bindView<TextView>(this, R.id.cb)
        val pbProgress by ViewFinder.bindView<ProgressBar>(this, R.id.J7)
        val tvDifference by ViewFinder.bindView<TextView>(this, R.id.ha)

        /**
         * AnimatorSet that moves the bar and the progress text together; null when nothing is
         * running.
         */
        var progressAnim: Animator? = null
        /**
         * Animator loaded from R.animator.a for the difference label, stored by
         * startDifferenceAnim.
         */
        var progressDiffAnim: Animator? = null
    }

    /**
     * end() jumps each animator to its end values, so this runs before new values are written;
     * otherwise an animation left over from the item previously bound to this holder could keep
     * updating its views after rebinding.
     */
    private fun clearAnimations(ViewHolder: ViewHolder) {
        ViewHolder.progressAnim?.end()
        ViewHolder.progressAnim = null
        ViewHolder.progressDiffAnim?.end()
        ViewHolder.progressDiffAnim = null
    }

    private fun showFinalProgress(holder: ViewHolder, progress: LiveTaskInfo.TaskProgress) {
        holder.pbProgress.progress = progress.afterProgress
        holder.tvTaskProgress.text =
            ResourceUtils.getString(R.string.livelib_L0, progress.afterProgress, progress.maxProgress)

        setDifferenceVisible(holder, true)
        updateDifference(holder, progress)
    }

    /**
     * Fallback for when starting an animation throws: it stops any animation, marks the item
     * finished (status 2) and shows the after values. Its own catch keeps a second failure from
     * escaping the caller's catch block.
     */
    private fun resetToFinalProgress(ViewHolder: ViewHolder, progress: LiveTaskInfo.TaskProgress) {
        try {
            clearAnimations(ViewHolder)
            progress.animStatus = 2
            showFinalProgress(ViewHolder, progress)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: before 30 and after 45 give 15, which is formatted through livelib_I0; before 50
     * and after 40 give -10, which is shown as the plain string "-10" with its own minus sign.
     */
    private fun updateDifference(holder: ViewHolder, progress: LiveTaskInfo.TaskProgress) {
        val diff = progress.afterProgress - progress.beforeProgress
        holder.tvDifference.text =
            if (diff >= 0) ResourceUtils.getString(R.string.livelib_I0, diff.toString()) else diff.toString()
    }

    /**
     * Uses alpha rather than visibility, so the label keeps its layout space while hidden.
     */
    private fun setDifferenceVisible(holder: ViewHolder, visible: Boolean) {
        if (visible) {
            holder.tvDifference.alpha = 1f
        } else {
            holder.tvDifference.alpha = 0f
        }
    }

    private fun startProgressAnim(ViewHolder: ViewHolder, progress: LiveTaskInfo.TaskProgress) {
        // Returns without changes when needShowAnim() is false, leaving the values that bind
        // already wrote.
        if (!progress.needShowAnim()) return
        try {
            // 太小的进度会直接显示成空的样子，所以大于0的进度至少显示为最大值的3%，最多显示100%
            var startProgressDisplay = when {
                progress.afterProgress <= 0 -> 0
                else -> MathUtils.clamp(
                    progress.afterProgress,
                    (progress.maxProgress * 0.03f).toInt(),
                    progress.maxProgress
                )
            }
            // Only the bar uses the adjusted display value; the text animator below counts the
            // real numbers from before to after.
            val progressAnim = ValueAnimator.ofInt(progress.beforeProgress, startProgressDisplay)
            progressAnim.duration = 1000
            progressAnim.addUpdateListener(ProgressUpdateListener(ViewHolder))
            val progressTextAnim =
                ValueAnimator.ofInt(progress.beforeProgress, progress.afterProgress)
            progressTextAnim.duration = 1000
            progressTextAnim.addUpdateListener(ProgressTextUpdateListener(ViewHolder, progress))
            // Both animators last 1000 ms and start together, so the bar and text move in step;
            // the set is stored so clearAnimations can end both at once.
            val animSet = AnimatorSet()
            animSet.playTogether(progressAnim, progressTextAnim)
            animSet.start()
            ViewHolder.progressAnim = animSet
        } catch (e: Exception) {
            e.printStackTrace()
            resetToFinalProgress(ViewHolder, progress)
        }
    }

    private fun startDifferenceAnim(
        holder: ViewHolder,
        progress: LiveTaskInfo.TaskProgress
    ) {
        if (!progress.needShowAnim()) return
        try {
            // Hides the label and writes its final text first, so the loaded animator starts on a
            // transparent label that already shows the after difference.
            setDifferenceVisible(holder, false)
            updateDifference(holder, progress)
            val diffAnim = AnimatorInflater.loadAnimator(holder.itemView.context, R.animator.a)
            diffAnim.setTarget(holder.tvDifference)
            // The delay makes it start 300 ms into the 1000 ms progress animations.
            diffAnim.startDelay = 300
            holder.progressDiffAnim = diffAnim
            diffAnim.start()
        } catch (e: Exception) {
            e.printStackTrace()
            resetToFinalProgress(holder, progress)
        }
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder =
        createViewHolder(parent)

    /**
     * The casts assume this component only receives its own ViewHolder and TaskProgress data; any
     * other type throws ClassCastException.
     */
    override fun g(holder: RecyclerView.ViewHolder, data: Any) {
        bind(holder as ViewHolder, data as LiveTaskInfo.TaskProgress)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val taskProgressItem =
            LayoutInflater.from(parent.context).inflate(R.layout.livelib_D, parent, false)
        return ViewHolder(taskProgressItem)
    }

    fun bind(holder: ViewHolder, task: LiveTaskInfo.TaskProgress) {
        // Ends animations left from a previous item before any new value is set.
        clearAnimations(holder)
        holder.tvTaskName.text = task.title
        holder.pbProgress.max = task.maxProgress
        when (task.animStatus) {
            // Static before state: the bar and text show beforeProgress, and the difference text
            // is set but kept transparent.
            0 -> {
                holder.pbProgress.progress = task.beforeProgress
                holder.tvTaskProgress.text =
                    ResourceUtils.getString(R.string.livelib_L0, task.beforeProgress, task.maxProgress)

                setDifferenceVisible(holder, false)
                updateDifference(holder, task)
            }
            1 -> {
                // Before values are written first so the row starts from them while the animators
                // run.
                holder.pbProgress.progress = task.beforeProgress
                holder.tvTaskProgress.text =
                    ResourceUtils.getString(R.string.livelib_L0, task.beforeProgress, task.maxProgress)

                startProgressAnim(holder, task)
                startDifferenceAnim(holder, task)

                // Set right after starting rather than when the animation ends, so a rebind during
                // scrolling shows the final values instead of replaying. A status other than 0, 1
                // or 2 leaves the progress and difference views as they were.
                task.animStatus = 2
            }
            2 -> {
                showFinalProgress(holder, task)
            }
        }
    }

    /**
     * animatedValue is an Int because the animator was built with ValueAnimator.ofInt.
     */
    private class ProgressUpdateListener(
        private val ViewHolder: ViewHolder
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            ViewHolder.pbProgress.progress = value
        }
    }

    /**
     * Rebuilds the "value/max" text on every frame from the unclamped animated count.
     */
    private class ProgressTextUpdateListener(
        private val ViewHolder: ViewHolder,
        private val progress: LiveTaskInfo.TaskProgress
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            ViewHolder.tvTaskProgress.text =
                ResourceUtils.getString(R.string.livelib_L0, value, progress.maxProgress)
        }
    }
}
