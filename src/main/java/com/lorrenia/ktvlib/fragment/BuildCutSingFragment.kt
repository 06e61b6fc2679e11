/*
 * Shows a page with two groups of radio buttons, one for cut times and one for cut limits, and a
 * close button. The starting values and whether they can be changed come from the arguments set in
 * newInstance; onCreate reads them and onViewCreated checks the matching buttons. When choosing is
 * allowed, a click checks one button in its group, unchecks the rest, and calls the host's
 * callback only if the value changed. The help icons open a text dialog. Back or close removes the
 * fragment, or finishes the activity when it was opened straight on this page.
 */
package com.lorrenia.ktvlib.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.action.DialogUtils

/**
 * 选择所要K歌的时间
 */
class BuildCutSingFragment : BackHandledFragment(), View.OnClickListener {

  companion object {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private const val EXTRA_SING_TIME = "sing_time_ordinal"
    private const val EXTRA_SING_LIMIT = "sing_limit_ordinal"
    private const val EXTRA_CAN_CHOOSE = "can_choose"

    /**
     * The ordinals are compared with each button's numeric tag, so they must equal a tag to show a
     * checked button.
     */
    fun newInstance(singTimeOrdinal: Int,
                    singLimitOrdinal: Int,
                    canChoose: Boolean): BuildCutSingFragment {
      return BuildCutSingFragment().apply {
        arguments = bundleOf(
            EXTRA_SING_TIME to singTimeOrdinal,
            EXTRA_SING_LIMIT to singLimitOrdinal,
            EXTRA_CAN_CHOOSE to canChoose
        )
      }
    }
  }

  /**
   * Four time buttons in display order; the index sets each label in onViewCreated.
   */
  private val cutTimes by ViewFinder.findViews<RadioButton>(this,
      R.id.rd,
      R.id.nd,
      R.id.od,
      R.id.pd
  )

  private val cutLimits by ViewFinder.findViews<RadioButton>(this,
      R.id.sd,
      R.id.qd
  )
  private val imgCutTimeHelp by ViewFinder.findView<ImageView>(this, R.id.J6)
  private val imgOrdinaryUserHelp by ViewFinder.findView<ImageView>(this, R.id.A6)

  private val lytItemOrdinary by ViewFinder.findView<View>(this, R.id.g9)

  /**
   * Hold tag values, not list indexes; a missing argument gives 0.
   */
  private var currCutTime = 0
  private var currCutLimit = 0
  private var canChoose = false
  /**
   * Set by the host and called only when a click changes the value; if null, nothing is told.
   */
  var onCutTimeChanged: ((Int) -> Unit)? = null
  var onCutLimitChanged: ((Int) -> Unit)? = null

  private fun back2finish() {
    AppMethodBeat.i(151070)
    // True only when the activity intent's "sub_page" extra equals "cutsing".
    val fromDeeplink = activity?.intent?.getStringExtra("sub_page") == "cutsing"
    if (fromDeeplink) {
      // Opened directly on this page: close the whole activity
      activity?.finish()
    } else {
      finish()
    }
    AppMethodBeat.o(151070)
  }

  private fun finish() {
    AppMethodBeat.i(151077)
    (parentFragment?.childFragmentManager ?: activity?.supportFragmentManager)?.also {
      it.beginTransaction()
          .setCustomAnimations(0, R.anim.F)
          .remove(this)
          .commit()
    }
    AppMethodBeat.o(151077)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AppMethodBeat.i(151025)
    super.onCreate(savedInstanceState)
    // getInt gives 0 and getBoolean gives false when a key is absent, so the Elvis defaults apply
    // only when there are no arguments.
    currCutTime = arguments?.getInt(EXTRA_SING_TIME) ?: 0
    currCutLimit = arguments?.getInt(EXTRA_SING_LIMIT) ?: 0
    canChoose = arguments?.getBoolean(EXTRA_CAN_CHOOSE) ?: false
    AppMethodBeat.o(151025)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    AppMethodBeat.i(151032)
    val view = inflater.inflate(R.layout.ktv_d0, container, false)
    AppMethodBeat.o(151032)
    return view
  }

  override fun onViewCreated(view: View, state: Bundle?) {
    AppMethodBeat.i(151041)
    super.onViewCreated(view, state)
    view.findViewById<TextView>(R.id.jf).setText(R.string.d9)
    view.findViewById<View>(R.id.L).setOnClickListener(this)

    (view.findViewById(R.id.ge) as View).visibility = View.INVISIBLE
    // When canChoose is false, buttons are disabled and get no listener, so they only show the
    // starting choice. A tag of "2" checks its button when currCutTime is 2; a tag that is not a
    // number makes toInt throw.
    cutTimes.forEachIndexed { index, radioButton ->
      radioButton.isEnabled = canChoose
      if (canChoose) radioButton.setOnClickListener(this)
      radioButton.isChecked = currCutTime == (radioButton.tag as? String)?.toInt()
      // Index 0 gets a fixed label; index 2 gets the Z8 text formatted with 3.
      radioButton.text = if (index == 0) {
        ResourceUtils.getString(R.string.a9)
      } else {
        ResourceUtils.getString(R.string.Z8, index + 1)
      }
    }

    cutLimits.forEach {
      it.isEnabled = canChoose
      if (canChoose) it.setOnClickListener(this)
      it.isChecked = currCutLimit == (it.tag as? String)?.toInt()
    }

    imgCutTimeHelp.setOnClickListener(this)
    imgOrdinaryUserHelp.setOnClickListener(this)

    lytItemOrdinary.isEnabled = canChoose
    if (canChoose) {
      lytItemOrdinary.setOnClickListener(this)
    }
    AppMethodBeat.o(151041)
  }

  override fun onBackPressed(): Boolean {
    AppMethodBeat.i(151047)
    // Consumes back only while attached; otherwise returns false so it is handled elsewhere.
    return if (isAdded) {
      back2finish()
      AppMethodBeat.o(151047)
      true
    } else {
      AppMethodBeat.o(151047)
      false
    }
  }

  override fun onPrimary(isFirst: Boolean) {
  }

  override fun onClick(v: View) {
    AppMethodBeat.i(151058)
    when (v.id) {
      R.id.L -> back2finish()
      // The buttons are kept exclusive by hand: the clicked one is checked and all others
      // unchecked. A button with no tag is skipped by return@forEach without stopping the loop.
      R.id.rd, R.id.nd, R.id.od, R.id.pd -> {
        cutTimes.forEach {
          if (it == v) {
            it.isChecked = true
            val cutTime = (it.tag as? String)?.toInt() ?: return@forEach
            if (cutTime != currCutTime) {
              currCutTime = cutTime
              onCutTimeChanged?.invoke(currCutTime)
            }
          } else {
            it.isChecked = false
          }
        }
      }
      R.id.sd, R.id.qd -> {
        cutLimits.forEach {
          if (it == v) {
            it.isChecked = true
            val cutLimit = (it.tag as? String)?.toInt() ?: return@forEach
            if (cutLimit != currCutLimit) {
              currCutLimit = cutLimit
              onCutLimitChanged?.invoke(currCutLimit)
            }
          } else {
            it.isChecked = false
          }
        }
      }
      // The row forwards its click to the first limit button, so the sd branch below does the
      // work; this only happens when canChoose added the listeners.
      R.id.g9 -> cutLimits[0].performClick()
      R.id.J6 -> {
        val msg = ResourceUtils.getString(R.string.b9)
        showTipDialog(msg)
      }
      R.id.A6 -> {
        val msg = ResourceUtils.getString(R.string.c9)
        showTipDialog(msg)
      }
    }
    AppMethodBeat.o(151058)
  }

  /**
   * Given as the dialog's button listener; it runs no code of its own.
   */
  private object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
      AppMethodBeat.i(150969)
      AppMethodBeat.o(150969)
    }
  }


  private fun showTipDialog(tip: String) {
    AppMethodBeat.i(151064)
    val dialog = DialogUtils.createTextDialog(activity,
        "",
        tip,
        ResourceUtils.getString(R.string.R5),
        NoOpClickListener
    )
    // The dialog is shown only if it was created and the activity is still alive.
    if (dialog != null && ActivityStateUtils.activityState.isAlive(activity)) {
      dialog.show()
    }
    AppMethodBeat.o(151064)
  }

  override fun onDestroyView() {
    AppMethodBeat.i(151092)
    super.onDestroyView()
    AppMethodBeat.o(151092)
  }
}
