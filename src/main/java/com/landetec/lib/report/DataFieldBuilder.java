/*
 * Holds a name and a value until buildPartial copies them into a new data field, and build then
 * checks initialization. bitField0_ marks which of the two were set, and mergeFrom copies only
 * those. The stream overload parses a message and merges it, keeping a partial one when parsing
 * fails.
 */
package com.landetec.lib.report;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder of EventLogReportPb$DataField.
 */
public class DataFieldBuilder extends GeneratedMessageLite.Builder<EventLogReportPb$DataField, DataFieldBuilder> {

  /**
   * Presence bits: 1 name, 2 value. buildPartial copies them into the result.
   */
  private int bitField0_;
  /**
   * Typed Object so mergeFrom can take the other message's stored value without converting it.
   */
  private Object name = "";
  private Object value = "";

  private DataFieldBuilder() {
  }

  public static DataFieldBuilder create() {
    return new DataFieldBuilder();
  }

  @Override
  public DataFieldBuilder clear() {
    super.clear();
    name = "";
    value = "";
    bitField0_ = 0;
    return this;
  }

  @Override
  public DataFieldBuilder clone() {
    // Copies through a built snapshot merged into a new builder.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public EventLogReportPb$DataField getDefaultInstanceForType() {
    return EventLogReportPb$DataField.getDefaultInstance();
  }

  @Override
  public EventLogReportPb$DataField build() {
    EventLogReportPb$DataField result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public EventLogReportPb$DataField buildPartial() {
    EventLogReportPb$DataField result = new EventLogReportPb$DataField(this);
    result.name = name;
    result.value = value;
    result.bitField0_ = bitField0_;
    return result;
  }

  @Override
  public DataFieldBuilder mergeFrom(EventLogReportPb$DataField other) {
    // Returns at once for the shared default instance.
    if (other == EventLogReportPb$DataField.getDefaultInstance()) {
      return this;
    }
    if (other.hasName()) {
      bitField0_ |= 1;
      name = other.name;
    }
    if (other.hasValue()) {
      bitField0_ |= 2;
      value = other.value;
    }
    // The other message's unknown-field bytes are appended after this builder's.
    setUnknownFields(getUnknownFields().concat(other.unknownFields));
    return this;
  }

  @Override
  public final boolean isInitialized() {
    return buildPartial().isInitialized();
  }

  @Override
  public DataFieldBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    EventLogReportPb$DataField parsedMessage = null;
    try {
      parsedMessage = EventLogReportPb$DataField.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // Fields parsed before the failure are merged in finally, before the exception propagates.
      parsedMessage = (EventLogReportPb$DataField) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  public DataFieldBuilder setName(String value) {
    // Null is refused before the bit is set, leaving the builder as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 1;
    this.name = value;
    return this;
  }

  public DataFieldBuilder setValue(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 2;
    this.value = value;
    return this;
  }
}
