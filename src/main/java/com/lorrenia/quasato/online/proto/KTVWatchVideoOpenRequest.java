/*
 * Holds a protobuf-lite message with two fields, a nested BaseRequest and a UTF-8 string token,
 * and connects it to the GeneratedMessageLite runtime for building, parsing and reading. Callers
 * create one through newBuilder, and the Builder copies the shared instance before each write,
 * then calls the private setters on that copy. Every parse entry point passes DEFAULT_INSTANCE to
 * the runtime, which calls back into dynamicMethod for builders, fresh instances, the field layout
 * and the parser. The default instance is created once in the static block and is the template for
 * all of these paths.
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
 * Each traced method brackets its body with AppMethodBeat.i and AppMethodBeat.o using one shared
 * id, and every exit path, including throws, calls the matching o first.
 */
public final class KTVWatchVideoOpenRequest extends GeneratedMessageLite<KTVWatchVideoOpenRequest, KTVWatchVideoOpenRequest.Builder> implements MessageLiteOrBuilder {
  /**
   * Wire tag of the nested BaseRequest field; changing it breaks compatibility with
   * already-encoded data.
   */
  public static final int BASE_FIELD_NUMBER = 1;

  /**
   * Shared, never-mutated template that holds all-default field values; parsers and builders start
   * from it.
   */
  private static final KTVWatchVideoOpenRequest DEFAULT_INSTANCE;

  /**
   * Wire tag of the string token field.
   */
  public static final int KTV_TOKEN_FIELD_NUMBER = 2;

  /**
   * Volatile so a thread that skips the lock in dynamicMethod still sees a fully constructed
   * parser.
   */
  private static volatile Parser<KTVWatchVideoOpenRequest> PARSER;

  /**
   * Null means the field is unset; getBase hides this by returning BaseRequest's default instead.
   */
  private BaseRequest base_;

  /**
   * Kept non-null: it starts empty and setKtvToken rejects null.
   */
  private String ktvToken_ = "";

  private KTVWatchVideoOpenRequest() {}

  private void clearBase() {
    this.base_ = null;
  }

  private void clearKtvToken() {
    AppMethodBeat.i(111865);
    // Resets the token to the default instance's value, which is the field's initial value.
    this.ktvToken_ = getDefaultInstance().getKtvToken();
    AppMethodBeat.o(111865);
  }

  public static KTVWatchVideoOpenRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private void mergeBase(BaseRequest paramBaseRequest) {
    AppMethodBeat.i(111843);
    // Forces a NullPointerException on a null argument before base_ is touched.
    paramBaseRequest.getClass();
    BaseRequest baseRequest = this.base_;
    // If base_ is unset or is the default, the argument replaces it outright; otherwise the
    // argument's set fields are layered onto a copy of the current value. For example, an existing
    // base with two fields set, merged with one that sets a third, keeps all three.
    if (baseRequest != null && baseRequest != BaseRequest.getDefaultInstance()) {
      baseRequest = (BaseRequest)BaseRequest.newBuilder(this.base_).mergeFrom(paramBaseRequest).buildPartial();
    } else {
      baseRequest = paramBaseRequest;
    } 
    this.base_ = baseRequest;
    AppMethodBeat.o(111843);
  }

  public static Builder newBuilder() {
    AppMethodBeat.i(111936);
    // createBuilder asks dynamicMethod for NEW_BUILDER, so the result wraps a fresh Builder.
    Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder();
    AppMethodBeat.o(111936);
    return builder;
  }

  public static Builder newBuilder(KTVWatchVideoOpenRequest paramKTVWatchVideoOpenRequest) {
    AppMethodBeat.i(111942);
    // The returned builder starts with the given message's field values.
    Builder builder = (Builder)DEFAULT_INSTANCE.createBuilder(paramKTVWatchVideoOpenRequest);
    AppMethodBeat.o(111942);
    return builder;
  }

  public static KTVWatchVideoOpenRequest parseDelimitedFrom(InputStream paramInputStream) throws IOException {
    AppMethodBeat.i(111918);
    // Delimited parsing reads a varint length prefix first, so several messages can follow each
    // other in one stream.
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(111918);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
    AppMethodBeat.i(111923);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseDelimitedFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(111923);
    return kTVWatchVideoOpenRequest;
  }

  /**
   * Each parseFrom overload only chooses the input type and passes DEFAULT_INSTANCE so the runtime
   * knows which message class to build; malformed bytes surface as InvalidProtocolBufferException.
   */
  public static KTVWatchVideoOpenRequest parseFrom(ByteBuffer paramByteBuffer) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111877);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramByteBuffer);
    AppMethodBeat.o(111877);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111881);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramByteBuffer, paramExtensionRegistryLite);
    AppMethodBeat.o(111881);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(ByteString paramByteString) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111885);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramByteString);
    AppMethodBeat.o(111885);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111890);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramByteString, paramExtensionRegistryLite);
    AppMethodBeat.o(111890);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(CodedInputStream paramCodedInputStream) throws IOException {
    AppMethodBeat.i(111928);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramCodedInputStream);
    AppMethodBeat.o(111928);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
    AppMethodBeat.i(111931);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramCodedInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(111931);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(InputStream paramInputStream) throws IOException {
    AppMethodBeat.i(111905);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramInputStream);
    AppMethodBeat.o(111905);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
    AppMethodBeat.i(111911);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramInputStream, paramExtensionRegistryLite);
    AppMethodBeat.o(111911);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(byte[] paramArrayOfbyte) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111895);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramArrayOfbyte);
    AppMethodBeat.o(111895);
    return kTVWatchVideoOpenRequest;
  }

  public static KTVWatchVideoOpenRequest parseFrom(byte[] paramArrayOfbyte, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
    AppMethodBeat.i(111901);
    KTVWatchVideoOpenRequest kTVWatchVideoOpenRequest = (KTVWatchVideoOpenRequest)parseFrom(DEFAULT_INSTANCE, paramArrayOfbyte, paramExtensionRegistryLite);
    AppMethodBeat.o(111901);
    return kTVWatchVideoOpenRequest;
  }

  public static Parser<KTVWatchVideoOpenRequest> parser() {
    AppMethodBeat.i(111959);
    // Goes through the GET_PARSER case of dynamicMethod, so it returns the same cached parser
    // instance.
    Parser<KTVWatchVideoOpenRequest> parser = DEFAULT_INSTANCE.getParserForType();
    AppMethodBeat.o(111959);
    return parser;
  }

  private void setBase(BaseRequest paramBaseRequest) {
    AppMethodBeat.i(111839);
    paramBaseRequest.getClass();
    this.base_ = paramBaseRequest;
    AppMethodBeat.o(111839);
  }

  private void setKtvToken(String paramString) {
    AppMethodBeat.i(111861);
    paramString.getClass();
    this.ktvToken_ = paramString;
    AppMethodBeat.o(111861);
  }

  private void setKtvTokenBytes(ByteString paramByteString) {
    AppMethodBeat.i(111871);
    // Rejects bytes that are not valid UTF-8 before decoding, so the stored string always
    // round-trips through getKtvTokenBytes.
    AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    this.ktvToken_ = paramByteString.toStringUtf8();
    AppMethodBeat.o(111871);
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke paramMethodKind, Object paramObject1, Object paramObject2) {
    AppMethodBeat.i(111952);
    switch (paramMethodKind) {
      default:
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        AppMethodBeat.o(111952);
        throw unsupportedOperationException;
      // Nothing is memoized because the reported state below never changes, so a store request is
      // accepted and ignored.
      case SET_MEMOIZED_IS_INITIALIZED:
        AppMethodBeat.o(111952);
        return null;
      // Reports the message as initialized in every case, so build() and parsing never fail an
      // initialization check.
      case GET_MEMOIZED_IS_INITIALIZED:
        AppMethodBeat.o(111952);
        return Byte.valueOf((byte)1);
      case GET_DEFAULT_INSTANCE:
        AppMethodBeat.o(111952);
        return DEFAULT_INSTANCE;
      case NEW_BUILDER:
        paramObject2 = new Builder();
        AppMethodBeat.o(111952);
        return paramObject2;
      case BUILD_MESSAGE_INFO:
        // The Object array names the Java fields in the order the info string refers to them; the
        // runtime finds them by reflection, so renaming either field breaks parsing and
        // serialization.
        paramObject2 = newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\t\002Ȉ", new Object[] { "base_", "ktvToken_" });
        AppMethodBeat.o(111952);
        return paramObject2;
      case NEW_MUTABLE_INSTANCE:
        AppMethodBeat.o(111952);
        // Mutable instance the runtime fills while parsing or copying in a builder.
        return new KTVWatchVideoOpenRequest();
      case GET_PARSER:
        break;
    } 
    // Parser is created lazily with double-checked locking
    Parser<KTVWatchVideoOpenRequest> parser1 = PARSER;
    // Fast path: once PARSER is published, no lock is taken.
    Parser<KTVWatchVideoOpenRequest> parser2 = parser1;
    if (parser1 == null)
      synchronized (KTVWatchVideoOpenRequest.class) {
        Parser<KTVWatchVideoOpenRequest> parser = PARSER;
        parser1 = parser;
        if (parser == null) {
          // The parser uses DEFAULT_INSTANCE to create new instances and to look up the field
          // layout.
          parser1 = new GeneratedMessageLite.DefaultInstanceBasedParser<KTVWatchVideoOpenRequest>(KTVWatchVideoOpenRequest.DEFAULT_INSTANCE);
          PARSER = parser1;
        } 
        // Return from inside the lock so a thread that created or re-read the parser hands back
        // that value.
        AppMethodBeat.o(111952);
        return parser1;
      }  
    AppMethodBeat.o(111952);
    return parser2;
  }

  public BaseRequest getBase() {
    AppMethodBeat.i(111835);
    BaseRequest baseRequest1 = this.base_;
    BaseRequest baseRequest2 = baseRequest1;
    if (baseRequest1 == null)
      baseRequest2 = BaseRequest.getDefaultInstance(); 
    AppMethodBeat.o(111835);
    return baseRequest2;
  }

  public String getKtvToken() {
    return this.ktvToken_;
  }

  public ByteString getKtvTokenBytes() {
    AppMethodBeat.i(111857);
    // Encodes a new UTF-8 ByteString on every call, with no caching.
    ByteString byteString = ByteString.copyFromUtf8(this.ktvToken_);
    AppMethodBeat.o(111857);
    return byteString;
  }

  public boolean hasBase() {
    boolean bool;
    // Only base has presence tracking; the token has no has-method, so an empty token cannot be
    // told apart from an unset one.
    if (this.base_ != null) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }

  static {
    AppMethodBeat.i(111988);
    DEFAULT_INSTANCE = new KTVWatchVideoOpenRequest();
    // Registers the template so the runtime can look up the default instance by class, for example
    // when this message is nested in another.
    GeneratedMessageLite.registerDefaultInstance(KTVWatchVideoOpenRequest.class, DEFAULT_INSTANCE);
    AppMethodBeat.o(111988);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<KTVWatchVideoOpenRequest, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      // The builder starts from the default template; copyOnWrite in the setters replaces it
      // before any mutation.
      super(KTVWatchVideoOpenRequest.DEFAULT_INSTANCE);
      AppMethodBeat.i(111811);
      AppMethodBeat.o(111811);
    }
    
    public Builder setBase(BaseRequest param1BaseRequest) {
      AppMethodBeat.i(111826);
      // Copies the wrapped message first so a message already returned by build() is not changed
      // by later edits; setBase then throws on null.
      copyOnWrite();
      this.instance.setBase(param1BaseRequest);
      AppMethodBeat.o(111826);
      return this;
    }
    
    public Builder setKtvToken(String param1String) {
      AppMethodBeat.i(111849);
      // Same copy-before-write step; a null token throws NullPointerException in the private
      // setter.
      copyOnWrite();
      this.instance.setKtvToken(param1String);
      AppMethodBeat.o(111849);
      return this;
    }
  }
}
