/*
 * Shows a one-time guide popup that points at the quick-tag view of the solo party feed. Attempts
 * start when data loads, when the fragment is shown, or when it becomes visible to the user. Each
 * attempt waits 200 ms, then checks visibility, the shared PopupStateManager, a saved preference
 * and whether a guide already exists, retrying while the anchor has no screen position. Once
 * shown, the popup bobs up and down and blocks other popups until dismissed. It closes after six
 * seconds or when the fragment turns invisible, and any dismissal clears the preference.
 */
package com.lorrenia.ktvlib.fragment;

import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.event.ForegroundTrackerStub;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.prompt.PopupStateManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PartyFeedSoloFragment extends BasePartyFeedRoomFragment {
    /**
     * Set by onFragmentVisible and onFragmentInvisible; showGuidePopup goes ahead only while it is
     * true.
     */
    private boolean isVisible;
    /**
     * The guide's content view and window. It is assigned when a guide is built and never reset,
     * so later attempts in this fragment instance stop at the null check in showGuidePopup.
     */
    private Pair<View, PopupWindow> quickSoloGuide;

    /**
     * Measures the popup with unspecified size, which also gives the caller valid measured width
     * and height. Example: anchor at x 100, y 500, width 80, height 40, popup 60 wide. The offset
     * is 60 - 80 = -20, so x = 100 + 40 - 30 - 20 = 90 and y = 540, the anchor's bottom edge.
     */
    private int[] calculatePopWindowPos(View anchor, View popupView) {
        AppMethodBeat.i(150025);
        int[] position = new int[2];
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int height = anchor.getHeight();
        int width = anchor.getWidth();
        popupView.measure(0, 0);
        int measuredWidth = popupView.getMeasuredWidth();
        int offset = measuredWidth < width ? measuredWidth - width : 0;
        position[0] = (anchorLocation[0] + (width / 2)) - (measuredWidth / 2) + offset;
        position[1] = anchorLocation[1] + height;
        AppMethodBeat.o(150025);
        return position;
    }

    private Pair<View, PopupWindow> getQuickSoloGuide(View anchor, String text, int[] anchorLocation) {
        AppMethodBeat.i(150021);
        // An anchor whose x lies past the screen width gets no guide, and null tells
        // showGuidePopup to stop.
        if (anchorLocation[0] > DisplayUtils.getScreenWidth()) {
            AppMethodBeat.o(150021);
            return null;
        }
        View popupView = LayoutInflater.from(getHostActivity()).inflate(R.layout.d4, (ViewGroup) null);
        // Must run before the margin code, because that code reads the measured width set by this
        // call.
        int[] popupPos = calculatePopWindowPos(anchor, popupView);
        TextView textView = (TextView) popupView.findViewById(R.id.ch);
        LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) ((ImageView) popupView.findViewById(R.id.P6)).getLayoutParams();
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The text margin starts at the anchor's x. It is pulled back by the overflow when margin
        // plus popup width reaches the screen width. The arrow's margin adds half the anchor width
        // so it points at the anchor's centre.
        int margin = anchorLocation[0];
        if (ResourceUtils.isRtl()) {
            arrowParams.gravity = Gravity.END;
            // The arrow lines up with the anchor centre. The text margin is clamped to the screen:
            // on a 1080 px screen with margin 1000 and a 200 px popup, 1200 exceeds 1080, so margin
            // becomes 880.
            arrowParams.setMarginEnd(margin + (anchor.getWidth() / 2));
            textParams.gravity = Gravity.END;
            int measuredWidth = margin + popupView.getMeasuredWidth();
            if (measuredWidth >= DisplayUtils.getScreenWidth()) {
                margin -= measuredWidth - DisplayUtils.getScreenWidth();
            }
            textParams.setMarginEnd(margin);
        } else {
            arrowParams.gravity = Gravity.START;
            arrowParams.setMarginStart(margin + (anchor.getWidth() / 2));
            textParams.gravity = Gravity.START;
            int measuredWidth = margin + popupView.getMeasuredWidth();
            if (measuredWidth >= DisplayUtils.getScreenWidth()) {
                margin -= measuredWidth - DisplayUtils.getScreenWidth();
            }
            textParams.setMarginStart(margin);
        }
        textView.setText(text);
        // Width fills the parent and height is three times the measured popup height; the last
        // constructor argument already makes the window focusable.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popupView.getMeasuredHeight() * 3, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Placed at the anchor's x with its top 20 dp above the anchor's bottom edge.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLocation[0], popupPos[1] - ResourceUtils.dp2px(20));
        // Blocks other popups through the shared PopupStateManager. The dismiss listener is the
        // only place that unblocks it.
        PopupStateManager.INSTANCE.block();
        popupWindow.setOnDismissListener(() -> {
            AppMethodBeat.i(150037);
            // Clearing the preference on every dismissal makes the guide a one-time display.
            AppPreferences.INSTANCE.setShouldShowQuickSoloGuide(false);
            PopupStateManager.INSTANCE.unblock();
            AppMethodBeat.o(150037);
        });
        Pair<View, PopupWindow> pair = new Pair<>(popupView, popupWindow);
        AppMethodBeat.o(150021);
        return pair;
    }

    /**
     * Fires six seconds after the timer starts and dismisses only if the popup is still up, so a
     * guide already closed is left alone.
     */
    private void onGuideTimeout(Long tick) throws Exception {
        AppMethodBeat.i(150047);
        if (this.quickSoloGuide.second.isShowing()) {
            AppPreferences.INSTANCE.setShouldShowQuickSoloGuide(false);
            this.quickSoloGuide.second.dismiss();
        }
        AppMethodBeat.o(150047);
    }

    private void showGuidePopup() {
        AppMethodBeat.i(150043);
        // Stops when the menu or its quick-tag view is absent, the fragment is not visible, or a
        // guide was already created.
        if (this.mMenuBinder == null || this.mMenuBinder.findQuickTagView() == null || !this.isVisible || this.quickSoloGuide != null) {
            AppMethodBeat.o(150043);
        } else if (!AppPreferences.INSTANCE.shouldShowQuickSoloGuide()) {
            AppMethodBeat.o(150043);
        } else {
            View quickTagView = this.mMenuBinder.findQuickTagView();
            int[] location = new int[2];
            quickTagView.getLocationOnScreen(location);
            // The anchor is not laid out yet; try again shortly.
            if (location[0] == 0 && location[1] == 0) {
                // The retry goes back through showQuickSoloGuide, so PopupStateManager is checked
                // again and a second 200 ms delay is added, about 400 ms between tries.
                quickTagView.postDelayed(() -> showQuickSoloGuide(), 200L);
                AppMethodBeat.o(150043);
                return;
            }
            this.quickSoloGuide = getQuickSoloGuide(quickTagView, ResourceUtils.getString(R.string.ktv_U1), location);
            if (this.quickSoloGuide == null) {
                AppMethodBeat.o(150043);
                return;
            }
            // Registered through addDispose so the timer joins the fragment's disposables.
            addDispose(Observable.timer(6L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> onGuideTimeout(l)));
            // The animation runs on the popup's content view, not on the window.
            startGuidePopAnim(this.quickSoloGuide.first);
            AppMethodBeat.o(150043);
        }
    }

    private void showQuickSoloGuide() {
        AppMethodBeat.i(150014);
        if (!PopupStateManager.INSTANCE.canShowPopup()) {
            AppMethodBeat.o(150014);
        } else if (this.rccList == null) {
            AppMethodBeat.o(150014);
        } else {
            // The delay gives the list and menu time to lay out before the anchor's position is
            // read.
            this.rccList.postDelayed(() -> showGuidePopup(), 200L);
            AppMethodBeat.o(150014);
        }
    }

    private void startGuidePopAnim(View view) {
        AppMethodBeat.i(150033);
        AnimationSet animationSet = new AnimationSet(true);
        // Moves the view down by 10% of its own height. With REVERSE and INFINITE it swings down
        // and back, one second each way, for as long as the animation runs.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f);
        translateAnimation.setDuration(1000L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(translateAnimation);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.setRepeatMode(Animation.REVERSE);
        // Keeps the last frame's offset applied if the animation ends.
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
        AppMethodBeat.o(150033);
    }

    @Override
    String getRoomPage() {
        return "solo";
    }

    @Override
    int getRoomType() {
        return 0;
    }

    @Override
    public void onDataLoadFinished(List<Object> data, boolean refresh) {
        AppMethodBeat.i(150029);
        super.onDataLoadFinished(data, refresh);
        // Each load is a new chance to show the guide; the checks in showGuidePopup stop a second
        // popup.
        showQuickSoloGuide();
        RxEventBus.getInstance().post(new ForegroundTrackerStub());
        AppMethodBeat.o(150029);
    }

    @Override
    public void onFragmentInvisible() {
        AppMethodBeat.i(150010);
        super.onFragmentInvisible();
        // Dismissing here also runs the dismiss listener, so hiding the fragment while the guide
        // is up clears the preference as well.
        this.isVisible = false;
        Pair<View, PopupWindow> pair = this.quickSoloGuide;
        if (!(pair == null || pair.second == null || !this.quickSoloGuide.second.isShowing())) {
            this.quickSoloGuide.second.dismiss();
        }
        AppMethodBeat.o(150010);
    }

    @Override
    public void onFragmentVisible(boolean isFirstVisible) {
        AppMethodBeat.i(150007);
        super.onFragmentVisible(isFirstVisible);
        // Only marks visibility. The guide is attempted from setUserVisibleHint, onHiddenChanged
        // and onDataLoadFinished.
        this.isVisible = true;
        AppMethodBeat.o(150007);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppMethodBeat.i(150006);
        super.onHiddenChanged(hidden);
        // The guide is only tried when the fragment becomes shown.
        if (!hidden) {
            showQuickSoloGuide();
        }
        AppMethodBeat.o(150006);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(150002);
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible to the user tries the guide; a hint of false leaves any open popup to
        // the other dismissal paths.
        if (isVisibleToUser) {
            showQuickSoloGuide();
        }
        AppMethodBeat.o(150002);
    }
}
