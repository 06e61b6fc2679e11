/*
 * Lists a level's privileges as rows inside a LinearLayout. The constructor inflates the container
 * layout and binds mPrivilegesView through ButterKnife. showPrivileges then drops any old rows and
 * inflates one row per privilege, filled with its content, expearned and limittoday text in a
 * single color.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.LiveLevelBean;

public class BroadcasterLevelPrivilegesView extends RelativeLayout {
    /**
     * The field is package-private so the ButterKnife binding class can assign it, which happens
     * in bindViews.
     */
    @BindView(R.id.g7)
    LinearLayout mPrivilegesView;

    public BroadcasterLevelPrivilegesView(Context context) {
        this(context, null);
    }

    public BroadcasterLevelPrivilegesView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BroadcasterLevelPrivilegesView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        AppMethodBeat.i(129897);
        init();
        AppMethodBeat.o(129897);
    }

    private void init() {
        AppMethodBeat.i(129900);
        inflateLayout();
        bindViews();
        AppMethodBeat.o(129900);
    }

    /**
     * This is called from the constructor through init, so an override runs before the subclass's
     * fields are initialized.
     */
    protected int getLayoutResId() {
        return R.layout.live_h0_broadcaster_level_privileges_view;
    }

    private void inflateLayout() {
        AppMethodBeat.i(129903);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(129903);
    }

    protected void bindViews() {
        AppMethodBeat.i(129907);
        // The view acts as both the binding target and the root used to look up R.id.g7.
        ButterKnife.bind(this, this);
        AppMethodBeat.o(129907);
    }

    public void showPrivileges(LiveLevelBean liveLevelBean) {
        AppMethodBeat.i(129913);
        LinearLayout linearLayout = this.mPrivilegesView;
        // Old rows are cleared first, so each call replaces the list. A null bean, null data or an
        // empty privileges list leaves the container empty.
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            this.mPrivilegesView.removeAllViews();
        }
        if (liveLevelBean != null && liveLevelBean.data != null && liveLevelBean.data.privileges != null && !liveLevelBean.data.privileges.isEmpty()) {
            for (LiveLevelBean.LevelPrivileges levelPrivileges : liveLevelBean.data.privileges) {
                // Each row is inflated without a parent, so its root layout_width and
                // layout_height from XML are ignored. addView then gives the row default
                // LinearLayout parameters.
                View rowView = LayoutInflater.from(getContext()).inflate(R.layout.live_c1_broadcaster_level_privileges_view, null, false);
                TextView contentText = (TextView) rowView.findViewById(R.id.rb);
                TextView earnedText = (TextView) rowView.findViewById(R.id.Gb);
                TextView limitText = (TextView) rowView.findViewById(R.id.Ob);
                contentText.setText(levelPrivileges.content);
                earnedText.setText(levelPrivileges.expearned);
                limitText.setText(levelPrivileges.limittoday);
                contentText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // All three columns of every row use the same color resource.
                int textColorRes = R.color.I;
                contentText.setTextColor(ResourceUtils.getColor(textColorRes));
                earnedText.setTextColor(ResourceUtils.getColor(textColorRes));
                limitText.setTextColor(ResourceUtils.getColor(textColorRes));
                this.mPrivilegesView.addView(rowView);
            }
            // requestLayout is called once after all rows are added, and only when at least one
            // row was built.
            this.mPrivilegesView.requestLayout();
        }
        AppMethodBeat.o(129913);
    }
}
