/*
 * Describes one song as sent by the server, decoded by Gson through objectFromData or rebuilt from
 * a Parcel when Android passes it between components. Besides metadata it carries media and lyric
 * URLs, price and VIP flags, a hook window, checksums and a MIDI sync code. Small predicates turn
 * these into feature switches, and the correction-audio check also reads a user preference.
 * writeToParcel and the Parcel constructor must list the same fields in the same order. isShow,
 * isShowGuide and isUnlockVipSongPlayad are not parceled and come back as false.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;

public class SongBean implements Parcelable {

    public static final int TYPE_SONG_RECOMMEND = 1;
    public static final int TYPE_SONG_OFFICIAL = 2;
    public static final int TYPE_SONG_USER = 3;

    @SerializedName("id")
    public String id;
    @SerializedName("artist")
    public String artist;
    @SerializedName("title")
    public String title;
    @SerializedName("total_time")
    public int total_time;
    @SerializedName("token_price")
    public int token_price;
    @SerializedName("is_vip")
    public boolean is_vip;
    @SerializedName("cover_image")
    public String cover_image;
    @SerializedName("sing_count")
    public int sing_count;
    @SerializedName("lyric_url")
    @Nullable
    public String lyric_url;
    @SerializedName("instrumental")
    @Nullable
    public String instrumental;
    @SerializedName("instrumental_low")
    @Nullable
    public String instrumental_low;
    @Nullable
    @SerializedName("instrumental_filesize")
    public int instrumental_filesize;
    @Nullable
    @SerializedName("song_key")
    public String song_key;
    @Nullable
    @SerializedName("description")
    public String description;
    @SerializedName("hook_start")
    public int hookStart;
    @SerializedName("hook_end")
    public int hookEnd;
    @SerializedName("copyright")
    public boolean copyright;
    @SerializedName("song_quality")
    public float song_quality;
    @SerializedName("hd")
    public boolean hd;
    @SerializedName("chorus_enabled")
    public int chorus_enabled;
    @SerializedName("sing_start_time")
    public int sing_start_time;
    @SerializedName("duration")
    public float duration;
    /**
     * Because the class has a no-argument constructor, Gson runs this initializer, so a response
     * without a status key leaves MIN_VALUE rather than 0.
     */
    @SerializedName("status")
    public int status = Integer.MIN_VALUE;
    @SerializedName("crc32")
    public long crc32;
    @SerializedName("crc32_low")
    public long crc32_low;
    /**
     * Has no SerializedName, so Gson maps it from a key spelled showScore. Unlike isShow below, it
     * is parceled.
     */
    public boolean showScore;
    /**
     * Not parceled, so each copy rebuilt from a parcel starts false.
     */
    public boolean isShow = false;
    @SerializedName("recommend_reason")
    @Nullable
    public String recommend_reason;
    /**
     * Set through setPage and setPos rather than from the named JSON keys, and carried through the
     * parcel.
     */
    protected int mPage;
    protected int mPos;
    @SerializedName("artist_id")
    public String artistId;
    @SerializedName("r_info")
    @Nullable
    public String rInfo;
    @SerializedName("correction_lyric_url")
    public String correctionLyricUrl;
    @SerializedName("dict_bin_url")
    public String dictBinUrl;
    @SerializedName("is_show_guide")
    @Nullable
    public boolean isShowGuide;
    @Nullable
    @SerializedName("is_limit_free")
    public boolean isLimitFree;

    @SerializedName("is_unlock_vipsong_playad")
    public boolean isUnlockVipSongPlayad;

    @SerializedName("show_type")
    public int showType;

    @SerializedName("show_desc")
    public String showDesc;

    @SerializedName("record_count")
    public int recordCount;

    /**
     * 歌曲midi同步类型
     */
    @SerializedName("midi_type")
    public int midi_type;

    /**
     * Codes for midi_type. The numbers do not follow declaration order (8, 6, 5, 7 for the
     * MIDI_TYPT group), so compare against the constants instead of assuming a sequence.
     */
    public static final int MIDI_TYPE = 0;
    public static final int MIDI_TYPE_SMULE = 2;
    public static final int MIDI_TYPE_QMKG = 3;
    public static final int MIDI_TYPE_USER = 4;
    public static final int MIDI_TYPT_EVERYSING = 8;
    public static final int MIDI_TYPT_POKEKARA = 6;
    public static final int MIDI_TYPT_MERAGANA = 5;
    public static final int MIDI_TYPT_QMHQ = 7;
    public static final int MIDI_TYPT_NEWSONG = 9;
    public static final int MIDI_TYPE_MIDDLE = 10;
    public static final int MIDI_TYPE_ALGO = 40; //Algo sync


    public static SongBean objectFromData(String json) {
        AppMethodBeat.i(80063);
        // Builds a new Gson instance per call. A null or empty string gives null, and malformed
        // JSON throws JsonSyntaxException.
        SongBean songBean = new Gson().fromJson(json, SongBean.class);
        AppMethodBeat.o(80063);
        return songBean;
    }

    public SongBean() {

    }

    public int getPage() {
        return mPage;
    }

    public int getPos() {
        return mPos;
    }

    public boolean isChorusEnable() {
        // Only exactly 1 enables chorus; 0, 2 or any other value reads as off.
        return chorus_enabled == 1;
    }

    public boolean isHookeEnable() {
        // Zero in either bound means no hook, so a window of 0 to 15 reads as disabled while 5 to
        // 15 is enabled.
        return hookStart != 0 && hookEnd != 0;
    }

    /**
     * The result can change between calls without the bean changing, because the preference is
     * read on every call.
     */
    public boolean isSupoortCorrectAudio() {
        AppMethodBeat.i(80071);

        // Needs both URLs non-empty and the open-correct-music switch on; any one missing turns
        // the result off.
        boolean result = correctionLyricUrl != null && !correctionLyricUrl.isEmpty() &&
                dictBinUrl != null && !dictBinUrl.isEmpty() && AppPreferences.INSTANCE.isOpenCorrectMusic();
        AppMethodBeat.o(80071);
        return result;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(80089);
        // Leaves out artistId, rInfo, the correction URLs, page, position and the show and guide
        // fields; midi_type is wrapped in quotes although it is an int.
        String sb = "SongBean{" +
                "id='" + id + '\'' +
                ", artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                ", total_time=" + total_time +
                ", token_price=" + token_price +
                ", is_vip=" + is_vip +
                ", cover_image='" + cover_image + '\'' +
                ", sing_count=" + sing_count +
                ", lyric_url='" + lyric_url + '\'' +
                ", instrumental='" + instrumental + '\'' +
                ", instrumental_low='" + instrumental_low + '\'' +
                ", instrumental_filesize=" + instrumental_filesize +
                ", song_key='" + song_key + '\'' +
                ", description='" + description + '\'' +
                ", hookStart=" + hookStart +
                ", hookEnd=" + hookEnd +
                ", copyright=" + copyright +
                ", song_quality=" + song_quality +
                ", hd=" + hd +
                ", chorus_enabled=" + chorus_enabled +
                ", sing_start_time=" + sing_start_time +
                ", duration=" + duration +
                ", status=" + status +
                ", crc32=" + crc32 +
                ", crc32_low=" + crc32_low +
                ", recommend_reason='" + recommend_reason + '\'' +
                ", midi_type='" + midi_type + '\'' +
                '}';
        AppMethodBeat.o(80089);
        return sb;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80104);
        // Each write pairs with a read at the same position in SongBean(Parcel). Adding a field
        // means adding it at the same point in both methods.
        dest.writeString(this.id);
        dest.writeString(this.artist);
        dest.writeString(this.title);
        dest.writeInt(this.total_time);
        dest.writeInt(this.token_price);
        // Booleans go out as a byte, 1 or 0, and come back as true for any nonzero byte.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover_image);
        dest.writeInt(this.sing_count);
        dest.writeString(this.lyric_url);
        dest.writeString(this.instrumental);
        dest.writeString(this.instrumental_low);
        dest.writeInt(this.instrumental_filesize);
        dest.writeString(this.song_key);
        dest.writeString(this.description);
        dest.writeInt(this.hookStart);
        dest.writeInt(this.hookEnd);
        dest.writeByte(this.copyright ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.song_quality);
        dest.writeByte(this.hd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chorus_enabled);
        dest.writeInt(this.sing_start_time);
        dest.writeFloat(this.duration);
        dest.writeInt(this.status);
        dest.writeLong(this.crc32);
        // The two checksums go out as 8-byte longs. Changing their type here without changing the
        // reads would misalign every later field.
        dest.writeLong(this.crc32_low);
        dest.writeByte(this.showScore ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommend_reason);
        dest.writeInt(this.mPage);
        dest.writeInt(this.mPos);
        dest.writeString(this.artistId);
        dest.writeString(this.rInfo);
        dest.writeString(this.correctionLyricUrl);
        dest.writeString(this.dictBinUrl);
        // isLimitFree is the only one of the later boolean flags written; isShowGuide and
        // isUnlockVipSongPlayad are skipped.
        dest.writeByte(this.isLimitFree ? (byte) 1 : (byte) 0);
        dest.writeInt(this.showType);
        dest.writeString(this.showDesc);
        dest.writeInt(this.recordCount);
        dest.writeInt(this.midi_type);
        AppMethodBeat.o(80104);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. status is first set to MIN_VALUE
     * and then replaced by the parceled value.
     */
    protected SongBean(Parcel in) {
        AppMethodBeat.i(80119);
        this.status = Integer.MIN_VALUE;
        // isShow is not in the parcel, so it keeps this false value.
        this.isShow = false;
        this.id = in.readString();
        this.artist = in.readString();
        this.title = in.readString();
        this.total_time = in.readInt();
        this.token_price = in.readInt();
        this.is_vip = in.readByte() != 0;
        this.cover_image = in.readString();
        this.sing_count = in.readInt();
        this.lyric_url = in.readString();
        this.instrumental = in.readString();
        this.instrumental_low = in.readString();
        this.instrumental_filesize = in.readInt();
        this.song_key = in.readString();
        this.description = in.readString();
        this.hookStart = in.readInt();
        this.hookEnd = in.readInt();
        this.copyright = in.readByte() != 0;
        this.song_quality = in.readFloat();
        this.hd = in.readByte() != 0;
        this.chorus_enabled = in.readInt();
        this.sing_start_time = in.readInt();
        this.duration = in.readFloat();
        this.status = in.readInt();
        this.crc32 = in.readLong();
        this.crc32_low = in.readLong();
        this.showScore = in.readByte() != 0;
        this.recommend_reason = in.readString();
        this.mPage = in.readInt();
        this.mPos = in.readInt();
        this.artistId = in.readString();
        this.rInfo = in.readString();
        this.correctionLyricUrl = in.readString();
        this.dictBinUrl = in.readString();
        this.isLimitFree = in.readByte() != 0;
        this.showType = in.readInt();
        this.showDesc = in.readString();
        this.recordCount = in.readInt();
        this.midi_type = in.readInt();
        AppMethodBeat.o(80119);
    }

    /**
     * Android calls createFromParcel to rebuild a SongBean from a parcel written by writeToParcel;
     * newArray supplies typed arrays for parceled arrays.
     */
    public static final Parcelable.Creator<SongBean> CREATOR = new Parcelable.Creator<SongBean>() {
        @Override
        public SongBean createFromParcel(Parcel source) {
            AppMethodBeat.i(80061);
            SongBean songBean = new SongBean(source);
            AppMethodBeat.o(80061);
            return songBean;
        }

        @Override
        public SongBean[] newArray(int size) {
            return new SongBean[size];
        }
    };
}
