/*
 * Declares an empty final class with no fields or methods.
 */
package com.landetec.lib.report;

public final class EventLogReportPb {
}
