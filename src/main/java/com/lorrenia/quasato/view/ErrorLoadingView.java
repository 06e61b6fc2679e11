/*
 * Error placeholder that inflates its own layout on construction and binds an image, a title,
 * content text and a refresh row, which callers reach through the getters. A click listener for
 * refreshing is attached only to the refresh row.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ErrorLoadingView extends FrameLayout {
    @BindView(R.id.b8n)
    ImageView starIv;
    @BindView(R.id.dli)
    TextView titleTv;
    @BindView(R.id.dlj)
    TextView contentTv;
    @BindView(R.id.boe)
    LinearLayout refreshLay;


    /**
     * The getters return the bound views so callers can set the image and texts directly.
     */
    public ImageView getStarIv() {
        return starIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    public LinearLayout getRefreshLay() {
        return refreshLay;
    }

    public ErrorLoadingView(Context context, AttributeSet attrs) {
        // Delegates with default style attribute 0.
        this(context, attrs, 0);
    }

    public ErrorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(60191);
        initView();
        AppMethodBeat.o(60191);
    }

    private void initView() {
        AppMethodBeat.i(60193);
        // With attachToRoot true, the inflated children are added to this FrameLayout; this has to
        // happen before binding so the ids can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.ahw, this, true);
        // Fills the four annotated fields from the children just inflated.
        ButterKnife.bind(this);
        AppMethodBeat.o(60193);
    }

    public void setOnRefreshClickListener(View.OnClickListener listener) {
        AppMethodBeat.i(60198);
        // Replaces any listener previously set on the refresh row; passing null removes it.
        refreshLay.setOnClickListener(listener);
        AppMethodBeat.o(60198);
    }

}
