/*
 * Static checks that decide whether a notification message carries the fields its type needs
 * before it is shown. Small helpers test single fields: non-empty lists, non-empty strings, and
 * whether every gift is available. isUserInfoValid and isValidMultiUser combine these into user
 * checks. isMessageValid switches on the message type and applies the matching combination,
 * sometimes varied by count or subtype.
 */
package com.lorrenia.quasato.message.notify;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.bean.MessageGiftBean;
import com.lorrenia.quasato.message.bean.MessageItemBean;
import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

public class MessageItemValidator {

    /**
     * Reads the bean without a null check, unlike the hasNo... helpers below, which count a null
     * bean as missing.
     */
    public static boolean hasObjectIds(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61892);
        boolean result = isListNotEmpty(messageItemBean.getObjectIds());
        AppMethodBeat.o(61892);
        return result;
    }

    /**
     * Needs both object ids and object names to be non-empty; it does not compare their sizes.
     */
    public static boolean hasObjectInfo(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61886);
        boolean result = hasObjectIds(messageItemBean) && hasObjectNames(messageItemBean);
        AppMethodBeat.o(61886);
        return result;
    }

    public static boolean hasObjectNames(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61890);
        boolean result = isListNotEmpty(messageItemBean.getObjectNames());
        AppMethodBeat.o(61890);
        return result;
    }

    public static boolean hasObjectPics(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61894);
        boolean result = isListNotEmpty(messageItemBean.getObjectPics());
        AppMethodBeat.o(61894);
        return result;
    }

    /**
     * True for a null bean as well as an empty or null rec id, so callers negate it to require the
     * field.
     */
    public static boolean hasNoRecId(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61905);
        boolean result = messageItemBean == null || TextUtils.isEmpty(messageItemBean.getRecId());
        AppMethodBeat.o(61905);
        return result;
    }

    public static boolean hasNoSongId(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61907);
        boolean result = messageItemBean == null || TextUtils.isEmpty(messageItemBean.getSongId());
        AppMethodBeat.o(61907);
        return result;
    }

    public static boolean hasNoSongName(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61902);
        boolean result = messageItemBean == null || TextUtils.isEmpty(messageItemBean.getSongName());
        AppMethodBeat.o(61902);
        return result;
    }

    public static boolean hasUserIds(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61881);
        boolean result = isListNotEmpty(messageItemBean.userIds);
        AppMethodBeat.o(61881);
        return result;
    }

    public static boolean hasUserNames(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61878);
        boolean result = isListNotEmpty(messageItemBean.getUserNames());
        AppMethodBeat.o(61878);
        return result;
    }

    public static boolean hasValidObjectAndUsers(MessageItemBean messageItemBean) {
        AppMethodBeat.i(61883);
        boolean result = hasObjectInfo(messageItemBean) && isUserInfoValid(messageItemBean);
        AppMethodBeat.o(61883);
        return result;
    }

    /**
     * A raw List so the same check serves user, object, gift and tag lists; null and empty both
     * count as empty.
     */
    public static boolean isListNotEmpty(List list) {
        AppMethodBeat.i(61900);
        boolean result = list != null && !list.isEmpty();
        AppMethodBeat.o(61900);
        return result;
    }

    /**
     * Both user lists must be non-empty and the same length. For example, 3 ids with 2 names gives
     * false, and 2 ids with 2 names gives true.
     */
    public static boolean isUserInfoValid(MessageItemBean bean) {
        AppMethodBeat.i(61873);
        boolean result = hasUserIds(bean) && hasUserNames(bean) && bean.userIds.size() == bean.getUserNames().size();
        AppMethodBeat.o(61873);
        return result;
    }

    /**
     * When the count is at least 2, at least two users must be present. With num 3 and one id and
     * one name the result is false; with num 1 it is true.
     */
    public static boolean isValidMultiUser(MessageItemBean bean) {
        AppMethodBeat.i(61876);
        boolean result = bean.getNum() >= 2 ? isUserInfoValid(bean) && bean.getUserNames().size() >= 2 && bean.userIds.size() >= 2 : isUserInfoValid(bean);
        AppMethodBeat.o(61876);
        return result;
    }

    /**
     * Stops at the first unavailable gift; an empty gift list yields true, so callers that need
     * gifts also check isListNotEmpty.
     */
    public static boolean allGiftsAvailable(MessageItemBean bean) {
        AppMethodBeat.i(61898);
        boolean isAvaliable = true;
        for (MessageGiftBean gift :
                bean.getGiftList()) {
            if (!gift.isAvaliable()) {
                isAvaliable = false;
                break;
            }
        }
        AppMethodBeat.o(61898);
        return isAvaliable;
    }

    // Checks that a message carries the data its type needs; unknown types are invalid
    public static boolean isMessageValid(MessageItemBean msgBean) {
        AppMethodBeat.i(61922);
        if (msgBean == null) {
            AppMethodBeat.o(61922);
            return false;
        }

        boolean valid;
        // A type's case either tests user info alone or adds song fields, object lists, counts or
        // subtypes; types 33 and 100 need no data at all.
        switch (msgBean.getType()) {
            case 1:
                valid = isUserInfoValid(msgBean);
                break;
            case 2:
                valid = isUserInfoValid(msgBean);
                break;
            case 3:
                valid = isUserInfoValid(msgBean) && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 4:
                // With more than two items, two users are required; with one or two, a song name
                // and rec id are required instead.
                if (msgBean.getNum() > 2) {
                    valid = isUserInfoValid(msgBean) && msgBean.getUserNames().size() >= 2 && msgBean.userIds.size() >= 2;
                } else {
                    valid = isUserInfoValid(msgBean) &&
                            !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                }
                break;
            case 5:
                valid = isUserInfoValid(msgBean);
                break;
            case 6:
                valid = isUserInfoValid(msgBean);
                break;
            case 7:
                valid = isUserInfoValid(msgBean);
                break;
            case 8:
                // Needs user info plus at least two object ids and at least two object names.
                valid = hasValidObjectAndUsers(msgBean) && hasObjectIds(msgBean) && hasObjectNames(msgBean)
                        && msgBean.getObjectNames().size() >= 2 && msgBean.getObjectIds().size() >= 2;
                break;
            case 9:
                valid = isUserInfoValid(msgBean) && hasObjectNames(msgBean);
                break;
            case 10:
                valid = isUserInfoValid(msgBean);
                break;
            case 11:
                valid = isUserInfoValid(msgBean) && msgBean.getUserNames().size() >= 2 && msgBean.userIds.size() >= 2;
                break;
            case 12:
                valid = isUserInfoValid(msgBean) && msgBean.getUserNames().size() >= 2 && msgBean.userIds.size() >= 2;
                break;
            case 13:
                valid = isUserInfoValid(msgBean) && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 14:
                valid = isUserInfoValid(msgBean);
                break;
            case 15:
                valid = isUserInfoValid(msgBean);
                break;
            case 16:
                valid = isUserInfoValid(msgBean);
                break;
            case 17:
                valid = isUserInfoValid(msgBean);
                break;
            case 18:
                // Gift messages fail as soon as any listed gift is unavailable.
                valid = isUserInfoValid(msgBean) && allGiftsAvailable(msgBean);
                break;
            case 19:
                valid = isUserInfoValid(msgBean);
                break;
            case 20:
                valid = isValidMultiUser(msgBean);
                break;
            case 21:
            case 22:
            case 23:
            case 24:
                valid = isValidMultiUser(msgBean);
                break;
            case 25:
            case 26:
            case 27:
            case 28:
                // Comment-bearing types 25 to 28 also need non-empty comment text.
                valid = isUserInfoValid(msgBean) && !TextUtils.isEmpty(msgBean.getComment());
                break;
            case 29:
            case 30:
            case 31:
            case 32:
                valid = isUserInfoValid(msgBean);
                break;
            case 33:
                valid = true;
                break;
            case 34:
                valid = isValidMultiUser(msgBean);
                break;
            case 35: {
                valid = false;
                // Needs an action URL and text first; only then is an attached user with a stage
                // name and user id checked.
                if (!TextUtils.isEmpty(msgBean.actionUrl) && !TextUtils.isEmpty(msgBean.getText())) {
                    BaseUserModel user = msgBean.user;
                    valid = user != null && !TextUtils.isEmpty(user.stageName) && !TextUtils.isEmpty(msgBean.user.userID);
                }
                break;
            }
            case 100:
                valid = true;
                break;
            case 101:
                valid = !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 102:
                valid = !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 103:
                valid = msgBean.getNum() > 0 && !hasNoSongName(msgBean) && !hasNoSongId(msgBean);
                break;
            case 104: {
                int subtype = msgBean.subtype;
                // Subtypes 1 and 2 need a positive count, and subtype 3 also needs a song name and
                // rec id; any other subtype is rejected.
                if (subtype == 1 || subtype == 2) {
                    valid = msgBean.getNum() > 0;
                } else if (subtype == 3) {
                    valid = msgBean.getNum() > 0 && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                } else {
                    valid = false;
                }
                break;
            }
            case 105:
                valid = msgBean.subtype == 1 || msgBean.subtype == 2;
                break;
            case 106:
                valid = msgBean.getGiftNum() > 0 && msgBean.getNum() > 0;
                break;
            case 1001:
            case 1002:
                // Only requires both user lists to be non-empty, not equal in length, plus a
                // redirect URL.
                valid = isListNotEmpty(msgBean.userIds) && isListNotEmpty(msgBean.getUserNames())
                        && !TextUtils.isEmpty(msgBean.redirectUrl);
                break;
            case 10001:
                valid = isUserInfoValid(msgBean) && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 10002:
                // With a count of at least 2 one user is enough; otherwise two users are needed.
                // Both branches require object ids and pictures.
                if (msgBean.getNum() >= 2) {
                    valid = isUserInfoValid(msgBean) && hasObjectIds(msgBean) && hasObjectPics(msgBean);
                } else {
                    valid = isUserInfoValid(msgBean) && msgBean.getUserNames().size() >= 2 && msgBean.userIds.size() >= 2
                            && hasObjectIds(msgBean) && hasObjectPics(msgBean);
                }
                break;
            case 10003:
                if (msgBean.getNum() >= 2) {
                    // With a count of at least 2, at least two object ids and names are required
                    // on top of valid objects and users.
                    if (hasValidObjectAndUsers(msgBean) && hasObjectInfo(msgBean) && msgBean.getObjectIds().size() >= 2
                            && msgBean.getObjectNames().size() >= 2) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } else {
                    valid = hasValidObjectAndUsers(msgBean);
                }
                break;
            case 10004:
                valid = isUserInfoValid(msgBean) && msgBean.userIds.size() >= 2 && msgBean.getUserNames().size() >= 2;
                break;
            case 10005:
                valid = isUserInfoValid(msgBean) && msgBean.userIds.size() >= 2 && msgBean.getUserNames().size() >= 2;
                break;
            case 10006:
                // A count above 1 needs only valid user info; a count of 0 or 1 needs at least two
                // users.
                if (msgBean.getNum() > 1) {
                    valid = isUserInfoValid(msgBean);
                } else {
                    valid = isUserInfoValid(msgBean) && msgBean.userIds.size() >= 2 && msgBean.getUserNames().size() >= 2;
                }
                break;
            case 10007:
                valid = isUserInfoValid(msgBean) && msgBean.getUserNames().size() >= 2 && msgBean.userIds.size() >= 2 && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 10008:
                valid = isUserInfoValid(msgBean);
                break;
            case 10009:
                valid = isUserInfoValid(msgBean);
                break;
            case 10010:
                // Needs object ids and pictures, valid users and a non-empty gift list whose gifts
                // are all available.
                valid = hasObjectIds(msgBean) && hasObjectPics(msgBean) && isUserInfoValid(msgBean) && isListNotEmpty(msgBean.getGiftList())
                        && allGiftsAvailable(msgBean);
                break;
            case 10011:
                valid = isUserInfoValid(msgBean) && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 10012:
                valid = isUserInfoValid(msgBean) && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 10013:
                valid = isUserInfoValid(msgBean) && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                break;
            case 10014: {
                int subtype = msgBean.subtype;
                if (subtype == 1 || subtype == 2) {
                    // Same subtype rules as type 104, with valid user info required in every
                    // accepted branch.
                    valid = isUserInfoValid(msgBean) && msgBean.getNum() > 0;
                } else if (subtype == 3) {
                    valid = isUserInfoValid(msgBean) && msgBean.getNum() > 0 && !hasNoSongName(msgBean) && !hasNoRecId(msgBean);
                } else {
                    valid = false;
                }
                break;
            }
            case 10015:
                // With a count of at least 2 a song name is required; otherwise a comment and at
                // least two users are.
                if (msgBean.getNum() >= 2) {
                    valid = isUserInfoValid(msgBean) && !TextUtils.isEmpty(msgBean.getSongName());
                } else {
                    valid = isUserInfoValid(msgBean) && !TextUtils.isEmpty(msgBean.getComment())
                            && msgBean.userIds.size() >= 2 && msgBean.getUserNames().size() >= 2;
                }
                break;
            case 30001:
                // Every listed field must be present; the negation of the whole conjunction sends
                // any single missing value to false.
                if (!(!TextUtils.isEmpty(msgBean.redirectUrl)
                        && !TextUtils.isEmpty(msgBean.getText())
                        && isListNotEmpty(msgBean.recordingRankTagBeanList)
                        && !TextUtils.isEmpty(msgBean.getRecId())
                        && !TextUtils.isEmpty(msgBean.getSongPic())
                        && !TextUtils.isEmpty(msgBean.getSongName())
                        && !TextUtils.isEmpty(msgBean.getSongId())
                        && hasObjectInfo(msgBean))) {
                    valid = false;
                    break;
                }

                valid = true;
                break;
            default:
                valid = false;
                break;
        }
        AppMethodBeat.o(61922);
        return valid;
    }
}
