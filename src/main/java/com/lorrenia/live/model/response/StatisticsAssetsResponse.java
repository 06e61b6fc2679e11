package com.lorrenia.live.model.response;

/**
 * The answer of money/statistics/assets: the user's balances for the fields asked for
 * ("current_gold,silver" or "starlight"); fields that were not asked for stay 0.
 */
public class StatisticsAssetsResponse extends BaseResponse {

    public AssetsData data;

    public static class AssetsData {
        public long current_gold;

        public int silver;

        public long starlight;
    }
}
