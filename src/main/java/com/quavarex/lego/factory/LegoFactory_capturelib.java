/*
 * Gives each of eight capturelib list model types three field-based operations: an identity value,
 * a content equality check and a numeric content hash. fieldValue, equalsByClass and hashByClass
 * each test the given Class against the same eight types in the same order and call the matching
 * private helper. deepEquals and hashOf take the class from the object itself. The equality
 * helpers compare reference fields through deepEquals, which walks lists and arrays element by
 * element and hands other objects back to equalsByClass, so the two recurse into each other.
 * supportedClasses reports the same eight types.
 */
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
        // The cast is unchecked, so a model of any other class throws ClassCastException; callers
        // must pass an object of the class they dispatched on. The id returned here is the
        // identity and is not among the content fields compared below.
        CapturePropsComponent.PropsModel typeModel = (CapturePropsComponent.PropsModel)model;
        return typeModel.getId();
    }

    /**
     * Compares content only and leaves the id out, so two props with different ids but the same
     * icon, name, download state and selection count as equal. Reference fields go through
     * deepEquals, so a null matches only a null. The download state and selection are compared
     * directly with !=, and the first differing field ends the check.
     */
    private boolean equalsByClass_CapturePropsComponent_PropsModel(Object item1, Object item2) {
        CapturePropsComponent.PropsModel itemModel1 = (CapturePropsComponent.PropsModel)item1;
        CapturePropsComponent.PropsModel itemModel2 = (CapturePropsComponent.PropsModel)item2;

        if (!deepEquals(itemModel1.getIconUrl(), itemModel2.getIconUrl())) {
            return false;
        }

        if (!deepEquals(itemModel1.getName(), itemModel2.getName())) {
            return false;
        }

        if (itemModel1.getDownloadState() != itemModel2.getDownloadState()) {
            return false;
        }

        if (itemModel1.isSelected() != itemModel2.isSelected()) {
            return false;
        }

        return true;
    }

    /**
     * Adds one term for each field the equality check compares, so the total does not depend on
     * the order of the terms. Example: icon URL null, name null, download state 2 and not selected
     * gives 12345 + 12345 + 2000 + 1214 = 27904.
     */
    private double hashOf_CapturePropsComponent_PropsModel(Object item) {
        CapturePropsComponent.PropsModel itemModel = (CapturePropsComponent.PropsModel)item;
        // The total is kept as a double; String hash codes can be negative, so it can fall below
        // zero.
        double result = 0;

        result += (itemModel.getIconUrl() == null) ? 12345 : itemModel.getIconUrl().hashCode();

        result += (itemModel.getName() == null) ? 12345 : itemModel.getName().hashCode();

        result += (itemModel.getDownloadState() * 1000);

        result += itemModel.isSelected() ? 2335 : 1214;

        return result;
    }
// endregion

// region CaptureFilterComponent.FilterModel

    private Object fieldValue_CaptureFilterComponent_FilterModel(Object model) {
        CaptureFilterComponent.FilterModel typeModel = (CaptureFilterComponent.FilterModel)model;
        return typeModel.getId();
    }

    /**
     * Here the resource id is part of the content rather than the identity, so a change in
     * resource id, name or selection makes two filters unequal.
     */
    private boolean equalsByClass_CaptureFilterComponent_FilterModel(Object item1, Object item2) {
        CaptureFilterComponent.FilterModel itemModel1 = (CaptureFilterComponent.FilterModel)item1;
        CaptureFilterComponent.FilterModel itemModel2 = (CaptureFilterComponent.FilterModel)item2;

        if (itemModel1.getResId() != itemModel2.getResId()) {
            return false;
        }

        if (!deepEquals(itemModel1.getName(), itemModel2.getName())) {
            return false;
        }

        if (itemModel1.isSelected() != itemModel2.isSelected()) {
            return false;
        }

        return true;
    }

    private double hashOf_CaptureFilterComponent_FilterModel(Object item) {
        CaptureFilterComponent.FilterModel itemModel = (CaptureFilterComponent.FilterModel)item;
        double result = 0;

        // Example: resId 5, name null and selected gives 5000 + 12345 + 2335 = 19680.
        result += (itemModel.getResId() * 1000);

        result += (itemModel.getName() == null) ? 12345 : itemModel.getName().hashCode();

        result += itemModel.isSelected() ? 2335 : 1214;

        return result;
    }
// endregion

// region CaptureTemplateComponent.TemplateModel

    private Object fieldValue_CaptureTemplateComponent_TemplateModel(Object model) {
        CaptureTemplateComponent.TemplateModel typeModel = (CaptureTemplateComponent.TemplateModel)model;
        return typeModel.getId();
    }

    /**
     * Checks the same four content fields in the same order as the props check; only the cast type
     * differs.
     */
    private boolean equalsByClass_CaptureTemplateComponent_TemplateModel(Object item1, Object item2) {
        CaptureTemplateComponent.TemplateModel itemModel1 = (CaptureTemplateComponent.TemplateModel)item1;
        CaptureTemplateComponent.TemplateModel itemModel2 = (CaptureTemplateComponent.TemplateModel)item2;

        if (!deepEquals(itemModel1.getIconUrl(), itemModel2.getIconUrl())) {
            return false;
        }

        if (!deepEquals(itemModel1.getName(), itemModel2.getName())) {
            return false;
        }

        if (itemModel1.getDownloadState() != itemModel2.getDownloadState()) {
            return false;
        }

        if (itemModel1.isSelected() != itemModel2.isSelected()) {
            return false;
        }

        return true;
    }

    /**
     * Follows the same sum as the props hash. A template whose icon URL and name hash to a and b,
     * with download state 1 and selected, hashes to a + b + 1000 + 2335.
     */
    private double hashOf_CaptureTemplateComponent_TemplateModel(Object item) {
        CaptureTemplateComponent.TemplateModel itemModel = (CaptureTemplateComponent.TemplateModel)item;
        double result = 0;

        result += (itemModel.getIconUrl() == null) ? 12345 : itemModel.getIconUrl().hashCode();

        result += (itemModel.getName() == null) ? 12345 : itemModel.getName().hashCode();

        result += (itemModel.getDownloadState() * 1000);

        result += itemModel.isSelected() ? 2335 : 1214;

        return result;
    }
// endregion

// region BgmComponent.BgmItem

    private Object fieldValue_BgmComponent_BgmItem(Object model) {
        // The item key is the identity and is not one of the seventeen content fields compared
        // below.
        BgmComponent.BgmItem typeModel = (BgmComponent.BgmItem)model;
        return typeModel.getItemKey();
    }

    /**
     * Every listed field takes part, including the playback flags and the adapter position. An
     * item that only changes its playing, preparing, spinning or prepared state, or moves to
     * another position, is no longer equal to its earlier copy. isVideo and getSelected go through
     * deepEquals, unlike the flags compared with !=.
     */
    private boolean equalsByClass_BgmComponent_BgmItem(Object item1, Object item2) {
        BgmComponent.BgmItem itemModel1 = (BgmComponent.BgmItem)item1;
        BgmComponent.BgmItem itemModel2 = (BgmComponent.BgmItem)item2;

        if (!deepEquals(itemModel1.getBgmUrl(), itemModel2.getBgmUrl())) {
            return false;
        }

        if (!deepEquals(itemModel1.getSong(), itemModel2.getSong())) {
            return false;
        }

        if (itemModel1.getPlaying() != itemModel2.getPlaying()) {
            return false;
        }

        if (itemModel1.getCanUse() != itemModel2.getCanUse()) {
            return false;
        }

        if (itemModel1.getSoundStartMs() != itemModel2.getSoundStartMs()) {
            return false;
        }

        if (!deepEquals(itemModel1.isVideo(), itemModel2.isVideo())) {
            return false;
        }

        if (!deepEquals(itemModel1.getCoverImage(), itemModel2.getCoverImage())) {
            return false;
        }

        if (itemModel1.getLyricStartOffset() != itemModel2.getLyricStartOffset()) {
            return false;
        }

        if (itemModel1.getUnusedCounter() != itemModel2.getUnusedCounter()) {
            return false;
        }

        if (itemModel1.getDurationMs() != itemModel2.getDurationMs()) {
            return false;
        }

        if (!deepEquals(itemModel1.getSingerName(), itemModel2.getSingerName())) {
            return false;
        }

        if (!deepEquals(itemModel1.getSelected(), itemModel2.getSelected())) {
            return false;
        }

        if (!deepEquals(itemModel1.getUserId(), itemModel2.getUserId())) {
            return false;
        }

        if (itemModel1.getAdapterPosition() != itemModel2.getAdapterPosition()) {
            return false;
        }

        if (itemModel1.getPreparing() != itemModel2.getPreparing()) {
            return false;
        }

        if (itemModel1.getSpinning() != itemModel2.getSpinning()) {
            return false;
        }

        if (itemModel1.getPrepared() != itemModel2.getPrepared()) {
            return false;
        }

        return true;
    }

    /**
     * Each flag swings the sum between its two constants. For example, playing going from false to
     * true raises the total by 2335 - 1214 = 1121, while each unit of sound start offset adds
     * 1000.
     */
    private double hashOf_BgmComponent_BgmItem(Object item) {
        BgmComponent.BgmItem itemModel = (BgmComponent.BgmItem)item;
        double result = 0;

        result += (itemModel.getBgmUrl() == null) ? 12345 : itemModel.getBgmUrl().hashCode();

        result += (itemModel.getSong() == null) ? 12345 : itemModel.getSong().hashCode();

        result += itemModel.getPlaying() ? 2335 : 1214;

        result += itemModel.getCanUse() ? 2335 : 1214;

        result += (itemModel.getSoundStartMs() * 1000);

        // isVideo and getSelected are reference values, so they get the null term instead of the
        // flag pair.
        result += (itemModel.isVideo() == null) ? 12345 : itemModel.isVideo().hashCode();

        result += (itemModel.getCoverImage() == null) ? 12345 : itemModel.getCoverImage().hashCode();

        result += (itemModel.getLyricStartOffset() * 1000);

        result += (itemModel.getUnusedCounter() * 1000);

        result += (itemModel.getDurationMs() * 1000);

        result += (itemModel.getSingerName() == null) ? 12345 : itemModel.getSingerName().hashCode();

        result += (itemModel.getSelected() == null) ? 12345 : itemModel.getSelected().hashCode();

        result += (itemModel.getUserId() == null) ? 12345 : itemModel.getUserId().hashCode();

        result += (itemModel.getAdapterPosition() * 1000);

        result += itemModel.getPreparing() ? 2335 : 1214;

        result += itemModel.getSpinning() ? 2335 : 1214;

        result += itemModel.getPrepared() ? 2335 : 1214;

        return result;
    }
// endregion

// region TextActionModel

    private Object fieldValue_TextActionModel(Object model) {
        // The text is the identity and the action is the only content field. Two models with equal
        // text but different actions therefore share an identity yet compare unequal.
        TextActionModel typeModel = (TextActionModel)model;
        return typeModel.getText();
    }

    private boolean equalsByClass_TextActionModel(Object item1, Object item2) {
        TextActionModel itemModel1 = (TextActionModel)item1;
        TextActionModel itemModel2 = (TextActionModel)item2;

        if (!deepEquals(itemModel1.getAction(), itemModel2.getAction())) {
            return false;
        }

        return true;
    }

    /**
     * The hash covers the action alone, so a model with a null action hashes to exactly 12345.
     */
    private double hashOf_TextActionModel(Object item) {
        TextActionModel itemModel = (TextActionModel)item;
        double result = 0;

        result += (itemModel.getAction() == null) ? 12345 : itemModel.getAction().hashCode();

        return result;
    }
// endregion

// region LoadingMoreComponent.LoadingModel

    private Object fieldValue_LoadingMoreComponent_LoadingModel(Object model) {
        // hash serves as identity here. state, content and error carry the content.
        LoadingMoreComponent.LoadingModel typeModel = (LoadingMoreComponent.LoadingModel)model;
        return typeModel.hash;
    }

    /**
     * Fields are read directly rather than through getters; the identity field is not compared.
     * Example: two models with states 1 and 2 fail the first check, and content is never examined.
     */
    private boolean equalsByClass_LoadingMoreComponent_LoadingModel(Object item1, Object item2) {
        LoadingMoreComponent.LoadingModel itemModel1 = (LoadingMoreComponent.LoadingModel)item1;
        LoadingMoreComponent.LoadingModel itemModel2 = (LoadingMoreComponent.LoadingModel)item2;

        if (itemModel1.state != itemModel2.state) {
            return false;
        }

        if (!deepEquals(itemModel1.content, itemModel2.content)) {
            return false;
        }

        if (!deepEquals(itemModel1.error, itemModel2.error)) {
            return false;
        }

        return true;
    }

    /**
     * Example: state 2, content null and error null gives 2000 + 12345 + 12345 = 26690.
     */
    private double hashOf_LoadingMoreComponent_LoadingModel(Object item) {
        LoadingMoreComponent.LoadingModel itemModel = (LoadingMoreComponent.LoadingModel)item;
        double result = 0;

        result += (itemModel.state * 1000);

        result += (itemModel.content == null) ? 12345 : itemModel.content.hashCode();

        result += (itemModel.error == null) ? 12345 : itemModel.error.hashCode();

        return result;
    }
// endregion

// region ItemInfo

    private Object fieldValue_ItemInfo(Object model) {
        // The id is the identity; only the name is compared and hashed, so renaming an item keeps
        // its identity but changes its content.
        ItemInfo typeModel = (ItemInfo)model;
        return typeModel.getId();
    }

    private boolean equalsByClass_ItemInfo(Object item1, Object item2) {
        ItemInfo itemModel1 = (ItemInfo)item1;
        ItemInfo itemModel2 = (ItemInfo)item2;

        if (!deepEquals(itemModel1.getName(), itemModel2.getName())) {
            return false;
        }

        return true;
    }

    private double hashOf_ItemInfo(Object item) {
        ItemInfo itemModel = (ItemInfo)item;
        double result = 0;

        result += (itemModel.getName() == null) ? 12345 : itemModel.getName().hashCode();

        return result;
    }
// endregion

// region StyledHint

    private Object fieldValue_StyledHint(Object model) {
        // The style is the identity and the hint is the content, so two hints with one style but
        // different text compare unequal.
        StyledHint typeModel = (StyledHint)model;
        return typeModel.getStyle();
    }

    private boolean equalsByClass_StyledHint(Object item1, Object item2) {
        StyledHint itemModel1 = (StyledHint)item1;
        StyledHint itemModel2 = (StyledHint)item2;

        if (!deepEquals(itemModel1.getHint(), itemModel2.getHint())) {
            return false;
        }

        return true;
    }

    private double hashOf_StyledHint(Object item) {
        StyledHint itemModel = (StyledHint)item;
        double result = 0;

        result += (itemModel.getHint() == null) ? 12345 : itemModel.getHint().hashCode();

        return result;
    }

// endregion

// region FieldHasher methods

    @Override
    public Object fieldValue(Object model, Class clz) {
        // Matching uses exact Class equality, so a subclass of a listed model matches no branch.
        // Any class that is not listed yields null.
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

        return null;
    }

    /**
     * Uses the same dispatch order as fieldValue. A class with no helper falls back to
     * item1.equals(item2), which throws NullPointerException when item1 is null. deepEquals
     * removes nulls before calling here, but direct callers must pass a non-null first item.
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
     * The order of the checks matters. The reference and null checks run first, so the getClass
     * calls below never see null. The class check ensures the List and array branches always hold
     * two of the same kind. As a result, a List and an array, or two different List
     * implementations with the same elements, compare unequal.
     */
    @Override
    public boolean deepEquals(Object item1, Object item2) {
        if (item1 == item2) {
            return true;
        }
        if (item1 == null || item2 == null) {
            return false;
        }
        if (!item1.getClass().equals(item2.getClass())) {
            return false;
        }
        if (item1 instanceof List) {
            List list1 = (List) item1;
            List list2 = (List) item2;
            if (list1.size() != list2.size()) {
                return false;
            }
            int size = list1.size();
            // Elements are compared pairwise by recursion. Example: [a, null] against [a, null]
            // recurses on a, and the null pair passes the reference check.
            for (int i = 0; i < size; i++) {
                if (!deepEquals(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
            return true;
        }
        // Array.get boxes primitive elements, so the elements of an int array compare as boxed
        // values through equalsByClass's equals fallback.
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
        // Anything else goes to the helper for its runtime class, and that helper may call back
        // here for each of its own fields.
        return equalsByClass(item1, item2, item1.getClass());
    }

    /**
     * Takes the runtime class, so it matches hashByClass only for the exact listed classes; null
     * gives 0.
     */
    @Override
    public double hashOf(Object model) {
        if (model == null) {
            return 0;
        }
        Class clz = model.getClass();
        return hashByClass(model, clz);
    }

    /**
     * A class with no hash helper returns -1, so all such objects share one hash value. A null
     * model gives 0 before any class is checked.
     */
    @Override
    public double hashByClass(Object model, Class clz) {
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

    /**
     * Lists the same eight types in the same order as the three dispatch chains. A type gets
     * per-type handling only where a branch in those chains names it.
     */
    @Override
    public Class[] supportedClasses() {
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
