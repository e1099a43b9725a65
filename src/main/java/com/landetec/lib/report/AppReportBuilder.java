/*
 * Collects an app report's fields, which buildPartial copies into a new message. build then adds
 * the initialization check. bitField0_ records which fields were set and is carried into the
 * result. mergeFrom copies the set fields from another report or from a parsed stream, and clone
 * goes through buildPartial and mergeFrom.
 */
package com.landetec.lib.report;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Builder of EventLogReportPb$AppReport.
 */
public class AppReportBuilder extends GeneratedMessageLite.Builder<EventLogReportPb$AppReport, AppReportBuilder> {

  /**
   * Presence bits: 1 appCode, 2 reportCount, 4 appName, 8 packageName, 16 versionName. items has
   * no bit.
   */
  private int bitField0_;
  private int appCode;
  private int reportCount;
  /**
   * Typed Object so mergeFrom can copy another report's stored value as it is, without converting
   * it.
   */
  private Object appName = "";
  private Object packageName = "";
  private Object versionName = "";
  private List<EventLogReportPb$DataItems> items = new ArrayList<EventLogReportPb$DataItems>();

  private AppReportBuilder() {
  }

  public static AppReportBuilder create() {
    return new AppReportBuilder();
  }

  @Override
  public AppReportBuilder clear() {
    super.clear();
    appCode = 0;
    reportCount = 0;
    appName = "";
    packageName = "";
    versionName = "";
    items = new ArrayList<EventLogReportPb$DataItems>();
    bitField0_ = 0;
    return this;
  }

  @Override
  public AppReportBuilder clone() {
    // Copies through a built snapshot merged into a new builder, so the clone gets its own items
    // list.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public EventLogReportPb$AppReport getDefaultInstanceForType() {
    return EventLogReportPb$AppReport.getDefaultInstance();
  }

  @Override
  public EventLogReportPb$AppReport build() {
    EventLogReportPb$AppReport result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public EventLogReportPb$AppReport buildPartial() {
    EventLogReportPb$AppReport result = new EventLogReportPb$AppReport(this);
    result.appCode = appCode;
    result.reportCount = reportCount;
    result.appName = appName;
    result.packageName = packageName;
    result.versionName = versionName;
    // A read-only copy, so later addItems calls do not change a report already built.
    result.items = Collections.unmodifiableList(new ArrayList<EventLogReportPb$DataItems>(items));
    result.bitField0_ = bitField0_;
    return result;
  }

  @Override
  public AppReportBuilder mergeFrom(EventLogReportPb$AppReport other) {
    // Returns at once for the shared default instance, skipping all field checks.
    if (other == EventLogReportPb$AppReport.getDefaultInstance()) {
      return this;
    }
    if (other.hasAppCode()) {
      setAppCode(other.getAppCode());
    }
    if (other.hasReportCount()) {
      setReportCount(other.getReportCount());
    }
    // String fields are copied raw with their bit set, while the scalars above go through their
    // setters.
    if (other.hasAppName()) {
      bitField0_ |= 4;
      appName = other.appName;
    }
    if (other.hasPackageName()) {
      bitField0_ |= 8;
      packageName = other.packageName;
    }
    if (other.hasVersionName()) {
      bitField0_ |= 16;
      versionName = other.versionName;
    }
    // Items are appended, not replaced: merging [a] into a builder holding [b] gives [b, a].
    if (!other.items.isEmpty()) {
      items.addAll(other.items);
    }
    setUnknownFields(getUnknownFields().concat(other.unknownFields));
    return this;
  }

  @Override
  public final boolean isInitialized() {
    // Builds a full snapshot on every call, so the check costs a copy of every field.
    return buildPartial().isInitialized();
  }

  @Override
  public AppReportBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    EventLogReportPb$AppReport parsedMessage = null;
    try {
      parsedMessage = EventLogReportPb$AppReport.PARSER.parsePartialFrom(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // On a parse error, the fields read before it are still merged in finally, and then the
      // error is rethrown.
      parsedMessage = (EventLogReportPb$AppReport) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
    return this;
  }

  public AppReportBuilder setAppCode(int value) {
    bitField0_ |= 1;
    this.appCode = value;
    return this;
  }

  public AppReportBuilder setReportCount(int value) {
    bitField0_ |= 2;
    this.reportCount = value;
    return this;
  }

  public AppReportBuilder setAppName(String value) {
    // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 4;
    this.appName = value;
    return this;
  }

  public AppReportBuilder setPackageName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 8;
    this.packageName = value;
    return this;
  }

  public AppReportBuilder setVersionName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 16;
    this.versionName = value;
    return this;
  }

  public AppReportBuilder addItems(EventLogReportPb$DataItems value) {
    if (value == null) {
      throw new NullPointerException();
    }
    items.add(value);
    return this;
  }

  public AppReportBuilder addAllItems(Iterable<? extends EventLogReportPb$DataItems> values) {
    // Each value goes through addItems, so a null element throws after the earlier ones were
    // already added.
    for (EventLogReportPb$DataItems value : values) {
      addItems(value);
    }
    return this;
  }
}
