package com.jallarix.loan.util;

/**
 * StatUtil under the name some callers use.
 */
public class AnalyticsUtil extends StatUtil {
}
