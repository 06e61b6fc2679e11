/*
 * Shows a contribution ranking screen for the user whose id arrives in the "userId" intent extra,
 * with a ViewPager of ranking pages tied to a sliding tab strip. ButterKnife binds the views in
 * onContentChanged, which setContentView triggers, so every bound field is ready before init()
 * runs. When the ranked user is not the current user, the jump text is shown and the current
 * user's avatar is loaded. Once the avatar arrives, the bottom bar may animate in. Clicking back
 * closes the screen, and clicking jump closes it with LiveRoomActivity.RESULT_CONTRIBUTE_SEND as
 * the result code.
 */
package com.lorrenia.livelib.room;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.live.giftanim.AnimationUtils2;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.room.adapter.LiveContributeRankPagerAdapter;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;

public class LiveContributeRankActivity extends SMBaseActivity {

    @BindView(R.id.jc)
    TextView titleTv;
    @BindView(R.id.k1)
    View searchIv;
    @BindView(R.id.d1)
    AvatarView iconIv;
    @BindView(R.id.Mb)
    TextView txtJump;
    @BindView(R.id.Bb)
    TextView txtContent;
    @BindView(R.id.q)
    View bottomLayout;
    @BindView(R.id.H3)
    SlidingTabLayout tabLayout;
    @BindView(R.id.I3)
    ViewPager viewPager;

    public static final String JUMP_PROFILE_UID = "JUMP_PROFILE_UID";
    private LiveContributeRankPagerAdapter mViewPagerAdapter;

    /**
     * Starts empty and is replaced in init() by the intent extra, which is null when the extra is
     * absent.
     */
    private String mUserId = "";

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(127042);
        super.onContentChanged();
        // Binding runs after super.onContentChanged, once the inflated layout is attached, so the
        // required view lookups can find their ids.
        ButterKnife.bind(this);
        AppMethodBeat.o(127042);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(127038);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livelib_D1);
        init();
        AppMethodBeat.o(127038);
    }

    private void init() {
        AppMethodBeat.i(127045);
        mUserId = getIntent().getStringExtra("userId");
        // The adapter receives the ranked user's id, so every page it creates ranks the same user.
        mViewPagerAdapter = new LiveContributeRankPagerAdapter(getSupportFragmentManager(), mUserId);
        viewPager.setAdapter(mViewPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // In right-to-left layouts the pager opens on the second page (index 1), otherwise on the
        // first.
        viewPager.setCurrentItem(ResourceUtils.isRtl() ? 1 : 0);
        // 隐藏搜索按钮
        searchIv.setVisibility(View.GONE);
        titleTv.setText(R.string.livelib_b6);
        txtJump.setText(R.string.livelib_a6);
        txtContent.setText(R.string.c6);

        // The jump text is hidden when the ranking shown belongs to the signed-in user.
        if (UserManager2.INSTANCE.isCurrentUser(mUserId)) {
            txtJump.setVisibility(View.GONE);
        } else {
            txtJump.setVisibility(View.VISIBLE);
        }

        // The avatar is loaded only for someone else's ranking and only when the current user has
        // a non-empty avatar URL. Without it, this screen never calls showBottomView, so the
        // bottom bar stays hidden.
        if (!UserManager2.INSTANCE.isCurrentUser(mUserId)) {
            BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
            if (user != null && !TextUtils.isEmpty(user.avatar)) {
                // The image is center-cropped with no transition animation and delivered to a
                // SimpleTarget rather than straight into an ImageView, so the callback below can
                // also set the badge and reveal the bar.
                GlideHelper.withFragmentActivity(this)
                        .load(UserManager2.INSTANCE.getCurrentUser().avatar)
                        .dontAnimate()
                        .centerCrop()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                AppMethodBeat.i(127035);
                                onAvatarLoaded(resource, transition);
                                AppMethodBeat.o(127035);
                            }

                            // Draws the avatar with its border and adds a verified badge only when
                            // verifiedInfo is present. It then tries to reveal the bottom bar, so
                            // the bar never appears before the avatar is ready.
                            public void onAvatarLoaded(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                                AppMethodBeat.i(127033);
                                iconIv.setDrawableWithBorder(resource);
                                if (UserManager2.INSTANCE.getCurrentUser().verifiedInfo != null) {
                                    iconIv.setVerifiedType(UserManager2.INSTANCE.getCurrentUser().verifiedInfo.getVerifiedType());
                                }
                                showBottomView();
                                AppMethodBeat.o(127033);
                            }
                        });
            }
        }
        AppMethodBeat.o(127045);
    }


    /**
     * The back view and the jump text both route here, and the view id picks the action.
     */
    @OnClick({R.id.h1, R.id.Mb})
    public void onViewClicked(View view) {
        AppMethodBeat.i(127050);
        int id = view.getId();
        if (id == R.id.h1) {
            finish();
        } else if (id == R.id.Mb) {//jump
            // The result code lets the launching screen know the user left through the jump text
            // rather than through back.
            setResult(LiveRoomActivity.RESULT_CONTRIBUTE_SEND);
            finish();
        }
        AppMethodBeat.o(127050);
    }

    /**
     * All four conditions must hold: the bar is bound, it is not already visible, the ranked user
     * is not the current user, and the room is a video room. The visibility check keeps a second
     * avatar callback from replaying the animation.
     */
    public void showBottomView() {
        AppMethodBeat.i(127047);
        if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE
                && !TextUtils.equals(UserManager2.INSTANCE.getCurrentUserId(), mUserId) && LiveRoomState.INSTANCE.isVideoRoom()) {
            AnimationUtils2.showFromBottom(bottomLayout, 3000, null);
        }
        AppMethodBeat.o(127047);
    }

    @Override
    public String getCurrentPageName() {
        return "live_room";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards each focus change to the tracing hook along with this activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
