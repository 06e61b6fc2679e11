/*
 * Plays full-screen gift animations one at a time, choosing per gift among an SVGA view, a video
 * view, a lucky-box view and an intimacy view, all inflated once from view stubs. Gifts enter
 * through offerGift and wait in an internal concurrent queue or, once setQueueManager has been
 * called, in the external dispatcher, which hands them back to playGift through a registered
 * binder. The playing flag and the dispatcher's paused state together mark an animation in
 * progress. Completion comes back through svgaCallback or movieCallback, which hide the
 * sender/receiver strip, clear both markers and pull the next gift.
 */
package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrenia.common.view.svga.SvgaDownloader;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.R;
import com.lorrenia.live.giftanim.ImageLoader;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.live.model.LuckyBoxInfo;
import com.lorrenia.live.model.SvgaAnimExtraInfo;
import com.lorrenia.live.module.gift.dispatch.EventDispatcher;
import com.lorrenia.live.module.gift.dispatch.ItemBinder;
import com.lorrenia.live.widget.video.MovieAnimView;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftBigPlayView extends RelativeLayout {

    private static final String TAG = GiftBigPlayView.class.getSimpleName();
    private SVGAImageView svgaView;
    private RelativeLayout userInfoLayout;
    private ViewStub svgaStub, userInfoStub;
    private ViewStub boxStub;
    private ViewStub movieStub;
    private ViewStub intimacyStub;
    private CircleImageView fromUserAvatar, toUserAvatar;
    private TextView fromUserName, toUserName;
    private LinearLayout nameContainer;
    private EventDispatcher queueManager;

    /**
     * Guards the stub inflation in findViews, because a ViewStub can be inflated only once.
     */
    private boolean viewsInflated = false;
    private GiftBoxPlayView boxPlayView;
    private MovieAnimView moviePlayView;
    private GiftIntimacyPlayView intimacyPlayView;

    /**
     * Used only while no dispatcher is set; findViews replaces it with a fresh empty queue on
     * every call.
     */
    private ConcurrentLinkedQueue<GiftPlayModel> giftQueue = null; //暂存礼物的队列
    /**
     * True from playGift until a completion callback; offerGift starts playback only when it is
     * false.
     */
    private boolean playing = false;
    /**
     * When set, playNextGift does nothing; reset clears it.
     */
    private boolean paused = false;

    public GiftBigPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBigPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Gifts sent by the current user jump ahead when shouldFirst is true; all others go to the
     * tail. Without a dispatcher the queue is rebuilt, e.g. [A, B] plus own gift G becomes [G, A,
     * B], keeping the order of the older gifts.
     */
    private void enqueueGift(final GiftPlayModel gift, Boolean shouldFirst) {
        if (shouldFirst && TextUtils.equals(UserManager.instance.getCurrentUserId(), gift.fromUser.userID)) {
            if (queueManager != null) {
                queueManager.enqueueFirst(gift);
            } else {
                // 备份旧队列
                ArrayList<GiftPlayModel> giftPlayModels = new ArrayList<>(giftQueue);
                //清空
                giftQueue.clear();
                giftQueue.offer(gift);
                // 将旧队列放到队尾
                giftQueue.addAll(giftPlayModels);
            }
        } else {
            if (queueManager != null) {
                queueManager.enqueue(gift);
            } else {
                giftQueue.offer(gift);
            }
        }
    }

    private void initView() {
        // Force left-to-right layout direction
        setLayoutDirection(0);
        // The layout must be inflated before findViews, since the stubs it looks up live in that
        // layout.
        inflateLayout();
        findViews();
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
    }

    /**
     * Subclasses can supply another layout, but it must contain the same stub and child ids that
     * findViews looks up.
     */
    protected int getLayoutResId() {
        return R.layout.live_o_gift_big_play_view;
    }

    /**
     * Touches only the internal queue; gifts held by the dispatcher stay there.
     */
    public void clearQueue() {
        if (giftQueue != null) {
            giftQueue.clear();
        }
    }

    /**
     * Stops every player and clears playing, paused and the dispatcher's paused state so the next
     * offerGift starts playback at once.
     */
    public void reset() {
        clearQueue();
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.stopAnimation(true);
            showUserInfo(false, null);
        }
        if (boxPlayView != null) {
            boxPlayView.stopSvgaAnimation();
            boxPlayView.dispose();
        }
        if (moviePlayView != null) {
            moviePlayView.stopAll();
        }
        if (userInfoLayout != null) {
            userInfoLayout.setVisibility(View.GONE);
        }
        playing = false;
        if (queueManager != null) {
            queueManager.setPaused(false);
        }
        paused = false;
    }

    /**
     * The strip is shown and filled only when playAnim is true and model is non-null; any other
     * combination hides it.
     */
    void showUserInfo(final boolean playAnim, final GiftPlayModel model) {
        if (playAnim && model != null) {
            if (userInfoLayout != null) {
                userInfoLayout.setVisibility(View.VISIBLE);
            }
            setPathGiftUserInfo(model);
        } else {
            if (userInfoLayout != null) {
                userInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stub lookups run on every call, but the inflation and child lookups happen only the first
     * time. SVGA and box views share svgaCallback, so a finished box animation advances the queue
     * the same way an SVGA one does.
     */
    protected void findViews() {
        svgaStub = findViewById(R.id.D0);
        userInfoStub = findViewById(R.id.x0);
        boxStub = findViewById(R.id.u0);
        movieStub = findViewById(R.id.C0);
        intimacyStub = findViewById(R.id.E0);
        if (!viewsInflated) {
            svgaView = (SVGAImageView) svgaStub.inflate();
            userInfoLayout = (RelativeLayout) userInfoStub.inflate();
            boxPlayView = (GiftBoxPlayView) boxStub.inflate();
            intimacyPlayView = (GiftIntimacyPlayView) intimacyStub.inflate();
            moviePlayView = (MovieAnimView) movieStub.inflate();
            fromUserAvatar = userInfoLayout.findViewById(R.id.v0);
            fromUserName = userInfoLayout.findViewById(R.id.w0);
            nameContainer = userInfoLayout.findViewById(R.id.A0);
            toUserAvatar = userInfoLayout.findViewById(R.id.y0);
            toUserName = userInfoLayout.findViewById(R.id.z0);
            svgaView.setCallback(svgaCallback);
            boxPlayView.setCallBack(svgaCallback);
            viewsInflated = true;
        }
        giftQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * 播放礼物
     *
     * @param pushToHead 是否将它放入队首
     */
    public boolean offerGift(final GiftPlayModel gift, Boolean pushToHead) {
        // Returns true only when the views were inflated; a hidden view is made visible first so
        // the animation can be seen.
        boolean ret = false;
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }

        if (svgaView != null) {
            enqueueGift(gift, pushToHead);
            // If an animation is running, the gift just waits; the completion callback will pull
            // it later.
            if (!playing) {
                playNextGift();
            }
            ret = true;
        }
        return ret;
    }

    private void playNextGift() {
        if (paused) {
            Logger.verboseTagged(TAG, "on playNextGift isPause");
            return;
        }

        // With a dispatcher, a paused dispatcher means an animation is running, so nothing is
        // started; otherwise dispatchNext ends up in playGift through the binder.
        if (queueManager != null) {
            //queueManager需要设置成paused 状态且当前在播放动画时,不进行下一次播放
            if (!queueManager.isPaused()) {
                queueManager.dispatchNext();
            }
        } else if (!CollectionUtils.isCollectionEmpty(giftQueue)) {
            // Without a dispatcher the head of the internal queue is taken and played directly.
            GiftPlayModel giftPlayModel = giftQueue.poll();
            if (giftPlayModel != null) {
                playGift(giftPlayModel);
            }

        }
    }

    /**
     * Marks playback busy and pauses the dispatcher before choosing a player, so gifts arriving
     * meanwhile are only queued. Checks run in order: lucky box, intimacy, full-screen SVGA or
     * video, experience card, family privilege animation.
     */
    private void playGift(GiftPlayModel gift) {
        playing = true;
        if (queueManager != null) {
            queueManager.setPaused(true);
        }
        if (gift.isFromLuckyBox() && boxPlayView != null) {
            showLuckyBoxGift(gift);
        } else if (gift.gift.isIntimacyGift()) {
            showIntimacyGift(gift);
        } else if (gift.gift.isSVGAFullGift() && svgaView != null) {
            showUserInfo(true, gift);
            // The local file path picks the player: a path ending in "svga" goes to the SVGA view,
            // any other path to the video view.
            if (gift.gift.getLocalFilePath().endsWith("svga")) {
                if (svgaView != null) {
                    playSvgaAnim(gift.gift.getLocalFilePath());
                } else if (svgaCallback != null) {
                    svgaCallback.onFinished();
                }
            } else {
                playMovieAnim(gift.gift.getLocalFilePath());
            }
        } else if (gift.gift.isKtvRoomExpCard() &&
                svgaView != null) {
            showExpCardGift(gift);
        } else if (gift.gift.isFamilyPrivilegeAnim() &&
                svgaView != null) {
            playFamilyPrivilegeAnim(gift.gift.getLocalFilePath(), gift.svgaAnimExtraInfo);
        } else {
            // Gifts matching no player release the busy state and immediately try the next one, so
            // a run of unplayable gifts is skipped one after another.
            playing = false;
            if (queueManager != null) {
                queueManager.setPaused(false);
            }
            playNextGift();
            Logger.warning("gift model error");
        }
    }

    /**
     * Uses the dynamic entity from the extra info when present, or an empty one when there is
     * none. A failed parse or an OutOfMemoryError ends in svgaCallback.onFinished so the queue
     * keeps moving.
     */
    private void playFamilyPrivilegeAnim(String localFilePath, SvgaAnimExtraInfo svgaAnimExtraInfo) {
        SvgaDownloader.INSTANCE.loadFromFile(localFilePath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                try {
                    SVGADrawable drawable;
                    SVGADynamicEntity dynamicEntity = null;
                    if (svgaAnimExtraInfo != null) {
                        dynamicEntity = svgaAnimExtraInfo.getSvgaDynamicEntity();
                    } else {
                        dynamicEntity = new SVGADynamicEntity();
                    }

                    // dynamicEntity is null only when the extra info returned none; then a plain
                    // drawable is built.
                    if (dynamicEntity != null) {
                        drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    } else {
                        drawable = new SVGADrawable(svgaVideoEntity);
                    }

                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                }
            }

            @Override
            public void onError() {
                if (svgaCallback != null) {
                    svgaCallback.onFinished();
                }
            }
        });
    }

    /**
     * For source type 1 the gift's own icon is used, falling back to the GiftManager entry for its
     * id when empty. Other source types take the gift's icon as-is. With no gift the icon stays an
     * empty string.
     */
    private void showLuckyBoxGift(GiftPlayModel gift) {
        LuckyBoxInfo boxInfo = gift.luckyBoxInfo;
        String giftIconUrl = "";
        if (boxInfo.getSourceType() == 1) {
            if (gift.gift != null) {
                if (TextUtils.isEmpty(gift.gift.getIconUrl())) {
                    GiftInfoModel giftInfo = GiftManager.getGiftById(gift.gift.gift_id);
                    if (giftInfo != null) {
                        giftIconUrl = giftInfo.getIconUrl();
                    }
                } else {
                    giftIconUrl = gift.gift.getIconUrl();
                }
            }
        } else {
            if (gift.gift != null) {
                giftIconUrl = gift.gift.getIconUrl();
            }
        }
        boxPlayView.playGiftBox(boxInfo.getBoxId(), giftIconUrl);
    }

    /**
     * 体验卡: 在动画中显示经验值
     */
    private void showExpCardGift(GiftPlayModel gift) {
        // A gift counts as an experience card only with a positive experience value; anything else
        // ends at once through svgaCallback so the queue advances.
        boolean isExpCard = gift.gift != null && gift.gift.getPropsFormat() != null
                && gift.gift.getPropsFormat().getValue_exp() > 0;

        if (!isExpCard) {
            svgaCallback.onFinished();
            Logger.warning("invalid exp card");
            return;
        }

        final int expValue = gift.gift.getPropsFormat().getValue_exp();
        final String localFile = gift.gift.getLocalFilePath();
        SvgaDownloader.INSTANCE.loadFromFile(localFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                try {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    TextPaint textPaint = new TextPaint();
                    // Renders the value as 40dp bold yellow text with an orange shadow 4px below.
                    textPaint.setTextSize(ResourceUtils.dpToPx(40));
                    textPaint.setFakeBoldText(true);
                    textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textPaint.setARGB(255, 255, 245, 107);
                    textPaint.setShadowLayer(1, 0, 4, Color.parseColor("#FFFF9B00"));
                    // Places the text on the "img_66" layer, e.g. an experience value of 50 shows
                    // as "+50".
                    dynamicEntity.setDynamicText("+" + expValue, textPaint, "img_66");
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    // After an OutOfMemoryError a collection is requested before moving on to the
                    // next gift.
                    System.gc();
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                } catch (Exception e) {
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                }
            }

            @Override
            public void onError() {
                if (svgaCallback != null) {
                    svgaCallback.onFinished();
                }
            }
        });
    }

    private void showIntimacyGift(GiftPlayModel data) {
        // Completion and errors come back through movieCallback, the same path as video gifts.
        intimacyPlayView.playGiftIntimacy(data, movieCallback);
    }

    private void setPathGiftUserInfo(GiftPlayModel gift) {
        if (gift != null) {
            if (gift.fromUser != null) {
                fromUserName.setText(gift.fromUser.stageName);
                ImageLoader.loadBitmap(fromUserAvatar, gift.fromUser.avatar);
            }

            // Default name background; replaced below when the gift goes to all seat guests.
            nameContainer.setBackground(ResourceUtils.getDrawable(R.drawable.t));

            // All-seat gifts show a fixed avatar, a different background and a lowercased label
            // instead of a receiver. With neither that flag nor a receiver, the strip is hidden
            // again.
            if (gift.isAllSeatGuests) {
                toUserAvatar.setImageDrawable(ResourceUtils.getDrawable(R.drawable.o));
                nameContainer.setBackground(ResourceUtils.getDrawable(R.drawable.s));
                toUserName.setText(ResourceUtils.getString(R.string.live_l).toLowerCase());
            } else if (gift.toUser != null) {
                toUserName.setText(gift.toUser.stageName);
                ImageLoader.loadBitmap(toUserAvatar, gift.toUser.avatar);
            } else {
                if (userInfoLayout != null) {
                    userInfoLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Mirrors svgaCallback for the video and intimacy players: onError only reports the exception,
     * and the queue advances only from onFinish.
     */
    private MovieAnimView.Callback movieCallback = new MovieAnimView.Callback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(@NonNull Throwable e) {
            AppRouter.reportException(e);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            showUserInfo(false, null);
            playing = false;
            if (queueManager != null) {
                queueManager.setPaused(false);
            }
            playNextGift();
        }
    };

    /**
     * After this call, enqueueing and pulling go through the dispatcher, and the binder routes
     * each dispatched gift back into playGift. Gifts still in the internal queue are no longer
     * polled.
     */
    public void setQueueManager(EventDispatcher eventDispatcher) {
        this.queueManager = eventDispatcher;
        this.queueManager.registerBinder(GiftPlayModel.class, new ItemBinder<GiftPlayModel>() {
            @Override
            public void bind(GiftPlayModel item) {
                playGift(item);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void playMovieAnim(String path) {
        // Completion reports through movieCallback, so this also advances the queue when it ends.
        moviePlayView.play(path, movieCallback);
    }

    /**
     * Plays a plain SVGA with no dynamic content; parse errors, OutOfMemoryError and other
     * exceptions all end in svgaCallback.onFinished.
     */
    public void playSvgaAnim(String localfile) {
        SvgaDownloader.INSTANCE.loadFromFile(localfile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                try {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                } catch (Exception e) {
                    if (svgaCallback != null) {
                        svgaCallback.onFinished();
                    }
                }
            }

            @Override
            public void onError() {
                if (svgaCallback != null) {
                    svgaCallback.onFinished();
                }
            }
        });
    }


    /**
     * Shared by the SVGA view, the box view and every failed load. onFinished hides the strip,
     * clears playing, unpauses the dispatcher and plays the next gift.
     */
    private SVGACallback svgaCallback = new SVGACallback() {

        @Override
        public void onPause() {
            Logger.verboseTagged(TAG, "===mSvgaCallback:onPause");
        }

        @Override
        public void onFinished() {
            Logger.verboseTagged(TAG, "===mSvgaCallback:onFinished");
            showUserInfo(false, null);
            playing = false;
            if (queueManager != null) {
                queueManager.setPaused(false);
            }
            playNextGift();
        }

        @Override
        public void onRepeat() {
            Logger.verboseTagged(TAG, "===mSvgaCallback:onRepeat");
        }

        @Override
        public void onStep(int i, double v) {

        }
    };
}
