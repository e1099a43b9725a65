package com.landetec.lib.report;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by EventLogReportPb$Response and its builder's result.
 */
public interface ReportOrBuilder extends MessageLiteOrBuilder {

  boolean hasCode();

  int getCode();
}
