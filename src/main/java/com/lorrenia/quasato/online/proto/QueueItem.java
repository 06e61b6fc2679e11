package com.lorrenia.quasato.online.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class QueueItem extends GeneratedMessageLite<QueueItem, QueueItem.Builder> implements ChatHostOrBuilder {
   public static final int DURATION_FIELD_NUMBER = 4;
   public static final int EXTRA_FIELD_NUMBER = 7;
   private static final QueueItem DEFAULT_INSTANCE;
   private static volatile Parser<QueueItem> PARSER;
   public static final int SINGING_ID_FIELD_NUMBER = 5;
   public static final int SING_WAY_FIELD_NUMBER = 6;
   public static final int SONG_ID_FIELD_NUMBER = 2;
   public static final int SONG_NAME_FIELD_NUMBER = 3;
   public static final int UID_FIELD_NUMBER = 1;
   public static final int USER_NAME_FIELD_NUMBER = 8;
   private int duration_;
   private QueueExtra extra_;
   private int singWay_;
   private long singingId_;
   private long songId_;
   private String songName_;
   private long uid_;
   private String userName_;

   static {
      AppMethodBeat.i(114890);
      QueueItem instance = new QueueItem();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(QueueItem.class, instance);
      AppMethodBeat.o(114890);
   }

   private QueueItem() {
      this.songName_ = "";
      this.userName_ = "";
   }

   static void access$100(QueueItem item, long value) {
      AppMethodBeat.i(114802);
      item.setUid(value);
      AppMethodBeat.o(114802);
   }

   static void access$200(QueueItem item) {
      AppMethodBeat.i(114805);
      item.clearUid();
      AppMethodBeat.o(114805);
   }

   static void access$300(QueueItem item, long value) {
      AppMethodBeat.i(114808);
      item.setSongId(value);
      AppMethodBeat.o(114808);
   }

   static void access$400(QueueItem item) {
      AppMethodBeat.i(114811);
      item.clearSongId();
      AppMethodBeat.o(114811);
   }

   static void access$500(QueueItem item, String value) {
      AppMethodBeat.i(114818);
      item.setSongName(value);
      AppMethodBeat.o(114818);
   }

   static void access$600(QueueItem item) {
      AppMethodBeat.i(114820);
      item.clearSongName();
      AppMethodBeat.o(114820);
   }

   static void access$700(QueueItem item, ByteString value) {
      AppMethodBeat.i(114824);
      item.setSongNameBytes(value);
      AppMethodBeat.o(114824);
   }

   static void access$800(QueueItem item, int value) {
      AppMethodBeat.i(114827);
      item.setDuration(value);
      AppMethodBeat.o(114827);
   }

   static void access$900(QueueItem item) {
      AppMethodBeat.i(114832);
      item.clearDuration();
      AppMethodBeat.o(114832);
   }

   static void access$1000(QueueItem item, long value) {
      AppMethodBeat.i(114836);
      item.setSingingId(value);
      AppMethodBeat.o(114836);
   }

   static void access$1100(QueueItem item) {
      AppMethodBeat.i(114841);
      item.clearSingingId();
      AppMethodBeat.o(114841);
   }

   static void access$1200(QueueItem item, int value) {
      AppMethodBeat.i(114843);
      item.setSingWayValue(value);
      AppMethodBeat.o(114843);
   }

   static void access$1300(QueueItem item, SingWay value) {
      AppMethodBeat.i(114849);
      item.setSingWay(value);
      AppMethodBeat.o(114849);
   }

   static void access$1400(QueueItem item) {
      AppMethodBeat.i(114860);
      item.clearSingWay();
      AppMethodBeat.o(114860);
   }

   static void access$1500(QueueItem item, QueueExtra value) {
      AppMethodBeat.i(114866);
      item.setExtra(value);
      AppMethodBeat.o(114866);
   }

   static void access$1600(QueueItem item, QueueExtra value) {
      AppMethodBeat.i(114874);
      item.mergeExtra(value);
      AppMethodBeat.o(114874);
   }

   static void access$1700(QueueItem item) {
      AppMethodBeat.i(114879);
      item.clearExtra();
      AppMethodBeat.o(114879);
   }

   static void access$1800(QueueItem item, String value) {
      AppMethodBeat.i(114882);
      item.setUserName(value);
      AppMethodBeat.o(114882);
   }

   static void access$1900(QueueItem item) {
      AppMethodBeat.i(114885);
      item.clearUserName();
      AppMethodBeat.o(114885);
   }

   static void access$2000(QueueItem item, ByteString value) {
      AppMethodBeat.i(114887);
      item.setUserNameBytes(value);
      AppMethodBeat.o(114887);
   }

   private void clearDuration() {
      this.duration_ = 0;
   }

   private void clearExtra() {
      this.extra_ = null;
   }

   private void clearSingWay() {
      this.singWay_ = 0;
   }

   private void clearSingingId() {
      this.singingId_ = 0L;
   }

   private void clearSongId() {
      this.songId_ = 0L;
   }

   private void clearSongName() {
      AppMethodBeat.i(114632);
      this.songName_ = getDefaultInstance().getSongName();
      AppMethodBeat.o(114632);
   }

   private void clearUid() {
      this.uid_ = 0L;
   }

   private void clearUserName() {
      AppMethodBeat.i(114717);
      this.userName_ = getDefaultInstance().getUserName();
      AppMethodBeat.o(114717);
   }

   public static QueueItem getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeExtra(QueueExtra value) {
      AppMethodBeat.i(114694);
      value.getClass();
      QueueExtra current = this.extra_;
      if (current != null && current != QueueExtra.getDefaultInstance()) {
         this.extra_ = (QueueExtra)((QueueExtra.Builder)QueueExtra.newBuilder(this.extra_).mergeFrom(value)).buildPartial();
      } else {
         this.extra_ = value;
      }

      AppMethodBeat.o(114694);
   }

   public static QueueItem.Builder newBuilder() {
      AppMethodBeat.i(114779);
      QueueItem.Builder builder = (QueueItem.Builder)DEFAULT_INSTANCE.createBuilder();
      AppMethodBeat.o(114779);
      return builder;
   }

   public static QueueItem parseDelimitedFrom(InputStream stream) throws IOException {
      AppMethodBeat.i(114762);
      QueueItem item = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
      AppMethodBeat.o(114762);
      return item;
   }

   public static QueueItem parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      AppMethodBeat.i(114727);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
      AppMethodBeat.o(114727);
      return item;
   }

   public static Parser<QueueItem> parser() {
      AppMethodBeat.i(114795);
      Parser<QueueItem> parser = DEFAULT_INSTANCE.getParserForType();
      AppMethodBeat.o(114795);
      return parser;
   }

   private void setDuration(int value) {
      this.duration_ = value;
   }

   private void setExtra(QueueExtra value) {
      AppMethodBeat.i(114688);
      value.getClass();
      this.extra_ = value;
      AppMethodBeat.o(114688);
   }

   private void setSingWay(SingWay value) {
      AppMethodBeat.i(114674);
      this.singWay_ = value.getNumber();
      AppMethodBeat.o(114674);
   }

   private void setSingWayValue(int value) {
      this.singWay_ = value;
   }

   private void setSingingId(long value) {
      this.singingId_ = value;
   }

   private void setSongId(long value) {
      this.songId_ = value;
   }

   private void setSongName(String value) {
      AppMethodBeat.i(114627);
      value.getClass();
      this.songName_ = value;
      AppMethodBeat.o(114627);
   }

   private void setSongNameBytes(ByteString value) {
      AppMethodBeat.i(114635);
      checkByteStringIsUtf8(value);
      this.songName_ = value.toStringUtf8();
      AppMethodBeat.o(114635);
   }

   private void setUid(long value) {
      this.uid_ = value;
   }

   private void setUserName(String value) {
      AppMethodBeat.i(114711);
      value.getClass();
      this.userName_ = value;
      AppMethodBeat.o(114711);
   }

   private void setUserNameBytes(ByteString value) {
      AppMethodBeat.i(114721);
      checkByteStringIsUtf8(value);
      this.userName_ = value.toStringUtf8();
      AppMethodBeat.o(114721);
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      AppMethodBeat.i(114788);
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         arg0 = new QueueItem();
         AppMethodBeat.o(114788);
         return arg0;
      case NEW_BUILDER:
         arg0 = new QueueItem.Builder();
         AppMethodBeat.o(114788);
         return arg0;
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"uid_", "songId_", "songName_", "duration_", "singingId_", "singWay_", "extra_", "userName_"};
         arg1 = newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\0\0\u0001\u0003\u0002\u0003\u0003\u0208\u0004\u000b\u0005\u0003\u0006\f\u0007\t\b\u0208", objects);
         AppMethodBeat.o(114788);
         return arg1;
      case GET_DEFAULT_INSTANCE:
         arg0 = DEFAULT_INSTANCE;
         AppMethodBeat.o(114788);
         return arg0;
      case GET_PARSER:
         // Lazily create the shared parser with double-checked locking.
         Parser<QueueItem> parser = PARSER;
         if (parser == null) {
            try {
               synchronized (QueueItem.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            } catch (Throwable e) {
               AppMethodBeat.o(114788);
               throw e;
            }
         }

         AppMethodBeat.o(114788);
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         arg0 = (byte) 1;
         AppMethodBeat.o(114788);
         return arg0;
      case SET_MEMOIZED_IS_INITIALIZED:
         AppMethodBeat.o(114788);
         return null;
      default:
         UnsupportedOperationException exception = new UnsupportedOperationException();
         AppMethodBeat.o(114788);
         throw exception;
      }
   }

   public int getDuration() {
      return this.duration_;
   }

   public QueueExtra getExtra() {
      AppMethodBeat.i(114684);
      QueueExtra current = this.extra_;
      QueueExtra extra = current;
      if (current == null) {
         extra = QueueExtra.getDefaultInstance();
      }

      AppMethodBeat.o(114684);
      return extra;
   }

   public SingWay getSingWay() {
      AppMethodBeat.i(114666);
      SingWay found = SingWay.forNumber(this.singWay_);
      SingWay singWay = found;
      if (found == null) {
         singWay = SingWay.UNRECOGNIZED;
      }

      AppMethodBeat.o(114666);
      return singWay;
   }

   public int getSingWayValue() {
      return this.singWay_;
   }

   public long getSingingId() {
      return this.singingId_;
   }

   public long getSongId() {
      return this.songId_;
   }

   public String getSongName() {
      return this.songName_;
   }

   public ByteString getSongNameBytes() {
      AppMethodBeat.i(114623);
      ByteString bytes = ByteString.copyFromUtf8(this.songName_);
      AppMethodBeat.o(114623);
      return bytes;
   }

   public long getUid() {
      return this.uid_;
   }

   public String getUserName() {
      return this.userName_;
   }

   public ByteString getUserNameBytes() {
      AppMethodBeat.i(114706);
      ByteString bytes = ByteString.copyFromUtf8(this.userName_);
      AppMethodBeat.o(114706);
      return bytes;
   }

   public boolean hasExtra() {
      boolean result;
      if (this.extra_ != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static QueueItem.Builder newBuilder(QueueItem item) {
      AppMethodBeat.i(114784);
      QueueItem.Builder builder = (QueueItem.Builder)DEFAULT_INSTANCE.createBuilder(item);
      AppMethodBeat.o(114784);
      return builder;
   }

   public static QueueItem parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      AppMethodBeat.i(114766);
      QueueItem item = GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
      AppMethodBeat.o(114766);
      return item;
   }

   public static QueueItem parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(114732);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
      AppMethodBeat.o(114732);
      return item;
   }

   public static QueueItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(114738);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(114738);
      return item;
   }

   public static QueueItem parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(114741);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
      AppMethodBeat.o(114741);
      return item;
   }

   public static QueueItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
      AppMethodBeat.i(114746);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      AppMethodBeat.o(114746);
      return item;
   }

   public static QueueItem parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      AppMethodBeat.i(114751);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
      AppMethodBeat.o(114751);
      return item;
   }

   public static QueueItem parseFrom(InputStream stream) throws IOException {
      AppMethodBeat.i(114756);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
      AppMethodBeat.o(114756);
      return item;
   }

   public static QueueItem parseFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      AppMethodBeat.i(114760);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
      AppMethodBeat.o(114760);
      return item;
   }

   public static QueueItem parseFrom(CodedInputStream input) throws IOException {
      AppMethodBeat.i(114770);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      AppMethodBeat.o(114770);
      return item;
   }

   public static QueueItem parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      AppMethodBeat.i(114774);
      QueueItem item = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
      AppMethodBeat.o(114774);
      return item;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<QueueItem, QueueItem.Builder> implements ChatHostOrBuilder {
      private Builder() {
         super(QueueItem.DEFAULT_INSTANCE);
         AppMethodBeat.i(114579);
         AppMethodBeat.o(114579);
      }

      public QueueItem.Builder setDuration(int value) {
         AppMethodBeat.i(114638);
         copyOnWrite();
         QueueItem.access$800(this.instance, value);
         AppMethodBeat.o(114638);
         return this;
      }

      public QueueItem.Builder setSongId(long value) {
         AppMethodBeat.i(114603);
         copyOnWrite();
         QueueItem.access$300(this.instance, value);
         AppMethodBeat.o(114603);
         return this;
      }

      public QueueItem.Builder setSongName(String value) {
         AppMethodBeat.i(114620);
         copyOnWrite();
         QueueItem.access$500(this.instance, value);
         AppMethodBeat.o(114620);
         return this;
      }

      public QueueItem.Builder setUid(long value) {
         AppMethodBeat.i(114589);
         copyOnWrite();
         QueueItem.access$100(this.instance, value);
         AppMethodBeat.o(114589);
         return this;
      }
   }
}
