/*
 * Read access to an app report. has* tells whether each scalar or string field was set, and string
 * fields are returned as ByteString. Items are read by index, with getItemsCount as the bound.
 */
package com.landetec.lib.report;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by EventLogReportPb$AppReport and its builder's result.
 */
public interface AppReportOrBuilder extends MessageLiteOrBuilder {

  boolean hasAppCode();

  int getAppCode();

  boolean hasReportCount();

  int getReportCount();

  boolean hasAppName();

  ByteString getAppName();

  boolean hasPackageName();

  ByteString getPackageName();

  boolean hasVersionName();

  ByteString getVersionName();

  EventLogReportPb$DataItems getItems(int index);

  int getItemsCount();
}
