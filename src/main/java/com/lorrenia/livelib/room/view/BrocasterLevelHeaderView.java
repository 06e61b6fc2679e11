/*
 * Fills a broadcaster level header: a tier background, a level label with shadow, the avatar, an
 * experience text and bar, a next-privilege icon and an endlessly rotating shine image. The
 * constructor loads three color arrays from resources before init, because bindViews already reads
 * them. bindViews applies tier-0 bar colors and, if the current user has an anchor level, draws
 * that level at once; setData later redraws from a LiveLevelBean. Both paths share updateLevel,
 * which picks one tier index used for the background drawable and both gradient arrays.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.R2;
import com.lorrenia.livelib.bean.LiveLevelBean;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.level.UserExperienceBar;
import com.lorrenia.quasato.user.model.AnchorLevelModel;

public class BrocasterLevelHeaderView extends RelativeLayout {
    @BindView(R2.id.view_level_background)
    View mView;
    @BindView(R2.id.img_sun_shine)
    ImageView mImgSunShine;
    @BindView(R2.id.avatar_user_level)
    BadgeAvatarView mUserLevelAvatar;
    @BindView(R2.id.txt_level)
    TextView mTxtLevel;
    @BindView(R2.id.txt_exp)
    TextView mTxtExp;
    @BindView(R2.id.bar_user_experience)
    UserExperienceBar mUserExperienceBar;
    @BindView(R2.id.icon_next_level)
    ImageView mIconNextLevel;
    /**
     * Fixed level label color; this and the array entries are parsed with Color.parseColor, which
     * throws on a malformed string.
     */
    private String levelTextColor = "#FAFAFA";
    /**
     * Indexed by updateLevel's tier index (0 to 4), so the start and end arrays need at least five
     * entries; shadowColors is only read at index 0.
     */
    private String[] gradientStartColors;
    private String[] gradientEndColors;
    private String[] shadowColors;

    public BrocasterLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrocasterLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(129943);
        // Loaded before init because bindViews reads gradientStartColors and gradientEndColors
        // immediately.
        gradientStartColors = ResourceUtils.getStringArray(R.array.level_bar_start_colors);
        gradientEndColors = ResourceUtils.getStringArray(R.array.level_bar_end_colors);
        shadowColors = ResourceUtils.getStringArray(R.array.level_shadow_colors);
        init();
        AppMethodBeat.o(129943);
    }

    private void init() {
        AppMethodBeat.i(129950);
        inflateLayout();
        bindViews();
        AppMethodBeat.o(129950);
    }

    private void inflateLayout() {
        AppMethodBeat.i(129952);
        View.inflate(getContext(), getLayoutResId(), this);
        AppMethodBeat.o(129952);
    }

    /**
     * Picks the background and the experience bar colors by level tier:
     * 1~3, 4~6, 7~9, 10~12 and above 12.
     */
    private void updateLevel(int level) {
        AppMethodBeat.i(129961);
        mTxtLevel.setTextColor(Color.parseColor(levelTextColor));
        mTxtLevel.setText(ResourceUtils.getString(R.string.broadcaster_level_format, level));
        mTxtLevel.setShadowLayer(ResourceUtils.dpToPx(6f), ResourceUtils.dpToPx(0f), ResourceUtils.dpToPx(4f), Color.parseColor(shadowColors[0]));
        // Index and background default to the lowest tier, which also covers a level of 0 or
        // below; e.g. level 5 falls in 4 to 6 and gives index 1, level 13 gives index 4.
        int colorIndex = 0;
        int levelIconResId = R.drawable.bg_broadcaster_level_1;
        if (level > 3) {
            if (level > 3 && level <= 6) {
                levelIconResId = R.drawable.bg_broadcaster_level_2;
                colorIndex = 1;
            } else if (level > 6 && level <= 9) {
                levelIconResId = R.drawable.bg_broadcaster_level_3;
                colorIndex = 2;
            } else if (level > 9 && level <= 12) {
                levelIconResId = R.drawable.bg_broadcaster_level_4;
                colorIndex = 3;
            } else if (level > 12) {
                levelIconResId = R.drawable.bg_broadcaster_level_5;
                colorIndex = 4;
            }
        }
        mView.setBackgroundResource(levelIconResId);
        Logger.verboseTagged("", "LiveLevelBean level=" + level + "; index=" + colorIndex);
        // Only the gradient follows the tier; the track color and the 10 dp value stay the same
        // for every level.
        mUserExperienceBar.setColors(Color.parseColor(gradientStartColors[colorIndex]), Color.parseColor(gradientEndColors[colorIndex]),
                Color.parseColor("#33000000"), ResourceUtils.dpToPx(10f));
        // Each call starts a new infinite full-turn linear rotation about the image center, one
        // turn per 10 seconds, replacing any rotation started by an earlier call.
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(10000);
        mImgSunShine.startAnimation(rotateAnim);
        AppMethodBeat.o(129961);
    }

    protected void bindViews() {
        AppMethodBeat.i(129957);
        ButterKnife.bind(this, this);
        // Sets lowest-tier bar colors first so the bar is colored even when the current user has
        // no anchor level.
        mUserExperienceBar.setColors(Color.parseColor(gradientStartColors[0]), Color.parseColor(gradientEndColors[0]),
                Color.parseColor("#33000000"), ResourceUtils.dpToPx(10f));
        // Reads the current user's anchor level from UserManager2 so the header shows a level
        // before setData is called.
        AnchorLevelModel anchorLevelModel = UserManager2.INSTANCE.getCurrentUser().anchorLevelModel;
        if (anchorLevelModel != null) {
            updateLevel(anchorLevelModel.level);
        }
        AppMethodBeat.o(129957);
    }

    protected int getLayoutResId() {
        return R.layout.layout_broadcaster_level_header;
    }

    /**
     * Does nothing unless every link down to anchorLevelModel is non-null; a partial bean leaves
     * the previous display untouched.
     */
    public void setData(LiveLevelBean data) {
        AppMethodBeat.i(129963);
        if (data != null && data.data != null && data.data.user != null && data.data.user.anchorLevelModel != null) {
            // With pendant info the avatar is drawn with a badge from its URL and type; otherwise
            // the verified variant is used.
            if (data.data.user.portraitPendantInfo != null) {
                mUserLevelAvatar.setAvatarWithBadge(data.data.user.avatar, -1, data.data.user.portraitPendantInfo.getUrl(), data.data.user.portraitPendantInfo.getType());
            } else {
                mUserLevelAvatar.setAvatarWithVerified(data.data.user.avatar, -1);
            }
            updateLevel(data.data.user.anchorLevelModel.level);
            mTxtExp.setText(ResourceUtils.getString(R.string.broadcaster_exp_format, data.data.user.anchorLevelModel.curExp, data.data.user.anchorLevelModel.nextLevelExp));
            // Resets to the default icon first so an icon from an earlier call does not remain
            // when the new URL is empty.
            mIconNextLevel.setImageResource(R.drawable.ic_next_level_default);
            if (!TextUtils.isEmpty(data.data.user.anchorLevelModel.nextPrivilegeIconUrl)) {
                GlideHelper.withContext(this.getContext().getApplicationContext())
                        .load(data.data.user.anchorLevelModel.nextPrivilegeIconUrl)
                        .withErrorResource(R.drawable.ic_next_level_default)
                        .withPlaceholderResource(R.drawable.ic_next_level_default)
                        .withoutAnimation()
                        .into(mIconNextLevel);
            }
            // A max of 100 makes progress a percentage of nextLevelExp, with the multiply done in
            // long before dividing; e.g. curExp 450 and nextLevelExp 1000 give 45.
            mUserExperienceBar.setMax(100);
            long nextLevelExp = data.data.user.anchorLevelModel.nextLevelExp;
            // When nextLevelExp is zero or negative the division is skipped and the bar keeps its
            // previous progress.
            if (nextLevelExp > 0) {
                int progress = (int) ((data.data.user.anchorLevelModel.curExp * 100L) / nextLevelExp);
                mUserExperienceBar.setProgressWithAnim(progress);
            }
        }
        AppMethodBeat.o(129963);
    }
}
