package com.lorrenia.quasato.growth.purse

/**
 * The purse (cash) tasks: the events posted as PurseTaskEvent when the user does something that may
 * earn a mission award, and the labels of the award dialogs.
 */
enum class PurseTaskType {
    Register,
    RegisterSelf,
    InviteNew,
    UserLevelUp3,
    UserLevelUp10,
    UserLevelUp20,
    Listen1Min,
    Listen3Min,
    Listen10Min,
    Listen20Min,
    SingOnce,
    KtvStay30S,
    CommentOnce,
    PushOpen,
    LEAVE_LOGIN,
    STAY_HOME_10,
    LISTEN_MISSION,
    LISTEN_MISSION_LONG,
    SING_MISSION,
    SHARE_MISSION,
    LEVEL_TEN,
    LEVEL_TWENTY,
    PROFILE,
    KTV_VIEW,
    FOLLOW_PROFILE_MISSION,
    COMMENT_PROFILE_MISSION,
    LISTEN_PROFILE_MISSION,
    SHARE_PROFILE_MISSION,
    LEVEL_UP_PROFILE_MISSION
}
