/*
 * Maps the common list models to an identity value, a content equality check and a numeric content
 * hash, each chosen by exact class match. Coverage differs by operation: ten types have an
 * identity helper, and four have equality and hash helpers. CommonSpaceComponent.SpaceModel has
 * equality and hashing but no identity, so fieldValue returns null for it. Types without an
 * equality helper fall back to their own equals, and types without a hash helper get -1.
 * deepEquals walks lists and arrays and recurses with equalsByClass. supportedClasses lists eleven
 * types.
 */
package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
import com.lorrenia.common.component.CommonSpaceComponent;
import com.lorrenia.common.component.LoadMoreComponent;
import com.lorrenia.common.component.LoadingItemComponent;
import com.lorrenia.common.component.NoMoreDataComponent;
import com.lorrenia.common.component.SectionComponent;
import com.lorrenia.common.component.StickySepComponent;
import com.lorrenia.common.component.TipComponent;
import com.lorrenia.common.component.TrendLoadMoreComponent;
import com.lorrenia.common.component.TrendLoadTipsComponent;
import com.lorrenia.common.component.TrendPopularSpaceComponent;
import com.lorrenia.common.view.container.component.LoadingMoreComponent;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Field-based identity, equality and hashing for the common list models.
 * Null fields add 12345 to a hash.
 */
public final class LegoFactory_common implements FieldHasher {

// region SectionComponent.SectionModel

    private Object fieldValue_SectionComponent_SectionModel(Object model) {
        // Fields are read directly. The id is the identity and is left out of the content check
        // below.
        SectionComponent.SectionModel typeModel = (SectionComponent.SectionModel)model;
        return typeModel.id;
    }

    /**
     * Text, background color id and vertical padding all go through deepEquals, so each is
     * compared by content, and two nulls in the same field count as equal.
     */
    private boolean equalsByClass_SectionComponent_SectionModel(Object item1, Object item2) {
        SectionComponent.SectionModel itemModel1 = (SectionComponent.SectionModel)item1;
        SectionComponent.SectionModel itemModel2 = (SectionComponent.SectionModel)item2;

        if (!deepEquals(itemModel1.text, itemModel2.text)) {
            return false;
        }

        if (!deepEquals(itemModel1.backgroundColorId, itemModel2.backgroundColorId)) {
            return false;
        }

        if (!deepEquals(itemModel1.verticalPadding, itemModel2.verticalPadding)) {
            return false;
        }

        return true;
    }

    /**
     * Example: text, color id and padding all null gives 3 × 12345 = 37035.
     */
    private double hashOf_SectionComponent_SectionModel(Object item) {
        SectionComponent.SectionModel itemModel = (SectionComponent.SectionModel)item;
        double result = 0;

        result += (itemModel.text == null) ? 12345 : itemModel.text.hashCode();

        result += (itemModel.backgroundColorId == null) ? 12345 : itemModel.backgroundColorId.hashCode();

        result += (itemModel.verticalPadding == null) ? 12345 : itemModel.verticalPadding.hashCode();

        return result;
    }
// endregion

// region NoMoreDataComponent.NoMoreDataModel

    private Object fieldValue_NoMoreDataComponent_NoMoreDataModel(Object model) {
        // Identity and content are separate fields, so two models with the same identity but
        // different content compare unequal.
        NoMoreDataComponent.NoMoreDataModel typeModel = (NoMoreDataComponent.NoMoreDataModel)model;
        return typeModel.identity;
    }

    private boolean equalsByClass_NoMoreDataComponent_NoMoreDataModel(Object item1, Object item2) {
        NoMoreDataComponent.NoMoreDataModel itemModel1 = (NoMoreDataComponent.NoMoreDataModel)item1;
        NoMoreDataComponent.NoMoreDataModel itemModel2 = (NoMoreDataComponent.NoMoreDataModel)item2;

        if (!deepEquals(itemModel1.content, itemModel2.content)) {
            return false;
        }

        return true;
    }

    private double hashOf_NoMoreDataComponent_NoMoreDataModel(Object item) {
        NoMoreDataComponent.NoMoreDataModel itemModel = (NoMoreDataComponent.NoMoreDataModel)item;
        double result = 0;

        result += (itemModel.content == null) ? 12345 : itemModel.content.hashCode();

        return result;
    }
// endregion

// region LoadingItemComponent.LoadingModel

    private Object fieldValue_LoadingItemComponent_LoadingModel(Object model) {
        // Has the same shape as the no-more-data model: an identity field for fieldValue and a
        // content field for equality and hashing.
        LoadingItemComponent.LoadingModel typeModel = (LoadingItemComponent.LoadingModel)model;
        return typeModel.identity;
    }

    private boolean equalsByClass_LoadingItemComponent_LoadingModel(Object item1, Object item2) {
        LoadingItemComponent.LoadingModel itemModel1 = (LoadingItemComponent.LoadingModel)item1;
        LoadingItemComponent.LoadingModel itemModel2 = (LoadingItemComponent.LoadingModel)item2;

        if (!deepEquals(itemModel1.content, itemModel2.content)) {
            return false;
        }

        return true;
    }

    private double hashOf_LoadingItemComponent_LoadingModel(Object item) {
        LoadingItemComponent.LoadingModel itemModel = (LoadingItemComponent.LoadingModel)item;
        double result = 0;

        result += (itemModel.content == null) ? 12345 : itemModel.content.hashCode();

        return result;
    }
// endregion

// region CommonSpaceComponent.SpaceModel

    private boolean equalsByClass_CommonSpaceComponent_SpaceModel(Object item1, Object item2) {
        // This type has no identity helper, so fieldValue returns null for it; only its color id
        // and height are compared.
        CommonSpaceComponent.SpaceModel itemModel1 = (CommonSpaceComponent.SpaceModel)item1;
        CommonSpaceComponent.SpaceModel itemModel2 = (CommonSpaceComponent.SpaceModel)item2;

        if (!deepEquals(itemModel1.backgroundColorId, itemModel2.backgroundColorId)) {
            return false;
        }

        if (!deepEquals(itemModel1.spaceHeight, itemModel2.spaceHeight)) {
            return false;
        }

        return true;
    }

    /**
     * Example: a null color id and a height whose hashCode is 20 gives 12345 + 20 = 12365.
     */
    private double hashOf_CommonSpaceComponent_SpaceModel(Object item) {
        CommonSpaceComponent.SpaceModel itemModel = (CommonSpaceComponent.SpaceModel)item;
        double result = 0;

        result += (itemModel.backgroundColorId == null) ? 12345 : itemModel.backgroundColorId.hashCode();

        result += (itemModel.spaceHeight == null) ? 12345 : itemModel.spaceHeight.hashCode();

        return result;
    }
// endregion

// region LoadingMoreComponent.LoadingModel

    private Object fieldValue_LoadingMoreComponent_LoadingModel(Object model) {
        // Only identity is defined for this type, so equalsByClass falls back to its own equals
        // and hashByClass returns -1.
        LoadingMoreComponent.LoadingModel typeModel = (LoadingMoreComponent.LoadingModel)model;
        return typeModel.content;
    }
// endregion

// region StickySepComponent.StickySepData

    private Object fieldValue_StickySepComponent_StickySepData(Object model) {
        // The title is the identity. This and the remaining title- or text-keyed types below have
        // no equality or hash helper.
        StickySepComponent.StickySepData typeModel = (StickySepComponent.StickySepData)model;
        return typeModel.title;
    }
// endregion

// region TipComponent.TipModel

    private Object fieldValue_TipComponent_TipModel(Object model) {
        TipComponent.TipModel typeModel = (TipComponent.TipModel)model;
        return typeModel.text;
    }
// endregion

// region TrendLoadMoreComponent.LoadMoreModel

    private Object fieldValue_TrendLoadMoreComponent_LoadMoreModel(Object model) {
        TrendLoadMoreComponent.LoadMoreModel typeModel = (TrendLoadMoreComponent.LoadMoreModel)model;
        return typeModel.title;
    }
// endregion

// region TrendLoadTipsComponent.LoadTipsModel

    private Object fieldValue_TrendLoadTipsComponent_LoadTipsModel(Object model) {
        TrendLoadTipsComponent.LoadTipsModel typeModel = (TrendLoadTipsComponent.LoadTipsModel)model;
        return typeModel.title;
    }
// endregion

// region TrendPopularSpaceComponent.PopularSpaceModel

    private Object fieldValue_TrendPopularSpaceComponent_PopularSpaceModel(Object model) {
        TrendPopularSpaceComponent.PopularSpaceModel typeModel = (TrendPopularSpaceComponent.PopularSpaceModel)model;
        return typeModel.title;
    }
// endregion

// region LoadMoreComponent.LoadMoreModel

    private Object fieldValue_LoadMoreComponent_LoadMoreModel(Object model) {
        LoadMoreComponent.LoadMoreModel typeModel = (LoadMoreComponent.LoadMoreModel)model;
        return typeModel.title;
    }
// endregion

// region FieldHasher methods

    @Override
    public Object fieldValue(Object model, Class clz) {
        // Checks ten types by exact class. SpaceModel and any class that is not listed yield null.
        if (SectionComponent.SectionModel.class.equals(clz)) {
            return fieldValue_SectionComponent_SectionModel(model);
        }

        if (NoMoreDataComponent.NoMoreDataModel.class.equals(clz)) {
            return fieldValue_NoMoreDataComponent_NoMoreDataModel(model);
        }

        if (LoadingItemComponent.LoadingModel.class.equals(clz)) {
            return fieldValue_LoadingItemComponent_LoadingModel(model);
        }

        if (LoadingMoreComponent.LoadingModel.class.equals(clz)) {
            return fieldValue_LoadingMoreComponent_LoadingModel(model);
        }

        if (StickySepComponent.StickySepData.class.equals(clz)) {
            return fieldValue_StickySepComponent_StickySepData(model);
        }

        if (TipComponent.TipModel.class.equals(clz)) {
            return fieldValue_TipComponent_TipModel(model);
        }

        if (TrendLoadMoreComponent.LoadMoreModel.class.equals(clz)) {
            return fieldValue_TrendLoadMoreComponent_LoadMoreModel(model);
        }

        if (TrendLoadTipsComponent.LoadTipsModel.class.equals(clz)) {
            return fieldValue_TrendLoadTipsComponent_LoadTipsModel(model);
        }

        if (TrendPopularSpaceComponent.PopularSpaceModel.class.equals(clz)) {
            return fieldValue_TrendPopularSpaceComponent_PopularSpaceModel(model);
        }

        if (LoadMoreComponent.LoadMoreModel.class.equals(clz)) {
            return fieldValue_LoadMoreComponent_LoadMoreModel(model);
        }

        return null;
    }

    /**
     * Only four types get a field-by-field comparison. Every other type compares by its own
     * equals, which throws NullPointerException when item1 is null.
     */
    @Override
    public boolean equalsByClass(Object item1, Object item2, Class clz) {

        if (SectionComponent.SectionModel.class.equals(clz)) {
            return equalsByClass_SectionComponent_SectionModel(item1, item2);
        }

        if (NoMoreDataComponent.NoMoreDataModel.class.equals(clz)) {
            return equalsByClass_NoMoreDataComponent_NoMoreDataModel(item1, item2);
        }

        if (LoadingItemComponent.LoadingModel.class.equals(clz)) {
            return equalsByClass_LoadingItemComponent_LoadingModel(item1, item2);
        }

        if (CommonSpaceComponent.SpaceModel.class.equals(clz)) {
            return equalsByClass_CommonSpaceComponent_SpaceModel(item1, item2);
        }

        return item1.equals(item2);
    }

    /**
     * Works in the same order as the walk above: reference, null, exact class, then lists and
     * arrays element by element, then the per-type check. Because classes must match exactly, a
     * subclass instance never equals an instance of its parent model.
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
            for (int i = 0; i < size; i++) {
                if (!deepEquals(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
            return true;
        }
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
        // The per-type helpers call back into deepEquals for each field, so nested lists of models
        // are compared field by field.
        return equalsByClass(item1, item2, item1.getClass());
    }

    /**
     * Null gives 0; otherwise the runtime class picks the helper in hashByClass.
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
     * Seven of the eleven listed types have no hash helper and return -1, so for them the hash
     * carries no content.
     */
    @Override
    public double hashByClass(Object model, Class clz) {
        if (model == null) {
            return 0;
        }
        if (SectionComponent.SectionModel.class.equals(clz)) {
            return hashOf_SectionComponent_SectionModel(model);
        }

        if (NoMoreDataComponent.NoMoreDataModel.class.equals(clz)) {
            return hashOf_NoMoreDataComponent_NoMoreDataModel(model);
        }

        if (LoadingItemComponent.LoadingModel.class.equals(clz)) {
            return hashOf_LoadingItemComponent_LoadingModel(model);
        }

        if (CommonSpaceComponent.SpaceModel.class.equals(clz)) {
            return hashOf_CommonSpaceComponent_SpaceModel(model);
        }

        return -1;
    }

    /**
     * The order here differs from the dispatch chains. The array lists all eleven types whether or
     * not they have identity, equality or hash helpers.
     */
    @Override
    public Class[] supportedClasses() {
        return new Class[] {
                SectionComponent.SectionModel.class,
                StickySepComponent.StickySepData.class,
                TipComponent.TipModel.class,
                TrendLoadMoreComponent.LoadMoreModel.class,
                NoMoreDataComponent.NoMoreDataModel.class,
                LoadMoreComponent.LoadMoreModel.class,
                LoadingMoreComponent.LoadingModel.class,
                TrendPopularSpaceComponent.PopularSpaceModel.class,
                LoadingItemComponent.LoadingModel.class,
                TrendLoadTipsComponent.LoadTipsModel.class,
                CommonSpaceComponent.SpaceModel.class,
        };
    }

    // endregion
}
