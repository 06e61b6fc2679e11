/*
 * Drives a live room's loading view and a timed call-guide hint bubble from room messages.
 * onMessage maps message codes to actions: some refresh or restart the loading ripple, and others
 * stop it. Codes 3003 and 18 mark the start and end of a room switch, and during a switch message
 * 7 skips the reload. When the guide preference is on, bindHintView sizes and places the hint,
 * then queues message 1 on a weakly held handler. That handler animates the hint in, the hint
 * stays three seconds, animates out, and the preference is cleared. bindView must run before
 * setupLoadingView, and before messages 3001 or 7 arrive, because those paths use loadingView
 * without a null check.
 */
package com.lorrenia.livelib.room.call;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.rx.RxTransformers;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.module.gift.e.GiftItemHelper;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.config.LivePrefs;
import com.lorrenia.livelib.event.LiveTextCountEvent;
import com.lorrenia.livelib.room.pk.PkManager;
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate;
import com.lorrenia.livelib.room.view.RoomLoadingView;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

public class RoomLoadingPresenter extends LiveRoomBasePresenter {

    private RoomLoadingView loadingView;
    private View hintView;
    private Animation hintAnimation;
    /**
     * Static, so this flag is shared by every presenter instance. onDestroy resets it to false.
     */
    public static boolean hintShowing = false;
    /**
     * Created lazily by bindHintView. It only ever carries message 1, the delayed request to show
     * the hint.
     */
    private WeakHintHandler hintHandler;
    /**
     * Set by message 3003 and cleared by message 18. While true, message 7 posts a count event
     * instead of refreshing the avatar and background.
     */
    private boolean roomSwitching = false;

    public RoomLoadingPresenter(Activity activity, LiveRoomDelegate liveRoomDelegate) {
        super(activity, liveRoomDelegate);
    }

    /**
     * Runs on each GiftItemHelper event in video rooms so the hint's margin follows gift
     * availability. It uses 105dp when a hot "live" gift exists and 63dp otherwise. Outside video
     * rooms it leaves the layout unchanged.
     */
    private void updateHintLayout() {
        if (hintView == null) {
            return;
        }
        TextView textView = hintView.findViewById(R.id.tv_call_tip);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (LiveRoomState.INSTANCE.isVideoRoom()) {
            textView.setBackgroundResource(R.drawable.bg_call_tip);
            //如果礼物还存在，显示的更远一些
            if (GiftManager.getHotGiftByScene("live") != null) {
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(DensityUtils.dpToPx(105.0F));
            } else {
                ((ViewGroup.MarginLayoutParams) params).setMarginEnd(DensityUtils.dpToPx(63.0F));
            }
            textView.setLayoutParams(params);
        }
    }

    /**
     * Hides the hint at once, drops any queued show request and cancels a running animation. Each
     * step is null-checked, so it is a no-op before bindHintView.
     */
    private void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

        if (hintHandler != null) {
            hintHandler.removeMessages(1);
        }

        if (hintAnimation != null) {
            hintAnimation.cancel();
        }
    }

    /**
     * Returns null without animating while a PK is pending or when the view or activity is
     * missing. Otherwise it returns the started animation so the handler can keep it for hideHint
     * to cancel.
     */
    private Animation animateHint(final boolean show) {
        if (PkManager.Companion.getInstance().isPkPending()) return null;
        if (hintView != null && activity != null) {
            Animation animation;
            if (show) {
                hintView.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(activity,
                        R.anim.call_tip_in);
            } else {
                animation = AnimationUtils.loadAnimation(activity,
                        R.anim.call_tip_out);
            }

            class MyAnimationListener implements Animation.AnimationListener {
                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // Set when the animation starts, so the static flag reports the target state
                    // for the whole transition.
                    hintShowing = show;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posting defers the follow-up until after the animation callback has
                    // returned.
                    hintView.post(() -> onAnimationFinished(show));
                }

                private void onAnimationFinished(boolean isShow) {
                    if (isShow) {
                        // After the in-animation, the hint stays 3000 ms and then animates out,
                        // but only if it is still visible.
                        hintView.postDelayed(() -> hideHintAfterDelay(), 3000);
                    } else {
                        hintView.setVisibility(View.GONE);
                        hintShowing = false;
                    }
                }

                private void hideHintAfterDelay() {
                    if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
                        animateHint(false);
                    }

                    // The preference is cleared even if the hint was already hidden. Later
                    // bindHintView calls then keep it gone.
                    LivePrefs.INSTANCE.setLiveCallGuideTip(false);
                }
            }

            animation.setAnimationListener(new MyAnimationListener());
            hintView.startAnimation(animation);
            return animation;
        } else {
            return null;
        }
    }

    /**
     * Restarts the ripple before the live starts, or after it starts once the view's own animation
     * has finished. A running broadcast animation is left alone.
     */
    private void updateLoadingState() {
        if (hasLiveModel() && getLiveModel().creator != null) {
            loadingView.setUserAvatarUrl(getLiveModel().creator.getProfileImage());
        }

        if ((isLiveStarted() && loadingView != null && loadingView.isAnimationFinished())
                || !isLiveStarted()) {
            resetLoadingView();
        }
    }

    /**
     * Falls back to an empty avatar URL when there is no model or creator. The blurred background
     * is loaded only while the live has not started.
     */
    public void setupLoadingView() {
        String url = "";
        if (hasLiveModel() && getLiveModel().creator != null) {
            url = getLiveModel().creator.getProfileImage();
        }
        loadingView.setUserAvatarUrl(url);
        if (!isLiveStarted()) {
            loadingView.loadBlurBackground(url);
        }

        if (LiveRoomState.INSTANCE.isVideoRoom()) {
            addDisposable(RxEventBus.getInstance().observe(GiftItemHelper.class)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new Consumer<GiftItemHelper>() {
                        @Override
                        public void accept(GiftItemHelper item) throws Exception {
                            updateHintLayout();
                        }
                    }));
        }
    }

    /**
     * Rebinding is expected. Message 7 calls this again with the current view so the text and
     * timer follow the live state.
     */
    public void bindHintView(View hintView) {
        this.hintView = hintView;
        if (this.hintView == null) {
            return;
        }
        // With the guide preference off, the hint stays hidden and no timer is queued.
        if (!LivePrefs.INSTANCE.isLiveCallGuideTip()) {
            this.hintView.setVisibility(View.GONE);
        } else {
            if (hintHandler == null) {
                hintHandler = new WeakHintHandler(this);
            }
            TextView textView = this.hintView.findViewById(R.id.tv_call_tip);
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                if (LiveRoomState.INSTANCE.isVideoRoom()) {
                    textView.setBackgroundResource(R.drawable.bg_call_tip);
                    //如果礼物还存在，显示的更远一些
                    if (GiftManager.getHotGiftByScene("live") != null) {
                        ((ViewGroup.MarginLayoutParams) params).setMarginEnd(DensityUtils.dpToPx(105.0F));
                    } else {
                        ((ViewGroup.MarginLayoutParams) params).setMarginEnd(DensityUtils.dpToPx(63.0F));
                    }
                } else {
                    // If the gift button is not found, noGifts stays false. The hint then takes
                    // the 20dp layout, as it does when the button is visible.
                    View giftButton = getActivity().findViewById(R.id.iv_gift);
                    boolean noGifts = giftButton != null && (giftButton.getVisibility() == View.GONE || giftButton.getVisibility() == View.INVISIBLE);

                    if (noGifts) {
                        textView.setBackgroundResource(R.drawable.bg_call_tip_end);
                        ((ViewGroup.MarginLayoutParams) params).setMarginEnd(DensityUtils.dpToPx(57.0F));
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_call_tip);
                        ((ViewGroup.MarginLayoutParams) params).setMarginEnd(DensityUtils.dpToPx(20.0F));
                    }
                }
                textView.setLayoutParams(params);
            }
            // The text depends on the live state: one string once the live has started, another
            // while waiting.
            if (isLiveStarted()) {
                textView.setText(ResourceUtils.getString(R.string.live_call_tip_started));
            } else {
                textView.setText(ResourceUtils.getString(R.string.live_call_tip_waiting));
            }
            // Clearing first leaves only one queued show request, even after repeated binds.
            hideHint();
            // 10 * 1000L is a 10,000 ms delay before the handler decides whether to show the hint.
            hintHandler.sendEmptyMessageDelayed(1, 10 * 1000L);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        this.loadingView = (RoomLoadingView) view;
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.showBroadcastAnimation();
        }
    }

    public void finishLoading() {
        if (loadingView != null) {
            loadingView.fadeInBlurBackground();
            resetLoadingView();
        }
    }

    /**
     * Codes 4001–4003 stop the ripple and hide the hint. 3002 restarts the ripple. 7002 only stops
     * it.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 3001:
                updateLoadingState();
                break;
            case 4001:
            case 4002:
            case 4003:
                dismissLoadingView();
                hideHint();
                break;
            case 3002:
                resetLoadingView();
                break;
            case 3003:
                roomSwitching = true;
                dismissLoadingView();
                break;
            case 18:
                roomSwitching = false;
                break;
            case 7002:
                dismissLoadingView();
                break;
            // Outside a switch, message 7 reloads the creator's blurred background before the live
            // starts, then runs the normal refresh.
            case 7:
                if (!roomSwitching) {
                    if (!isLiveStarted()) {
                        if (getLiveModel() != null && getLiveModel().creator != null) {
                            loadingView.loadBlurBackground(getLiveModel().creator.getProfileImage(), true);
                        }
                    }
                    updateLoadingState();
                } else {
                    RxEventBus.getInstance().post(new LiveTextCountEvent("receive_switch_room"));
                }
                hideHint();
                // Rebinding resets the hint's text for the current live state and restarts the
                // 10-second timer.
                bindHintView(hintView);
                break;
            default:
                break;
        }
    }

    public void resetLoadingView() {
        if (loadingView != null) {
            loadingView.startRipple();
            loadingView.showLoadingHint();
        }
    }

    /**
     * Nulling loadingView turns the null-checked loading calls into no-ops. Removing all handler
     * messages cancels a pending show. The static flag is reset because every instance shares it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingView = null;
        if (hintHandler != null) {
            hintHandler.removeCallbacksAndMessages(null);
        }
        hintShowing = false;
    }

    public void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.stopRipple();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * A weak reference keeps a queued delayed message from holding the presenter in memory.
     */
    private static class WeakHintHandler extends Handler {

        private WeakReference<RoomLoadingPresenter> hostRef;

        WeakHintHandler(RoomLoadingPresenter host) {
            hostRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomLoadingPresenter host = hostRef.get();
            // The hint is shown only for message 1 and only when the live model's call_limit is 2.
            // Any other case drops the message silently.
            if (host != null && msg.what == 1 && host.getLiveModel() != null
                    && host.getLiveModel().call_limit == 2) {
                // The stored animation may be null when animateHint declined. hideHint checks for
                // that before cancelling.
                host.hintAnimation = host.animateHint(true);
            }
        }
    }
}
