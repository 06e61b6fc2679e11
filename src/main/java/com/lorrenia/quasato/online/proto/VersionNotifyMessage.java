/*
 * Defines a protobuf-lite message with three fields: a notification type kept as a raw enum number
 * (field 1) and two UTF-8 strings holding an Android and an iOS version (fields 2 and 3). Every
 * static parse and builder method hands DEFAULT_INSTANCE to the GeneratedMessageLite runtime,
 * which calls back into dynamicMethod for schema data, new instances and the shared parser. The
 * static initializer registers that default instance, so it must have run before any parsing. Each
 * traced method brackets its work with AppMethodBeat.i and AppMethodBeat.o using one matching id,
 * including on paths that throw.
 */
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

/**
 * Setters and clearers are private, so code outside this class can read the fields but cannot
 * assign them directly.
 */
public final class VersionNotifyMessage
  extends GeneratedMessageLite<VersionNotifyMessage, VersionNotifyMessage.Builder>
  implements MessageLiteOrBuilder
{
  /**
   * Field numbers are part of the wire format: renumbering one makes previously encoded bytes land
   * in a different field.
   */
  public static final int ANDROID_VERSION_FIELD_NUMBER = 2;
  public static final int IOS_VERSION_FIELD_NUMBER = 3;
  /**
   * An all-default message that serves as the prototype for parsing and builders, and as the
   * source of cleared string values.
   */
  private static final VersionNotifyMessage DEFAULT_INSTANCE;
  /**
   * Created lazily in the GET_PARSER case; volatile makes the double-checked publication there
   * visible to other threads.
   */
  private static volatile Parser<VersionNotifyMessage> PARSER;
  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * Starts as "" and the setters reject null, so the getters never return null.
   */
  private String androidVersion_ = "";
  private String iosVersion_ = "";
  /**
   * Held as an int rather than NotifyType2 so that numbers with no matching constant survive
   * parsing and re-encoding.
   */
  private int type_;
  
  static
  {
    AppMethodBeat.i(117343);
    VersionNotifyMessage localVersionNotifyMessage = new VersionNotifyMessage();
    DEFAULT_INSTANCE = localVersionNotifyMessage;
    // Registration lets the runtime find this default by class before any instance has been
    // parsed.
    GeneratedMessageLite.registerDefaultInstance(VersionNotifyMessage.class, localVersionNotifyMessage);
    AppMethodBeat.o(117343);
  }
  
  private VersionNotifyMessage() {}
  
  private void clearAndroidVersion()
  {
    AppMethodBeat.i(117220);
    // Reading from the default instance yields "", the field's initial value.
    this.androidVersion_ = getDefaultInstance().getAndroidVersion();
    AppMethodBeat.o(117220);
  }
  
  private void clearIosVersion()
  {
    AppMethodBeat.i(117235);
    this.iosVersion_ = getDefaultInstance().getIosVersion();
    AppMethodBeat.o(117235);
  }
  
  private void clearType()
  {
    // Zero is the proto3 default for an enum field.
    this.type_ = 0;
  }
  
  public static VersionNotifyMessage getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static Builder newBuilder()
  {
    AppMethodBeat.i(117291);
    // createBuilder reaches dynamicMethod with NEW_BUILDER, and the result is cast to this class's
    // Builder.
    Builder localBuilder = (Builder)DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(117291);
    return localBuilder;
  }
  
  public static VersionNotifyMessage parseDelimitedFrom(InputStream paramInputStream)
    throws IOException
  {
    AppMethodBeat.i(117274);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(117274);
    return localVersionNotifyMessage;
  }
  
  public static VersionNotifyMessage parseFrom(ByteBuffer paramByteBuffer)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(117241);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
    AppMethodBeat.o(117241);
    return localVersionNotifyMessage;
  }
  
  public static Parser<VersionNotifyMessage> parser()
  {
    AppMethodBeat.i(117300);
    Parser<VersionNotifyMessage> localParser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(117300);
    return localParser;
  }
  
  private void setAndroidVersion(String paramString)
  {
    AppMethodBeat.i(117217);
    // getClass throws NullPointerException on null before the assignment, leaving the old value in
    // place.
    paramString.getClass();
    this.androidVersion_ = paramString;
    AppMethodBeat.o(117217);
  }
  
  private void setAndroidVersionBytes(ByteString paramByteString)
  {
    AppMethodBeat.i(117223);
    // Throws IllegalArgumentException for bytes that are not valid UTF-8, so the field is assigned
    // only after the check passes.
    AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    this.androidVersion_ = paramByteString.toStringUtf8();
    AppMethodBeat.o(117223);
  }
  
  private void setIosVersion(String paramString)
  {
    AppMethodBeat.i(117232);
    paramString.getClass();
    this.iosVersion_ = paramString;
    AppMethodBeat.o(117232);
  }
  
  private void setIosVersionBytes(ByteString paramByteString)
  {
    AppMethodBeat.i(117238);
    AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    this.iosVersion_ = paramByteString.toStringUtf8();
    AppMethodBeat.o(117238);
  }
  
  private void setType(NotifyType2 paramNotifyType2)
  {
    AppMethodBeat.i(117204);
    // Stores only the enum's number; getType converts it back on each read.
    this.type_ = paramNotifyType2.getNumber();
    AppMethodBeat.o(117204);
  }
  
  private void setTypeValue(int paramInt)
  {
    // Accepts any int, including numbers NotifyType2 has no constant for.
    this.type_ = paramInt;
  }
  
  /**
   * The runtime's single callback point; each case returns what GeneratedMessageLite asks for, and
   * the tracing exit is recorded before every return or throw.
   */
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    AppMethodBeat.i(117296);
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      {
        VersionNotifyMessage localVersionNotifyMessage = new VersionNotifyMessage();
        AppMethodBeat.o(117296);
        return localVersionNotifyMessage;
      }
    case NEW_BUILDER: 
      {
        Builder localBuilder = new Builder();
        AppMethodBeat.o(117296);
        return localBuilder;
      }
    case BUILD_MESSAGE_INFO: 
      {
        // The order of these names must line up with the fields described in the info string
        // below; changing one without the other breaks parsing and encoding.
        Object[] localObjects = new Object[] { "type_", "androidVersion_", "iosVersion_" };
        Object localMessageInfo = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\003\000\000\001\003\003\000\000\000\001\f\002Ȉ\003Ȉ", localObjects);
        AppMethodBeat.o(117296);
        return localMessageInfo;
      }
    case GET_DEFAULT_INSTANCE: 
      {
        VersionNotifyMessage localVersionNotifyMessage = DEFAULT_INSTANCE;
        AppMethodBeat.o(117296);
        return localVersionNotifyMessage;
      }
    case GET_PARSER: 
      {
        // Reads the volatile field once so the fast path avoids locking after the first creation.
        Parser<VersionNotifyMessage> localParser = PARSER;
        if (localParser == null) {
          synchronized (VersionNotifyMessage.class)
          {
            try
            {
              localParser = PARSER;
              // Rechecks under the class lock so that two threads racing here create and publish
              // one parser between them, not two.
              if (localParser == null)
              {
                localParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                PARSER = localParser;
              }
            }
            catch (Throwable localThrowable)
            {
              AppMethodBeat.o(117296);
              // Rethrows the original throwable unchanged after recording the tracing exit.
              throw localThrowable;
            }
          }
        }
        AppMethodBeat.o(117296);
        return localParser;
      }
    case GET_MEMOIZED_IS_INITIALIZED: 
      {
        // Always 1, meaning every instance counts as initialized, so building or parsing never
        // fails that check.
        Byte localByte = Byte.valueOf((byte)1);
        AppMethodBeat.o(117296);
        return localByte;
      }
    case SET_MEMOIZED_IS_INITIALIZED: 
      // Nothing is stored, since the answer above is constant.
      AppMethodBeat.o(117296);
      return null;
    default: 
      {
        // Any other method kind is rejected.
        UnsupportedOperationException localException = new UnsupportedOperationException();
        AppMethodBeat.o(117296);
        throw localException;
      }
    }
  }
  
  public String getAndroidVersion()
  {
    return this.androidVersion_;
  }
  
  public ByteString getAndroidVersionBytes()
  {
    AppMethodBeat.i(117214);
    // Encodes the string again on each call, returning a new ByteString every time.
    ByteString localByteString = ByteString.copyFromUtf8(this.androidVersion_);
    AppMethodBeat.o(117214);
    return localByteString;
  }
  
  public String getIosVersion()
  {
    return this.iosVersion_;
  }
  
  public ByteString getIosVersionBytes()
  {
    AppMethodBeat.i(117229);
    ByteString localByteString = ByteString.copyFromUtf8(this.iosVersion_);
    AppMethodBeat.o(117229);
    return localByteString;
  }
  
  public NotifyType2 getType()
  {
    AppMethodBeat.i(117197);
    // For example, if type_ holds a number NotifyType2 has no constant for, forNumber gives null
    // and UNRECOGNIZED is returned, while getTypeValue still gives the raw number.
    NotifyType2 localNotifyType2 = NotifyType2.forNumber(this.type_);
    if (localNotifyType2 == null) {
      localNotifyType2 = NotifyType2.UNRECOGNIZED;
    }
    AppMethodBeat.o(117197);
    return localNotifyType2;
  }
  
  public int getTypeValue()
  {
    return this.type_;
  }
  
  public static Builder newBuilder(VersionNotifyMessage paramVersionNotifyMessage)
  {
    AppMethodBeat.i(117294);
    // The builder starts from the given message's field values, not from the defaults.
    Builder localBuilder = (Builder)DEFAULT_INSTANCE.createBuilder(paramVersionNotifyMessage);
    AppMethodBeat.o(117294);
    return localBuilder;
  }
  
  /**
   * Same as the single-argument form, with the registry passed through to the runtime.
   */
  public static VersionNotifyMessage parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(117278);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(117278);
    return localVersionNotifyMessage;
  }
  
  /**
   * Reads from the buffer's current position using the supplied extension registry.
   */
  public static VersionNotifyMessage parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(117244);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
    AppMethodBeat.o(117244);
    return localVersionNotifyMessage;
  }
  
  /**
   * Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this message.
   */
  public static VersionNotifyMessage parseFrom(ByteString paramByteString)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(117248);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString);
    AppMethodBeat.o(117248);
    return localVersionNotifyMessage;
  }
  
  public static VersionNotifyMessage parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(117253);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
    AppMethodBeat.o(117253);
    return localVersionNotifyMessage;
  }
  
  /**
   * Parses the whole array as one message with no length prefix.
   */
  public static VersionNotifyMessage parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(117257);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte);
    AppMethodBeat.o(117257);
    return localVersionNotifyMessage;
  }
  
  public static VersionNotifyMessage parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    AppMethodBeat.i(117261);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramArrayOfByte, paramExtensionRegistryLite);
    AppMethodBeat.o(117261);
    return localVersionNotifyMessage;
  }
  
  /**
   * Consumes the stream as one message; use parseDelimitedFrom when several messages share a
   * stream.
   */
  public static VersionNotifyMessage parseFrom(InputStream paramInputStream)
    throws IOException
  {
    AppMethodBeat.i(117266);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(117266);
    return localVersionNotifyMessage;
  }
  
  public static VersionNotifyMessage parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(117270);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(117270);
    return localVersionNotifyMessage;
  }
  
  /**
   * Lets a caller reuse an existing CodedInputStream, for example to read this message out of a
   * larger encoded buffer.
   */
  public static VersionNotifyMessage parseFrom(CodedInputStream paramCodedInputStream)
    throws IOException
  {
    AppMethodBeat.i(117284);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
    AppMethodBeat.o(117284);
    return localVersionNotifyMessage;
  }
  
  public static VersionNotifyMessage parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws IOException
  {
    AppMethodBeat.i(117288);
    VersionNotifyMessage localVersionNotifyMessage = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(117288);
    return localVersionNotifyMessage;
  }
  
  /**
   * Starts from DEFAULT_INSTANCE; build and merge behaviour come from
   * GeneratedMessageLite.Builder.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder<VersionNotifyMessage, Builder>
    implements MessageLiteOrBuilder
  {
    private Builder()
    {
      // The super call has to come first in a Java constructor, so the tracing enter is recorded
      // after it.
      super(VersionNotifyMessage.DEFAULT_INSTANCE);
      AppMethodBeat.i(117155);
      AppMethodBeat.o(117155);
    }
  }
}
