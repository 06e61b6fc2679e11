/*
 * Shows recording tips that rotate every three seconds in a TextSwitcher, plus an optional chorus
 * block with two avatars and a start or join message. TipsTimer drives the rotation: it starts in
 * onViewCreated, pauses while the fragment is hidden and is cancelled with the view. Chorus data
 * comes either from the arguments bundle, read in onViewCreated, or from an updateChorus call.
 * Both paths copy it into the same flag, URL and name fields and then call dispatchChorus to show
 * or hide the chorus views.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrenia.framework.base.BaseUshowFragment;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.glidesdk.GlideApp;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.recorder.recorderlib.R2;
import com.lorrenia.recorderinterfacelib.model.SongRecordChorusInfo;
import com.lorrenia.quasato.audio.parms.SMRecordVars;

public class RecordTipsFragment extends BaseUshowFragment implements ViewSwitcher.ViewFactory {

    public static final String TAG = "RecordTipsFragment";

    /**
     * Gap in ms between tip changes.
     */
    public static final int DEFAULT_INTERVAL = 3000;
    /**
     * Argument keys: a SongRecordChorusInfo stored under the parcelable key takes priority over an
     * SMRecordVars stored under SM_CHORUS_BEAN.
     */
    public static final String SM_CHORUS_BEAN = "chorus_bean";
    private static final String SONG_RECORD_CHORUS_INFO = "chorus_info";

    @BindView(R2.id.tv_tip)
    TextSwitcher tvTip;

    @BindView(R2.id.sm_chorus_player_a)
    CircleImageView smChorusPlayerA;
    @BindView(R2.id.sm_chorus_player_b)
    CircleImageView smChorusPlayerB;

    /**
     * Looked up by hand in onCreateView rather than bound. dispatchChorus dereferences both, so it
     * must not run before the view is created.
     */
    RelativeLayout chorusLayout;
    TextView startChorusTips;

    private TipsTimer tipsTimeCounter;
    private String mTips[];

    /**
     * Index of the tip shown. It is never reset, so after the fragment is shown again the tips
     * resume where they stopped.
     */
    private int count = 0;
    private SMRecordVars chorus;
    private SongRecordChorusInfo mChorusInfo;

    /**
     * Shared by both chorus sources. mIsChorus alone decides whether the chorus block shows, and
     * mIsChorusJoin picks the join or start message.
     */
    private boolean mIsChorus;
    private boolean mIsChorusJoin;

    private String mPlayerAUrl;
    private String mPlayerBUrl;
    private String mInviteUserName;

    @Deprecated
    public void updateChorus(SMRecordVars chorus) {
        this.chorus = chorus;
        if (chorus != null) {
            mIsChorus = chorus.isAnyMedia();
            mIsChorusJoin = this.chorus.isVideoBased();
            mPlayerAUrl = this.chorus.getPlayerAUrl();
            mPlayerBUrl = this.chorus.getPlayerBUrl();
            mInviteUserName = this.chorus.getCollaboratorUserName();
        }
        dispatchChorus();
    }

    public void updateChorus(SongRecordChorusInfo chorusInfo) {
        this.mChorusInfo = chorusInfo;

        if (chorusInfo != null) {
            // This source sets mIsChorus to false, so dispatchChorus hides the chorus block; the
            // avatars and name are stored but not shown.
            mIsChorus = false;
            mIsChorusJoin = false;
            mPlayerAUrl = mChorusInfo.getPlayerAAvatar();
            mPlayerBUrl = this.mChorusInfo.getPlayerBAvatar();
            mInviteUserName = this.mChorusInfo.getInviteUserName();
        }
        dispatchChorus();
    }

    /**
     * Avatars load only when a context exists and the URL is non-empty; an empty URL leaves the
     * view's current image. Placeholder and error both use the default avatar.
     */
    private void dispatchChorus() {
        if (mIsChorus) {
            Context context = getContext();
            if (context != null) {
                if (!TextUtils.isEmpty(mPlayerAUrl)) {
                    GlideApp.with(context).load(mPlayerAUrl).error(R.drawable.ic_chorus_avatar_default).dontAnimate().placeholder(R.drawable.ic_chorus_avatar_default).into(smChorusPlayerA);
                }
                if (!TextUtils.isEmpty(mPlayerBUrl)) {
                    GlideApp.with(context).load(mPlayerBUrl).error(R.drawable.ic_chorus_avatar_default).dontAnimate().placeholder(R.drawable.ic_chorus_avatar_default).into(smChorusPlayerB);
                }
            }
            chorusLayout.setVisibility(View.VISIBLE);
            startChorusTips.setVisibility(View.VISIBLE);
            // Join mode puts the inviting user's name into the tip; otherwise the fixed start tip
            // is shown.
            if (mIsChorusJoin) {
                startChorusTips.setText(getString(R.string.record_chorus_join_tip, mInviteUserName));
            } else {
                startChorusTips.setText(getString(R.string.record_chorus_start_tip));
            }
        } else {
            chorusLayout.setVisibility(View.GONE);
            startChorusTips.setVisibility(View.GONE);
        }
    }

    @Override
    public View makeView() {
        // The TextSwitcher calls this to create its child views. A minimum of 3 and a maximum of 4
        // lines keep the height steady as tips of different lengths swap in.
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setMinLines(3);
        textView.setMaxLines(4);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_tips, container, false);
        // The tips array must be non-empty: onViewCreated reads index 0, and TipsTimer takes count
        // modulo its length.
        mTips = getResources().getStringArray(R.array.record_tips);
        chorusLayout = view.findViewById(R.id.rl_chorus_info);
        startChorusTips = view.findViewById(R.id.tv_start_chorus_tips);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        tvTip.setFactory(this);
        tvTip.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_tip_in));
        tvTip.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.record_tip_out));
        tvTip.setText(mTips[0]);

        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the timer ticks until it is
        // cancelled; its onFinish does nothing.
        tipsTimeCounter = new TipsTimer(Integer.MAX_VALUE, DEFAULT_INTERVAL);
        tipsTimeCounter.start();
        Bundle bundle = getArguments();

        // The parcelable info is checked first, and the serializable one is read only when it is
        // absent. With neither, the flags keep their values, false by default, and the chorus
        // block is hidden.
        if (bundle != null) {
            mChorusInfo = bundle.getParcelable(SONG_RECORD_CHORUS_INFO);
            if (mChorusInfo != null) {
                mIsChorus = false;
                mIsChorusJoin = false;
                mPlayerAUrl = mChorusInfo.getPlayerAAvatar();
                mPlayerBUrl = mChorusInfo.getPlayerBAvatar();
                mInviteUserName = mChorusInfo.getInviteUserName();

            } else {
                chorus = (SMRecordVars) bundle.getSerializable(SM_CHORUS_BEAN);
                if (chorus != null) {
                    mIsChorus = chorus.isAnyMedia();
                    mIsChorusJoin = chorus.isVideoBased();
                    mPlayerAUrl = chorus.getPlayerAUrl();
                    mPlayerBUrl = chorus.getPlayerBUrl();
                    mInviteUserName = chorus.getCollaboratorUserName();
                }
            }
        }

        dispatchChorus();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Cancelling before any restart keeps two countdowns from running at once. Showing the
        // fragment again starts a fresh countdown, while count carries on from the last tip.
        if (tipsTimeCounter != null) {
            tipsTimeCounter.cancel();
            if (!hidden) {
                tipsTimeCounter.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        // onDestroyView normally clears the timer first, so this check is a second guard.
        if (tipsTimeCounter != null)
            tipsTimeCounter.cancel();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (tipsTimeCounter != null) {
            tipsTimeCounter.cancel();
            // Nulled so that a later onHiddenChanged cannot restart a timer whose view is gone.
            tipsTimeCounter = null;
        }
        super.onDestroyView();
    }

    /**
     * Each of these setters replaces the whole arguments bundle, so only the last one called takes
     * effect. They must run before onViewCreated reads the bundle.
     */
    public void setArgments(SMRecordVars chorus) {
        Bundle args = new Bundle();
        args.putSerializable(SM_CHORUS_BEAN, chorus);
        setArguments(args);
    }

    public void setArguments(SongRecordChorusInfo chorusInfo) {
        Bundle args = new Bundle();
        args.putParcelable(SONG_RECORD_CHORUS_INFO, chorusInfo);
        setArguments(args);
    }

    class TipsTimer extends CountDownTimer {
        public TipsTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With five tips, count 1 shows index 1 and count 5 wraps back to index 0.
            RecordTipsFragment.this.count++;
            tvTip.setText(mTips[count % mTips.length]);
        }

        @Override
        public void onFinish() {

        }
    }
}
