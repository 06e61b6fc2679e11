/*
 * Holds one system or room notice for the public screen, as filled by Gson from JSON, and builds
 * display text from a template. getFinalMsg fills "{name}" placeholders from this object's own
 * public String fields through reflection. isFromKTV and isFromLive classify the message by its
 * msg_type.
 */
package com.lorrenia.quasato.online.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

public class RoomSystemDanmuBean {

    public static final int NOTICE_TYPE_SYSTEM = 0; //系统公告(滚动公告),红包
    public static final int NOTICE_TYPE_ROOM = 1;   //房间局部公告

    @SerializedName("msg_type")
    public String msg_type;
    @SerializedName("third_id")
    public long third_id;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("type")
    public String type;
    @SerializedName("html_key")
    public String html_key;
    @SerializedName("type_name")
    public String type_name;
    @SerializedName("noble_name")
    public String noble_name;
    @SerializedName("msg")
    public String msg;
    @SerializedName("notice_type")
    public int noticeType = NOTICE_TYPE_SYSTEM;
    @SerializedName("typeA_name")
    public String typeA_name;
    @SerializedName("typeB_name")
    public String typeB_name;
    @SerializedName("typeC_name")
    public String typeC_name;
    @SerializedName("typeD_name")
    public String typeD_name;
    @SerializedName("typeE_name")
    public String typeE_name;


    public String getMsg_type() {
        return msg_type;
    }


    public long getThird_id() {
        return third_id;
    }


    public String getUser_name() {
        return user_name;
    }

    public String getType() {
        return type;
    }

    public String getHtml_key() {
        return html_key;
    }

    public String getType_name() {
        return type_name;
    }

    public String getNoble_name() {
        return noble_name;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 直接格式化需要替换的字段
     *
     * @param msg 需要处理的字符串
     */
    public String getFinalMsg(String msg) {
        // Null or empty input comes back unchanged, so contains below is never called on a null
        // template.
        if (TextUtils.isEmpty(msg)) {
            return msg;
        }
        // Replace every "{fieldName}" placeholder with the value of the public field of that name
        for (Field field : getClass().getFields()) {
            // getFields lists every public field, static ones included, so the int constants are
            // visited too; placeholders use the Java field names, such as "{noticeType}" or
            // "{typeA_name}", not the JSON keys.
            field.setAccessible(true);
            final String matchString = "{" + field.getName() + "}";
            if (msg.contains(matchString)) {
                try {
                    final String value = (String) field.get(RoomSystemDanmuBean.this);
                    // replace swaps every occurrence, so with user_name "Ann" the template
                    // "{user_name} and {user_name}" becomes "Ann and Ann"; an int field fails the
                    // cast above and a null value makes replace throw, and both cases land in the
                    // catch.
                    msg = msg.replace(matchString, value);
                } catch (Exception e) {
                    // Non-string or null fields leave the placeholder unchanged
                }

            }
        }
         return msg;

    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setNoble_name(String noble_name) {
        this.noble_name = noble_name;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * 判断公屏消息是否是KTV转发而来
     *
     * @return t:KTV转发公屏消息
     */
    public boolean isFromKTV() {
        // equalsIgnoreCase gives false for a null msg_type, so a message without that key is
        // neither KTV nor Live.
        return "ktv".equalsIgnoreCase(msg_type);
    }

    /**
     * 判断公屏消息是否是Live转发而来
     *
     * @return t:Live转发公屏消息
     */
    public boolean isFromLive() {
        return "live".equalsIgnoreCase(msg_type);
    }

}
