/*
 * Holds one application's report as a protocol buffer lite message: an int code, an int count,
 * three byte-string names and a list of nested DataItems messages. The stream constructor fills
 * the fields tag by tag, sets a presence bit for each scalar or string it reads, and keeps
 * unrecognised tags as raw bytes. isInitialized() and getSerializedSize() each compute once and
 * cache into the byte and int memo fields. writeTo calls getSerializedSize() before nested items
 * are written. The static block creates PARSER and a default instance whose fields are empty and
 * whose presence bits are all clear.
 */
package com.landetec.lib.report;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with required fields 1 to 5 and a repeated DataItems field 6. isInitialized() returns false while
 * any of the five is unset or any item fails its own check.
 */
public final class EventLogReportPb$AppReport extends GeneratedMessageLite implements AppReportOrBuilder {

  private static final EventLogReportPb$AppReport DEFAULT_INSTANCE;
  public static Parser<EventLogReportPb$AppReport> PARSER;
  final ByteString unknownFields;

  // Presence bits of the optional fields
  int bitField0_;

  /**
   * Bits in bitField0_ are 1 for appCode, 2 reportCount, 4 appName, 8 packageName and 16
   * versionName; a field is written only when its bit is set, so an explicit 0 and an unset field
   * differ on the wire.
   */
  int appCode;

  int reportCount;

  /**
   * Like packageName and versionName, this holds a String default until parsing or its getter
   * stores a ByteString in its place.
   */
  Object appName;

  Object packageName;

  Object versionName;

  /**
   * Starts as the shared Collections.emptyList(), is replaced by a private ArrayList on the first
   * field-6 tag, and is wrapped read-only when parsing ends.
   */
  List<EventLogReportPb$DataItems> items;

  /**
   * -1 means not yet checked, 0 means a required field or an item was missing, and 1 means
   * complete; isInitialized() writes 0 or 1 and never resets it.
   */
  private byte memoizedIsInitialized;

  /**
   * Stays -1 until getSerializedSize() first runs; after that the cached total is returned even if
   * a field is assigned later.
   */
  private int memoizedSerializedSize;

  EventLogReportPb$AppReport(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    // Runs before parsing so any field absent from the input keeps its empty default rather than
    // null.
    this.initFields();
    // Unrecognised tags are re-encoded into this in-memory buffer by parseUnknownField and become
    // unknownFields, so writeTo can emit them again unchanged.
    ByteString.Output unknownOutput = ByteString.newOutput();
    CodedOutputStream stream = CodedOutputStream.newInstance(unknownOutput);
    // Bit 32 records that items now holds a private ArrayList; without it each field-6 tag would
    // either allocate a new list and drop earlier items or add to the immutable empty list.
    int mutableFlags = 0;

    try {
      boolean done = false;
      while(!done) {
        // Each tag is the field number times 8 plus the wire type: field 1 as a varint gives 8,
        // field 3 as length-delimited gives 3*8+2 = 26, and field 6 gives 50.
        int tag = input.readTag();
        switch(tag) {
          // A zero tag marks the end of the input
          case 0:
            done = true;
            break;
          case 8:
            this.bitField0_ |= 1;
            this.appCode = input.readInt32();
            break;
          case 16:
            this.bitField0_ |= 2;
            this.reportCount = input.readInt32();
            break;
          case 26:
            ByteString bs = input.readBytes();
            this.bitField0_ |= 4;
            this.appName = bs;
            break;
          case 34:
            ByteString bs2 = input.readBytes();
            this.bitField0_ |= 8;
            this.packageName = bs2;
            break;
          case 42:
            ByteString bs3 = input.readBytes();
            this.bitField0_ |= 16;
            this.versionName = bs3;
            break;
          case 50:
            if((mutableFlags & 32) != 32) {
              this.items = new ArrayList<>();
              mutableFlags |= 32;
            }

            // Parses one length-delimited DataItems with that class's PARSER; repeated tag-50
            // entries are appended in input order.
            this.items.add(input.readMessage(EventLogReportPb$DataItems.PARSER, extensionRegistry));
            break;
          default:
            // Any other tag, including a known field number sent with a different wire type, goes
            // to parseUnknownField; a false return ends the loop just as a zero tag does.
            if(!this.parseUnknownField(input, stream, extensionRegistry, tag)) {
              done = true;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached so a caller catching the exception can see what was
      // read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain IO errors are rewrapped so the constructor only throws
      // InvalidProtocolBufferException.
      throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
    } finally {
      // Runs even when parsing failed, so an unfinished message also exposes a read-only list.
      if((mutableFlags & 32) == 32) {
        this.items = Collections.unmodifiableList(this.items);
      }

      try {
        stream.flush();
      } catch (IOException e) {
      } finally {
        // Assigned in a finally so the final field is set whether or not flush throws.
        this.unknownFields = unknownOutput.toByteString();
      }

      this.makeExtensionsImmutable();
    }

  }

  EventLogReportPb$AppReport(GeneratedMessageLite.Builder builder) {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    // Both caches start at -1, so a message made from a builder is checked and sized afresh.
    this.unknownFields = builder.getUnknownFields();
  }

  /**
   * Skips initFields, leaving every object field null; the static block calls initFields
   * afterwards for the default instance.
   */
  private EventLogReportPb$AppReport(boolean noInit) {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = ByteString.EMPTY;
  }

  public static AppReportBuilder newBuilder(EventLogReportPb$AppReport prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static EventLogReportPb$AppReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public EventLogReportPb$AppReport getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  public static AppReportBuilder newBuilder() {
    return AppReportBuilder.create();
  }

  private void initFields() {
    this.appCode = 0;
    this.reportCount = 0;
    this.appName = "";
    this.packageName = "";
    this.versionName = "";
    this.items = Collections.emptyList();
  }

  public EventLogReportPb$DataItems getItems(int index) {
    return this.items.get(index);
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Computes and caches the size first; getSerializedSize() also walks every nested item.
    this.getSerializedSize();
    // Fields go out in ascending number, 1 to 5 and then each item as field 6, with unknown bytes
    // appended last.
    if((this.bitField0_ & 1) == 1) {
      output.writeInt32(1, this.appCode);
    }

    if((this.bitField0_ & 2) == 2) {
      output.writeInt32(2, this.reportCount);
    }

    if((this.bitField0_ & 4) == 4) {
      output.writeBytes(3, this.getAppName());
    }

    if((this.bitField0_ & 8) == 8) {
      output.writeBytes(4, this.getPackageName());
    }

    if((this.bitField0_ & 16) == 16) {
      output.writeBytes(5, this.getVersionName());
    }

    for(int i = 0; i < this.items.size(); ++i) {
      output.writeMessage(6, this.items.get(i));
    }

    output.writeRawBytes(this.unknownFields);
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = this.memoizedIsInitialized;
    if(isInitialized == 1) {
      return true;
    } else if(isInitialized == 0) {
      return false;
    } else if(!this.hasAppCode()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasReportCount()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasAppName()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasPackageName()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else if(!this.hasVersionName()) {
      this.memoizedIsInitialized = 0;
      return false;
    } else {
      for(int i = 0; i < this.getItemsCount(); ++i) {
        // Each item uses its own cached check; one incomplete item makes the whole report
        // incomplete, and that result is cached.
        if(!this.getItems(i).isInitialized()) {
          this.memoizedIsInitialized = 0;
          return false;
        }
      }

      this.memoizedIsInitialized = 1;
      return true;
    }
  }

  @Override
  public int getSerializedSize() {
    // Computed once, then cached
    int size = this.memoizedSerializedSize;
    if(size != -1) {
      return size;
    } else {
      size = 0;
      if((this.bitField0_ & 1) == 1) {
        // Example: appCode 5 costs one tag byte plus one varint byte, 2; a negative int32 is
        // sign-extended to ten varint bytes, 11 in all.
        size += CodedOutputStream.computeInt32Size(1, this.appCode);
      }

      if((this.bitField0_ & 2) == 2) {
        size += CodedOutputStream.computeInt32Size(2, this.reportCount);
      }

      if((this.bitField0_ & 4) == 4) {
        // Tag byte, length varint, then the UTF-8 bytes: a four-byte name adds 1 + 1 + 4 = 6.
        size += CodedOutputStream.computeBytesSize(3, this.getAppName());
      }

      if((this.bitField0_ & 8) == 8) {
        size += CodedOutputStream.computeBytesSize(4, this.getPackageName());
      }

      if((this.bitField0_ & 16) == 16) {
        size += CodedOutputStream.computeBytesSize(5, this.getVersionName());
      }

      for(int i = 0; i < this.items.size(); ++i) {
        // Includes each item's tag and length prefix; calling it fills each item's own size cache.
        size += CodedOutputStream.computeMessageSize(6, this.items.get(i));
      }

      size += this.unknownFields.size();
      this.memoizedSerializedSize = size;
      return size;
    }
  }

  public boolean hasAppCode() {
    return (this.bitField0_ & 1) == 1;
  }

  public int getAppCode() {
    return this.appCode;
  }

  @Override
  public Parser<EventLogReportPb$AppReport> getParserForType() {
    return PARSER;
  }

  public boolean hasReportCount() {
    return (this.bitField0_ & 2) == 2;
  }

  public int getReportCount() {
    return this.reportCount;
  }

  public boolean hasAppName() {
    return (this.bitField0_ & 4) == 4;
  }

  // A String value is converted to bytes once and cached
  public ByteString getAppName() {
    Object ref = this.appName;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.appName = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public boolean hasPackageName() {
    return (this.bitField0_ & 8) == 8;
  }

  public ByteString getPackageName() {
    Object ref = this.packageName;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.packageName = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public boolean hasVersionName() {
    return (this.bitField0_ & 16) == 16;
  }

  public ByteString getVersionName() {
    Object ref = this.versionName;
    if(ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String)ref);
      this.versionName = b;
      return b;
    } else {
      return (ByteString)ref;
    }
  }

  public int getItemsCount() {
    return this.items.size();
  }

  public AppReportBuilder toBuilder() {
    return newBuilder(this);
  }

  @Override
  public MessageLite.Builder newBuilderForType() {
    return newBuilder();
  }

  static {
    // PARSER is assigned first and the default instance is built with the bare constructor before
    // initFields gives it empty values; with bitField0_ at 0 every has method returns false and
    // isInitialized() is false.
    PARSER = new AppReportParser();
    DEFAULT_INSTANCE = new EventLogReportPb$AppReport(true);
    DEFAULT_INSTANCE.initFields();
  }}
