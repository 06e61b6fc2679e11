/*
 * Loads the broadcaster's privilege icon from a LiveLevelTaskBean into a circular image view. The
 * constructors inflate the layout and bind the view first. After that, each setData call with a
 * complete bean starts a new image load.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.LiveLevelTaskBean;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;

public class BrocasterLevelTaskHeaderView extends RelativeLayout {
    @BindView(R2.id.circle_image)
    CircleImageWithCertified mCircleImage;

    public BrocasterLevelTaskHeaderView(Context context) {
        this(context, null);
    }

    public BrocasterLevelTaskHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrocasterLevelTaskHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(129951);
        init();
        AppMethodBeat.o(129951);
    }

    /**
     * Inflation precedes binding because the circle image is looked up among the inflated
     * children.
     */
    private void init() {
        AppMethodBeat.i(129954);
        inflateLayout();
        bindViews();
        AppMethodBeat.o(129954);
    }

    private void inflateLayout() {
        AppMethodBeat.i(129956);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(129956);
    }

    protected void bindViews() {
        AppMethodBeat.i(129960);
        ButterKnife.bind(this, this);
        AppMethodBeat.o(129960);
    }

    protected int getLayoutResId() {
        return R.layout.layout_broadcaster_level_task_header;
    }

    public void setData(LiveLevelTaskBean taskBean) {
        AppMethodBeat.i(129962);
        // A null bean or any null link down to anchorLevelModel skips the load and keeps the
        // current image. The URL itself is not checked here. The default privilege drawable serves
        // as both placeholder and error image.
        if (taskBean != null && taskBean.data != null && taskBean.data.user != null && taskBean.data.user.anchorLevelModel != null) {
            GlideHelper.withContext(this.getContext().getApplicationContext())
                    .load(taskBean.data.user.anchorLevelModel.privilegeIconUrl)
                    .withErrorResource(R.drawable.ic_privilege_default)
                    .withPlaceholderResource(R.drawable.ic_privilege_default)
                    .withoutAnimation()
                    .into(mCircleImage);
        }
        AppMethodBeat.o(129962);
    }
}
