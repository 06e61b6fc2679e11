/*
 * Shows a bottom-anchored dialog that lists artists; tapping an artist with a nonblank name and a
 * positive id opens ActivityJumpUtil.openRecordingUrl for that artist and closes the dialog. show
 * stores the list in the arguments Bundle under ARTIST_LIST, and onViewCreated reads it back.
 * onViewCreated then wraps each non-null artist in an ArtistItemComponent.Model and commits the
 * models to a LegoAdapter. onCreateView gives the window a transparent background and an animation
 * style, and onStart stretches it to the full display width at the bottom.
 */
package com.lorrenia.quasato.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.bean.Artist
import com.lorrenia.quasato.component.ArtistItemComponent
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil

class SingerListDialogFragment : BaseDialogFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var cancel: TextView
    private var artistLists: MutableList<Artist>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.h7)
        return inflater.inflate(R.layout.avm, container, false)
    }

    /**
     * The window layout is set before super.onStart, using the width from the activity's display
     * metrics and a height that wraps the content.
     */
    override fun onStart() {
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)

        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        artistLists = arguments?.getParcelableArrayList(ARTIST_LIST)
        recyclerView = view.findViewById(R.id.cx4)
        val scrollView = view.findViewById<NestedScrollView>(R.id.ctf)
        cancel = view.findViewById(R.id.p8)

        // With more than four artists the scroll container is fixed at 248dp so the list scrolls
        // inside it; for example, five artists get 248dp, while four keep their natural height.
        if ((artistLists?.size ?: 0) > 4) {
            scrollView.setHeight(ResourceUtils.dp(248))
        }

        val adapter = LegoAdapter()
        adapter.register(ArtistItemComponent(object : ArtistItemComponent.OnItemClickListener {
            override fun onItemClick(artist: Artist) {
                // Artists with an empty name or an id of 0 or below are ignored, and the dialog
                // stays open.
                if (!TextUtils.isEmpty(artist.name) && artist.artistId > 0) {
                    ActivityJumpUtil.openRecordingUrl(activity, artist.name, artist.artistId.toString(), 0)
                    dismissAllowingStateLoss()
                }
            }

        }))
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        val list = mutableListOf<Any>()
        // Null entries are skipped; if the arguments hold no list, nothing is committed and the
        // list stays empty.
        artistLists?.let { artists ->
            artists.forEach {
                it?.let {
                    list.add(ArtistItemComponent.Model(it))
                }
            }

            adapter.commitData(list)
        }

        cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val ARTIST_LIST: String = "artist_list"

        @SuppressLint("CheckResult")
        fun show(supportFragmentManager: FragmentManager, artistLists: ArrayList<Artist>) {
            val dialogFragment = SingerListDialogFragment()
            val argument = Bundle()
            argument.putParcelableArrayList(ARTIST_LIST, artistLists)
            dialogFragment.arguments = argument
            dialogFragment.showAllowingStateLoss(supportFragmentManager, SingerListDialogFragment::class.java.simpleName)
        }
    }
}
