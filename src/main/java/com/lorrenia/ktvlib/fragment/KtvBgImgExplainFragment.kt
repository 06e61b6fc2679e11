/*
 * Shows a page with the explanation text for the KTV background image: a fixed title, a back
 * control, and a hidden search control. `newInstance` stores the text in the fragment arguments.
 * `initView` reads it back once the view exists, and back taps go to whatever `listener` the host
 * has set.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseUshowFragment
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.ktvlib.R

class KtvBgImgExplainFragment : BaseUshowFragment() {

    companion object {
        const val KEY_EXPLAIN_CONTENT = "key_explain_content"

        /**
         * A null explanation is stored as it is and leaves the text view empty.
         */
        fun newInstance(explain: String?): KtvBgImgExplainFragment {
            AppMethodBeat.i(151303)
            val args = Bundle()
            args.putString(KEY_EXPLAIN_CONTENT, explain)
            val fragment = KtvBgImgExplainFragment()
            fragment.arguments = args
            AppMethodBeat.o(151303)
            return fragment
        }
    }

    /**
     * These views are used only from `initView`, which runs from `onViewCreated` after the layout
     * has been inflated.
     */
    private val tvTitle: TextView by findView(R.id.tv_title)
    private val vBack: View by findView(R.id.v_back)
    private val vSearch: View by findView(R.id.v_search)
    private val tvExplain: TextView by findView(R.id.tv_explain)

    /**
     * The host assigns this; when it is null, tapping back does nothing.
     */
    var listener: OnBackClickListener? = null

    private fun initView() {
        AppMethodBeat.i(151336)
        tvTitle.setText(R.string.ktv_bg_img_explain_title)
        vBack.setOnClickListener {
            AppMethodBeat.i(151302)
            listener?.onBackClick()
            AppMethodBeat.o(151302)
        }
        // The shared search control in this layout is hidden on this page.
        vSearch.visibility = View.GONE
        // Reading from the arguments keeps the text available when the fragment is recreated
        // through `newInstance`'s bundle.
        val explain = arguments?.getString(KEY_EXPLAIN_CONTENT)
        tvExplain.text = explain
        AppMethodBeat.o(151336)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(151332)
        val contentView = inflater.inflate(R.layout.fragment_ktv_bg_img_explain, container, false)
        AppMethodBeat.o(151332)
        return contentView
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        AppMethodBeat.i(151334)
        super.onViewCreated(view, state)
        initView()
        AppMethodBeat.o(151334)
    }


    override fun onDestroyView() {
        AppMethodBeat.i(151347)
        super.onDestroyView()
        AppMethodBeat.o(151347)
    }

    /**
     * Nothing is done when this page becomes the primary one.
     */
    override fun onPrimary(isFirst: Boolean) {

    }

    interface OnBackClickListener {
        fun onBackClick()
    }
}
