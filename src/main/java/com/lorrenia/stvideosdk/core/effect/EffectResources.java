/*
 * Translates numeric resource ids into effect requests. The id's range picks the effect type, a
 * switch table picks the resource name, and the type decides how the name is formatted into a
 * path. The range checks are repeated in getResourceType, which EffectManager uses on its own to
 * special-case face themes.
 */
package com.lorrenia.stvideosdk.core.effect;

import androidx.annotation.Nullable;

public class EffectResources {

    public static EffectRequest create(int resId) {
        EffectRequest request = new EffectRequest();
        // Every created request has the flag set, so effects built on AbstractEffect skip the
        // file-exists check for these asset paths.
        request.setEnabled(true);

        // Ranges span 10000 ids each, but only the ids listed in getResourceName have names; an
        // unlisted id such as 10500 still gets type 1 with a null name.
        if (resId >= 10000 && resId <= 19999) {
            request.setType(1);
            // Beauty requests carry only a name and no path.
            request.setName(getResourceName(resId));
        } else if (resId >= 20000 && resId <= 29999) {
            request.setType(2);
            request.setName(getResourceName(resId));
            // Example: 20003 gives name "face_theme1" and path
            // "components/face_theme/face_theme1"; an unnamed id formats null as the text "null"
            // in the path.
            request.setPath(String.format("components/face_theme/%s", getResourceName(resId)));
        } else if (resId >= 30000 && resId <= 39999) {
            request.setType(3);
            request.setName(getResourceName(resId));
            request.setPath(String.format("components/style/%s", getResourceName(resId)));
        } else if (resId >= 40000 && resId <= 49999) {
            request.setType(4);
            request.setName(getResourceName(resId));
            // Example: 40002 gives type 4, name "sm_cool" and path "filter_res/acv/sm_cool.acv".
            request.setPath(String.format("filter_res/acv/%s.acv", getResourceName(resId)));
        } else {
            // Ids from 60000 to 69999 land here too, although getResourceType reports them as type
            // 6.
            return null;
        }
        return request;
    }

    @Nullable
    public static String getResourceName(int resId) {
        switch (resId) {
            // The ids here form consecutive blocks, one block per range: 10001 to 10021 for type
            // 1.
            case 10001:
                return "a_mopi";
            case 10002:
                return "a_xiaolian";
            case 10003:
                return "a_shoulian";
            case 10004:
                return "a_xiaba";
            case 10005:
                return "a_shoubi";
            case 10006:
                return "a_biyi";
            case 10007:
                return "a_smallface";
            case 10008:
                return "a_shoue";
            case 10009:
                return "a_dayan";
            case 10010:
                return "a_liangyan";
            case 10011:
                return "a_fuse";
            case 10012:
                return "a_zuixing";
            case 10013:
                return "a_yanju";
            case 10014:
                return "a_yanjiao";
            case 10015:
                return "a_changbi";
            case 10016:
                return "a_yandai";
            case 10017:
                return "a_meiya";
            case 10018:
                return "a_wocan";
            case 10019:
                return "a_changtui";
            case 10020:
                return "a_xianming";
            case 10021:
                return "a_falingwen";

            // The face-theme range holds four separate blocks: 20001 to 20010, 20101 to 20105,
            // 20201 to 20204, and 20300 to 20303.
            case 20001:
                return "face_theme_nothing";
            case 20002:
                return "face_theme_default";
            case 20003:
                return "face_theme1";
            case 20004:
                return "face_theme2";
            case 20005:
                return "face_theme3";
            case 20006:
                return "face_theme4";
            case 20007:
                return "face_theme5";
            case 20008:
                return "face_theme6";
            case 20009:
                return "face_theme7";
            case 20010:
                return "face_theme8";

            case 20101:
                return "face_theme_st_01";
            case 20102:
                return "face_theme_st_02";
            case 20103:
                return "face_theme_st_03";
            case 20104:
                return "face_theme_st_04";
            case 20105:
                return "face_theme_st_05";

            case 20201:
                return "face_theme_st_record_01";
            case 20202:
                return "face_theme_st_record_02";
            case 20203:
                return "face_theme_st_record_03";
            case 20204:
                return "face_theme_st_record_custom";

            // In this block, 20300 is the custom entry and the numbered themes start at 20301,
            // unlike the record block where the custom entry comes last at 20204.
            case 20300:
                return "face_theme_st_live_custom";
            case 20301:
                return "face_theme_st_live_01";
            case 20302:
                return "face_theme_st_live_02";
            case 20303:
                return "face_theme_st_live_03";

            // Style names fill 30001 to 30038, and the first entry is the shared name "none".
            case 30001:
                return "none";
            case 30002:
                return "style_fandel";
            case 30003:
                return "style_iris";
            case 30004:
                return "style_inkwell";
            case 30005:
                return "style_snowy";
            case 30006:
                return "style_summer";
            case 30007:
                return "style_brannan";
            case 30008:
                return "style_xpro";
            case 30009:
                return "style_paris03";
            case 30010:
                return "style_pomelo";
            case 30011:
                return "style_Hefe";
            case 30012:
                return "style_lomo";
            case 30013:
                return "style_juicy";
            case 30014:
                return "style_peach";
            case 30015:
                return "style_rococo";
            case 30016:
                return "style_paris25";
            case 30017:
                return "style_paris24";
            case 30018:
                return "style_paris04";
            case 30019:
                return "style_gray_scale";
            case 30020:
                return "style_miss_etikate";
            case 30021:
                return "style_quasato";
            case 30022:
                return "style_charm";
            case 30023:
                return "style_paris21";
            case 30024:
                return "style_mystical";
            case 30025:
                return "style_elegant";
            case 30026:
                return "style_sutro";
            case 30027:
                return "style_floral";
            case 30028:
                return "style_paris09";
            case 30029:
                return "style_nashville";
            case 30030:
                return "style_lake";
            case 30031:
                return "style_london";
            case 30032:
                return "style_lonely_city";
            case 30033:
                return "style_new_york";
            case 30034:
                return "style_oslo";
            case 30035:
                return "style_grey_day";
            case 30036:
                return "style_dark_night";
            case 30037:
                return "style_memory";
            case 30038:
                return "style_soft";

            // 40001 reuses "none", so the name alone does not tell a style request from a filter
            // request; the type does.
            case 40001:
                return "none";
            case 40002:
                return "sm_cool";
            case 40003:
                return "sm_vintage";
            case 40004:
                return "sm_gingham";
            case 40005:
                return "sm_crema";
        }
        // Any id outside the blocks above returns null, including ids inside a valid range.
        return null;
    }

    public static int getResourceType(int resId) {
        // Uses the same bounds as create, plus 60000 to 69999 for type 6; everything else,
        // including negative ids, yields 0.
        if (resId >= 10000 && resId <= 19999) {
            return 1;
        } else if (resId >= 20000 && resId <= 29999) {
            return 2;
        } else if (resId >= 30000 && resId <= 39999) {
            return 3;
        } else if (resId >= 40000 && resId <= 49999) {
            return 4;
        } else if (resId >= 60000 && resId <= 69999) {
            return 6;
        } else {
            return 0;
        }
    }
}
