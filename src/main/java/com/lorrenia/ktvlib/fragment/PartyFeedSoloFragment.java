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

/**
 * Feed for solo rooms that shows a one-time guide popup under the quick tag view. quickSoloGuide
 * is never cleared once set, so the guide shows at most once per fragment instance.
 */
public class PartyFeedSoloFragment extends BasePartyFeedRoomFragment {
    private boolean isVisible;
    private Pair<View, PopupWindow> quickSoloGuide;

    /**
     * Returns the popup position below the anchor. The popup is measured unconstrained here, and
     * getQuickSoloGuide relies on that measurement afterwards. Example: anchor at x 100, width
     * 200, height 50, popup width 120. The offset is 120 - 200 = -80, so x = 100 + 100 - 60 - 80 =
     * 60 and y = anchor top + 50. A popup at least as wide as the anchor is centred with offset 0.
     */
    private int[] calculatePopWindowPos(View view, View view2) {
        AppMethodBeat.i(150025);
        int[] iArr = new int[2];
        int[] iArr2 = new int[2];
        view.getLocationOnScreen(iArr2);
        int height = view.getHeight();
        int width = view.getWidth();
        view2.measure(0, 0);
        int measuredWidth = view2.getMeasuredWidth();
        int offset = measuredWidth < width ? measuredWidth - width : 0;
        iArr[0] = (iArr2[0] + (width / 2)) - (measuredWidth / 2) + offset;
        iArr[1] = iArr2[1] + height;
        AppMethodBeat.o(150025);
        return iArr;
    }

    private Pair<View, PopupWindow> getQuickSoloGuide(View view, String str, int[] iArr) {
        AppMethodBeat.i(150021);
        // An anchor past the right screen edge gets no popup. quickSoloGuide then stays null, so a
        // later call may try again.
        if (iArr[0] > DisplayUtils.getScreenWidth()) {
            AppMethodBeat.o(150021);
            return null;
        }
        View inflate = LayoutInflater.from(getHostActivity()).inflate(R.layout.d4, (ViewGroup) null);
        int[] calculatePopWindowPos = calculatePopWindowPos(view, inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.ch);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ImageView) inflate.findViewById(R.id.P6)).getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        int i = iArr[0];
        if (ResourceUtils.isRtl()) {
            layoutParams.gravity = Gravity.END;
            // The arrow lines up with the anchor centre. The text margin is clamped to the screen:
            // on a 1080 px screen with i 1000 and a 200 px popup, 1200 exceeds 1080, so i becomes
            // 880.
            layoutParams.setMarginEnd(i + (view.getWidth() / 2));
            layoutParams2.gravity = Gravity.END;
            int measuredWidth = i + inflate.getMeasuredWidth();
            if (measuredWidth >= DisplayUtils.getScreenWidth()) {
                i -= measuredWidth - DisplayUtils.getScreenWidth();
            }
            layoutParams2.setMarginEnd(i);
        } else {
            layoutParams.gravity = Gravity.START;
            layoutParams.setMarginStart(i + (view.getWidth() / 2));
            layoutParams2.gravity = Gravity.START;
            int measuredWidth2 = i + inflate.getMeasuredWidth();
            if (measuredWidth2 >= DisplayUtils.getScreenWidth()) {
                i -= measuredWidth2 - DisplayUtils.getScreenWidth();
            }
            layoutParams2.setMarginStart(i);
        }
        textView.setText(str);
        // Full screen width, three times the measured content height.
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, inflate.getMeasuredHeight() * 3, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, iArr[0], calculatePopWindowPos[1] - ResourceUtils.dp2px(20));
        // Other popups stay blocked while this one shows. Any dismiss, whatever its cause,
        // unblocks them and turns the guide off for good.
        PopupStateManager.INSTANCE.markDismissed(true);
        popupWindow.setOnDismissListener(() -> {
            AppMethodBeat.i(150037);
            AppPreferences.INSTANCE.setShouldShowQuickSoloGuide(false);
            PopupStateManager.INSTANCE.unblock();
            AppMethodBeat.o(150037);
        });
        Pair<View, PopupWindow> pair = new Pair<>(inflate, popupWindow);
        AppMethodBeat.o(150021);
        return pair;
    }

    /**
     * quickSoloGuide is set before this timer is subscribed, so it is not null here.
     */
    private void onGuideTimeout(Long l) throws Exception {
        AppMethodBeat.i(150047);
        if (this.quickSoloGuide.second.isShowing()) {
            AppPreferences.INSTANCE.setShouldShowQuickSoloGuide(false);
            this.quickSoloGuide.second.dismiss();
        }
        AppMethodBeat.o(150047);
    }

    private void showGuidePopup() {
        AppMethodBeat.i(150043);
        if (this.mMenuBinder == null || this.mMenuBinder.findQuickTagView() == null || !this.isVisible || this.quickSoloGuide != null) {
            AppMethodBeat.o(150043);
        } else if (!AppPreferences.INSTANCE.shouldShowQuickSoloGuide()) {
            AppMethodBeat.o(150043);
        } else {
            View findQuickTagView = this.mMenuBinder.findQuickTagView();
            int[] iArr = new int[2];
            findQuickTagView.getLocationOnScreen(iArr);
            // The anchor is not laid out yet; try again shortly.
            if (iArr[0] == 0 && iArr[1] == 0) {
                // The retry goes through showQuickSoloGuide, so canShowPopup is checked again.
                findQuickTagView.postDelayed(() -> showQuickSoloGuide(), 200L);
                AppMethodBeat.o(150043);
                return;
            }
            this.quickSoloGuide = getQuickSoloGuide(findQuickTagView, ResourceUtils.getString(R.string.ktv_U1), iArr);
            if (this.quickSoloGuide == null) {
                AppMethodBeat.o(150043);
                return;
            }
            // An open guide is dismissed after six seconds.
            addDispose(Observable.timer(6L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> onGuideTimeout(l)));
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
            this.rccList.postDelayed(() -> showGuidePopup(), 200L);
            AppMethodBeat.o(150014);
        }
    }

    /**
     * Moves the view down by a tenth of its own height and back, one second each way, repeating
     * forever.
     */
    private void startGuidePopAnim(View view) {
        AppMethodBeat.i(150033);
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.1f);
        translateAnimation.setDuration(1000L);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(translateAnimation);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.setRepeatMode(Animation.REVERSE);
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
    public void onDataLoadFinished(List<Object> list, boolean z) {
        AppMethodBeat.i(150029);
        super.onDataLoadFinished(list, z);
        showQuickSoloGuide();
        RxEventBus.getInstance().post(new ForegroundTrackerStub());
        AppMethodBeat.o(150029);
    }

    /**
     * Dismissing here runs the dismiss listener, so leaving the page while the guide is open also
     * turns it off for good.
     */
    @Override
    public void onFragmentInvisible() {
        AppMethodBeat.i(150010);
        super.onFragmentInvisible();
        this.isVisible = false;
        Pair<View, PopupWindow> pair = this.quickSoloGuide;
        if (!(pair == null || pair.second == null || !this.quickSoloGuide.second.isShowing())) {
            this.quickSoloGuide.second.dismiss();
        }
        AppMethodBeat.o(150010);
    }

    @Override
    public void onFragmentVisible(boolean z) {
        AppMethodBeat.i(150007);
        super.onFragmentVisible(z);
        this.isVisible = true;
        AppMethodBeat.o(150007);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        AppMethodBeat.i(150006);
        super.onHiddenChanged(z);
        // z is true when hidden, so the guide is only tried when the fragment becomes shown.
        if (!z) {
            showQuickSoloGuide();
        }
        AppMethodBeat.o(150006);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        AppMethodBeat.i(150002);
        super.setUserVisibleHint(z);
        if (z) {
            showQuickSoloGuide();
        }
        AppMethodBeat.o(150002);
    }
}
