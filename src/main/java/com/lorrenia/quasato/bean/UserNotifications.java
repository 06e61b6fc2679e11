/*
 * The list has no @SerializedName, so Gson reads it from a key spelled notification_list, matching
 * the field name.
 */
package com.lorrenia.quasato.bean;

import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.push.bean.NotificationBean;

import java.util.List;

/**
 * Description:用户通知列表bean
 */
public class UserNotifications extends BaseResponseBean {
    public List<NotificationBean> notification_list;
}
