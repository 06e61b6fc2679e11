/*
 * Hosts a horizontal list of EQ presets supplied by EQEffectsAdapter and passes each selection on
 * to an optional outside EqSelectListener, while keeping its own record of the chosen type and
 * whether it is EQ_CUSTOM. It can also show a one-time guide popup anchored on the EQ_POP item.
 * RecordParamsStore decides whether that guide is still due. Showing the popup clears the flag,
 * and the popup closes itself after three seconds.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;

public class EQEffectsTrayView extends RelativeLayout {

    private RecyclerView effectsList;
    private EQEffectsAdapter adapter;
    private SecondaryPopupWindow guidePopup;
    private TextView titleView;
    private boolean compact = false;
    private boolean customSelected;

    private String selectedEQType = "EQ_NONE";
    private EqSelectListener eqSelectListener;


    /**
     * compact is set before initViews because initViews reads it to pick the layout; the attribute
     * constructor leaves it false and so gets the full layout.
     */
    public EQEffectsTrayView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        initViews();
    }

    public EQEffectsTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(compact ? R.layout.tray_eq_less : R.layout.tray_eq, this);
        titleView = findViewById(R.id.tray_title);
        effectsList = findViewById(R.id.eq_effects_list);

        titleView.setVisibility(GONE);

        effectsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new EQEffectsAdapter(getContext());
        // The adapter's callback is wrapped to track selection locally. customSelected is updated
        // before the outside listener runs, but selectedEQType only after, so inside that callback
        // isSelectedType still answers for the previous type.
        adapter.setOnEQSelectListener(new EqSelectListener() {
            @Override
            public void onEQSelect(String eqType, boolean isDefault) {
                customSelected = "EQ_CUSTOM".equals(eqType);
                if (eqSelectListener != null) {
                    eqSelectListener.onEQSelect(eqType, isDefault);
                }

                selectedEQType = eqType;
            }
        });
        effectsList.setAdapter(adapter);

    }

    /**
     * type must not be null, since equals is called on it; before any selection the stored type is
     * EQ_NONE.
     */
    public boolean isSelectedType(String type){
        return type.equals(selectedEQType);
    }

    private void dismissGuide() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }


    /**
     * Returns null when the adapter has no EQ_POP entry; otherwise the list child at the adapter's
     * index is used.
     */
    public View getGuideEffectItemView() {
        int index = adapter.getIndexOfEffect("EQ_POP");
        View targetView = null;
        if (index >= 0) {
            targetView = effectsList.getChildAt(index);
        }
        return targetView;
    }

    public String getSelectedEQType() {
        return adapter.getSelectedEQType();
    }

    /**
     * The popup is created once and reused, and it is shown only when the anchor view exists and
     * guideEnabled is true.
     */
    public void showGuide() {
        if (guidePopup == null) {
            guidePopup = new SecondaryPopupWindow(getContext());
        }
        View targetView = getGuideEffectItemView();
        if (targetView != null && guideEnabled) {
            guidePopup.showAt(targetView);
            RecordParamsStore.getInstance().setFirstShowEqEffectGuide(false);
            postDelayed(() -> dismissGuide(), 3000);
        }
    }

    public boolean guideEnabled = true;

    /**
     * Does nothing once the store says the guide has been shown; otherwise showGuide runs from the
     * view's message queue 100 ms later.
     */
    public void scheduleGuide() {
        if (RecordParamsStore.getInstance().isFirstShowEqEffectGuide()) {
            postDelayed(this::showGuide, 100);
        }
    }


    public void setInvalidEQList(String podGain) {
        if (adapter !=null) {
            adapter.updateInvalidEQList(podGain);
        }
    }

    public void setOnEQSelectListener(EqSelectListener listener) {
        eqSelectListener = listener;
    }

    /**
     * Both setters hand the type to the adapter and differ only in the boolean flag passed with
     * it.
     */
    public void setSelectedEQType(String type) {
        adapter.setSelectedEQType(type,false);
    }
    public void setSelectedEQTypeDefault(String type) {
        adapter.setSelectedEQType(type,true);
    }

}
