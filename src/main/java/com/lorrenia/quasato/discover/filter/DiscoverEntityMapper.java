/*
 * Converts one DiscoverBean into a typed entity for its container kind; DiscoverItemMapper and
 * DiscoverListMapper choose which converter to call from containerType. Every converter other than
 * the banner and label ones copies containerTitle, actionText, actionUrl and callback from the
 * outer bean. It then copies rankId, ruleTitle, ruleContent and the item list from one nested
 * chart bean that is fixed per method. No method keeps state, and each call builds a fresh entity.
 * Every AppMethodBeat.i is matched by an AppMethodBeat.o with the same id just before the return.
 */
package com.lorrenia.quasato.discover.filter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.discover.bean.CollabChartBean;
import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.discover.bean.HashtagBean;
import com.lorrenia.quasato.discover.bean.PictureChart;
import com.lorrenia.quasato.discover.bean.ShareRecordingBean;
import com.lorrenia.quasato.discover.bean.UserChartBean;
import com.lorrenia.quasato.discover.bean.WorkChartBean;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.entity.HashtagEntity;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;

public class DiscoverEntityMapper {



    /**
     * Reads only banners, so no other field of the bean is consulted; the entity holds the same
     * list object as the bean, because plain field assignment shares the reference.
     */
    public static BannerEntity toBannerEntity(DiscoverBean discoverBean) {
        // Trace entry marker; the matching AppMethodBeat.o(58174) must run before the return to
        // keep the pair balanced.
        AppMethodBeat.i(58174);
        BannerEntity bannerEntity = new BannerEntity();
        bannerEntity.list = discoverBean.banners;
        AppMethodBeat.o(58174);
        return bannerEntity;
    }

    /**
     * Same shape as toBannerEntity but reads labels; a null labels field just yields an entity
     * with a null list, while a null discoverBean throws NullPointerException.
     */
    public static LabelEntity toLabelEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58177);
        LabelEntity labelEntity = new LabelEntity();
        labelEntity.list = discoverBean.labels;
        AppMethodBeat.o(58177);
        return labelEntity;
    }

    /**
     * Builds a region ranking from popularBean, which is a WorkChartBean; this is the only
     * converter that also fills province, taken from currentProvince.
     */
    public static RegionRankEntity toRegionRankEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58181);
        RegionRankEntity entity = new RegionRankEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        WorkChartBean workChartBean = discoverBean.popularBean;
        // If popularBean is null, this read throws NullPointerException after title and action
        // fields were already set on an entity that is then discarded.
        entity.rankId = workChartBean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = workChartBean.ruleTitle;
        entity.ruleContent = workChartBean.ruleContent;
        // recordings is shared by reference, so later changes to the bean's list show through this
        // entity.
        entity.list = workChartBean.recordings;
        entity.province = discoverBean.currentProvince;
        AppMethodBeat.o(58181);
        return entity;
    }

    /**
     * Here bean.hashtags is the list inside the nested HashtagBean, not the outer DiscoverBean
     * field of the same name.
     */
    public static HashtagEntity toHashtagEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58179);
        HashtagEntity entity = new HashtagEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        HashtagBean bean = discoverBean.hashtags;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.hashtags;
        AppMethodBeat.o(58179);
        return entity;
    }

    /**
     * Reads recordingChart, the same WorkChartBean type as popularBean in toRegionRankEntity, but
     * does not copy currentProvince.
     */
    public static WorkChartEntity toWorkChartEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58185);
        WorkChartEntity entity = new WorkChartEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        WorkChartBean bean = discoverBean.recordingChart;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.recordings;
        AppMethodBeat.o(58185);
        return entity;
    }

    /**
     * Same copy pattern applied to the nested collabChart, whose recordings list becomes the
     * entity list.
     */
    public static CollabChartEntity toCollabChartEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58191);
        CollabChartEntity entity = new CollabChartEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        CollabChartBean bean = discoverBean.collabChart;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.recordings;
        AppMethodBeat.o(58191);
        return entity;
    }

    /**
     * Reads shareRecordingBean; as in every chart converter, callback comes from the outer bean
     * rather than the nested one.
     */
    public static ShareRecordingEntity toShareRecordingEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58189);
        ShareRecordingEntity entity = new ShareRecordingEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        ShareRecordingBean bean = discoverBean.shareRecordingBean;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.recordings;
        AppMethodBeat.o(58189);
        return entity;
    }

    /**
     * The only converter that reads countryCode and countryName, which go to genre and level; the
     * friend, starlight and wealth converters read the same UserChartBean type but skip both
     * fields.
     */
    public static UserChartEntity toUserChartEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58194);
        UserChartEntity entity = new UserChartEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        UserChartBean bean = discoverBean.userChart;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.genre = bean.countryCode;
        entity.level = bean.countryName;
        entity.list = bean.users;
        AppMethodBeat.o(58194);
        return entity;
    }

    /**
     * friendChart is a UserChartBean, so the entity list comes from users rather than recordings.
     */
    public static FriendChartEntity toFriendChartEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58207);
        FriendChartEntity entity = new FriendChartEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        UserChartBean bean = discoverBean.friendChart;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.users;
        AppMethodBeat.o(58207);
        return entity;
    }

    /**
     * starlightChart is another UserChartBean; this mapping matches toFriendChartEntity apart from
     * the source field and the entity type.
     */
    public static StarRankingEntity toStarRankingEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58197);
        StarRankingEntity entity = new StarRankingEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        UserChartBean bean = discoverBean.starlightChart;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.users;
        AppMethodBeat.o(58197);
        return entity;
    }

    /**
     * Reads wealthChart; like the other UserChartBean converters except toUserChartEntity, it
     * ignores countryCode and countryName.
     */
    public static WealthRankingEntity toWealthRankingEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58203);
        WealthRankingEntity entity = new WealthRankingEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        UserChartBean bean = discoverBean.wealthChart;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.users;
        AppMethodBeat.o(58203);
        return entity;
    }

    /**
     * PictureChart supplies a pictures list; the rest of the copy matches the other chart
     * converters.
     */
    public static PictureChartEntity toPictureChartEntity(DiscoverBean discoverBean) {
        AppMethodBeat.i(58210);
        PictureChartEntity entity = new PictureChartEntity();
        entity.title = discoverBean.containerTitle;
        entity.actionText = discoverBean.actionText;
        entity.actionUrl = discoverBean.actionUrl;
        PictureChart bean = discoverBean.pictureChart;
        entity.rankId = bean.rankId;
        entity.callback = discoverBean.callback;
        entity.ruleTitle = bean.ruleTitle;
        entity.ruleContent = bean.ruleContent;
        entity.list = bean.pictures;
        AppMethodBeat.o(58210);
        return entity;
    }

}
