/*
 * Parses an app report by passing the stream to the message's own constructor. It does no
 * initialization check, which is what "partial" means here. AbstractParser's other parse methods
 * build on this one.
 */
package com.landetec.lib.report;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parses EventLogReportPb$AppReport from its wire form.
 */
public class AppReportParser extends AbstractParser<EventLogReportPb$AppReport> {

  @Override
  public EventLogReportPb$AppReport parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new EventLogReportPb$AppReport(input, extensionRegistry);
  }
}
