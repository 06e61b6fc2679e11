package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MultiPlayerSongInfo
  extends GeneratedMessageLite<MultiPlayerSongInfo, MultiPlayerSongInfo.Builder>
  implements MultiPlayerSongInfoOrBuilder
{
  private static final MultiPlayerSongInfo DEFAULT_INSTANCE;
  public static final int OWNER_FIELD_NUMBER = 6;
  private static volatile Parser<MultiPlayerSongInfo> PARSER;
  public static final int PLAY_ID_FIELD_NUMBER = 1;
  public static final int SEAT_ID_FIELD_NUMBER = 7;
  public static final int SONG_ARTIST_FIELD_NUMBER = 5;
  public static final int SONG_DURATION_FIELD_NUMBER = 4;
  public static final int SONG_ID_FIELD_NUMBER = 2;
  public static final int SONG_NAME_FIELD_NUMBER = 3;
  public static final int STATUS_FIELD_NUMBER = 8;
  private SimpleUserInfo owner_;
  private int playId_;
  private int seatId_;
  private String songArtist_;
  private int songDuration_;
  private long songId_;
  private String songName_;
  private int status_;
  
  static
  {
    AppMethodBeat.i(114567);
    MultiPlayerSongInfo localMultiPlayerSongInfo = new MultiPlayerSongInfo();
    DEFAULT_INSTANCE = localMultiPlayerSongInfo;
    GeneratedMessageLite.registerDefaultInstance(MultiPlayerSongInfo.class, localMultiPlayerSongInfo);
    AppMethodBeat.o(114567);
  }
  
  private MultiPlayerSongInfo()
  {
    this.songName_ = "";
    this.songArtist_ = "";
  }
  
  private void clearOwner()
  {
    this.owner_ = null;
  }
  
  private void clearPlayId()
  {
    this.playId_ = 0;
  }
  
  private void clearSeatId()
  {
    this.seatId_ = 0;
  }
  
  private void clearSongArtist()
  {
    AppMethodBeat.i(114323);
    this.songArtist_ = getDefaultInstance().getSongArtist();
    AppMethodBeat.o(114323);
  }
  
  private void clearSongDuration()
  {
    this.songDuration_ = 0;
  }
  
  private void clearSongId()
  {
    this.songId_ = 0L;
  }
  
  private void clearSongName()
  {
    AppMethodBeat.i(114287);
    this.songName_ = getDefaultInstance().getSongName();
    AppMethodBeat.o(114287);
  }
  
  private void clearStatus()
  {
    this.status_ = 0;
  }
  
  public static MultiPlayerSongInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  private void mergeOwner(SimpleUserInfo paramSimpleUserInfo)
  {
    AppMethodBeat.i(114350);
    paramSimpleUserInfo.getClass();
    SimpleUserInfo localSimpleUserInfo = this.owner_;
    if ((localSimpleUserInfo != null) && (localSimpleUserInfo != SimpleUserInfo.getDefaultInstance()))
    {
      localSimpleUserInfo = (SimpleUserInfo)SimpleUserInfo.newBuilder(this.owner_).mergeFrom(paramSimpleUserInfo).buildPartial();
      this.owner_ = localSimpleUserInfo;
      AppMethodBeat.o(114350);
      return;
    }
    this.owner_ = paramSimpleUserInfo;
    AppMethodBeat.o(114350);
  }
  
  public static Builder newBuilder()
  {
    AppMethodBeat.i(114441);
    Builder localBuilder = (Builder)DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(114441);
    return localBuilder;
  }
  
  public static Builder newBuilder(MultiPlayerSongInfo paramMultiPlayerSongInfo)
  {
    AppMethodBeat.i(114446);
    Builder localBuilder = (Builder)DEFAULT_INSTANCE.createBuilder(paramMultiPlayerSongInfo);
    AppMethodBeat.o(114446);
    return localBuilder;
  }
  
  public static MultiPlayerSongInfo parseDelimitedFrom(InputStream paramInputStream)
    throws IOException
  {
    AppMethodBeat.i(114425);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(114425);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(114428);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(114428);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(ByteBuffer paramByteBuffer)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(114387);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
    AppMethodBeat.o(114387);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(114391);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
    AppMethodBeat.o(114391);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(com.google.protobuf.ByteString paramByteString)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(114395);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
    AppMethodBeat.o(114395);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(com.google.protobuf.ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(114400);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
    AppMethodBeat.o(114400);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(com.google.protobuf.CodedInputStream paramCodedInputStream)
    throws IOException
  {
    AppMethodBeat.i(114433);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
    AppMethodBeat.o(114433);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(com.google.protobuf.CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(114436);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(114436);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(InputStream paramInputStream)
    throws IOException
  {
    AppMethodBeat.i(114415);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(114415);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(114422);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(114422);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(114404);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
    AppMethodBeat.o(114404);
    return localMultiPlayerSongInfo;
  }
  
  public static MultiPlayerSongInfo parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(114410);
    MultiPlayerSongInfo localMultiPlayerSongInfo = (MultiPlayerSongInfo)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
    AppMethodBeat.o(114410);
    return localMultiPlayerSongInfo;
  }
  
  public static Parser<MultiPlayerSongInfo> parser()
  {
    AppMethodBeat.i(114469);
    Parser<MultiPlayerSongInfo> localParser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(114469);
    return localParser;
  }
  
  private void setOwner(SimpleUserInfo paramSimpleUserInfo)
  {
    AppMethodBeat.i(114344);
    paramSimpleUserInfo.getClass();
    this.owner_ = paramSimpleUserInfo;
    AppMethodBeat.o(114344);
  }
  
  private void setPlayId(int paramInt)
  {
    this.playId_ = paramInt;
  }
  
  private void setSeatId(int paramInt)
  {
    this.seatId_ = paramInt;
  }
  
  private void setSongArtist(String paramString)
  {
    AppMethodBeat.i(114319);
    paramString.getClass();
    this.songArtist_ = paramString;
    AppMethodBeat.o(114319);
  }
  
  private void setSongArtistBytes(com.google.protobuf.ByteString paramByteString)
  {
    AppMethodBeat.i(114329);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    this.songArtist_ = paramByteString.toStringUtf8();
    AppMethodBeat.o(114329);
  }
  
  private void setSongDuration(int paramInt)
  {
    this.songDuration_ = paramInt;
  }
  
  private void setSongId(long paramLong)
  {
    this.songId_ = paramLong;
  }
  
  private void setSongName(String paramString)
  {
    AppMethodBeat.i(114282);
    paramString.getClass();
    this.songName_ = paramString;
    AppMethodBeat.o(114282);
  }
  
  private void setSongNameBytes(com.google.protobuf.ByteString paramByteString)
  {
    AppMethodBeat.i(114290);
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    this.songName_ = paramByteString.toStringUtf8();
    AppMethodBeat.o(114290);
  }
  
  private void setStatus(int paramInt)
  {
    this.status_ = paramInt;
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    AppMethodBeat.i(114460);
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      MultiPlayerSongInfo localMultiPlayerSongInfo = new MultiPlayerSongInfo();
      AppMethodBeat.o(114460);
      return localMultiPlayerSongInfo;
    case NEW_BUILDER: 
      Builder localBuilder = new Builder();
      AppMethodBeat.o(114460);
      return localBuilder;
    case BUILD_MESSAGE_INFO: 
      Object[] localObjects = new Object[] { "playId_", "songId_", "songName_", "songDuration_", "songArtist_", "owner_", "seatId_", "status_" };
      Object localMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\0\0\u0001\u000b\u0002\u0003\u0003\u0208\u0004\u000b\u0005\u0208\u0006\t\u0007\u000b\b\u0004", localObjects);
      AppMethodBeat.o(114460);
      return localMessageInfo;
    case GET_DEFAULT_INSTANCE: 
      AppMethodBeat.o(114460);
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
      Parser<MultiPlayerSongInfo> localParser = PARSER;
      if (localParser == null) {
        try
        {
          synchronized (MultiPlayerSongInfo.class)
          {
            localParser = PARSER;
            if (localParser == null)
            {
              localParser = new GeneratedMessageLite.DefaultInstanceBasedParser<MultiPlayerSongInfo>(DEFAULT_INSTANCE);
              PARSER = localParser;
            }
          }
        }
        catch (Throwable localThrowable)
        {
          AppMethodBeat.o(114460);
          throw localThrowable;
        }
      }
      AppMethodBeat.o(114460);
      return localParser;
    case GET_MEMOIZED_IS_INITIALIZED: 
      Byte localByte = Byte.valueOf((byte)1);
      AppMethodBeat.o(114460);
      return localByte;
    case SET_MEMOIZED_IS_INITIALIZED: 
      AppMethodBeat.o(114460);
      return null;
    default: 
      UnsupportedOperationException localException = new UnsupportedOperationException();
      AppMethodBeat.o(114460);
      throw localException;
    }
  }
  
  public SimpleUserInfo getOwner()
  {
    AppMethodBeat.i(114339);
    SimpleUserInfo localSimpleUserInfo = this.owner_;
    if (localSimpleUserInfo == null) {
      localSimpleUserInfo = SimpleUserInfo.getDefaultInstance();
    }
    AppMethodBeat.o(114339);
    return localSimpleUserInfo;
  }
  
  public int getPlayId()
  {
    return this.playId_;
  }
  
  public int getSeatId()
  {
    return this.seatId_;
  }
  
  public String getSongArtist()
  {
    return this.songArtist_;
  }
  
  public com.google.protobuf.ByteString getSongArtistBytes()
  {
    AppMethodBeat.i(114313);
    com.google.protobuf.ByteString localByteString = com.google.protobuf.ByteString.copyFromUtf8(this.songArtist_);
    AppMethodBeat.o(114313);
    return localByteString;
  }
  
  public int getSongDuration()
  {
    return this.songDuration_;
  }
  
  public long getSongId()
  {
    return this.songId_;
  }
  
  public String getSongName()
  {
    return this.songName_;
  }
  
  public com.google.protobuf.ByteString getSongNameBytes()
  {
    AppMethodBeat.i(114278);
    com.google.protobuf.ByteString localByteString = com.google.protobuf.ByteString.copyFromUtf8(this.songName_);
    AppMethodBeat.o(114278);
    return localByteString;
  }
  
  public int getStatus()
  {
    return this.status_;
  }
  
  public boolean hasOwner()
  {
    boolean bool;
    if (this.owner_ != null) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<MultiPlayerSongInfo, Builder>
    implements MultiPlayerSongInfoOrBuilder
  {
    private Builder()
    {
      super(MultiPlayerSongInfo.DEFAULT_INSTANCE);
      AppMethodBeat.i(114237);
      AppMethodBeat.o(114237);
    }
  }
}
