/*
 * Shows a bottom-sheet PK matching dialog with the current room's cover and name on one side and
 * an opponent on the other. When an opponent RoomBean is supplied, its cover and name are shown
 * and an SVGA animation plays. Without one, a placeholder spins endlessly. Tapping cancel asks the
 * presenter to close the room, and close() is the CloseView callback that dismisses the dialog.
 * The placeholder animator is kept in a field so onDestroyView can stop it, and a shown event is
 * posted each time the view is created.
 */
package com.lorrenia.ktvlib.fragment

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.common.view.svga.SvgaParseCallback
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindOptionalView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.CloseablePresenter
import com.lorrenia.ktvlib.contract.CloseView
import com.lorrenia.ktvlib.event.PkMatchingDialogShownEvent
import com.lorrenia.ktvlib.presenter.PkCancelPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.dialog.OnlineBottomSheetDialog

class KtvRoomPkMatchingDialogFragment : MVPDialogFragment<CloseablePresenter, CloseView>(), CloseView, View.OnClickListener {
    companion object {
        const val TAG = "KtvRoomPkMatchingDialogFragment"
        private const val MATCHING_ANIM_FILE_PATH = "svga/ktv_room_pk_matching_anim.svga"
        private const val EXTRA_ROOM_BEAN = "room_bean"

        /**
         * A null roomBean is still written into the arguments, and it later selects the
         * no-opponent branch in onViewCreated.
         */
        fun show(fragmentManager: FragmentManager, roomBean: RoomBean?): KtvRoomPkMatchingDialogFragment {
            val dialog = KtvRoomPkMatchingDialogFragment().apply {
                arguments = bundleOf(EXTRA_ROOM_BEAN to roomBean)
            }
            dialog.showAllowingStateLoss(fragmentManager, TAG)
            return dialog
        }
    }

    /**
     * Read lazily from the arguments, and cast with as?, so a Parcelable of another type gives
     * null just as a missing entry does.
     */
    private val roomBean: RoomBean? by lazy { arguments?.getParcelable<Parcelable>(EXTRA_ROOM_BEAN) as? RoomBean }

    private val tvTitle: TextView by bindView(R.id.fh)
    private val tvCancel: TextView by bindView(R.id.Bf)
    private val imgSelfCover: ImageView by bindView(R.id.s5)
    private val tvSelfTitle: TextView by bindView(R.id.zi)
    private val imgDuelCover: ImageView by bindView(R.id.r5)
    private val tvDuelTitle: TextView by bindView(R.id.yi)
    /**
     * Optionally bound, so the view may be absent from the layout, which is why every use goes
     * through a null-safe call.
     */
    private val imgVsSymbol: SVGAImageView? by bindOptionalView(R.id.t5)
    /**
     * Set only in the no-opponent branch, and held so onDestroyView can cancel its infinite
     * repeat.
     */
    private var matchingAnimator: ObjectAnimator? = null

    override fun createPresenter(): CloseablePresenter = PkCancelPresenter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the view with this id inside the dialog transparent, if it exists; the call
        // happens after the dialog has been created.
        dialog?.findViewById<View?>(R.id.O1)?.setBackgroundResource(android.R.color.transparent)
    }

    override fun close() {
        // Any exception from dismissal is swallowed, so calling close on a dialog that is already
        // gone does not crash.
        try {
            dismissAllowingStateLoss()
        } catch (ignore: Exception) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If there is no context, it falls back to the default Dialog instead of the bottom sheet.
        return if (context != null) {
            OnlineBottomSheetDialog(requireContext(), theme)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ktv_E, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The own-room side always comes from KtvRoomManager, not from the arguments; its corner
        // radius is 6 dp converted to pixels.
        GlideHelper.withView(imgSelfCover)
            .loadString(KtvRoomManager.roomState.getRoom()?.coverImage.orEmpty())
            .withErrorResource(R.drawable.P0)
            .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(6f)))
            .into(imgSelfCover)
        tvSelfTitle.text = KtvRoomManager.roomState.getRoom()?.name

        roomBean?.let { room ->
            tvTitle.text = ResourceUtils.getString(R.string.F2)
            tvDuelTitle.text = room.name

            GlideHelper.withView(imgDuelCover)
                .loadString(room.coverImage.orEmpty())
                .withErrorResource(R.drawable.P0)
                .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(6f)))
                .into(imgDuelCover)

            playMatchingSvga()
        } ?: run {
            tvTitle.text = ResourceUtils.getString(R.string.G2)
            tvDuelTitle.visibility = View.GONE
            imgDuelCover.setImageResource(R.drawable.W1)
            // No opponent yet: endlessly rotate the rotate layer of the placeholder drawable
            val rotate = (imgDuelCover.drawable as LayerDrawable).findDrawableByLayerId(R.id.Kc) as RotateDrawable
            // A RotateDrawable maps levels 0–10000 onto its from and to angles. Animating from
            // 10000 down to 0 over 1000 ms therefore sweeps the full range backwards once per
            // second, and restarting it linearly makes the rotation continuous.
            val animator = ObjectAnimator.ofInt(rotate, "level", 10000, 0)
            animator.interpolator = LinearInterpolator()
            animator.duration = 1000
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.start()
            matchingAnimator = animator
        }

        tvCancel.setOnClickListener(this)
        // Posted after the click listener is attached, and again on every recreation of the view.
        RxEventBus.getInstance().post(PkMatchingDialogShownEvent())
    }


    private fun playMatchingSvga() {
        // Uses null-safe calls because the SVGA view binding is optional.
        val onParsed: (SVGAVideoEntity) -> Unit = { videoItem ->
            val drawable = SVGADrawable(videoItem)
            imgVsSymbol?.setImageDrawable(drawable)
            imgVsSymbol?.startAnimation()
        }
        // No handle to this animation is stored, so onDestroyView does not stop it the way it
        // stops matchingAnimator.
        SvgaDownloader.loadFromUrl(MATCHING_ANIM_FILE_PATH, SvgaParseCallback(onParsed))
    }

    override fun onClick(v: View?) {
        when (v) {
            // Only the cancel label is handled; the presenter is cast to reach closeRoom.
            tvCancel -> {
                (presenter() as CloseablePresenter).closeRoom()
            }
        }
    }

    override fun onDestroyView() {
        // Cancels before super so the endlessly repeating animator stops driving the drawable. It
        // is then nulled so a later view does not cancel a stale instance.
        matchingAnimator?.cancel()
        matchingAnimator = null
        super.onDestroyView()
    }
}
