package com.google.mediapipe.tasks.genai.llminference.jni.proto;

import java.util.List;

public final class LlmOptionsProto {
  private LlmOptionsProto() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface LlmModelSettingsOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    String getModelPath();
    com.google.protobuf.ByteString
        getModelPathBytes();

    String getCacheDir();
    com.google.protobuf.ByteString
        getCacheDirBytes();

    int getSequenceBatchSize();

    int getNumDecodeStepsPerSync();

    int getMaxTokens();

    int getNumberOfSupportedLoraRanks();

    List<Integer> getSupportedLoraRanksList();
    int getSupportedLoraRanksCount();
    int getSupportedLoraRanks(int index);

    int getMaxTopK();

    boolean hasVisionModelSettings();
    LlmOptionsProto.LlmModelSettings.VisionModelSettings getVisionModelSettings();

    boolean hasLlmPreferredBackend();
    LlmOptionsProto.LlmModelSettings.LlmPreferredBackend getLlmPreferredBackend();

    int getLlmPreferredBackendValue();
  }

  public static final class LlmModelSettings extends
      com.google.protobuf.GeneratedMessageLite<
          LlmModelSettings, LlmModelSettings.Builder> implements
      LlmModelSettingsOrBuilder {
    private LlmModelSettings() {
      modelPath_ = "";
      cacheDir_ = "";
      supportedLoraRanks_ = emptyIntList();
    }

    public interface VisionModelSettingsOrBuilder
        extends com.google.protobuf.MessageLiteOrBuilder {

      boolean hasEncoderPath();
      String getEncoderPath();
      com.google.protobuf.ByteString
          getEncoderPathBytes();

      boolean hasAdapterPath();
      String getAdapterPath();
      com.google.protobuf.ByteString
          getAdapterPathBytes();
    }
    public static final class VisionModelSettings extends
        com.google.protobuf.GeneratedMessageLite<
            VisionModelSettings, VisionModelSettings.Builder> implements
        VisionModelSettingsOrBuilder {
      private VisionModelSettings() {
        encoderPath_ = "";
        adapterPath_ = "";
      }
      private int bitField0_;
      public static final int ENCODER_PATH_FIELD_NUMBER = 1;
      private String encoderPath_;

      public boolean hasEncoderPath() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      public String getEncoderPath() {
        return encoderPath_;
      }

      public com.google.protobuf.ByteString
          getEncoderPathBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(encoderPath_);
      }

      private void setEncoderPath(
          String value) {
        value.getClass();
  bitField0_ |= 0x00000001;
        encoderPath_ = value;
      }

      private void setEncoderPathBytes(
          com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        encoderPath_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
      }

      private void clearEncoderPath() {
        bitField0_ = (bitField0_ & ~0x00000001);
        encoderPath_ = getDefaultInstance().getEncoderPath();
      }

      public static final int ADAPTER_PATH_FIELD_NUMBER = 2;
      private String adapterPath_;

      public boolean hasAdapterPath() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      public String getAdapterPath() {
        return adapterPath_;
      }

      public com.google.protobuf.ByteString
          getAdapterPathBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(adapterPath_);
      }

      private void setAdapterPath(
          String value) {
        value.getClass();
  bitField0_ |= 0x00000002;
        adapterPath_ = value;
      }

      private void setAdapterPathBytes(
          com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        adapterPath_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
      }

      private void clearAdapterPath() {
        bitField0_ = (bitField0_ & ~0x00000002);
        adapterPath_ = getDefaultInstance().getAdapterPath();
      }

      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(LlmOptionsProto.LlmModelSettings.VisionModelSettings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            LlmOptionsProto.LlmModelSettings.VisionModelSettings, Builder> implements
          LlmOptionsProto.LlmModelSettings.VisionModelSettingsOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasEncoderPath() {
          return instance.hasEncoderPath();
        }
        @Override
        public String getEncoderPath() {
          return instance.getEncoderPath();
        }
        @Override
        public com.google.protobuf.ByteString
            getEncoderPathBytes() {
          return instance.getEncoderPathBytes();
        }
        public Builder setEncoderPath(
            String value) {
          copyOnWrite();
          instance.setEncoderPath(value);
          return this;
        }
        public Builder setEncoderPathBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setEncoderPathBytes(value);
          return this;
        }
        public Builder clearEncoderPath() {
          copyOnWrite();
          instance.clearEncoderPath();
          return this;
        }

        @Override
        public boolean hasAdapterPath() {
          return instance.hasAdapterPath();
        }
        @Override
        public String getAdapterPath() {
          return instance.getAdapterPath();
        }
        @Override
        public com.google.protobuf.ByteString
            getAdapterPathBytes() {
          return instance.getAdapterPathBytes();
        }
        public Builder setAdapterPath(
            String value) {
          copyOnWrite();
          instance.setAdapterPath(value);
          return this;
        }
        public Builder setAdapterPathBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setAdapterPathBytes(value);
          return this;
        }
        public Builder clearAdapterPath() {
          copyOnWrite();
          instance.clearAdapterPath();
          return this;
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new LlmOptionsProto.LlmModelSettings.VisionModelSettings();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "bitField0_",
                "encoderPath_",
                "adapterPath_",
              };
              String info =
                  "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000" +
                  "\u0002\u1208\u0001";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<LlmOptionsProto.LlmModelSettings.VisionModelSettings> parser = PARSER;
            if (parser == null) {
              synchronized (LlmOptionsProto.LlmModelSettings.VisionModelSettings.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<LlmOptionsProto.LlmModelSettings.VisionModelSettings>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
          case GET_MEMOIZED_IS_INITIALIZED: {
            return (byte) 1;
          }
          case SET_MEMOIZED_IS_INITIALIZED: {
            break;
          }
        }
        throw new NullPointerException();
      }


      private static final LlmOptionsProto.LlmModelSettings.VisionModelSettings DEFAULT_INSTANCE;
      static {
            VisionModelSettings prototype = new VisionModelSettings();
            DEFAULT_INSTANCE = prototype;
            registerDefaultInstance(
                VisionModelSettings.class,
                prototype
            );
      }

      public static LlmOptionsProto.LlmModelSettings.VisionModelSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<VisionModelSettings> PARSER;

      public static com.google.protobuf.Parser<VisionModelSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public enum LlmPreferredBackend
        implements com.google.protobuf.Internal.EnumLite {
      DEFAULT(0),
      CPU(1),
      GPU(2),
      UNRECOGNIZED(-1),
      ;

      public static final int DEFAULT_VALUE = 0;
      public static final int CPU_VALUE = 1;
      public static final int GPU_VALUE = 2;


      @Override
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }

      @Override
      public String toString() {
        StringBuilder result = new StringBuilder("<");
        result.append(LlmPreferredBackend.class.getName());
        result.append('@');
        result.append(Integer.toHexString(System.identityHashCode(this)));
        if (this != UNRECOGNIZED) {
          result.append(" number=");
          result.append(getNumber());
        }
        return result.append(" name=").append(name()).append('>').toString();
      }

      public static LlmPreferredBackend forNumber(int value) {
        switch (value) {
          case 0: return DEFAULT;
          case 1: return CPU;
          case 2: return GPU;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<LlmPreferredBackend>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          LlmPreferredBackend> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<LlmPreferredBackend>() {
              @Override
              public LlmPreferredBackend findValueByNumber(int number) {
                return LlmPreferredBackend.forNumber(number);
              }
            };

      public static com.google.protobuf.Internal.EnumVerifier
          internalGetVerifier() {
        return LlmPreferredBackendVerifier.INSTANCE;
      }

      public static final class LlmPreferredBackendVerifier implements
               com.google.protobuf.Internal.EnumVerifier{
                  static final com.google.protobuf.Internal.EnumVerifier
                      INSTANCE = new LlmPreferredBackendVerifier();
                  private LlmPreferredBackendVerifier() {}
                  @Override
                  public boolean isInRange(int number) {
                    return LlmPreferredBackend.forNumber(number) != null;
                  }
                };

      private final int value;

      private LlmPreferredBackend(int value) {
        this.value = value;
      }
    }

    private int bitField0_;
    public static final int MODEL_PATH_FIELD_NUMBER = 1;
    private String modelPath_;

    @Override
    public String getModelPath() {
      return modelPath_;
    }

    @Override
    public com.google.protobuf.ByteString
        getModelPathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(modelPath_);
    }

    private void setModelPath(
        String value) {
      value.getClass();
      modelPath_ = value;
    }

    private void setModelPathBytes(
        com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
      modelPath_ = value.toStringUtf8();
    }

    private void clearModelPath() {

      modelPath_ = getDefaultInstance().getModelPath();
    }

    public static final int CACHE_DIR_FIELD_NUMBER = 2;
    private String cacheDir_;

    @Override
    public String getCacheDir() {
      return cacheDir_;
    }

    @Override
    public com.google.protobuf.ByteString
        getCacheDirBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(cacheDir_);
    }

    private void setCacheDir(
        String value) {
      value.getClass();
      cacheDir_ = value;
    }

    private void setCacheDirBytes(
        com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
      cacheDir_ = value.toStringUtf8();
    }

    private void clearCacheDir() {

      cacheDir_ = getDefaultInstance().getCacheDir();
    }

    public static final int SEQUENCE_BATCH_SIZE_FIELD_NUMBER = 3;
    private int sequenceBatchSize_;

    @Override
    public int getSequenceBatchSize() {
      return sequenceBatchSize_;
    }

    private void setSequenceBatchSize(int value) {

      sequenceBatchSize_ = value;
    }

    private void clearSequenceBatchSize() {

      sequenceBatchSize_ = 0;
    }

    public static final int NUM_DECODE_STEPS_PER_SYNC_FIELD_NUMBER = 4;
    private int numDecodeStepsPerSync_;

    @Override
    public int getNumDecodeStepsPerSync() {
      return numDecodeStepsPerSync_;
    }

    private void setNumDecodeStepsPerSync(int value) {

      numDecodeStepsPerSync_ = value;
    }

    private void clearNumDecodeStepsPerSync() {

      numDecodeStepsPerSync_ = 0;
    }

    public static final int MAX_TOKENS_FIELD_NUMBER = 5;
    private int maxTokens_;

    @Override
    public int getMaxTokens() {
      return maxTokens_;
    }

    private void setMaxTokens(int value) {

      maxTokens_ = value;
    }

    private void clearMaxTokens() {

      maxTokens_ = 0;
    }

    public static final int NUMBER_OF_SUPPORTED_LORA_RANKS_FIELD_NUMBER = 6;
    private int numberOfSupportedLoraRanks_;

    @Override
    public int getNumberOfSupportedLoraRanks() {
      return numberOfSupportedLoraRanks_;
    }

    private void setNumberOfSupportedLoraRanks(int value) {

      numberOfSupportedLoraRanks_ = value;
    }

    private void clearNumberOfSupportedLoraRanks() {

      numberOfSupportedLoraRanks_ = 0;
    }

    public static final int SUPPORTED_LORA_RANKS_FIELD_NUMBER = 7;
    private com.google.protobuf.Internal.IntList supportedLoraRanks_;

    @Override
    public List<Integer> getSupportedLoraRanksList() {
      return supportedLoraRanks_;
    }

    @Override
    public int getSupportedLoraRanksCount() {
      return supportedLoraRanks_.size();
    }

    @Override
    public int getSupportedLoraRanks(int index) {
      return supportedLoraRanks_.getInt(index);
    }

    private void ensureSupportedLoraRanksIsMutable() {
      com.google.protobuf.Internal.IntList tmp = supportedLoraRanks_;
      if (!tmp.isModifiable()) {
        supportedLoraRanks_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setSupportedLoraRanks(
        int index, int value) {

      ensureSupportedLoraRanksIsMutable();
      supportedLoraRanks_.setInt(index, value);
    }

    private void addSupportedLoraRanks(int value) {

      ensureSupportedLoraRanksIsMutable();
      supportedLoraRanks_.addInt(value);
    }

    private void addAllSupportedLoraRanks(
        Iterable<? extends Integer> values) {
      ensureSupportedLoraRanksIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, supportedLoraRanks_);
    }

    private void clearSupportedLoraRanks() {
      supportedLoraRanks_ = emptyIntList();
    }

    private int supportedLoraRanksMemoizedSerializedSize = -1;

    public static final int MAX_TOP_K_FIELD_NUMBER = 8;
    private int maxTopK_;

    @Override
    public int getMaxTopK() {
      return maxTopK_;
    }

    private void setMaxTopK(int value) {

      maxTopK_ = value;
    }

    private void clearMaxTopK() {

      maxTopK_ = 0;
    }

    public static final int VISION_MODEL_SETTINGS_FIELD_NUMBER = 9;
    private LlmOptionsProto.LlmModelSettings.VisionModelSettings visionModelSettings_;

    @Override
    public boolean hasVisionModelSettings() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public LlmOptionsProto.LlmModelSettings.VisionModelSettings getVisionModelSettings() {
      return visionModelSettings_ == null ? LlmOptionsProto.LlmModelSettings.VisionModelSettings.getDefaultInstance() : visionModelSettings_;
    }

    private void setVisionModelSettings(LlmOptionsProto.LlmModelSettings.VisionModelSettings value) {
      value.getClass();
  visionModelSettings_ = value;
      bitField0_ |= 0x00000001;
    }

    private void mergeVisionModelSettings(LlmOptionsProto.LlmModelSettings.VisionModelSettings value) {
      value.getClass();
  if (visionModelSettings_ != null &&
          visionModelSettings_ != LlmOptionsProto.LlmModelSettings.VisionModelSettings.getDefaultInstance()) {
        visionModelSettings_ =
          LlmOptionsProto.LlmModelSettings.VisionModelSettings.newBuilder(visionModelSettings_).mergeFrom(value).buildPartial();
      } else {
        visionModelSettings_ = value;
      }
      bitField0_ |= 0x00000001;
    }

    private void clearVisionModelSettings() {  visionModelSettings_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int LLM_PREFERRED_BACKEND_FIELD_NUMBER = 11;
    private int llmPreferredBackend_;

    @Override
    public boolean hasLlmPreferredBackend() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public LlmOptionsProto.LlmModelSettings.LlmPreferredBackend getLlmPreferredBackend() {
      LlmOptionsProto.LlmModelSettings.LlmPreferredBackend result = LlmOptionsProto.LlmModelSettings.LlmPreferredBackend.forNumber(llmPreferredBackend_);
      return result == null ? LlmOptionsProto.LlmModelSettings.LlmPreferredBackend.UNRECOGNIZED : result;
    }

    @Override
    public int getLlmPreferredBackendValue() {
      return llmPreferredBackend_;
    }

    private void setLlmPreferredBackend(LlmOptionsProto.LlmModelSettings.LlmPreferredBackend value) {
      llmPreferredBackend_ = value.getNumber();
      bitField0_ |= 0x00000002;
    }

    private void setLlmPreferredBackendValue(int value) {
      bitField0_ |= 0x00000002;
      llmPreferredBackend_ = value;
    }

    private void clearLlmPreferredBackend() {
      bitField0_ = (bitField0_ & ~0x00000002);
      llmPreferredBackend_ = 0;
    }

    public static LlmOptionsProto.LlmModelSettings parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LlmOptionsProto.LlmModelSettings parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LlmOptionsProto.LlmModelSettings parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LlmOptionsProto.LlmModelSettings parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LlmOptionsProto.LlmModelSettings prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LlmOptionsProto.LlmModelSettings, Builder> implements
        LlmOptionsProto.LlmModelSettingsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public String getModelPath() {
        return instance.getModelPath();
      }
      @Override
      public com.google.protobuf.ByteString
          getModelPathBytes() {
        return instance.getModelPathBytes();
      }
      public Builder setModelPath(
          String value) {
        copyOnWrite();
        instance.setModelPath(value);
        return this;
      }
      public Builder setModelPathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setModelPathBytes(value);
        return this;
      }
      public Builder clearModelPath() {
        copyOnWrite();
        instance.clearModelPath();
        return this;
      }

      @Override
      public String getCacheDir() {
        return instance.getCacheDir();
      }
      @Override
      public com.google.protobuf.ByteString
          getCacheDirBytes() {
        return instance.getCacheDirBytes();
      }
      public Builder setCacheDir(
          String value) {
        copyOnWrite();
        instance.setCacheDir(value);
        return this;
      }
      public Builder setCacheDirBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCacheDirBytes(value);
        return this;
      }
      public Builder clearCacheDir() {
        copyOnWrite();
        instance.clearCacheDir();
        return this;
      }

      @Override
      public int getSequenceBatchSize() {
        return instance.getSequenceBatchSize();
      }
      public Builder setSequenceBatchSize(int value) {
        copyOnWrite();
        instance.setSequenceBatchSize(value);
        return this;
      }
      public Builder clearSequenceBatchSize() {
        copyOnWrite();
        instance.clearSequenceBatchSize();
        return this;
      }

      @Override
      public int getNumDecodeStepsPerSync() {
        return instance.getNumDecodeStepsPerSync();
      }
      public Builder setNumDecodeStepsPerSync(int value) {
        copyOnWrite();
        instance.setNumDecodeStepsPerSync(value);
        return this;
      }
      public Builder clearNumDecodeStepsPerSync() {
        copyOnWrite();
        instance.clearNumDecodeStepsPerSync();
        return this;
      }

      @Override
      public int getMaxTokens() {
        return instance.getMaxTokens();
      }
      public Builder setMaxTokens(int value) {
        copyOnWrite();
        instance.setMaxTokens(value);
        return this;
      }
      public Builder clearMaxTokens() {
        copyOnWrite();
        instance.clearMaxTokens();
        return this;
      }

      @Override
      public int getNumberOfSupportedLoraRanks() {
        return instance.getNumberOfSupportedLoraRanks();
      }
      public Builder setNumberOfSupportedLoraRanks(int value) {
        copyOnWrite();
        instance.setNumberOfSupportedLoraRanks(value);
        return this;
      }
      public Builder clearNumberOfSupportedLoraRanks() {
        copyOnWrite();
        instance.clearNumberOfSupportedLoraRanks();
        return this;
      }

      @Override
      public List<Integer> getSupportedLoraRanksList() {
        return java.util.Collections.unmodifiableList(
            instance.getSupportedLoraRanksList());
      }
      @Override
      public int getSupportedLoraRanksCount() {
        return instance.getSupportedLoraRanksCount();
      }
      @Override
      public int getSupportedLoraRanks(int index) {
        return instance.getSupportedLoraRanks(index);
      }
      public Builder setSupportedLoraRanks(
          int index, int value) {
        copyOnWrite();
        instance.setSupportedLoraRanks(index, value);
        return this;
      }
      public Builder addSupportedLoraRanks(int value) {
        copyOnWrite();
        instance.addSupportedLoraRanks(value);
        return this;
      }
      public Builder addAllSupportedLoraRanks(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllSupportedLoraRanks(values);
        return this;
      }
      public Builder clearSupportedLoraRanks() {
        copyOnWrite();
        instance.clearSupportedLoraRanks();
        return this;
      }

      @Override
      public int getMaxTopK() {
        return instance.getMaxTopK();
      }
      public Builder setMaxTopK(int value) {
        copyOnWrite();
        instance.setMaxTopK(value);
        return this;
      }
      public Builder clearMaxTopK() {
        copyOnWrite();
        instance.clearMaxTopK();
        return this;
      }

      @Override
      public boolean hasVisionModelSettings() {
        return instance.hasVisionModelSettings();
      }
      @Override
      public LlmOptionsProto.LlmModelSettings.VisionModelSettings getVisionModelSettings() {
        return instance.getVisionModelSettings();
      }
      public Builder setVisionModelSettings(LlmOptionsProto.LlmModelSettings.VisionModelSettings value) {
        copyOnWrite();
        instance.setVisionModelSettings(value);
        return this;
        }
      public Builder setVisionModelSettings(
          LlmOptionsProto.LlmModelSettings.VisionModelSettings.Builder builderForValue) {
        copyOnWrite();
        instance.setVisionModelSettings(builderForValue.build());
        return this;
      }
      public Builder mergeVisionModelSettings(LlmOptionsProto.LlmModelSettings.VisionModelSettings value) {
        copyOnWrite();
        instance.mergeVisionModelSettings(value);
        return this;
      }
      public Builder clearVisionModelSettings() {  copyOnWrite();
        instance.clearVisionModelSettings();
        return this;
      }

      @Override
      public boolean hasLlmPreferredBackend() {
        return instance.hasLlmPreferredBackend();
      }
      @Override
      public LlmOptionsProto.LlmModelSettings.LlmPreferredBackend getLlmPreferredBackend() {
        return instance.getLlmPreferredBackend();
      }
      public Builder setLlmPreferredBackend(LlmOptionsProto.LlmModelSettings.LlmPreferredBackend value) {
        copyOnWrite();
        instance.setLlmPreferredBackend(value);
        return this;
      }
      public Builder clearLlmPreferredBackend() {
        copyOnWrite();
        instance.clearLlmPreferredBackend();
        return this;
      }

      @Override
      public int getLlmPreferredBackendValue() {
        return instance.getLlmPreferredBackendValue();
      }
      public Builder setLlmPreferredBackendValue(int value) {
        copyOnWrite();
        instance.setLlmPreferredBackendValue(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LlmModelSettings();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "modelPath_",
              "cacheDir_",
              "sequenceBatchSize_",
              "numDecodeStepsPerSync_",
              "maxTokens_",
              "numberOfSupportedLoraRanks_",
              "supportedLoraRanks_",
              "maxTopK_",
              "visionModelSettings_",
              "llmPreferredBackend_",
            };
            String info =
                "\u0000\n\u0000\u0001\u0001\u000b\n\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u000b" +
                "\u0004\u000b\u0005\u000b\u0006\u000b\u0007+\b\u000b\t\u1009\u0000\u000b\u100c\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<LlmOptionsProto.LlmModelSettings> parser = PARSER;
          if (parser == null) {
            synchronized (LlmOptionsProto.LlmModelSettings.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<LlmOptionsProto.LlmModelSettings>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          break;
        }
      }
      throw new NullPointerException();
    }


    private static final LlmOptionsProto.LlmModelSettings DEFAULT_INSTANCE;
    static {
          LlmModelSettings prototype = new LlmModelSettings();
          DEFAULT_INSTANCE = prototype;
          registerDefaultInstance(
              LlmModelSettings.class,
              prototype
          );
    }

    public static LlmOptionsProto.LlmModelSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LlmModelSettings> PARSER;

    public static com.google.protobuf.Parser<LlmModelSettings> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LlmSessionConfigOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    int getTopk();

    float getTopp();

    float getTemperature();

    boolean hasRandomSeed();
    int getRandomSeed();

    boolean hasLoraPath();
    String getLoraPath();
    com.google.protobuf.ByteString
        getLoraPathBytes();

    boolean hasGraphConfig();
    LlmOptionsProto.LlmSessionConfig.GraphConfig getGraphConfig();
  }
  public static final class LlmSessionConfig extends
      com.google.protobuf.GeneratedMessageLite<
          LlmSessionConfig, LlmSessionConfig.Builder> implements
      LlmSessionConfigOrBuilder {
    private LlmSessionConfig() {
      loraPath_ = "";
    }

    public interface GraphConfigOrBuilder
        extends com.google.protobuf.MessageLiteOrBuilder {

      boolean hasIncludeTokenCostCalculator();
      boolean getIncludeTokenCostCalculator();

      boolean hasEnableVisionModality();
      boolean getEnableVisionModality();
    }
    public static final class GraphConfig extends
        com.google.protobuf.GeneratedMessageLite<
            GraphConfig, GraphConfig.Builder> implements
        GraphConfigOrBuilder {
      private GraphConfig() {
      }
      private int bitField0_;
      public static final int INCLUDE_TOKEN_COST_CALCULATOR_FIELD_NUMBER = 1;
      private boolean includeTokenCostCalculator_;

      public boolean hasIncludeTokenCostCalculator() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      public boolean getIncludeTokenCostCalculator() {
        return includeTokenCostCalculator_;
      }

      private void setIncludeTokenCostCalculator(boolean value) {
        bitField0_ |= 0x00000001;
        includeTokenCostCalculator_ = value;
      }

      private void clearIncludeTokenCostCalculator() {
        bitField0_ = (bitField0_ & ~0x00000001);
        includeTokenCostCalculator_ = false;
      }

      public static final int ENABLE_VISION_MODALITY_FIELD_NUMBER = 2;
      private boolean enableVisionModality_;

      public boolean hasEnableVisionModality() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      public boolean getEnableVisionModality() {
        return enableVisionModality_;
      }

      private void setEnableVisionModality(boolean value) {
        bitField0_ |= 0x00000002;
        enableVisionModality_ = value;
      }

      private void clearEnableVisionModality() {
        bitField0_ = (bitField0_ & ~0x00000002);
        enableVisionModality_ = false;
      }

      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static LlmOptionsProto.LlmSessionConfig.GraphConfig parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(LlmOptionsProto.LlmSessionConfig.GraphConfig prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            LlmOptionsProto.LlmSessionConfig.GraphConfig, Builder> implements
          LlmOptionsProto.LlmSessionConfig.GraphConfigOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasIncludeTokenCostCalculator() {
          return instance.hasIncludeTokenCostCalculator();
        }
        @Override
        public boolean getIncludeTokenCostCalculator() {
          return instance.getIncludeTokenCostCalculator();
        }
        public Builder setIncludeTokenCostCalculator(boolean value) {
          copyOnWrite();
          instance.setIncludeTokenCostCalculator(value);
          return this;
        }
        public Builder clearIncludeTokenCostCalculator() {
          copyOnWrite();
          instance.clearIncludeTokenCostCalculator();
          return this;
        }

        @Override
        public boolean hasEnableVisionModality() {
          return instance.hasEnableVisionModality();
        }
        @Override
        public boolean getEnableVisionModality() {
          return instance.getEnableVisionModality();
        }
        public Builder setEnableVisionModality(boolean value) {
          copyOnWrite();
          instance.setEnableVisionModality(value);
          return this;
        }
        public Builder clearEnableVisionModality() {
          copyOnWrite();
          instance.clearEnableVisionModality();
          return this;
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new LlmOptionsProto.LlmSessionConfig.GraphConfig();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "bitField0_",
                "includeTokenCostCalculator_",
                "enableVisionModality_",
              };
              String info =
                  "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1007\u0000" +
                  "\u0002\u1007\u0001";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<LlmOptionsProto.LlmSessionConfig.GraphConfig> parser = PARSER;
            if (parser == null) {
              synchronized (LlmOptionsProto.LlmSessionConfig.GraphConfig.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<LlmOptionsProto.LlmSessionConfig.GraphConfig>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
          case GET_MEMOIZED_IS_INITIALIZED: {
            return (byte) 1;
          }
          case SET_MEMOIZED_IS_INITIALIZED: {
            break;
          }
        }
        throw new NullPointerException();
      }


      private static final LlmOptionsProto.LlmSessionConfig.GraphConfig DEFAULT_INSTANCE;
      static {
            GraphConfig prototype = new GraphConfig();
            DEFAULT_INSTANCE = prototype;
            registerDefaultInstance(
                GraphConfig.class,
                prototype
            );
      }

      public static LlmOptionsProto.LlmSessionConfig.GraphConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<GraphConfig> PARSER;

      public static com.google.protobuf.Parser<GraphConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    private int bitField0_;
    public static final int TOPK_FIELD_NUMBER = 1;
    private int topk_;

    public int getTopk() {
      return topk_;
    }

    private void setTopk(int value) {
      topk_ = value;
    }

    private void clearTopk() {
      topk_ = 0;
    }

    public static final int TOPP_FIELD_NUMBER = 2;
    private float topp_;

    public float getTopp() {
      return topp_;
    }

    private void setTopp(float value) {
      topp_ = value;
    }

    private void clearTopp() {
      topp_ = 0F;
    }

    public static final int TEMPERATURE_FIELD_NUMBER = 3;
    private float temperature_;

    public float getTemperature() {
      return temperature_;
    }

    private void setTemperature(float value) {
      temperature_ = value;
    }

    private void clearTemperature() {
      temperature_ = 0F;
    }

    public static final int RANDOM_SEED_FIELD_NUMBER = 4;
    private int randomSeed_;

    public boolean hasRandomSeed() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    public int getRandomSeed() {
      return randomSeed_;
    }

    private void setRandomSeed(int value) {
      bitField0_ |= 0x00000001;
      randomSeed_ = value;
    }

    private void clearRandomSeed() {
      bitField0_ = (bitField0_ & ~0x00000001);
      randomSeed_ = 0;
    }

    public static final int LORA_PATH_FIELD_NUMBER = 5;
    private String loraPath_;

    public boolean hasLoraPath() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    public String getLoraPath() {
      return loraPath_;
    }

    public com.google.protobuf.ByteString
        getLoraPathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(loraPath_);
    }

    private void setLoraPath(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      loraPath_ = value;
    }

    private void setLoraPathBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      loraPath_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    private void clearLoraPath() {
      bitField0_ = (bitField0_ & ~0x00000002);
      loraPath_ = getDefaultInstance().getLoraPath();
    }

    public static final int GRAPH_CONFIG_FIELD_NUMBER = 6;
    private LlmOptionsProto.LlmSessionConfig.GraphConfig graphConfig_;

    public boolean hasGraphConfig() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    public LlmOptionsProto.LlmSessionConfig.GraphConfig getGraphConfig() {
      return graphConfig_ == null ? LlmOptionsProto.LlmSessionConfig.GraphConfig.getDefaultInstance() : graphConfig_;
    }

    private void setGraphConfig(LlmOptionsProto.LlmSessionConfig.GraphConfig value) {
      value.getClass();
  graphConfig_ = value;
      bitField0_ |= 0x00000004;
    }

    private void mergeGraphConfig(LlmOptionsProto.LlmSessionConfig.GraphConfig value) {
      value.getClass();
  if (graphConfig_ != null &&
          graphConfig_ != LlmOptionsProto.LlmSessionConfig.GraphConfig.getDefaultInstance()) {
        graphConfig_ =
          LlmOptionsProto.LlmSessionConfig.GraphConfig.newBuilder(graphConfig_).mergeFrom(value).buildPartial();
      } else {
        graphConfig_ = value;
      }
      bitField0_ |= 0x00000004;
    }

    private void clearGraphConfig() {  graphConfig_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static LlmOptionsProto.LlmSessionConfig parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LlmOptionsProto.LlmSessionConfig parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LlmOptionsProto.LlmSessionConfig parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LlmOptionsProto.LlmSessionConfig parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LlmOptionsProto.LlmSessionConfig prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LlmOptionsProto.LlmSessionConfig, Builder> implements
        LlmOptionsProto.LlmSessionConfigOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public int getTopk() {
        return instance.getTopk();
      }
      public Builder setTopk(int value) {
        copyOnWrite();
        instance.setTopk(value);
        return this;
      }
      public Builder clearTopk() {
        copyOnWrite();
        instance.clearTopk();
        return this;
      }

      @Override
      public float getTopp() {
        return instance.getTopp();
      }
      public Builder setTopp(float value) {
        copyOnWrite();
        instance.setTopp(value);
        return this;
      }
      public Builder clearTopp() {
        copyOnWrite();
        instance.clearTopp();
        return this;
      }

      @Override
      public float getTemperature() {
        return instance.getTemperature();
      }
      public Builder setTemperature(float value) {
        copyOnWrite();
        instance.setTemperature(value);
        return this;
      }
      public Builder clearTemperature() {
        copyOnWrite();
        instance.clearTemperature();
        return this;
      }

      @Override
      public boolean hasRandomSeed() {
        return instance.hasRandomSeed();
      }
      @Override
      public int getRandomSeed() {
        return instance.getRandomSeed();
      }
      public Builder setRandomSeed(int value) {
        copyOnWrite();
        instance.setRandomSeed(value);
        return this;
      }
      public Builder clearRandomSeed() {
        copyOnWrite();
        instance.clearRandomSeed();
        return this;
      }

      @Override
      public boolean hasLoraPath() {
        return instance.hasLoraPath();
      }
      @Override
      public String getLoraPath() {
        return instance.getLoraPath();
      }
      @Override
      public com.google.protobuf.ByteString
          getLoraPathBytes() {
        return instance.getLoraPathBytes();
      }
      public Builder setLoraPath(
          String value) {
        copyOnWrite();
        instance.setLoraPath(value);
        return this;
      }
      public Builder setLoraPathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLoraPathBytes(value);
        return this;
      }
      public Builder clearLoraPath() {
        copyOnWrite();
        instance.clearLoraPath();
        return this;
      }

      @Override
      public boolean hasGraphConfig() {
        return instance.hasGraphConfig();
      }
      @Override
      public LlmOptionsProto.LlmSessionConfig.GraphConfig getGraphConfig() {
        return instance.getGraphConfig();
      }
      public Builder setGraphConfig(LlmOptionsProto.LlmSessionConfig.GraphConfig value) {
        copyOnWrite();
        instance.setGraphConfig(value);
        return this;
        }
      public Builder setGraphConfig(
          LlmOptionsProto.LlmSessionConfig.GraphConfig.Builder builderForValue) {
        copyOnWrite();
        instance.setGraphConfig(builderForValue.build());
        return this;
      }
      public Builder mergeGraphConfig(LlmOptionsProto.LlmSessionConfig.GraphConfig value) {
        copyOnWrite();
        instance.mergeGraphConfig(value);
        return this;
      }
      public Builder clearGraphConfig() {  copyOnWrite();
        instance.clearGraphConfig();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LlmSessionConfig();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "topk_",
              "topp_",
              "temperature_",
              "randomSeed_",
              "loraPath_",
              "graphConfig_",
            };
            String info =
                "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u000b\u0002\u0001" +
                "\u0003\u0001\u0004\u100b\u0000\u0005\u1208\u0001\u0006\u1009\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<LlmOptionsProto.LlmSessionConfig> parser = PARSER;
          if (parser == null) {
            synchronized (LlmOptionsProto.LlmSessionConfig.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<LlmOptionsProto.LlmSessionConfig>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          break;
        }
      }
      throw new NullPointerException();
    }


    private static final LlmOptionsProto.LlmSessionConfig DEFAULT_INSTANCE;
    static {
          LlmSessionConfig prototype = new LlmSessionConfig();
          DEFAULT_INSTANCE = prototype;
          registerDefaultInstance(
              LlmSessionConfig.class,
              prototype
          );
    }

    public static LlmOptionsProto.LlmSessionConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LlmSessionConfig> PARSER;

    public static com.google.protobuf.Parser<LlmSessionConfig> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
