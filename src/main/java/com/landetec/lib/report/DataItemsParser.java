package com.landetec.lib.report;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parses EventLogReportPb$DataItems from its wire form.
 */
public class DataItemsParser extends AbstractParser<EventLogReportPb$DataItems> {

  @Override
  public EventLogReportPb$DataItems parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new EventLogReportPb$DataItems(input, extensionRegistry);
  }
}
