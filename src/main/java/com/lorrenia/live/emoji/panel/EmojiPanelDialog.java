/*
 * Shows an emoji panel as a full-width dialog at the bottom of the screen and fills it once the
 * emoji list has been preloaded. show() builds or reuses one dialog, puts the single inflated
 * panel view into it, styles the window, binds the child views and a fresh pager adapter, then
 * starts a preload through the shared EmojiPreloader. When the panel is still showing, the preload
 * listener posts GiftManager.emojis to the main thread, where the loading view is hidden and the
 * list goes to the adapter. The loading flag stops duplicate preloads, and the showing flag,
 * cleared on dismiss, drops results that arrive after the panel closes. Picks made in the pager
 * come back through onEmojiSelected and go to the caller's ItemSelectListener.
 */
package com.lorrenia.live.emoji.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.live.GiftManager;
import com.lorrenia.live.R;
import com.lorrenia.live.emoji.panel.listener.EmojiSelectListener;
import com.lorrenia.live.emoji.preload.EmojiPreloader;
import com.lorrenia.live.module.emoji.adapter.EmojiViewPagerAdapter;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.framework.view.CirclePagerIndicator;

import java.util.List;

/**
 * @describe Emoji表情面板Dialog
 */
public class EmojiPanelDialog implements DialogInterface.OnDismissListener, View.OnClickListener, EmojiSelectListener {
    /**
     * Rebuilt on every bindViews call; the previous adapter is kept only so it can be removed as a
     * page-change listener of the reused pager.
     */
    private EmojiViewPagerAdapter adapter;

    @SuppressWarnings("all")
    private CirclePagerIndicator indicator;   // Emoji表情面板的indicator
    /**
     * Inflated once in the constructor with no parent and reused by every show, so the pager and
     * the other child views are the same instances across shows.
     */
    private View panelView;
    private View closeView;             // 关闭表情面板的View
    private View heightView;            // 表情面板上方的区域, 点击关闭面板
    private View giftButton;
    private ViewPager viewPager;

    protected View loadingView;

    private Context context;
    private AlertDialog dialog;
    private ItemSelectListener itemListener;
    private DismissCallback dismissListener;

    /**
     * Chooses the branch in bindViews: while it is zero or less the gift button is hidden and the
     * area above the panel is resized instead.
     */
    private int giftLeftMargin;
    /**
     * Set when a preload starts and cleared when the preload reports back or the panel is released.
     * While it is set, later shows start no new preload.
     */
    private boolean loading = false;     // 是否正在加载中的标志
    private boolean showing = false;     // 当前弹出窗口是否正在显示中
    /**
     * Bound to the main looper so the preload result is applied to the views on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public EmojiPanelDialog(@NonNull Context context) {
        this.context = context;
        panelView = LayoutInflater.from(context).inflate(R.layout.live_g_emoji_panel_dialog, null);
    }

    /**
     * 设置弹窗的宽高样式效果
     *
     * @param window
     */
    private void applyWindowStyle(Window window) {
        // Full width, content height, no dimming behind the dialog and a transparent background,
        // so only the panel at the bottom is drawn over the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setDimAmount(0f);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.c);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 初始化面板中的各个View
     *
     * @param window
     * @param giftButtonLeftMargin 面板上方区域的高度(dp), 仅在礼物按钮隐藏时使用
     */
    private void bindViews(Window window, int giftButtonLeftMargin) {
        // Looked up through the window, so this works only after show has set the panel as the
        // dialog content.
        closeView = window.findViewById(R.id.T);
        indicator = window.findViewById(R.id.e);
        loadingView = window.findViewById(R.id.B);
        viewPager = window.findViewById(R.id.i);
        heightView = window.findViewById(R.id.Y0);
        giftButton = window.findViewById(R.id.j0);
        if (giftLeftMargin > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.giftButton.getLayoutParams();
            lp.leftMargin = giftLeftMargin;
            giftButton.setLayoutParams(lp);
            giftButton.setVisibility(View.VISIBLE);
        } else {
            giftButton.setVisibility(View.GONE);
            // Here the parameter is read as a height in dp, so 48 becomes DensityUtils.dpToPx(48)
            // pixels for the tappable area above the panel.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) heightView.getLayoutParams();
            lp.height = DensityUtils.dpToPx(giftButtonLeftMargin);
            heightView.setLayoutParams(lp);
        }

        this.initIndicator();
        this.initPanel();

        // The pager is the same instance on every show, so the old adapter is removed first;
        // otherwise each show would add one more page-change listener.
        if (adapter != null) {
            viewPager.removeOnPageChangeListener(adapter);
        }
        adapter = new EmojiViewPagerAdapter(context, this);
        viewPager.addOnPageChangeListener(adapter);
        viewPager.setAdapter(adapter);
        adapter.setEmojiPager(viewPager);

        // 注册点击事件
        heightView.setOnClickListener(this);
        // Taps on the close view or on the area above the panel both lead to dismissDialog through
        // onClick.
        closeView.setOnClickListener(this);
    }

    private void initIndicator() {
    }

    private void initPanel() {

    }

    /**
     * 面板显示后的处理
     */
    private void onShown() {
        showing = true;
        loadEmojis();
    }

    /**
     * 预加载各种Emoji
     */
    private void loadEmojis() {
        // While a preload is running, no new one starts, and its result still reaches this panel
        // through emojiCallback.
        if (loading) {
            return;
        }
        loading = true;

        this.setLoadingVisible(true);

        // The listener is set before preload is called so that a result reported during that call
        // reaches this panel.
        EmojiPreloader.getInstance().setListener(emojiCallback);
        EmojiPreloader.getInstance().preload();
    }

    /**
     * 加载各种Emoji的回调
     *
     * @param emojis
     */
    private void onEmojiLoaded(List<EmojiInfoEntity> emojis) {
        this.setLoadingVisible(false);
        this.showEmojis(emojis);
    }

    //region 表情面板信息
    @Override
    public void onEmojiSelected(View view, EmojiInfoEntity emoji) {
        if (null != itemListener) {
            itemListener.onItemSelect(view, emoji);
        }
    }

    private EmojiPreloader.PreloadListener emojiCallback = new EmojiPreloader.PreloadListener() {
        @Override
        public void onEmojisReady() {
            // Nothing is shown while the data is missing or after the panel is dismissed. In that
            // case loading is cleared so a later show starts a new preload.
            if (GiftManager.emojis == null || !showing) {
                loading = false;
                return;
            }

            // 面板显示中时才在主线程提交任务
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Loading is cleared only when the posted task runs, so a show between the
                    // callback and this task starts no second preload.
                    loading = false;

                    setLoadingVisible(false);
                    onEmojiLoaded(GiftManager.emojis);
                }
            });
        }

        @Override
        public void onEmojisFailed() {
            // A failure only clears the flag; the loading view is left as it is, and the next show
            // starts a new preload.
            loading = false;
        }
    };

    /**
     * 显示Emoji表情列表
     *
     * @param emojis Emoji表情列表
     */
    public void showEmojis(List<EmojiInfoEntity> emojis) {
        // The adapter is null before the first bind, so an early call is ignored.
        if (adapter == null) {
            return;
        }
        adapter.setEmojiList(emojis);
        // The indicator is attached to the pager again after the adapter gets the new list.
        indicator.setViewPager(viewPager);
        if (adapter.getPages() > 0) {
            // In a right-to-left layout the last page comes first: with 3 pages the pager jumps to
            // item 2, otherwise to item 0, in both cases without animation.
            if (ResourceUtils.isRtl()) {
                viewPager.setCurrentItem(adapter.getPages() - 1, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
        }
    }
    //endregion

    //region 各种点击事件的监听
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.T || v.getId() == R.id.Y0) {
            this.dismissDialog();

        } else if (v.getId() == R.id.T) {
            this.dismissDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the caller is told, so a preload result that arrives later only resets
        // loading and touches no views.
        showing = false;
        if (dismissListener != null) {
            dismissListener.onEmojiPanelDismiss(dialog);
        }
    }
    //endregion

    /**
     * 显示Emoji表情对话框
     *
     * @param giftButtonLeftMargin 面板上方区域的高度(dp), 仅在礼物按钮隐藏时使用
     * @param itemListener         Emoji表情的选中事件回调
     * @param dismissListener      当前对话框消失时的回调
     */
    public void show(int giftButtonLeftMargin, ItemSelectListener itemListener, DismissCallback dismissListener) {
        // Both listeners are replaced on every call, so only the latest caller receives picks and
        // the dismiss event.
        this.itemListener = itemListener;
        this.dismissListener = dismissListener;
        // The dialog is built once and reused until release() sets it to null.
        if (dialog == null) {
            dialog = new SMAlertDialog.Builder(context).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(this);
        }
        dialog.show();
        // A view can have only one parent, so the panel is detached from any earlier container
        // before it is set again.
        if (panelView.getParent() instanceof ViewGroup) {
            ((ViewGroup) panelView.getParent()).removeView(panelView);
        }
        // Set after dialog.show() so that it replaces the content the dialog installs when it is
        // first shown.
        dialog.setContentView(panelView);

        Window window = dialog.getWindow();
        // Styling, binding and the preload all need the window; when it is null none of them run
        // and showing is not set.
        if (window != null) {
            applyWindowStyle(window);
            bindViews(window, giftButtonLeftMargin);
            onShown();
        }
    }

    /**
     * 设置Loading显示的状态
     *
     * @param visible
     */
    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * 归还所有资源
     */
    public void release() {
        // The listener is cleared before the preload is cancelled, so nothing the preloader
        // reports during or after cancel reaches this panel.
        EmojiPreloader.getInstance().setListener(null);
        EmojiPreloader.getInstance().cancel();
        loading = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        // With the dialog null, the next show builds a new one.
        dialog = null;
    }

    //region 定义回调接口
    /**
     * 关闭Emoji表情面板
     */
    public interface DismissCallback {
        void onEmojiPanelDismiss(DialogInterface dialog);
    }

    /**
     * 选中Emoji回调
     */
    public interface ItemSelectListener {
        void onItemSelect(View view, EmojiInfoEntity item);
    }
    //endregion
}
