/*
 * Converts a whole list of DiscoverBeans into SubListEntities as an RxJava Function, using the
 * same per-type DiscoverEntityMapper converters as DiscoverItemMapper. Input order is kept, and
 * beans whose containerType has no case are dropped instead of becoming null entries.
 */
package com.lorrenia.quasato.discover.filter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class DiscoverListMapper implements Function<List<DiscoverBean>, List<SubListEntity>> {

    /**
     * Wraps convertList in a trace pair and returns its list as is.
     */
    @Override
    public List<SubListEntity> apply(List<DiscoverBean> t) throws Exception {
        AppMethodBeat.i(58206);
        List<SubListEntity> list = convertList(t);
        AppMethodBeat.o(58206);
        return list;
    }

    /**
     * A null list throws NullPointerException at the loop, and an empty list returns an empty
     * ArrayList. Example: input [BANNER, a type with no case, HASHTAG] yields two entries, a
     * BannerEntity followed by a HashtagEntity.
     */
    public List<SubListEntity> convertList(List<DiscoverBean> list) throws Exception {
        AppMethodBeat.i(58201);
        // A new ArrayList is built on each call, and the input list is only iterated, so the
        // caller's list is left unmodified.
        List<SubListEntity> filterdList = new ArrayList<>();
        // A null element throws NullPointerException when its containerType is read by the switch.
        for (DiscoverBean bean : list) {
            // Like DiscoverItemMapper, this switch covers STARLIGHT_CHART and WEALTH_CHART too.
            // With no default, other types add nothing, so the result can be shorter than the
            // input.
            switch (bean.containerType) {
                case BANNER:
                    filterdList.add(DiscoverEntityMapper.toBannerEntity(bean));
                    break;
                case LABEL:
                    filterdList.add(DiscoverEntityMapper.toLabelEntity(bean));
                    break;
                case POPULAR_LIST:
                    filterdList.add(DiscoverEntityMapper.toRegionRankEntity(bean));
                    break;
                case HASHTAG:
                    filterdList.add(DiscoverEntityMapper.toHashtagEntity(bean));
                    break;
                case WORK_CHART:
                    filterdList.add(DiscoverEntityMapper.toWorkChartEntity(bean));
                    break;
                case SHARE_CHANNEL_LIST:
                    filterdList.add(DiscoverEntityMapper.toShareRecordingEntity(bean));
                    break;
                case COLLAB_CHART:
                    filterdList.add(DiscoverEntityMapper.toCollabChartEntity(bean));
                    break;
                case USER_CHART:
                    filterdList.add(DiscoverEntityMapper.toUserChartEntity(bean));
                    break;
                case FRIEND_CHART:
                    filterdList.add(DiscoverEntityMapper.toFriendChartEntity(bean));
                    break;
                case STARLIGHT_CHART:
                    filterdList.add(DiscoverEntityMapper.toStarRankingEntity(bean));
                    break;
                case WEALTH_CHART:
                    filterdList.add(DiscoverEntityMapper.toWealthRankingEntity(bean));
                    break;
                case PIC_CHART:
                    filterdList.add(DiscoverEntityMapper.toPictureChartEntity(bean));
                    break;
            }
        }
        // The exit marker runs only after the loop completes; a converter that throws, for example
        // on a null nested chart bean, ends the call before this line.
        AppMethodBeat.o(58201);
        return filterdList;
    }

}
