/*
 * Dialog declaring six ButterKnife-annotated view fields that stay null until
 * LockSwitchDialog_ViewBinding sets them.
 */
package com.lorrenia.quasato.locker.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.horadrim.android.sargam.R;

public class LockSwitchDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private so the binding class in this package can assign them directly.
     */
    @BindView(R.id.aym)
    ImageView ivClose;
    @BindView(R.id.b2o)
    ImageView ivIcon;
    @BindView(R.id.dcr)
    TextView tvContent;
    @BindView(R.id.di9)
    TextView tvHint;
    @BindView(R.id.dvg)
    TextView tvSure;
    @BindView(R.id.dwn)
    TextView tvTitle;

    protected LockSwitchDialog() {
        super(null);
    }

    @Override
    public void onClick(View v) {
    }
}
