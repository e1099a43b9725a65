/*
 * Collects one data item's scalar fields, string fields and a list of data fields, which
 * buildPartial copies into a new message. build adds the initialization check. bitField0_ marks
 * which fields were set and is carried into the result. mergeFrom copies set fields from another
 * item, appends its fields list, and also serves the stream overload and clone.
 */
package com.landetec.lib.report;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Builder of EventLogReportPb$DataItems.
 */
public class DataItemsBuilder extends GeneratedMessageLite.Builder<EventLogReportPb$DataItems, DataItemsBuilder> {

  /**
   * Presence bits: 1 itemId, 2 itemType, 4 timestamp, 8 itemName, 16 itemValue, 32 itemDesc, 64
   * remark. fields has no bit.
   */
  private int bitField0_;
  private int itemId;
  private int itemType;
  private long timestamp;
  /**
   * Typed Object so mergeFrom can copy another item's stored value without converting it.
   */
  private Object itemName = "";
  private Object itemValue = "";
  private Object itemDesc = "";
  private Object remark = "";
  private List<EventLogReportPb$DataField> fields = new ArrayList<EventLogReportPb$DataField>();

  private DataItemsBuilder() {
  }

  public static DataItemsBuilder create() {
    return new DataItemsBuilder();
  }

  @Override
  public DataItemsBuilder clear() {
    super.clear();
    itemId = 0;
    itemType = 0;
    timestamp = 0;
    itemName = "";
    itemValue = "";
    itemDesc = "";
    remark = "";
    fields = new ArrayList<EventLogReportPb$DataField>();
    bitField0_ = 0;
    return this;
  }

  @Override
  public DataItemsBuilder clone() {
    // Copies through a built snapshot merged into a new builder, so the clone gets its own fields
    // list.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public EventLogReportPb$DataItems getDefaultInstanceForType() {
    return EventLogReportPb$DataItems.getDefaultInstance();
  }

  @Override
  public EventLogReportPb$DataItems build() {
    EventLogReportPb$DataItems result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public EventLogReportPb$DataItems buildPartial() {
    EventLogReportPb$DataItems result = new EventLogReportPb$DataItems(this);
    result.itemId = itemId;
    result.itemType = itemType;
    result.timestamp = timestamp;
    result.itemName = itemName;
    result.itemValue = itemValue;
    result.itemDesc = itemDesc;
    result.remark = remark;
    // A read-only copy, so later addFields calls do not change an item already built.
    result.fields = Collections.unmodifiableList(new ArrayList<EventLogReportPb$DataField>(fields));
    result.bitField0_ = bitField0_;
    return result;
  }

  @Override
  public DataItemsBuilder mergeFrom(EventLogReportPb$DataItems other) {
    // Returns at once for the shared default instance.
    if (other == EventLogReportPb$DataItems.getDefaultInstance()) {
      return this;
    }
    // Scalars go through their setters, which set the bit. The string fields below are copied raw
    // with their bit set by hand.
    if (other.hasItemId()) {
      setItemId(other.getItemId());
    }
    if (other.hasItemType()) {
      setItemType(other.getItemType());
    }
    if (other.hasTimestamp()) {
      setTimestamp(other.getTimestamp());
    }
    if (other.hasItemName()) {
      bitField0_ |= 8;
      itemName = other.itemName;
    }
    if (other.hasItemValue()) {
      bitField0_ |= 16;
      itemValue = other.itemValue;
    }
    if (other.hasItemDesc()) {
      bitField0_ |= 32;
      itemDesc = other.itemDesc;
    }
    if (other.hasRemark()) {
      bitField0_ |= 64;
      remark = other.remark;
    }
    // Fields are appended, not replaced: merging [x] into a builder holding [y] gives [y, x].
    if (!other.fields.isEmpty()) {
      fields.addAll(other.fields);
    }
    // The other item's unknown-field bytes are appended after this builder's.
    setUnknownFields(getUnknownFields().concat(other.unknownFields));
    return this;
  }

  @Override
  public final boolean isInitialized() {
    // Builds a full snapshot on every call, so the check copies every field, the list included.
    return buildPartial().isInitialized();
  }

  @Override
  public DataItemsBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    EventLogReportPb$DataItems parsedMessage = null;
    try {
      parsedMessage = EventLogReportPb$DataItems.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // Fields parsed before the failure are still merged in finally, and then the error is
      // rethrown.
      parsedMessage = (EventLogReportPb$DataItems) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  public DataItemsBuilder setItemId(int value) {
    bitField0_ |= 1;
    this.itemId = value;
    return this;
  }

  public DataItemsBuilder setItemType(int value) {
    bitField0_ |= 2;
    this.itemType = value;
    return this;
  }

  public DataItemsBuilder setTimestamp(long value) {
    bitField0_ |= 4;
    this.timestamp = value;
    return this;
  }

  public DataItemsBuilder setItemName(String value) {
    // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 8;
    this.itemName = value;
    return this;
  }

  public DataItemsBuilder setItemValue(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 16;
    this.itemValue = value;
    return this;
  }

  public DataItemsBuilder setItemDesc(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 32;
    this.itemDesc = value;
    return this;
  }

  public DataItemsBuilder setRemark(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 64;
    this.remark = value;
    return this;
  }

  public DataItemsBuilder addFields(EventLogReportPb$DataField value) {
    if (value == null) {
      throw new NullPointerException();
    }
    fields.add(value);
    return this;
  }

  public DataItemsBuilder addAllFields(Iterable<? extends EventLogReportPb$DataField> values) {
    // Each value goes through addFields, so a null element throws after the earlier ones were
    // already added.
    for (EventLogReportPb$DataField value : values) {
      addFields(value);
    }
    return this;
  }
}
