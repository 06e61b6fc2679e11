/*
 * Holds the title and recharge-button text views of one recharge list row, binding both from the
 * item view during construction so they are ready before an adapter fills them.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RechargeListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.e76)
    public TextView mTxtTitle;

    @BindView(R.id.e1a)
    public TextView mBtnRecharge;

    public RechargeListHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(60058);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(60058);
    }
}
