package com.landetec.lib.report;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Builder of EventLogReportPb$Response.
 */
public class ResponseBuilder extends GeneratedMessageLite.Builder<EventLogReportPb$Response, ResponseBuilder> {

  private int bitField0_;
  private int code;

  private ResponseBuilder() {
  }

  public static ResponseBuilder create() {
    return new ResponseBuilder();
  }

  @Override
  public ResponseBuilder clear() {
    super.clear();
    code = 0;
    bitField0_ = 0;
    return this;
  }

  @Override
  public ResponseBuilder clone() {
    return create().mergeFrom(buildPartial());
  }

  @Override
  public EventLogReportPb$Response getDefaultInstanceForType() {
    return EventLogReportPb$Response.getDefaultInstance();
  }

  @Override
  public EventLogReportPb$Response build() {
    EventLogReportPb$Response result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public EventLogReportPb$Response buildPartial() {
    EventLogReportPb$Response result = new EventLogReportPb$Response(this);
    result.code = code;
    result.bitField0_ = bitField0_;
    return result;
  }

  @Override
  public ResponseBuilder mergeFrom(EventLogReportPb$Response other) {
    if (other == EventLogReportPb$Response.getDefaultInstance()) {
      return this;
    }
    if (other.hasCode()) {
      setCode(other.getCode());
    }
    setUnknownFields(getUnknownFields().concat(other.unknownFields));
    return this;
  }

  @Override
  public final boolean isInitialized() {
    return buildPartial().isInitialized();
  }

  @Override
  public ResponseBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    EventLogReportPb$Response parsedMessage = null;
    try {
      parsedMessage = EventLogReportPb$Response.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      parsedMessage = (EventLogReportPb$Response) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  public ResponseBuilder setCode(int value) {
    bitField0_ |= 1;
    this.code = value;
    return this;
  }
}
