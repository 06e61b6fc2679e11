/*
 * Holds one singer's state in a singing session, filled from the proto Singer message by
 * parseProto, and answers questions about that state. Status checks compare the status field with
 * the SingCommand constants, which are the HostStatusEnum numbers. Chorus mode is sing_way 1. The
 * "isMe" methods compare the singer's uid, or the chorus partner's uid in queueExtra, with the
 * user logged in through UserManager2. The user info comes from UserInfoCache during parsing and
 * again on demand in getUserInfo.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import androidx.annotation.Nullable;

import com.lorrenia.quasato.online.cache.UserInfoCache;
import com.lorrenia.quasato.online.proto.HostStatusEnum;
import com.lorrenia.quasato.user.UserManager2;

/**
 * description ： 唱歌方
 */
public class Singer {
    public long uid;
    public long song_id;
    public String song_name;
    /**
     * 当前歌曲演唱总时间
     */
    public int duration;

    /**
     * 当前演唱时间
     */
    public long current_time;
    public int status;
    public long singing_id;
    public int sing_way;
    public QueueExtra queueExtra;
    private UserInfo userInfo;
    public boolean is_follow;
    public String userName;
    /**
     * 推流方式
     */
    public int stream_type;
    /**
     * 挑战玩法
     */
    public GiftChallengeItem giftChallengeItem;

    /**
     * Null-safe: true only for a singer with a positive uid whose status is INIT or SINGING, so
     * FINISH and GIVEUP count as inactive.
     */
    public static boolean isSingerActive(Singer singer) {
        return singer != null && singer.uid > 0
                && (singer.status == SingCommand.INIT || singer.status == SingCommand.SINGING);
    }

    public static boolean isSingerInit(Singer singer) {
        return singer != null && singer.uid > 0
                && singer.status == SingCommand.INIT;
    }

    public static boolean isSingerSinging(Singer singer) {
        return singer != null && singer.uid > 0
                && singer.status == SingCommand.SINGING;
    }

    /**
     * 用户是否正在唱
     */
    public boolean isSinging() {
        // Instance form of isSingerSinging without the null check; uid 0 or below is never
        // singing.
        return this.uid > 0 && this.status == SingCommand.SINGING;
    }

    public boolean isSolo() {
        // Any sing_way other than 1 counts as solo, so an unknown mode value is treated as solo
        // too.
        return !isChorus();
    }

    /**
     * Overwrites every field from the message except is_follow, which keeps its earlier value, and
     * returns this so a call can be chained after construction.
     */
    public Singer parseProto(com.lorrenia.quasato.online.proto.Singer info) {
        uid = info.getUid();
        song_id = info.getSongId();
        song_name = info.getSongName();
        duration = info.getDuration();
        current_time = info.getCurrentTime();
        status = info.getStatusValue();
        singing_id = info.getSingingId();
        sing_way = info.getSingWayValue();
        queueExtra = new QueueExtra().parseProto(info.getExtra());
        stream_type = info.getStreamType();
        userName = info.getUserName();
        // The cache is asked again with the freshly parsed uid and userName, so a reused Singer
        // does not keep the previous singer's info.
        userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(uid, userName);
        if (info.hasChallengeItem()) {
            giftChallengeItem = new GiftChallengeItem().parseProto(info.getChallengeItem());
        } else {
            // Cleared on purpose so a reused object drops a challenge the new message no longer
            // carries.
            giftChallengeItem = null;
        }
        return this;
    }

    @Override
    public String toString() {
        return "Singer{" +
                "uid=" + uid +
                ", song_id=" + song_id +
                ", song_name='" + song_name + '\'' +
                ", duration=" + duration +
                ", current_time=" + current_time +
                ", status=" + status +
                ", singing_id=" + singing_id +
                ", sing_way=" + sing_way +
                ", queueExtra=" + queueExtra +
                ", userInfo=" + userInfo +
                ", is_follow=" + is_follow +
                ", userName=" + userName +
                ", giftChallengeItem=" + giftChallengeItem +
                '}';
    }

    @Nullable
    public UserInfo getUserInfo() {
        // Fills userInfo on first use when the object was not built through parseProto, using the
        // current uid and userName.
        if (this.userInfo == null) {
            this.userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(uid, userName);
        }

        return this.userInfo;
    }

    public boolean isChorus() {
        return sing_way == 1;
    }

    public boolean isMeInSinger() {
        // True for the starting singer in either mode, or for the chorus partner when in chorus
        // mode.
        return UserManager2.INSTANCE.isCurrentUser(String.valueOf(uid)) || isMeChorusSecondary();
    }

    public boolean isMeStartSinger() {
        return UserManager2.INSTANCE.isCurrentUser(String.valueOf(uid));
    }

    public boolean isMeChorusFirst() {
        return isChorus() && UserManager2.INSTANCE.isCurrentUser(String.valueOf(uid));
    }

    public boolean isMeInCurrentChorusMap() {
        if (isChorus() && queueExtra != null) {
            // The apply map is keyed by the current user id, so any user who has applied to join
            // this chorus matches.
            return queueExtra.chorus_applys_map.containsKey(UserManager2.INSTANCE.getCurrentUserId());
        }
        return false;
    }

    public boolean isMeReadyChorus() {
        // Only in INIT status: the current user is the chorus starter or an applicant, i.e. about
        // to sing in the chorus.
        return status == SingCommand.INIT && (isMeChorusFirst() || isMeInCurrentChorusMap());
    }

    public boolean isMeChorusSecondary() {
        // The partner uid lives in queueExtra, so a missing extra means no partner can match.
        return isChorus() && queueExtra != null && UserManager2.INSTANCE.isCurrentUser(String.valueOf(queueExtra.chorus_uid));
    }

    public static class SingCommand {
        public static final int INIT = HostStatusEnum.INIT.getNumber();
        public static final int SINGING = HostStatusEnum.SINGING.getNumber();
        public static final int FINISH = HostStatusEnum.FINISH.getNumber();
        public static final int GIVEUP = HostStatusEnum.GIVEUP.getNumber();
    }


    /**
     * Reason codes: 1 to 3 are general outcomes, the 100x codes say which side left or was
     * removed, and 2001 is removal by the challenge mode.
     */
    public static class FinishReason {
        public static final int CLEAN = 1;
        public static final int NORMAL = 2;
        public static final int ERROR = 3;

        //开麦的人唱完走了
        public static final int START_SINGER_FINISH = 1001;
        //连麦时主动连麦开麦的人走了
        public static final int JOIN_SINGER_FINISH = 1002;
        //房主邀请下麦
        public static final int ADMIN_KICK_OUT = 1003;

        public static final int CHALLENGE_KICK_OUT = 2001;

    }
}
