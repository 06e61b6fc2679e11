package com.lorrenia.quasato.online.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class VocalInfo extends GeneratedMessageLite<VocalInfo, VocalInfo.Builder> implements ChorusApplyOrBuilder {
  public static final int ARTIST_NAME_FIELD_NUMBER = 5;
  public static final int FOLLOW_LYRICS_FIELD_NUMBER = 13;
  public static final int LANGUAGE_FIELD_NUMBER = 6;
  public static final int LEADER_NAME_FIELD_NUMBER = 10;
  public static final int LEADER_PROFILE_IMAGE_FIELD_NUMBER = 12;
  public static final int LEADER_STAGE_NAME_FIELD_NUMBER = 11;
  public static final int LEADER_USER_ID_FIELD_NUMBER = 9;
  public static final int LYRIC_FIELD_NUMBER = 2;
  public static final int MEDIA_URL_FIELD_NUMBER = 7;
  public static final int MIDI_URL_FIELD_NUMBER = 8;
  private static volatile Parser<VocalInfo> PARSER = null;
  public static final int SONG_ID_FIELD_NUMBER = 3;
  public static final int SONG_TITLE_FIELD_NUMBER = 4;
  public static final int VOCAL_ID_FIELD_NUMBER = 1;
  private static final VocalInfo DEFAULT_INSTANCE;
  private String artistName_;
  private Internal.ProtobufList<String> followLyrics_;
  private String language_;
  private long leaderUserId_;
  private Internal.ProtobufList<String> lyric_;
  private String leaderName_;
  private String leaderProfileImage_;
  private String leaderStageName_;
  private String mediaUrl_;
  private String midiUrl_;
  private String songTitle_;
  private long songId_;
  private long vocalId_;
  
  static {
    AppMethodBeat.i(118315);
    DEFAULT_INSTANCE = new VocalInfo();
    GeneratedMessageLite.registerDefaultInstance(VocalInfo.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(118315);
  }
  
  private VocalInfo()
  {
    AppMethodBeat.i(117890);
    this.lyric_ = GeneratedMessageLite.emptyProtobufList();
    this.songTitle_ = "";
    this.artistName_ = "";
    this.language_ = "";
    this.mediaUrl_ = "";
    this.midiUrl_ = "";
    this.leaderName_ = "";
    this.leaderStageName_ = "";
    this.leaderProfileImage_ = "";
    this.followLyrics_ = GeneratedMessageLite.emptyProtobufList();
    AppMethodBeat.o(117890);
  }
  
  private void addAllFollowLyrics(Iterable<String> values)
  {
    AppMethodBeat.i(118117);
    ensureFollowLyricsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, this.followLyrics_);
    AppMethodBeat.o(118117);
  }
  
  private void addAllLyric(Iterable<String> values)
  {
    AppMethodBeat.i(117927);
    ensureLyricIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(values, this.lyric_);
    AppMethodBeat.o(117927);
  }
  
  private void addFollowLyrics(String value)
  {
    AppMethodBeat.i(118112);
    value.getClass();
    ensureFollowLyricsIsMutable();
    this.followLyrics_.add(value);
    AppMethodBeat.o(118112);
  }
  
  private void addFollowLyricsBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(118124);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    ensureFollowLyricsIsMutable();
    this.followLyrics_.add(bytes.toStringUtf8());
    AppMethodBeat.o(118124);
  }
  
  private void addLyric(String value)
  {
    AppMethodBeat.i(117924);
    value.getClass();
    ensureLyricIsMutable();
    this.lyric_.add(value);
    AppMethodBeat.o(117924);
  }
  
  private void addLyricBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(117934);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    ensureLyricIsMutable();
    this.lyric_.add(bytes.toStringUtf8());
    AppMethodBeat.o(117934);
  }
  
  private void clearArtistName()
  {
    AppMethodBeat.i(117972);
    this.artistName_ = getDefaultInstance().getArtistName();
    AppMethodBeat.o(117972);
  }
  
  private void clearFollowLyrics()
  {
    AppMethodBeat.i(118120);
    this.followLyrics_ = GeneratedMessageLite.emptyProtobufList();
    AppMethodBeat.o(118120);
  }
  
  private void clearLanguage()
  {
    AppMethodBeat.i(117989);
    this.language_ = getDefaultInstance().getLanguage();
    AppMethodBeat.o(117989);
  }
  
  private void clearLeaderName()
  {
    AppMethodBeat.i(118044);
    this.leaderName_ = getDefaultInstance().getLeaderName();
    AppMethodBeat.o(118044);
  }
  
  private void clearLeaderProfileImage()
  {
    AppMethodBeat.i(118078);
    this.leaderProfileImage_ = getDefaultInstance().getLeaderProfileImage();
    AppMethodBeat.o(118078);
  }
  
  private void clearLeaderStageName()
  {
    AppMethodBeat.i(118062);
    this.leaderStageName_ = getDefaultInstance().getLeaderStageName();
    AppMethodBeat.o(118062);
  }
  
  private void clearLeaderUserId()
  {
    this.leaderUserId_ = 0L;
  }
  
  private void clearLyric()
  {
    AppMethodBeat.i(117930);
    this.lyric_ = GeneratedMessageLite.emptyProtobufList();
    AppMethodBeat.o(117930);
  }
  
  private void clearMediaUrl()
  {
    AppMethodBeat.i(118005);
    this.mediaUrl_ = getDefaultInstance().getMediaUrl();
    AppMethodBeat.o(118005);
  }
  
  private void clearMidiUrl()
  {
    AppMethodBeat.i(118021);
    this.midiUrl_ = getDefaultInstance().getMidiUrl();
    AppMethodBeat.o(118021);
  }
  
  private void clearSongId()
  {
    this.songId_ = 0L;
  }
  
  private void clearSongTitle()
  {
    AppMethodBeat.i(117953);
    this.songTitle_ = getDefaultInstance().getSongTitle();
    AppMethodBeat.o(117953);
  }
  
  private void clearVocalId()
  {
    this.vocalId_ = 0L;
  }
  
  private void ensureFollowLyricsIsMutable()
  {
    AppMethodBeat.i(118104);
    if (!this.followLyrics_.isModifiable()) {
      this.followLyrics_ = GeneratedMessageLite.mutableCopy(this.followLyrics_);
    }
    AppMethodBeat.o(118104);
  }
  
  private void ensureLyricIsMutable()
  {
    AppMethodBeat.i(117917);
    if (!this.lyric_.isModifiable()) {
      this.lyric_ = GeneratedMessageLite.mutableCopy(this.lyric_);
    }
    AppMethodBeat.o(117917);
  }
  
  public static VocalInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    AppMethodBeat.i(118159);
    Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(118159);
    return builder;
  }
  
  public static VocalInfo parseDelimitedFrom(InputStream input)
    throws IOException
  {
    AppMethodBeat.i(118149);
    VocalInfo vocalInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118149);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(ByteBuffer data)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(118130);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118130);
    return vocalInfo;
  }
  
  public static Parser<VocalInfo> parser()
  {
    AppMethodBeat.i(118175);
    Parser<VocalInfo> parser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(118175);
    return parser;
  }
  
  private void setArtistName(String value)
  {
    AppMethodBeat.i(117968);
    value.getClass();
    this.artistName_ = value;
    AppMethodBeat.o(117968);
  }
  
  private void setArtistNameBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(117976);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.artistName_ = bytes.toStringUtf8();
    AppMethodBeat.o(117976);
  }
  
  private void setFollowLyrics(int index, String value)
  {
    AppMethodBeat.i(118108);
    value.getClass();
    ensureFollowLyricsIsMutable();
    this.followLyrics_.set(index, value);
    AppMethodBeat.o(118108);
  }
  
  private void setLanguage(String value)
  {
    AppMethodBeat.i(117986);
    value.getClass();
    this.language_ = value;
    AppMethodBeat.o(117986);
  }
  
  private void setLanguageBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(117993);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.language_ = bytes.toStringUtf8();
    AppMethodBeat.o(117993);
  }
  
  private void setLeaderName(String value)
  {
    AppMethodBeat.i(118041);
    value.getClass();
    this.leaderName_ = value;
    AppMethodBeat.o(118041);
  }
  
  private void setLeaderNameBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(118048);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.leaderName_ = bytes.toStringUtf8();
    AppMethodBeat.o(118048);
  }
  
  private void setLeaderProfileImage(String value)
  {
    AppMethodBeat.i(118076);
    value.getClass();
    this.leaderProfileImage_ = value;
    AppMethodBeat.o(118076);
  }
  
  private void setLeaderProfileImageBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(118083);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.leaderProfileImage_ = bytes.toStringUtf8();
    AppMethodBeat.o(118083);
  }
  
  private void setLeaderStageName(String value)
  {
    AppMethodBeat.i(118057);
    value.getClass();
    this.leaderStageName_ = value;
    AppMethodBeat.o(118057);
  }
  
  private void setLeaderStageNameBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(118066);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.leaderStageName_ = bytes.toStringUtf8();
    AppMethodBeat.o(118066);
  }
  
  private void setLeaderUserId(long value)
  {
    this.leaderUserId_ = value;
  }
  
  private void setLyric(int index, String value)
  {
    AppMethodBeat.i(117921);
    value.getClass();
    ensureLyricIsMutable();
    this.lyric_.set(index, value);
    AppMethodBeat.o(117921);
  }
  
  private void setMediaUrl(String value)
  {
    AppMethodBeat.i(118002);
    value.getClass();
    this.mediaUrl_ = value;
    AppMethodBeat.o(118002);
  }
  
  private void setMediaUrlBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(118007);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.mediaUrl_ = bytes.toStringUtf8();
    AppMethodBeat.o(118007);
  }
  
  private void setMidiUrl(String value)
  {
    AppMethodBeat.i(118017);
    value.getClass();
    this.midiUrl_ = value;
    AppMethodBeat.o(118017);
  }
  
  private void setMidiUrlBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(118022);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.midiUrl_ = bytes.toStringUtf8();
    AppMethodBeat.o(118022);
  }
  
  private void setSongId(long value)
  {
    this.songId_ = value;
  }
  
  private void setSongTitle(String value)
  {
    AppMethodBeat.i(117950);
    value.getClass();
    this.songTitle_ = value;
    AppMethodBeat.o(117950);
  }
  
  private void setSongTitleBytes(com.google.protobuf.ByteString bytes)
  {
    AppMethodBeat.i(117957);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(bytes);
    this.songTitle_ = bytes.toStringUtf8();
    AppMethodBeat.o(117957);
  }
  
  private void setVocalId(long value)
  {
    this.vocalId_ = value;
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    AppMethodBeat.i(118170);
    switch (method)
    {
    default: 
    {
      UnsupportedOperationException exception = new UnsupportedOperationException();
      AppMethodBeat.o(118170);
      throw exception;
    }
    case GET_MEMOIZED_IS_INITIALIZED: 
    {
      Byte initialized = Byte.valueOf((byte)1);
      AppMethodBeat.o(118170);
      return initialized;
    }
    case SET_MEMOIZED_IS_INITIALIZED: 
      AppMethodBeat.o(118170);
      return null;
    case GET_DEFAULT_INSTANCE: 
    {
      VocalInfo defaultInstance = DEFAULT_INSTANCE;
      AppMethodBeat.o(118170);
      return defaultInstance;
    }
    case BUILD_MESSAGE_INFO: 
    {
      // Encoded field layout for the schema-based parser; names below follow field order
      String info = "\0\r\0\0\u0001\r\r\0\u0002\0\u0001\u0003\u0002\u021a\u0003\u0003\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0003\n\u0208\u000b\u0208\f\u0208\r\u021a";
      Object[] objects = new Object[13];
      objects[0] = "vocalId_";
      objects[1] = "lyric_";
      objects[2] = "songId_";
      objects[3] = "songTitle_";
      objects[4] = "artistName_";
      objects[5] = "language_";
      objects[6] = "mediaUrl_";
      objects[7] = "midiUrl_";
      objects[8] = "leaderUserId_";
      objects[9] = "leaderName_";
      objects[10] = "leaderStageName_";
      objects[11] = "leaderProfileImage_";
      objects[12] = "followLyrics_";
      Object messageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      AppMethodBeat.o(118170);
      return messageInfo;
    }
    case NEW_BUILDER: 
    {
      Builder builder = new Builder();
      AppMethodBeat.o(118170);
      return builder;
    }
    case NEW_MUTABLE_INSTANCE: 
    {
      VocalInfo vocalInfo = new VocalInfo();
      AppMethodBeat.o(118170);
      return vocalInfo;
    }
    case GET_PARSER: 
    {
      // Lazily created with double-checked locking
      Parser<VocalInfo> parser = PARSER;
      if (parser == null) {
        try
        {
          synchronized (VocalInfo.class)
          {
            parser = PARSER;
            if (parser == null)
            {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        catch (Throwable throwable)
        {
          AppMethodBeat.o(118170);
          throw throwable;
        }
      }
      AppMethodBeat.o(118170);
      return parser;
    }
    }
  }
  
  public String getArtistName()
  {
    return this.artistName_;
  }
  
  public com.google.protobuf.ByteString getArtistNameBytes()
  {
    AppMethodBeat.i(117964);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.artistName_);
    AppMethodBeat.o(117964);
    return bytes;
  }
  
  public String getFollowLyrics(int index)
  {
    AppMethodBeat.i(118094);
    String str = this.followLyrics_.get(index);
    AppMethodBeat.o(118094);
    return str;
  }
  
  public com.google.protobuf.ByteString getFollowLyricsBytes(int index)
  {
    AppMethodBeat.i(118099);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.followLyrics_.get(index));
    AppMethodBeat.o(118099);
    return bytes;
  }
  
  public int getFollowLyricsCount()
  {
    AppMethodBeat.i(118090);
    int i = this.followLyrics_.size();
    AppMethodBeat.o(118090);
    return i;
  }
  
  public List<String> getFollowLyricsList()
  {
    return this.followLyrics_;
  }
  
  public String getLanguage()
  {
    return this.language_;
  }
  
  public com.google.protobuf.ByteString getLanguageBytes()
  {
    AppMethodBeat.i(117982);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.language_);
    AppMethodBeat.o(117982);
    return bytes;
  }
  
  public String getLeaderName()
  {
    return this.leaderName_;
  }
  
  public com.google.protobuf.ByteString getLeaderNameBytes()
  {
    AppMethodBeat.i(118037);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.leaderName_);
    AppMethodBeat.o(118037);
    return bytes;
  }
  
  public String getLeaderProfileImage()
  {
    return this.leaderProfileImage_;
  }
  
  public com.google.protobuf.ByteString getLeaderProfileImageBytes()
  {
    AppMethodBeat.i(118072);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.leaderProfileImage_);
    AppMethodBeat.o(118072);
    return bytes;
  }
  
  public String getLeaderStageName()
  {
    return this.leaderStageName_;
  }
  
  public com.google.protobuf.ByteString getLeaderStageNameBytes()
  {
    AppMethodBeat.i(118054);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.leaderStageName_);
    AppMethodBeat.o(118054);
    return bytes;
  }
  
  public long getLeaderUserId()
  {
    return this.leaderUserId_;
  }
  
  public String getLyric(int index)
  {
    AppMethodBeat.i(117911);
    String str = this.lyric_.get(index);
    AppMethodBeat.o(117911);
    return str;
  }
  
  public com.google.protobuf.ByteString getLyricBytes(int index)
  {
    AppMethodBeat.i(117915);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.lyric_.get(index));
    AppMethodBeat.o(117915);
    return bytes;
  }
  
  public int getLyricCount()
  {
    AppMethodBeat.i(117907);
    int i = this.lyric_.size();
    AppMethodBeat.o(117907);
    return i;
  }
  
  public List<String> getLyricList()
  {
    return this.lyric_;
  }
  
  public String getMediaUrl()
  {
    return this.mediaUrl_;
  }
  
  public com.google.protobuf.ByteString getMediaUrlBytes()
  {
    AppMethodBeat.i(117999);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.mediaUrl_);
    AppMethodBeat.o(117999);
    return bytes;
  }
  
  public String getMidiUrl()
  {
    return this.midiUrl_;
  }
  
  public com.google.protobuf.ByteString getMidiUrlBytes()
  {
    AppMethodBeat.i(118013);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.midiUrl_);
    AppMethodBeat.o(118013);
    return bytes;
  }
  
  public long getSongId()
  {
    return this.songId_;
  }
  
  public String getSongTitle()
  {
    return this.songTitle_;
  }
  
  public com.google.protobuf.ByteString getSongTitleBytes()
  {
    AppMethodBeat.i(117947);
    com.google.protobuf.ByteString bytes = com.google.protobuf.ByteString.copyFromUtf8(this.songTitle_);
    AppMethodBeat.o(117947);
    return bytes;
  }
  
  public long getVocalId()
  {
    return this.vocalId_;
  }
  
  public static Builder newBuilder(VocalInfo prototype)
  {
    AppMethodBeat.i(118164);
    Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    AppMethodBeat.o(118164);
    return builder;
  }
  
  public static VocalInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    AppMethodBeat.i(118152);
    VocalInfo vocalInfo = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118152);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(118134);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118134);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(com.google.protobuf.ByteString data)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(118137);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118137);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(118140);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118140);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(118142);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    AppMethodBeat.o(118142);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(118143);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    AppMethodBeat.o(118143);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(InputStream input)
    throws IOException
  {
    AppMethodBeat.i(118144);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118144);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    AppMethodBeat.i(118146);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118146);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(CodedInputStream input)
    throws IOException
  {
    AppMethodBeat.i(118154);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    AppMethodBeat.o(118154);
    return vocalInfo;
  }
  
  public static VocalInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    AppMethodBeat.i(118156);
    VocalInfo vocalInfo = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    AppMethodBeat.o(118156);
    return vocalInfo;
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<VocalInfo, Builder>
    implements ChorusApplyOrBuilder
  {
    private Builder()
    {
      super(VocalInfo.DEFAULT_INSTANCE);
      AppMethodBeat.i(117881);
      AppMethodBeat.o(117881);
    }
  }
}
