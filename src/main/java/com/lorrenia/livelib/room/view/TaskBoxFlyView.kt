/*
 * Shows a task box that plays an animation resource (or falls back to a static image), waits one
 * second, then flies and shrinks it onto a reference view, calls back and removes itself. show
 * loads the static image and subscribes to the animation path: success goes to VideoLoadedConsumer
 * and failure to VideoErrorConsumer, and each posts a delayed playFlyAnimation. The dismissed flag
 * is shared between dismiss and the animator's end listener. It keeps the callback and removal
 * from running after a dismissal. Subscriptions are held in loadDisposable until the view
 * detaches.
 */
package com.lorrenia.livelib.room.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.setPivot
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.lyric.AnimResourceManager
import com.lorrenia.quasato.online.view.VideoAnimationView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class TaskBoxFlyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var videoView: VideoAnimationView
    private lateinit var staticImage: ImageView

    private lateinit var animView: View
    private var animatorSet: AnimatorSet? = null

    /**
     * Fraction of the 232dp box that remains after shrinking to 37dp, about 0.159. Both sides pass
     * through the same dp conversion, so the ratio is the same on any screen.
     */
    private var scaleXTarget = DensityUtils.dpToPx(37f)*1f/ DensityUtils.dpToPx(232f)

    private var scaleYTarget = DensityUtils.dpToPx(36f)*1f/ DensityUtils.dpToPx(232f)

    /**
     * Once disposed in onDetachedFromWindow, an RxJava CompositeDisposable disposes anything added
     * later straight away. A show call after detach therefore delivers nothing.
     */
    private var loadDisposable = CompositeDisposable()

    private var dismissed = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_task_box_fly, this)

        videoView = findViewById(R.id.mve_task_box_anim)
        staticImage = findViewById(R.id.mve_task_box_static)
        animView = findViewById(R.id.anim_view)

        // Stays hidden until one of the consumers has something to display.
        visibility = INVISIBLE
    }

    fun show(animKey: String, staticUrl: String, referView: View, onAnimEnd: () -> Unit) {
        // Cleared so that a show after an earlier dismiss lets the end callback run again.
        dismissed = false
        GlideHelper.withView(this)
            .load(staticUrl)
            .into(staticImage)

        loadDisposable.add(
            AnimResourceManager.observeAnimPath(animKey)
                .subscribe(VideoLoadedConsumer(referView, onAnimEnd), VideoErrorConsumer(animKey, referView, onAnimEnd))
        )
    }

    fun dismiss(){
        dismissed = true
        // Cancelling an AnimatorSet also fires onAnimationEnd. dismissed is set first so the
        // listener skips onEnd and its own removal.
        animatorSet?.cancel()
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this@TaskBoxFlyView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!loadDisposable.isDisposed) {
            loadDisposable.dispose()
        }
    }

    // Moves and shrinks the box from its own position onto referView.
    private fun playFlyAnimation(referView: View, onEnd: () -> Unit) {
        val referLoca = IntArray(2)
        referView.getLocationOnScreen(referLoca)

        val myLoc = IntArray(2)
        animView.getLocationOnScreen(myLoc)

        // Offset of the box from the reference view; it is negated below so the box moves onto the
        // reference. Example: box at (500, 800) and reference at (100, 200) give 400 and 600, so
        // the box ends at (100, 200).
        val translationX = myLoc[0] - referLoca[0]
        val translationY = myLoc[1] - referLoca[1]

        val translationAnimX =
            ObjectAnimator.ofFloat(animView, "translationX", 0f, -translationX.toFloat())
        val translationAnimY =
            ObjectAnimator.ofFloat(animView, "translationY", 0f, -translationY.toFloat())

        val scaleX = ObjectAnimator.ofFloat(animView, "scaleX", 1f, scaleXTarget)
        val scaleY = ObjectAnimator.ofFloat(animView, "scaleY", 1f, scaleYTarget)
        // A top-left pivot keeps the box's top-left corner on the translated point while it
        // shrinks, so it lands on the reference view's top-left.
        animView.setPivot(0f, 0f)

        animatorSet = AnimatorSet()
        animatorSet?.apply {
            duration = 1000
            playTogether(translationAnimX, translationAnimY, scaleX, scaleY)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // Only a flight that was not dismissed reports completion and detaches itself.
                    if (!dismissed) {
                        onEnd.invoke()
                        if (parent is ViewGroup) {
                            (parent as ViewGroup).removeView(this@TaskBoxFlyView)
                        }
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
            start()
        }
    }

    private inner class VideoErrorConsumer(val animKey: String, val referView: View, val onAnimEnd: () -> Unit) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AnimResourceManager.preloadAnimation(animKey)
            // Fallback path: the static image is shown in place of the animation, then the same
            // one-second pause leads into the flight.
            videoView.visibility = INVISIBLE
            staticImage.visibility = VISIBLE
            visibility = VISIBLE
            postDelayed(FlyAfterErrorRunnable(), 1000)
        }

        private inner class FlyAfterErrorRunnable : Runnable {
            override fun run() {
                playFlyAnimation(referView, onAnimEnd)
            }
        }
    }

    private inner class VideoLoadedConsumer(private val referView: View, private val onAnimEnd: () -> Unit) :
        Consumer<String> {
        override fun accept(path: String) {
            videoView.apply {
                // The video is prepared with the loaded path before the view becomes visible. The
                // flight starts one second later.
                setVideoSource(path)
                prepare()
            }
            visibility = VISIBLE
            postDelayed(FlyAfterDelayRunnable(), 1000)
        }

        private inner class FlyAfterDelayRunnable : Runnable {
            override fun run() {
                playFlyAnimation(referView, onAnimEnd)
            }
        }
    }
}
