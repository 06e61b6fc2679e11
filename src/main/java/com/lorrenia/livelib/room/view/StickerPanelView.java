/*
 * Shows a stickers movement panel and a sticker button. setup looks up both views and decides
 * whether the button is visible. Button clicks go to the StickerClickListener set through
 * setCallback.
 */
package com.lorrenia.livelib.room.view;

import android.content.Context;
import android.view.View;

import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.view.ViewExtKt;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.sticker.StickersMovementPanel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;

public class StickerPanelView extends RoomSwitchLayout {
    public interface StickerClickListener {
        void onStickerClick(View view);
    }

    public StickersMovementPanel movementPanel;

    private StickerClickListener clickCallback;
    private View stickerButton;

    public StickerPanelView(Context context) {
        super(context);
    }

    @Override
    protected void setup() {
        super.setup();
        movementPanel = findViewById(R.id.g6);
        stickerButton = findViewById(R.id.e2);
        updateStickerButton();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.livelib_X;
    }

    /**
     * The press-alpha effect is applied in every case. Outside audio rooms the method returns
     * before attaching the click listener, so the callback never fires there. In audio rooms the
     * button is visible unless the preference hides it, and the click listener is attached either
     * way.
     */
    private void updateStickerButton() {
        ViewExtKt.setChangeAlphaWhenPressed(stickerButton, 0.5f);
        if (!LiveRoomState.INSTANCE.isAudioRoom()) {
            stickerButton.setVisibility(View.GONE);
            return;
        }
        if (AppPreferences.INSTANCE.isStickerButtonHidden()) {
            stickerButton.setVisibility(View.GONE);
        } else {
            stickerButton.setVisibility(View.VISIBLE);
        }
        stickerButton.setOnClickListener(this::onStickerButtonClick);
    }
    /**
     * The click is dropped when no callback is set.
     */
    private void onStickerButtonClick(View view) {
        if (clickCallback != null) {
            clickCallback.onStickerClick(view);
        }
    }
    public void setCallback(StickerClickListener callback) {
        this.clickCallback = callback;
    }

    public StickerClickListener getCallback() {
        return clickCallback;
    }
}
