/*
 * Horizontal tray that shows audio effects through AudioEffectAdpter inside a RecyclerView with a
 * title. The compact flag chooses the inflated layout. Selections reach the outer listener through
 * a relay installed once in initView. Selection can be set from RecordParamsStore names resolved
 * by AudioEffectManager, falling back to the default effect. A tip popup over the CUSTOM item is
 * shown once, driven by a first-show flag in RecordParamsStore.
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

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.general.view.AudioEffectCallback;

public class AudioEffectsTrayView extends RelativeLayout {
    public RecyclerView recyclerView;
    public TextView titleView;

    private AudioEffectCallback effectSelectListener;
    /**
     * Must be set before initView runs, because it decides the layout. The XML constructor leaves
     * it false.
     */
    private boolean compact = false;

    public boolean customTipEnabled = true;    // Whether the custom tip will show or not

    private AudioEffectAdpter effectAdapter;
    private PrimaryPopupWindow tipPopup;

    public AudioEffectsTrayView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        initView();
    }

    public AudioEffectsTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        // inflate views
        LayoutInflater.from(getContext()).inflate(compact ? R.layout.spc_effect_tray_layout : R.layout.effect_tray_layout, this);
        titleView = findViewById(R.id.tv_tray_title);
        recyclerView = findViewById(R.id.rv_effects);

        titleView.setText(getContext().getString(R.string.effect_tray_title));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        effectAdapter = new AudioEffectAdpter(getContext());
        // The relay reads effectSelectListener when the event fires, so setOnSelectListener can be
        // called at any time after construction. A null listener drops the event.
        effectAdapter.setOnSelectListener(new AudioEffectCallback() {
            @Override
            public void onAudioEffectSelected(AudioEffects audioEffect, int selectIndex) {
                if (effectSelectListener != null) {
                    effectSelectListener.onAudioEffectSelected(audioEffect, selectIndex);
                }
            }
        });

        recyclerView.setAdapter(effectAdapter);
    }

    /**
     * Only reached through the delayed dismiss posted by showCustomEffectTip, after tipPopup has
     * been assigned.
     */
    private void dismissTip() {
        if (tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    public void syncSelectionWithRecorder() {
        // Resolves both the stored default name and the current name. getEffectIndexOrDefault then
        // picks the index to select, with defE as the fallback.
        AudioEffects defE = AudioEffectManager.getInstance().getEffectByName2(RecordParamsStore.getInstance ().getDefaultEffect());
        AudioEffects currentE = AudioEffectManager.getInstance().getEffectByName2(RecordParamsStore.getInstance().getAudioEffect());
        setSelectIndex(AudioEffectManager.getInstance().getEffectIndexOrDefault(currentE, defE));
    }

    public void showCustomEffectTip() {
        // A new popup is created on every call, even when the method returns early below.
        tipPopup = new PrimaryPopupWindow(getContext());

        View customEffectView = getCustomEffectItemView();
        if (customEffectView == null || !customTipEnabled) {
            return;
        }

        // The first-show flag is cleared only after the popup is shown. If the CUSTOM view is
        // missing or tips are disabled, the flag stays set and a later showTipIfNeeded tries
        // again.
        tipPopup.showAt(customEffectView);

        // Custom tip will not show from now on
        RecordParamsStore.getInstance().setFirstShowCustomEffectGuide(false);

        // Automatically hide after 3 seconds
        postDelayed(() -> dismissTip(), 3000);
    }

    public void showTipIfNeeded() {
        if (RecordParamsStore.getInstance().isFirstShowCustomEffectGuide()) {
            // The tip is looked up and shown 500 ms later, not during this call.
            postDelayed(this::showCustomEffectTip, 500);
        }
    }

    public View getCustomEffectItemView() {
        // getChildAt is given the adapter index of CUSTOM. The result is null when CUSTOM is not
        // in the list or no child exists at that position.
        int index = effectAdapter.getIndexOfEffect(AudioEffects.CUSTOM);
        View resultView = null;
        if (index >= 0) {
            resultView = recyclerView.getChildAt(index);
        }
        return resultView;
    }

    public int getSelectIndex() {
        return effectAdapter.getSelectedIndex();
    }

    public void updateInvalidEffects(String invalidEffects) {
        effectAdapter.updateInvalidAudioEffectList(invalidEffects);
    }

    public void setIsHaveEffectForbidden(boolean isHaveEffectForbidden) {
        effectAdapter.setIsHaveEffectForbidden(isHaveEffectForbidden);
    }

    public void setOnSelectListener(AudioEffectCallback callback) {
        effectSelectListener = callback;
    }

    public void setSelectIndex(int index) {
        effectAdapter.setSelectedIndex(index);
    }

    /**
     * Same resolution as syncSelectionWithRecorder, but for a caller-supplied name. Unknown names
     * fall back to the stored default.
     */
    public void setSelectedByEffectName(String eName) {
        AudioEffects defE = AudioEffectManager.getInstance().getEffectByName2(RecordParamsStore.getInstance().getDefaultEffect());
        AudioEffects selectedE = AudioEffectManager.getInstance().getEffectByName2(eName);
        setSelectIndex(AudioEffectManager.getInstance().getEffectIndexOrDefault(selectedE, defE));
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setTrayTitle(String titleString) {
        titleView.setText(titleString);
    }

    /**
     * Affects only row views created after this call, since the adapter does not redraw.
     */
    public void setViewLocation(int mViewLocation) {
        effectAdapter.setViewLocation(mViewLocation);
    }
}
