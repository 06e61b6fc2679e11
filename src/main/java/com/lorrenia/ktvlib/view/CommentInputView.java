/*
 * Hosts a comment editor with a danmu checkbox, an announcement toggle, a send container and a
 * gift button, and shows or hides itself as the soft keyboard opens and closes. An InputStateEvent
 * with action 1 from RxEventBus, or a call to showInputView or sendMessage, runs
 * prepareInputState, which restores the presenter's text, raises the keyboard and makes the view
 * visible. KeyboardLayoutListener then watches layout passes and, once it sees the keyboard close,
 * clears the presenter's input and hides the view. Text typed or pasted is cut to 1000 characters,
 * to 60 with danmu checked, or to the announcement limit. A tap on the container or the IME send
 * key checks those limits again and hands the text to presenter.checkInput. setPresenter must be
 * called before any of these paths run, because they use the presenter without a null check.
 */
package com.lorrenia.ktvlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.PageSourceProvider;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DisplayUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.framework.utils.rx.RxUtils;
import com.lorrenia.ktvlib.R;
import com.lorrenia.ktvlib.contract.CommentInputView2;
import com.lorrenia.ktvlib.contract.InputView;
import com.lorrenia.ktvlib.presenter.CommentInputPresenter;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.quasato.general.comment.input.MaxLengthTextWatcher;
import com.lorrenia.quasato.online.announcement.UserAnnouncementManager;
import com.lorrenia.quasato.online.view.CommentAnnouncementView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommentInputView extends RelativeLayout implements CommentInputView2 {

    @BindView(R.id.danmu_box)
    CheckBox mDanmuBox;
    @BindView(R.id.text_hint)
    TextView mTextHint;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.gift_image)
    ImageView mGiftImage;
    @BindView(R.id.send_announcement_view)
    CommentAnnouncementView sendAnnouncementView;


    private InputView presenter;
    /**
     * Custom view placed in mContainer by setCustomView; it is enabled only while the edit text is
     * non-empty, and stays untouched while it is null.
     */
    private View contentView;
    /**
     * Last measured keyboard height in pixels; it is only written while the keyboard is judged
     * visible, so it keeps the last open height after the keyboard closes.
     */
    private int keyboardHeight = 0;
    private boolean keyboardVisible = false;
    /**
     * Set after an open transition so that the next layout pass runs updateVisibility again; this
     * covers a first pass where getHeight() was still 0.
     */
    private boolean keyboardShowPending = false;
    /**
     * Set by prepareInputState and cleared when the keyboard closes; while it is false the layout
     * listener ignores every layout pass.
     */
    private boolean inputActive = false;
    private GiftImageClickListener giftImageClickListener;


    /**
     * Subscription to InputStateEvent; it is disposed on detach and recreated on attach if it is
     * disposed.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Infers whether the keyboard is open by comparing the bottom of the window's visible frame
     * with a cached screen height.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private Rect visibleFrame;
        private int systemBarHeight;

        private KeyboardLayoutListener() {
            super();
            systemBarHeight = 0;
            visibleFrame = new Rect();
        }

        /**
         * Despite the name, caches a full screen height: getScreenHeight while the navigation bar
         * is not hidden, otherwise the real screen height. The first positive value is kept, so
         * later changes to the navigation flag are not re-read.
         */
        private int getSystemBarHeight() {
            if (systemBarHeight > 0) {
                return systemBarHeight;
            }
            if ((getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                systemBarHeight = DisplayUtils.getScreenHeight();
            } else {
                systemBarHeight = DisplayUtils.getRealScreenHeightCompat();
            }
            return systemBarHeight;
        }

        @Override
        public void onGlobalLayout() {
            if (!inputActive) {
                return;
            }
            getWindowVisibleDisplayFrame(visibleFrame);
            int windowHeight = getSystemBarHeight();
            // Example: screen height 2000 and visible bottom 1200 give offset 800, which is more
            // than 400 (one fifth), so the keyboard counts as open with height 800. A bottom of
            // 1900 gives 100, so it counts as closed.
            int offset = windowHeight - visibleFrame.bottom;
            boolean visible = Math.abs(offset) > windowHeight / 5;
            if (visible) {
                keyboardHeight = offset;
            }
            // Second pass after an open transition: this retries the show that updateVisibility
            // may have skipped while the height was 0.
            if (keyboardShowPending) {
                updateVisibility();
                keyboardShowPending = false;
            }
            // Acts only on a change of state. On open it shows the view and reports the height. On
            // close, updateVisibility clears the input, resets inputActive and hides the view.
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                updateVisibility();
                if (keyboardVisible) {
                    keyboardShowPending = true;
                    notifySoftKeyboardOpened(keyboardHeight);
                } else {
                    // Unchecking fires the checkbox listener, which restores the normal text
                    // colours and the default hint.
                    mDanmuBox.setChecked(false);
                    notifySoftKeyboardClosed();
                }
            }
        }
    }

    /**
     * Non-null only while it is registered; register and unregister use it as a guard so the
     * listener is never added twice.
     */
    private KeyboardLayoutListener layoutListener = null;
    /**
     * There is no removal method. Null entries are skipped when notifying, and a listener added
     * twice is notified twice.
     */
    private final List<SoftKeyboardListener> softKeyboardListeners;

    public CommentInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * If the keyboard is open but the view is not laid out yet (height 0), it returns without
     * showing; the keyboardShowPending retry handles that case. On close it uses INVISIBLE rather
     * than GONE, so the view keeps its layout space.
     */
    private void updateVisibility() {
        if (keyboardVisible) {
            if (getHeight() == 0) {
                return;
            }
            setVisibility(View.VISIBLE);
        } else {
            onInputHidden();
            inputActive = false;
            setVisibility(View.INVISIBLE);
        }
    }


    private void showAnnouncementLimitToast() {
        ToastUtils.showShort(ResourceUtils.getString(R.string.announcement_length_limit, UserAnnouncementManager.INSTANCE.getContentLengthLimit()));
    }

    private void showDanmuLimitToast() {
        ToastUtils.showShortRes(R.string.danmu_length_limit);
    }


    /**
     * Guarded by layoutListener, so repeated calls register only one listener.
     */
    private void registerKeyboardListener() {
        if (layoutListener != null) {
            return;
        }
        layoutListener = new KeyboardLayoutListener();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void unregisterKeyboardListener() {
        if (layoutListener == null) {
            return;
        }
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
    }

    /**
     * The bus subscription starts here, before initView binds the child views. onAttachedToWindow
     * re-subscribes only if this subscription has been disposed.
     */
    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subscribeInputState();
        softKeyboardListeners = new LinkedList<>();
        initView(context);
    }

    /**
     * Action 0 hides the view after a 100 ms delay, action 1 enters input mode, and any other
     * value is ignored.
     */
    private void subscribeInputState() {
        disposable = RxEventBus.getInstance()
                .observe(InputStateEvent.class)
                .compose(RxUtils.defaultTransformer())
                .subscribe(new io.reactivex.functions.Consumer<InputStateEvent>() {
                    @Override
                    public void accept(InputStateEvent event) throws Exception {
                        switch (event.getAction()) {
                            case 0:
                                postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                                break;
                            case 1:
                                prepareInputState();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_comment_input, this, true);
        ButterKnife.bind(this);

        setBackgroundColor(ResourceUtils.getColor(R.color.comment_input_bg));

        // This watcher enforces the overall 1000-character cap. The watcher below applies the
        // tighter danmu and announcement caps.
        mEditText.addTextChangedListener(new MaxLengthTextWatcher(1000, mEditText, new ToastRunnable()));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Example: with danmu checked, pasting 75 characters shows the toast and cuts the text
            // to its first 60; a cursor at 75 is clamped to 60. When both limits are exceeded, the
            // announcement limit is assigned last and is the one applied.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mEditText.getText();
                final int length = editable.length();
                int maxlength = length;
                boolean toastShown = false;
                if (mDanmuBox.isChecked() && length > 60) {
                    showDanmuLimitToast();
                    maxlength = 60;
                    toastShown = true;
                }
                if (sendAnnouncementView.isAnnouncementChecked() && length > UserAnnouncementManager.INSTANCE.getContentLengthLimit()) {
                    maxlength = UserAnnouncementManager.INSTANCE.getContentLengthLimit();
                    showAnnouncementLimitToast();
                    toastShown = true;
                }
                if (!toastShown) {
                    return;
                }
                // The cursor is read before setText because setText resets the selection.
                int cursor = Selection.getSelectionEnd(editable);
                String maxString = StringUtils.substring(editable.toString(), 0, maxlength);
                if (maxString.length() != s.length()) {
                    // setText runs the watchers again; the nested call sees the shortened text.
                    mEditText.setText(maxString);
                    editable = mEditText.getText();
                    Selection.setSelection(editable, cursor > editable.length() ? editable.length() : cursor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contentView != null) {
                    if (s != null && s.length() != 0) {
                        contentView.setEnabled(true);
                        mTextHint.setVisibility(View.GONE);
                    } else {
                        contentView.setEnabled(false);
                        mTextHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // When checked, switches to danmu colours and, for a CommentInputPresenter, shows a hint
        // with the normal and VIP danmu gift costs; a failed gift lookup is only logged. It then
        // records a click event. When unchecked, it restores the normal colours and the default
        // hint.
        mDanmuBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEditText.setTextColor(ResourceUtils.getColor(R.color.danmu_text));
                    mTextHint.setTextColor(ResourceUtils.getColor(R.color.danmu_text));
                    if (presenter instanceof CommentInputPresenter) {
                        try {
                            GiftInfoModel vipDanmu = GiftManager.getVipDanmuGift();
                            GiftInfoModel normalDanmu = GiftManager.getNormalDanmuGift();
                            mTextHint.setText(ResourceUtils.getString(R.string.danmu_cost_hint, normalDanmu.gold, vipDanmu.gold));
                        } catch (Exception e) {
                            Logger.debugTagged("CommentInputView", "error: " + e.getLocalizedMessage());
                        }
                    }
                    Activity activity = StateManager.getInstance().getTopActivity();
                    LogRecordBean logRecordBean = null;
                    // The event is only recorded when the top activity supplies a page and source
                    // name.
                    if (activity instanceof PageSourceProvider) {
                        logRecordBean = new LogRecordBean(((PageSourceProvider) activity).getCurrentPageName(), ((PageSourceProvider) activity).getSourceName(), 0);
                    }
                    try {
                        // Log that the bullet message switch was turned on
                        CommentInputPresenter inputPresenter = (CommentInputPresenter) presenter;
                        if (logRecordBean != null && inputPresenter != null && inputPresenter.getRoomBean() != null) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("room_id", inputPresenter.getRoomBean().id);
                            AppEventLogger.getInstance().trackClick(logRecordBean.getPage(), "bullet_msg", logRecordBean.getSource(), params);
                        }
                    } catch (Exception e) {
                        // logging failures are ignored
                    }
                } else {
                    mEditText.setTextColor(ResourceUtils.getColor(R.color.comment_input_text));
                    mTextHint.setTextColor(ResourceUtils.getColor(R.color.comment_input_hint_text));
                    mTextHint.setText(R.string.ktv_comment_input_hint);
                }
            }
        });
        mGiftImage.setOnClickListener(this::onGiftImageClick);
    }

    private void onGiftImageClick(View v) {
        if (giftImageClickListener != null) {
            giftImageClickListener.onClick(v);
        }
    }

    private void notifySoftKeyboardClosed() {
        for (SoftKeyboardListener listener : softKeyboardListeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    private void notifySoftKeyboardOpened(int keyboardHeight) {
        for (SoftKeyboardListener listener : softKeyboardListeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            }
        }
    }


    /**
     * Called when the keyboard closes; it asks the presenter to clear its stored text.
     */
    public void onInputHidden() {
        presenter.clearInput();
    }

    /**
     * The IME send action or an Enter key press triggers the same container click as a tap. Other
     * actions return false so the default handling still runs.
     */
    public void setupEditorAction() {
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEND
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                mContainer.performClick();
                return true;
            }
        });
    }


    /**
     * inputActive is set first so that the layout listener reacts to the keyboard that
     * showKeyboard brings up. The presenter's saved text is restored with the cursor at its end.
     */
    public void prepareInputState() {
        inputActive = true;
        if (mEditText != null) {
            String text = presenter.getInputText();
            mEditText.setText(text);
            if (!TextUtils.isEmpty(text)) {
                mEditText.setSelection(mEditText.getText().toString().length());
            }
            KeyboardUtils.showKeyboard(mEditText);
            sendAnnouncementView.bindConfig(UserAnnouncementManager.INSTANCE.getEntry());
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSendEnabled() {
        // Reports whether the announcement toggle is checked.
        return sendAnnouncementView.isAnnouncementChecked();
    }

    @Override
    public boolean isInputVisible() {
        // Reports whether the danmu checkbox is checked.
        return mDanmuBox.isChecked();
    }

    /**
     * Checking danmu first lets its listener set the cost hint; the given text set afterwards
     * replaces that hint.
     */
    @Override
    public void sendMessage(String object) {
        mDanmuBox.setChecked(true);
        prepareInputState();
        if (mTextHint != null) {
            mTextHint.setText(object);
        }

    }

    @Override
    public void showInputView(String targetName) {
        prepareInputState();
        if (mTextHint != null) {
            mTextHint.setText(targetName);
        }
    }

    /**
     * Emptying the text makes afterTextChanged show the hint and disable contentView.
     */
    @Override
    public void cleanInputView() {
        if (mEditText != null) {
            mEditText.setText("");
            if (mTextHint != null) {
                mTextHint.setText(R.string.ktv_comment_input_hint);
            }
        }
    }

    @Override
    public String getInputContent() {
        if (mEditText != null && mEditText.getText() != null) {
            return mEditText.getText().toString();
        }
        return "";
    }

    /**
     * Removing and re-adding the listener attaches it to the current ViewTreeObserver. The bus
     * subscription is renewed if detach disposed it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unregisterKeyboardListener();
        registerKeyboardListener();
        if (disposable == null || disposable.isDisposed()) {
            subscribeInputState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterKeyboardListener();
        // After this, bus events are no longer handled by this view until it is attached again.
        disposable.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * An empty text does nothing. Over-limit text shows the matching toast and is not sent. When
     * presenter.checkInput accepts the text, both toggles are unchecked, but the text itself is
     * not cleared here.
     */
    @OnClick(R.id.container)
    void onViewClicked(View view) {
        Editable text = mEditText.getText();
        if (text == null || TextUtils.isEmpty(text)) {
            // EMPTY inputed
            return;
        }
        final int length = text.toString().length();
        if (mDanmuBox.isChecked()
                && length > 60) {
            showDanmuLimitToast();
            return;
        }
        if (sendAnnouncementView.isAnnouncementChecked()
                && length > UserAnnouncementManager.INSTANCE.getContentLengthLimit()) {
            showAnnouncementLimitToast();
            return;
        }
        if (presenter.checkInput(text.toString())) {
            mDanmuBox.setChecked(false);
            sendAnnouncementView.uncheckSend();
        }
    }

    public void addSoftKeyboardListener(SoftKeyboardListener listener) {
        softKeyboardListeners.add(listener);
    }

    /**
     * Each call adds another child to mContainer, but contentView tracks only the latest one.
     */
    public void setCustomView(View customView) {
        this.contentView = customView;
        mContainer.addView(contentView);
    }

    @Override
    public void sendMessageError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    /**
     * Bus event that drives the view: action 0 hides it after a delay, and action 1 opens input.
     */
    public static class InputStateEvent {
        public InputStateEvent(int action) {
            this.action = action;
        }

        private int action;

        public int getAction() {
            return action;
        }
    }

    public interface SoftKeyboardListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    public interface GiftImageClickListener {
        void onClick(View view);
    }

    public void setOnGiftImageClickListener(GiftImageClickListener l) {
        this.giftImageClickListener = l;
    }

    /**
     * Passed to MaxLengthTextWatcher and shows the comment-too-long toast.
     */
    private static class ToastRunnable implements Runnable {

        @Override
        public void run() {
            ToastUtils.showShortRes(R.string.comment_too_long);
        }
    }

    @Override
    public void setPresenter(InputView presenter) {
        this.presenter = presenter;
    }
}
