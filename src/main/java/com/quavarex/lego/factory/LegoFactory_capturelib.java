package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureFilterComponent;
import com.quasato.lorrenia.capturelib.capture.ui.component.CapturePropsComponent;
import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureTemplateComponent;
import com.quasato.lorrenia.capturelib.pickbgm.adapter.LoadingMoreComponent;
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent;
import com.quasato.lorrenia.capturelib.pickbgm.component.ItemInfo;
import com.quasato.lorrenia.capturelib.pickbgm.component.TextActionModel;
import com.quasato.lorrenia.capturelib.pickbgm.component.StyledHint;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Field-based identity, equality and hashing for the capturelib list models.
 * Null fields add 12345 to a hash, booleans add 2335 or 1214.
 */
public final class LegoFactory_capturelib implements FieldHasher {

// region CapturePropsComponent.PropsModel

    private Object fieldValue_CapturePropsComponent_PropsModel(Object model) {
        // id is the identity value. It takes no part in the equality or hash below.
        CapturePropsComponent.PropsModel typeModel = (CapturePropsComponent.PropsModel)model;
        return typeModel.id;
    }

    /**
     * Compares iconUrl, name, downloadState and isSelected; id is not compared.
     */
    private boolean equalsByClass_CapturePropsComponent_PropsModel(Object item1, Object item2) {
        CapturePropsComponent.PropsModel itemModel1 = (CapturePropsComponent.PropsModel)item1;
        CapturePropsComponent.PropsModel itemModel2 = (CapturePropsComponent.PropsModel)item2;

        if (!deepEquals(itemModel1.iconUrl, itemModel2.iconUrl)) {
            return false;
        }

        if (!deepEquals(itemModel1.name, itemModel2.name)) {
            return false;
        }

        if (itemModel1.downloadState != itemModel2.downloadState) {
            return false;
        }

        if (itemModel1.isSelected != itemModel2.isSelected) {
            return false;
        }

        return true;
    }

    /**
     * Worked example: with iconUrl and name both null, downloadState 2 and isSelected true, the
     * sum is 12345 + 12345 + 2000 + 2335 = 29025.
     */
    private double hashOf_CapturePropsComponent_PropsModel(Object item) {
        CapturePropsComponent.PropsModel itemModel = (CapturePropsComponent.PropsModel)item;
        double result = 0;

        result += (itemModel.iconUrl == null) ? 12345 : itemModel.iconUrl.hashCode();

        result += (itemModel.name == null) ? 12345 : itemModel.name.hashCode();

        result += (itemModel.downloadState * 1000);

        result += itemModel.isSelected ? 2335 : 1214;

        return result;
    }
// endregion

// region CaptureFilterComponent.FilterModel

    private Object fieldValue_CaptureFilterComponent_FilterModel(Object model) {
        CaptureFilterComponent.FilterModel typeModel = (CaptureFilterComponent.FilterModel)model;
        return typeModel.id;
    }

    private boolean equalsByClass_CaptureFilterComponent_FilterModel(Object item1, Object item2) {
        CaptureFilterComponent.FilterModel itemModel1 = (CaptureFilterComponent.FilterModel)item1;
        CaptureFilterComponent.FilterModel itemModel2 = (CaptureFilterComponent.FilterModel)item2;

        if (itemModel1.resId != itemModel2.resId) {
            return false;
        }

        if (!deepEquals(itemModel1.name, itemModel2.name)) {
            return false;
        }

        if (itemModel1.isSelected != itemModel2.isSelected) {
            return false;
        }

        return true;
    }

    private double hashOf_CaptureFilterComponent_FilterModel(Object item) {
        CaptureFilterComponent.FilterModel itemModel = (CaptureFilterComponent.FilterModel)item;
        double result = 0;

        // Here resId is a content field, not the identity; id plays that role.
        result += (itemModel.resId * 1000);

        result += (itemModel.name == null) ? 12345 : itemModel.name.hashCode();

        result += itemModel.isSelected ? 2335 : 1214;

        return result;
    }
// endregion

// region CaptureTemplateComponent.TemplateModel

    private Object fieldValue_CaptureTemplateComponent_TemplateModel(Object model) {
        CaptureTemplateComponent.TemplateModel typeModel = (CaptureTemplateComponent.TemplateModel)model;
        return typeModel.id;
    }

    /**
     * Same fields and rules as PropsModel, but the classes are distinct, so a TemplateModel never
     * equals a PropsModel with identical values.
     */
    private boolean equalsByClass_CaptureTemplateComponent_TemplateModel(Object item1, Object item2) {
        CaptureTemplateComponent.TemplateModel itemModel1 = (CaptureTemplateComponent.TemplateModel)item1;
        CaptureTemplateComponent.TemplateModel itemModel2 = (CaptureTemplateComponent.TemplateModel)item2;

        if (!deepEquals(itemModel1.iconUrl, itemModel2.iconUrl)) {
            return false;
        }

        if (!deepEquals(itemModel1.name, itemModel2.name)) {
            return false;
        }

        if (itemModel1.downloadState != itemModel2.downloadState) {
            return false;
        }

        if (itemModel1.isSelected != itemModel2.isSelected) {
            return false;
        }

        return true;
    }

    private double hashOf_CaptureTemplateComponent_TemplateModel(Object item) {
        CaptureTemplateComponent.TemplateModel itemModel = (CaptureTemplateComponent.TemplateModel)item;
        double result = 0;

        result += (itemModel.iconUrl == null) ? 12345 : itemModel.iconUrl.hashCode();

        result += (itemModel.name == null) ? 12345 : itemModel.name.hashCode();

        result += (itemModel.downloadState * 1000);

        result += itemModel.isSelected ? 2335 : 1214;

        return result;
    }
// endregion

// region BgmComponent.BgmItem

    private Object fieldValue_BgmComponent_BgmItem(Object model) {
        // itemKey serves as identity and is not compared or hashed.
        BgmComponent.BgmItem typeModel = (BgmComponent.BgmItem)model;
        return typeModel.itemKey;
    }

    /**
     * Every content field takes part, including the playback flags and adapterPosition. A change
     * in playing, preparing, spinning, prepared or position alone makes the item compare unequal.
     */
    private boolean equalsByClass_BgmComponent_BgmItem(Object item1, Object item2) {
        BgmComponent.BgmItem itemModel1 = (BgmComponent.BgmItem)item1;
        BgmComponent.BgmItem itemModel2 = (BgmComponent.BgmItem)item2;

        if (!deepEquals(itemModel1.bgmUrl, itemModel2.bgmUrl)) {
            return false;
        }

        if (!deepEquals(itemModel1.song, itemModel2.song)) {
            return false;
        }

        if (itemModel1.playing != itemModel2.playing) {
            return false;
        }

        if (itemModel1.canUse != itemModel2.canUse) {
            return false;
        }

        if (itemModel1.soundStartMs != itemModel2.soundStartMs) {
            return false;
        }

        // isVideo and selected go through deepEquals, so null on one side only counts as a
        // difference.
        if (!deepEquals(itemModel1.isVideo, itemModel2.isVideo)) {
            return false;
        }

        if (!deepEquals(itemModel1.coverImage, itemModel2.coverImage)) {
            return false;
        }

        if (itemModel1.lyricStartOffset != itemModel2.lyricStartOffset) {
            return false;
        }

        if (itemModel1.unusedCounter != itemModel2.unusedCounter) {
            return false;
        }

        if (itemModel1.durationMs != itemModel2.durationMs) {
            return false;
        }

        if (!deepEquals(itemModel1.singerName, itemModel2.singerName)) {
            return false;
        }

        if (!deepEquals(itemModel1.selected, itemModel2.selected)) {
            return false;
        }

        if (!deepEquals(itemModel1.userId, itemModel2.userId)) {
            return false;
        }

        if (itemModel1.adapterPosition != itemModel2.adapterPosition) {
            return false;
        }

        if (itemModel1.preparing != itemModel2.preparing) {
            return false;
        }

        if (itemModel1.spinning != itemModel2.spinning) {
            return false;
        }

        if (itemModel1.prepared != itemModel2.prepared) {
            return false;
        }

        return true;
    }

    /**
     * Two booleans with opposite values add 2335 + 1214 = 3549 whichever one is true, so swapping
     * playing and canUse leaves the hash unchanged.
     */
    private double hashOf_BgmComponent_BgmItem(Object item) {
        BgmComponent.BgmItem itemModel = (BgmComponent.BgmItem)item;
        double result = 0;

        result += (itemModel.bgmUrl == null) ? 12345 : itemModel.bgmUrl.hashCode();

        result += (itemModel.song == null) ? 12345 : itemModel.song.hashCode();

        result += itemModel.playing ? 2335 : 1214;

        result += itemModel.canUse ? 2335 : 1214;

        result += (itemModel.soundStartMs * 1000);

        result += (itemModel.isVideo == null) ? 12345 : itemModel.isVideo.hashCode();

        result += (itemModel.coverImage == null) ? 12345 : itemModel.coverImage.hashCode();

        result += (itemModel.lyricStartOffset * 1000);

        result += (itemModel.unusedCounter * 1000);

        result += (itemModel.durationMs * 1000);

        result += (itemModel.singerName == null) ? 12345 : itemModel.singerName.hashCode();

        result += (itemModel.selected == null) ? 12345 : itemModel.selected.hashCode();

        result += (itemModel.userId == null) ? 12345 : itemModel.userId.hashCode();

        result += (itemModel.adapterPosition * 1000);

        result += itemModel.preparing ? 2335 : 1214;

        result += itemModel.spinning ? 2335 : 1214;

        result += itemModel.prepared ? 2335 : 1214;

        return result;
    }
// endregion

// region TextActionModel

    private Object fieldValue_TextActionModel(Object model) {
        TextActionModel typeModel = (TextActionModel)model;
        return typeModel.text;
    }

    private boolean equalsByClass_TextActionModel(Object item1, Object item2) {
        TextActionModel itemModel1 = (TextActionModel)item1;
        TextActionModel itemModel2 = (TextActionModel)item2;

        if (!deepEquals(itemModel1.action, itemModel2.action)) {
            return false;
        }

        return true;
    }

    private double hashOf_TextActionModel(Object item) {
        TextActionModel itemModel = (TextActionModel)item;
        double result = 0;

        result += (itemModel.action == null) ? 12345 : itemModel.action.hashCode();

        return result;
    }
// endregion

// region LoadingMoreComponent.LoadingModel

    private Object fieldValue_LoadingMoreComponent_LoadingModel(Object model) {
        // resId serves as identity here. type, text and hint carry the content.
        LoadingMoreComponent.LoadingModel typeModel = (LoadingMoreComponent.LoadingModel)model;
        return typeModel.resId;
    }

    private boolean equalsByClass_LoadingMoreComponent_LoadingModel(Object item1, Object item2) {
        LoadingMoreComponent.LoadingModel itemModel1 = (LoadingMoreComponent.LoadingModel)item1;
        LoadingMoreComponent.LoadingModel itemModel2 = (LoadingMoreComponent.LoadingModel)item2;

        if (itemModel1.type != itemModel2.type) {
            return false;
        }

        if (!deepEquals(itemModel1.text, itemModel2.text)) {
            return false;
        }

        if (!deepEquals(itemModel1.hint, itemModel2.hint)) {
            return false;
        }

        return true;
    }

    private double hashOf_LoadingMoreComponent_LoadingModel(Object item) {
        LoadingMoreComponent.LoadingModel itemModel = (LoadingMoreComponent.LoadingModel)item;
        double result = 0;

        result += (itemModel.type * 1000);

        result += (itemModel.text == null) ? 12345 : itemModel.text.hashCode();

        result += (itemModel.hint == null) ? 12345 : itemModel.hint.hashCode();

        return result;
    }
// endregion

// region ItemInfo

    private Object fieldValue_ItemInfo(Object model) {
        ItemInfo typeModel = (ItemInfo)model;
        return typeModel.id;
    }

    private boolean equalsByClass_ItemInfo(Object item1, Object item2) {
        ItemInfo itemModel1 = (ItemInfo)item1;
        ItemInfo itemModel2 = (ItemInfo)item2;

        if (!deepEquals(itemModel1.name, itemModel2.name)) {
            return false;
        }

        return true;
    }

    private double hashOf_ItemInfo(Object item) {
        ItemInfo itemModel = (ItemInfo)item;
        double result = 0;

        result += (itemModel.name == null) ? 12345 : itemModel.name.hashCode();

        return result;
    }
// endregion

// region StyledHint

    private Object fieldValue_StyledHint(Object model) {
        // style serves as identity; only hint decides equality and hash.
        StyledHint typeModel = (StyledHint)model;
        return typeModel.style;
    }

    private boolean equalsByClass_StyledHint(Object item1, Object item2) {
        StyledHint itemModel1 = (StyledHint)item1;
        StyledHint itemModel2 = (StyledHint)item2;

        if (!deepEquals(itemModel1.hint, itemModel2.hint)) {
            return false;
        }

        return true;
    }

    private double hashOf_StyledHint(Object item) {
        StyledHint itemModel = (StyledHint)item;
        double result = 0;

        result += (itemModel.hint == null) ? 12345 : itemModel.hint.hashCode();

        return result;
    }

// endregion

// region FieldHasher methods

    @Override
    public Object fieldValue(Object model, Class clz) {
        // Dispatch is by exact Class, so a subclass of a listed model gets null here.
        if (CapturePropsComponent.PropsModel.class.equals(clz)) {
            return fieldValue_CapturePropsComponent_PropsModel(model);
        }

        if (CaptureFilterComponent.FilterModel.class.equals(clz)) {
            return fieldValue_CaptureFilterComponent_FilterModel(model);
        }

        if (CaptureTemplateComponent.TemplateModel.class.equals(clz)) {
            return fieldValue_CaptureTemplateComponent_TemplateModel(model);
        }

        if (BgmComponent.BgmItem.class.equals(clz)) {
            return fieldValue_BgmComponent_BgmItem(model);
        }

        if (TextActionModel.class.equals(clz)) {
            return fieldValue_TextActionModel(model);
        }

        if (LoadingMoreComponent.LoadingModel.class.equals(clz)) {
            return fieldValue_LoadingMoreComponent_LoadingModel(model);
        }

        if (ItemInfo.class.equals(clz)) {
            return fieldValue_ItemInfo(model);
        }

        if (StyledHint.class.equals(clz)) {
            return fieldValue_StyledHint(model);
        }

        // Null means the class has no identity field in this factory.
        return null;
    }

    /**
     * Compares content fields only. The identity value from fieldValue is left out, so two items
     * with the same id but a changed name or state compare unequal. Classes not listed fall back
     * to item1.equals(item2), which needs a non-null item1; deepEquals rules out null before
     * calling here.
     */
    @Override
    public boolean equalsByClass(Object item1, Object item2, Class clz) {

        if (CapturePropsComponent.PropsModel.class.equals(clz)) {
            return equalsByClass_CapturePropsComponent_PropsModel(item1, item2);
        }

        if (CaptureFilterComponent.FilterModel.class.equals(clz)) {
            return equalsByClass_CaptureFilterComponent_FilterModel(item1, item2);
        }

        if (CaptureTemplateComponent.TemplateModel.class.equals(clz)) {
            return equalsByClass_CaptureTemplateComponent_TemplateModel(item1, item2);
        }

        if (BgmComponent.BgmItem.class.equals(clz)) {
            return equalsByClass_BgmComponent_BgmItem(item1, item2);
        }

        if (TextActionModel.class.equals(clz)) {
            return equalsByClass_TextActionModel(item1, item2);
        }

        if (LoadingMoreComponent.LoadingModel.class.equals(clz)) {
            return equalsByClass_LoadingMoreComponent_LoadingModel(item1, item2);
        }

        if (ItemInfo.class.equals(clz)) {
            return equalsByClass_ItemInfo(item1, item2);
        }

        if (StyledHint.class.equals(clz)) {
            return equalsByClass_StyledHint(item1, item2);
        }

        return item1.equals(item2);
    }

    /**
     * Structural equality used by every field comparison here. Checks run in order: same
     * reference, then null on either side, then exact runtime class, so an ArrayList never equals
     * a LinkedList with the same elements and a subclass never equals its parent.
     */
    @Override
    public boolean deepEquals(Object item1, Object item2) {
        if (item1 == item2) {
            return true;
        }
        // Exact-class dispatch comes after this null check, so either side being null is a
        // difference and never reaches equalsByClass.
        if (item1 == null || item2 == null) {
            return false;
        }
        if (!item1.getClass().equals(item2.getClass())) {
            return false;
        }
        // Lists are compared element by element through this same method, so nested supported
        // models are compared by their fields rather than by their own equals.
        if (item1 instanceof List) {
            List list1 = (List) item1;
            List list2 = (List) item2;
            if (list1.size() != list2.size()) {
                return false;
            }
            int size = list1.size();
            for (int i = 0; i < size; i++) {
                if (!deepEquals(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
            return true;
        }
        // Reflection also covers primitive arrays; Array.get boxes each element before the
        // recursive call.
        if (item1.getClass().isArray()) {
            int length = Array.getLength(item1);
            if (length != Array.getLength(item2)) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                if (!deepEquals(Array.get(item1, i), Array.get(item2, i))) {
                    return false;
                }
            }
            return true;
        }
        // Anything else goes to the per-class comparison, keyed by the exact runtime class.
        return equalsByClass(item1, item2, item1.getClass());
    }

    @Override
    public double hashOf(Object model) {
        if (model == null) {
            return 0;
        }
        Class clz = model.getClass();
        return hashByClass(model, clz);
    }

    /**
     * A hash is a plain sum of per-field terms, so it ignores which field a value came from and
     * collides easily; equal hashes still need equalsByClass to confirm.
     */
    @Override
    public double hashByClass(Object model, Class clz) {
        // A null model hashes to 0 and an unknown class to -1. A model whose only field hashes to
        // 0 or -1, such as a TextActionModel, gives the same value.
        if (model == null) {
            return 0;
        }
        if (CapturePropsComponent.PropsModel.class.equals(clz)) {
            return hashOf_CapturePropsComponent_PropsModel(model);
        }

        if (CaptureFilterComponent.FilterModel.class.equals(clz)) {
            return hashOf_CaptureFilterComponent_FilterModel(model);
        }

        if (CaptureTemplateComponent.TemplateModel.class.equals(clz)) {
            return hashOf_CaptureTemplateComponent_TemplateModel(model);
        }

        if (BgmComponent.BgmItem.class.equals(clz)) {
            return hashOf_BgmComponent_BgmItem(model);
        }

        if (TextActionModel.class.equals(clz)) {
            return hashOf_TextActionModel(model);
        }

        if (LoadingMoreComponent.LoadingModel.class.equals(clz)) {
            return hashOf_LoadingMoreComponent_LoadingModel(model);
        }

        if (ItemInfo.class.equals(clz)) {
            return hashOf_ItemInfo(model);
        }

        if (StyledHint.class.equals(clz)) {
            return hashOf_StyledHint(model);
        }

        return -1;
    }

    @Override
    public Class[] supportedClasses() {
        // A fresh array on each call, so a caller may modify it without affecting this factory.
        return new Class[] {
                CapturePropsComponent.PropsModel.class,
                CaptureFilterComponent.FilterModel.class,
                CaptureTemplateComponent.TemplateModel.class,
                BgmComponent.BgmItem.class,
                TextActionModel.class,
                LoadingMoreComponent.LoadingModel.class,
                ItemInfo.class,
                StyledHint.class,
        };
    }

    // endregion
}
