/*
 * Implements the comment input bar as a RelativeLayout that opens only after a login check,
 * restores the presenter's draft, raises the soft keyboard and sizes a bottom spacer to the
 * measured keyboard height. Show and hide requests arrive as VisibilityEvent objects on the
 * RxEventBus: state 1 runs checkLogin, whose true result calls openInput, and state 0 hides the
 * view. While inputShowing is set, a global layout listener compares the visible window frame with
 * the real screen height to detect the keyboard. When the keyboard closes, the draft is saved
 * through the presenter and the bar becomes invisible. setPresenter must be called before any
 * open, save or send path runs.
 */
package com.lorrenia.quasato.comment.input.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.comment.input.InputPresenter;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.general.comment.input.MaxLengthTextWatcher;
import com.lorrenia.quasato.general.view.RichEditText;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.user.LoginConfig;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;

import com.lorrenia.framework.utils.view.ActivityUtilsKt;

import java.util.Objects;

public class InputView extends RelativeLayout implements com.lorrenia.quasato.comment.input.InputView {
    @BindView(R.id.hl)
    AvatarView avatar;
    @BindView(R.id.a3l)
    RichEditText mEditText;
    @BindView(R.id.aa2)
    FrameLayout mContainer;

    @BindView(R.id.kp)
    Space mBottomSpace;
    /**
     * Null until addSendButton supplies it, so the text watcher skips enabling while it is null.
     */
    View sendButton;
    private InputPresenter presenter;
    /**
     * Last keyboard height in pixels that passed the visibility threshold in onGlobalLayout; it
     * keeps its old value while the keyboard is hidden and sets the spacer height.
     */
    private int keyboardHeight = 0;
    /**
     * 键盘显示标志
     **/
    private boolean keyboardVisible = false;
    /**
     * 是否应该更新UI空间
     */
    private boolean keyboardOpening = false;
    /**
     * Set by openInput and cleared when the keyboard closes; while false the layout listener
     * ignores every layout pass.
     */
    private boolean inputShowing = false;
    /**
     * Non-null exactly while registered on the view tree observer, which makes registration
     * idempotent.
     */
    private KeyboardLayoutListener keyboardListener = null;

    private io.reactivex.disposables.Disposable subscription;

    SoftInputListener softInputListener;

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(57144);
        // Subscribed here and disposed in onDetachedFromWindow. Visibility events resume on the
        // next attach.
        subscription = RxEventBus.getInstance()
                .observe(VisibilityEvent.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(this::onVisibilityEvent);
        initView(context);
        AppMethodBeat.o(57144);
    }

    /**
     * Marks input as showing so the layout listener starts tracking, copies the presenter's saved
     * draft into the field with the caret at its end, then focuses it and opens the keyboard 50 ms
     * later.
     */
    private void openInput() {
        AppMethodBeat.i(57158);
        inputShowing = true;
        if (mEditText != null) {
            CharSequence draft = presenter.getInputContent();
            mEditText.setText(draft);
            if (!TextUtils.isEmpty(draft)) {
                mEditText.setSelection(draft.length());
            }
            postDelayed(this::focusEditText, 50);
        }
        AppMethodBeat.o(57158);
    }

    private void registerLayoutListener() {
        AppMethodBeat.i(57153);
        if (keyboardListener == null) {
            keyboardListener = new KeyboardLayoutListener();
            getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
        AppMethodBeat.o(57153);
    }

    private void unregisterLayoutListener() {
        AppMethodBeat.i(57155);
        if (keyboardListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        AppMethodBeat.o(57155);
    }

    /**
     * Kept in a field so focusEditText posts the same Runnable instance each time.
     */
    private final Runnable showRunnable = this::makeVisible;

    /**
     * Inflates the layout into this view and binds the annotated fields; a logged-in user gets the
     * avatar and a hint built from the stage name, otherwise the avatar is hidden.
     */
    private void initView(Context context) {
        AppMethodBeat.i(57146);
        LayoutInflater.from(context).inflate(R.layout.adv, this, true);
        ButterKnife.bind(this);
        UserManager2 userManager = UserManager2.INSTANCE;
        if (userManager != null && userManager.isLoggedIn()) {
            BaseUserModel user = userManager.getCurrentUser();
            if (user != null) {
                avatar.setAvatarUrl(user.avatar);
            }
            mEditText.setHint(ResourceUtils.getString(R.string.a4n, userManager.getStageName()));
        } else {
            avatar.setVisibility(GONE);
        }

        // Passes a limit of 1000 together with ToastRunnable, which shows a short toast from a
        // string resource.
        mEditText.addTextChangedListener(new MaxLengthTextWatcher(1000, mEditText, new ToastRunnable()));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                AppMethodBeat.i(57121);
                if (sendButton != null) {
                    // Send is enabled only for text that is non-blank after trimming: " a "
                    // enables it, "   " disables it.
                    if (isTextEmpty(editable)) {
                        sendButton.setEnabled(false);
                    } else {
                        sendButton.setEnabled(true);
                    }
                }
                AppMethodBeat.o(57121);
            }
        });

        AppMethodBeat.o(57146);
    }

    private boolean isTextEmpty(Editable editable) {
        AppMethodBeat.i(57148);
        // Null, empty and whitespace-only text all count as empty; the length check avoids
        // building a string in the plain empty case.
        boolean result = editable == null || editable.length() == 0 ||
                TextUtils.isEmpty(editable.toString().trim());
        AppMethodBeat.o(57148);
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        AppMethodBeat.i(57150);
        super.onAttachedToWindow();
        // The constructor's subscription is disposed on detach, so a re-attached view subscribes
        // again, while a live subscription is kept as it is.
        if (subscription == null || subscription.isDisposed()) {
            subscription = RxEventBus.getInstance()
                    .observe(VisibilityEvent.class)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(this::onVisibilityEvent);
        }
        registerLayoutListener();
        AppMethodBeat.o(57150);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(57151);
        // Disposing the subscription and removing the listener stops bus events and layout
        // callbacks from reaching a detached view.
        subscription.dispose();
        unregisterLayoutListener();
        super.onDetachedFromWindow();
        AppMethodBeat.o(57151);
    }

    @Override
    public void sendMessageSuccess() {
        AppMethodBeat.i(57170);
        CommonUtils.showToast(R.string.c3r);
        AppMethodBeat.o(57170);
    }

    @Override
    public void sendMessageError(String msg) {
        AppMethodBeat.i(57172);
        CommonUtils.showToast(msg);
        AppMethodBeat.o(57172);

    }

    @Override
    public void showInputView(String hintText) {
        AppMethodBeat.i(57160);
        // checkLogin is asynchronous: the hint is set at once, but the field opens only after a
        // true login result.
        checkLogin();
        if (mEditText != null) {
            mEditText.setHint(hintText);
        }
        AppMethodBeat.o(57160);
    }

    @Override
    public void showInputView(String hintText, String content) {
        AppMethodBeat.i(57162);
        checkLogin();
        if (mEditText != null) {
            mEditText.setHint(hintText);
            setEditTextContent(content);
        }
        AppMethodBeat.o(57162);
    }

    private void setEditTextContent(String content) {
        AppMethodBeat.i(57165);
        mEditText.setText(content);
        mEditText.setSelection(mEditText.getText().length());
        AppMethodBeat.o(57165);
    }

    @Override
    public void hideInputView() {
        AppMethodBeat.i(57167);
        if (mEditText != null) {
            // Only hides the keyboard; the layout listener then sees it close and runs the hide
            // path in updateBottomSpace.
            KeyboardUtils.hideKeyboardFromToken(mEditText.getWindowToken());
        }
        AppMethodBeat.o(57167);
    }

    @Override
    public void cleanInputView() {
        AppMethodBeat.i(57169);
        if (mEditText != null) {
            mEditText.setText("");
            // Restores the same stage-name hint that initView sets for a logged-in user.
            mEditText.setHint(ResourceUtils.getString(R.string.a4n, UserManager2.INSTANCE.getStageName()));
        }
        AppMethodBeat.o(57169);
    }

    public void setPresenter(InputPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Asks the presenter to save the current draft; updateBottomSpace calls this when the keyboard
     * closes.
     */
    public void stopInput() {
        AppMethodBeat.i(57176);
        presenter.saveInputDraft();
        AppMethodBeat.o(57176);
    }

    @Override
    public CharSequence getInputContent() {
        AppMethodBeat.i(57174);
        CharSequence input = mEditText.getEditableText();
        AppMethodBeat.o(57174);
        return input;
    }

    public void addSendButton(View button) {
        AppMethodBeat.i(57180);
        this.sendButton = button;
        // The button sits in mContainer and its clicks go to onSendClick; its enabled state first
        // changes on the next text edit.
        mContainer.addView(sendButton);
        sendButton.setOnClickListener(this::onSendClick);
        AppMethodBeat.o(57180);
    }

    public void setSoftInputListener(SoftInputListener listener) {
        this.softInputListener = listener;
    }

    /**
     * Detects keyboard show and hide on each global layout by subtracting the visible window
     * bottom and any navigation bar inset from the real screen height.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private Rect visibleFrame;

        private KeyboardLayoutListener() {
            AppMethodBeat.i(57126);
            visibleFrame = new Rect();
            AppMethodBeat.o(57126);
        }

        @Override
        public void onGlobalLayout() {
            AppMethodBeat.i(57130);
            if (!inputShowing) {
                AppMethodBeat.o(57130);
                return;
            }
            getWindowVisibleDisplayFrame(visibleFrame);
            int newVisibleHeight = visibleFrame.bottom;
            int realScreenHeight;
            if (DisplayUtils.isTallScreen()) {
                realScreenHeight = DisplayUtils.getRealScreenHeight();
            } else {
                realScreenHeight = DisplayUtils.getRealScreenHeightCompat();
            }
            int navigationBarHeight = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Activity activity = ActivityUtilsKt.findActivity(getContext());
                // Throws if the view's context does not lead to an Activity.
                Objects.requireNonNull(activity);
                // If the content view's bottom differs from the screen height, no navigation bar
                // inset is subtracted; otherwise the inset is subtracted.
                if (activity.findViewById(android.R.id.content).getBottom() != DisplayUtils.getScreenHeight()) {
                    navigationBarHeight = 0;
                } else {
                    navigationBarHeight = DisplayUtils.getNavigationBarInset();
                }
            } else {
                navigationBarHeight = DisplayUtils.getNavigationBarInset();
            }
            int keyboardHeight = realScreenHeight - newVisibleHeight - navigationBarHeight;
            boolean visible = false;
            // The keyboard counts as visible only when the gap exceeds a fifth of the screen. With
            // a real height of 2400, a visible bottom of 1500 and no inset, the gap is 900, which
            // is above 480, so 900 is stored. A bottom of 2340 gives 60 and counts as hidden.
            if (Math.abs(keyboardHeight) > realScreenHeight / 5) {
                InputView.this.keyboardHeight = keyboardHeight;
                visible = true;
            }
            // This check runs before the transition check below, so a show detected in this pass
            // makes the next layout pass apply the spacer again with the settled height.
            if (keyboardOpening) {
                updateBottomSpace();
                keyboardOpening = false;
            }
            // Only changes of visibility act here, so further passes with the keyboard still up do
            // nothing beyond the one extra update above.
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                updateBottomSpace();
                if (keyboardVisible) {
                    keyboardOpening = true;
                }
            }
            AppMethodBeat.o(57130);
        }
    }

    public void checkLogin() {
        AppMethodBeat.i(57157);
        // The result arrives asynchronously in onLoginResult, which opens input only for true.
        new RxTempUserHelper(getContext())
                .requestLoginStatus(false, LoginConfig.twitterLoginText)
                .subscribe(this::onLoginResult);
        AppMethodBeat.o(57157);
    }

    /**
     * Blank text is ignored; otherwise HashTagTextUtils turns the spannable into a plain string
     * before it goes to the presenter.
     */
    private void onSendClick(View v) {
        AppMethodBeat.i(57200);
        Editable text = mEditText.getText();
        if (isTextEmpty(text)) {
            AppMethodBeat.o(57200);
            return;
        }
        String content = HashTagTextUtils.spannableToText(text);
        presenter.sendMessage(content);
        AppMethodBeat.o(57200);
    }

    private void onVisibilityEvent(VisibilityEvent event) throws Exception {
        AppMethodBeat.i(57209);
        // Any other state is ignored; state 1 shows nothing by itself but starts the login check
        // that leads to openInput.
        switch (event.getState()) {
            case 0: // hide
                setVisibility(View.INVISIBLE);
                break;
            case 1: // show
                checkLogin();
                break;
        }
        AppMethodBeat.o(57209);
    }

    private void makeVisible() {
        AppMethodBeat.i(57205);
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(57205);
    }

    /**
     * Opens the keyboard on the field, then makes the view visible 400 ms later if the layout path
     * has not already done so.
     */
    private void focusEditText() {
        AppMethodBeat.i(57201);
        KeyboardUtils.showKeyboard(mEditText);
        postDelayed(showRunnable, 100 * 4);
        AppMethodBeat.o(57201);
    }

    /**
     * 打开输入框
     **/
    private void onLoginResult(Boolean result) throws Exception {
        AppMethodBeat.i(57203);
        if (result) {
            openInput();
        }
        AppMethodBeat.o(57203);
    }

    /**
     * On show, sets the spacer height to keyboardHeight so the bar sits above the keyboard,
     * reveals the view 50 ms later and notifies the listener; it returns early if the view has no
     * height yet or the spacer has no layout params. On hide, it notifies the listener, saves the
     * draft, clears inputShowing and hides the view.
     */
    private void updateBottomSpace() {
        AppMethodBeat.i(57188);
        if (keyboardVisible) {
            if (getHeight() == 0) {
                AppMethodBeat.o(57188);
                return;
            }
            // The cast requires the spacer's parent in the inflated layout to be a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams lpSpace = (ConstraintLayout.LayoutParams) mBottomSpace.getLayoutParams();
            if (lpSpace == null) {
                AppMethodBeat.o(57188);
                return;
            }
            lpSpace.height = keyboardHeight;
            mBottomSpace.setLayoutParams(lpSpace);
            postDelayed(this::showView, 50);
            SoftInputListener listener = softInputListener;
            if (listener != null) {
                listener.show();
            }
        } else {
            SoftInputListener listener = softInputListener;
            if (listener != null) {
                listener.hide();
            }
            stopInput();
            // Clearing this makes the layout listener ignore later passes until openInput runs
            // again.
            inputShowing = false;
            setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(57188);
    }

    private void showView() {
        AppMethodBeat.i(57197);
        setVisibility(View.VISIBLE);
        AppMethodBeat.o(57197);
    }

    /**
     * Carries the state posted on RxEventBus: 0 hides the bar, 1 starts the login and open path,
     * and any other value is ignored.
     */
    public static class VisibilityEvent {

        private int state;

        public VisibilityEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Notified from updateBottomSpace when the keyboard is detected showing or hiding.
     */
    public interface SoftInputListener {
        void show();

        void hide();
    }

    private static class ToastRunnable implements Runnable {

        @Override
        public void run() {
            AppMethodBeat.i(57117);
            ToastUtils.showShortRes(R.string.wy);
            AppMethodBeat.o(57117);
        }
    }
}
