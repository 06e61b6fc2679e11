package com.lorrenia.quasato.online.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class IncrSyncChangeCommand extends GeneratedMessageLite<IncrSyncChangeCommand, IncrSyncChangeCommand.Builder>
  implements MessageLiteOrBuilder
{
  public static final int BASE_FIELD_NUMBER = 1;
  private static final IncrSyncChangeCommand DEFAULT_INSTANCE;
  private static volatile Parser<IncrSyncChangeCommand> PARSER;
  public static final int SOURCE_FIELD_NUMBER = 2;
  public static final int UUID_FIELD_NUMBER = 3;
  public static final int VERSION_FIELD_NUMBER = 4;
  private BaseCommand base_;
  private String source_ = "";
  private long uuid_;
  private long version_;
  
  static
  {
    AppMethodBeat.i(106910);
    IncrSyncChangeCommand localIncrSyncChangeCommand = new IncrSyncChangeCommand();
    DEFAULT_INSTANCE = localIncrSyncChangeCommand;
    GeneratedMessageLite.registerDefaultInstance(IncrSyncChangeCommand.class, localIncrSyncChangeCommand);
    AppMethodBeat.o(106910);
  }
  
  private IncrSyncChangeCommand() {}
  
  private void clearBase()
  {
    this.base_ = null;
  }
  
  private void clearSource()
  {
    AppMethodBeat.i(106764);
    this.source_ = getDefaultInstance().getSource();
    AppMethodBeat.o(106764);
  }
  
  private void clearUuid()
  {
    this.uuid_ = 0L;
  }
  
  private void clearVersion()
  {
    this.version_ = 0L;
  }
  
  public static IncrSyncChangeCommand getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  private void mergeBase(BaseCommand paramBaseCommand)
  {
    AppMethodBeat.i(106748);
    paramBaseCommand.getClass();
    BaseCommand localBaseCommand = this.base_;
    if ((localBaseCommand != null) && (localBaseCommand != BaseCommand.getDefaultInstance())) {
      this.base_ = ((BaseCommand)((BaseCommand.Builder)BaseCommand.newBuilder(this.base_).mergeFrom(paramBaseCommand)).buildPartial());
    } else {
      this.base_ = paramBaseCommand;
    }
    AppMethodBeat.o(106748);
  }
  
  public static Builder newBuilder()
  {
    AppMethodBeat.i(106841);
    Builder localBuilder = (Builder)DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(106841);
    return localBuilder;
  }
  
  public static Builder newBuilder(IncrSyncChangeCommand paramIncrSyncChangeCommand)
  {
    AppMethodBeat.i(106846);
    Builder localBuilder = (Builder)DEFAULT_INSTANCE.createBuilder(paramIncrSyncChangeCommand);
    AppMethodBeat.o(106846);
    return localBuilder;
  }
  
  public static IncrSyncChangeCommand parseDelimitedFrom(InputStream paramInputStream)
    throws IOException
  {
    AppMethodBeat.i(106822);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(106822);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(106825);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(106825);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(ByteBuffer paramByteBuffer)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(106789);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
    AppMethodBeat.o(106789);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(106793);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
    AppMethodBeat.o(106793);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(ByteString paramByteString)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(106797);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
    AppMethodBeat.o(106797);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(106800);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
    AppMethodBeat.o(106800);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(106804);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
    AppMethodBeat.o(106804);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(106808);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
    AppMethodBeat.o(106808);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(InputStream paramInputStream)
    throws IOException
  {
    AppMethodBeat.i(106812);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(106812);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(106817);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(106817);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(CodedInputStream paramCodedInputStream)
    throws IOException
  {
    AppMethodBeat.i(106830);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
    AppMethodBeat.o(106830);
    return localIncrSyncChangeCommand;
  }
  
  public static IncrSyncChangeCommand parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(106835);
    IncrSyncChangeCommand localIncrSyncChangeCommand = (IncrSyncChangeCommand)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(106835);
    return localIncrSyncChangeCommand;
  }
  
  public static Parser<IncrSyncChangeCommand> parser()
  {
    AppMethodBeat.i(106859);
    Parser<IncrSyncChangeCommand> localParser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(106859);
    return localParser;
  }
  
  private void setBase(BaseCommand paramBaseCommand)
  {
    AppMethodBeat.i(106743);
    paramBaseCommand.getClass();
    this.base_ = paramBaseCommand;
    AppMethodBeat.o(106743);
  }
  
  private void setSource(String paramString)
  {
    AppMethodBeat.i(106760);
    paramString.getClass();
    this.source_ = paramString;
    AppMethodBeat.o(106760);
  }
  
  private void setSourceBytes(ByteString paramByteString)
  {
    AppMethodBeat.i(106768);
    AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    this.source_ = paramByteString.toStringUtf8();
    AppMethodBeat.o(106768);
  }
  
  private void setUuid(long paramLong)
  {
    this.uuid_ = paramLong;
  }
  
  private void setVersion(long paramLong)
  {
    this.version_ = paramLong;
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    AppMethodBeat.i(106853);
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
    {
      IncrSyncChangeCommand localIncrSyncChangeCommand = new IncrSyncChangeCommand();
      AppMethodBeat.o(106853);
      return localIncrSyncChangeCommand;
    }
    case NEW_BUILDER: 
    {
      Builder localBuilder = new Builder();
      AppMethodBeat.o(106853);
      return localBuilder;
    }
    case BUILD_MESSAGE_INFO: 
    {
      Object[] localObjects = { "base_", "source_", "uuid_", "version_" };
      Object localMessageInfo = newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0208\u0003\u0003\u0004\u0003", localObjects);
      AppMethodBeat.o(106853);
      return localMessageInfo;
    }
    case GET_DEFAULT_INSTANCE: 
    {
      IncrSyncChangeCommand localIncrSyncChangeCommand = DEFAULT_INSTANCE;
      AppMethodBeat.o(106853);
      return localIncrSyncChangeCommand;
    }
    case GET_PARSER: 
    {
      // Lazily create the shared parser with double-checked locking.
      Parser<IncrSyncChangeCommand> localParser = PARSER;
      if (localParser == null) {
        try
        {
          synchronized (IncrSyncChangeCommand.class)
          {
            localParser = PARSER;
            if (localParser == null)
            {
              localParser = new GeneratedMessageLite.DefaultInstanceBasedParser<IncrSyncChangeCommand>(DEFAULT_INSTANCE);
              PARSER = localParser;
            }
          }
        }
        catch (Throwable localThrowable)
        {
          AppMethodBeat.o(106853);
          throw localThrowable;
        }
      }
      AppMethodBeat.o(106853);
      return localParser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: 
    {
      Byte localByte = Byte.valueOf((byte)1);
      AppMethodBeat.o(106853);
      return localByte;
    }
    case SET_MEMOIZED_IS_INITIALIZED: 
      AppMethodBeat.o(106853);
      return null;
    default: 
    {
      UnsupportedOperationException localException = new UnsupportedOperationException();
      AppMethodBeat.o(106853);
      throw localException;
    }
    }
  }
  
  public BaseCommand getBase()
  {
    AppMethodBeat.i(106738);
    BaseCommand localBaseCommand = this.base_;
    if (localBaseCommand == null) {
      localBaseCommand = BaseCommand.getDefaultInstance();
    }
    AppMethodBeat.o(106738);
    return localBaseCommand;
  }
  
  public String getSource()
  {
    return this.source_;
  }
  
  public ByteString getSourceBytes()
  {
    AppMethodBeat.i(106757);
    ByteString localByteString = ByteString.copyFromUtf8(this.source_);
    AppMethodBeat.o(106757);
    return localByteString;
  }
  
  public long getUuid()
  {
    return this.uuid_;
  }
  
  public long getVersion()
  {
    return this.version_;
  }
  
  public boolean hasBase()
  {
    return this.base_ != null;
  }
  
  public static final class Builder
    extends GeneratedMessageLite.Builder<IncrSyncChangeCommand, Builder>
    implements MessageLiteOrBuilder
  {
    private Builder()
    {
      super(IncrSyncChangeCommand.DEFAULT_INSTANCE);
      AppMethodBeat.i(106717);
      AppMethodBeat.o(106717);
    }
  }
}
