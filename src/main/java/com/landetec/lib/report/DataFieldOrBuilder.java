package com.landetec.lib.report;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by EventLogReportPb$DataField and its builder's result.
 */
public interface DataFieldOrBuilder extends MessageLiteOrBuilder {

  boolean hasName();

  ByteString getName();

  boolean hasValue();

  ByteString getValue();
}
