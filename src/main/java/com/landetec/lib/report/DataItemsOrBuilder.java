package com.landetec.lib.report;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by EventLogReportPb$DataItems and its builder's result.
 */
public interface DataItemsOrBuilder extends MessageLiteOrBuilder {

  boolean hasItemId();

  int getItemId();

  boolean hasItemType();

  int getItemType();

  boolean hasTimestamp();

  long getTimestamp();

  boolean hasItemName();

  ByteString getItemName();

  boolean hasItemValue();

  ByteString getItemValue();

  boolean hasItemDesc();

  ByteString getItemDesc();

  boolean hasRemark();

  ByteString getRemark();

  EventLogReportPb$DataField getFields(int index);

  int getFieldsCount();
}
