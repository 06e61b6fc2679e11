/*
 * Tracks which video streams are shown and where they go. An instance keeps a map of StreamSlot
 * objects keyed by stream id, plus the screen size read once in the constructor; getSlotIndex uses
 * that map and the local stream id to pick a position index. The static methods turn an integer
 * layout code into a LayoutRect, either scaled from the current display size or taken from fixed
 * numbers. They return null for codes they don't handle.
 */
package com.jalbetec;

import android.content.Context;
import android.view.SurfaceView;

import com.jalbetec.util.DeviceInfo;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StreamLayout {
    /**
     * Keyed by StreamSlot.streamId; adding a slot whose id is already present replaces the old
     * slot.
     */
    protected Map<String, StreamSlot> slots;
    /**
     * Read once at construction and never refreshed, so getSideLayout keeps using these values
     * even if the display size changes.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Id of the local stream; getSlotIndex skips slots with this id when choosing an index.
     */
    String selfId;

    public StreamLayout(Context context, String selfId) {
        AppMethodBeat.i(24967);
        this.slots = new HashMap();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.selfId = selfId;
        AppMethodBeat.o(24967);
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public void addSlot(StreamLayout.StreamSlot slot) {
        AppMethodBeat.i(24968);
        this.slots.put(slot.streamId, slot);
        AppMethodBeat.o(24968);
    }

    public void removeSlot(String streamId) {
        AppMethodBeat.i(24974);
        this.slots.remove(streamId);
        AppMethodBeat.o(24974);
    }

    public StreamLayout.StreamSlot getSlot(String streamId) {
        AppMethodBeat.i(24978);
        StreamLayout.StreamSlot slot = (StreamLayout.StreamSlot)this.slots.get(streamId);
        AppMethodBeat.o(24978);
        return slot;
    }

    /**
     * Returns the map's live key view, not a copy: it reflects later adds and removes, and
     * removing from it removes the slot.
     */
    public Set<String> getSlotIds() {
        AppMethodBeat.i(24980);
        Set<String> ids = this.slots.keySet();
        AppMethodBeat.o(24980);
        return ids;
    }

    public int getSlotCount() {
        AppMethodBeat.i(24973);
        if (this.slots != null) {
            int count = this.slots.size();
            AppMethodBeat.o(24973);
            return count;
        } else {
            AppMethodBeat.o(24973);
            return 0;
        }
    }

    public boolean containsSlot(String streamId) {
        AppMethodBeat.i(24971);
        boolean contains = this.slots != null && this.slots.containsKey(streamId);
        AppMethodBeat.o(24971);
        return contains;
    }

    /**
     * With addingNew, gives -2 if the id is present and at least three slots exist, else 0 or 1
     * from the loop below. Without it, gives the stored slot's index, or -2 whenever the id is
     * absent. E.g. slots {self at 0, "a" at 0}: adding "b" gives 1, asking for "b" without adding
     * gives -2.
     */
    public int getSlotIndex(String streamId, boolean addingNew) {
        AppMethodBeat.i(24983);
        if (addingNew) {
            if (this.slots.containsKey(streamId) && this.slots.size() >= 3) {
                AppMethodBeat.o(24983);
                return -2;
            }
            // the last slot not belonging to selfId decides: index 0 there gives 1, otherwise 0
            int index = 0;
            // HashMap iteration order is unspecified, so with several non-self slots the result
            // depends on which comes last; with none it stays 0.
            Iterator<StreamLayout.StreamSlot> slotIt = this.slots.values().iterator();
            while (slotIt.hasNext()) {
                StreamLayout.StreamSlot slot = slotIt.next();
                if (!slot.streamId.equals(this.selfId)) {
                    index = slot.index == 0 ? 1 : 0;
                }
            }
            AppMethodBeat.o(24983);
            return index;
        } else if (!this.slots.containsKey(streamId) && this.slots.size() <= 1) {//当前显示窗口只有一个
            AppMethodBeat.o(24983);
            return -2;
        } else {
            StreamLayout.StreamSlot slot = this.slots.get(streamId);
            int result = slot != null ? slot.index : -2;
            AppMethodBeat.o(24983);
            return result;
        }
    }

    /**
     * Code -1 gives a box at 0,0 with width and height -1, codes 0 and 1 give small boxes, 10/20
     * and 11/21 half-width boxes, anything else null. x is scaled from the screen height and y
     * from the screen width.
     */
    public static StreamLayout.LayoutRect computeScreenLayout(int layoutType) {
        AppMethodBeat.i(24990);
        int screenWidth = DeviceInfo.getAppContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = DeviceInfo.getAppContext().getResources().getDisplayMetrics().heightPixels;
        Object result;

        int smallHeight;
        switch(layoutType) {
            case -1:
                result = new StreamLayout.LayoutRect(0, 0, -1, -1);
                break;
            case 0:
                // 0.203125 and 0.015625 are 13/64 and 1/64, so at height 1280 this box is 260 tall
                // and its x is 260 + 20 = 280 past the case 1 x.
                smallHeight = (int)((float)screenHeight * 0.203125F);
                int smallX = (int)((float)screenHeight * 0.3640625F) + smallHeight + (int)((float)screenHeight * 0.015625F);
                result = new StreamLayout.LayoutRect(smallX, (int)((float)screenWidth * 0.7F), (int)((float)screenWidth * 0.27222222F), smallHeight);
                break;
            case 1:
                result = new StreamLayout.LayoutRect((int)((float)screenHeight * 0.3640625F), (int)((float)screenWidth * 0.7F), (int)((float)screenWidth * 0.27222222F), (int)((float)screenHeight * 0.203125F));
                break;
            default:
                if (layoutType == 10 || layoutType == 20) {
                    // At 720x1280: x = 1280*88/640 = 176, width = 720*184/368 = 360, height =
                    // 1280*253/640 = 506.
                    result = new StreamLayout.LayoutRect((int)((double)screenHeight * 88.0D / 640.0D), 0, (int)((double)screenWidth * 184.0D / 368.0D), (int)((double)screenHeight * 253.0D / 640.0D));
                } else if (layoutType == 11 || layoutType == 21) {
                    int halfWidth = (int)((double)screenWidth * 184.0D / 368.0D);
                    result = new StreamLayout.LayoutRect((int)((double)screenHeight * 88.0D / 640.0D), halfWidth, halfWidth, (int)((double)screenHeight * 253.0D / 640.0D));
                } else {
                    result = null;
                }
        }

        AppMethodBeat.o(24990);
        return (StreamLayout.LayoutRect)result;
    }

    /**
     * Like computeScreenLayout, except the small boxes start at 0.475 of the height and, of the
     * half-width codes, only 10 and 11 are handled; 20 and 21 give null here.
     */
    public static StreamLayout.LayoutRect computeSplitLayout(int layoutType) {
        AppMethodBeat.i(24998);
        int screenWidth = DeviceInfo.getAppContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = DeviceInfo.getAppContext().getResources().getDisplayMetrics().heightPixels;
        Object result;
        switch(layoutType) {
            case -1:
                result = new StreamLayout.LayoutRect(0, 0, -1, -1);
                break;
            case 0:
                int smallHeight = (int)((float)screenHeight * 0.203125F);
                int smallX = (int)((float)screenHeight * 0.475F) + smallHeight + (int)((float)screenHeight * 0.015625F);
                result = new StreamLayout.LayoutRect(smallX, (int)((float)screenWidth * 0.7F), (int)((float)screenWidth * 0.27222222F), smallHeight);
                break;
            case 1:
                result = new StreamLayout.LayoutRect((int)((float)screenHeight * 0.475F), (int)((float)screenWidth * 0.7F), (int)((float)screenWidth * 0.27222222F), (int)((float)screenHeight * 0.203125F));
                break;
            default:
                if (layoutType != 10 && layoutType != 11) {
                    result = null;
                } else {
                    result = new StreamLayout.LayoutRect((int)((double)screenHeight * 88.0D / 640.0D), layoutType == 10 ? 0 : (int)((double)screenWidth * 184.0D / 368.0D), (int)((double)screenWidth * 184.0D / 368.0D), (int)((double)screenHeight * 253.0D / 640.0D));
                }
        }
        AppMethodBeat.o(24998);
        return (StreamLayout.LayoutRect) result;
    }

    /**
     * Takes codes -1, 0, 1, 10 and 11 but returns fixed values not scaled to the screen;
     * Math.round makes the small width 96, and any other code gives null.
     */
    public static StreamLayout.LayoutRect getDefaultLayout(int streamID) {
        AppMethodBeat.i(24999);
        StreamLayout.LayoutRect layout =
                streamID == 0 ? new StreamLayout.LayoutRect(444, 246, Math.round(95.82222F), 130) :
                        (streamID == 1 ? new StreamLayout.LayoutRect(304, 246, Math.round(95.82222F), 130) :
                                (streamID == -1 ? new StreamLayout.LayoutRect(0, 0, 352, 640) :
                                        (streamID == 10 ? new StreamLayout.LayoutRect(95, 0, 176, 253) :
                                                (streamID == 11 ? new StreamLayout.LayoutRect(95, 176, 176, 253) :
                                                        null))));
        AppMethodBeat.o(24999);
        return layout;
    }

    /**
     * Never returns null: code 20 gives y 0, every other code gives y 176, always with x 95 and
     * size 176x253.
     */
    public static StreamLayout.LayoutRect getFixedLayout(int layoutType) {
        AppMethodBeat.i(25001);
        int x = 95;
        int y = layoutType == 20 ? 0 : 176;
        StreamLayout.LayoutRect layout = new StreamLayout.LayoutRect(x, y, 176, 253);
        AppMethodBeat.o(25001);
        return layout;
    }

    /**
     * Same box as the static 10/20 and 11/21 cases but from the size stored in the constructor;
     * only 21 moves y to half the width.
     */
    public StreamLayout.LayoutRect getSideLayout(int layoutType) {
        AppMethodBeat.i(25004);
        int x = (int) (this.screenHeight * 88.0 / 640.0);
        int y = layoutType == 21 ? (int) (this.screenWidth * 184.0 / 368.0) : 0;
        int width = (int) (this.screenWidth * 184.0 / 368.0);
        int height = (int) (this.screenHeight * 253.0 / 640.0);
        StreamLayout.LayoutRect layout = new StreamLayout.LayoutRect(x, y, width, height);
        AppMethodBeat.o(25004);
        return layout;
    }

    /**
     * Plain x, y, width and height holder; its constructor is package-private, so only
     * com.jalbetec classes create one.
     */
    public static class LayoutRect {
        public int x = 0;
        public int y = 0;
        public int width = 0;
        public int height = 0;

        LayoutRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * One shown stream: its id (the map key), position index, active flag and a SurfaceView that
     * stays null unless the four-argument constructor supplies it.
     */
    public static class StreamSlot {
        public String streamId;
        public int index;
        public boolean active;
        public SurfaceView view;

        public StreamSlot() {
            this.view = null;
        }

        public StreamSlot(String streamId, int index, boolean active) {
            this.streamId = streamId;
            this.index = index;
            this.active = active;
            this.view = null;
        }

        public StreamSlot(String streamId, int index, boolean active, SurfaceView view) {
            this.streamId = streamId;
            this.index = index;
            this.active = active;
            this.view = view;
        }
    }
}
