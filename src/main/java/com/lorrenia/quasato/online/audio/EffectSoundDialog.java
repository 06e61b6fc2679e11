/*
 * Shows a bottom-anchored dialog with a horizontal list of effect sounds, lets the user pick one
 * or toggle effects, and reports both to an EffectSoundDialogListener. The constructor inflates
 * the content view once and starts a background copy of the effect assets into the cache folder.
 * Each show() reattaches that view, styles the window and rebuilds the list and adapter from
 * EffectSoundManager. Picking an item makes sure its sound file exists locally, copying it from
 * assets when missing, before calling onEffectSelected and increasing the entry's sort. The close
 * and toggle controls are wired only in setupViews, so they work only after show().
 */
package com.lorrenia.quasato.online.audio;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.online.announcement.EffectSoundManager;
import com.lorrenia.quasato.onlinelib.R;

import java.util.List;

public class EffectSoundDialog implements DialogInterface.OnDismissListener, View.OnClickListener,
        EffectSoundAdapter.ItemListener {

    private EffectSoundAdapter adapter;
    private RecyclerView recyclerView;
    private List<EffectSound> effectList;
    private View leftPanel;
    private View bottomClose;
    private TextView toggleText;
    private View closeButton;

    private EffectSoundResources resourcesHelper;
    private EffectSoundDialogListener listener;
    /**
     * Time in milliseconds of the last accepted item click, used to drop clicks that arrive within
     * one second of it.
     */
    private long lastClickTime;
    /**
     * State last recorded by updateToggleText; onClick uses it to decide which direction the
     * toggle flips.
     */
    private boolean effectEnabled = false;
    /**
     * When true, the text toggle replaces the close button.
     */
    private boolean useTextToggle;
    private int leftMargin;
    private Context context;

    private View contentView;
    /**
     * Created on the first show() and reused after that; release() sets it back to null so the
     * next show() builds a new one.
     */
    private AlertDialog dialog;

    /**
     * 默认不显示文字开关
     */
    public EffectSoundDialog(@NonNull Context context) {
        this(context, false);
    }

    public EffectSoundDialog(@NonNull Context context, boolean useTextToggle) {
        AppMethodBeat.i(104019);
        // Must be assigned before initResourcesHelper runs, because the helper and its prefetch
        // are built from this context.
        this.context = context;
        // Inflated without a parent so that show() can attach this same view to the dialog on
        // every call.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_effect_sound, null);
        initResourcesHelper();
        this.useTextToggle = useTextToggle;
        AppMethodBeat.o(104019);
    }

    /**
     * Full width, content height, pinned to the bottom, no dimming and a transparent background,
     * so only the inflated layout is visible above the screen behind it.
     */
    private void configureWindow(Window win) {
        AppMethodBeat.i(104029);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(layoutParams);
        win.setGravity(Gravity.BOTTOM);
        win.setDimAmount(0f);
        win.setWindowAnimations(R.style.effect_sound_dialog_animation);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        AppMethodBeat.o(104029);
    }

    /**
     * Builds the helper and starts its prefetch only while resourcesHelper is null, so the call
     * from setupViews recreates it only after release() has cleared it.
     */
    private void initResourcesHelper() {
        AppMethodBeat.i(104035);
        if (resourcesHelper == null) {
            resourcesHelper = new EffectSoundResources(context);
            EffectSoundResources.prefetchEffects(resourcesHelper, context);
        }
        AppMethodBeat.o(104035);
    }

    /**
     * Runs on every show() and finds views through the window, so it must come after
     * setContentView. The left argument is a height in dp for the bottom close area.
     */
    private void setupViews(Window window, int left) {
        AppMethodBeat.i(104032);
        closeButton = window.findViewById(R.id.effect_sound_close);
        toggleText = window.findViewById(R.id.effect_sound_toggle);

        if (useTextToggle) {
            toggleText.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            toggleText.setVisibility(View.GONE);
        }

        recyclerView = window.findViewById(R.id.effect_sound_list);
        bottomClose = window.findViewById(R.id.effect_sound_bottom);
        leftPanel = window.findViewById(R.id.effect_sound_left_panel);
        // With no left margin, the side panel is hidden and the bottom close area gets a height of
        // left dp. For example, a show(48) call sets it to DensityUtils.dpToPx(48) pixels.
        if (leftMargin > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftPanel.getLayoutParams();
            params.leftMargin = leftMargin;
            leftPanel.setLayoutParams(params);
            leftPanel.setVisibility(View.VISIBLE);
        } else {
            leftPanel.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomClose.getLayoutParams();
            params.height = DensityUtils.dpToPx(left);
            bottomClose.setLayoutParams(params);
        }

        // The list is reloaded and a fresh adapter is created on each show, so the entries reflect
        // the manager's current data.
        initResourcesHelper();
        loadEffects();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                ResourceUtils.isRtl());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EffectSoundAdapter(context);
        adapter.setDatas(effectList);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(this);
        bottomClose.setOnClickListener(this);
        toggleText.setOnClickListener(this);
        AppMethodBeat.o(104032);
    }

    /**
     * Replaces effectList with the manager's current list. The adapter holds this same reference,
     * so clearing it in release() also empties the visible rows.
     */
    private void loadEffects() {
        AppMethodBeat.i(104036);
        effectList = EffectSoundManager.INSTANCE.getEffectSounds(context);
        Logger.warningTagged("EffectSoundDialog", "mList=" + JsonUtils.toJson(effectList));
        AppMethodBeat.o(104036);
    }

    /**
     * bottomHeight is in dp and is used only when the left panel is hidden.
     */
    public void show(int bottomHeight) {
        AppMethodBeat.i(104025);
        if (dialog == null) {
            dialog = new SMAlertDialog.Builder(context)
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(this);
        }
        // The dialog is shown before setContentView and the window lookups. The reused contentView
        // is first detached from its earlier parent, because a view can belong to only one parent.
        dialog.show();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        configureWindow(dialog.getWindow());
        setupViews(dialog.getWindow(), bottomHeight);
        AppMethodBeat.o(104025);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(104041);
        // Both the close button and the bottom area dismiss the dialog.
        if (v.getId() == R.id.effect_sound_close || v.getId() == R.id.effect_sound_bottom) {
            dismiss();
        } else if (v.getId() == R.id.effect_sound_toggle) {
            // Without a listener the toggle does nothing. Turning effects off keeps the dialog
            // open, while turning them on also dismisses it.
            if (listener != null) {
                // effectEnabled changes only through updateToggleText, which skips recording the
                // state when the text toggle is off or not yet bound.
                if (effectEnabled) {
                    listener.onEffectToggled(false);
                    updateToggleText(false);
                    ToastUtils.showShortRes(R.string.effect_sound_off);
                } else {
                    listener.onEffectToggled(true);
                    updateToggleText(true);
                    ToastUtils.showShortRes(R.string.effect_sound_on_tip);
                    dismiss();
                }
            }
        }
        AppMethodBeat.o(104041);
    }

    /**
     * The selection callback and the sort increase are both skipped when no listener is set, for
     * example after release().
     */
    private void applySelection(EffectSound entity) {
        AppMethodBeat.i(104048);
        if (listener != null) {
            listener.onEffectSelected(entity);
            EffectSoundManager.INSTANCE.increaseSort(context, entity);
        }
        AppMethodBeat.o(104048);
    }

    @Override
    public void onItemClick(EffectSound entity) {
        AppMethodBeat.i(104045);
        // Debounce. With an accepted click at t=0, a click at t=600 ms is ignored, while one at
        // t=1200 ms is accepted. Ignored clicks do not move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            AppMethodBeat.o(104045);
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // resourcesHelper is null after release(), and clicks are then dropped.
        if (resourcesHelper != null) {
            Logger.warningTagged("EffectSoundDialog", "onItemClick entity=" + JsonUtils.toJson(entity));
            // soundPath is checked as a file on disk. If it is absent, the matching asset under
            // effect/ is copied first and the selection happens in the copy callback.
            if (resourcesHelper.isCached(entity.soundPath)) {
                applySelection(entity);
            } else {
                String realName = entity.soundPath;
                // The substring starts after the last slash, so "x/b.mp3" yields "b.mp3".
                if (realName.contains("/")) {
                    realName = realName.substring(entity.soundPath.lastIndexOf("/") + 1);
                }
                // copyAssetFile runs synchronously here, so onCopied fires before this method
                // returns. If the copy throws, the callback is not called and nothing is selected.
                resourcesHelper.copyAssetFile(context, "effect/" + realName, entity.soundPath, new EffectSoundResources.CopyCallback() {
                    @Override
                    public void onCopied(String filePath) {
                        AppMethodBeat.i(104011);
                        Logger.warningTagged("EffectSoundDialog", "copyFileFassets entity=" + JsonUtils
                                .toJson(entity));
                        applySelection(entity);
                        AppMethodBeat.o(104011);
                    }
                });
            }
        }
        AppMethodBeat.o(104045);
    }

    /**
     * Does nothing before the first show() or after release().
     */
    public void dismiss() {
        AppMethodBeat.i(104038);
        if (dialog != null) {
            dialog.dismiss();
        }
        AppMethodBeat.o(104038);
    }

    /**
     * Clears the list and notifies the adapter before dismissing, then nulls the dialog last.
     * contentView and context are kept, so show() can still be called afterwards.
     */
    public void release() {
        AppMethodBeat.i(104052);
        listener = null;
        resourcesHelper = null;
        if (effectList != null) {
            effectList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        dismiss();
        dialog = null;
        AppMethodBeat.o(104052);
    }

    /**
     * The state is recorded only when the text toggle exists, meaning after show() with
     * useTextToggle set. enabled shows the effect_sound_off string, and disabled shows
     * effect_sound_on.
     */
    public void updateToggleText(boolean enabled) {
        AppMethodBeat.i(104053);
        if (!useTextToggle || toggleText == null) {
            AppMethodBeat.o(104053);
            return;
        }
        this.effectEnabled = enabled;
        String text = ResourceUtils.getString(enabled ? R.string.effect_sound_off : R.string.effect_sound_on);
        toggleText.setText(text);
        AppMethodBeat.o(104053);
    }

    public void setListener(EffectSoundDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * onEffectSelected fires once the item's sound file is present locally; onEffectToggled
     * carries the new state chosen through the toggle.
     */
    public interface EffectSoundDialogListener {
        void onEffectSelected(EffectSound entity);

        void onEffectToggled(boolean enabled);
    }
}
