/*
 * Main overlay of a live room. setup looks up its panels, bars and child views into fields, most
 * of them public so other code can drive them directly. The view also forwards headphone-button
 * clicks to an InteractiveListener, shows a like button only outside audio rooms, and inflates a
 * web page layout from a stub on first use. translateContent shifts the top and bottom content up
 * together, and resetTranslation puts it back. release frees the pendant list and drops the
 * listener, web page and loading view references.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.sticker.StickersMovementPanel;
import com.lorrenia.quasato.general.pendant.PendantListView;
import com.lorrenia.quasato.online.view.LiveWebPageLayout;
import com.lorrenia.quasato.online.view.RechargeParticularEnterView;
import com.lorrenia.quasato.online.view.UserHorseView;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

public class RoomMainView extends RoomSwitchLayout {

    public interface InteractiveListener {
        void onHeadphoneClick();
    }

    public RoomLoadingView loadingView;
    public StickersMovementPanel stickersPanel;
    public LiveRoomHeadUserInfoGroup headUserInfoGroup;
    public RechargeParticularEnterView rechargeEnterView;
    public UserHorseView horseView;
    public View roomPanelView;
    public View extraPanelView;
    public RelativeLayout topBarLayout;
    public FrameLayout overlayContainer;
    public View shadowView;

    public PendantListView pendantListView;
    public View extraView;
    public LinearLayout bottomPanelView;
    /** The room tips bar: message 110 shows it, 111 hides it. */
    public View tipsView;

    public View userInfoView;
    public LikeLayout likeLayout;
    private View headphoneButton;
    private InteractiveListener interactiveListener;
    private LiveWebPageLayout webPageLayout;
    /**
     * Inflated once, through inflateWebPage, and webPageLayout then holds the result.
     */
    private ViewStub webPageStub;
    private View panelTopView;
    private View panelBottomView;

    public RoomMainView(Context context) {
        super(context);
    }

    /**
     * Every lookup here expects the layout from getLayoutResId to be in place already, and the
     * headphone click handler is attached as part of this step.
     */
    @Override
    protected void setup() {
        super.setup();
        userInfoView = findViewById(R.id.w4);
        headphoneButton = findViewById(R.id.z1);
        ViewExtKt.setChangeAlphaWhenPressed(headphoneButton, 0.5f);
        panelTopView = findViewById(R.id.Ic);
        panelBottomView = findViewById(R.id.Jc);
        loadingView = findViewById(R.id.V5);
        bottomPanelView = findViewById(R.id.U8);
        tipsView = findViewById(R.id.live_room_tips);
        topBarLayout = findViewById(R.id.O2);
        extraView = findViewById(R.id.V8);
        headUserInfoGroup = findViewById(R.id.U5);
        shadowView = findViewById(R.id.n);
        pendantListView = findViewById(R.id.K4);
        rechargeEnterView = findViewById(R.id.J5);
        headphoneButton.setOnClickListener(this::onHeadphoneButtonClick);
        roomPanelView = findViewById(R.id.Hc);
        extraPanelView = findViewById(R.id.L0);
        horseView = findViewById(R.id.Cc);
        overlayContainer = findViewById(R.id.Y5);
        webPageStub = findViewById(R.id.M6);
        stickersPanel = findViewById(R.id.g6);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.livelib_C1;
    }
    /**
     * Does nothing in audio rooms. Otherwise it looks up the like layout on every call and anchors
     * it to a child of userInfoView.
     */
    public void showLikeButton() {
        if (LiveRoomState.INSTANCE.isAudioRoom()) return;
        likeLayout = findViewById(R.id.W2);
        likeLayout.setVisibility(View.VISIBLE);
        if (likeLayout != null) {
            likeLayout.setReferenceView(userInfoView.findViewById(R.id.x1));
        }
    }

    /**
     * A ViewStub can be inflated only once, so loadWebPage calls this only while webPageLayout is
     * null.
     */
    public void inflateWebPage() {
        webPageStub.inflate();
        webPageLayout = findViewById(R.id.L6);
    }

    /**
     * Returns false if the web page was never inflated; otherwise it returns whatever
     * webPageLayout.hideIfShowing() returns.
     */
    public boolean isWebPageShowing() {
        return webPageLayout != null && webPageLayout.hideIfShowing();
    }

    /**
     * Does nothing when the page was never inflated or is not showing.
     */
    public void closeWebPage() {
        if (webPageLayout != null && webPageLayout.isShowing()) {
            webPageLayout.hide();
        }
    }

    /**
     * Inflates the page on first use, then shows the URL with the given fragment manager.
     */
    public void loadWebPage(String url, FragmentManager fragmentManager) {
        if (webPageLayout == null) {
            inflateWebPage();
        }
        webPageLayout.show(url, fragmentManager);
    }

    private void onHeadphoneButtonClick(View view) {
        if (interactiveListener != null) {
            interactiveListener.onHeadphoneClick();
        }
    }

    /**
     * Moves the top bar, the user info, both panels and the head user info group up by transY
     * pixels. For example, transY 200 gives each of them a translationY of -200. The shadow and
     * the bottom panel view stay where they are.
     */
    public void translateContent(int transY) {
        ViewCompat.setTranslationY(topBarLayout, -transY);
        ViewCompat.setTranslationY(userInfoView, -transY);
        ViewCompat.setTranslationY(panelTopView, -transY);
        headUserInfoGroup.translateY(-transY);
        ViewCompat.setTranslationY(panelBottomView, -transY);
    }

    public void resetTranslation() {
        ViewCompat.setTranslationY(topBarLayout, 0);
        ViewCompat.setTranslationY(userInfoView, 0);
        ViewCompat.setTranslationY(panelTopView, 0);
        headUserInfoGroup.translateY(0.0f);
        ViewCompat.setTranslationY(panelBottomView, 0);
    }

    public View getImgHeadphone() {
        return headphoneButton;
    }

    /**
     * false gives GONE rather than INVISIBLE, so the button also stops taking up layout space.
     */
    public void setImgHeadphoneVisibility(boolean visible) {
        headphoneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInteractiveListener(InteractiveListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    /**
     * After this call, loadingView reads as null to outside callers and headphone clicks are
     * dropped.
     */
    @Override
    public void release() {
        super.release();
        if (pendantListView != null) {
            pendantListView.release();
        }
        interactiveListener = null;
        webPageLayout = null;
        loadingView = null;
    }
}
