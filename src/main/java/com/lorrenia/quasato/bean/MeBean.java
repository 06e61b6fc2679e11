/*
 * Response model whose predicates compare the inherited container_type against the constants user,
 * notification_list and recording_list. For recording lists they also compare container_ext_type
 * against all or hottest. hasMore looks only at the inherited callback string.
 */
package com.lorrenia.quasato.bean;

import android.text.TextUtils;

import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.push.bean.NotificationBean;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.List;

public class MeBean extends BaseResponseBean {
    public static final String CONTAINER_TYPE_USER = "user";

    public static final String CONTAINER_TYPE_NOTIFICATION_LIST = "notification_list";

    public static final String RECORDING_LIST_TYPE = "recording_list";

    public static final String RECORDING_LIST_TYPE_EXT_ALL = "all";

    public static final String RECORDING_LIST_TYPE_EXT_HOTTEST = "hottest";

    public static String RECORDING_SECTION_TITLE_ALL = "All performances";

    public static String RECORDING_SECTION_TITLE_HOT = "Hottest performance";

    public UserModel user;
    public List<NotificationBean> notification_list;
    public List<Recordings> recording_list;
    private String container_ext_type;

    boolean isRecordingList() {
        return RECORDING_LIST_TYPE.equals(container_type);
    }

    /**
     * Both checks must pass: a recording_list container with ext type hottest gives false here and
     * true in isHottestRecordingList.
     */
    public boolean isAllRecordingList() {
        return RECORDING_LIST_TYPE.equals(container_type) && RECORDING_LIST_TYPE_EXT_ALL.equals(container_ext_type);
    }

    public boolean isHottestRecordingList() {
        return RECORDING_LIST_TYPE.equals(container_type) && RECORDING_LIST_TYPE_EXT_HOTTEST.equals(container_ext_type);
    }

    boolean isNotificationList() {
        return CONTAINER_TYPE_NOTIFICATION_LIST.equals(container_type);
    }

    boolean isUserContainer() {
        return CONTAINER_TYPE_USER.equals(container_type);
    }

    public String getContainer_type() {
        return container_type;
    }

    public void setContainer_type(String container_type) {
        this.container_type = container_type;
    }

    /**
     * True only for a recording_list container whose list is non-null and non-empty; a null list,
     * an empty list or another container type gives false.
     */
    public boolean hasRecording() {
        if (isRecordingList()
                && recording_list != null
                && recording_list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * True when the inherited callback is neither null nor empty.
     */
    public boolean hasMore() {
        return !TextUtils.isEmpty(callback);
    }


}
