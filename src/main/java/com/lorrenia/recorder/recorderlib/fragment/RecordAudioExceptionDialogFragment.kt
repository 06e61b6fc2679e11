/*
 * Shows a dialog that the user cannot cancel, whose one positive button closes it and then runs a
 * listener supplied by the caller. newInstance stores that listener on the fragment before it is
 * shown. onCreateView sets the window background and inflates the layout. onViewCreated binds the
 * three text views, fills them from string resources and wires the button. Back-key, search-key
 * and outside-touch dismissal are all blocked, so the button is the only way out.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.R.drawable
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.recorder.recorderlib.R

class RecordAudioExceptionDialogFragment : BaseDialogFragment() {

    private lateinit var audioDialogTitle: TextView
    private lateinit var audioDialogContent: TextView
    private lateinit var audioDialogBtnPositive: TextView

    /**
     * This is kept only in memory, not in fragment arguments. A fragment the system recreates
     * therefore has it null, and the button then only dismisses.
     */
    private var positiveCallback: View.OnClickListener? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(134111)
        // The next line replaces this transparent drawable at once, so the resource drawable is
        // what finally shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setBackgroundDrawableResource(drawable.C)
        val view = inflater.inflate(R.layout.recorderlib_j, container, false)
        AppMethodBeat.o(134111)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(134114)
        super.onViewCreated(view, savedInstanceState)
        audioDialogTitle = view.findViewById(R.id.audio_dialog_title)
        audioDialogContent = view.findViewById(R.id.audio_dialog_content)
        audioDialogBtnPositive = view.findViewById(R.id.audio_dialog_btn_positive)
        // Dismissal is requested before the callback runs. The state-loss variant avoids the
        // exception a plain dismiss throws once state is saved.
        audioDialogBtnPositive.setOnClickListener({
            AppMethodBeat.i(134102)
            dismissAllowingStateLoss()
            positiveCallback?.onClick(it)
            AppMethodBeat.o(134102)
        })
        audioDialogTitle.setText(R.string.recorderlib_v)
        audioDialogContent.setText(R.string.recorderlib_E0)
        audioDialogBtnPositive.setText(R.string.recorderlib_I)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // A shared listener consumes back and search keys, which setCancelable alone does not
        // cover for the search key.
        dialog?.setOnKeyListener(SearchOrBackKeyListener.instance)
        AppMethodBeat.o(134114)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(134121)
        super.onDestroyView()
        AppMethodBeat.o(134121)
    }

    companion object {
        @JvmStatic
        fun newInstance(onPositiveCallback: View.OnClickListener): RecordAudioExceptionDialogFragment {
            AppMethodBeat.i(134097)
            val fragment = RecordAudioExceptionDialogFragment()
            fragment.positiveCallback = onPositiveCallback
            AppMethodBeat.o(134097)
            return fragment
        }
    }
}
