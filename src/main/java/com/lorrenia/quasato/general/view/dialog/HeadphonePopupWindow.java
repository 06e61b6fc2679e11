/*
 * Shows a small anchored popup with an ear-back checkbox and a feedback button, passing their
 * events to optional listeners. The constructor inflates the layout, binds the two views and sets
 * the checkbox from the stored recording setting. The popup never writes that setting back; it
 * only reports changes through CheckedListener. The checkbox is set during construction, before
 * any listener can be attached, so that first change is not reported. Each listener call is
 * skipped while its listener is null.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.AnchoredPopupWindow;
import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;

public class HeadphonePopupWindow extends AnchoredPopupWindow {

    @BindView(R.id.cb_earback)
    CheckBox cbEarBack;
    @BindView(R.id.imb_feed_back)
    ImageView mImbFeedBack;


    private CheckedListener checkedListener;

    private ClickListener clickListener;

    public HeadphonePopupWindow(Context context) {
        super(context);
        AppMethodBeat.i(82333);

        View v = LayoutInflater.from(context).inflate(R.layout.popup_headphone, null);
        setContentView(v);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The background is a fully transparent color drawable, so only the layout's own drawing
        // shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        // Binding must come after inflation and before the next line, because cbEarBack stays null
        // until it is bound.
        ButterKnife.bind(this, v);

        cbEarBack.setChecked(RecordParamsStore.getInstance().isNeedEarback());
        AppMethodBeat.o(82333);
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show(View anchor) {
        AppMethodBeat.i(82337);
        // Placement relative to the anchor is left to AnchoredPopupWindow.showAnchored.
        showAnchored(anchor, 0, 2);
        AppMethodBeat.o(82337);
    }

    @OnClick({R.id.imb_feed_back})
    public void onClick(View view) {
        AppMethodBeat.i(82325);
        if (clickListener != null) {
            clickListener.onFeedBackClick();
        }
        AppMethodBeat.o(82325);
    }

    @OnCheckedChanged(R.id.cb_earback)
    void onEarbackChecked(boolean checked) {
        AppMethodBeat.i(82328);
        if (checkedListener != null) {
            checkedListener.onChecked(checked);
        }
        AppMethodBeat.o(82328);
    }

    public interface CheckedListener {
        void onChecked(boolean isChecked);
    }

    public interface ClickListener {
        void onFeedBackClick();
    }
}
