/*
 * Connects BuildAlbumFragment's annotated fields and click handlers to views in an inflated
 * layout, and undoes that on unbind. The constructor finds each required view by id, casts it into
 * the target's field, and attaches debouncing click listeners that call clickBack and clickRight.
 * The back and right views are kept so unbind can detach their listeners. unbind nulls the
 * target's view fields and may be called only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BuildAlbumFragment_ViewBinding implements Unbinder {

	private View backView;
	private View rightView;
	private BuildAlbumFragment target;

    @UiThread
    public BuildAlbumFragment_ViewBinding(final BuildAlbumFragment target, View source) {
        this.target = target;
        int backId = R.id.L;
        // findRequiredView fails if the id is absent, and the description string names both the
        // field and the method in that error.
        View backParent = Utils.findRequiredView(source, backId, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward = Utils.castView(backParent, backId, "field 'mImgBackward'", ImageView.class);
        backView = backParent;
        // Debouncing stops a rapid second tap from firing clickBack again, for example finishing
        // the fragment twice.
        backParent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack(v);
            }
        });
        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mImgSearch'", ImageView.class);
        int rightId = R.id.Bd;
        View rightParent = Utils.findRequiredView(source, rightId, "field 'mTxtRight' and method 'clickRight'");
        target.mTxtRight = Utils.castView(rightParent, rightId, "field 'mTxtRight'", TextView.class);
        rightView = rightParent;
        rightParent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRight(v);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mTxtTitle'", TextView.class);
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final BuildAlbumFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtRight = null;
        target.mTxtTitle = null;
        target.mRccList = null;
        // Listeners are removed because each one holds a reference to the fragment through target.
        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
