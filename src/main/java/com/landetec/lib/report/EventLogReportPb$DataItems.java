/*
 * Holds one data item as a protocol buffer lite message: two int32 values, an int64 timestamp,
 * three byte strings, a list of nested DataField pairs and one more byte string. The stream
 * constructor maps tags 8 through 66 onto these fields and sets presence bits 1 to 64 for the
 * scalars and strings. It collects field-7 messages into a list that is made read-only at the end
 * and keeps other tags as raw unknown bytes. isInitialized() checks six fields and recurses into
 * every pair. getSerializedSize() and writeTo visit fields in number order, with the remark after
 * the pair list.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with required fields 1 to 6, a repeated DataField field 7, and an optional remark, field
 * 8. isInitialized() never checks the remark.
 */
public final class EventLogReportPb$DataItems extends GeneratedMessageLite implements DataItemsOrBuilder {

  private static final EventLogReportPb$DataItems DEFAULT_INSTANCE;
  public static Parser<EventLogReportPb$DataItems> PARSER;
  final ByteString unknownFields;

  // Presence bits of the optional fields
  int bitField0_;

  /**
   * Bits in bitField0_ are 1 itemId, 2 itemType, 4 timestamp, 8 itemName, 16 itemValue, 32
   * itemDesc and 64 remark; the pair list has no bit, and each of its entries is written.
   */
  int itemId;

  int itemType;

  /**
   * Read with readInt64 from tag 24, so unlike the two int32 fields it keeps a full 64-bit value.
   */
  long timestamp;

  /**
   * Like itemValue, itemDesc and remark, this holds a String default until parsing or its getter
   * stores a ByteString in its place.
   */
  Object itemName;

  Object itemValue;

  Object itemDesc;

  /**
   * Starts as the shared Collections.emptyList(), is replaced by a private ArrayList on the first
   * tag 58, and is wrapped read-only when parsing ends.
   */
  List<EventLogReportPb$DataField> fields;

  /**
   * Optional. Its presence bit 64 is tested in writeTo and getSerializedSize() but not in isInitialized().
   */
  Object remark;

  /**
   * -1 means not yet checked, 0 incomplete, 1 complete; isInitialized() writes 0 or 1 and never
   * resets it.
   */
  private byte memoizedIsInitialized;

  /**
   * Stays -1 until getSerializedSize() first runs, after which that total is returned unchanged.
   */
  private int memoizedSerializedSize;

  EventLogReportPb$DataItems(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.initFields();
    ByteString.Output unknownOutput = ByteString.newOutput();
    CodedOutputStream stream = CodedOutputStream.newInstance(unknownOutput);
    // Bit 64 here is local to parsing and marks that fields is a private ArrayList; it is separate
    // from the remark's bit 64 in bitField0_.
    int mutableFlags = 0;

    try {
      boolean done = false;
      while(!done) {
        // 8, 16 and 24 are fields 1 to 3 as varints; 34, 42 and 50 are fields 4 to 6, and 58 and
        // 66 are fields 7 and 8, each length-delimited (field*8+2).
        int tag = input.readTag();
        switch(tag) {
          // A zero tag marks the end of the input
          case 0:
            done = true;
            break;
          case 8:
            this.bitField0_ |= 1;
            this.itemId = input.readInt32();
            break;
          case 16:
            this.bitField0_ |= 2;
            this.itemType = input.readInt32();
            break;
          case 24:
            this.bitField0_ |= 4;
            this.timestamp = input.readInt64();
            break;
          case 34:
            ByteString bs = input.readBytes();
            this.bitField0_ |= 8;
            this.itemName = bs;
            break;
          case 42:
            ByteString bs2 = input.readBytes();
            this.bitField0_ |= 16;
            this.itemValue = bs2;
            break;
          case 50:
            ByteString bs3 = input.readBytes();
            this.bitField0_ |= 32;
            this.itemDesc = bs3;
            break;
          case 58:
            if((mutableFlags & 64) != 64) {
              this.fields = new ArrayList<>();
              mutableFlags |= 64;
            }

            // Each tag 58 appends one parsed DataField, so the pairs keep input order.
            this.fields.add(input.readMessage(EventLogReportPb$DataField.PARSER, extensionRegistry));
            break;
          case 66:
            ByteString bs4 = input.readBytes();
            this.bitField0_ |= 64;
            this.remark = bs4;
            break;
          default:
            if(!this.parseUnknownField(input, stream, extensionRegistry, tag)) {
              done = true;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled item is attached to the exception for the caller.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
    } finally {
      // Runs even when parsing failed, so an unfinished item also exposes a read-only list.
      if((mutableFlags & 64) == 64) {
        this.fields = Collections.unmodifiableList(this.fields);
      }

      try {
        stream.flush();
      } catch (IOException e) {
      } finally {
        // Set in a finally so the final field is assigned whether or not flush throws.
        this.unknownFields = unknownOutput.toByteString();
      }

      this.makeExtensionsImmutable();
    }

  }

  EventLogReportPb$DataItems(GeneratedMessageLite.Builder builder) {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = builder.getUnknownFields();
  }

  /**
   * Leaves every object field null until the static block calls initFields.
   */
  private EventLogReportPb$DataItems(boolean noInit) {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = ByteString.EMPTY;
  }

  private void initFields() {
    this.itemId = 0;
    this.itemType = 0;
    this.timestamp = 0L;
    this.itemName = "";
    this.itemValue = "";
    this.itemDesc = "";
    this.fields = Collections.emptyList();
    this.remark = "";
  }

  public static DataItemsBuilder newBuilder(EventLogReportPb$DataItems prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static EventLogReportPb$DataItems getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public EventLogReportPb$DataItems getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static DataItemsBuilder newBuilder() {
    return DataItemsBuilder.create();
  }

  public EventLogReportPb$DataField getFields(int index) {
    return this.fields.get(index);
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    this.getSerializedSize();
    if((this.bitField0_ & 1) == 1) {
      output.writeInt32(1, this.itemId);
    }

    if((this.bitField0_ & 2) == 2) {
      output.writeInt32(2, this.itemType);
    }

    if((this.bitField0_ & 4) == 4) {
      // writeInt64 uses a plain varint: a timestamp of 300 takes two bytes after its one-byte tag.
      output.writeInt64(3, this.timestamp);
    }

    if((this.bitField0_ & 8) == 8) {
      output.writeBytes(4, this.getItemName());
    }

    if((this.bitField0_ & 16) == 16) {
      output.writeBytes(5, this.getItemValue());
    }

    if((this.bitField0_ & 32) == 32) {
      output.writeBytes(6, this.getItemDesc());
    }

    for(int i = 0; i < this.fields.size(); ++i) {
      // Each pair is written with tag 58 and a length prefix taken from its cached size.
      output.writeMessage(7, this.fields.get(i));
    }

    // Written after the pairs so the output stays in field order 1 to 8.
    if((this.bitField0_ & 64) == 64) {
      output.writeBytes(8, this.getRemark());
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
    } else if(!this.hasItemId()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasItemType()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasTimestamp()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasItemName()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasItemValue()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasItemDesc()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else {
      for(int i = 0; i < this.getFieldsCount(); ++i) {
        // Each DataField must have both name and value; otherwise the item caches 0.
        if(!this.getFields(i).isInitialized()) {
          this.memoizedIsInitialized = 0;
          return false;
        }
      }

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
        size += CodedOutputStream.computeInt32Size(1, this.itemId);
      }

      if((this.bitField0_ & 2) == 2) {
        size += CodedOutputStream.computeInt32Size(2, this.itemType);
      }

      if((this.bitField0_ & 4) == 4) {
        // Example: timestamp 300 adds one tag byte plus two varint bytes, 3; a negative value
        // takes ten varint bytes, 11 in all.
        size += CodedOutputStream.computeInt64Size(3, this.timestamp);
      }

      if((this.bitField0_ & 8) == 8) {
        size += CodedOutputStream.computeBytesSize(4, this.getItemName());
      }

      if((this.bitField0_ & 16) == 16) {
        size += CodedOutputStream.computeBytesSize(5, this.getItemValue());
      }

      if((this.bitField0_ & 32) == 32) {
        size += CodedOutputStream.computeBytesSize(6, this.getItemDesc());
      }

      for(int i = 0; i < this.fields.size(); ++i) {
        // Adds each pair's tag, length prefix and body; this call also fills the pair's own size
        // cache.
        size += CodedOutputStream.computeMessageSize(7, this.fields.get(i));
      }

      if((this.bitField0_ & 64) == 64) {
        size += CodedOutputStream.computeBytesSize(8, this.getRemark());
      }

      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
  }

  public boolean hasItemId() {
    return (this.bitField0_ & 1) == 1;
  }

  public int getItemId() {
    return this.itemId;
  }

  @Override
  public Parser<EventLogReportPb$DataItems> getParserForType() {
    return PARSER;
  }

  public boolean hasItemType() {
    return (this.bitField0_ & 2) == 2;
  }

  public int getItemType() {
    return this.itemType;
  }

  public boolean hasTimestamp() {
    return (this.bitField0_ & 4) == 4;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public boolean hasItemName() {
    return (this.bitField0_ & 8) == 8;
  }

  // A String value is converted to bytes once and cached
  public ByteString getItemName() {
    Object ref = this.itemName;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.itemName = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public boolean hasItemValue() {
    return (this.bitField0_ & 16) == 16;
  }

  public ByteString getItemValue() {
    Object ref = this.itemValue;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.itemValue = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public boolean hasItemDesc() {
    return (this.bitField0_ & 32) == 32;
  }

  public ByteString getItemDesc() {
    Object ref = this.itemDesc;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.itemDesc = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public int getFieldsCount() {
    return this.fields.size();
  }

  public boolean hasRemark() {
    return (this.bitField0_ & 64) == 64;
  }

  public ByteString getRemark() {
    Object ref = this.remark;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.remark = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public DataItemsBuilder toBuilder() {
    return newBuilder(this);
  }

  @Override
  public MessageLite.Builder newBuilderForType() {
    return newBuilder();
  }

  static {
    PARSER = new DataItemsParser();
    // The default instance has empty strings, an empty pair list and no presence bits, so
    // isInitialized() returns false for it.
    DEFAULT_INSTANCE = new EventLogReportPb$DataItems(true);
    DEFAULT_INSTANCE.initFields();
  }}
