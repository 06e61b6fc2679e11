/*
 * Ten-band custom equalizer panel. Each band row reports changes to one listener, which mirrors
 * the value into eqParams, pushes all ten gains to EqualizerManager while enabled, and forwards
 * them to paramsChangeListener. When a drag finishes, the custom EQ name is saved to
 * RecordParamsStore. applyPreset writes preset gains into both the rows and eqParams. The done
 * button is forwarded to a caller-set click listener.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audio.EqualizerManager;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;

import java.util.ArrayList;

public class CustomEQEffectTrayView extends RelativeLayout {
    private TextView doneButton;
    private TextView titleView;
    private EqParamListener paramsChangeListener;
    private View.OnClickListener doneClickListener;

    private ArrayList<CustomEQItemView> eqItemViews = new ArrayList<>(10);
    /**
     * Indexed by band id 0 to 9. Values stay zero until a preset is applied or a band reports a
     * change.
     */
    private float[] eqParams = new float[10];


    public CustomEQEffectTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.cus_effect_tray_layout, this);
        titleView = findViewById(R.id.tv_eq_title);
        doneButton = findViewById(R.id.tv_done);

        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_0));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_1));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_2));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_3));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_4));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_5));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_6));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_7));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_8));
        eqItemViews.add((CustomEQItemView) findViewById(R.id.eq_item_9));

        doneButton.setOnClickListener(v -> onDoneClicked(v));

        // default_eq_names must have at least ten entries, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] freqLabels = ResourceUtils.getStringArray(R.array.default_eq_names);
        for (int i = 0; i < 10; i++) {
            eqItemViews.get(i).setItemInfo(i, freqLabels[i]);
            // eqItemChangeListener is a field initializer, so it is already assigned when the
            // constructor body calls initViews.
            eqItemViews.get(i).setEQItemListener(eqItemChangeListener);
        }

        EqualizerManager.getInstance().loadCustomEq();

        // Eat all click events
        setOnClickListener(v -> {});
    }

    private void onDoneClicked(View v) {
        if (doneClickListener != null) {
            doneClickListener.onClick(v);
        }
    }

    private CustomEQItemView.EQItemListener eqItemChangeListener = new CustomEQItemView.EQItemListener() {
        @Override
        public void onParamChanged(boolean enabled, int eqId, float param) {
            // eqId indexes the ten-slot array directly, so ids outside 0 to 9 throw.
            eqParams[eqId] = param;
            if (enabled) {
                // The whole array is sent on every change. While disabled, only the local copy is
                // updated.
                EqualizerManager.getInstance().setCustomGains(eqParams);
            }

            if (paramsChangeListener != null) {
                paramsChangeListener.onEqEnabledChanged(enabled, eqParams);
            }
        }

        @Override
        public void onParamChangeFinished(int eqId, float param) {
            if (paramsChangeListener != null) {
                paramsChangeListener.onEqBandChanged(eqId, eqParams);
            }
            // Persists only when a change finishes, not on every intermediate value.
            RecordParamsStore.getInstance().setCustomEqParams(EqualizerManager.getInstance().getCustomEqName());
        }
    };

    public void applyPreset(String presetPath) {
        // The preset array must hold at least ten gains. Row views and eqParams are updated
        // together so the next band change sends matching values.
        float[] preset = EqualizerManager.getInstance().getPresetGains(presetPath);
        for (int i = 0; i < 10; i++) {
            eqItemViews.get(i).setParam(preset[i]);
            eqParams[i] = preset[i];
        }
    }

    public void setDoneBtnClickListener(View.OnClickListener listener) {
        this.doneClickListener = listener;
    }

    public void setOnCustomEQParamsChangeListener(EqParamListener listener) {
        this.paramsChangeListener = listener;
    }

    public void setTitle(String title) {
        // The given title is passed through getPresetName before it is shown.
        titleView.setText(EqualizerManager.getInstance().getPresetName(title));
    }
}
