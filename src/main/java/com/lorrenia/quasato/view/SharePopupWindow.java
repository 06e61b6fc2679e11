/*
 * Builds a full-width share panel of eight image buttons that all report to one caller-supplied
 * click listener, which must tell them apart by view id. The window takes focus and sits on a
 * translucent dark background. It closes when a touch is released above the panel's inner content.
 */
package com.lorrenia.quasato.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SharePopupWindow extends PopupWindow {

    private View contentView;
    private ImageView shareButton1;
    private ImageView shareButton2;
    private ImageView shareButton3;
    private ImageView shareButton4;
    private ImageView shareButton5;
    private ImageView shareButton6;
    private ImageView shareButton7;
    private ImageView shareButton8;

    /**
     * The Activity's inflater builds the layout. The content is inflated without a parent, so
     * layout params on the XML root are not applied.
     */
    public SharePopupWindow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        AppMethodBeat.i(60160);

        LayoutInflater inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.app_o0, null);

        this.shareButton1 = contentView.findViewById(R.id.ah_);
        this.shareButton2 = contentView.findViewById(R.id.dxo);
        this.shareButton3 = contentView.findViewById(R.id.du_);
        this.shareButton4 = contentView.findViewById(R.id.dlp);
        this.shareButton5 = contentView.findViewById(R.id.dzc);
        this.shareButton6 = contentView.findViewById(R.id.dfe);
        this.shareButton7 = contentView.findViewById(R.id.dlh);
        this.shareButton8 = contentView.findViewById(R.id.dm0);

        // One listener serves all eight buttons; no button is handled inside this class.
        this.shareButton1.setOnClickListener(onClickListener);
        this.shareButton2.setOnClickListener(onClickListener);
        this.shareButton3.setOnClickListener(onClickListener);
        this.shareButton4.setOnClickListener(onClickListener);
        this.shareButton5.setOnClickListener(onClickListener);
        this.shareButton6.setOnClickListener(onClickListener);
        this.shareButton7.setOnClickListener(onClickListener);
        this.shareButton8.setOnClickListener(onClickListener);

        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体的半透明黑色背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        //触摸点在面板上方抬起时销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppMethodBeat.i(60153);
                // The top edge of the inner panel, in content-view coordinates, marks the dismiss
                // boundary; it is read on every event, so it follows layout changes.
                int height = contentView.findViewById(R.id.cao).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with the panel top at 300 px, lifting at y 120 dismisses the
                    // window, while lifting at y 450 keeps it open.
                    if (y < height) {
                        dismiss();
                    }
                }
                AppMethodBeat.o(60153);
                // Always consumes the touch, so down and move events are taken too and the later
                // up event reaches this listener.
                return true;
            }
        });
        AppMethodBeat.o(60160);
    }
}
