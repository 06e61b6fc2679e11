/*
 * Holds the choices for one recording: record and media type strings, a free-style flag, play
 * role, collaborator name and avatar, two player URLs, song id, orientation and lyric direction.
 * Each media predicate passes mediaType to a TrackTypeChecker check, and isAnyMedia and
 * isVideoBased combine those predicates, so all of them change together when setMediaType is
 * called. toString prints a subset of the fields.
 */
package com.lorrenia.quasato.audio.parms;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.utils.TrackTypeChecker;

import java.io.Serializable;

/**
 * 录音设置
 */
public class SMRecordVars implements Serializable {

    /**
     * Both strings default to "audio"; only mediaType feeds the media predicates below.
     */
    private String recordType = "audio";

    private String mediaType = "audio";

    private boolean isFreeStyle;
    private int playRole = 0;

    /**
     * 合唱邀请or加入者名称
     */
    private String collaboratorUserName;

    /**
     * Marked Nullable, so code reading the avatar must handle null.
     */
    @Nullable
    private String collaboratorUserAvatar;

    private String playerAUrl;
    private String playerBUrl;
    private String songId;
    private int recordOrientation;

    /**
     * 歌词是否从右到左显示
     */
    private boolean isLyricRtl;

    public String getCollaboratorUserName() {
        return collaboratorUserName;
    }

    public String getPlayerAUrl() {
        return playerAUrl;
    }

    public String getPlayerBUrl() {
        return playerBUrl;
    }

    public boolean isAudioMedia() {
        AppMethodBeat.i(78301);
        boolean result = TrackTypeChecker.isAudioCollabInvite(mediaType);
        AppMethodBeat.o(78301);
        return result;
    }

    public boolean isVideoMedia() {
        AppMethodBeat.i(78308);
        boolean result = TrackTypeChecker.isAudioCollabJoin(mediaType);
        AppMethodBeat.o(78308);
        return result;
    }

    /**
     * Evaluates the four predicates in order and stops at the first true one, skipping the later
     * TrackTypeChecker calls; false only when mediaType matches none of them.
     */
    public boolean isAnyMedia(){
        AppMethodBeat.i(78287);
        boolean result = isAudioMedia() || isVideoMedia()  || isKaraokeMedia() || isPlayableMedia();
        AppMethodBeat.o(78287);
        return result;
    }

    /**
     * A narrower test than isAnyMedia, true only when isVideoMedia or isPlayableMedia is, so any
     * value accepted here is also accepted by isAnyMedia.
     */
    public boolean isVideoBased() {
        AppMethodBeat.i(78305);
        boolean result = isVideoMedia() || isPlayableMedia();
        AppMethodBeat.o(78305);
        return result;
    }


    public boolean isLyricRtl() {
        return isLyricRtl;
    }


    public boolean isKaraokeMedia() {
        AppMethodBeat.i(78302);
        boolean result = TrackTypeChecker.isVideoCollabInvite(mediaType);
        AppMethodBeat.o(78302);
        return result;
    }

    public boolean isPlayableMedia() {
        AppMethodBeat.i(78309);
        boolean result = TrackTypeChecker.isVideoCollabJoin(mediaType);
        AppMethodBeat.o(78309);
        return result;
    }

    /**
     * None of the predicates caches its result, so a new mediaType changes every media predicate,
     * isAnyMedia and isVideoBased at once.
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayRole(int playRole) {
        this.playRole = playRole;
    }

    public void setPlayerAUrl(String playerAUrl) {
        this.playerAUrl = playerAUrl;
    }

    public void setPlayerBUrl(String playerBUrl) {
        this.playerBUrl = playerBUrl;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(78313);
        String s = "SMRecordVars{" +
                "recordType='" + recordType + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", playerAUrl='" + playerAUrl + '\'' +
                ", playerBUrl='" + playerBUrl + '\'' +
                ", playRole=" + playRole +
                ", collaboratorUserName='" + collaboratorUserName + '\'' +
                ", recordOrientation=" + recordOrientation +
                '}';
        AppMethodBeat.o(78313);
        return s;
    }
}
