/*
 * Each instance is one animated gift banner. The constructor inflates the subclass layout into
 * this view and binds its children. setGiftModel stores the model and builds the animations, and
 * bindGiftData fills the avatar, gift image and sender name before handing off to the subclass's
 * updateCountText. An exit animation ends through DismissListener, which posts dismiss. dismiss
 * lets the subclass react, schedules removal from the parent 50 ms later and notifies the
 * GiftAnimCallback. The model must be set before bindGiftData, because bindGiftData reads it
 * without a null check.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.R;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.module.gift.listener.GiftPlayListener;
import com.lorrenia.live.widget.StrokeTextView;

abstract class BaseGiftView extends RelativeLayout {
    private static final String TAG = BaseGiftView.class.getSimpleName();
    BadgeAvatarView avatarView;
    StrokeTextView countText;
    Context context;
    RelativeLayout contentLayout;
    GiftAnimCallback animCallback;
    GiftPlayModel giftPlayModel;
    ImageView backgroundImage;
    ImageView giftImage;
    Animation enterAnimation;
    Animation exitAnimation;
    protected GiftPlayListener playListener;
    TextView nameText;

    /**
     * Listener for an exit animation. When the animation ends, dismiss is posted to this view's
     * queue instead of being called inside the animation callback. A missing animCallback is only
     * logged here, and dismiss still runs.
     */
    class DismissListener implements Animation.AnimationListener {
        DismissListener() {
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            AppMethodBeat.i(70564);
            if (BaseGiftView.this.animCallback == null) {
                Logger.debugTagged(TAG, "please init mGiftAnimCallback first ! ");
            }
            BaseGiftView.this.post(new Runnable() {
                public void run() {
                    AppMethodBeat.i(70559);
                    BaseGiftView.this.dismiss();
                    AppMethodBeat.o(70559);
                }
            });
            AppMethodBeat.o(70564);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Called from the constructor, before subclass fields are initialised, so implementations must
     * return a constant and must not read instance state.
     */
    protected abstract int getLayoutResId();

    public abstract void onDismissing();

    /**
     * Runs as the last step of bindGiftData, after the avatar, image and name are set.
     */
    protected abstract void updateCountText();

    public BaseGiftView(Context context) {
        this(context, null);
    }

    public BaseGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and binding happen inside the constructor, so an overridden bindViews also
        // runs before the subclass constructor body.
        initLayout();
    }

    private void initLayout() {
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        View.inflate(getContext(), getLayoutResId(), this);
    }

    /**
     * Each call reloads the animations. initAnimation uses the context field, which bindViews has
     * already set during construction.
     */
    public void setGiftModel(GiftPlayModel model) {
        this.giftPlayModel = model;
        initAnimation();
    }

    /**
     * onDismissing runs first. Removal is then posted on the parent 50 ms later, and onFinish is
     * called at once, so the callback fires while the banner is still attached. The parent must be
     * a RelativeLayout. Any exception here, such as a cast failure, no parent or no callback, is
     * swallowed and skips the steps after it.
     */
    protected void dismiss() {
        try {
            onDismissing();
            ((RelativeLayout) getParent()).postDelayed(new Runnable() {
                public void run() {
                    AppMethodBeat.i(70556);
                    try {
                        ((RelativeLayout) BaseGiftView.this.getParent()).removeView(BaseGiftView.this);
                    } catch (Exception e) {
                    }
                    AppMethodBeat.o(70556);
                }
            }, 50);
            this.animCallback.onFinish();
        } catch (Exception e) {
        }
    }

    /**
     * Hook for subclasses. Returning false makes bindGiftData show the plain verified avatar even
     * when the sender has pendant info.
     */
    protected boolean showPendant() {
        return true;
    }

    protected void bindViews() {
        this.context = getContext();
        this.contentLayout = findViewById(R.id.gift_content_layout);
        RelativeLayout giftAnimLayout = findViewById(R.id.gift_anim_layout);
        this.backgroundImage = findViewById(R.id.gift_anim_bg);
        this.countText = findViewById(R.id.gift_count_text);
        // Shadow with a 2 dp blur, no horizontal offset, 2 dp downward offset and black at alpha
        // B3, about 70 percent.
        this.countText.setShadowLayer((float) DensityUtils.dpToPx(2.0f), 0.0f, (float) DensityUtils.dpToPx(2.0f), Color.parseColor("#B3000000"));
        this.countText.setGradientColor(new int[]{Color.parseColor("#FFFDDB55"), Color.parseColor("#FFFF5079")});
        this.giftImage = findViewById(R.id.gift_image);
        this.avatarView = findViewById(R.id.gift_avatar);
        this.nameText = findViewById(R.id.gift_user_name);
        // Avatar taps are forwarded as onPlayFinish with the current model. Nothing happens if no
        // listener is set.
        this.avatarView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AppMethodBeat.i(70551);
                if (BaseGiftView.this.playListener != null) {
                    BaseGiftView.this.playListener.onPlayFinish(BaseGiftView.this.giftPlayModel);
                }
                AppMethodBeat.o(70551);
            }
        });
    }

    /**
     * Only the enter animation is loaded here. Subclasses load and configure exitAnimation
     * themselves.
     */
    protected void initAnimation() {
        this.enterAnimation = AnimationUtils.loadAnimation(this.context, R.anim.gift_enter);
    }

    public void bindGiftData() {
        // With no sender, the method returns before touching any view, so updateCountText never
        // runs for this banner.
        if (this.giftPlayModel.fromUser == null) {
            return;
        }
        // The pendant is shown only when the sender has pendant info and showPendant allows it.
        // Both branches pass -1 as the second argument.
        if (this.giftPlayModel.fromUser.portraitPendantInfo == null || !showPendant()) {
            this.avatarView.setAvatarWithVerified(this.giftPlayModel.fromUser.avatar, Integer.valueOf(-1));
        } else {
            this.avatarView.setAvatarWithBadge(this.giftPlayModel.fromUser.avatar, Integer.valueOf(-1), this.giftPlayModel.fromUser.portraitPendantInfo.getUrl(), this.giftPlayModel.fromUser.portraitPendantInfo.getType());
        }
        // The gift image is set only when the gift exists and has a non-empty play image URL.
        // Thumbs-up gifts then use the bundled drawable instead of that URL.
        if (!(this.giftPlayModel.gift == null || TextUtils.isEmpty(this.giftPlayModel.gift.getPlayImageUrl()))) {
            if (this.giftPlayModel.gift.isThumpsUp()) {
                try {
                    Glide.with(App.INSTANCE).load(R.drawable.gift_thumbs_up).into(this.giftImage);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    System.gc();
                }
            } else {
                ImageLoader.loadBitmap(this.giftImage, this.giftPlayModel.gift.getPlayImageUrl());
            }
        }
        this.nameText.setText(this.giftPlayModel.fromUser.stageName);
        Logger.printFormatted(TAG, "mGiftPlayModel.fromUser = %s", this.giftPlayModel.fromUser.toString());
        updateCountText();
    }

    public void setGiftAnimBg(int resId) {
        this.backgroundImage.setBackground(ResourceUtils.getDrawable(resId));
    }

    public void setGiftAnimCallback(GiftAnimCallback callback) {
        this.animCallback = callback;
    }

    public void setUserInfoClickListener(GiftPlayListener listener) {
        this.playListener = listener;
    }
}
