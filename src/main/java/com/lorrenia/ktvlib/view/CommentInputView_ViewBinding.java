/*
 * Binds CommentInputView's annotated fields and its container click using ButterKnife. The
 * constructor looks up each required view by id in the source view, casts it and assigns it
 * straight into the target's package-visible fields. It also wires the container through a
 * debouncing listener to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.lorrenia.ktvlib.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.online.view.CommentAnnouncementView;

public class CommentInputView_ViewBinding implements Unbinder {
    private CommentInputView target;

    /**
     * Kept so that unbind can detach the click listener from the container.
     */
    private View containerView;

    @UiThread
    public CommentInputView_ViewBinding(CommentInputView target) {
        // Uses the target itself as the root for every view lookup.
        this(target, target);
    }

    @UiThread
    public CommentInputView_ViewBinding(final CommentInputView target, View source) {
        this.target = target;

        target.mDanmuBox = Utils.findRequiredViewAsType(source, R.id.danmu_box, "field 'mDanmuBox'", CheckBox.class);
        target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
        // The container backs both a field and a click method, so the error text names both.
        View view = Utils.findRequiredView(source, R.id.container, "field 'mContainer' and method 'onViewClicked'");
        target.mContainer = Utils.castView(view, R.id.container, "field 'mContainer'", FrameLayout.class);
        containerView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // sends only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGiftImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'mGiftImage'", ImageView.class);
        target.sendAnnouncementView = Utils.findRequiredViewAsType(source, R.id.send_announcement_view, "field 'sendAnnouncementView'", CommentAnnouncementView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentInputView target = this.target;
        // A second unbind, or one after bindings were cleared, throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDanmuBox = null;
        target.mTextHint = null;
        target.mEditText = null;
        target.mContainer = null;
        target.mGiftImage = null;
        target.sendAnnouncementView = null;

        containerView.setOnClickListener(null);
        containerView = null;

    }
}
