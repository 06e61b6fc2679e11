/*
 * Provides equality, identity and hash fingerprints for the user-module list models, with no state
 * of its own, so one instance can serve any number of callers. deepEquals is the entry point for
 * comparison: it settles identity, null, class mismatch, lists and arrays itself, and hands any
 * other object to equalsByClass, which compares the chosen fields of that model and sends each
 * reference field back through deepEquals. hashOf feeds hashByClass, which sums a fixed
 * contribution per field into a double. fieldValue answers a separate question, which value marks
 * an item as the same entry, and its field is usually left out of the other two methods. Every
 * method opens with AppMethodBeat.i and closes each return path with AppMethodBeat.o under the
 * same id.
 */
package com.quavarex.lego.factory;

import com.quavarex.lego.FieldHasher;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.user.checkIn.AwardCountComponent;
import com.lorrenia.quasato.user.checkIn.CheckInAwardComponent;
import com.lorrenia.quasato.user.checkIn.CheckInAwardViewComponent;
import com.lorrenia.quasato.user.checkIn.CheckInSuccessComponent;
import com.lorrenia.quasato.user.component.FindFriendHeaderComponent;
import com.lorrenia.quasato.user.component.InviteFriendComponent;
import com.lorrenia.quasato.user.component.ItemModel;
import com.lorrenia.quasato.user.component.NuxLanguageComponent;
import com.lorrenia.quasato.user.component.NuxPreferCountryComponent;
import com.lorrenia.quasato.user.component.SuggestNameComponent;
import com.lorrenia.quasato.user.component.UserIntroWithCheckComponent;
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent;
import com.lorrenia.quasato.user.connect.component.FollowAllComponent;
import com.lorrenia.quasato.user.level.reward.DecorationRewardComponent;
import com.lorrenia.quasato.user.level.reward.DisplayRewardComponent;
import com.lorrenia.quasato.user.profile.CareerInfoComponent;
import com.lorrenia.quasato.user.profile.EditAvatarComponent;
import com.lorrenia.quasato.user.profile.EducationInfoComponent;
import com.lorrenia.quasato.user.profile.PlusInfoComponent;
import com.lorrenia.quasato.user.profile.SignatureComponent;
import com.lorrenia.quasato.user.profile.UserInfoComponent;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Adapter over the user-module list models named in supportedClasses(). fieldValue gives an item's identity value, equalsByClass and deepEquals
 * compare contents, and hashOf and hashByClass give a numeric fingerprint. Every branch matches on the exact
 * class, never instanceof, so a subclass of a listed model falls through to the default path of
 * each method.
 */
public final class LegoFactory_user implements FieldHasher {

    /**
     * A null value gives 0. Anything else is handed to hashByClass under its runtime class, so the declared
     * type at the call site plays no part.
     */
    @Override
    public double hashOf(Object value) {
        // Marks entry for method tracing. The same id goes to AppMethodBeat.o on both return paths
        // below, so any return added here needs its own o call first.
        AppMethodBeat.i(75104);
        // Returning before getClass avoids a NullPointerException and gives null the fixed
        // fingerprint 0.
        if (value == null) {
            AppMethodBeat.o(75104);
            return 0;
        }
        // An object of a class hashByClass has no branch for gets -1 here, not 0, so callers can tell it
        // apart from a null value.
        double rst = hashByClass(value, value.getClass());
        // The exit mark comes after hashByClass has run, so the traced span covers the nested call
        // as well.
        AppMethodBeat.o(75104);
        return rst;
    }

    /**
     * Returns the value that identifies an item as the same entry, such as id, name or userId, as
     * opposed to the contents that equalsByClass compares. value must be a non-null instance of clz: a cast to
     * another class throws ClassCastException and a null value throws NullPointerException on the
     * field read.
     */
    @Override
    public Object fieldValue(Object value, Class clz) {
        // Each of the returns below is preceded by AppMethodBeat.o with this id, keeping entry and
        // exit paired.
        AppMethodBeat.i(74968);
        // The branch is chosen from clz, not from value.getClass(), so the caller picks the
        // branch. Passing a superclass or interface of the model matches nothing and ends in null.
        if (DecorationRewardComponent.Model.class.equals(clz)) {
            // The title alone marks the entry, so two rewards with the same title count as the
            // same item even when image, description or isActive differ. Those differences show up
            // only in equalsByClass.
            Object ob = ((DecorationRewardComponent.Model) value).getTitle();
            AppMethodBeat.o(74968);
            return ob;
        }
        if (DisplayRewardComponent.Model.class.equals(clz)) {
            // The title marks the entry here too, and equalsByClass also compares it, together
            // with image and description.
            Object ob = ((DisplayRewardComponent.Model) value).getTitle();
            AppMethodBeat.o(74968);
            return ob;
        }
        if (CheckInAwardComponent.CheckInAwardItemModel.class.equals(clz)) {
            // Position is the identity of a check-in award item, and equalsByClass leaves it out,
            // so moving an item to another position makes it a different entry rather than a
            // changed one.
            Object ob = ((CheckInAwardComponent.CheckInAwardItemModel) value).getPosition();
            AppMethodBeat.o(74968);
            return ob;
        }
        if (FindFriendHeaderComponent.HeaderItem.class.equals(clz)) {
            // The public action field is read directly. equalsByClass compares only title and
            // icon, so the action decides which entry a header is, and the other two decide
            // whether it changed.
            Object ob = ((FindFriendHeaderComponent.HeaderItem) value).action;
            AppMethodBeat.o(74968);
            return ob;
        }
        if (InviteFriendComponent.InviteItem.class.equals(clz)) {
            // userId marks an invite entry, while nickname and mutualCount are what equalsByClass
            // compares.
            Object ob = ((InviteFriendComponent.InviteItem) value).userId;
            AppMethodBeat.o(74968);
            return ob;
        }
        if (ItemModel.class.equals(clz)) {
            // itemId marks the entry and content is the only part compared by equalsByClass and
            // hashByClass.
            Object ob = ((ItemModel) value).itemId;
            AppMethodBeat.o(74968);
            return ob;
        }
        if (NuxLanguageComponent.Model.class.equals(clz)) {
            // code marks a language entry. The name, image, English name and selection flags are
            // left to equalsByClass.
            Object ob = ((NuxLanguageComponent.Model) value).code;
            AppMethodBeat.o(74968);
            return ob;
        }
        if (SuggestNameComponent.SuggestNameModel.class.equals(clz)) {
            // The name is both identity and the whole comparison: equalsByClass has no branch for
            // this class and falls back to its own equals.
            Object ob = ((SuggestNameComponent.SuggestNameModel) value).getName();
            AppMethodBeat.o(74968);
            return ob;
        }
        // This UserIntroModel is nested in UserIntroWithCheckComponent and is a separate class
        // from the one in UserIntroWithFollowComponent below, so each needs its own branch. Here
        // the id is read through a getter, there through a public field.
        if (UserIntroWithCheckComponent.UserIntroModel.class.equals(clz)) {
            Object ob = ((UserIntroWithCheckComponent.UserIntroModel) value).getUserId();
            AppMethodBeat.o(74968);
            return ob;
        }
        if (UserIntroWithFollowComponent.UserIntroModel.class.equals(clz)) {
            // Read as a public field on the follow variant of UserIntroModel.
            Object ob = ((UserIntroWithFollowComponent.UserIntroModel) value).userId;
            AppMethodBeat.o(74968);
            return ob;
        }
        // Never reached: the branch above already matches this class.
        if (UserIntroWithFollowComponent.UserIntroModel.class.equals(clz)) {
            Object ob = ((UserIntroWithFollowComponent.UserIntroModel) value).userId;
            AppMethodBeat.o(74968);
            return ob;
        }
        if (FollowAllComponent.Model.class.equals(clz)) {
            // The id from getId marks the entry, while equalsByClass compares only getNumTxt.
            Object ob = ((FollowAllComponent.Model) value).getId();
            AppMethodBeat.o(74968);
            return ob;
        }
        if (CareerInfoComponent.CareerItem.class.equals(clz)) {
            // position marks a career entry, while equalsByClass compares only primaryText and
            // secondaryText.
            Object ob = ((CareerInfoComponent.CareerItem) value).position;
            AppMethodBeat.o(74968);
            return ob;
        }
        if (EducationInfoComponent.EducationInfoItem.class.equals(clz)) {
            // getInfoId marks the entry. It is not compared in equalsByClass or summed in
            // hashByClass.
            Object ob = ((EducationInfoComponent.EducationInfoItem) value).getInfoId();
            AppMethodBeat.o(74968);
            return ob;
        }
        if (PlusInfoComponent.PlusInfoModel.class.equals(clz)) {
            // The type is the identity. This class has no branch in equalsByClass or hashByClass,
            // so its contents are compared by its own equals and it always hashes to -1.
            Object ob = ((PlusInfoComponent.PlusInfoModel) value).getType();
            AppMethodBeat.o(74968);
            return ob;
        }
        if (UserInfoComponent.UserInfoModel.class.equals(clz)) {
            // Type is the identity for user info rows, and the title, content and dot flag are the
            // compared contents.
            Object ob = ((UserInfoComponent.UserInfoModel) value).getType();
            AppMethodBeat.o(74968);
            return ob;
        }
        // Classes without a branch give null. This includes several that supportedClasses() lists:
        // PreferCountryModel, SignatureModel, both AwardModel classes, CheckInAwardListModel and
        // AvatarModel2.
        AppMethodBeat.o(74968);
        // The exit mark must still run on this fall-through path, because every earlier branch
        // returned on its own.
        return null;
    }

    /**
     * Deep equality used for model fields as well as for whole items. Lists and arrays are
     * compared element by element in order, and everything else goes to equalsByClass under its runtime class.
     */
    @Override
    public boolean deepEquals(Object v1, Object v2) {
        // Entry mark. Each of the several early returns below pairs it with its own
        // AppMethodBeat.o.
        AppMethodBeat.i(74972);
        // Reference identity covers both being null and both being the same object, and it is the
        // cheapest check, so it runs first.
        if(v1 == v2) {
            AppMethodBeat.o(74972);
            return true;
        }

        // Only one side can be null here, because both-null was caught above, so the result is
        // false.
        if(v1 == null || v2 == null) {
            AppMethodBeat.o(74972);
            return false;
        }

        // Classes are compared exactly, so an ArrayList and a LinkedList holding the same elements
        // are unequal, and so are Integer 1 and Long 1.
        Class<?> t1 = v1.getClass();
        Class<?> t2 = v2.getClass();

        // Because this check passes before any cast, the List and array branches and every
        // equalsByClass branch can rely on both values being of the same class.
        if (!t1.equals(t2)) {
            AppMethodBeat.o(74972);
            return false;
        }

        // Any List implementation takes this path, and both sides are of the same class because of
        // the check above.
        if(v1 instanceof List) {
            List list1 = ((List) v1);
            List list2 = ((List) v2);

            // Checking sizes first keeps list2.get(i) inside bounds for every index the loop reads
            // from list1.
            if(list1.size() != list2.size()) {
                AppMethodBeat.o(74972);
                return false;
            }

            int size = list1.size();
            // Order matters: [a, b] against [b, a] fails at index 0. Nested lists recurse through
            // this method, and the first unequal pair ends the loop.
            for(int i=0; i<size; i++) {
                boolean equal = deepEquals(list1.get(i), list2.get(i));
                if(!equal) {
                    AppMethodBeat.o(74972);
                    return false;
                }
            }
            AppMethodBeat.o(74972);
            return true;
        }

        // java.lang.reflect.Array reads primitive arrays as well as object arrays. Primitive
        // elements come back boxed, so an int[] element is compared as an Integer through equals
        // in equalsByClass.
        if(t1.isArray()) {
            // Array.getLength accepts any array type, so one path serves int[], String[] and
            // nested arrays.
            int length1 = Array.getLength(v1);
            int length2 = Array.getLength(v2);

            // A length mismatch returns false before any element is read, so Array.get below never
            // runs past either end.
            if(length1 != length2) {
                AppMethodBeat.o(74972);
                return false;
            }

            for(int i=0; i<length1; i++) {
                // Each element, boxed if primitive, is compared with a recursive deepEquals call,
                // so an array of lists or lists inside an array are compared element by element as
                // well.
                boolean equal = deepEquals(Array.get(v1, i), Array.get(v2, i));
                if(!equal) {
                    AppMethodBeat.o(74972);
                    return false;
                }
            }
            AppMethodBeat.o(74972);
            return true;
        }

        // equalsByClass receives the runtime class, never the declared one, so the branch chosen always
        // matches the object actually held.
        boolean equalsByClass = equalsByClass(v1, v2, t1);
        // Every other type, including maps, sets and strings, reaches equalsByClass and ends
        // either in a model branch or in the object's own equals.
        AppMethodBeat.o(74972);
        return equalsByClass;
    }

    /**
     * Compares only the fields listed for each class. Fields left out, such as the id returned by
     * fieldValue, never make two items unequal. Both values must be non-null instances of clz; deepEquals guarantees
     * that before calling here.
     */
    @Override
    public boolean equalsByClass(Object v1, Object v2, Class clz) {
        // Entry mark. Every branch below closes with AppMethodBeat.o before returning true or
        // false.
        AppMethodBeat.i(75098);
        // Fields are checked in a fixed order and the first difference returns false, so later
        // getters are not called once one field differs.
        if (NuxPreferCountryComponent.PreferCountryModel.class.equals(clz)) {
            NuxPreferCountryComponent.PreferCountryModel classV1 = (NuxPreferCountryComponent.PreferCountryModel)v1;
            NuxPreferCountryComponent.PreferCountryModel classV2 = (NuxPreferCountryComponent.PreferCountryModel)v2;
            // Primitive fields are compared with != and reference fields through deepEquals, which handles
            // null on either side and descends into lists and arrays.
            if (classV1.getSelected() != classV2.getSelected())  {
                AppMethodBeat.o(75098);
                return false;
            }
            // Country code, name, URL and English name go through deepEquals, so a null on one
            // side only makes the models unequal, and null on both sides counts as a match.
            if (!deepEquals(classV1.getCountryCode(), classV2.getCountryCode()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getCountryName(), classV2.getCountryName()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getCountryUrl(), classV2.getCountryUrl()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getCountryNameEnglish(), classV2.getCountryNameEnglish()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // Only content is compared. Two ItemModels with different itemIds but the same content count as
        // equal here, while fieldValue still tells them apart.
        if (ItemModel.class.equals(clz)) {
            ItemModel classV1 = (ItemModel)v1;
            ItemModel classV2 = (ItemModel)v2;
            if (!deepEquals(classV1.content, classV2.content))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // userId, which fieldValue uses as this model's identity, is not compared, so two intros
        // for different users with the same visible fields count as equal here.
        if (UserIntroWithCheckComponent.UserIntroModel.class.equals(clz)) {
            UserIntroWithCheckComponent.UserIntroModel classV1 = (UserIntroWithCheckComponent.UserIntroModel)v1;
            UserIntroWithCheckComponent.UserIntroModel classV2 = (UserIntroWithCheckComponent.UserIntroModel)v2;
            if (!deepEquals(classV1.getStageName(), classV2.getStageName()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getAvatarUrl(), classV2.getAvatarUrl()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getReason(), classV2.getReason()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getVerifiedInfo(), classV2.getVerifiedInfo()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            // level and stageNameStyle are compared with != and are also multiplied by 1000 in
            // hashByClass, so they are numeric values.
            if (classV1.getLevel() != classV2.getLevel())  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.getStageNameStyle() != classV2.getStageNameStyle())  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getSource(), classV2.getSource()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            // The checked flag is compared, so toggling the check mark alone makes the item
            // unequal to its earlier state.
            if (classV1.getChecked() != classV2.getChecked())  {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // getInfoId, the identity from fieldValue, is left out, so only the two visible texts
        // decide equality.
        if (EducationInfoComponent.EducationInfoItem.class.equals(clz)) {
            EducationInfoComponent.EducationInfoItem classV1 = (EducationInfoComponent.EducationInfoItem)v1;
            EducationInfoComponent.EducationInfoItem classV2 = (EducationInfoComponent.EducationInfoItem)v2;
            if (!deepEquals(classV1.getPrimaryText(), classV2.getPrimaryText()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getSecondaryText(), classV2.getSecondaryText()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // action is excluded from this comparison and serves only as the identity in fieldValue.
        if (FindFriendHeaderComponent.HeaderItem.class.equals(clz)) {
            FindFriendHeaderComponent.HeaderItem classV1 = (FindFriendHeaderComponent.HeaderItem)v1;
            FindFriendHeaderComponent.HeaderItem classV2 = (FindFriendHeaderComponent.HeaderItem)v2;
            if (!deepEquals(classV1.title, classV2.title))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.icon, classV2.icon))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // Only the signature text is compared for this class, and fieldValue has no branch for it.
        if (SignatureComponent.SignatureModel.class.equals(clz)) {
            SignatureComponent.SignatureModel classV1 = (SignatureComponent.SignatureModel)v1;
            SignatureComponent.SignatureModel classV2 = (SignatureComponent.SignatureModel)v2;
            if (!deepEquals(classV1.getSignature(), classV2.getSignature()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        if (DecorationRewardComponent.Model.class.equals(clz)) {
            DecorationRewardComponent.Model classV1 = (DecorationRewardComponent.Model)v1;
            DecorationRewardComponent.Model classV2 = (DecorationRewardComponent.Model)v2;
            // isActive is compared first. DisplayRewardComponent.Model below has no such flag and
            // compares only image, title and description.
            if (classV1.isActive() != classV2.isActive())  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getImage(), classV2.getImage()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getTitle(), classV2.getTitle()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getDescription(), classV2.getDescription()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // position, the identity in fieldValue, is not compared. Only primaryText and
        // secondaryText decide equality.
        if (CareerInfoComponent.CareerItem.class.equals(clz)) {
            CareerInfoComponent.CareerItem classV1 = (CareerInfoComponent.CareerItem)v1;
            CareerInfoComponent.CareerItem classV2 = (CareerInfoComponent.CareerItem)v2;
            if (!deepEquals(classV1.primaryText, classV2.primaryText))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.secondaryText, classV2.secondaryText))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // The image URL and the two counts are the whole comparison for this class, and fieldValue
        // has no branch for it, so it returns null as the identity.
        if (AwardCountComponent.AwardModel.class.equals(clz)) {
            AwardCountComponent.AwardModel classV1 = (AwardCountComponent.AwardModel)v1;
            AwardCountComponent.AwardModel classV2 = (AwardCountComponent.AwardModel)v2;
            if (!deepEquals(classV1.imageUrl, classV2.imageUrl))   {
                AppMethodBeat.o(75098);
                return false;
            }
            // The counts are compared with != as plain values. The same fields add count times
            // 1000 in hashByClass.
            if (classV1.currentCount != classV2.currentCount)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.totalCount != classV2.totalCount)  {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // Fifteen fields are compared, mixing reference fields through deepEquals with flags and
        // numbers through !=, and userId is left out. Changing a single online or follow-pending
        // flag is enough to make the item unequal.
        if (UserIntroWithFollowComponent.UserIntroModel.class.equals(clz)) {
            UserIntroWithFollowComponent.UserIntroModel classV1 = (UserIntroWithFollowComponent.UserIntroModel)v1;
            UserIntroWithFollowComponent.UserIntroModel classV2 = (UserIntroWithFollowComponent.UserIntroModel)v2;
            if (!deepEquals(classV1.nickName, classV2.nickName))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.userName, classV2.userName))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.roleName, classV2.roleName))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.hideRole != classV2.hideRole)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.isMe != classV2.isMe)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.followPending != classV2.followPending)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.canChat != classV2.canChat)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.isOnline != classV2.isOnline)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.verifiedInfo, classV2.verifiedInfo))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.avatarUrl, classV2.avatarUrl))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.reason, classV2.reason))   {
                AppMethodBeat.o(75098);
                return false;
            }
            // extra goes through deepEquals like the text fields, so if it holds a list or array
            // it is compared element by element.
            if (!deepEquals(classV1.extra, classV2.extra))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.wealthLevel != classV2.wealthLevel)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.rank != classV2.rank)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.source, classV2.source))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // getDotVisible is compared through deepEquals and null-checked in hashByClass, so it is a
        // reference value rather than a primitive flag.
        if (UserInfoComponent.UserInfoModel.class.equals(clz)) {
            UserInfoComponent.UserInfoModel classV1 = (UserInfoComponent.UserInfoModel)v1;
            UserInfoComponent.UserInfoModel classV2 = (UserInfoComponent.UserInfoModel)v2;
            if (!deepEquals(classV1.getTitle(), classV2.getTitle()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getContent(), classV2.getContent()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getDotVisible(), classV2.getDotVisible()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // This AwardModel belongs to CheckInSuccessComponent and is a separate class from
        // AwardCountComponent.AwardModel above, with differently named fields. Each class matches
        // only its own branch.
        if (CheckInSuccessComponent.AwardModel.class.equals(clz)) {
            CheckInSuccessComponent.AwardModel classV1 = (CheckInSuccessComponent.AwardModel)v1;
            CheckInSuccessComponent.AwardModel classV2 = (CheckInSuccessComponent.AwardModel)v2;
            if (!deepEquals(classV1.awardImageUrl, classV2.awardImageUrl))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.awardCount != classV2.awardCount)  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.awardTotalCount != classV2.awardTotalCount)  {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // code, the identity in fieldValue, is left out. defaultSelected goes through deepEquals,
        // while isSelect is compared as a plain flag.
        if (NuxLanguageComponent.Model.class.equals(clz)) {
            NuxLanguageComponent.Model classV1 = (NuxLanguageComponent.Model)v1;
            NuxLanguageComponent.Model classV2 = (NuxLanguageComponent.Model)v2;
            if (!deepEquals(classV1.name, classV2.name))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.imageUrl, classV2.imageUrl))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.englishName, classV2.englishName))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.defaultSelected, classV2.defaultSelected))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.isSelect != classV2.isSelect)  {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // userId, the identity in fieldValue, is left out. The nickname and the mutual count are
        // the whole comparison.
        if (InviteFriendComponent.InviteItem.class.equals(clz)) {
            InviteFriendComponent.InviteItem classV1 = (InviteFriendComponent.InviteItem)v1;
            InviteFriendComponent.InviteItem classV2 = (InviteFriendComponent.InviteItem)v2;
            if (!deepEquals(classV1.nickname, classV2.nickname))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.mutualCount != classV2.mutualCount)  {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        if (CheckInAwardViewComponent.CheckInAwardListModel.class.equals(clz)) {
            CheckInAwardViewComponent.CheckInAwardListModel classV1 = (CheckInAwardViewComponent.CheckInAwardListModel)v1;
            CheckInAwardViewComponent.CheckInAwardListModel classV2 = (CheckInAwardViewComponent.CheckInAwardListModel)v2;
            // awards goes through deepEquals, so the list is compared element by element. Each element is
            // then compared by its own class branch, or by equals when it has none.
            if (classV1.getCheckInDays() != classV2.getCheckInDays())  {
                AppMethodBeat.o(75098);
                return false;
            }
            // Element classes with a branch here are compared field by field, and for
            // CheckInAwardItemModel that excludes position.
            if (!deepEquals(classV1.getAwards(), classV2.getAwards()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.getHaveCheckedIn() != classV2.getHaveCheckedIn())  {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // Only the count text is compared. The id returned by fieldValue for this class plays no
        // part.
        if (FollowAllComponent.Model.class.equals(clz)) {
            FollowAllComponent.Model classV1 = (FollowAllComponent.Model)v1;
            FollowAllComponent.Model classV2 = (FollowAllComponent.Model)v2;
            if (!deepEquals(classV1.getNumTxt(), classV2.getNumTxt()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // Same image, title and description as the decoration reward branch, but without an active
        // flag.
        if (DisplayRewardComponent.Model.class.equals(clz)) {
            DisplayRewardComponent.Model classV1 = (DisplayRewardComponent.Model)v1;
            DisplayRewardComponent.Model classV2 = (DisplayRewardComponent.Model)v2;
            if (!deepEquals(classV1.getImage(), classV2.getImage()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getTitle(), classV2.getTitle()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getDescription(), classV2.getDescription()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // Seven fields are compared, but not position, the identity from fieldValue. The numeric
        // ones match the fields summed at 1000 per unit in hashByClass.
        if (CheckInAwardComponent.CheckInAwardItemModel.class.equals(clz)) {
            CheckInAwardComponent.CheckInAwardItemModel classV1 = (CheckInAwardComponent.CheckInAwardItemModel)v1;
            CheckInAwardComponent.CheckInAwardItemModel classV2 = (CheckInAwardComponent.CheckInAwardItemModel)v2;
            if (classV1.getType() != classV2.getType())  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.getHaveChecked() != classV2.getHaveChecked())  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.getCheckInCount() != classV2.getCheckInCount())  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getAwardIconUrl(), classV2.getAwardIconUrl()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getAwardDescription(), classV2.getAwardDescription()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.getAwardHaveCheckedIn() != classV2.getAwardHaveCheckedIn())  {
                AppMethodBeat.o(75098);
                return false;
            }
            if (classV1.getLargestAwardWidth() != classV2.getLargestAwardWidth())  {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // getAvatarBitmap goes through deepEquals like the text fields, so unless it is a list or
        // array, the comparison ends in that object's own equals.
        if (EditAvatarComponent.AvatarModel2.class.equals(clz)) {
            EditAvatarComponent.AvatarModel2 classV1 = (EditAvatarComponent.AvatarModel2)v1;
            EditAvatarComponent.AvatarModel2 classV2 = (EditAvatarComponent.AvatarModel2)v2;
            if (!deepEquals(classV1.getText(), classV2.getText()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getVerifiedInfo(), classV2.getVerifiedInfo()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getAvatarBitmap(), classV2.getAvatarBitmap()))   {
                AppMethodBeat.o(75098);
                return false;
            }
            if (!deepEquals(classV1.getHideChangeButton(), classV2.getHideChangeButton()))   {
                AppMethodBeat.o(75098);
                return false;
            }

            AppMethodBeat.o(75098);
            return true;
        }
        // Classes without a branch, including PlusInfoModel and SuggestNameModel from supportedClasses(), fall
        // back to their own equals. v1 is never null here when called from deepEquals.
        boolean equals = v1.equals(v2);
        AppMethodBeat.o(75098);
        return equals;
    }

    // Null fields add 12345, booleans add 2335 or 1214, numbers add their value times 1000.
    @Override
    public double hashByClass(Object value, Class clz) {
        // Entry mark. Each branch below returns its own sum after a matching AppMethodBeat.o.
        AppMethodBeat.i(75138);
        // The null check returns 0 before any cast, matching hashOf().
        if (value == null) {
            AppMethodBeat.o(75138);
            return 0;
        }
        // Each branch should sum the same fields that equalsByClass compares for that class. If one list
        // changes and the other does not, two items equalsByClass calls equal can get different results here.
        if (DecorationRewardComponent.Model.class.equals(clz)) {
            DecorationRewardComponent.Model classValue = (DecorationRewardComponent.Model) value;
            double rst = 0;
            // A boolean adds 2335 when true and 1214 when false. With isActive true and image,
            // title and description all null, the sum is 2335 + 3 × 12345 = 39370.
            rst += classValue.isActive()? 2335 : 1214;
            rst += classValue.getImage() == null? 12345 : classValue.getImage().hashCode();
            rst += classValue.getTitle() == null? 12345 : classValue.getTitle().hashCode();
            rst += classValue.getDescription() == null? 12345 : classValue.getDescription().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (DisplayRewardComponent.Model.class.equals(clz)) {
            DisplayRewardComponent.Model classValue = (DisplayRewardComponent.Model) value;
            double rst = 0;
            // With all three fields null, the sum is 3 × 12345 = 37035. Because the parts are
            // added, a value moved between two of these fields can give the same sum.
            rst += classValue.getImage() == null? 12345 : classValue.getImage().hashCode();
            rst += classValue.getTitle() == null? 12345 : classValue.getTitle().hashCode();
            rst += classValue.getDescription() == null? 12345 : classValue.getDescription().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (AwardCountComponent.AwardModel.class.equals(clz)) {
            AwardCountComponent.AwardModel classValue = (AwardCountComponent.AwardModel) value;
            double rst = 0;
            // The product is formed in the field's own type before it is added to the double. With
            // imageUrl null, currentCount 3 and totalCount 2 the result is 12345 + 3000 + 2000 = 17345.
            rst += classValue.imageUrl == null? 12345 : classValue.imageUrl.hashCode();
            rst += classValue.currentCount * 1000;
            rst += classValue.totalCount * 1000;
            AppMethodBeat.o(75138);
            return rst;
        }
        if (CheckInAwardComponent.CheckInAwardItemModel.class.equals(clz)) {
            CheckInAwardComponent.CheckInAwardItemModel classValue = (CheckInAwardComponent.CheckInAwardItemModel) value;
            double rst = 0;
            // With type 2, haveChecked true, checkInCount 5, both strings null, awardHaveCheckedIn
            // false and largestAwardWidth 0, the sum is 2000 + 2335 + 5000 + 12345 + 12345 + 1214 + 0 = 35239.
            rst += classValue.getType() * 1000;
            rst += classValue.getHaveChecked()? 2335 : 1214;
            rst += classValue.getCheckInCount() * 1000;
            rst += classValue.getAwardIconUrl() == null? 12345 : classValue.getAwardIconUrl().hashCode();
            rst += classValue.getAwardDescription() == null? 12345 : classValue.getAwardDescription().hashCode();
            rst += classValue.getAwardHaveCheckedIn()? 2335 : 1214;
            rst += classValue.getLargestAwardWidth() * 1000;
            AppMethodBeat.o(75138);
            return rst;
        }
        if (CheckInAwardViewComponent.CheckInAwardListModel.class.equals(clz)) {
            CheckInAwardViewComponent.CheckInAwardListModel classValue = (CheckInAwardViewComponent.CheckInAwardListModel) value;
            double rst = 0;
            // This uses the list's own hashCode, which is built from each element's hashCode, not
            // from this method. Elements equalsByClass considers equal can still change the result here.
            rst += classValue.getCheckInDays() * 1000;
            rst += classValue.getAwards() == null? 12345 : classValue.getAwards().hashCode();
            rst += classValue.getHaveCheckedIn()? 2335 : 1214;
            AppMethodBeat.o(75138);
            return rst;
        }
        if (CheckInSuccessComponent.AwardModel.class.equals(clz)) {
            CheckInSuccessComponent.AwardModel classValue = (CheckInSuccessComponent.AwardModel) value;
            double rst = 0;
            // With awardImageUrl null, awardCount 1 and awardTotalCount 7, the sum is 12345 + 1000
            // + 7000 = 20345.
            rst += classValue.awardImageUrl == null? 12345 : classValue.awardImageUrl.hashCode();
            rst += classValue.awardCount * 1000;
            rst += classValue.awardTotalCount * 1000;
            AppMethodBeat.o(75138);
            return rst;
        }
        if (FindFriendHeaderComponent.HeaderItem.class.equals(clz)) {
            FindFriendHeaderComponent.HeaderItem classValue = (FindFriendHeaderComponent.HeaderItem) value;
            double rst = 0;
            // Both null gives 24690. Addition ignores which field a hash came from, so a title and
            // an icon swapped between two items give the same sum while equalsByClass sees them as
            // different.
            rst += classValue.title == null? 12345 : classValue.title.hashCode();
            rst += classValue.icon == null? 12345 : classValue.icon.hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (InviteFriendComponent.InviteItem.class.equals(clz)) {
            InviteFriendComponent.InviteItem classValue = (InviteFriendComponent.InviteItem) value;
            double rst = 0;
            // userId is not summed, which matches equalsByClass. With nickname null and
            // mutualCount 4, the result is 12345 + 4000 = 16345.
            rst += classValue.nickname == null? 12345 : classValue.nickname.hashCode();
            rst += classValue.mutualCount * 1000;
            AppMethodBeat.o(75138);
            return rst;
        }
        if (ItemModel.class.equals(clz)) {
            ItemModel classValue = (ItemModel) value;
            double rst = 0;
            // Only content is summed, matching equalsByClass, so items that differ only in itemId
            // get the same result.
            rst += classValue.content == null? 12345 : classValue.content.hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (NuxLanguageComponent.Model.class.equals(clz)) {
            NuxLanguageComponent.Model classValue = (NuxLanguageComponent.Model) value;
            double rst = 0;
            // isDefault is a reference type here: it is null-checked and hashed like the string
            // fields, and compared through deepEquals in equalsByClass.
            rst += classValue.name == null? 12345 : classValue.name.hashCode();
            rst += classValue.imageUrl == null? 12345 : classValue.imageUrl.hashCode();
            rst += classValue.englishName == null? 12345 : classValue.englishName.hashCode();
            rst += classValue.defaultSelected == null? 12345 : classValue.defaultSelected.hashCode();
            // isSelect is a plain flag, so it adds 2335 or 1214 with no null check.
            rst += classValue.isSelect? 2335 : 1214;
            AppMethodBeat.o(75138);
            return rst;
        }
        if (NuxPreferCountryComponent.PreferCountryModel.class.equals(clz)) {
            NuxPreferCountryComponent.PreferCountryModel classValue = (NuxPreferCountryComponent.PreferCountryModel) value;
            double rst = 0;
            // With selected false and all four strings null, the sum is 1214 + 4 × 12345 = 50594.
            rst += classValue.getSelected()? 2335 : 1214;
            rst += classValue.getCountryCode() == null? 12345 : classValue.getCountryCode().hashCode();
            rst += classValue.getCountryName() == null? 12345 : classValue.getCountryName().hashCode();
            rst += classValue.getCountryUrl() == null? 12345 : classValue.getCountryUrl().hashCode();
            rst += classValue.getCountryNameEnglish() == null? 12345 : classValue.getCountryNameEnglish().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (UserIntroWithCheckComponent.UserIntroModel.class.equals(clz)) {
            UserIntroWithCheckComponent.UserIntroModel classValue = (UserIntroWithCheckComponent.UserIntroModel) value;
            double rst = 0;
            // The same eight fields as equalsByClass, with userId left out. Four null strings,
            // level 2, stageNameStyle 1, a null source and checked true give 5 × 12345 + 2000 +
            // 1000 + 2335 = 67060.
            rst += classValue.getStageName() == null? 12345 : classValue.getStageName().hashCode();
            rst += classValue.getAvatarUrl() == null? 12345 : classValue.getAvatarUrl().hashCode();
            rst += classValue.getReason() == null? 12345 : classValue.getReason().hashCode();
            rst += classValue.getVerifiedInfo() == null? 12345 : classValue.getVerifiedInfo().hashCode();
            // Level and style count 1000 per unit, so raising the level by 1 raises the sum by
            // exactly 1000 when nothing else changes.
            rst += classValue.getLevel() * 1000;
            rst += classValue.getStageNameStyle() * 1000;
            rst += classValue.getSource() == null? 12345 : classValue.getSource().hashCode();
            rst += classValue.getChecked()? 2335 : 1214;
            AppMethodBeat.o(75138);
            return rst;
        }
        if (UserIntroWithFollowComponent.UserIntroModel.class.equals(clz)) {
            UserIntroWithFollowComponent.UserIntroModel classValue = (UserIntroWithFollowComponent.UserIntroModel) value;
            double rst = 0;
            rst += classValue.nickName == null? 12345 : classValue.nickName.hashCode();
            rst += classValue.userName == null? 12345 : classValue.userName.hashCode();
            rst += classValue.roleName == null? 12345 : classValue.roleName.hashCode();
            // The five flags together add between 5 × 1214 = 6070, when all are false, and 5 ×
            // 2335 = 11675, when all are true.
            rst += classValue.hideRole? 2335 : 1214;
            rst += classValue.isMe? 2335 : 1214;
            rst += classValue.followPending? 2335 : 1214;
            rst += classValue.canChat? 2335 : 1214;
            rst += classValue.isOnline? 2335 : 1214;
            rst += classValue.verifiedInfo == null? 12345 : classValue.verifiedInfo.hashCode();
            rst += classValue.avatarUrl == null? 12345 : classValue.avatarUrl.hashCode();
            rst += classValue.reason == null? 12345 : classValue.reason.hashCode();
            rst += classValue.extra == null? 12345 : classValue.extra.hashCode();
            // wealthLevel and rank add 1000 per unit each. With both at 3, they add 6000.
            rst += classValue.wealthLevel * 1000;
            rst += classValue.rank * 1000;
            rst += classValue.source == null? 12345 : classValue.source.hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (FollowAllComponent.Model.class.equals(clz)) {
            FollowAllComponent.Model classValue = (FollowAllComponent.Model) value;
            double rst = 0;
            // A null count text gives 12345. Otherwise the result is the text's own hashCode.
            rst += classValue.getNumTxt() == null? 12345 : classValue.getNumTxt().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (CareerInfoComponent.CareerItem.class.equals(clz)) {
            CareerInfoComponent.CareerItem classValue = (CareerInfoComponent.CareerItem) value;
            double rst = 0;
            // Two nulls give 24690. position is excluded, as it is in equalsByClass.
            rst += classValue.primaryText == null? 12345 : classValue.primaryText.hashCode();
            rst += classValue.secondaryText == null? 12345 : classValue.secondaryText.hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (EditAvatarComponent.AvatarModel2.class.equals(clz)) {
            EditAvatarComponent.AvatarModel2 classValue = (EditAvatarComponent.AvatarModel2) value;
            double rst = 0;
            // The four fields are all references and each is null-checked, so a null bitmap adds
            // 12345 instead of calling hashCode.
            rst += classValue.getText() == null? 12345 : classValue.getText().hashCode();
            rst += classValue.getVerifiedInfo() == null? 12345 : classValue.getVerifiedInfo().hashCode();
            rst += classValue.getAvatarBitmap() == null? 12345 : classValue.getAvatarBitmap().hashCode();
            rst += classValue.getHideChangeButton() == null? 12345 : classValue.getHideChangeButton().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (EducationInfoComponent.EducationInfoItem.class.equals(clz)) {
            EducationInfoComponent.EducationInfoItem classValue = (EducationInfoComponent.EducationInfoItem) value;
            double rst = 0;
            // getInfoId is not summed, matching equalsByClass, so two entries differing only in
            // their id get the same result.
            rst += classValue.getPrimaryText() == null? 12345 : classValue.getPrimaryText().hashCode();
            rst += classValue.getSecondaryText() == null? 12345 : classValue.getSecondaryText().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (SignatureComponent.SignatureModel.class.equals(clz)) {
            SignatureComponent.SignatureModel classValue = (SignatureComponent.SignatureModel) value;
            double rst = 0;
            // A null signature gives 12345. The string "a" gives 97, its String.hashCode.
            rst += classValue.getSignature() == null? 12345 : classValue.getSignature().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        if (UserInfoComponent.UserInfoModel.class.equals(clz)) {
            UserInfoComponent.UserInfoModel classValue = (UserInfoComponent.UserInfoModel) value;
            double rst = 0;
            // Title, content and the dot flag are summed, and the type used as identity in
            // fieldValue is left out.
            rst += classValue.getTitle() == null? 12345 : classValue.getTitle().hashCode();
            rst += classValue.getContent() == null? 12345 : classValue.getContent().hashCode();
            rst += classValue.getDotVisible() == null? 12345 : classValue.getDotVisible().hashCode();
            AppMethodBeat.o(75138);
            return rst;
        }
        // Classes with no branch get -1. PlusInfoModel and SuggestNameModel are listed in
        // supportedClasses but land here, so every instance of them hashes to -1 whatever its
        // contents.
        AppMethodBeat.o(75138);
        return -1;
    }


    /**
     * Each call builds a new array of 21 classes, so a caller changing it does not affect later
     * calls. Entries are not matched by position against the branches in the other methods, which
     * each test the class directly.
     */
    @Override
    public Class[] supportedClasses() {
        return  new Class[]{NuxPreferCountryComponent.PreferCountryModel.class,ItemModel.class,UserIntroWithCheckComponent.UserIntroModel.class,EducationInfoComponent.EducationInfoItem.class,FindFriendHeaderComponent.HeaderItem.class,PlusInfoComponent.PlusInfoModel.class,SignatureComponent.SignatureModel.class,DecorationRewardComponent.Model.class,CareerInfoComponent.CareerItem.class,AwardCountComponent.AwardModel.class,SuggestNameComponent.SuggestNameModel.class,UserIntroWithFollowComponent.UserIntroModel.class,UserInfoComponent.UserInfoModel.class,NuxLanguageComponent.Model.class,CheckInSuccessComponent.AwardModel.class,InviteFriendComponent.InviteItem.class,FollowAllComponent.Model.class,CheckInAwardViewComponent.CheckInAwardListModel.class,DisplayRewardComponent.Model.class,CheckInAwardComponent.CheckInAwardItemModel.class,EditAvatarComponent.AvatarModel2.class};
    }

}
