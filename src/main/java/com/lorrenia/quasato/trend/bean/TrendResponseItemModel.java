/*
 * Holds one item of a trend feed as parsed by Gson from JSON. container_type and container_id
 * identify the item, and the other fields each carry one possible payload, left at their defaults
 * when their key is absent. The object can also pass between Android components as a Parcelable:
 * writeToParcel writes a fixed sequence of fields, and the Parcel constructor reads them back in
 * exactly that order through CREATOR. getRecordings gathers the recording-related fields into one
 * cached Recordings object. Nested items in itemHashtags are instances of this same class and
 * travel through the same CREATOR.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.bean.LibraryKTVBean;
import com.lorrenia.quasato.bean.LibraryLiveBean;
import com.lorrenia.quasato.discover.bean.PictureChart;
import com.lorrenia.quasato.discover.bean.UserChartBean;
import com.lorrenia.quasato.discover.bean.WorkChartBean;
import com.lorrenia.quasato.familyinterface.bean.FamilyDailyBean;
import com.lorrenia.quasato.familyinterface.bean.FamilyLiveBean;
import com.lorrenia.quasato.familyinterface.bean.FamilyRecommendUser;
import com.lorrenia.quasato.familyinterface.bean.FamilyRoomBean;
import com.lorrenia.quasato.general.bean.BannerBean;
import com.lorrenia.quasato.general.bean.ContestBean;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.bean.RecordingBean;
import com.lorrenia.quasato.general.bean.RecordingRankTagBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.TopicCardBean;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.general.bean.tweet.TweetBean;
import com.lorrenia.quasato.playlist.model.PlayListDetailModel;
import com.lorrenia.quasato.sing.bean.FLPInfo;
import com.lorrenia.quasato.trend.component.TrendRecommendItem2;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class TrendResponseItemModel implements Parcelable {

    /**
     * String values for item kinds. Several equal the JSON key of the field that holds that kind's
     * payload, so TYPE_IMAGE_LIST "image_list" pairs with pictureChart and TYPE_BANNER
     * "banner_list" pairs with bannerList.
     */
    public static final String TYPE_TWEET = "sm";
    public static final String TYPE_TREND_SPLIT_LINE = "follow_split_line";
    public static final String TYPE_TWEET_SOCIAL = "sm_social";
    public static final String TYPE_IMAGE_LIST = "image_list";
    public static final String TYPE_RECORDING_CHART = "recording_chart";
    public static final String TYPE_USER_CHART = "user_starlight_chart";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_LIVE_LIST = "live_list";
    public static final String TYPE_PARTY = "party";
    public static final String TYPE_KTV_LIST = "ktv_list";
    public static final String TYPE_HOT_TOPIC_LIST = "hot_topics";
    public static final String TYPE_BANNER = "banner_list";
    public static final String TYPE_CONNECT = "connect";
    public static final String TYPE_HASHTAG_SUMMARY = "topic_square";
    public static final String TYPE_NO_CONTENT = "no_follow_feed";  //关注动态流没有关注的人的时候出现
    public static final String TYPE_FAMILY = "family";  // 家族
    public static final String TYPE_FOLLOW_CLICK_MORE = "follow_click_more";
    public static final String TYPE_PLAY_LIST = "playlist";  //漫游歌单
    public static final String TYPE_LIVE_PARTY = "live_party";
    public static final String TYPE_HOME = "home_entry";     //首页入口卡片
    public static final String TYPE_RECOMMEND_USERS = "recommended_users";
    public static final String TYPE_RECOMMEND_FRIENDS = "recommended_friend_list";
    public static final String TYPE_GUIDE_CARD = "guide_card";   //引导卡片
    public static final String TYPE_SQUARE_BANNER = "square_banner_list";
    public static final String TYPE_SQUARE_TOPIC_POPULAR = "square_topic_list";  //动态广场热门话题
    public static final String TYPE_EXPLORE_RECORD_ENTRANCE = "record_entrance_guide"; //发现页录制引导卡片
    public static final String TYPE_FAMILY_RECOMMENDED_USERS = "recommended_family_users"; // 家族推荐用户
    public static final String TYPE_MOMENT_FAMILY_LIVE_CARD = "moment_live_card"; // 动态中家族直播条目
    public static final String TYPE_MOMENT_FAMILY_ROOM_CARD = "moment_ktv_card"; // 动态中家族ktv房间条目
    public static final String TYPE_MOMENT_FAMILY_TASK_CARD = "moment_task_card"; // 动态中家族任务条目
    public static final String TYPE_MOMENT_FAMILY_DAILY_CARD = "moment_daily_task"; // 动态中家族日常任务条目
    public static final String TYPE_MOMENT_CP_RANK_CARD = "couple_rank"; //CP房间-动态页面的炫GIFT CP排行
    public static final String TYPE_MOMENT_TOPIC_CARD = "moment_topic_card"; //动态页面的精选话题
    // 基础字段，用来标记该条目在响应体中是什么类型
    @SerializedName("container_type")
    public String containerType;
    // 基础字段，用来标记该条目的ID
    @SerializedName("container_id")
    public String containerId;

    /**
     * Only Gson fills this field; writeToParcel does not write it, so a copy rebuilt from a Parcel
     * has it null.
     */
    @SerializedName("item_entry")
    public TrendRecommendItem2 itemEntry;

    @SerializedName("recording")
    public RecordingBean recording;

    @SerializedName("user")
    public UserModel user;

    public UserModel shared_by;

    public SongBean song;

    public UserModel user_invite;

    public ContestBean contest;

    public Recordings.StarBean star;

    public Recordings.UsherBean usher;

    /**
     * Stays 0 when the JSON has no value for it, and is passed unchanged into the Recordings built
     * by getRecordings.
     */
    public int singSongRank = 0;

    /**
     * Starts as an empty list so that an item without a tag_list key has an empty list rather than
     * null. After unparcelling it is a new list, or null if null was written.
     */
    @SerializedName("tag_list")
    public List<RecordingRankTagBean> rankTags = new ArrayList<>();

    @SerializedName("rank_tag_info")
    public RecordingRankTagBean rankTagInfo = null;

    @SerializedName("guide_card")
    public TrendGuideType guideCard;

    @SerializedName("user_shared")
    public TrendUserShared userShared;
    @SerializedName("container_title")
    public String recommendTitle;
    @SerializedName("container_desc")
    public String recommendDesc;
    @SerializedName("action_url")
    public String recommendActionUrl;
    @SerializedName("action_text")
    public String recommendActionText;

    @SerializedName("recommended_friend_list")
    public List<TrendRecommendItem> recommendList;


    @SerializedName("items")
    public List<TopicModel> hotTopicList; //热门话题

    @SerializedName("live_party")
    public List<LivePartyItem> livePartyList;

    @SerializedName("image")
    public PictureModel pictureModel;

    @SerializedName("live_list")
    public LibraryLiveBean liveModel;

    @SerializedName("ktv_list")
    public LibraryKTVBean ktvModel;

    @SerializedName("banner_list")
    public List<BannerBean> bannerList;

    @SerializedName("image_list")
    public PictureChart pictureChart;

    @SerializedName("recording_chart")
    public WorkChartBean recordingChart;

    @SerializedName("user_starlight_chart")
    public UserChartBean userChart;

    @SerializedName("callback")
    public String callback;

    @SerializedName("link")
    public String link;

    /**
     * Its key "sm" is the same string as TYPE_TWEET.
     */
    @SerializedName("sm")
    public TweetBean tweetBean;

    /**
     * Not written to the Parcel, so it is null on a copy rebuilt from a Parcel.
     */
    @SerializedName("sm_social")
    public TweetBeanSocial tweetBeanSocial;

    /**
     * Also left out of writeToParcel, so it comes back null after unparcelling.
     */
    @SerializedName("comments")
    public List<TrendTweetComment> comments;

    @SerializedName("for_you")
    public String forYou;

    /**
     * A Boolean rather than a boolean, so it can be true, false, or null when the key is missing;
     * writeToParcel keeps all three states.
     */
    @SerializedName("recommend")
    public Boolean recommend;

    @SerializedName("symbol")
    public TweetSymbol tweetSymbol;

    @SerializedName("topic")
    public TopicModel topicModel;


    @SerializedName("container_sub_type")
    public String recommendSource;

    /**
     * Has no JSON key and starts false; it is still written to the Parcel, so the flag survives a
     * round trip.
     */
    public boolean isShowed = false;

    public boolean isClicked = false;

    @SerializedName("items_connect")
    public List<TrendConnect> itemConnectList;

    /**
     * Nested items of this same type; the constructor reads them with this class's own CREATOR, so
     * each nested item is unparcelled by the same constructor.
     */
    @SerializedName("sm_items")
    public List<TrendResponseItemModel> itemHashtags;

    /**
     * Read from icon_type and stays 0 when that key is absent.
     */
    @SerializedName("icon_type")
    public int tagType = 0;

    @SerializedName("card_entry")
    public FLPInfo fplInfo;

    @SerializedName("topic_card")
    public ArrayList<TopicCardBean> topicBannerList;

    /**
     * This list, familyLiveBeans, familyRoomLists and familyDailyLists are not written to the
     * Parcel and come back null after unparcelling.
     */
    @SerializedName("ctg_card")
    public ArrayList<FamilyRecommendUser> recommendFamilyUserList;

    @SerializedName("live_card")
    public ArrayList<FamilyLiveBean> familyLiveBeans;

    /**
     * KTV房间列表
     */
    @SerializedName("ktv_card")
    public ArrayList<FamilyRoomBean> familyRoomLists;

    /**
     * 家族团队任务
     */
    @SerializedName("task_card")
    public MomentFamilyTaskBean mFamilyMomentTaskList;

    /**
     * 家族日常任务
     */
    @SerializedName("daily_task_card")
    public ArrayList<FamilyDailyBean> familyDailyLists;

    /**
     * Cp排行
     */
    @SerializedName("couple_rank")
    public ArrayList<CpRankItemModel> cpRankLists;

    /**
     * 漫游页 歌单条目
     */
    @SerializedName("playlist")
    public PlayListDetailModel playlist;

    /**
     * A null argument gives false. Otherwise the result is true only for the same reference,
     * because the class extends Object directly and super.equals is also a reference check. Two
     * items with identical fields are therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = obj != null;
        if (equal) {
            equal = this == obj || super.equals(obj);
        }
        return equal;
    }

    /**
     * transient keeps Gson from reading or writing this cache. It is also not parcelled, so a
     * rebuilt copy starts with null and builds the cache again on first use.
     */
    private transient Recordings mAssembleRecordings = null;

    /**
     * The first call copies the current field references into a new Recordings; later calls return
     * that same object. If recording is reassigned after the first call, the returned Recordings
     * still holds the old value. rankTags is shared by reference, so edits to that list show up on
     * both sides.
     */
    public Recordings getRecordings() {
        if (mAssembleRecordings == null) {
            Recordings rec = new Recordings();
            rec.recording = recording;
            rec.user = user;
            rec.song = song;
            rec.shared_by = shared_by;
            rec.user_invite = user_invite;
            rec.contest = contest;
            rec.star = star;
            rec.usher = usher;
            rec.singSongRank = singSongRank;
            rec.rankTags = rankTags;
            rec.rankTagInfo = rankTagInfo;
            mAssembleRecordings = rec;
        }
        return mAssembleRecordings;
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with the Parcel constructor: each value must be read back
     * at the same position, and any field added here must be read at the matching point there, or
     * every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.containerType);
        dest.writeString(this.containerId);
        // writeParcelable accepts null, and readParcelable then returns null, so missing payloads
        // round-trip as null.
        dest.writeParcelable(this.recording, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.shared_by, flags);
        dest.writeParcelable(this.user_invite, flags);
        dest.writeParcelable(this.contest, flags);
        dest.writeParcelable(this.star, flags);
        dest.writeParcelable(this.usher, flags);
        dest.writeInt(this.singSongRank);
        // writeTypedList marks a null list with -1, and createTypedArrayList turns that marker
        // back into null instead of an empty list.
        dest.writeTypedList(this.rankTags);
        dest.writeParcelable(this.rankTagInfo, flags);
        dest.writeParcelable(this.guideCard, flags);
        dest.writeParcelable(this.userShared, flags);
        dest.writeString(this.recommendTitle);
        dest.writeString(this.recommendDesc);
        dest.writeString(this.recommendActionUrl);
        dest.writeString(this.recommendActionText);
        dest.writeTypedList(this.recommendList);
        dest.writeTypedList(this.hotTopicList);
        dest.writeTypedList(this.livePartyList);
        dest.writeParcelable(this.pictureModel, flags);
        dest.writeParcelable(this.liveModel, flags);
        dest.writeParcelable(this.ktvModel, flags);
        dest.writeTypedList(this.bannerList);
        dest.writeParcelable(this.pictureChart, flags);
        dest.writeParcelable(this.recordingChart, flags);
        dest.writeParcelable(this.userChart, flags);
        dest.writeString(this.callback);
        dest.writeString(this.link);
        dest.writeParcelable(this.tweetBean, flags);
        dest.writeString(this.forYou);
        // Encodes the three states of recommend as null → 0, true → 1 and false → 2; the
        // constructor decodes them the same way.
        dest.writeByte((byte) (this.recommend == null ? 0 : this.recommend ? 1 : 2));
        dest.writeParcelable(this.tweetSymbol, flags);
        dest.writeParcelable(this.topicModel, flags);
        dest.writeString(this.recommendSource);
        // Booleans are written as 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (this.isShowed ? 1 : 0));
        dest.writeByte((byte) (this.isClicked ? 1 : 0));
        dest.writeInt(this.tagType);
        dest.writeTypedList(this.itemConnectList);
        dest.writeTypedList(this.itemHashtags);
        dest.writeParcelable(this.fplInfo, flags);
        dest.writeTypedList(this.topicBannerList);
        dest.writeParcelable(this.mFamilyMomentTaskList, flags);
        dest.writeTypedList(this.cpRankLists);
        dest.writeParcelable(this.playlist, flags);
    }

    public TrendResponseItemModel() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; it is protected, and CREATOR is the
     * way it is reached when unmarshalling.
     */
    protected TrendResponseItemModel(Parcel in) {
        this.containerType = in.readString();
        this.containerId = in.readString();
        // Each type's own class loader is passed so that the Parcel can resolve that Parcelable
        // class when reading it.
        this.recording = in.readParcelable(RecordingBean.class.getClassLoader());
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.song = in.readParcelable(SongBean.class.getClassLoader());
        this.shared_by = in.readParcelable(UserModel.class.getClassLoader());
        this.user_invite = in.readParcelable(UserModel.class.getClassLoader());
        this.contest = in.readParcelable(ContestBean.class.getClassLoader());
        this.star = in.readParcelable(Recordings.StarBean.class.getClassLoader());
        this.usher = in.readParcelable(Recordings.UsherBean.class.getClassLoader());
        this.singSongRank = in.readInt();
        this.rankTags = in.createTypedArrayList(RecordingRankTagBean.CREATOR);
        this.rankTagInfo = in.readParcelable(RecordingRankTagBean.class.getClassLoader());
        this.guideCard = in.readParcelable(TrendGuideType.class.getClassLoader());
        this.userShared = in.readParcelable(TrendUserShared.class.getClassLoader());
        this.recommendTitle = in.readString();
        this.recommendDesc = in.readString();
        this.recommendActionUrl = in.readString();
        this.recommendActionText = in.readString();
        this.recommendList = in.createTypedArrayList(TrendRecommendItem.CREATOR);
        this.hotTopicList = in.createTypedArrayList(TopicModel.CREATOR);
        this.livePartyList = in.createTypedArrayList(LivePartyItem.CREATOR);
        this.pictureModel = in.readParcelable(PictureModel.class.getClassLoader());
        this.liveModel = in.readParcelable(LibraryLiveBean.class.getClassLoader());
        this.ktvModel = in.readParcelable(LibraryKTVBean.class.getClassLoader());
        this.bannerList = in.createTypedArrayList(BannerBean.CREATOR);
        this.pictureChart = in.readParcelable(PictureChart.class.getClassLoader());
        this.recordingChart = in.readParcelable(WorkChartBean.class.getClassLoader());
        this.userChart = in.readParcelable(UserChartBean.class.getClassLoader());
        this.callback = in.readString();
        this.link = in.readString();
        this.tweetBean = in.readParcelable(TweetBean.class.getClassLoader());
        this.forYou = in.readString();
        byte tmpRecommend = in.readByte();
        // Worked through: a byte of 0 gives null, 1 gives true, and 2 fails the == 1 test and
        // gives false.
        this.recommend = tmpRecommend == 0 ? null : tmpRecommend == 1;
        this.tweetSymbol = in.readParcelable(TweetSymbol.class.getClassLoader());
        this.topicModel = in.readParcelable(TopicModel.class.getClassLoader());
        this.recommendSource = in.readString();
        this.isShowed = in.readByte() != 0;
        this.isClicked = in.readByte() != 0;
        this.tagType = in.readInt();
        this.itemConnectList = in.createTypedArrayList(TrendConnect.CREATOR);
        // This recursion is why CREATOR must exist before any nested item is read; reading a
        // nested item runs this constructor again.
        this.itemHashtags = in.createTypedArrayList(TrendResponseItemModel.CREATOR);
        this.fplInfo = in.readParcelable(FLPInfo.class.getClassLoader());
        this.topicBannerList = in.createTypedArrayList(TopicCardBean.CREATOR);
        this.mFamilyMomentTaskList = in.readParcelable(MomentFamilyTaskBean.class.getClassLoader());
        this.cpRankLists = in.createTypedArrayList(CpRankItemModel.CREATOR);
        this.playlist = in.readParcelable(PlayListDetailModel.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel calls the Parcel constructor, and
     * newArray lets the Parcel build typed arrays of this class.
     */
    public static final Parcelable.Creator<TrendResponseItemModel> CREATOR = new Parcelable.Creator<TrendResponseItemModel>() {
        @Override
        public TrendResponseItemModel createFromParcel(Parcel source) {
            return new TrendResponseItemModel(source);
        }

        @Override
        public TrendResponseItemModel[] newArray(int size) {
            return new TrendResponseItemModel[size];
        }
    };
}
