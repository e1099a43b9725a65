/*
 * Holds one name/value pair as a protocol buffer lite message whose two fields are byte strings.
 * The stream constructor reads tag 10 into name and tag 18 into value, sets presence bit 1 or 2,
 * and collects any other tags as raw unknown bytes. writeTo first fills the size cache through
 * getSerializedSize(), then emits only the fields whose bit is set, in number order, followed by
 * the unknown bytes. isInitialized() caches its answer the same way.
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
 * Message with two required length-delimited fields, name (1) and value (2). isInitialized() returns false
 * unless both are set.
 */
public final class EventLogReportPb$DataField extends GeneratedMessageLite implements DataFieldOrBuilder {

  private static final EventLogReportPb$DataField DEFAULT_INSTANCE;
  public static Parser<EventLogReportPb$DataField> PARSER;
  final ByteString unknownFields;

  // Presence bits of the optional fields
  int bitField0_;

  /**
   * Holds a String default until parsing or getName() stores a ByteString in its place; value
   * behaves the same through getValue().
   */
  Object name;

  Object value;

  /**
   * -1 means not yet checked, 0 incomplete, 1 complete; once written it is never reset.
   */
  private byte memoizedIsInitialized;

  private int memoizedSerializedSize;

  EventLogReportPb$DataField(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.initFields();
    ByteString.Output unknownOutput = ByteString.newOutput();
    CodedOutputStream stream = CodedOutputStream.newInstance(unknownOutput);

    try {
      boolean done = false;
      while(!done) {
        // 10 is field 1 with wire type 2 (1*8+2) and 18 is field 2 (2*8+2); a field number seen
        // with any other wire type falls to default and is kept as unknown bytes.
        int tag = input.readTag();
        switch(tag) {
          // A zero tag marks the end of the input
          case 0:
            done = true;
            break;
          case 10:
            ByteString bs = input.readBytes();
            this.bitField0_ |= 1;
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            this.name = bs;
            break;
          case 18:
            ByteString bs2 = input.readBytes();
            this.bitField0_ |= 2;
            this.value = bs2;
            break;
          default:
            if(!this.parseUnknownField(input, stream, extensionRegistry, tag)) {
              done = true;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partially read pair travels with the exception so the caller can inspect it.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
    } finally {
      try {
        stream.flush();
      } catch (IOException e) {
      } finally {
        // Set in a finally so the final field is assigned even when flush fails.
        this.unknownFields = unknownOutput.toByteString();
      }

      this.makeExtensionsImmutable();
    }

  }

  EventLogReportPb$DataField(GeneratedMessageLite.Builder builder) {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = builder.getUnknownFields();
  }

  /**
   * Leaves name and value null until the static block runs initFields.
   */
  private EventLogReportPb$DataField(boolean noInit) {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = ByteString.EMPTY;
  }

  public static DataFieldBuilder newBuilder(EventLogReportPb$DataField prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static EventLogReportPb$DataField getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public EventLogReportPb$DataField getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static DataFieldBuilder newBuilder() {
    return DataFieldBuilder.create();
  }

  private void initFields() {
    this.name = "";
    this.value = "";
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    this.getSerializedSize();
    if((this.bitField0_ & 1) == 1) {
      output.writeBytes(1, this.getName());
    }

    if((this.bitField0_ & 2) == 2) {
      output.writeBytes(2, this.getValue());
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
    } else if(!this.hasName()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasValue()) {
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
        // Example: a three-byte name adds one tag byte, one length byte and three data bytes, 5 in
        // all.
        size += CodedOutputStream.computeBytesSize(1, this.getName());
      }

      if((this.bitField0_ & 2) == 2) {
        size += CodedOutputStream.computeBytesSize(2, this.getValue());
      }

      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
  }

  public boolean hasName() {
    return (this.bitField0_ & 1) == 1;
  }

  // A String value is converted to bytes once and cached
  public ByteString getName() {
    Object ref = this.name;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.name = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  @Override
  public Parser<EventLogReportPb$DataField> getParserForType() {
    return PARSER;
  }

  public boolean hasValue() {
    return (this.bitField0_ & 2) == 2;
  }

  public ByteString getValue() {
    Object ref = this.value;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.value = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public DataFieldBuilder toBuilder() {
    return newBuilder(this);
  }

  @Override
  public MessageLite.Builder newBuilderForType() {
    return newBuilder();
  }

  static {
    // The default instance has both fields empty and no presence bits, so it writes zero bytes and
    // is not initialized.
    PARSER = new DataFieldParser();
    DEFAULT_INSTANCE = new EventLogReportPb$DataField(true);
    DEFAULT_INSTANCE.initFields();
  }}
