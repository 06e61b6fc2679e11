/*
 * Shows one of three inflated layouts as a transition scene inside this vertical layout: guide
 * only, phones alone, or guide with phones. Each layout's adjust element gets the same max,
 * progress, tail text and checked state. A change from any one element is pushed to all of them
 * and then reported once to the outer listener, with this view as the source. The two sets of four
 * phone radio buttons mirror each other by slot index. updatePhones fills the buttons and picks
 * the scene, and clicks on phone buttons switch scenes, with a posted task that returns to the
 * combined scene.
 */
package com.lorrenia.recorder.recorderlib.element

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.transition.ChangeBounds
import androidx.transition.Scene
import androidx.transition.TransitionManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.CollectionUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel

class RecordEffectGuidePhoneElement @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    private val inflater: LayoutInflater
    private val guideLayout: View
    private val phoneAloneView: View
    private val guidePhoneView: View
    /**
     * Each Scene targets this view, so TransitionManager.go with one of them replaces this view's
     * children with that scene's layout and animates the bounds with ChangeBounds.
     */
    private val guideLayoutScene: Scene
    private val phoneAloneScene: Scene
    private val guidePhoneScene: Scene

    /**
     * These lookups are lazy so they run only after init has inflated the three layouts. Entries
     * are in layout order and are null for a layout without that id, and every loop over them
     * skips the nulls.
     */
    private val eleGuides: List<CheckerAdjustElement?> by lazy {
        AppMethodBeat.i(136235)
        val list = listOf(guideLayout, phoneAloneView, guidePhoneView).map<View, CheckerAdjustElement?> { it.findViewById(R.id.F) }
        AppMethodBeat.o(136235)
        list
    }

    /**
     * These are slots 0 to 3 of the combined layout. Index i here matches index i in rdoPhoneAlone
     * and index i of the list passed to updatePhones.
     */
    private val rdoGuidePhone: List<RadioButton> by lazy {
        AppMethodBeat.i(136252)
        val buttons = listOf<RadioButton>(
            guidePhoneView.findViewById(R.id.g2),
            guidePhoneView.findViewById(R.id.h2),
            guidePhoneView.findViewById(R.id.i2),
            guidePhoneView.findViewById(R.id.j2)
        )
        AppMethodBeat.o(136252)
        buttons
    }
    private val rdoPhoneAlone: List<RadioButton> by lazy {
        AppMethodBeat.i(136260)
        val buttons = listOf<RadioButton>(
            phoneAloneView.findViewById(R.id.g2),
            phoneAloneView.findViewById(R.id.h2),
            phoneAloneView.findViewById(R.id.i2),
            phoneAloneView.findViewById(R.id.j2)
        )
        AppMethodBeat.o(136260)
        buttons
    }

    /**
     * Each of these setters stores the value and copies it to every adjust element, so the three
     * layouts show the same state whichever scene is on screen.
     */
    var max: Int = 100
        set(i) {
            AppMethodBeat.i(136284)
            field = i
            for (checkerAdjustElement in eleGuides) {
                checkerAdjustElement?.max = i
            }
            AppMethodBeat.o(136284)
        }
    var progress: Int = 0
        set(i) {
            AppMethodBeat.i(136290)
            field = i
            for (checkerAdjustElement in eleGuides) {
                checkerAdjustElement?.progress = i
            }
            AppMethodBeat.o(136290)
        }
    var textTail: CharSequence? = null
        set(value) {
            AppMethodBeat.i(136295)
            field = value
            for (checkerAdjustElement in this.eleGuides) {
                checkerAdjustElement?.textTail = value
            }
            AppMethodBeat.o(136295)
        }
    /**
     * These hold the last inputs to updatePhones, so an identical call returns early. hasGuide
     * also decides whether clicking a phones-alone button goes back to the combined scene.
     */
    private var phoneList: List<MicrophoneItemModel>? = null
    private var selectedModel: String? = null
    private var hasGuide = false
    private var checkedChangeListener: CheckedChangeListener? = null

    private var seekBarChangeListener: SeekBarListener? = null
    private var selectedChangeListener: SelectedChangeListener? = null

    // Switches back to the scene that shows both the guide and the phones
    private val transitionTask: Runnable = object : Runnable {
        override fun run() {
            AppMethodBeat.i(136258);
            // This drops any other queued run of this same task. If a 5000 ms delayed return is
            // pending and the task is posted to run sooner, the delayed one is cancelled.
            removeCallbacks(this);
            TransitionManager.go(guidePhoneScene, ChangeBounds());
            AppMethodBeat.o(136258);
        }
    }

    private val checkedListener: CheckedChangeListener =
        object : CheckedChangeListener {
            // Guards against re-entrant callbacks while all elements are synced
            private var updating = false
            override fun onCheckedChanged(adjustElement: View, isChecked: Boolean) {
                var func: CheckedChangeListener?
                AppMethodBeat.i(136233)
                // The outer listener gets one call per change, and the source it receives is this
                // view, not the element that changed.
                if (!updating) {
                    updating = true
                    this@RecordEffectGuidePhoneElement.setChecked(isChecked)
                    func = checkedChangeListener
                    if (func != null)
                        func.onCheckedChanged(this@RecordEffectGuidePhoneElement, isChecked)
                    updating = false;
                }
                AppMethodBeat.o(136233);
                return
            }
        }
    private val seekListener: SeekBarListener =
        object : SeekBarListener {
            // Guards against re-entrant callbacks while all elements are synced
            private var updating: Boolean = false
            override fun onProgressChanged(adjustElement: View, progress: Int, fromUser: Boolean) {
                var func: SeekBarListener?
                AppMethodBeat.i(136243)
                if (!updating) {
                    updating = true
                    // Going through this view's setter writes the value into all three elements,
                    // including the one that reported it.
                    this@RecordEffectGuidePhoneElement.progress = progress
                    func = seekBarChangeListener
                    if (func != null) {
                        func.onProgressChanged(this@RecordEffectGuidePhoneElement, progress, fromUser)
                    }
                    updating = false
                }
                AppMethodBeat.o(136243)
                return
            }

            override fun onStartTrackingTouch(adjustElement: View) {
                AppMethodBeat.i(136247)
                // Touch start and stop pass straight through with this view as the source. They
                // change no other element, so they need no guard.
                val func: SeekBarListener? = seekBarChangeListener
                if (func != null) {
                    func.onStartTrackingTouch(this@RecordEffectGuidePhoneElement)
                }
                AppMethodBeat.o(136247)
            }

            override fun onStopTrackingTouch(adjustElement: View) {
                AppMethodBeat.i(136251)
                val func: SeekBarListener? = seekBarChangeListener
                if (func != null) {
                    func.onStopTrackingTouch(this@RecordEffectGuidePhoneElement)
                }
                AppMethodBeat.o(136251)
            }
        }
    private val clickListener: View.OnClickListener =
        object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(136238)
                // A phones-alone button returns to the combined scene only when there is a guide.
                // Posting runs transitionTask on a later loop pass, which also cancels any delayed
                // run that is still pending.
                if (rdoPhoneAlone.contains(view)) {
                    if (hasGuide) {
                        this@RecordEffectGuidePhoneElement.post(transitionTask)
                    }
                } else {
                    if (rdoGuidePhone.contains(view)) {
                        // Show the phones alone for a while, then return to the combined scene
                        TransitionManager.go(phoneAloneScene, ChangeBounds())
                        // A second click within 5000 ms queues another delayed run. Whichever run
                        // executes first removes the other.
                        this@RecordEffectGuidePhoneElement.postDelayed(transitionTask, 5000)
                    }
                }
                AppMethodBeat.o(136238);
            }
        }
    private val radioCheckListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            private var updating = false
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                AppMethodBeat.i(136249)
                // Only the newly checked button drives the sync. Uncheck events are ignored,
                // including the ones this listener causes itself.
                if (updating || !isChecked) {
                    AppMethodBeat.o(136249)
                    return
                }
                updating = true
                // Buttons of both sets carry this listener. An index of -1 (button in neither
                // list) becomes 0.
                val indexOf = maxOf(rdoPhoneAlone.indexOf(buttonView), rdoGuidePhone.indexOf(buttonView)).coerceAtLeast(0)
                // For rdoGuidePhone[2], indexOf in rdoPhoneAlone is -1 and indexOf in
                // rdoGuidePhone is 2, so the slot is 2. The loop checks slot 2 in both sets and
                // unchecks the others, and the updating flag turns the nested callbacks into
                // no-ops.
                for (i in 0..3) {
                    rdoPhoneAlone[i].setChecked(indexOf == i)
                    rdoGuidePhone[i].setChecked(indexOf == i)
                }
                // The checked buttons are moved up in their parents' child order.
                rdoPhoneAlone[indexOf].bringToFront()
                rdoGuidePhone[indexOf].bringToFront()
                val selectedChangeListener = this@RecordEffectGuidePhoneElement.selectedChangeListener
                if (selectedChangeListener != null) {
                    // The listener receives the slot index from 0 to 3, not the model string.
                    selectedChangeListener.onSelectedChanged(this@RecordEffectGuidePhoneElement, indexOf)
                }
                updating = false
                AppMethodBeat.o(136249)
            }
        }

    /**
     * Children do not save or restore their own state. Both phone layouts reuse the same button
     * ids, and the container is keyed by view id, so their entries would overwrite each other.
     * Button and element state comes from updatePhones and the setters instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        AppMethodBeat.i(136298)
        dispatchFreezeSelfOnly(container)
        AppMethodBeat.o(136298)
    }

    /**
     * This matches the save step: only this view's own state is restored.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        AppMethodBeat.i(136300)
        dispatchThawSelfOnly(container)
        AppMethodBeat.o(136300)
    }

    /**
     * Returns early when hasGuide, the selection and the list all match the last call. Otherwise
     * the first four models fill the four slots, and the scene is chosen from hasGuide and whether
     * the list has items.
     */
    fun updatePhones(hasGuide: Boolean, allPhone: List<MicrophoneItemModel>?, selected: String?) {
        AppMethodBeat.i(136308)
        if (this.hasGuide == hasGuide && selectedModel == selected && CollectionUtils2.isEqual(phoneList, allPhone)) {
            AppMethodBeat.o(136308)
            return
        }
        this.hasGuide = hasGuide
        phoneList = allPhone
        selectedModel = selected
        // When the list is null, the buttons keep their earlier icons, visibility and check
        // states, and only the scene logic below runs.
        if (allPhone != null) {
            // The slot to check is the first of at most four models whose model equals selected,
            // or 0 if none does. If selected matches only the sixth model, the result is 0.
            val indexOfFirst = allPhone.take(4).indexOfFirst { it.model == selected }.coerceAtLeast(0)
            for (index: Int in 0..3) {
                // An index past the end of the list hides both buttons at that index.
                val concreteMicrophoneItemModel = allPhone.getOrNull(index)
                if (concreteMicrophoneItemModel != null) {
                    // The icon loads asynchronously. When it is ready, it is sized to a 56 dp
                    // square and set as the right drawable of both buttons for the captured slot
                    // index.
                    GlideHelper.withView(this)
                        .load(concreteMicrophoneItemModel.iconUrl)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                AppMethodBeat.i(136261);
                                val dimensionPixelSize: Int = ResourceUtils.dp(56);
                                resource.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                                rdoPhoneAlone[index].setCompoundDrawables(null, null, resource, null);
                                rdoGuidePhone[index].setCompoundDrawables(null, null, resource, null);
                                AppMethodBeat.o(136261);
                            }
                        })
                    rdoPhoneAlone[index].visibility = View.VISIBLE
                    rdoGuidePhone[index].visibility = View.VISIBLE
                    // Checking a button that was unchecked runs radioCheckListener. That listener
                    // syncs both sets and can call the selection listener while this method is
                    // still running.
                    rdoPhoneAlone[index].setChecked(indexOfFirst == index)
                    rdoGuidePhone[index].setChecked(indexOfFirst == index)
                } else {
                    rdoPhoneAlone[index].visibility = View.INVISIBLE
                    rdoGuidePhone[index].visibility = View.INVISIBLE
                }
            }
            rdoGuidePhone[indexOfFirst].bringToFront()
        }
        // This cancels a pending timed return, so the scene chosen below is not replaced later by
        // transitionTask.
        removeCallbacks(transitionTask)
        // Guide plus phones gives the combined scene, and guide alone or phones alone each gives
        // its own scene. With neither, the current scene stays.
        if (hasGuide && !ListUtils.isEmpty(allPhone)) {
            TransitionManager.go(guidePhoneScene, ChangeBounds())
        } else if (hasGuide) {
            TransitionManager.go(guideLayoutScene, ChangeBounds())
        } else if (!ListUtils.isEmpty(allPhone)) {
            TransitionManager.go(phoneAloneScene, ChangeBounds())
        }
        AppMethodBeat.o(136308);
    }

    /**
     * The layouts are inflated without attaching them. Outside edit mode nothing is added here, so
     * the view stays empty until a scene is entered, as updatePhones does. In edit mode all three
     * are added so the preview shows them.
     */
    init {
        AppMethodBeat.i(136311)
        this.orientation = VERTICAL
        this.inflater = LayoutInflater.from(context)
        this.guideLayout = this.inflater.inflate(R.layout.P, this, false)
        this.phoneAloneView = this.inflater.inflate(R.layout.R, this, false)
        this.guidePhoneView = this.inflater.inflate(R.layout.Q, this, false)
        this.guideLayoutScene = Scene(this, this.guideLayout)
        this.phoneAloneScene = Scene(this, this.phoneAloneView)
        this.guidePhoneScene = Scene(this, this.guidePhoneView)
        if (isInEditMode()) {
            this.addView(this.guideLayout)
            this.addView(this.phoneAloneView)
            this.addView(this.guidePhoneView)
        }
        // This is the first access to the lazy lookups, which is why it comes after inflation.
        for (checkerAdjustElement in this.eleGuides) {
            checkerAdjustElement?.setOnCheckedChangeListener(this.checkedListener)
            checkerAdjustElement?.setOnSeekBarChangeListener(this.seekListener)
        }
        // Both sets report check changes. Both sets also report clicks, which drive
        // the scene switches.
        for (radioButton in this.rdoPhoneAlone) {
            radioButton.setOnClickListener(this.clickListener)
            radioButton.setOnCheckedChangeListener(this.radioCheckListener)
        }
        for (radioButton2 in this.rdoGuidePhone) {
            radioButton2.setOnClickListener(this.clickListener)
            radioButton2.setOnCheckedChangeListener(this.radioCheckListener)
        }
        // Assigning through the max and progress setters pushes the XML values, or the defaults
        // 100 and 0, into every element.
        var typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RecordEffectGuidePhoneElement, defStyleAttr, 0)
        this.max = typedArray.getInt(R.styleable.RecordEffectGuidePhoneElement_max, 100)
        this.progress = typedArray.getInt(R.styleable.RecordEffectGuidePhoneElement_progress, 0)
        typedArray.recycle()
        AppMethodBeat.o(136311)
    }

    /**
     * Every element gets the same state. Any callback an element raises from this reaches
     * checkedListener, which applies it to all elements and informs the outer listener.
     */
    fun setChecked(checked: Boolean) {
        AppMethodBeat.i(136278)
        for (checkerAdjustElement in this.eleGuides) {
            checkerAdjustElement?.setChecked(checked)
        }
        AppMethodBeat.o(136278)
        return
    }

    /**
     * This replaces any earlier listener, and passing null stops the forwarding.
     */
    fun setOnCheckedChangeListener(listener: CheckedChangeListener?) {
        this.checkedChangeListener = listener
    }

    fun setOnSeekBarChangeListener(listener: SeekBarListener?) {
        this.seekBarChangeListener = listener
    }

    fun setOnSelectedChangeListener(listener: SelectedChangeListener?) {
        this.selectedChangeListener = listener
    }

    /**
     * selected is the slot index from 0 to 3, the same in both button sets.
     */
    interface SelectedChangeListener {
        fun onSelectedChanged(ele: View, selected: Int)
    }
}
