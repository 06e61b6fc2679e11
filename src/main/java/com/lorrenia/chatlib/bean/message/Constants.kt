/*
 * Shared string keys for the JSON form of IM message models, one constant per field. The gift keys
 * are the ones ChatGiftMessage uses both to write and to read its JSON.
 */
package com.lorrenia.chatlib.bean.message

/**
 * IM消息模型
 */
const val MESSAGE_KEY_SHARE_ID: String = "shareId"//话题id
const val MESSAGE_KEY_SHARE_DESC: String = "shareDesc"//描述信息
const val MESSAGE_KEY_SHARE_ACTION_BUTTON_NAME: String = "shareActionButtonName"//按钮文案
const val MESSAGE_KEY_SHARE_TITLE: String = "shareTitle"//标题
const val MESSAGE_KEY_SHARE_IMAGE_URL: String = "shareImageURL"//图片地址
const val MESSAGE_KEY_SHARE_ACTION_LINK: String = "shareActionLink"//按钮链接
const val MESSAGE_KEY_SHARE_FEATURES_ICON_TYPE: String = "shareFeaturesIconType"//图标
const val MESSAGE_KEY_RECORDING_ID: String = "recordingId"//作品id
const val MESSAGE_KEY_RECORDING_NAME: String = "recordingName"//作品名字
const val MESSAGE_KEY_RECORDING_DESC: String = "recordingDesc"//作品简介
const val MESSAGE_KEY_RECORDING_COVER: String = "recordingCover"//作品封面
const val MESSAGE_KEY_SAY_HELLO_TEXT: String = "sayHellotext"//简介信息
const val MESSAGE_KEY_SAY_HELLO_TITLE: String = "sayHelloTitle"//标题
const val MESSAGE_KEY_SAY_HELLO_DEEPLINK: String = "sayHelloDeeplink"//点xx说信息
const val MESSAGE_KEY_SAY_HELLO_BUTTON: String = "sayHelloButton"//按钮文案
const val MESSAGE_KEY_SAY_HELLO_ACTION_URL: String = "sayHelloActionUrl"//按钮事件触发的路由
const val MESSAGE_KEY_ACTIVITY_IMAGE: String = "activityImage"//点活动图片
const val MESSAGE_KEY_ACTIVITY_TITLE: String = "activityTitle"//点活动标题
const val MESSAGE_KEY_ACTIVITY_SUBTITLE: String = "activitySubtitle"//活动副标题
const val MESSAGE_KEY_ACTIVITY_SUBTITLE_TYPE: String = "activitySubtitleType"//活动副标题跳转类型
/**
 * Several activity keys, such as centerIcon, buttonName and showButton, carry no activity prefix
 * in their strings, so they share one namespace with any other unprefixed key put into the same
 * JSON object.
 */
const val MESSAGE_KEY_ACTIVITY_CENTER_ICON: String = "centerIcon"//活动中间图标
const val MESSAGE_KEY_ACTIVITY_BUTTON_NAME: String = "buttonName"//点活动按钮文案
const val MESSAGE_KEY_ACTIVITY_BUTTON_LINK: String = "buttonLink"//点活动按钮路由
const val MESSAGE_KEY_ACTIVITY_MSG_LINK: String = "msgLink"//点聊天内容路由
const val MESSAGE_KEY_ACTIVITY_JOIN_TYPE: String = "joinType"//活动参与类型
const val MESSAGE_KEY_ACTIVITY_CREATE_USER_AVATAR: String = "activityCreateUserAvatar"//点活动频道头像
const val MESSAGE_KEY_ACTIVITY_CREATE_USER_NAME: String = "activityCreateUserName"//点活动频道名
const val MESSAGE_KEY_ACTIVITY_CREATE_USER_ID: String = "activityCreateUserId"//点活动频道ID
const val MESSAGE_KEY_ACTIVITY_SHOW_BUTTON: String = "showButton"//点是否展示按钮
const val MESSAGE_KEY_ACTIVITY_START_TIME: String = "startTime"//点活动开始时间
const val MESSAGE_KEY_ACTIVITY_END_TIME: String = "endTime"//点活动结束时间
const val MESSAGE_KEY_ACTIVITY_ID: String = "activityId"//活动id
/**
 * isShowButton is a separate key from the showButton value above; each is read and written
 * independently.
 */
const val MESSAGE_KEY_IS_SHOW_BUTTON: String = "isShowButton"//是否展示按钮
const val MESSAGE_KEY_OWNER_ID: String = "ownerId"
const val MESSAGE_KEY_OWNER_NAME: String = "ownerName"
const val MESSAGE_KEY_OWNER_AVATAR: String = "ownerAvatar"
const val MESSAGE_KEY_OWNER_IS_VERIFIED: String = "ownerIsVerified"
const val MESSAGE_KEY_OWNER_VERIFIED_TYPE: String = "ownerVerifiedType"
const val MESSAGE_KEY_OWNER_VERIFIED_INFO_MODEL: String = "ownerVerifiedInfoModel"
/**
 * The gift key strings do not all follow the constant names: ids, names and counts use a giftGift
 * prefix, while the icon key is giftIcon and the send-info key is sendGiftInfo, so code must use
 * the constants rather than build keys from names.
 */
const val MESSAGE_KEY_GIFT_RECEIVER_ID: String = "giftReceiverId"
const val MESSAGE_KEY_GIFT_RECEIVER_NAME: String = "giftReceiverName"
const val MESSAGE_KEY_GIFT_ID: String = "giftGiftId"
const val MESSAGE_KEY_GIFT_IS_CAN_PLAY: String = "giftIsCanPlay"
const val MESSAGE_KEY_GIFT_NAME: String = "giftGiftName"
const val MESSAGE_KEY_GIFT_ICON: String = "giftIcon"
const val MESSAGE_KEY_GIFT_COUNT: String = "giftGiftCount"
const val MESSAGE_KEY_GIFT_STAR_LIGHT: String = "giftStarlight"
const val MESSAGE_KEY_GIFT_SEND_INFO: String = "sendGiftInfo"
