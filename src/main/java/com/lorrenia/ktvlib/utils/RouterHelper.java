/*
 * Wraps Router.INSTANCE.call on the "app" module. Each method picks a path and passes its
 * arguments through, and the three launchSearch calls differ only in the integer they send.
 */
package com.lorrenia.ktvlib.utils;

import android.content.Context;

import com.lorrenia.framework.router.Router;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SMMediaBean;

import java.util.HashMap;
import java.util.Map;

public class RouterHelper {

    public static boolean canLaunchSing(Context context, SMMediaBean mediaBean, boolean isFromIm) {
        Object o = Router.INSTANCE.call("app", "/checkSing", context, mediaBean, isFromIm);
        // A null router result counts as false.
        return o != null && (boolean) o ;
    }

    public static void launchSearchHashtag(Context context) {
        Router.INSTANCE.call("app", "/launchSearch", context, 20);
    }

    public static void launchSearchEditSong(Context context, RoomEditSongBean songBean) {
        Router.INSTANCE.call("app", "/launchSearchEditSong", context, 17, songBean);
    }

    public static void launchSearchSong(Context context) {
        Router.INSTANCE.call("app", "/launchSearch", context, 19);
    }

    public static void launchSearchDefault(Context context) {
        Router.INSTANCE.call("app", "/launchSearch", context, 16);
    }



    /**
     * Each argument goes into a String map under a fixed key, in parameter order, and the map and
     * result are handed to the router together.
     */
    public static void shareKtvRoom(String title, String content, String logo, String coverImage,
                                    String roomId, String uid, String stageName,
                                    String occupantNums, Map<String, Object> result) {
        HashMap<String, String> data = new HashMap<>();
        data.put("roomName", title);
        data.put("roomId", content);
        data.put("roomIndex", logo);
        data.put("coverImage", coverImage);
        data.put("shareDesc", roomId);
        data.put("ownerUid", uid);
        data.put("ownerAvatar", stageName);
        data.put("ownerName", occupantNums);
        Router.INSTANCE.call("app", "/shareKtvRoom", data, result);
    }
}
