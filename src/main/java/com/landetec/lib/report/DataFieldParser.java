/*
 * Parses a data field by passing the stream to the message's own constructor, with no
 * initialization check. AbstractParser's other parse methods build on this one.
 */
package com.landetec.lib.report;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Parses EventLogReportPb$DataField from its wire form.
 */
public class DataFieldParser extends AbstractParser<EventLogReportPb$DataField> {

  @Override
  public EventLogReportPb$DataField parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return new EventLogReportPb$DataField(input, extensionRegistry);
  }
}
