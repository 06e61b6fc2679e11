/*
 * Maps a single DiscoverBean to its SubListEntity as an RxJava Function, so it can be handed to
 * operators that take one. apply only wraps convertItem in a trace pair. convertItem dispatches on
 * containerType to one DiscoverEntityMapper converter per type and returns the result typed as
 * SubListEntity. A type with no case produces null rather than an entity.
 */
package com.lorrenia.quasato.discover.filter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

import io.reactivex.functions.Function;

public class DiscoverItemMapper implements Function<DiscoverBean, SubListEntity> {

    /**
     * All the work is delegated to convertItem; any exception thrown there propagates out of
     * apply, as the Function signature permits.
     */
    @Override
    public SubListEntity apply(DiscoverBean t) throws Exception {
        AppMethodBeat.i(58188);
        SubListEntity entity = convertItem(t);
        AppMethodBeat.o(58188);
        return entity;
    }

    /**
     * Maps the same container types as DiscoverListMapper, STARLIGHT_CHART and WEALTH_CHART
     * included. A null containerType makes the switch throw NullPointerException.
     */
    public SubListEntity convertItem(DiscoverBean discoverBean) throws Exception {
        AppMethodBeat.i(58184);
        // Each case calls AppMethodBeat.o before its own return so the trace exit is recorded on
        // every path, and a new case needs the same pairing. Case order has no effect: it differs
        // from DiscoverListMapper's, with HASHTAG placed near the end here.
        switch (discoverBean.containerType) {
            case BANNER:
                SubListEntity bannerEntity = DiscoverEntityMapper.toBannerEntity(discoverBean);
                AppMethodBeat.o(58184);
                return bannerEntity;
            case LABEL:
                SubListEntity labelEntity = DiscoverEntityMapper.toLabelEntity(discoverBean);
                AppMethodBeat.o(58184);
                return labelEntity;
            // POPULAR_LIST maps to the region ranking, which is the one converter that also
            // carries currentProvince.
            case POPULAR_LIST:
                SubListEntity regionRankEntity = DiscoverEntityMapper.toRegionRankEntity(discoverBean);
                AppMethodBeat.o(58184);
                return regionRankEntity;
            case WORK_CHART:
                SubListEntity workChartEntity = DiscoverEntityMapper.toWorkChartEntity(discoverBean);
                AppMethodBeat.o(58184);
                return workChartEntity;
            case SHARE_CHANNEL_LIST:
                SubListEntity shareRecordingEntity = DiscoverEntityMapper.toShareRecordingEntity(discoverBean);
                AppMethodBeat.o(58184);
                return shareRecordingEntity;
            case COLLAB_CHART:
                SubListEntity collabChartEntity = DiscoverEntityMapper.toCollabChartEntity(discoverBean);
                AppMethodBeat.o(58184);
                return collabChartEntity;
            case USER_CHART:
                SubListEntity userChartEntity = DiscoverEntityMapper.toUserChartEntity(discoverBean);
                AppMethodBeat.o(58184);
                return userChartEntity;
            case FRIEND_CHART:
                SubListEntity friendChartEntity = DiscoverEntityMapper.toFriendChartEntity(discoverBean);
                AppMethodBeat.o(58184);
                return friendChartEntity;
            case STARLIGHT_CHART:
                SubListEntity starRankingEntity = DiscoverEntityMapper.toStarRankingEntity(discoverBean);
                AppMethodBeat.o(58184);
                return starRankingEntity;
            case WEALTH_CHART:
                SubListEntity wealthRankingEntity = DiscoverEntityMapper.toWealthRankingEntity(discoverBean);
                AppMethodBeat.o(58184);
                return wealthRankingEntity;
            case HASHTAG:
                SubListEntity hashtagEntity = DiscoverEntityMapper.toHashtagEntity(discoverBean);
                AppMethodBeat.o(58184);
                return hashtagEntity;
            case PIC_CHART:
                SubListEntity pictureChartEntity = DiscoverEntityMapper.toPictureChartEntity(discoverBean);
                AppMethodBeat.o(58184);
                return pictureChartEntity;
        }
        // Reached only when containerType matched no case above, for example a type with no
        // converter, so the caller receives null.
        AppMethodBeat.o(58184);
        return null;
    }

}
