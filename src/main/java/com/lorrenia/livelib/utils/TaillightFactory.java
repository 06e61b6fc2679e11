/*
 * Builds display items from icon descriptions. createTaillights keeps only the first two icons and
 * maps each by type. Type 1 becomes an image icon sized from its dp width and height; type 7
 * becomes a flag with a start/end background pair, a label and a fixed title colour; other types
 * are skipped, so the list can hold fewer than two items or none. findFirstImageItem instead scans
 * every icon for the first of type 2 or 4 and builds an image icon for it.
 */
package com.lorrenia.livelib.utils;

import android.graphics.Color;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.livelib.view.LiveFlagItem;
import com.lorrenia.livelib.view.LiveIconItem;
import com.lorrenia.quasato.general.view.taillight.item.BaseItem;
import com.lorrenia.quasato.live.model.LiveIcon;

import java.util.ArrayList;
import java.util.List;

public class TaillightFactory {


    public static List<BaseItem> createTaillights(List<LiveIcon> icons, boolean isContributionIcon) {
        AppMethodBeat.i(132272);
        // Input the collection check treats as empty gives null, not an empty list. A list whose
        // icons are all skipped gives an empty list instead.
        if (CollectionUtils.isCollectionEmpty(icons)) {
            AppMethodBeat.o(132272);
            return null;
        }
        List<LiveIcon> filterIcons = null;
        if (icons.size() > 2) {
            // For icons [a, b, c], only a and b are mapped. subList is a view over the caller's
            // list, so that list must not change structurally during the loop.
            filterIcons = icons.subList(0, 2);
        } else {
            filterIcons = icons;
        }
        List<BaseItem> items = new ArrayList<>(2);
        for (LiveIcon icon : filterIcons) {
            BaseItem item = createItemForIcon(icon);
            if (item != null) {
                items.add(item);
            }
        }
        AppMethodBeat.o(132272);
        return items;
    }

    /**
     * Only types 2 and 4 produce an item here; width and height are given in dp and converted to
     * pixels.
     */
    private static BaseItem createImageItem(LiveIcon icon) {
        AppMethodBeat.i(132286);
        String bg_start = icon.getBgStartColor(), bg_end = icon.getBgEndColor();
        BaseItem item = null;
        switch (icon.getIconType()) {
            case 2:
            case 4:
                LiveIconItem iconItem = new LiveIconItem();
                iconItem.setIconUrl(icon.getIcon());
                iconItem.setWidth(DensityUtils.dpToPx(icon.getIconWidth()));
                iconItem.setHeight(DensityUtils.dpToPx(icon.getIconHeight()));
                item = iconItem;
                break;
        }
        AppMethodBeat.o(132286);
        return item;
    }

    public static BaseItem findFirstImageItem(List<LiveIcon> icons) {
        AppMethodBeat.i(132290);
        if (CollectionUtils.isCollectionEmpty(icons)) {
            AppMethodBeat.o(132290);
            return null;
        }
        BaseItem item = null;
        for (LiveIcon icon : icons) {
            // Icons of other types are skipped, and the first type 2 or 4 icon ends the scan. No
            // match returns null.
            if (icon.getIconType() != 2 &&
                    icon.getIconType() != 4) {
                continue;
            }
            item = createImageItem(icon);
            break;
        }
        AppMethodBeat.o(132290);
        return item;
    }

    private static BaseItem createItemForIcon(LiveIcon icon) {
        AppMethodBeat.i(132279);
        String bg_start = icon.getBgStartColor(), bg_end = icon.getBgEndColor();
        BaseItem item = null;
        switch (icon.getIconType()) {
            case 1:
                LiveIconItem iconItem = new LiveIconItem();
                iconItem.setIconUrl(icon.getIcon());
                iconItem.setWidth(DensityUtils.dpToPx(icon.getIconWidth()));
                iconItem.setHeight(DensityUtils.dpToPx(icon.getIconHeight()));
                item = iconItem;
                break;
            case 7:
                LiveFlagItem flagItem = new LiveFlagItem();
                // The two colour strings are passed as a start and end pair, in that order.
                flagItem.setBgColors(new String[]{bg_start, bg_end});
                flagItem.setTitle(icon.getLable());
                flagItem.setIconUrl(icon.getIcon());
                if (icon.getIconType() == 7) {
                    flagItem.setTitleColor(Color.parseColor("#FFE85C"));
                }
                item = flagItem;
                break;
        }
        AppMethodBeat.o(132279);
        return item;
    }
}
