/*
 * Gives a fixed set of livelib model classes field-based equality and hashing through the
 * FieldHasher interface, plus one extra field per type. Equality starts in deepEquals, which
 * settles identity, null, class mismatch, lists and arrays itself and hands any other object to
 * equalsByClass with its runtime class; equalsByClass compares chosen fields and sends
 * object-valued ones back through deepEquals, so nested values recurse. hashOf passes the runtime
 * class to hashByClass, which sums fixed-weight terms for those same fields, and fieldValue
 * returns a field kept out of both. The class holds no fields, so calls share no state and need no
 * order.
 */
package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.beautify.component.LiveFilterItemComponent;
import com.lorrenia.livelib.component.LiveRankCommonComponent;
import com.lorrenia.livelib.component.LiveRankFirstComponent;
import com.lorrenia.livelib.component.StickerComponent;
import com.lorrenia.livelib.component.StickerTagComponent;
import com.lorrenia.livelib.props.component.LivePropsComponent;
import com.lorrenia.livelib.room.component.AnchorTaskGifterComponent;
import com.lorrenia.livelib.room.component.AnchorTaskRewardComponent;
import com.lorrenia.livelib.room.component.AnchorTaskStatusComponent;
import com.lorrenia.livelib.room.component.LiveDrawerEntryComponent;
import com.lorrenia.livelib.room.component.LiveSuggestDescComponent;
import com.lorrenia.livelib.room.component.LiveSuggestImageComponent;
import com.lorrenia.livelib.room.component.LiveSuggestTitleComponent;
import com.lorrenia.livelib.room.component.LiveTopOnlineComponent;
import com.lorrenia.livelib.room.component.LiveVerifiedDialogActionComponent;
import com.lorrenia.livelib.room.component.LiveVerifiedDialogDescComponent;
import com.lorrenia.livelib.room.component.LiveVerifiedDialogLinkComponent;
import com.lorrenia.livelib.room.component.LiveVerifiedDialogSubTitleComponent;
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTaskComponent;
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTipsComponent;
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTitleComponent;
import com.lorrenia.livelib.room.component.LiveVideoQualityComponent;
import com.lorrenia.livelib.room.pk.component.LivePkPunishPropsComponent;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Field-based equality and hashing for the livelib model types named in supportedClasses. Every method
 * picks its branch by exact Class equality, so a subclass of a listed type gets the fallback path,
 * not its parent's branch.
 */
public final class LegoFactory_livelib implements FieldHasher {
    /**
     * Hashes by the object's runtime class, so the caller does not need to supply one. A null
     * object gives 0.0, the same value hashByClass gives for null.
     */
    @Override
    public double hashOf(Object model) {
        // AppMethodBeat.i records entry for Matrix method tracing. Each return below first calls
        // AppMethodBeat.o with the same id, so any new return path has to add that exit call too
        // to keep entry and exit paired.
        AppMethodBeat.i(125760);
        // Checked before model.getClass(), which would throw NullPointerException on a null
        // reference.
        if (model == null) {
            AppMethodBeat.o(125760);
            return 0.0d;
        }
        // model.getClass() is matched exactly inside hashByClass. An instance of a subclass of a
        // listed model therefore hashes to -1.
        double fieldHash = hashByClass(model, model.getClass());
        // hashOf adds nothing to the result of hashByClass: a listed model gets its field sum and
        // any other runtime class gets -1.0.
        AppMethodBeat.o(125760);
        return fieldHash;
    }

    /**
     * Compares two objects of class cls using only that type's content fields. For every branched
     * type, these are exactly the fields hashByClass sums, so adding a field to one method means
     * adding it to the other. Both objects must be instances of cls: each branch casts them, and a
     * mismatch throws ClassCastException.
     */
    @Override
    public boolean equalsByClass(Object item1, Object item2, Class cls) {
        // Entry marker; every branch below and the fallback pair it with their own AppMethodBeat.o
        // before returning.
        AppMethodBeat.i(125758);
        // The branches test Class.equals against cls, so at most one branch can match and their
        // order has no effect on the result. When called from deepEquals, cls is item1's runtime
        // class and item2 has already been checked to share it.
        if (LiveVerifiedDialogTaskComponent.Model.class.equals(cls)) {
            LiveVerifiedDialogTaskComponent.Model taskModel = (LiveVerifiedDialogTaskComponent.Model) item1;
            LiveVerifiedDialogTaskComponent.Model taskModel2 = (LiveVerifiedDialogTaskComponent.Model) item2;
            // Fields compared with != in these branches are the ones hashByClass scales by 1000 or
            // maps to 2335 and 1214, while object-valued fields go through deepEquals. The first
            // field that differs returns false, so later fields are read only when earlier ones
            // match.
            if (taskModel.max != taskModel2.max) {
                AppMethodBeat.o(125758);
                return false;
            } else if (taskModel.curr != taskModel2.curr) {
                AppMethodBeat.o(125758);
                return false;
            } else if (taskModel.isVerified != taskModel2.isVerified) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (AnchorTaskRewardComponent.Model.class.equals(cls)) {
            AnchorTaskRewardComponent.Model rewardModel = (AnchorTaskRewardComponent.Model) item1;
            AnchorTaskRewardComponent.Model rewardModel2 = (AnchorTaskRewardComponent.Model) item2;
            // Getter values go through deepEquals, so two null icon URLs count as equal through
            // its identity check, while one null against a non-null value is unequal.
            if (!deepEquals(rewardModel.getIconUrl(), rewardModel2.getIconUrl())) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(rewardModel.getNum(), rewardModel2.getNum())) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (StickerComponent.StickerItemModel.class.equals(cls)) {
            StickerComponent.StickerItemModel stickerItemModel = (StickerComponent.StickerItemModel) item1;
            StickerComponent.StickerItemModel stickerItemModel2 = (StickerComponent.StickerItemModel) item2;
            // If sticker holds another model object, deepEquals recurses into this method with
            // that object's class, so its comparison follows whichever branch or fallback that
            // class gets.
            if (!deepEquals(stickerItemModel.sticker, stickerItemModel2.sticker)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (stickerItemModel.selected != stickerItemModel2.selected) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LiveVideoQualityComponent.QualityItem.class.equals(cls)) {
            LiveVideoQualityComponent.QualityItem qualityItem = (LiveVideoQualityComponent.QualityItem) item1;
            LiveVideoQualityComponent.QualityItem qualityItem2 = (LiveVideoQualityComponent.QualityItem) item2;
            // level is checked before label, so unequal levels return without reading label at
            // all.
            if (qualityItem.level != qualityItem2.level) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(qualityItem.label, qualityItem2.label)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (qualityItem.selected != qualityItem2.selected) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (StickerTagComponent.TagItemModel.class.equals(cls)) {
            StickerTagComponent.TagItemModel tagItemModel = (StickerTagComponent.TagItemModel) item1;
            StickerTagComponent.TagItemModel tagItemModel2 = (StickerTagComponent.TagItemModel) item2;
            // Only content is compared, so any other state a tag item carries has no effect on the
            // result.
            if (!deepEquals(tagItemModel.content, tagItemModel2.content)) {
                AppMethodBeat.o(125758);
                return false;
            }
            AppMethodBeat.o(125758);
            return true;
        } else if (LiveDrawerEntryComponent.Model.class.equals(cls)) {
            LiveDrawerEntryComponent.Model itemModel = (LiveDrawerEntryComponent.Model) item1;
            LiveDrawerEntryComponent.Model itemModel2 = (LiveDrawerEntryComponent.Model) item2;
            // All four drawer entry fields must match. iconRes goes through deepEquals like the
            // strings, so if it is a boxed number the comparison ends in that wrapper's equals.
            // The id field, which fieldValue returns, takes no part.
            if (!deepEquals(itemModel.iconUrl, itemModel2.iconUrl)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(itemModel.iconRes, itemModel2.iconRes)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(itemModel.name, itemModel2.name)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(itemModel.type, itemModel2.type)) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (AnchorTaskStatusComponent.Model.class.equals(cls)) {
            AnchorTaskStatusComponent.Model statusModel = (AnchorTaskStatusComponent.Model) item1;
            AnchorTaskStatusComponent.Model statusModel2 = (AnchorTaskStatusComponent.Model) item2;
            // getLevel is compared with != and the icon with deepEquals, matching the 1000 * level
            // plus icon hashCode that hashByClass sums for this type.
            if (statusModel.getLevel() != statusModel2.getLevel()) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(statusModel.getIcon(), statusModel2.getIcon())) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LiveTopOnlineComponent.TopOnlineModel.class.equals(cls)) {
            LiveTopOnlineComponent.TopOnlineModel topOnlineModel = (LiveTopOnlineComponent.TopOnlineModel) item1;
            LiveTopOnlineComponent.TopOnlineModel topOnlineModel2 = (LiveTopOnlineComponent.TopOnlineModel) item2;
            // avatarUrl, pendantUrl, pendantType and pendantSmallRes must all match; userId, the
            // field fieldValue returns for this type, is not compared.
            if (!deepEquals(topOnlineModel.avatarUrl, topOnlineModel2.avatarUrl)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(topOnlineModel.pendantUrl, topOnlineModel2.pendantUrl)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(topOnlineModel.pendantType, topOnlineModel2.pendantType)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(topOnlineModel.pendantSmallRes, topOnlineModel2.pendantSmallRes)) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LiveSuggestDescComponent.LiveSuggestDescModel.class.equals(cls)) {
            LiveSuggestDescComponent.LiveSuggestDescModel liveSuggestDescModel = (LiveSuggestDescComponent.LiveSuggestDescModel) item1;
            LiveSuggestDescComponent.LiveSuggestDescModel liveSuggestDescModel2 = (LiveSuggestDescComponent.LiveSuggestDescModel) item2;
            // The three LiveSuggest branches each compare a single text field the same way, yet an
            // instance of one type never equals an instance of another through deepEquals, because
            // it rejects differing runtime classes first.
            if (!deepEquals(liveSuggestDescModel.text, liveSuggestDescModel2.text)) {
                AppMethodBeat.o(125758);
                return false;
            }
            AppMethodBeat.o(125758);
            return true;
        } else if (LiveSuggestTitleComponent.LiveSuggestTitleModel.class.equals(cls)) {
            LiveSuggestTitleComponent.LiveSuggestTitleModel liveSuggestTitleModel = (LiveSuggestTitleComponent.LiveSuggestTitleModel) item1;
            LiveSuggestTitleComponent.LiveSuggestTitleModel liveSuggestTitleModel2 = (LiveSuggestTitleComponent.LiveSuggestTitleModel) item2;
            if (!deepEquals(liveSuggestTitleModel.text, liveSuggestTitleModel2.text)) {
                AppMethodBeat.o(125758);
                return false;
            }
            AppMethodBeat.o(125758);
            return true;
        } else if (LiveRankFirstComponent.Model.class.equals(cls)) {
            // This branch and the LiveRankCommonComponent.Model branch below check the same three
            // fields in the same order. A first-rank model and a common-rank model with identical
            // values still compare unequal, since deepEquals stops at the class check before
            // reaching here.
            LiveRankFirstComponent.Model rankItemModel = (LiveRankFirstComponent.Model) item1;
            LiveRankFirstComponent.Model rankItemModel2 = (LiveRankFirstComponent.Model) item2;
            if (!deepEquals(rankItemModel.userBean, rankItemModel2.userBean)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(rankItemModel.rankType, rankItemModel2.rankType)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (rankItemModel.scoreType != rankItemModel2.scoreType) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LiveFilterItemComponent.Model.class.equals(cls)) {
            LiveFilterItemComponent.Model filterModel = (LiveFilterItemComponent.Model) item1;
            LiveFilterItemComponent.Model filterModel2 = (LiveFilterItemComponent.Model) item2;
            // resId is compared with != and scaled by 1000 in hashByClass; id, which fieldValue
            // returns, is left out.
            if (filterModel.resId != filterModel2.resId) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(filterModel.name, filterModel2.name)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (filterModel.isSelected != filterModel2.isSelected) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LiveRankCommonComponent.Model.class.equals(cls)) {
            LiveRankCommonComponent.Model rankModel2 = (LiveRankCommonComponent.Model) item1;
            LiveRankCommonComponent.Model rankModel22 = (LiveRankCommonComponent.Model) item2;
            // Same check sequence as the LiveRankFirstComponent.Model branch: userBean and
            // rankType deeply, then scoreType with !=.
            if (!deepEquals(rankModel2.userBean, rankModel22.userBean)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(rankModel2.rankType, rankModel22.rankType)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (rankModel2.scoreType != rankModel22.scoreType) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LiveVerifiedDialogActionComponent.VerifiedActionModel.class.equals(cls)) {
            LiveVerifiedDialogActionComponent.VerifiedActionModel verifiedActionModel = (LiveVerifiedDialogActionComponent.VerifiedActionModel) item1;
            LiveVerifiedDialogActionComponent.VerifiedActionModel verifiedActionModel2 = (LiveVerifiedDialogActionComponent.VerifiedActionModel) item2;
            // Only actionText and deepLink decide equality; title, which fieldValue returns, is
            // not compared.
            if (!deepEquals(verifiedActionModel.actionText, verifiedActionModel2.actionText)) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(verifiedActionModel.deepLink, verifiedActionModel2.deepLink)) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (AnchorTaskGifterComponent.Model.class.equals(cls)) {
            AnchorTaskGifterComponent.Model gifterModel = (AnchorTaskGifterComponent.Model) item1;
            AnchorTaskGifterComponent.Model gifterModel2 = (AnchorTaskGifterComponent.Model) item2;
            // The gifter values are compared deeply first, and isEmpty() is called on both models
            // only when the gifters match.
            if (!deepEquals(gifterModel.getGifter(), gifterModel2.getGifter())) {
                AppMethodBeat.o(125758);
                return false;
            } else if (gifterModel.isEmpty() != gifterModel2.isEmpty()) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LivePropsComponent.PropModel.class.equals(cls)) {
            LivePropsComponent.PropModel propModel = (LivePropsComponent.PropModel) item1;
            LivePropsComponent.PropModel propModel2 = (LivePropsComponent.PropModel) item2;
            // Every field here is read through a getter, so the comparison sees whatever the
            // getters compute. getDownloadState and getSelected are compared with != after the two
            // deep comparisons.
            if (!deepEquals(propModel.getIconUrl(), propModel2.getIconUrl())) {
                AppMethodBeat.o(125758);
                return false;
            } else if (!deepEquals(propModel.getName(), propModel2.getName())) {
                AppMethodBeat.o(125758);
                return false;
            } else if (propModel.getDownloadState() != propModel2.getDownloadState()) {
                AppMethodBeat.o(125758);
                return false;
            } else if (propModel.getSelected() != propModel2.getSelected()) {
                AppMethodBeat.o(125758);
                return false;
            } else {
                AppMethodBeat.o(125758);
                return true;
            }
        } else if (LivePkPunishPropsComponent.Model.class.equals(cls)) {
            LivePkPunishPropsComponent.Model propsModel = (LivePkPunishPropsComponent.Model) item1;
            LivePkPunishPropsComponent.Model propsModel2 = (LivePkPunishPropsComponent.Model) item2;
            // iconUrl alone decides equality, so two punish-props models that differ only in id
            // are equal here and also hash alike.
            if (!deepEquals(propsModel.iconUrl, propsModel2.iconUrl)) {
                AppMethodBeat.o(125758);
                return false;
            }
            AppMethodBeat.o(125758);
            return true;
        } else if (LiveSuggestImageComponent.LiveSuggestImageModel.class.equals(cls)) {
            LiveSuggestImageComponent.LiveSuggestImageModel liveSuggestImageModel = (LiveSuggestImageComponent.LiveSuggestImageModel) item1;
            LiveSuggestImageComponent.LiveSuggestImageModel liveSuggestImageModel2 = (LiveSuggestImageComponent.LiveSuggestImageModel) item2;
            // Same single-text comparison as the desc and title suggest models above.
            if (!deepEquals(liveSuggestImageModel.text, liveSuggestImageModel2.text)) {
                AppMethodBeat.o(125758);
                return false;
            }
            AppMethodBeat.o(125758);
            return true;
        } else {
            // Types with no branch use their own equals. This includes the SubTitle, Tips and Title
            // dialog models, VerifiedDescModel and LinkModel, which appear in supportedClasses.
            // item1 must be non-null here. deepEquals guarantees that, but a direct call with null
            // throws NullPointerException.
            boolean equals = item1.equals(item2);
            AppMethodBeat.o(125758);
            return equals;
        }
    }

    /**
     * Returns one field per type, and that field is never among those equalsByClass compares or
     * hashByClass sums. For example, the verified-dialog task Model yields name while its equality uses
     * max, curr and isVerified. Types with no branch yield null.
     */
    @Override
    public Object fieldValue(Object model, Class cls) {
        // Entry marker; the selected field is returned only after the matching exit call.
        AppMethodBeat.i(125749);
        // For a branched type, a null model throws when the field is read. For an unbranched type,
        // null is returned without touching model.
        if (LivePkPunishPropsComponent.Model.class.equals(cls)) {
            // Read straight from the field and returned as Object, so a primitive id comes back
            // boxed.
            Object value = ((LivePkPunishPropsComponent.Model) model).id;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveDrawerEntryComponent.Model.class.equals(cls)) {
            Object value = ((LiveDrawerEntryComponent.Model) model).id;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveTopOnlineComponent.TopOnlineModel.class.equals(cls)) {
            Object value = ((LiveTopOnlineComponent.TopOnlineModel) model).userId;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogActionComponent.VerifiedActionModel.class.equals(cls)) {
            // The returned title is the field equalsByClass skips for this type, while actionText
            // and deepLink are the ones compared.
            Object value = ((LiveVerifiedDialogActionComponent.VerifiedActionModel) model).title;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogDescComponent.VerifiedDescModel.class.equals(cls)) {
            Object value = ((LiveVerifiedDialogDescComponent.VerifiedDescModel) model).desc;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogDescComponent.VerifiedDescModel.class.equals(cls)) {
            Object value = ((LiveVerifiedDialogDescComponent.VerifiedDescModel) model).noteContent;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogLinkComponent.LinkModel.class.equals(cls)) {
            Object value = ((LiveVerifiedDialogLinkComponent.LinkModel) model).content;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogLinkComponent.LinkModel.class.equals(cls)) {
            Object value = ((LiveVerifiedDialogLinkComponent.LinkModel) model).url;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogSubTitleComponent.Model.class.equals(cls)) {
            // The SubTitle dialog model has a branch here although equalsByClass and hashByClass
            // have none for it.
            Object value = ((LiveVerifiedDialogSubTitleComponent.Model) model).title;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogTaskComponent.Model.class.equals(cls)) {
            Object value = ((LiveVerifiedDialogTaskComponent.Model) model).name;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogTipsComponent.Model.class.equals(cls)) {
            // Like the SubTitle model, the Tips and Title dialog models have branches here but
            // none in equalsByClass or hashByClass.
            Object value = ((LiveVerifiedDialogTipsComponent.Model) model).tips;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveVerifiedDialogTitleComponent.Model.class.equals(cls)) {
            Object value = ((LiveVerifiedDialogTitleComponent.Model) model).title;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveFilterItemComponent.Model.class.equals(cls)) {
            // The filter model's id is returned, the field its equality and hash both leave out in
            // favour of resId, name and isSelected.
            Object value = ((LiveFilterItemComponent.Model) model).id;
            AppMethodBeat.o(125749);
            return value;
        } else if (LivePropsComponent.PropModel.class.equals(cls)) {
            // PropModel's id is read through getId(), unlike the direct field reads in the other
            // branches.
            Object value = ((LivePropsComponent.PropModel) model).getId();
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveRankCommonComponent.Model.class.equals(cls)) {
            // Both rank model types return id, which is neither compared nor hashed for either of
            // them.
            Object value = ((LiveRankCommonComponent.Model) model).id;
            AppMethodBeat.o(125749);
            return value;
        } else if (LiveRankFirstComponent.Model.class.equals(cls)) {
            Object value = ((LiveRankFirstComponent.Model) model).id;
            AppMethodBeat.o(125749);
            return value;
        } else {
            // The anchor-task Reward, Status and Gifter models, StickerItemModel, QualityItem,
            // TagItemModel and the three LiveSuggest models all end here and return null.
            AppMethodBeat.o(125749);
            return null;
        }
    }

    /**
     * Structural equality. Identity and null come first, then an exact class match. Lists and
     * arrays are compared element by element, and anything else goes to equalsByClass with its
     * runtime class. Elements are compared recursively, so a list of model objects uses the model
     * branches above.
     */
    @Override
    public boolean deepEquals(Object item1, Object item2) {
        // Entry marker; every return path below closes it with the same id, including those inside
        // the list and array loops.
        AppMethodBeat.i(125752);
        // Reference equality settles the both-null case and a value compared with itself before
        // any class or field is read.
        if (item1 == item2) {
            AppMethodBeat.o(125752);
            return true;
        } else if (item1 == null || item2 == null) {
            AppMethodBeat.o(125752);
            return false;
        } else if (!item1.getClass().equals(item2.getClass())) {
            AppMethodBeat.o(125752);
            return false;
        } else if (item1 instanceof List) {
            List list = (List) item1;
            List list2 = (List) item2;
            // Sizes are compared first, so the indexed loop never reads past the end of the
            // shorter list.
            if (list.size() != list2.size()) {
                AppMethodBeat.o(125752);
                return false;
            }
            // Elements are fetched by index; for a LinkedList each get walks the list, so long
            // linked lists cost quadratic time.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Each pair is compared recursively, so nested lists, arrays and models are all
                // handled, and the first differing pair returns false without checking the rest.
                if (!deepEquals(list.get(i), list2.get(i))) {
                    AppMethodBeat.o(125752);
                    return false;
                }
            }
            AppMethodBeat.o(125752);
            return true;
        } else if (item1.getClass().isArray()) {
            int length = Array.getLength(item1);
            // Lengths are compared before the loop for the same reason as list sizes, so Array.get
            // is never asked for an index past the shorter array.
            if (length != Array.getLength(item2)) {
                AppMethodBeat.o(125752);
                return false;
            }
            // A String[] and an Object[] never reach here together, because the class check above
            // already separated them.
            for (int i = 0; i < length; i++) {
                if (!deepEquals(Array.get(item1, i), Array.get(item2, i))) {
                    AppMethodBeat.o(125752);
                    return false;
                }
            }
            AppMethodBeat.o(125752);
            return true;
        } else {
            // This is the only route by which deepEquals reaches equalsByClass, and item1 is known
            // non-null here.
            boolean fieldEquals = equalsByClass(item1, item2, item1.getClass());
            AppMethodBeat.o(125752);
            return fieldEquals;
        }
    }

    // Null fields count as 12345, booleans as 2335 (true) or 1214 (false), ints as value * 1000.
    @Override
    public double hashByClass(Object model, Class cls) {
        // The hash is a plain sum of per-field terms, so fields of the same kind can swap values
        // without changing it. For example, a verified-dialog task Model with max 10, curr 3,
        // isVerified false gives 10000 + 3000 + 1214 = 14214. With max 3 and curr 10 it gives the same 14214.
        // Each term fits in an int, and a sum of at most four such terms stays far below 2^53, so
        // adding in double loses nothing.
        double stickerSelectedTerm;
        // These locals each hold one field's term and are assigned only inside the branch that
        // uses them, always before that branch reads them.
        double firstRankTypeTerm;
        double commonRankTypeTerm;
        double propSelectedTerm;
        double propNameTerm;
        double filterSelectedTerm;
        double filterNameTerm;
        double qualitySelectedTerm;
        double qualityLabelTerm;
        double taskVerifiedTerm;
        double deepLinkTerm;
        double pendantSmallResTerm;
        double pendantTypeTerm;
        double pendantUrlTerm;
        double entryTypeTerm;
        double entryNameTerm;
        double entryIconResTerm;
        double rewardNumTerm;
        double gifterEmptyTerm;
        // Entry marker; the null check and every type branch call AppMethodBeat.o before
        // returning.
        AppMethodBeat.i(125766);
        // A null model gives 0.0 for any cls, which keeps it distinct from the -1.0 returned for
        // unbranched types.
        if (model == null) {
            AppMethodBeat.o(125766);
            return 0.0d;
        } else if (LivePkPunishPropsComponent.Model.class.equals(cls)) {
            LivePkPunishPropsComponent.Model propsModel = (LivePkPunishPropsComponent.Model) model;
            // Object fields use their own hashCode, not hashByClass, even though equalsByClass
            // compares them with deepEquals. Two field values that deepEquals accepts hash alike
            // only if their hashCode methods agree. A non-null field whose hashCode happens to be
            // 12345 adds the same amount as a null one.
            double hash = 0.0d + ((double) (propsModel.iconUrl != null ? propsModel.iconUrl.hashCode() : 12345));
            AppMethodBeat.o(125766);
            return hash;
        } else if (AnchorTaskGifterComponent.Model.class.equals(cls)) {
            AnchorTaskGifterComponent.Model gifterModel = (AnchorTaskGifterComponent.Model) model;
            // Example: an anchor-task gifter Model with a null gifter and isEmpty true hashes to 12345 + 2335 =
            // 14680.
            double gifterHash = 0.0d + ((double) (gifterModel.getGifter() != null ? gifterModel.getGifter().hashCode() : 12345));
            // isEmpty() is mapped to 2335 or 1214 like the boolean fields elsewhere, so it never
            // adds zero.
            if (gifterModel.isEmpty()) {
                gifterEmptyTerm = 2335.0d;
            } else {
                gifterEmptyTerm = 1214.0d;
            }
            double hash = gifterHash + gifterEmptyTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (AnchorTaskRewardComponent.Model.class.equals(cls)) {
            AnchorTaskRewardComponent.Model rewardModel = (AnchorTaskRewardComponent.Model) model;
            // Example: a null icon URL and a null num give 12345 + 12345 = 24690.
            double iconUrlHash = 0.0d + ((double) (rewardModel.getIconUrl() != null ? rewardModel.getIconUrl().hashCode() : 12345));
            // If getNum returns an Integer, its hashCode is the value itself, so a num of 7 adds
            // 7, not the 7000 that a field scaled by 1000 would add.
            if (rewardModel.getNum() != null) {
                rewardNumTerm = (double) rewardModel.getNum().hashCode();
            } else {
                rewardNumTerm = 12345.0d;
            }
            double hash = iconUrlHash + rewardNumTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (AnchorTaskStatusComponent.Model.class.equals(cls)) {
            AnchorTaskStatusComponent.Model statusModel = (AnchorTaskStatusComponent.Model) model;
            // Example: level 2 with a null icon gives 2000 + 12345 = 14345.
            double hash = (0.0d + ((double) (1000 * statusModel.getLevel()))) + ((double) (statusModel.getIcon() != null ? statusModel.getIcon().hashCode() : 12345));
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveDrawerEntryComponent.Model.class.equals(cls)) {
            LiveDrawerEntryComponent.Model itemModel = (LiveDrawerEntryComponent.Model) model;
            // The four drawer entry fields add one hashCode-or-12345 term each, so an entry with
            // all four null hashes to 4 * 12345 = 49380.
            double iconUrlHash = 0.0d + ((double) (itemModel.iconUrl != null ? itemModel.iconUrl.hashCode() : 12345));
            if (itemModel.iconRes != null) {
                entryIconResTerm = (double) itemModel.iconRes.hashCode();
            } else {
                entryIconResTerm = 12345.0d;
            }
            double withIconRes = iconUrlHash + entryIconResTerm;
            if (itemModel.name != null) {
                entryNameTerm = (double) itemModel.name.hashCode();
            } else {
                entryNameTerm = 12345.0d;
            }
            double withName = withIconRes + entryNameTerm;
            if (itemModel.type != null) {
                entryTypeTerm = (double) itemModel.type.hashCode();
            } else {
                entryTypeTerm = 12345.0d;
            }
            double hash = withName + entryTypeTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveSuggestDescComponent.LiveSuggestDescModel.class.equals(cls)) {
            LiveSuggestDescComponent.LiveSuggestDescModel liveSuggestDescModel = (LiveSuggestDescComponent.LiveSuggestDescModel) model;
            // The three LiveSuggest branches use the same formula, so a desc, title and image
            // model with the same text hash alike; deepEquals still tells them apart by class.
            double hash = 0.0d + ((double) (liveSuggestDescModel.text != null ? liveSuggestDescModel.text.hashCode() : 12345));
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveSuggestImageComponent.LiveSuggestImageModel.class.equals(cls)) {
            LiveSuggestImageComponent.LiveSuggestImageModel liveSuggestImageModel = (LiveSuggestImageComponent.LiveSuggestImageModel) model;
            double hash = 0.0d + ((double) (liveSuggestImageModel.text != null ? liveSuggestImageModel.text.hashCode() : 12345));
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveSuggestTitleComponent.LiveSuggestTitleModel.class.equals(cls)) {
            LiveSuggestTitleComponent.LiveSuggestTitleModel liveSuggestTitleModel = (LiveSuggestTitleComponent.LiveSuggestTitleModel) model;
            double hash = 0.0d + ((double) (liveSuggestTitleModel.text != null ? liveSuggestTitleModel.text.hashCode() : 12345));
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveTopOnlineComponent.TopOnlineModel.class.equals(cls)) {
            LiveTopOnlineComponent.TopOnlineModel topOnlineModel = (LiveTopOnlineComponent.TopOnlineModel) model;
            // Same four-term pattern as the drawer entry, so a top-online model with all four
            // fields null also hashes to 49380.
            double avatarUrlHash = 0.0d + ((double) (topOnlineModel.avatarUrl != null ? topOnlineModel.avatarUrl.hashCode() : 12345));
            if (topOnlineModel.pendantUrl != null) {
                pendantUrlTerm = (double) topOnlineModel.pendantUrl.hashCode();
            } else {
                pendantUrlTerm = 12345.0d;
            }
            double withPendantUrl = avatarUrlHash + pendantUrlTerm;
            if (topOnlineModel.pendantType != null) {
                pendantTypeTerm = (double) topOnlineModel.pendantType.hashCode();
            } else {
                pendantTypeTerm = 12345.0d;
            }
            double withPendantType = withPendantUrl + pendantTypeTerm;
            if (topOnlineModel.pendantSmallRes != null) {
                pendantSmallResTerm = (double) topOnlineModel.pendantSmallRes.hashCode();
            } else {
                pendantSmallResTerm = 12345.0d;
            }
            double hash = withPendantType + pendantSmallResTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveVerifiedDialogActionComponent.VerifiedActionModel.class.equals(cls)) {
            LiveVerifiedDialogActionComponent.VerifiedActionModel verifiedActionModel = (LiveVerifiedDialogActionComponent.VerifiedActionModel) model;
            // Example: null actionText and null deepLink give 12345 + 12345 = 24690; the title
            // field adds nothing.
            double actionTextHash = 0.0d + ((double) (verifiedActionModel.actionText != null ? verifiedActionModel.actionText.hashCode() : 12345));
            if (verifiedActionModel.deepLink != null) {
                deepLinkTerm = (double) verifiedActionModel.deepLink.hashCode();
            } else {
                deepLinkTerm = 12345.0d;
            }
            double hash = actionTextHash + deepLinkTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveVerifiedDialogTaskComponent.Model.class.equals(cls)) {
            LiveVerifiedDialogTaskComponent.Model taskModel = (LiveVerifiedDialogTaskComponent.Model) model;
            // max and curr are weighted the same, which is why swapping them leaves the hash
            // unchanged.
            double countsHash = (0.0d + ((double) (taskModel.max * 1000))) + ((double) (taskModel.curr * 1000));
            if (taskModel.isVerified) {
                taskVerifiedTerm = 2335.0d;
            } else {
                taskVerifiedTerm = 1214.0d;
            }
            double hash = countsHash + taskVerifiedTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveVideoQualityComponent.QualityItem.class.equals(cls)) {
            LiveVideoQualityComponent.QualityItem qualityItem = (LiveVideoQualityComponent.QualityItem) model;
            // Example: level 2, a null label and selected true give 2000 + 12345 + 2335 = 16680.
            double levelHash = 0.0d + ((double) (qualityItem.level * 1000));
            if (qualityItem.label != null) {
                qualityLabelTerm = (double) qualityItem.label.hashCode();
            } else {
                qualityLabelTerm = 12345.0d;
            }
            double withLabel = levelHash + qualityLabelTerm;
            if (qualityItem.selected) {
                qualitySelectedTerm = 2335.0d;
            } else {
                qualitySelectedTerm = 1214.0d;
            }
            double hash = withLabel + qualitySelectedTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveFilterItemComponent.Model.class.equals(cls)) {
            LiveFilterItemComponent.Model filterModel = (LiveFilterItemComponent.Model) model;
            // Example: resId 0, a null name and isSelected false give 0 + 12345 + 1214 = 13559, so
            // a zero resId contributes nothing.
            double resIdHash = 0.0d + ((double) (filterModel.resId * 1000));
            if (filterModel.name != null) {
                filterNameTerm = (double) filterModel.name.hashCode();
            } else {
                filterNameTerm = 12345.0d;
            }
            double withName = resIdHash + filterNameTerm;
            if (filterModel.isSelected) {
                filterSelectedTerm = 2335.0d;
            } else {
                filterSelectedTerm = 1214.0d;
            }
            double hash = withName + filterSelectedTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (LivePropsComponent.PropModel.class.equals(cls)) {
            LivePropsComponent.PropModel propModel = (LivePropsComponent.PropModel) model;
            double iconUrlHash = 0.0d + ((double) (propModel.getIconUrl() != null ? propModel.getIconUrl().hashCode() : 12345));
            if (propModel.getName() != null) {
                propNameTerm = (double) propModel.getName().hashCode();
            } else {
                propNameTerm = 12345.0d;
            }
            // downloadState joins the sum at 1000 per unit after the two hashCode terms; a null
            // icon URL, null name, download state 1 and selected false total 12345 + 12345 + 1000
            // + 1214 = 26904.
            double withNameAndState = iconUrlHash + propNameTerm + ((double) (propModel.getDownloadState() * 1000));
            if (propModel.getSelected()) {
                propSelectedTerm = 2335.0d;
            } else {
                propSelectedTerm = 1214.0d;
            }
            double hash = withNameAndState + propSelectedTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveRankCommonComponent.Model.class.equals(cls)) {
            LiveRankCommonComponent.Model rankModel2 = (LiveRankCommonComponent.Model) model;
            double userBeanHash = 0.0d + ((double) (rankModel2.userBean != null ? rankModel2.userBean.hashCode() : 12345));
            if (rankModel2.rankType != null) {
                commonRankTypeTerm = (double) rankModel2.rankType.hashCode();
            } else {
                commonRankTypeTerm = 12345.0d;
            }
            // userBean and rankType use their own hashCode. Only scoreType is scaled by 1000.
            // LiveRankFirstComponent.Model below follows the same formula, so equal field values give equal
            // hashes across the two types.
            double hash = userBeanHash + commonRankTypeTerm + ((double) (rankModel2.scoreType * 1000));
            AppMethodBeat.o(125766);
            return hash;
        } else if (LiveRankFirstComponent.Model.class.equals(cls)) {
            LiveRankFirstComponent.Model rankItemModel = (LiveRankFirstComponent.Model) model;
            double userBeanHash = 0.0d + ((double) (rankItemModel.userBean != null ? rankItemModel.userBean.hashCode() : 12345));
            if (rankItemModel.rankType != null) {
                firstRankTypeTerm = (double) rankItemModel.rankType.hashCode();
            } else {
                firstRankTypeTerm = 12345.0d;
            }
            // Example: a null userBean, null rankType and scoreType 3 give 12345 + 12345 + 3000 =
            // 27690, for this type and for the common rank type alike.
            double hash = userBeanHash + firstRankTypeTerm + ((double) (rankItemModel.scoreType * 1000));
            AppMethodBeat.o(125766);
            return hash;
        } else if (StickerComponent.StickerItemModel.class.equals(cls)) {
            StickerComponent.StickerItemModel stickerItemModel = (StickerComponent.StickerItemModel) model;
            // Example: a null sticker with selected true gives 12345 + 2335 = 14680, the same sum
            // as the gifter example above.
            double stickerHash = 0.0d + ((double) (stickerItemModel.sticker != null ? stickerItemModel.sticker.hashCode() : 12345));
            if (stickerItemModel.selected) {
                stickerSelectedTerm = 2335.0d;
            } else {
                stickerSelectedTerm = 1214.0d;
            }
            double hash = stickerHash + stickerSelectedTerm;
            AppMethodBeat.o(125766);
            return hash;
        } else if (StickerTagComponent.TagItemModel.class.equals(cls)) {
            StickerTagComponent.TagItemModel tagItemModel = (StickerTagComponent.TagItemModel) model;
            // Example: a tag with null content hashes to 12345; non-null content adds its own
            // hashCode instead.
            double hash = 0.0d + ((double) (tagItemModel.content != null ? tagItemModel.content.hashCode() : 12345));
            AppMethodBeat.o(125766);
            return hash;
        } else {
            // The SubTitle, Tips and Title dialog models, VerifiedDescModel and LinkModel have no branch
            // here even though supportedClasses lists them. Every instance of those types hashes to -1.0
            // whatever its fields hold, while their equality falls back to equals.
            AppMethodBeat.o(125766);
            // The -1.0 also comes back for any cls outside supportedClasses, since only the listed
            // branches are tested.
            return -1.0d;
        }
    }

    /**
     * A fresh array is built on each call, so changing the returned array does not affect later
     * calls. Its order differs from the branch order in the other methods, none of which consult
     * it.
     */
    @Override
    public Class[] supportedClasses() {
        return new Class[]{LiveVerifiedDialogTaskComponent.Model.class, AnchorTaskRewardComponent.Model.class, StickerComponent.StickerItemModel.class, LiveVideoQualityComponent.QualityItem.class, StickerTagComponent.TagItemModel.class, LiveDrawerEntryComponent.Model.class, LiveVerifiedDialogSubTitleComponent.Model.class, LiveTopOnlineComponent.TopOnlineModel.class, LiveVerifiedDialogDescComponent.VerifiedDescModel.class, AnchorTaskStatusComponent.Model.class, LiveSuggestDescComponent.LiveSuggestDescModel.class, LiveSuggestTitleComponent.LiveSuggestTitleModel.class, LiveRankFirstComponent.Model.class, LiveFilterItemComponent.Model.class, LiveRankCommonComponent.Model.class, LiveVerifiedDialogActionComponent.VerifiedActionModel.class, AnchorTaskGifterComponent.Model.class, LiveVerifiedDialogTipsComponent.Model.class, LivePropsComponent.PropModel.class, LivePkPunishPropsComponent.Model.class, LiveVerifiedDialogLinkComponent.LinkModel.class, LiveVerifiedDialogTitleComponent.Model.class, LiveSuggestImageComponent.LiveSuggestImageModel.class};
    }
}
