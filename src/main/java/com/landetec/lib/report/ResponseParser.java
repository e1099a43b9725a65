package com.landetec.lib.report;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parses EventLogReportPb$Response from its wire form.
 */
public class ResponseParser extends AbstractParser<EventLogReportPb$Response> {

  @Override
  public EventLogReportPb$Response parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new EventLogReportPb$Response(input, extensionRegistry);
  }
}
