/*
 * Offers predicates over track type strings. Each compares with case-sensitive equals and puts the
 * literal first, so a null argument gives false instead of throwing. The combined predicates OR
 * the single checks. isCollabStatusCode works on the integer codes from
 * AudioBufferConfig.getTypeCode instead of strings.
 */
package com.lorrenia.quasato.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TrackTypeChecker {

    public static boolean isHookType(String trackType) {
        AppMethodBeat.i(66484);
        boolean result = "hook".equals(trackType);
        AppMethodBeat.o(66484);
        return result;
    }

    public static boolean isVideo(String trackType) {
        AppMethodBeat.i(66482);
        // Plain "video" has no code in AudioBufferConfig.getTypeCode, which returns -1 for it.
        boolean result = "video".equals(trackType);
        AppMethodBeat.o(66482);
        return result;
    }

    public static boolean isVideoNative(String trackType) {
        AppMethodBeat.i(66487);
        boolean result = "video_native".equals(trackType);
        AppMethodBeat.o(66487);
        return result;
    }

    public static boolean isVideoCollabInvite(String trackType) {
        AppMethodBeat.i(66490);
        boolean result = "video_collab_invite".equals(trackType);
        AppMethodBeat.o(66490);
        return result;
    }

    public static boolean isVideoCollabJoin(String trackType) {
        AppMethodBeat.i(66493);
        boolean result = "video_collab_join".equals(trackType);
        AppMethodBeat.o(66493);
        return result;
    }

    public static boolean isVideoFreestyle(String trackType) {
        AppMethodBeat.i(66495);
        boolean result = "video_freestyle".equals(trackType);
        AppMethodBeat.o(66495);
        return result;
    }

    public static boolean isAudio(String trackType) {
        AppMethodBeat.i(66486);
        boolean result = "audio".equals(trackType);
        AppMethodBeat.o(66486);
        return result;
    }

    public static boolean isAudioCollabInvite(String trackType) {
        AppMethodBeat.i(66488);
        boolean result = "audio_collab_invite".equals(trackType);
        AppMethodBeat.o(66488);
        return result;
    }

    public static boolean isAudioCollabJoin(String trackType) {
        AppMethodBeat.i(66491);
        boolean result = "audio_collab_join".equals(trackType);
        AppMethodBeat.o(66491);
        return result;
    }

    public static boolean isCollabJoin(String trackType) {
        AppMethodBeat.i(66501);
        // True for either the audio or the video join type; invite types give false.
        boolean result = isAudioCollabJoin(trackType) || isVideoCollabJoin(trackType);
        AppMethodBeat.o(66501);
        return result;
    }

    public static boolean isCollabInvite(String trackType) {
        AppMethodBeat.i(66503);
        // True for either the audio or the video invite type; join types give false.
        boolean result = isAudioCollabInvite(trackType) || isVideoCollabInvite(trackType);
        AppMethodBeat.o(66503);
        return result;
    }

    /**
     * 是否Hook类型
     */
    public static boolean isHookName(String hook) {
        AppMethodBeat.i(66498);
        // Gives the same result as isHookType for every input.
        boolean isHook = "hook".equals(hook);
        AppMethodBeat.o(66498);
        return isHook;
    }

    public static boolean isAudioOrVideoNative(String trackType) {
        AppMethodBeat.i(66496);
        // Matches only these two exact strings; collab and freestyle variants give false.
        boolean result = "audio".equals(trackType) ||
                "video_native".equals(trackType);
        AppMethodBeat.o(66496);
        return result;
    }

    public static boolean isCollabStatusCode(Integer status) {
        AppMethodBeat.i(66505);
        // Unboxing a null status throws NullPointerException, so callers must pass a value. The
        // values 3 and 4 are the codes getTypeCode gives the audio and video invite types.
        boolean result = status.intValue() == 3 || status.intValue() == 4;
        AppMethodBeat.o(66505);
        return result;
    }

    public static boolean isVideoCollabOrFreestyle(String type) {
        AppMethodBeat.i(66506);
        // True for video_native, hook, both video collab types and video_freestyle. Plain "video"
        // and every audio type give false.
        boolean result = isVideoNative(type) || isHookType(type) || isVideoCollabInvite(type) || isVideoCollabJoin(type) || isVideoFreestyle(type);
        AppMethodBeat.o(66506);
        return result;
    }

}
