package com.jallarix.loan;

/**
 * Base of the static utility classes.
 */
public class BaseUtil {
}
