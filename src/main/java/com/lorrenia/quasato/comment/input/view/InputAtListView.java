/*
 * Declares a RelativeLayout acting as an MVP view and click listener. Butter Knife injects a
 * TypeRecyclerView from id d_2. The click handler, listener interface and setter have empty
 * bodies.
 */
package com.lorrenia.quasato.comment.input.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.mvp.MvpView;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class InputAtListView extends RelativeLayout implements MvpView, View.OnClickListener {

    protected InputAtListView() {
        super(null);
    }

    @BindView(R.id.d_2)
    TypeRecyclerView mTrvAtlist;

    @Override
    public void onClick(View view) {

    }

    public interface InputEventListener {
    }

    public void setInputEventListener(InputEventListener inputEventListener) {
    }

}
