/*
 * Holds a single int32 code as a protocol buffer lite message. The stream constructor reads tag 8
 * into code, sets presence bit 1, and keeps any other tag as raw unknown bytes. writeTo emits the
 * code only when that bit is set, followed by the unknown bytes. isInitialized() and
 * getSerializedSize() cache their results in byte and int memo fields that start at -1.
 */
package com.landetec.lib.report;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with one required int field, code (1). isInitialized() returns false until it is set.
 */
public final class EventLogReportPb$Response extends GeneratedMessageLite implements ReportOrBuilder {

  private static final EventLogReportPb$Response DEFAULT_INSTANCE;
  public static Parser<EventLogReportPb$Response> PARSER;
  final ByteString unknownFields;

  // Presence bits of the optional fields
  int bitField0_;

  /**
   * Defaults to 0; hasCode() tells an unset code from an explicit 0, and a parsed 0 sets the bit
   * and is written back out.
   */
  int code;

  /**
   * -1 means not yet checked, 0 missing code, 1 complete; it is never reset once written.
   */
  private byte memoizedIsInitialized;

  private int memoizedSerializedSize;

  EventLogReportPb$Response(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.initFields();
    ByteString.Output unknownOutput = ByteString.newOutput();
    CodedOutputStream stream = CodedOutputStream.newInstance(unknownOutput);

    try {
      boolean done = false;
      while(!done) {
        int tag = input.readTag();
        switch(tag) {
          // A zero tag marks the end of the input
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 with the varint wire type (1*8+0); a repeated tag keeps the last
          // value read.
          case 8:
            this.bitField0_ |= 1;
            this.code = input.readInt32();
            break;
          default:
            // Other tags, including field 1 with a different wire type, are stored as unknown
            // bytes; a false return stops the loop.
            if(!this.parseUnknownField(input, stream, extensionRegistry, tag)) {
              done = true;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly read response is attached to the exception so the caller can inspect it.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
    } finally {
      try {
        stream.flush();
      } catch (IOException e) {
      } finally {
        // Set in a finally so the final field is assigned even when flush throws.
        this.unknownFields = unknownOutput.toByteString();
      }

      this.makeExtensionsImmutable();
    }

  }

  EventLogReportPb$Response(GeneratedMessageLite.Builder builder) {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = builder.getUnknownFields();
  }

  /**
   * Skips initFields; the static block calls it afterwards for the default instance.
   */
  private EventLogReportPb$Response(boolean noInit) {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = ByteString.EMPTY;
  }

  public static ResponseBuilder newBuilder(EventLogReportPb$Response prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static EventLogReportPb$Response getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public EventLogReportPb$Response getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static ResponseBuilder newBuilder() {
    return ResponseBuilder.create();
  }

  private void initFields() {
    this.code = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fills the size cache before writing, in the same way as the other messages.
    this.getSerializedSize();
    if((this.bitField0_ & 1) == 1) {
      output.writeInt32(1, this.code);
    }

    output.writeRawBytes(this.unknownFields);
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = this.memoizedIsInitialized;
    if(isInitialized == 1) {
      return true;
    } else if(isInitialized == 0) {
      return false;
    } else if(!this.hasCode()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else {
      this.memoizedIsInitialized = 1;
      return true;
    }
  }

  @Override
  public int getSerializedSize() {
    // Computed once, then cached
    int size = this.memoizedSerializedSize;
    if(size != -1) {
      return size;
    } else {
      size = 0;
      if((this.bitField0_ & 1) == 1) {
        // Example: code 200 costs one tag byte and two varint bytes, 3 in all; code -1 costs 11.
        size += CodedOutputStream.computeInt32Size(1, this.code);
      }

      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
  }

  public boolean hasCode() {
    return (this.bitField0_ & 1) == 1;
  }

  public int getCode() {
    return this.code;
  }

  @Override
  public Parser<EventLogReportPb$Response> getParserForType() {
    return PARSER;
  }

  public ResponseBuilder toBuilder() {
    return newBuilder(this);
  }

  @Override
  public MessageLite.Builder newBuilderForType() {
    return newBuilder();
  }

  static {
    // The default instance has code 0 with bit 1 clear, so it writes no bytes and is not
    // initialized.
    PARSER = new ResponseParser();
    DEFAULT_INSTANCE = new EventLogReportPb$Response(true);
    DEFAULT_INSTANCE.initFields();
  }}
