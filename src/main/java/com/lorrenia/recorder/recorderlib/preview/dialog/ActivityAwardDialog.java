/*
 * Shows a dialog whose title, message, two optional icons and one action button all come from a
 * Builder. Builder.create(Activity) hands the builder to the private constructor, which inflates
 * the layout and keeps a reference to it. onCreate later copies the builder's fields into the
 * views and makes the dialog their click listener. Because the fields are read in onCreate,
 * builder setters called after create but before the first show still take effect.
 */
package com.lorrenia.recorder.recorderlib.preview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.util.Pair;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.R;

/**
 * 活动领奖弹窗
 *
 */
public class ActivityAwardDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Shared with the Builder that created this dialog, not copied; onCreate and onClick read its
     * fields at the moment they run.
     */
    private final Builder mBuilder;


    @Override
    public void onClick(View v) {
        AppMethodBeat.i(134396);
        int i = v.getId();
        // View j cancels the dialog. View l, which onCreate fills with the button text, calls the
        // builder's listener with which = 0 and leaves the dialog open unless that listener closes
        // it.
        if (i == R.id.j) {
            cancel();
        } else if (i == R.id.l) {
            DialogInterface.OnClickListener listener = mBuilder.button.second;
            // The listener is null when setButton was never called or was given null, and the
            // click then does nothing.
            if (listener != null) {
                listener.onClick(this, 0);
            }
        }

        AppMethodBeat.o(134396);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(134393);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A ColorDrawable of color 0 is fully transparent, so only the layout's own drawing
            // shows around the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Each lookup is null-checked, so a layout without one of these ids is tolerated and that
        // part is skipped.
        View view = findViewById(R.id.j);
        if (view != null) {
            view.setOnClickListener(this);
        }
        TextView title = findViewById(R.id.i3);
        if (title != null) {
            title.setText(mBuilder.title);
        }

        TextView btn = findViewById(R.id.l);
        if (btn != null) {
            btn.setText(mBuilder.button.first);
            btn.setOnClickListener(this);
        }

        ImageView leftIcon = findViewById(R.id.Q0);
        // Icons are applied only when the builder holds one; otherwise the ImageView keeps
        // whatever it already shows.
        if (leftIcon != null && mBuilder.leftIcon != null) {
            leftIcon.setImageDrawable(mBuilder.leftIcon);
        }

        ImageView rightIcon = findViewById(R.id.z0);

        if (rightIcon != null && mBuilder.rightIcon != null) {
            rightIcon.setImageDrawable(mBuilder.rightIcon);
        }

        TextView message = findViewById(R.id.u3);
        if (message != null) {
            message.setText(mBuilder.message);
        }

        AppMethodBeat.o(134393);
    }

    private ActivityAwardDialog(Context context, Builder builder) {
        super(context);
        AppMethodBeat.i(134391);
        // Inflating here, before onCreate, is what lets onCreate find the views by id.
        setContentView(R.layout.record3_activity_award_dialog);
        this.mBuilder = builder;
        AppMethodBeat.o(134391);
    }

    public static final class Builder {
        private String message;
        private String title;
        private Drawable leftIcon;
        private Drawable rightIcon;
        private Pair<String, DialogInterface.OnClickListener> button;

        public Builder() {
            AppMethodBeat.i(134398);
            // With these defaults, a builder used without setters gives empty title, message and
            // button text and a null listener.
            title = "";
            message = "";
            button = new Pair<>("", null);
            AppMethodBeat.o(134398);
        }

        public Builder setButton(String btn, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(134402);
            button = new Pair<>(btn, listener);
            AppMethodBeat.o(134402);
            return this;
        }

        /**
         * Only constructs the dialog; the caller must still show it.
         */
        public ActivityAwardDialog create(Activity activity) {

            AppMethodBeat.i(134406);
            ActivityAwardDialog activityAwardDialog = new ActivityAwardDialog(activity, this);
            AppMethodBeat.o(134406);
            return activityAwardDialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRightIcon(Drawable icon) {
            this.rightIcon = icon;
            return this;
        }

        public Builder setLeftIcon(Drawable icon) {
            this.leftIcon = icon;
            return this;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }
    }
}
