/*
 * Holds one notification message parsed by Gson from JSON, with most keys mapped through
 * @SerializedName. Users and objects arrive as parallel lists read by index. assemble() zips them
 * into messageUserBeanList and messageObjectBeanList. It reads them through getFromList, so a
 * shorter list yields null entries instead of an IndexOutOfBoundsException. Call assemble() after
 * parsing and before reading those two lists, which stay null until then or when their checks
 * fail.
 */
package com.lorrenia.quasato.message.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.bean.RecordingRankTagBean;
import com.lorrenia.quasato.message.notify.MessageItemValidator;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MessageItemBean {

    @SerializedName("is_read")
    public boolean isRead;
    public int styleType;
    private int num;
    public int subtype;
    @SerializedName("redirect_url")
    public String redirectUrl;
    @SerializedName("action_url")
    public String actionUrl;
    public String contextType;
    @SerializedName("c_deeplink")
    public String cDeeplink;

    //跟随用户相关
    @SerializedName("is_follow")
    private boolean isFollowed;
    public String followUserId;

    @SerializedName("song_pic")
    private String songPic;
    @SerializedName("rec_id")
    private String recId;
    @SerializedName("song_id")
    private String songId;
    @SerializedName("song_name")
    private String songName;

    @SerializedName("button")
    public MessageButtonBean button;
    @SerializedName("button_value")
    public String buttonValue;
    @SerializedName("_rec_user_id")
    private String recUserId;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("user")
    public UserModel user;
    @SerializedName("image")
    public String image;
    @SerializedName("gifts")
    private List<MessageGiftBean> giftList;
    private String comment;
    @SerializedName("object_pics")
    private List<String> objectPics;
    @SerializedName("text")
    private String text;
    @SerializedName("object_names")
    private List<String> objectNames;
    @SerializedName("object_ids")
    private List<String> objectIds;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("gift_num")
    private int giftNum;
    @SerializedName("cover")
    @Nullable
    public String cover;
    public boolean isShowSpaceLine;
    /**
     * Built by assembleObjectList from objectIds, objectNames and objectPics. A value that is
     * already non-null, whether parsed or set earlier, is never rebuilt.
     */
    public List<MessageObjectBean> messageObjectBeanList;


    /**
     * Built by assembleUserList, which pairs userIds with userNames by index. It is also left
     * alone once non-null.
     */
    public List<MessageUserBean> messageUserBeanList;
    @SerializedName("user_ids")
    public List<String> userIds;
    @SerializedName("user_names")
    private List<String> userNames;

    @SerializedName("rec_rank_tags")
    public List<RecordingRankTagBean> recordingRankTagBeanList;

    private int type;

    @SerializedName("update_time")
    private long updateTime;

    /**
     * Each builder skips work when its list is already non-null, so a second call neither rebuilds
     * nor duplicates entries.
     */
    public void assemble() {
        AppMethodBeat.i(61842);
        assembleUserList();
        assembleObjectList();
        AppMethodBeat.o(61842);
    }

    private void assembleUserList() {
        AppMethodBeat.i(61845);
        // Builds only when nothing was built yet and MessageItemValidator accepts this item. The
        // loop calls userIds.size() directly, so a passing check has to imply userIds is non-null.
        if (messageUserBeanList == null && MessageItemValidator.isUserInfoValid(this)) {
            messageUserBeanList = new ArrayList<>();
            // The length follows userIds alone. With 3 ids and 2 names, the third MessageUserBean
            // gets a null name, and names beyond the last id are dropped.
            for (int i = 0, len = userIds.size(); i < len; i++) {
                messageUserBeanList.add(new MessageUserBean(getFromList(userIds, i), getFromList(userNames, i)));
            }
        }
        AppMethodBeat.o(61845);
    }


    private void assembleObjectList() {
        AppMethodBeat.i(61849);
        if (messageObjectBeanList == null && (MessageItemValidator.isListNotEmpty(objectIds) || MessageItemValidator.isListNotEmpty(objectNames) || MessageItemValidator.isListNotEmpty(objectPics))) {
            // len is the size of the last non-null list in the order ids, names, pics, not the
            // longest. Ids of size 3, names of size 2 and pics null give len 2, so the third id is
            // left out. Pics of size 4 with ids of size 3 give 4 entries, the last with a null id
            // and name.
            int len = 0;
            messageObjectBeanList = new ArrayList<>();
            if (objectIds != null) {
                len = objectIds.size();
            }
            if (objectNames != null) {
                len = objectNames.size();
            }
            if (objectPics != null) {
                len = objectPics.size();
            }
            for (int i = 0; i < len; i++) {
                messageObjectBeanList.add(new MessageObjectBean(getFromList(objectIds, i), getFromList(objectNames, i), getFromList(objectPics, i)));
            }
        }
        AppMethodBeat.o(61849);
    }

    /**
     * Returns null when the list is null or the index lies outside 0..size-1, so lists of
     * different lengths can share one index. Each exit calls AppMethodBeat.o to match the .i call.
     */
    private @Nullable
    <T> T getFromList(List<T> list, int index) {
        AppMethodBeat.i(61851);
        if (list == null || index < 0 || list.size() <= index) {
            AppMethodBeat.o(61851);
            return null;
        }
        T item = list.get(index);
        AppMethodBeat.o(61851);
        return item;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getNum() {
        return num;
    }

    public String getRecId() {
        return recId;
    }

    public String getSongPic() {
        return songPic;
    }

    public boolean isShowSpaceLine() {
        return isShowSpaceLine;
    }

    public void setIsShowSpaceLine(boolean isShowSpaceLine) {
        this.isShowSpaceLine = isShowSpaceLine;
    }

    public void setText(String text) {
        this.text = text;
    }


    public List<String> getUserNames() {
        return userNames;
    }

    public List<String> getObjectPics() {
        return objectPics;
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public List<String> getObjectNames() {
        return objectNames;
    }

    public String getComment() {
        return comment;
    }

    public List<MessageGiftBean> getGiftList() {
        return giftList;
    }

    public int getType() {
        return type;
    }

    public String getProfilePic() {
        return profilePic;
    }

    @Nullable
    public String getSongId() {
        return songId;
    }

    @Nullable
    public String getSongName() {
        return songName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getText() {
        return text;
    }
}
