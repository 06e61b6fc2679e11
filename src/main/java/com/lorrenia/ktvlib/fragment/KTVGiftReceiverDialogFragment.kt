/*
 * Shows a bottom sheet where the user picks which of two chorus singers receives a gift. `show`
 * stores the `Singer` before displaying the sheet. `onViewCreated` then fills two avatar-and-name
 * slots: the first comes from the singer's own user info, the second from cached user info looked
 * up by the queue's chorus uid. Tapping a slot's image or name passes that slot's uid to
 * `onReceiverSelected` and then dismisses the sheet. If no singer was given through `show`, both
 * slots show placeholders and a tap reports 0.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.Singer

class KTVGiftReceiverDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * This is assigned only in `show`, before the sheet is displayed. The view setup and the click
     * handling both read it.
     */
    private var singer: Singer? = null

    private lateinit var mImgSinger0: CircleImageView
    private lateinit var mImgSinger1: CircleImageView

    private lateinit var mTxtSinger0: TextView
    private lateinit var mTxtSinger1: TextView

    /**
     * This receives the chosen uid, or 0 when that id is missing. When no callback is set, a tap
     * still dismisses the sheet.
     */
    var onReceiverSelected: ((toId: Long) -> Unit)? = null

    override fun onClick(view: View) {
        AppMethodBeat.i(151281)
        when (view.id) {
            R.id.img_chorus_singer_0, R.id.txt_chorus_singer_0 -> {
                // Slot 0 stands for the singer who owns the queue entry.
                onReceiverSelected?.invoke(this.singer?.userInfo?.uid ?: 0)
                dismissAllowingStateLoss()
            }
            R.id.img_chorus_singer_1, R.id.txt_chorus_singer_1 -> {
                // Slot 1 stands for the chorus partner named in the queue extra.
                onReceiverSelected?.invoke(this.singer?.queueExtra?.chorus_uid ?: 0)
                dismissAllowingStateLoss()
            }
        }
        AppMethodBeat.o(151281)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(151261)
        val view = inflater.inflate(R.layout.dialog_ktv_gift_receiver, container, false)
        AppMethodBeat.o(151261)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(151274)
        super.onViewCreated(view, savedInstanceState)

        mImgSinger0 = view.findViewById(R.id.img_chorus_singer_0)
        mTxtSinger0 = view.findViewById(R.id.txt_chorus_singer_0)
        mImgSinger1 = view.findViewById(R.id.img_chorus_singer_1)
        mTxtSinger1 = view.findViewById(R.id.txt_chorus_singer_1)

        mTxtSinger1.performClick()

        mImgSinger0.setOnClickListener(this)
        mTxtSinger0.setOnClickListener(this)
        mImgSinger1.setOnClickListener(this)
        mTxtSinger1.setOnClickListener(this)

        context?.let {
            GlideHelper.withContext(it)
                .loadString(this.singer?.userInfo?.profile_image)
                .withErrorResource(R.drawable.ic_avatar_placeholder)
                .withPlaceholderResource(R.drawable.ic_avatar_placeholder)
                .withoutAnimation()
                .into(mImgSinger0)
        }

        // When `sing_part` is 1, slot 0 gets the first-part background; any other value, including
        // null, gives it the second-part one. Slot 1 always gets the opposite, so with `sing_part`
        // 2, slot 0 shows second and slot 1 shows first.
        mImgSinger0.background = if (this.singer?.queueExtra?.sing_part == 1) {
            ResourceUtils.getDrawable(R.drawable.bg_chorus_part_first)
        } else {
            ResourceUtils.getDrawable(R.drawable.bg_chorus_part_second)
        }

        mTxtSinger0.text = this.singer?.userInfo?.nickName

        // The partner's profile is read only from `UserInfoCache`. A null result leaves the
        // placeholder avatar and an empty name.
        val userInfo = UserInfoCache.getInstance().getUserInfo(this.singer?.queueExtra?.chorus_uid)

        context?.let {
            GlideHelper.withContext(it)
                .loadString(userInfo?.profile_image)
                .withErrorResource(R.drawable.ic_avatar_placeholder)
                .withPlaceholderResource(R.drawable.ic_avatar_placeholder)
                .withoutAnimation()
                .into(mImgSinger1)
        }

        mImgSinger1.background = if (this.singer?.queueExtra?.sing_part == 1) {
            ResourceUtils.getDrawable(R.drawable.bg_chorus_part_second)
        } else {
            ResourceUtils.getDrawable(R.drawable.bg_chorus_part_first)
        }

        mTxtSinger1.text = userInfo?.nickName
        AppMethodBeat.o(151274)
    }

    fun show(manager: FragmentManager, tag: String, singer: Singer?) {
        AppMethodBeat.i(151255)
        this.singer = singer
        // The singer is assigned before showing, so `onViewCreated` and `onClick` can read it. The
        // sheet is shown even when the fragment manager's state is already saved.
        showAllowingStateLoss(manager, tag)
        AppMethodBeat.o(151255)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(151293)
        super.onDestroyView()
        AppMethodBeat.o(151293)
    }

}
