/*
 * Holds one live room as received through Gson, plus viewer-side statistics that the room screen
 * updates as it plays. The JSON side maps server keys to fields through @SerializedName. The
 * Parcel side passes only a chosen subset of fields, in a fixed order shared by writeToParcel and
 * the protected constructor. A group of timestamps and counters starts at -1 or 0. These are
 * filled by recordEnterRoomTime and the update methods, read back by getLiveTime and
 * getVideoLoadTime, and cleared together by resetLiveStaticData.
 */
package com.lorrenia.quasato.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.jalbetec.config.StreamTokenInfo2;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;

import java.util.List;

@Keep
public class LiveModel implements Parcelable {
	public static final Creator<LiveModel> CREATOR = new Creator<LiveModel>() {
		@Override
		public LiveModel createFromParcel(Parcel parcel) {
			AppMethodBeat.i(103908);
			LiveModel liveModel = new LiveModel(parcel);
			AppMethodBeat.o(103908);
			return liveModel;
		}

		@Override
		public LiveModel[] newArray(int i) {
			return new LiveModel[i];
		}
	};
	@SerializedName("abrMode")
	public int abrMode;
	/**
	 * Running total kept by updateBufferTime and set back to 0 by resetLiveStaticData; it is not
	 * written to the Parcel.
	 */
	public long buffer;
	@SerializedName("call_limit")
	public int call_limit;
	@SerializedName("dist")
	public String dist;
	@SerializedName("hot_nub")
	public String hot_nub;
	@SerializedName("index")
	public long index;
	@SerializedName("is_lakh")
	public int is_lakh;
	@SerializedName("is_union")
	public boolean isUnion;
	@SerializedName("room_addr")
	public String room_addr;
	@SerializedName("room_group")
	public int room_group;

	@SerializedName("border_image_url")
	public String border_image_url;

	@SerializedName("audioEncBitRate")
	public int audioEncBitRate;

	@SerializedName("videoEncMode")
	public int videoEncMode;
	@SerializedName("videoHwEncBitrateMode")
	public int videoHwEncBitrateMode;
	@SerializedName("videoEncStrategy")
	public int videoEncStrategy;
	@SerializedName("bitRateMaxPercent")
	public String bitRateMaxPercent;
	@SerializedName("bitRateMinPercent")
	public String bitRateMinPercent;
	@SerializedName("outputWidth")
	public String outputWidth;
	@SerializedName("outputHeight")
	public String outputHeight;
	@SerializedName("videoBitRate")
	public String videoBitRate;

	/**
	 * The high-resolution fields below map to the keys exactly as spelled in their annotations, so
	 * renaming a Java field is safe but editing an annotation string changes which JSON key is
	 * read.
	 */
	@SerializedName("highRate")
	public String highVideoBitRate;
	@SerializedName("highOutputWidth")
	public String highOutputWidth;
	@SerializedName("highOputHeight")
	public String highOutputHeight;
	@SerializedName("useDefaultResolution")
	public boolean useDefaultResolution;
	@SerializedName("highResolution")
	public boolean highResolution;

	@SerializedName("hdVideoEncStrategy")
	public int hdVideoEncStrategy;
	/**
	 * Each of these four timestamps holds -1 until recorded, and getLiveTime and getVideoLoadTime
	 * treat any value of 0 or less as not recorded.
	 */
	public long enter_room_start_time;
	public long live_stream_connected_time;
	public long live_stream_end_time;
	public long live_stream_start_time;
	@SerializedName("deep_link")
	public String deep_link;
	@SerializedName("city")
	public String city;
	@SerializedName("country")
	public String country;
	@SerializedName("online_users")
	public String online_users;
	@SerializedName("stream_type")
	public String stream_type;
	@SerializedName("rtc_type")
	public String rtc_type;
	@SerializedName("stream_info")
	public List<StreamInfoModel> stream_info;
	@SerializedName("stream_token")
	public StreamTokenInfo2 streamTokenInfo;
	@SerializedName("creator")
	public LiveUserModel creator;
	@SerializedName("push_url")
	public String pushURL;
	@SerializedName("r_info")
	public String rInfo;
	@SerializedName("pk_limit")
	public int pkLimit;
	@SerializedName("live_id")
	public long live_id;
	@SerializedName("pk_rule")
	public String pkRule;
	@SerializedName("room_id")
	public long roomId;
	@SerializedName("live_pk_stream_switch")
	public int livePkStreamSwitch;
	@SerializedName("live_photo")
	public String live_photo;
	@SerializedName("live_icons")
	public List<LiveIcon> liveIcons;
	@SerializedName("guardian")
	public LiveHallGuardianBean guardian;
	/**
	 * Gson accepts either "name" or "room_name" when reading, and writes only "name".
	 */
	@SerializedName(alternate={"room_name"}, value="name")
	public String name;
	@SerializedName("create_time")
	public String create_time;
	public int isRefuse3dGift;
	public String creatorPeerInfo;
	public int liveCategoryId;
	public boolean isFollow;
	public boolean isFriend;
	public boolean isCloseModel;
	public int delayMs_avg;
	public boolean isWatchResultRecord;
	public int sourceType;
	@SerializedName("reuse_push_url")
	public boolean reusePushUrl;
	@SerializedName("pkmenu")
	public int pkmenu;
	@SerializedName("accept_pk")
	public int pkReceviePkStatus;
	@SerializedName("pk_image")
	public LivePkMenuBg livePkMenuBg;
	@SerializedName("location_label")
	public String lactionLabel;
	@SerializedName("random_pk_open")
	public int randomPkOpenStatus;
	@SerializedName("random_pk_start_time")
	public long randomPkStartTime;
	@SerializedName("random_pk_end_time")
	public long randomPkEndTime;
	@SerializedName("server_time")
	public long serverTime;
	@SerializedName("random_pk_show_bubble")
	public int randomPkShowBubble;
	@SerializedName("auto_show_sticker_panel")
	public boolean autoShowStickerPanel;
	@SerializedName("audio_mode")
	public int audioMode;
	@SerializedName("show_3d_gift_options")
	public boolean show3dGiftOptions;
	@SerializedName("gift_3d_limit")
	public int gift3dLimit;
	@SerializedName("open_punish_sticker")
	public boolean openPunishSticker;
	@SerializedName("platform")
	public String platform;
	@SerializedName("app_version")
	public String appVersion;

	/**
	 * Only the fields written here survive a Parcel round trip. For example, the four timestamps,
	 * the counters, streamTokenInfo, liveIcons and highResolution come back holding whatever the
	 * Parcel constructor sets before reading. Any change in order here must be mirrored in the
	 * constructor below.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		AppMethodBeat.i(103955);
		parcel.writeLong(this.live_id);
		parcel.writeLong(this.roomId);
		parcel.writeLong(this.index);
		parcel.writeString(this.city);
		parcel.writeString(this.country);
		parcel.writeString(this.online_users);
		parcel.writeInt(this.is_lakh);
		parcel.writeString(this.deep_link);
		parcel.writeInt(this.room_group);
		parcel.writeString(this.room_addr);
		parcel.writeString(this.name);
		parcel.writeString(this.create_time);
		parcel.writeString(this.stream_type);
		parcel.writeString(this.rtc_type);
		// A null list is written as a marker, so createTypedArrayList on the reading side returns
		// null for it.
		parcel.writeTypedList(this.stream_info);
		parcel.writeParcelable(this.creator, i);
		parcel.writeString(this.live_photo);
		parcel.writeString(this.hot_nub);
		parcel.writeString(this.dist);
		// The nested guardian bean is written with its class name and its own writeToParcel; null
		// is allowed.
		parcel.writeParcelable(this.guardian, i);
		parcel.writeInt(this.call_limit);
		parcel.writeInt(this.pkLimit);
		parcel.writeString(this.border_image_url);
		parcel.writeString(this.outputWidth);
		parcel.writeString(this.outputHeight);
		parcel.writeString(this.videoBitRate);
		parcel.writeString(this.bitRateMaxPercent);
		parcel.writeString(this.bitRateMinPercent);
		parcel.writeInt(this.audioEncBitRate);
		parcel.writeInt(this.videoEncStrategy);
		parcel.writeInt(this.videoHwEncBitrateMode);
		parcel.writeInt(this.videoEncMode);
		parcel.writeInt(this.abrMode);
		parcel.writeString(this.pushURL);
		parcel.writeString(this.rInfo);
		// label is declared further down but sits here in the stream, between rInfo and pkRule,
		// and is read at the same position.
		parcel.writeString(this.label);
		parcel.writeString(this.pkRule);
		parcel.writeInt(this.pkmenu);
		parcel.writeInt(this.pkReceviePkStatus);
		parcel.writeString(this.lactionLabel);
		parcel.writeInt(this.randomPkOpenStatus);
		parcel.writeLong(this.randomPkStartTime);
		parcel.writeLong(this.randomPkEndTime);
		// If livePkMenuBg is null here, the reading side gets null, replacing the default instance
		// the constructor created.
		parcel.writeParcelable(this.livePkMenuBg, i);
		parcel.writeLong(this.serverTime);
		parcel.writeInt(this.randomPkShowBubble);
		parcel.writeInt(this.gift3dLimit);
		parcel.writeString(this.platform);
		parcel.writeString(this.appVersion);
		AppMethodBeat.o(103955);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@SerializedName("label")
	public String label;
	public int end_type = 0;
	public int paid_star_count = 0;
	public int free_star_count = 0;
	public int comment_count = 0;
	public int gift_count = 0;
	public String result = "";
	public int bitrate_avg;
	public int showPath;
	public boolean isShow;

	public interface EncodeMode {
		public static final int HARDWARE_ENCODE = 0;
		public static final int SOFTWARE_ENCODE = 1;
	}

	public interface LiveCallLimit {
		public static final int ANCHOR_BANNED = 1;
		public static final int ANCHOR_VERSION_NO_SUPPORT = 0;
		public static final int SUPPORT = 2;
	}

	public interface PkLimit {
		public static final int PK_BANNED = 1;
		public static final int PK_SUPPORT = 2;
	}

	public interface PkMenu {
		public static final int PK_ALL = 3;
		public static final int PK_ALL_PEOPLE = 2;
		public static final int PK_FRIEND = 1;
	}

	public interface PkReceive {
		public static final int PK_NOT_RECEIVE = 0;
		public static final int PK_RECEIVE = 1;
	}

	/**
	 * These defaults are repeated in the Parcel constructor, and most are repeated again in
	 * resetLiveStaticData; keep the copies in step when adding a field.
	 */
	public LiveModel() {
		AppMethodBeat.i(103951);
		this.pkLimit = 2;
		this.livePkStreamSwitch = 0;
		this.pkmenu = 2;
		this.pkReceviePkStatus = 1;
		this.livePkMenuBg = new LivePkMenuBg();
		this.isShow = false;
		this.showPath = 1;
		this.enter_room_start_time = -1;
		this.live_stream_start_time = -1;
		this.live_stream_connected_time = -1;
		this.live_stream_end_time = -1;
		this.buffer = 0;
		this.end_type = 0;
		this.paid_star_count = 0;
		this.free_star_count = 0;
		this.comment_count = 0;
		this.gift_count = 0;
		this.result = "";
		this.isFollow = false;
		this.isFriend = false;
		this.bitrate_avg = 0;
		this.delayMs_avg = 0;
		this.isWatchResultRecord = false;
		// -1 marks no source yet; recordEnterRoomTime sets a real value.
		this.sourceType = -1;
		AppMethodBeat.o(103951);
	}

	/**
	 * Returns 0 if the stream never connected, the connected-to-end span once an end time is
	 * recorded, and otherwise the time elapsed since connection on the wall clock. Example:
	 * connected at 1000 and ended at 61000 gives 60000; with no end time and a current time of
	 * 31000, it gives 30000.
	 */
	public long getLiveTime() {
		AppMethodBeat.i(103936);
		long connectedTime = this.live_stream_connected_time;
		if (connectedTime <= 0) {
			AppMethodBeat.o(103936);
			return 0;
		}
		long endTime = this.live_stream_end_time;
		if (endTime > 0) {
			long liveTime = endTime - connectedTime;
			AppMethodBeat.o(103936);
			return liveTime;
		}
		long currentTimeMillis = System.currentTimeMillis() - this.live_stream_connected_time;
		AppMethodBeat.o(103936);
		return currentTimeMillis;
	}

	/**
	 * Returns the time from stream start to connection in ms, or -1 if either is not recorded. Example:
	 * started at 1000 and connected at 3500 gives 2500.
	 */
	public long getVideoLoadTime() {
		long connectedTime = this.live_stream_connected_time;
		if (connectedTime <= 0 || this.live_stream_start_time <= 0) {
			return -1;
		}
		return connectedTime - this.live_stream_start_time;
	}

	/**
	 * end_type starts at 0 and goes back to 0 in resetLiveStaticData.
	 */
	public void setEndType(int end_type) {
		this.end_type = end_type;
	}

	/**
	 * True only when the status equals 1, which is also the default set by both constructors.
	 */
	public boolean isReceviePk() {
		return this.pkReceviePkStatus == 1;
	}

	/**
	 * A null or empty rtc_type is reported as "unknown", so callers never get null here.
	 */
	public String getRTCType() {
		AppMethodBeat.i(103947);
		if (TextUtils.isEmpty(this.rtc_type)) {
			AppMethodBeat.o(103947);
			return "unknown";
		}
		String rtcType = this.rtc_type;
		AppMethodBeat.o(103947);
		return rtcType;
	}

	/**
	 * Adds the given amount to the running total rather than replacing it, so calling with 200 and
	 * then 300 leaves buffer at 500 until the next reset.
	 */
	public void updateBufferTime(long time) {
		this.buffer += time;
	}

	/**
	 * Paid and free star counts accumulate by the amount passed, while comments and gifts below
	 * add exactly one per call.
	 */
	public void updatePayStarCount(int count) {
		this.paid_star_count += count;
	}

	public void updateFreeStarCount(int count) {
		this.free_star_count += count;
	}

	public void updateCommentCount() {
		this.comment_count++;
	}

	public void updateGiftCount() {
		this.gift_count++;
	}

	/**
	 * HD only when highResolution is set and useDefaultResolution is not; useDefaultResolution
	 * overrides highResolution.
	 */
	public boolean isHdVideo() {
		return this.highResolution && !this.useDefaultResolution;
	}

	/**
	 * Stores the wall-clock entry time together with the source, which stays -1 until this call.
	 */
	public void recordEnterRoomTime(int sourceType) {
		AppMethodBeat.i(103931);
		this.enter_room_start_time = System.currentTimeMillis();
		this.sourceType = sourceType;
		AppMethodBeat.o(103931);
	}

	/**
	 * Clears the statistics fields back to the constructor defaults but leaves isFriend, showPath,
	 * isShow and all room and PK data untouched, then logs a warning under the "LiveRecord" tag.
	 */
	public void resetLiveStaticData() {
		AppMethodBeat.i(103929);
		this.enter_room_start_time = -1;
		this.live_stream_start_time = -1;
		this.live_stream_connected_time = -1;
		this.live_stream_end_time = -1;
		this.buffer = 0;
		this.end_type = 0;
		this.paid_star_count = 0;
		this.free_star_count = 0;
		this.comment_count = 0;
		this.gift_count = 0;
		this.result = "";
		this.isFollow = false;
		this.bitrate_avg = 0;
		this.delayMs_avg = 0;
		this.isWatchResultRecord = false;
		this.sourceType = -1;
		Logger.warningTagged("LiveRecord", "重置打点数据");
		AppMethodBeat.o(103929);
	}

	/**
	 * Applies the same defaults as the no-arg constructor first, so fields absent from the Parcel
	 * end up as they would after a plain construction. It then reads the rest in exactly the order
	 * writeToParcel wrote them.
	 */
	protected LiveModel(Parcel parcel) {
		AppMethodBeat.i(103958);
		this.pkLimit = 2;
		this.livePkStreamSwitch = 0;
		this.pkmenu = 2;
		this.pkReceviePkStatus = 1;
		this.livePkMenuBg = new LivePkMenuBg();
		this.isShow = false;
		this.showPath = 1;
		this.enter_room_start_time = -1;
		this.live_stream_start_time = -1;
		this.live_stream_connected_time = -1;
		this.live_stream_end_time = -1;
		this.buffer = 0;
		this.end_type = 0;
		this.paid_star_count = 0;
		this.free_star_count = 0;
		this.comment_count = 0;
		this.gift_count = 0;
		this.result = "";
		this.isFollow = false;
		this.isFriend = false;
		this.bitrate_avg = 0;
		this.delayMs_avg = 0;
		this.isWatchResultRecord = false;
		this.sourceType = -1;
		this.live_id = parcel.readLong();
		this.roomId = parcel.readLong();
		this.index = parcel.readLong();
		this.city = parcel.readString();
		this.country = parcel.readString();
		this.online_users = parcel.readString();
		this.is_lakh = parcel.readInt();
		this.deep_link = parcel.readString();
		this.room_group = parcel.readInt();
		this.room_addr = parcel.readString();
		this.name = parcel.readString();
		this.create_time = parcel.readString();
		this.stream_type = parcel.readString();
		this.rtc_type = parcel.readString();
		this.stream_info = parcel.createTypedArrayList(StreamInfoModel.CREATOR);
		this.creator = (LiveUserModel) parcel.readParcelable(LiveUserModel.class.getClassLoader());
		this.live_photo = parcel.readString();
		this.hot_nub = parcel.readString();
		this.dist = parcel.readString();
		this.guardian = (LiveHallGuardianBean) parcel.readParcelable(LiveHallGuardianBean.class.getClassLoader());
		this.call_limit = parcel.readInt();
		// Overwrites the default of 2 set above with the parceled value.
		this.pkLimit = parcel.readInt();
		this.border_image_url = parcel.readString();
		this.outputWidth = parcel.readString();
		this.outputHeight = parcel.readString();
		this.videoBitRate = parcel.readString();
		this.bitRateMaxPercent = parcel.readString();
		this.bitRateMinPercent = parcel.readString();
		this.audioEncBitRate = parcel.readInt();
		this.videoEncStrategy = parcel.readInt();
		this.videoHwEncBitrateMode = parcel.readInt();
		this.videoEncMode = parcel.readInt();
		this.abrMode = parcel.readInt();
		this.pushURL = parcel.readString();
		this.rInfo = parcel.readString();
		this.label = parcel.readString();
		this.pkRule = parcel.readString();
		this.pkmenu = parcel.readInt();
		this.pkReceviePkStatus = parcel.readInt();
		this.lactionLabel = parcel.readString();
		this.randomPkOpenStatus = parcel.readInt();
		this.randomPkStartTime = parcel.readLong();
		this.randomPkEndTime = parcel.readLong();
		// Replaces the default instance created above with the parceled one, which may be null.
		this.livePkMenuBg = (LivePkMenuBg) parcel.readParcelable(LivePkMenuBg.class.getClassLoader());
		this.serverTime = parcel.readLong();
		this.randomPkShowBubble = parcel.readInt();
		this.gift3dLimit = parcel.readInt();
		this.platform = parcel.readString();
		this.appVersion = parcel.readString();
		AppMethodBeat.o(103958);
	}
}
