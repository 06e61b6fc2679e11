/*
 * Maps numeric ids to filter name strings, and maps a filter index to one of those ids; chaining
 * them turns an index into a name, e.g. getFilterId(2) gives 10005, which getFilterName turns into
 * "GINGHAMQ".
 */
package com.lorrenia.quasato.beauty;

public class BeautyFilterType {

    /**
     * Any id without a case, including 10002, yields "NONE"; 10002 is the fallback id that
     * getFilterId returns.
     */
    public static String getFilterName(int menuId) {
        String filter;

        switch (menuId) {
            case 10000:
                filter = "COOL";
                break;
            case 10001:
                filter = "THIN_FACE";
                break;
            case 10003:
                filter = "ORIGIN";
                break;
            case 10004:
                filter = "WHITENING";
                break;
            case 10005:
                filter = "GINGHAMQ";
                break;
            case 10006:
                filter = "VINTAGE";
                break;
            case 10007:
                filter = "CREMA";
                break;
            case 10008:
                filter = "GRAYSCALE";
                break;
            case 10009:
                filter = "QUASATO";
                break;

            default:
                filter = "NONE";
        }

        return filter;
    }

    /**
     * Indexes 1 to 6 map to ids; 0, negatives and anything above 6 fall to 10002, so after
     * getFilterName they end as "NONE".
     */
    public static int getFilterId(int filterIndex) {
        int fiterId;

        switch (filterIndex) {
            case 1:
                fiterId = 10001;
                break;
            case 2:
                fiterId = 10005;
                break;
            case 3:
                fiterId = 10006;
                break;
            case 4:
                fiterId = 10007;
                break;
            case 5:
                fiterId = 10008;
                break;
            case 6:
                fiterId = 10009;
                break;

            default:
                fiterId = 10002;
        }

        return fiterId;

    }
}
