/*
 * An empty public class with no fields or methods.
 */
package com.jallarix.loan;

public class PlaceholderBase {
}
