package com.lorrenia.photoalbum.internal.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.lorrenia.photoalbum.internal.entity.Item

/**
 * Plays one picked video full size, with the system media controls; playback starts when the
 * page is shown and pauses when it is left.
 */
class PreviewVideoFragment : Fragment() {

    private var videoView: VideoView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val video = VideoView(context)
        root.addView(video, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        videoView = video
        val item = arguments?.getParcelable<Item>(ARGS_ITEM)
        if (item != null) {
            val controller = MediaController(context)
            controller.setAnchorView(video)
            video.setMediaController(controller)
            val uri = item.getContentUri()
            if (uri != null) video.setVideoURI(uri)
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        videoView?.start()
    }

    override fun onPause() {
        videoView?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        videoView?.stopPlayback()
        videoView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARGS_ITEM = "args_item"

        @JvmStatic
        fun newInstance(item: Item): PreviewVideoFragment {
            val fragment = PreviewVideoFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_ITEM, item)
            fragment.arguments = bundle
            return fragment
        }
    }
}
